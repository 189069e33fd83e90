/*
 * Maps each FontType to an OpenSans or advantage_book asset path and applies that typeface to
 * views. applyFont walks a view tree depth-first and sets the typeface on text views at the
 * leaves. Each call builds a new Typeface from assets, with no caching. applyFont prints and
 * swallows any exception, while setFontFace lets failures reach its caller.
 */
package com.selravex.quickb2b.helper.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontHelper {

    public enum FontType {

        FONT("font/OpenSans-Light.ttf"),
        FONTROBOLD("font/OpenSans-Bold.ttf"),
        FONTROMED("font/OpenSans-Semibold.ttf"),
        FONTADVANTAGE("font/advantage_book.ttf");

        private String type;

        FontType(String type) {
            this.type = type;
        }

        /**
         * Looks up the constant by linear scan and returns its asset path; a null type returns
         * null.
         */
        public static String fromType(FontType type) {
            if (type != null)
                for (FontType t : values()) {
                    if (type == t) {
                        return t.type;
                    }
                }
            return null;
        }
    }

    // Setting Font
    public static void setFontFace(TextView textView, FontType fontType, Context context) {

        // With no catch here, a null fontType or an unreadable asset throws out to the caller.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
    }

    // Impact Font
    public static void applyFont(Context context,final View root,FontType fontType) {
        try {
            if (root instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) root;
                // Children are visited in index order and nested groups are handled recursively,
                // so every descendant text view in the tree gets the font.
                for (int i = 0; i < viewGroup.getChildCount(); i++)
                    applyFont(context,viewGroup.getChildAt(i),fontType);
            } else if (root instanceof EditText)
                ((EditText) root).setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
            else if (root instanceof TextView)
                ((TextView) root).setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
            else if (root instanceof Button)
                ((Button) root).setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
            else if (root instanceof RadioButton)
                ((RadioButton) root).setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
