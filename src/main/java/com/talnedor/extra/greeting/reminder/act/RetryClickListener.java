/*
 * Reloads the reminder list from the database through the static loadMembers when tapped.
 */
package com.talnedor.extra.greeting.reminder.act;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Act_Reminder1.loadMembers();
    }
}
