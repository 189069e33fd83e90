/*
 * Android input filter that lets an edit through only when the resulting text, parsed as a number,
 * lies between two bounds. A null bound leaves that side open.
 */
package com.selravex.quickb2b.helper.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class InputFilterMinMax implements InputFilter {

    private double mMinValue;
    private double mMaxValue;
    private final static double MIN_VALUE_DEFAULT = -Double.MAX_VALUE;
    private final static double MAX_VALUE_DEFAULT = Double.MAX_VALUE;

    public InputFilterMinMax(Double minValue, Double maxValue) {
        this.mMinValue = minValue != null ? minValue : MIN_VALUE_DEFAULT;
        this.mMaxValue = maxValue != null ? maxValue : MAX_VALUE_DEFAULT;
    }

    public InputFilterMinMax(Integer minValue, Integer maxValue) {
        this.mMinValue = minValue != null ? minValue : MIN_VALUE_DEFAULT;
        this.mMaxValue = maxValue != null ? maxValue : MAX_VALUE_DEFAULT;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        try {
            String input = source.subSequence(start, end).toString();
            String output = dest.subSequence(0, dStart).toString() + input + dest.subSequence(dEnd, dest.length());
            // Text with a leading zero followed by more digits, such as "05" or "012.5", is
            // refused; "0.5" does not match.
            if(output.matches("0\\d+(\\.\\d*)?")) {
                // An empty source means a deletion, so returning the removed span puts it back; ""
                // drops typed characters.
                if (TextUtils.isEmpty(source)) {
                    return dest.subSequence(dStart, dEnd);
                } else {
                    return "";
                }
            }
            // With bounds 1 and 100, dest "10" plus a typed "5" gives 105, which is out of range,
            // so the insertion is dropped.
            double value = Double.parseDouble(Utils.decimalFormat(output));
            if (isInRange(mMinValue, mMaxValue, value)) {
                return null;
            }
            if (TextUtils.isEmpty(source)) {
                return dest.subSequence(dStart, dEnd);
            } else {
                return "";
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // When parsing throws, the edit is accepted unchanged.
        return null;
    }

    private boolean isInRange(double a, double b, double c) {
        // The bounds may come in either order, and both ends are inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
