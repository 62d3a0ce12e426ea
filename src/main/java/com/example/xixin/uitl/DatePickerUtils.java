package com.example.xixin.uitl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date choice; the chosen date, in pattern, becomes the target's text. It starts from the date
 * the target shows, else today.
 */
public class DatePickerUtils {
    public static void show(Activity activity, final TextView target, String title, String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        final Calendar day = Calendar.getInstance();
        try {
            day.setTime(format.parse(target.getText().toString()));
        } catch (ParseException e) {
            // nothing shown yet: today
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                day.set(year, month, dayOfMonth);
                target.setText(format.format(day.getTime()));
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
