/*
 * Remind-later button handler: it closes the dialog without saving anything, so the prompt can
 * return on a later launch.
 */
package com.evlenix.footballtipsfree;

import android.app.Dialog;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
	final Dialog dialog;

	RemindLaterListener( Dialog dlg ) {
		dialog = dlg;
	}

	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
}
