/*
 * Watches the day field of a date row. It tidies what is typed, moves focus to the month field
 * after two characters, and shows the weekday name of the full date in resultText once day, month
 * and year together pass DateValidator. Each edit first clears resultText and sets one colour; the
 * after-change step then sets another colour and either a weekday or empty text. The month and
 * year watchers in this package follow the same scheme.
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

public final class DayFieldTextWatcher implements TextWatcher {
    public final EditText dayField;
    public final EditText monthField;
    public final TextView resultText;
    public final Activity activity;
    public final EditText yearField;

    public DayFieldTextWatcher(Activity activity, EditText dayField, EditText monthField, TextView resultText, EditText yearField) {
        this.activity = activity;
        this.dayField = dayField;
        this.monthField = monthField;
        this.resultText = resultText;
        this.yearField = yearField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing before each change means a stale weekday never stays beside a half-edited date.
        resultText.setText("");
        resultText.setTextColor(activity.getResources().getColor(R.color.positiveButton));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Two characters complete a day, so input carries on in the month field; a single digit
        // keeps focus here.
        if (dayField.getText().toString().length() == 2) {
            monthField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is empty or two or more characters long is capped at 31, so "45" becomes "31";
        // the cap ignores how many days the month has.
        if (dayField.getText().toString().length() != 1) {
            if (EditTextNumbers.parse(dayField, new StringBuilder("0")) > 31) {
                dayField.setText("31");
            }
        } else {
            // A lone digit from 4 to 9 cannot begin a two-digit day, so it is padded: "5" becomes
            // "05". The digits 0 to 3 stay as typed so that 10 to 31 can follow. setText re-enters
            // this watcher, but "05" is two characters and at most 31, so it settles in one pass,
            // and that length of 2 also moves focus to the month field.
            if (Integer.parseInt(dayField.getText().toString()) > 3) {
                dayField.setText(new StringBuilder("0").append(dayField.getText().toString()).toString());
            }
        }

        // A weekday is shown only when day and month parse above 0, the year above 999 and the
        // validator accepts the date; every other branch empties resultText.
        if (EditTextNumbers.parse(dayField, new StringBuilder("0")) > 0) {
            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) > 0) {
                if (EditTextNumbers.parse(yearField, new StringBuilder("0")) > 999) {
                    new DateValidator(dayField.getText().toString(), monthField.getText().toString(), yearField.getText().toString());
                    if (DateValidator.valid) {
                        int dd = EditTextNumbers.parse(dayField, new StringBuilder("0"));
                        int mm = EditTextNumbers.parse(monthField, new StringBuilder("0"));
                        String namedayOfWeek = null;
                        int yyyy = EditTextNumbers.parse(yearField, new StringBuilder("0"));
                        // GregorianCalendar months are 0-based, hence mm - 1; for example
                        // 15/08/2000 builds (2000, 7, 15), which falls on a Tuesday.
                        GregorianCalendar calendar = new GregorianCalendar(yyyy, mm - 1, dd);
                        // The switch covers all seven DAY_OF_WEEK values, so namedayOfWeek is set
                        // for any calendar built here.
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
        // This runs on every path, so the colour set in beforeTextChanged is replaced once the
        // edit completes.
        resultText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
