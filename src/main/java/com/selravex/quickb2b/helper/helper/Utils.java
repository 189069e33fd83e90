/*
 * Static helpers with no shared state: a connectivity check, hiding the keyboard, formatting
 * number text, stripping HTML, checking e-mail addresses, and date text in yyyy-MM-dd form in the
 * US locale.
 */
package com.selravex.quickb2b.helper.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: network state, keyboard, number and date formatting.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // Two decimals with a dot whatever the locale: callers compare the result with "0.00".
    public static String formatDecimalByString(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Parsed with Double.parseDouble, so text that is not a number throws NumberFormatException;
     * "3.456" gives "3.46".
     */
    public static String formatDecimalByString(String value) {
        return formatDecimalByString(Double.parseDouble(value));
    }

    // A plain number without trailing zeros ("2.50" gives "2.5"); throws NumberFormatException
    // for text that is not a number.
    public static String decimalFormat(String value) {
        BigDecimal number = new BigDecimal(value.trim()).stripTrailingZeros();
        // Any zero such as "0.000" comes back as "0". toPlainString keeps "100" as "100", although
        // stripTrailingZeros alone would hold it as 1E+2.
        return number.signum() == 0 ? "0" : number.toPlainString();
    }

    public static String stripHtml(String html) {
        return Html.fromHtml(html).toString().trim();
    }

    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Today's date on the device clock, in the default time zone.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    // Weekday name of a yyyy-MM-dd date; "" when there is no date.
    public static String getDayNameFromDate(String date) {
        try {
            // parse reads only the leading yyyy-MM-dd, so trailing text such as a time is ignored.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("EEEE", Locale.US).format(day);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * True only for a fragment that exists and is visible; null gives false.
     */
    public static boolean isVisibleOrNull(Fragment fragment) {
        return fragment != null && fragment.isVisible();
    }
}
