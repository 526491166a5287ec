/*
 * Watches the month field of a date row. It caps and pads what is typed, moves focus to the year
 * field after two characters, and shows the weekday of the full date in resultText when day, month
 * and year together pass DateValidator. Each edit first clears resultText and sets one colour, and
 * the after-change step then sets another colour with either the weekday or empty text.
 */
package app.reminder.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.GregorianCalendar;

import validation.DateValidator;

public final class MonthFieldTextWatcher implements TextWatcher {
    public final EditText yearField;
    public final EditText dayField;
    public final EditText monthField;
    public final TextView resultText;
    public final Activity activity;

    public MonthFieldTextWatcher(Activity activity, EditText monthField, EditText yearField, TextView resultText, EditText dayField) {
        this.activity = activity;
        this.monthField = monthField;
        this.yearField = yearField;
        this.resultText = resultText;
        this.dayField = dayField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing before each change keeps an old weekday from showing next to a month that is
        // being edited.
        resultText.setText("");
        resultText.setTextColor(activity.getResources().getColor(R.color.positiveButton));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Two characters complete a month, so input moves on to the year field.
        if (monthField.getText().toString().length() == 2) {
            yearField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Text that is empty or two or more characters long is capped at 12, so "13" or "99"
        // becomes "12".
        if (monthField.getText().toString().length() != 1) {
            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) > 12) {
                monthField.setText("12");
            }
        } else {
            // A lone digit from 2 to 9 cannot begin a two-digit month, so it is padded: "3"
            // becomes "03". A lone 0 or 1 stays, leaving room for 10, 11 or 12. setText re-enters
            // the watcher, and "03" is two characters and at most 12, so it settles there and also
            // moves focus to the year field.
            if (Integer.parseInt(monthField.getText().toString()) > 1) {
                monthField.setText(new StringBuilder("0").append(monthField.getText().toString()).toString());
            }
        }
        // The day is checked before the month, so with an empty day nothing is shown even when
        // month and year are complete; every failed check empties resultText.
        if (EditTextNumbers.parse(dayField, new StringBuilder("0")) > 0) {

            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) > 0) {

                if (EditTextNumbers.parse(yearField, new StringBuilder("0")) > 999) {

                    // The verdict is read from the static DateValidator.valid, so it belongs to
                    // this construction only if it is read at once.
                    new DateValidator(dayField.getText()
                            .toString(), monthField.getText().toString(), yearField.getText()
                            .toString());
                    if (DateValidator.valid) {
                        int dd = EditTextNumbers.parse(dayField, new StringBuilder("0"));
                        int mm = EditTextNumbers.parse(monthField, new StringBuilder("0"));
                        String namedayOfWeek = null;
                        int yyyy = EditTextNumbers.parse(yearField, new StringBuilder("0"));
                        // Months are 0-based for GregorianCalendar; for example 01/01/2000 builds
                        // (2000, 0, 1), which is a Saturday.
                        GregorianCalendar calendar = new GregorianCalendar(yyyy, mm - 1, dd);
                        // All seven DAY_OF_WEEK values have a case, so a name is set for any
                        // calendar built here.
                        switch (calendar.get(GregorianCalendar.DAY_OF_WEEK)) {
                            case GregorianCalendar.SATURDAY: {
                                namedayOfWeek = "Saturday";
                                break;
                            }
                            case GregorianCalendar.SUNDAY: {
                                namedayOfWeek = "Sunday";
                                break;
                            }
                            case GregorianCalendar.MONDAY: {
                                namedayOfWeek = "Monday";
                                break;
                            }
                            case GregorianCalendar.TUESDAY: {
                                namedayOfWeek = "Tuesday";
                                break;
                            }
                            case GregorianCalendar.WEDNESDAY: {
                                namedayOfWeek = "Wednesday";
                                break;
                            }
                            case GregorianCalendar.THURSDAY: {
                                namedayOfWeek = "Thursday";
                                break;
                            }
                            case GregorianCalendar.FRIDAY: {
                                namedayOfWeek = "Friday";
                                break;
                            }
                        }
                        resultText.setText(namedayOfWeek);
                    } else {
                        resultText.setText("");
                    }
                } else {
                    resultText.setText("");
                }
            } else {
                resultText.setText("");
            }
        } else {
            resultText.setText("");
        }
        // This runs on every path, so the colour from beforeTextChanged is replaced once the edit
        // completes.
        resultText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
