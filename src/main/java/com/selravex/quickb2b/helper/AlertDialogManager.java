/*
 * Static helpers that build and show dialogs from an Activity: custom layouts through CustomDialog
 * and plain AlertDialog boxes. Each public method wraps its whole setup in a try block that prints
 * and swallows RuntimeException, so a failed inflate or show never reaches the caller and simply
 * leaves no dialog on screen. Button handlers either report back through the caller's
 * OnClickInterface or OnClickConfirmation, or act directly on UserSession and start other
 * activities. A private helper renders HTML text into a WebView.
 */
package com.selravex.quickb2b.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.helper.CustomDialog;

import java.nio.charset.StandardCharsets;

public class AlertDialogManager {

    /**
     * Shows a non-cancelable dialog with senderFrom as the heading and msg as the body. Closing it
     * by the close text or the cancel image also opens MyProduceListFragment when the host is a
     * DashBoardActivity.
     */
    public static void showMessage(final Activity context, String msg, String senderFrom,
                                   final int status) {

        try {
            final CustomDialog customDialog = new CustomDialog(context);

            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.order_pickup_dialog);
            // Back press and outside taps do not dismiss it, so the two close controls wired below
            // are the only way out.
            customDialog.setCancelable(false);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView txtMsg = customDialog.findViewById(R.id.txtMsg);
            TextView order_message = customDialog.findViewById(R.id.order_message);
            TextView txtClose = customDialog.findViewById(R.id.txtCloseDialog);

            FontHelper.applyFont(context, order_message, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtMsg, FontHelper.FontType.FONTROMED);

            /*Strip the leading "Thank You. " from the message*/

            txtMsg.setText(senderFrom);
            // replace removes every occurrence of the exact text "Thank You. ", not only a leading
            // one; "Thank You. Order placed" becomes "Order placed". A null msg throws here, the
            // catch swallows it, and no dialog is shown.
            order_message.setText(msg.replace("Thank You. ", ""));

            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to the cancel image's handler so both close controls share the same
                    // navigation and dismiss steps.
                    cancel_btn.performClick();
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is started before the dialog is dismissed. From any other
                    // activity the dialog just closes.
                    if (context instanceof DashBoardActivity)
                    {
                        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());
                    }

                    customDialog.dismiss();

                }
            });

            customDialog.show();
        }catch (RuntimeException e){
            e.printStackTrace();
        }

    }

    /**
     * Wraps the text in a minimal justified HTML page, base64-encodes its UTF-8 bytes without
     * padding, and loads it with the "base64" encoding, so the WebView decodes the markup itself
     * instead of reading it as URL-escaped text.
     */
    private static void showCMSData(String string_response, WebView webView) {
        webView.loadData(Base64.encodeToString(String
                .format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>",
                        string_response).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=utf-8", "base64");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting a plain WebViewClient makes link taps load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient(){
        });
    }

    /**
     * A single OK button that only dismisses. Unlike the other builders here, this dialog stays
     * cancelable by back press.
     */
    public static void showAlertMessage(Activity context, String message) {
        try
        {
            new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                        }
                    }).show();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Non-cancelable alert whose OK button either logs the user out fully or switches back to the
     * default account, depending on which user ID is active.
     */
    public static void showAlertMessageToInActiveUser(final Activity context, String msg) {
        try
        {
            new android.app.AlertDialog.Builder(context).setMessage(msg).setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                            UserSession session=new UserSession(context);
                            // setUserId stores the login ID as both default and active ID, while
                            // setUserIdNew changes only the active one. If they are equal, the
                            // whole session is cleared and login is reopened. Otherwise only the
                            // PO number, featured date and comment are removed, and the active ID
                            // reverts to the default before outlet selection opens.
                            if(session.getDefaultUserId().equals(session.getUserId()))
                            {
                                session.clearSession();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finish();
                            }else
                            {
                                session.clearProductSession();
                                session.setUserIdNew(session.getDefaultUserId());
                                Intent intent=new Intent(context, GetOutletActivity.class);
                                context.startActivity(intent);
                                context.finish();
                            }

                            // Runs after finish(), so the host activity is already closing when
                            // the dialog is dismissed.
                            dialogInterface.dismiss();
                        }
                    }).show();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Retry calls the caller's callback before dismissing. Cancel only dismisses, and the caller
     * is never told about it.
     */
    public static void showAlertMessageToRetry(Activity context, String message, final OnClickInterface onClickInterface) {
        try
        {
            new android.app.AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton("Retry",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onClickInterface.onClick();
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .show();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Custom confirmation dialog. It reports true for the confirm text and false for both the
     * cancel text and the close image, and it dismisses itself after each of them.
     */
    public static void showConfirmationMessage(Activity context, final OnClickConfirmation clickConfirmation, final String confirmText, String message) {

        try {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_confirm);
            // This has to follow setContentView. The window then spans the full screen width, and
            // its height wraps the content.
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView txtMsg = customDialog.findViewById(R.id.order_message);
            TextView txtConfirm = customDialog.findViewById(R.id.txtConfirm);
            TextView txtCancel = customDialog.findViewById(R.id.txtCancel);


            FontHelper.applyFont(context, txtMsg, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtConfirm, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtCancel, FontHelper.FontType.FONTROMED);

            // A label equal to "Ok" in any case turns this into a one-button acknowledgement: "OK"
            // hides the cancel text, while "Delete" shows it. A null confirmText throws here and
            // is swallowed, so no dialog appears.
            if (confirmText.equalsIgnoreCase("Ok")) {
                txtCancel.setVisibility(View.GONE);
            } else {
                txtCancel.setVisibility(View.VISIBLE);
            }
            txtConfirm.setText(confirmText);
            txtMsg.setText(message);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickConfirmation.isConfirmed(false);
                    customDialog.dismiss();
                }
            });
            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickConfirmation.isConfirmed(true);
                    customDialog.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickConfirmation.isConfirmed(false);
                    customDialog.dismiss();

                }
            });
            customDialog.show();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
}
