/*
 * Handles the rate dialog's decline button: it saves and commits the "dontshowagain" flag, then
 * closes the dialog.
 */
package com.evlenix.footballtipsfree;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksListener implements View.OnClickListener {
	final SharedPreferences.Editor editor;
	final Dialog dialog;

	NoThanksListener( SharedPreferences.Editor editorVal, Dialog dlg ) {
		editor = editorVal;
		dialog = dlg;
	}

	@Override
	public void onClick( View v ) {
		// With a null editor nothing is saved, but the dialog still closes.
		if ( editor != null ) {
			editor.putBoolean( "dontshowagain", true );
			editor.commit();
		}
		dialog.dismiss();
	}
}
