package com.evlenix.footballtipsfree;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater
{
	/*
	 * Called on every launch: counts the launches and, from the third launch on,
	 * shows the rate dialog ( once the user declined or rated, only every 30th launch ).
	 */
	public static void onLaunch( Context mContext )
	{
		Log.d( "ll", " qwerty201 1" );

		// Counter and flag live in the "apprater" preferences; each path commits the editor
		// exactly once.
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit( );

		// Increment launch counter
		long launch_count = prefs.getLong( "launch_count", 0 ) + 1;
		editor.putLong( "launch_count", launch_count );

		// After rating or declining the count keeps going, and only every 30th launch reaches the
		// dialog.
		if( prefs.getBoolean("dontshowagain", false ) && launch_count%30 != 0 ) {
			Log.d( "ll", " qwerty201 1 1:" + launch_count + "/" + launch_count%3 );
			editor.commit( );
			return;
		}

		Log.d( "ll", " qwerty201 2" );

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong( "date_firstlaunch", 0 );
		// The first launch time is stored once; 0 means it has not been set yet.
		if ( date_firstLaunch == 0 ) {
			date_firstLaunch = System.currentTimeMillis( );
			editor.putLong( "date_firstlaunch", date_firstLaunch );
		}

		Log.d( "ll", " qwerty201 3" );

		// show the dialog from the third launch on
		if ( launch_count >= 3 )
		{
			Log.d( "ll", " qwerty201 4" );
			// The added delay is 0, so this always holds and only the launch count gates the
			// dialog.
			if ( System.currentTimeMillis( ) >= date_firstLaunch + 0 )
			{
				Log.d("ll", " qwerty201 5");
				// The editor is passed on so the dialog buttons can save the choice after this
				// commit.
				showRateDialog( mContext, editor );
			}
		}
		editor.commit( );
	}

	/**
	 * Shows the rate dialog with the rate, remind later and no thanks buttons.
	 */
	public static void showRateDialog( Context mContext, final SharedPreferences.Editor editor )
	{
		final Dialog dialog = new Dialog( mContext );
		dialog.setTitle( "Rate FT Free" );

		LinearLayout ll = new LinearLayout( mContext );
		ll.setOrientation( LinearLayout.VERTICAL );

		TextView tv = new TextView( mContext );
		tv.setText( "If you enjoy using FT Free, please take a moment to rate it. Thanks for your support!" );
		tv.setWidth( 240 );
		tv.setPadding( 4, 0, 4, 10 );

		ll.addView( tv );

		Button b1 = new Button( mContext );
		b1.setText( "Rate FT Free" );
		b1.setOnClickListener( new RateNowListener( mContext, dialog, editor ) );
		ll.addView( b1 );

		Button b2 = new Button( mContext );
		b2.setText( "Remind me later" );
		b2.setOnClickListener( new RemindLaterListener( dialog ) );
		ll.addView( b2 );

		Button b3 = new Button( mContext );
		b3.setText( "No, thanks" );
		b3.setOnClickListener( new NoThanksListener( editor, dialog ) );
		ll.addView( b3 );

		dialog.setContentView( ll );
		dialog.show();
	}
}
