package com.selravex.quickb2b.helper.interfaces;

/**
 * Callback that receives the featured product's text and its image URL, both as plain strings.
 */
public interface FeaturedProductListener {
    void getData(String textContent, String imageUrl);
}
