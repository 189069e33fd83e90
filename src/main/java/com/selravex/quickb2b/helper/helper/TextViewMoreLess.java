/*
 * Collapses a TextView to a set number of lines with a trailing clickable label, and toggles
 * between the collapsed and full text. doResizeTextView stores the original text in the view's
 * tag, then waits for the next layout pass, when line positions are known, to cut the text and
 * append the label. addClickablePartTextViewResizable turns that label into a ClickableSpan. A
 * click restores the tagged text and calls doResizeTextView again with the opposite mode, so each
 * click swaps between one collapsed line with "more" and the full text with "less".
 */
package com.selravex.quickb2b.helper.helper;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewMoreLess {

    public static void doResizeTextView(final TextView textView, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag keeps the untruncated text. It is set only once, so later calls that see
        // already-cut text still restore the original on click.
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                try {
                    // The listener is removed first so the cut runs once per call, since the
                    // setText calls below trigger another layout.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                    String text = null;
                    // A maxLine of 0 is handled like 1: the text is cut at the end of the first
                    // line.
                    if (maxLine == 0) {
                        int lineEndIndex = textView.getLayout().getLineEnd(0);
                        // Cutting expandText.length() - 1 characters before the line end leaves
                        // room for the space and the label. For example, a line end of 40 with
                        // "more" keeps characters 0 to 36 and then appends " more".
                        text = textView.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        textView.setText(text);
                        // LinkMovementMethod is required for the ClickableSpan to receive taps.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setText(
                                addClickablePartTextViewResizable(
                                        textView.getText().toString(), textView,
                                        maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);

                    }
                    else if (maxLine > 0 && textView.getLineCount() >= maxLine) {
                        // This branch runs only when the text reaches maxLine lines; the cut falls
                        // at the end of zero-based line maxLine - 1.
                        int lineEndIndex = textView.getLayout().getLineEnd(maxLine - 1);
                        text = textView.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        textView.setText(text);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setText(
                                addClickablePartTextViewResizable(
                                        textView.getText().toString(), textView,
                                        maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        // This branch covers fewer lines than maxLine, or a negative maxLine as
                        // used for the expanded view. The whole laid-out text is kept and the
                        // label is appended after it.
                        int lineEndIndex = textView.getLayout().getLineEnd(textView.getLayout().getLineCount() - 1);
                        text = textView.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        textView.setText(text);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        // The line-end offset goes into the maxLine parameter, which
                        // addClickablePartTextViewResizable does not read.
                        textView.setText(
                                addClickablePartTextViewResizable(
                                        textView.getText().toString(), textView, lineEndIndex, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);

                    }

                } catch (StringIndexOutOfBoundsException sioobe) {
                    // The cut happens before any setText, so when it throws here the view keeps
                    // the text it had.
                    sioobe.printStackTrace();
                }

            }
        });

    }

    /**
     * Makes the last occurrence of the link text, the one appended, clickable. Without an occurrence, the text comes
     * back with no span.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // lastIndexOf targets the appended label, so the same word earlier in the content stays
        // plain.
        if (strSpanned.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Both branches restore the full tagged text first, so the next layout
                    // measures untruncated lines. viewMore chooses between expanding (maxLine -1,
                    // label "less") and collapsing back to one line (label "more").
                    if (viewMore){
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, -1, "less", false);
                    }else{
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        doResizeTextView(tv, 1, "more", true);
                    }
                }
            }, strSpanned.lastIndexOf(spanableText), strSpanned.lastIndexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }
    public static boolean isViewMoreRequired(TextView mView) {
        Log.e("textView size", ""+mView.getLineCount());
        // Returns true only when the laid-out text spans more than one line. getLineCount is 0
        // before the view has a layout.
        return mView.getLineCount() > 1;
    }

    @SuppressWarnings("deprecation")
    private static Spanned getHtmlText(String text){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }
    private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below Jelly Bean only the older method name is available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);

        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }


}
