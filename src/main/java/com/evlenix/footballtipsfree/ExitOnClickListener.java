/*
 * Dialog button handler that finishes the held activity, ignoring which dialog and which button
 * triggered it.
 */
package com.evlenix.footballtipsfree;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitOnClickListener( MainActivity mainActivity ) {
		activity = mainActivity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		activity.finish( );
	}
};
