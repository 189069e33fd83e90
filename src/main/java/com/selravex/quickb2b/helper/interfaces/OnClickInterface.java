/*
 * Click callback that passes no view, position or other data.
 */
package com.selravex.quickb2b.helper.interfaces;

public interface OnClickInterface {
    void onClick();
}
