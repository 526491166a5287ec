/*
 * Does nothing on click, so the save prompt's No button only closes the dialog.
 */
package com.talnedor.extra.greeting.acts;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int p1) {
    }
}
