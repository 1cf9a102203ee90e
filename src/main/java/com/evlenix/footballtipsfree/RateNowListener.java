/*
 * Handles the rate dialog's rate button: it opens this app's store page through a market URI,
 * closes the dialog, then commits the "dontshowagain" flag so AppRater shows the prompt only on
 * every 30th launch.
 */
package com.evlenix.footballtipsfree;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	final SharedPreferences.Editor editor;

	RateNowListener( Context context, Dialog dialog, SharedPreferences.Editor editor ) {
		this.context = context;
		this.dialog = dialog;
		this.editor = editor;
	}

	@Override
	public void onClick( View v ) {
		// The market scheme needs an installed app that handles it; without one, startActivity
		// throws ActivityNotFoundException, which is caught below.
		Intent playIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + "com.evlenix.footballtipsfree" ) );
		try {
			context.startActivity( playIntent );
		} catch ( ActivityNotFoundException e ) {
			// no store app: the dialog still closes and the choice is still saved
		}
		dialog.dismiss();
		if ( editor != null ) {
			editor.putBoolean( "dontshowagain", true );
			editor.commit();
		}
	}
}
