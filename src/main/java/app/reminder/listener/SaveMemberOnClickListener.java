/*
 * Handles the save control of the dialog it was given. It validates the typed date, name and
 * category and inserts a row into memberlist. On success it appends the new member, with age and
 * days left, to Act_Reminder1's shared list, re-sorts it and rebinds the RecyclerView. A date that
 * fails validation falls through to the error lines at the end, which write to errorText and send
 * focus back to the day field, while a missing name or category shows a message and leaves the
 * dialog open. All list state lives in Act_Reminder1's static fields, which this listener changes
 * directly.
 */
package app.reminder.listener;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talnedor.extra.greeting.reminder.act.Act_Reminder1;
import com.talnedor.extra.greeting.reminder.utility.BetterSpinner;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.util.Collections;

import calculator.DateCalculator;
import data.DatabaseHelper;
import data.DefaultPhoto;
import model.Member;
import model.MemberAdapter;
import util.DateFields;
import util.MessageUtil;
import validation.DateValidator;

public final class SaveMemberOnClickListener implements View.OnClickListener {
    public final EditText dayField;
    public final EditText monthField;
    public final EditText yearField;
    public final EditText nameField;
    public final BetterSpinner categorySpinner;
    public final EditText mobileField;
    public final AlertDialog dialog;
    public final Act_Reminder1 activity;
    public final TextView errorText;
    public final DateFields memberFields;

    public SaveMemberOnClickListener(Act_Reminder1 activity, EditText dayField, EditText monthField, EditText yearField, EditText nameField, BetterSpinner categorySpinner, EditText mobileField, AlertDialog dialog, DateFields memberFields, TextView errorText) {
        this.activity = activity;
        this.dayField = dayField;
        this.monthField = monthField;
        this.yearField = yearField;
        this.nameField = nameField;
        this.categorySpinner = categorySpinner;
        this.mobileField = mobileField;
        this.dialog = dialog;
        this.memberFields = memberFields;
        this.errorText = errorText;
    }

