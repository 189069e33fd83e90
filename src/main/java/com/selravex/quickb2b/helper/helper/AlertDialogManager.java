/*
 * Static helpers that show dialogs over an Activity. Two of them inflate app layouts into a
 * CustomDialog with no title bar, and the rest use the platform AlertDialog for plain, retry and
 * inactive-user messages. Each public method wraps building and showing in a RuntimeException
 * catch, so a failure is only printed and no dialog appears. Results reach the caller through
 * OnClickInterface or OnClickConfirmation callbacks, or through navigation to a fragment or
 * activity. showCMSData renders an HTML fragment into a given WebView.
 */
package com.selravex.quickb2b.helper.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.activity.LoginActivity;
import com.selravex.quickb2b.helper.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;

import java.nio.charset.StandardCharsets;

/**
 * AlertDialogManager helps to deal with showing alerts messages to the user.
 */
public class AlertDialogManager {

    /**
     * The title goes into txtMsg and the message into order_message. Because the dialog isn't
     * cancelable, only the close text or the cancel icon can dismiss it.
     */
    public static void showMessage(final Activity context, String message, String title, int alerttype) {
        try {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.order_pickup_dialog);
            customDialog.setCancelable(false);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            final TextView txtMsg = customDialog.findViewById(R.id.txtMsg);
            final TextView orderMessage = customDialog.findViewById(R.id.order_message);
            final TextView txtCloseDialog = customDialog.findViewById(R.id.txtCloseDialog);

            FontHelper.applyFont(context,orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context,txtMsg, FontHelper.FontType.FONTROMED);

            txtMsg.setText(title);
            // replace removes every occurrence of the prefix; for example "Thank You. Order
            // placed" is shown as "Order placed". A null message throws here and is caught below,
            // so no dialog is shown.
            orderMessage.setText(message.replace("Thank You. ", ""));

            txtCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding to the cancel icon makes both close controls share one handler,
                    // including the fragment switch.
                    cancel_btn.performClick();
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the dashboard, closing also opens MyProduceListFragment before
                    // dismissing; from other activities it only dismisses.
                    if (context instanceof DashBoardActivity)
                        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog stays cancelable, so back or an outside tap closes it just as OK does.
     */
    public static void showAlertMessage(Activity activity, String message) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This dialog isn't cancelable, so OK is the only way out, and OK always leaves the current
     * activity.
     */
    public static void showAlertMessageToInActiveUser(final Activity context, String message) {
        try {
            new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //RedirectFlow
                            UserSession session = new UserSession(context);

                            // If the current user id equals the default one, the whole session is
                            // cleared and login opens. Otherwise only the product session is
                            // cleared, the user id is reset to the default and the outlet screen
                            // opens.
                            if (session.getDefaultUserId().equals(session.getUserId())) {
                                session.clearSession();
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                context.finish();
                            } else {
                                session.clearProductSession();
                                session.setUserIdNew(session.getDefaultUserId());
                                Intent intent = new Intent(context, GetOutletActivity.class);
                                context.startActivity(intent);
                                context.finish();
                            }

                            // Dismissed after finish() is requested, since the dialog must close
                            // before its activity's window goes away.
                            dialog.dismiss();
                        }
                    }).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so the user must pick Retry or Cancel; Cancel closes the dialog without
     * calling onClickInterface.
     */
    public static void showAlertMessageToRetry(Activity activity, String message, final OnClickInterface onClickInterface) {
        try {
            new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Retry the Action
                            onClickInterface.onClick();
                            // The retry callback runs before dismissal, so any dialog or request
                            // it starts happens while this one is still showing.
                            dialog.dismiss();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * buttonText comes before message in the parameter list. Each of the three controls reports to
     * isConfirmed once and then dismisses: true for txtConfirm, false for the cancel icon and for
     * txtCancel.
     */
    public static void showConfirmationMessage(Activity activity, final OnClickConfirmation clickConfirmation, String buttonText, String message) {
        try {
            final CustomDialog customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_confirm);
            // getWindow is used after setContentView so that the full-width layout applies to the
            // inflated content.
            customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final ImageView cancelButton = customDialog.findViewById(R.id.cancel_btn);
            final TextView orderMessage = customDialog.findViewById(R.id.order_message);
            final TextView txtConfirm = customDialog.findViewById(R.id.txtConfirm);
            final TextView txtCancel = customDialog.findViewById(R.id.txtCancel);

            //Apply Font
            FontHelper.applyFont(activity, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtConfirm, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtCancel, FontHelper.FontType.FONTROMED);

            // Any case of "Ok" turns this into a single-button notice. The cancel icon still
            // reports false.
            if (buttonText.equalsIgnoreCase("Ok"))
                txtCancel.setVisibility(View.GONE);
            else
                txtCancel.setVisibility(View.VISIBLE);

            txtConfirm.setText(buttonText);
            orderMessage.setText(message);

            cancelButton.setOnClickListener(new View.OnClickListener() {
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
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The HTML is encoded to UTF-8 bytes and then Base64 without padding, and loaded with the
     * "base64" encoding. This keeps characters such as '#' or '%' in the content from being read
     * as URL syntax.
     */
    private static void showCMSData(String data, WebView webView) {

        String summary = String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", data);
        webView.loadData(Base64.encodeToString(summary.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting any WebViewClient keeps link clicks loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
    }
}
