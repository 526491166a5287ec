/*
 * When the confirm control is clicked, deletes from the memberlist table the member whose ID is
 * held in Act_Reminder2.memberId. On success it reloads Act_Reminder1's list, returns to that
 * screen and closes the current one.
 */
package app.reminder.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.talnedor.extra.greeting.reminder.act.Act_Reminder1;
import com.talnedor.extra.greeting.reminder.act.Act_Reminder2;

import data.DatabaseHelper;
import util.MessageUtil;

public final class DeleteMemberOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Act_Reminder2 activity;

    public DeleteMemberOnClickListener(Act_Reminder2 activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it is gone even if the delete then fails.
        dialog.dismiss();
        SQLiteOpenHelper DBHelper = new DatabaseHelper(activity);
        SQLiteDatabase database = null;
        try {
            database = DBHelper.getWritableDatabase();
        } catch (SQLException exception) {
            exception.printStackTrace();
            MessageUtil.showMessage(activity, "Sorry, Enable to delete", false);
            return;
        }
        // rows stays 0 if delete throws, which leads to the failure message below.
        long rows = 0;
        try {
            rows = database.delete("memberlist", "ID =?", new String[]{String.valueOf(Act_Reminder2.memberId)});
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        DBHelper.close();
        // Only a removed row triggers the reload and the navigation; zero rows means no row had
        // that ID or the delete threw.
        if (rows > 0) {
            Act_Reminder1.loadMembers();
            MessageUtil.showMessage(activity, "Deleted", false);
            Intent goToHome = new Intent(activity, Act_Reminder1.class);
            goToHome.setFlags(32768);
            goToHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(goToHome);
            activity.finish();
        } else {
            MessageUtil.showMessage(activity, "Sorry, Enable to delete", false);
        }
    }
}
