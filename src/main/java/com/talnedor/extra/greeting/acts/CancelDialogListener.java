package com.talnedor.extra.greeting.acts;

import android.content.DialogInterface;

/**
 * On Click method for when the user selects "no" when asked "Are you sure want to back?"
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Does nothing; the dialog closes by itself, and the user stays.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
