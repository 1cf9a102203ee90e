/*
 * Handles the billing helper's consume result for the activity it holds: success raises the tank
 * level by one quarter, saves it and shows the new level, and failure shows an error dialog.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.evlenix.footballtipsfree.billing.IabHelper;
import com.evlenix.footballtipsfree.billing.IabResult;
import com.evlenix.footballtipsfree.billing.Purchase;

/** Handles the end of a consume operation. */
	class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
		final MainActivity activity;

		ConsumeFinishedListener( MainActivity mainActivity ) {
			activity = mainActivity;
		}

		@Override
		public void onConsumeFinished( Purchase purchase, IabResult result ) {
			Log.d( activity.logTag, "Consumption finished. Purchase: " + purchase + ", result: " + result );

			if ( result.isSuccess( ) ) {
				// successfully consumed, so we fill the tank a bit
				Log.d( activity.logTag, "Consumption successful. Provisioning." );
				// The level is capped at 4 quarters, so 2 becomes 3 while 4 stays 4.
				activity.tankLevel = activity.tankLevel == 4 ? 4 : activity.tankLevel + 1;
				activity.savePreferences( );
				activity.showAlert( "You filled 1/4 tank. Your tank is now " + String.valueOf( activity.tankLevel ) + "/4 full!" );
			}
			else {
				activity.showErrorDialog( "Error while consuming: " + result );
			}
			// Runs after success and failure alike, so the busy state is cleared however
			// consumption ended.
			activity.reloadData( );
			activity.setBusy( false );
			Log.d( activity.logTag, "End consumption flow." );
		}
	};
