/*
 * Handles the save button of the edit dialog. It reads day, month and year, checks them first by
 * range and then with DateValidator, and then requires a name and a category. When all checks
 * pass, it writes the fields and the dialog's picture into the memberlist row whose ID is
 * Act_Reminder2.memberId; on success it closes the dialog and reloads the list. Each failed check
 * shows a message and leaves the dialog open.
 */
package app.reminder.listener;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnedor.extra.greeting.reminder.act.Act_Reminder2;
import com.talnedor.extra.greeting.reminder.utility.BetterSpinner;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import data.DatabaseHelper;
import data.DefaultPhoto;
import util.MessageUtil;
import validation.DateValidator;

/**
 * Checks the entry form as SaveMemberOnClickListener does, then rewrites the row of
 * Act_Reminder2.memberId and shows it again.
 */
public final class UpdateMemberOnClickListener implements View.OnClickListener {
    public final Act_Reminder2 activity;
    public final EditText dayField;
    public final EditText monthField;
    public final EditText yearField;
    public final EditText nameField;
    public final BetterSpinner categorySpinner;
    public final EditText mobileField;
    public final AlertDialog dialog;
    public final TextView errorText;

    public UpdateMemberOnClickListener(Act_Reminder2 activity, EditText dayField, EditText monthField, EditText yearField, EditText nameField, BetterSpinner categorySpinner, EditText mobileField, AlertDialog dialog, TextView errorText) {
        this.activity = activity;
        this.dayField = dayField;
        this.monthField = monthField;
        this.yearField = yearField;
        this.nameField = nameField;
        this.categorySpinner = categorySpinner;
        this.mobileField = mobileField;
        this.dialog = dialog;
        this.errorText = errorText;
    }

    @Override
    public void onClick(View v) {
        // The "0" prefix makes an empty field parse as 0, which then fails the range check instead
        // of throwing; "12" becomes "012", which is 12. Text that is not digits still makes
        // Integer.parseInt throw.
        int dd = EditTextNumbers.parse(dayField, new StringBuilder("0"));
        int mm = EditTextNumbers.parse(monthField, new StringBuilder("0"));
        int yyyy = EditTextNumbers.parse(yearField, new StringBuilder("0"));
        // Requiring a year of at least 1000 demands four digits, so 5/3/199 fails here before the
        // calendar check.
        boolean validDate = dd >= 1 && mm >= 1 && yyyy >= 1000;
        if (validDate) {
            // DateValidator reports through its static valid field, so the constructor must run
            // before that field is read.
            new DateValidator(dayField.getText().toString(), monthField.getText().toString(), yearField.getText().toString());
            validDate = DateValidator.valid;
        }
        if (!validDate) {
            errorText.setText(R.string.str_age_error);
            errorText.setTextColor(activity.getResources().getColor(R.color.positiveButton));
            dayField.requestFocus();
            return;
        }
        if (nameField.getText().toString().length() == 0) {
            MessageUtil.showMessage(activity, "Enter name", false);
            return;
        } else if (categorySpinner.getText().toString().length() == 0) {
            MessageUtil.showMessage(activity, "Select category", false);
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("NAME", nameField.getText().toString().trim());
        cv.put("DD", dd);
        cv.put("MM", mm);
        cv.put("YYYY", yyyy);
        cv.put("CATEGORY", categorySpinner.getText().toString().trim());
        cv.put("MOBILENO", mobileField.getText().toString().trim());
        cv.put("PIMAGE", MessageUtil.toImageBytes(activity.dialogImage, DefaultPhoto.image));
        SQLiteOpenHelper helper = new DatabaseHelper(activity);
        // The update matches only the ID column and returns the number of rows changed. A result
        // of 0 means no row has that ID, and the else branch reports the failure.
        int rows = helper.getWritableDatabase().update("memberlist", cv, "ID =?", new String[]{String.valueOf(Act_Reminder2.memberId)});
        helper.close();
        if (rows > 0) {
            dialog.dismiss();
            MessageUtil.showMessage(activity, "Updated", true);
            // No onPostResume follows a dialog, so the screen is refilled here.
            activity.loadReminder();
        } else {
            MessageUtil.showMessage(activity, "Unable to update data", false);
        }
    }
}
