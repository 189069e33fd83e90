/*
 * Applies fonts bundled in the app's assets to text views. FontType maps each constant to an asset
 * path. setFontFace and applyFont both resolve that path and create a Typeface from the context's
 * assets, and applyFont walks a whole view tree recursively.
 */
package com.selravex.quickb2b.helper;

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
        FONT("font/OpenSans-Light.ttf"), FONTROBOLD(
                "font/OpenSans-Bold.ttf"), FONTROMED(
                "font/OpenSans-Semibold.ttf"),FONTADVANTAGE("font/advantage_book.ttf");
        private String type;

        private FontType(final String type) {
            this.type = type;
        }

        /**
         * Linear scan over values() that returns the matching constant's own path. A null argument
         * returns null straight away.
         */
        public static String fromType(final FontType group) {
            if (group == null) {
                return null;
            }
            for (final FontType groups : FontType.values()) {
                if (group == groups) {
                    return groups.type;
                }
            }
            return null;
        }
    }

    public static void setFontFace(final TextView view, final FontType fontType,Context activity) {

        // Builds a new Typeface from assets on every call. An unknown or null fontType gives a
        // null path here.
        Typeface type = Typeface.createFromAsset(activity.getAssets(), FontType.fromType(fontType));
        view.setTypeface(type);
    }

    /** Set the typeface on the view, or on each child of a view group **/
    public static void applyFont(Context context, View root, FontType fontType) {
        // A ViewGroup is never styled itself; the method recurses into each child, so nested
        // layouts are reached at any depth. Leaf views are matched by instanceof in the order
        // written, and other view types are left unchanged. Any exception is printed and ignored,
        // so children styled before the failure keep their new font.
        try {
            if (root instanceof ViewGroup) {
                int childCount = ((ViewGroup) root).getChildCount();
                // The child count is read once before the loop, so the tree is assumed not to
                // change during the walk.
                for (int i = 0; i < childCount; i++)
                    applyFont(context, ((ViewGroup) root).getChildAt(i), fontType);
            } else if (root instanceof EditText) {
                ((EditText) root).setTypeface(Typeface.createFromAsset(context.getAssets(), FontType.fromType(fontType)));
            } else if (root instanceof TextView)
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
