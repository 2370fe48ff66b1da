/*
 * Shows a date picker opened at today's date and hands the chosen date to an optional listener as
 * a year-month-day string.
 */
package com.telnenex.ourchess.animat.custome;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

public class MyDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public interface DateSelectedListener {
        void onDateSelected(String selectedDate);
    }

    private final DateSelectedListener dateSelectedListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Context context = getContext();

        // Set the language to English
        if (context != null) {
            Locale locale = Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = context.getResources().getConfiguration();
            config.setLocale(locale);
        }
        // Create a DatePickerDialog with the English locale
        return new DatePickerDialog(context, this, year, month, day);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor. An instance made
     * this way has no listener, so the chosen date is dropped.
     */
    public MyDatePickerDialog() {
        this(null);
    }

    public MyDatePickerDialog(DateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int i, int i1, int i2) {
        // The picker's month is zero-based, hence the + 1, and no part is zero-padded, so month 0
        // and day 5 end the string with "-1-5".
        String selectedDate = i + "-" + ((i1 + 1)) + "-" + i2;
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selectedDate);
        }
    }
}
