/*
 * Starts the package's launch intent and finishes at once, so this activity does not stay on the
 * back stack.
 */
package com.evlenix.footballtipsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationReceiverActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.evlenix.footballtipsfree");
        startActivity(launchIntent);
        finish();
    }

}
