/*
 * A plain Dialog subclass that AlertDialogManager uses for its custom-layout dialogs.
 */
package com.selravex.quickb2b.helper.helper;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
