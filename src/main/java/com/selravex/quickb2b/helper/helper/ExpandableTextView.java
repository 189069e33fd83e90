/*
 * A text view that switches on each tap between one ellipsized line and up to five lines, tracking
 * the state in isCollapsed. The field starts true, but no collapsed styling is applied at
 * construction, so the first look comes from layout attributes and the first tap expands.
 */
package com.selravex.quickb2b.helper.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selravex.quickb2b.R;

public class ExpandableTextView extends AppCompatTextView {

    boolean isCollapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView).recycle();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollapsed) {
                    expand(v);
                }
                else {
                    collapse(v);
                }
            }
        });
    }

    /**
     * Both collapse and expand cast their argument to TextView, so passing any other kind of view
     * throws ClassCastException. Only the flag is stored on this instance; the styling goes to the
     * passed view.
     */
    public void collapse(View text) {
        isCollapsed = true;
        TextView textView = (TextView) text;
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
    }

    public void expand(View text) {
        isCollapsed = false;
        TextView textView = (TextView) text;
        textView.setSingleLine(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // In the expanded state, text longer than five lines is still cut off with an ellipsis at
        // the end.
        textView.setMaxLines(5);
    }

    public boolean getIsCollapsed(){
        return isCollapsed;
    }

}