    @Override
    public void onClick(View v) {

        // The date must pass four gates in order: day at least 1, month at least 1, year at least
        // 1000, then DateValidator. Failing any of them reaches the error lines after the nested
        // ifs rather than showing a message.
        if (EditTextNumbers.parse(dayField, new StringBuilder("0")) >= 1) {

            if (EditTextNumbers.parse(monthField, new StringBuilder("0")) >= 1) {

                if (EditTextNumbers.parse(yearField, new StringBuilder("0")) >= 1000) {
                    new DateValidator(dayField.getText().toString(), monthField.getText().toString(), yearField.getText().toString());
                    // The verdict comes from the static DateValidator.valid, set by the
                    // construction just above.
                    if (DateValidator.valid) {

                        // Name is checked before category, so with both empty only "Enter name"
                        // appears; either return leaves the dialog open and writes nothing.
                        if (nameField.getText().toString().length() == 0) {
                            MessageUtil.showMessage(activity, "Enter name", false);
                            return;
                        } else if (categorySpinner.getText().toString().length() == 0) {
                            MessageUtil.showMessage(activity, "Select category", false);
                            return;
                        }
                        SQLiteOpenHelper DBHelper = new DatabaseHelper(activity);
                        SQLiteDatabase database = null;
                        try {
                            database = DBHelper.getWritableDatabase();
                        } catch (SQLException exception) {
                            exception.printStackTrace();
                        }
                        // Name, category and mobile number are trimmed before storage; day, month
                        // and year are stored as the same parsed ints used for the gates above.
                        String name = nameField.getText().toString().trim();
                        int dd = EditTextNumbers.parse(dayField, new StringBuilder("0"));
                        int mm = EditTextNumbers.parse(monthField, new StringBuilder("0"));
                        int yyyy = EditTextNumbers.parse(yearField, new StringBuilder("0"));
                        String category = categorySpinner.getText().toString().trim();
                        String mobileNo = mobileField.getText().toString().trim();
                        byte[] imageByte = MessageUtil.toImageBytes(activity.photoView, DefaultPhoto.image);
                        long rows = 0;
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("NAME", name);
                            cv.put("DD", dd);
                            cv.put("MM", mm);
                            cv.put("YYYY", yyyy);
                            cv.put("CATEGORY", category);
                            cv.put("MOBILENO", mobileNo);
                            cv.put("PIMAGE", imageByte);
                            // SQLiteDatabase.insert returns the new row ID, or -1 on failure, and
                            // rows stays 0 if it throws, so rows > 0 means a row was written.
                            rows = database.insert("memberlist", "ID",
                                    cv);
                        } catch (SQLException exception) {
                            exception.printStackTrace();
                        }
                        if (rows > 0) {
                            // The dialog is dismissed only on success, so after a failed save the
                            // typed input is still there for another try.
                            dialog.dismiss();
                            MessageUtil.showMessage(activity, "Saved", true);
                        } else {
                            MessageUtil.showMessage(activity, "Unable to save data", false);
                        }
                        // This query has no ORDER BY. The last row it returns is the one taken as
                        // the newly saved member; a failed insert adds none.
                        Cursor cursor = database.query("memberlist", new String[]{"ID", "NAME", "DD",
                                        "MM", "YYYY", "CATEGORY", "MOBILENO", "PIMAGE"},
                                null, null, null, null, null);
                        // This is skipped when the insert failed, so no existing member gets
                        // appended to the list a second time.
                        if (rows > 0 && cursor != null) {
                            cursor.moveToLast();
                            Member member = new Member();
                            // Column indexes follow the projection above: 0 ID, 1 NAME, 2 DD, 3
                            // MM, 4 YYYY, 5 CATEGORY, 7 PIMAGE.
                            member.id = cursor.getInt(0);
                            member.name = cursor.getString(1);
                            member.day = cursor.getInt(2);
                            member.month = cursor.getInt(3);
                            member.year = cursor.getInt(4);
                            member.category = cursor.getString(5);
                            member.photo = cursor.getBlob(7);

                            // results are published in static fields of DateCalculator
                            new DateCalculator(this.memberFields.year, this.memberFields.month, this.memberFields
                                    .day, cursor.getInt(4), cursor.getInt(3), cursor
                                    .getInt(2));

                            // DateCalculator takes today and the birth date both as year, month,
                            // day (columns 4, 3, 2). Its results are static fields, read right
                            // after the constructor runs.
                            member.age = DateCalculator.age;
                            member.daysLeft = DateCalculator.daysLeft;
                            // The progress and retry views are hidden and the list is shown, so
                            // the new member appears even if the list was hidden before.
                            Act_Reminder1.loadingProgress.setVisibility(View.GONE);
                            Act_Reminder1.loadRetryLayout.setVisibility(View.GONE);
                            Act_Reminder1.recyclerView.setVisibility(View.VISIBLE);
                            // The member is appended at the end, and with a sort order other than
                            // 1, 2 or 3 it stays there.
                            Act_Reminder1.members.add(member);

                            // Sort order 1 uses Member.byDaysLeft, 2 uses byName and 3 uses
                            // byCategory; each branch re-reads getSortOrder.
                            if (Act_Reminder1.sortPreference.getSortOrder() == 1) {
                                Collections.sort(Act_Reminder1.members, Member.byDaysLeft);
                            } else if (Act_Reminder1.sortPreference.getSortOrder() == 2) {
                                Collections.sort(Act_Reminder1.members, Member.byName);
                            } else if (Act_Reminder1.sortPreference.getSortOrder() == 3) {
                                Collections.sort(Act_Reminder1.members, Member.byCategory);
                            }
                            // A new adapter over the same static members list is built and set,
                            // together with a fresh vertical LinearLayoutManager and a
                            // DefaultItemAnimator, so the RecyclerView redraws from the sorted
                            // list as a whole.
                            Act_Reminder1.adapter = new MemberAdapter(Act_Reminder1.appContext, Act_Reminder1.members);
                            Act_Reminder1.recyclerView.setHasFixedSize(true);
                            Act_Reminder1.recyclerView.setLayoutManager(new LinearLayoutManager(Act_Reminder1.appContext, LinearLayoutManager.VERTICAL, false));
                            Act_Reminder1.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            Act_Reminder1.recyclerView.setAdapter(Act_Reminder1.adapter);
                        }
                        // The cursor is closed whether or not a member was built from it, and the
                        // helper is closed after it, last of all.
                        if (cursor != null) {
                            cursor.close();
                        }
                        try {
                            DBHelper.close();
                        } catch (SQLException exception) {
                            exception.printStackTrace();
                        }
                        // Returning here keeps the date error below from showing after any attempt
                        // whose date passed.
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four date gates failed: the error text is set and focus
        // goes back to the day field so the date can be corrected.
        errorText.setText(R.string.str_age_error);
        errorText.setTextColor(activity.getResources().getColor(R.color.positiveButton));
        dayField.requestFocus();
    }
}
