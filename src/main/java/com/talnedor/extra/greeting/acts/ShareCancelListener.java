/*
 * Cancels the dialog whose button was tapped; Act_Share uses it for the delete confirmation's No
 * button.
 */
package com.talnedor.extra.greeting.acts;

import android.content.DialogInterface;

public final class ShareCancelListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();

	}
	
}
