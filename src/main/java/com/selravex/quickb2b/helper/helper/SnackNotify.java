package com.selravex.quickb2b.helper.helper;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;

/**
 * Snackbar messages shown at the bottom of the given view.
 */
public class SnackNotify {

    public static void showMessage(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    // No connection: the Retry action runs the caller's request again.
    public static void checkConnection(final OnClickInterface retry, View view) {
        Snackbar.make(view, R.string.alert_no_internet, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry.onClick();
                    }
                }).show();
    }

    public static void showSnackbarForBackPress(View view) {
        Snackbar.make(view, R.string.press_back_again, Snackbar.LENGTH_SHORT).show();
    }
}
