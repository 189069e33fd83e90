package com.selravex.quickb2b.helper.interfaces;

/**
 * Callback that receives one heading and its content text, both as plain strings.
 */
public interface FeaturedProductListener {
    void getData(String heading, String content);
}
