/*
 * Callback that reports, as one boolean, whether the user confirmed.
 */
package com.selravex.quickb2b.helper.interfaces;

public interface OnClickConfirmation {
    void isConfirmed(boolean isConfirmed);
}
