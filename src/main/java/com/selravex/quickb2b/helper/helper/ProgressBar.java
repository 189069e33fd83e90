package com.selravex.quickb2b.helper.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.selravex.quickb2b.R;

/**
 * Show/hide a progress dialog.
 */
public class ProgressBar {
    /**
     * One shared dialog for the whole app; starting a new one dismisses any dialog still showing.
     */
    static ProgressDialog dialog;
    public static void startProgressBar(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new ProgressDialog(context, ProgressDialog.THEME_TRADITIONAL);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // the window of the given context is no longer valid
        }
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
    }

    public static void stop() {
        // The field lets the dismissed dialog go, so it keeps no activity alive.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
