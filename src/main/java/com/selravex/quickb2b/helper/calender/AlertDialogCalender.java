/*
 * Shows a dialog holding a DatePicker that opens on tomorrow and cannot go earlier. OK passes the
 * picked day to the callback as zero-padded year-month-day text. The neutral button passes the
 * localized str_next_delivery string instead. Results leave the dialog only through the callback,
 * so closing it any other way reports nothing.
 */
package com.selravex.quickb2b.helper.calender;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.selravex.quickb2b.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Delivery date dialog: a day from tomorrow on, as yyyy-MM-dd, or the "next delivery" text.
 */
public class AlertDialogCalender {

    /**
     * Receives either a date string or the next-delivery text, so an implementation has to tell
     * the two apart itself.
     */
    public interface GetCalenderDate {
        void getDate(String date);
    }

    public void sAlertConfirmBackPress(final Activity activity, final GetCalenderDate getCalenderDate) {
        final DatePicker datePicker = new DatePicker(activity);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before this moment tomorrow. Tomorrow's date therefore stays
        // selectable, and every earlier day is disabled.
        datePicker.setMinDate(tomorrow.getTimeInMillis() - 1000);
        new AlertDialog.Builder(activity)
                .setView(datePicker)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months count from 0, hence the +1: picker month 2 and day 5
                        // format as 03 and 05. Locale.US keeps the digits ASCII whatever the
                        // device language is.
                        getCalenderDate.getDate(String.format(Locale.US, "%04d-%02d-%02d",
                                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    }
                })
                .setNeutralButton(R.string.str_next_delivery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getCalenderDate.getDate(activity.getString(R.string.str_next_delivery));
                    }
                })
                .show();
    }
}
