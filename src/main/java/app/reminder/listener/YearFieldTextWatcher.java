/*
 * Watches the year field of a date row. It moves focus to nextField after four characters and
 * shows the weekday of the full date in resultText when day, month and year together pass
 * DateValidator. Each edit first clears resultText and sets one colour; the after-change step then
 * sets another colour and writes either the weekday or empty text.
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

public final class YearFieldTextWatcher implements TextWatcher {
    public final EditText dayField;
    public final EditText monthField;
    public final EditText yearField;
    public final TextView resultText;
    public final Activity activity;
    public final EditText nextField;

    public YearFieldTextWatcher(Activity activity, EditText yearField, EditText nextField, TextView resultText, EditText dayField, EditText monthField) {
        this.activity = activity;
        this.yearField = yearField;
        this.nextField = nextField;
        this.resultText = resultText;
        this.dayField = dayField;
        this.monthField = monthField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing before each change keeps the shown weekday from lagging behind a year that is
        // being edited.
        resultText.setText("");
        resultText.setTextColor(activity.getResources().getColor(R.color.positiveButton));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Four characters complete the year, so focus passes to nextField, the field after the
        // date.
        if (yearField.getText().toString().length() == 4) {
            nextField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike the day and month watchers, this one neither caps nor pads the year; for example
        // "199" fails the >999 gate and leaves resultText empty until a fourth digit arrives.
        if (EditTextNumbers.parse(dayField, new StringBuilder("0")) > 0) {
            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) > 0) {
                if (EditTextNumbers.parse(yearField, new StringBuilder("0")) > 999) {
                    // The verdict is read from the static DateValidator.valid straight after this
                    // construction.
                    new DateValidator(dayField.getText().toString(), monthField.getText().toString(), yearField.getText().toString());
                    if (DateValidator.valid) {

                        int dd = EditTextNumbers.parse(dayField, new StringBuilder("0"));
                        int mm = EditTextNumbers.parse(monthField, new StringBuilder("0"));
                        String namedayOfWeek = null;
                        int yyyy = EditTextNumbers.parse(yearField, new StringBuilder("0"));
                        // GregorianCalendar months start at 0, hence mm - 1; for example
                        // 31/12/1999 builds (1999, 11, 31), a Friday.
                        GregorianCalendar calendar = new GregorianCalendar(yyyy, mm - 1, dd);
                        // Every DAY_OF_WEEK value has a case, so a name is always chosen.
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
        // This runs on every path, so the colour set before the change is replaced when the edit
        // completes.
        resultText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
    }
}
