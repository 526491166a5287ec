/*
 * Click listener that cancels whichever dialog it is attached to, whatever button was pressed.
 */
package com.almerel.video.slideshow.act;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
