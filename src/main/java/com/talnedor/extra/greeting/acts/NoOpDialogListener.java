package com.talnedor.extra.greeting.acts;

import android.content.DialogInterface;

/**
 * On Click method for when the user selects "no" when asked "Are you sure want to save?"
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    /**
     * Does nothing; the dialog closes by itself, and nothing is saved.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
