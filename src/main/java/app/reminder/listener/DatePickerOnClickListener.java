/*
 * Shows a DatePickerDialog on click and mirrors the chosen date into three text fields and into
 * Act_Reminder1's static pickedDay, pickedMonth and pickedYear, which later clicks reuse as the
 * fallback seed. Both paths build the same OnDateSetListener and differ only in where the initial
 * day, month and year come from. Once a date is set, focus moves to nextField.
 */
package app.reminder.listener;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talnedor.extra.greeting.reminder.act.Act_Reminder1;
import com.talnedor.extra.greeting.reminder.act.Act_Reminder2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import validation.DateValidator;

/**
 * Opens a date picker seeded from the typed day, month and year when they form a valid date,
 * otherwise from the last date picked in Act_Reminder1 (in Act_Reminder2's update dialog, from the
 * member's saved date). The chosen date is written back to the fields.
 */
public final class DatePickerOnClickListener implements View.OnClickListener {
    public final EditText dayField;
    public final EditText monthField;
    public final EditText yearField;
    public final Activity activity;
    public final EditText nextField;

    public DatePickerOnClickListener(Activity activity, EditText dayField, EditText monthField, EditText yearField, EditText nextField) {
        this.activity = activity;
        this.dayField = dayField;
        this.monthField = monthField;
        this.yearField = yearField;
        this.nextField = nextField;
    }

    @Override
    public void onClick(View v) {

        // The typed-date path is taken only when day and month parse above 0 and the year above
        // 999, so at least four digits; failing any one of these checks drops to the fallback
        // below.
        if (EditTextNumbers.parse(dayField, new StringBuilder("0")) > 0) {

            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) > 0) {

                if (EditTextNumbers.parse(yearField, new StringBuilder("0")) > 999) {
                    // The validator publishes its verdict in the static DateValidator.valid, so
                    // the check must follow this construction directly, before any other validator
                    // is built.
                    new DateValidator(dayField.getText()
                            .toString(), monthField.getText().toString(), yearField.getText()
                            .toString());
                    if (DateValidator.valid) {
                        int day = EditTextNumbers.parse(dayField, new StringBuilder("0"));
                        // Prefixing "0" keeps parseInt from failing on empty text; for example
                        // "07" becomes "007", then 7, then 6, because DatePickerDialog counts
                        // months from 0.
                        int month = (Integer.parseInt(new StringBuilder("0")
                                .append(monthField.getText().toString()).toString())) - 1;
                        int year = EditTextNumbers.parse(yearField, new StringBuilder("0"));
                        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Day and month are padded to two digits (3 becomes "03") and the
                                // year is written as is; monthOfYear is 0-based, so adding 1
                                // stores the calendar month.
                                NumberFormat df = new DecimalFormat("00");
                                Act_Reminder1.pickedDay = dayOfMonth;
                                Act_Reminder1.pickedMonth = monthOfYear + 1;
                                Act_Reminder1.pickedYear = year;
                                dayField.setText(new StringBuilder("").append(df.format(Act_Reminder1.pickedDay)).append("").toString());
                                monthField.setText(new StringBuilder("").append(df.format(Act_Reminder1.pickedMonth)).append("").toString());
                                yearField.setText(new StringBuilder("").append(Act_Reminder1.pickedYear).append("").toString());
                                nextField.requestFocus();
                            }
                        };
                        DatePickerDialog dpDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);

                        dpDialog.show();
                        // Returning here keeps the fallback dialog below from also opening.
                        return;
                    }
                }
            }
        }
        // In the update screen the member's saved date overwrites the shared picked values first,
        // so the dialog opens on that member's date and not on the last one picked.
        if (activity instanceof Act_Reminder2) {
            Act_Reminder1.pickedDay = Act_Reminder2.savedDay;
            Act_Reminder1.pickedMonth = Act_Reminder2.savedMonth;
            Act_Reminder1.pickedYear = Act_Reminder2.savedYear;
        }
        int day = Act_Reminder1.pickedDay;
        // Stored months are 1-based and the dialog needs 0-based, so a stored 12 seeds December as
        // 11.
        int month = Act_Reminder1.pickedMonth - 1;
        int year = Act_Reminder1.pickedYear;
        // Same callback as the typed-date path: it stores the pick in Act_Reminder1's statics and
        // writes the padded text into the fields.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                NumberFormat df = new DecimalFormat("00");
                Act_Reminder1.pickedDay = dayOfMonth;
                Act_Reminder1.pickedMonth = monthOfYear + 1;
                Act_Reminder1.pickedYear = year;
                dayField.setText(new StringBuilder("").append(df.format(Act_Reminder1.pickedDay)).append("").toString());
                monthField.setText(new StringBuilder("").append(df.format(Act_Reminder1.pickedMonth)).append("").toString());
                yearField.setText(new StringBuilder("").append(Act_Reminder1.pickedYear).append("").toString());
                nextField.requestFocus();
            }
        };
        DatePickerDialog dpDialog = new DatePickerDialog(activity, dateSetListener, year, month, day);

        dpDialog.show();
    }
}
