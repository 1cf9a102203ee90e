/*
 * Tracks the bound BillingService for the activity. On connect it takes the service from the
 * LocalBinder, stores it in the activity's tankModel field and shows a short toast. On disconnect
 * it sets that field back to null.
 */
package com.evlenix.footballtipsfree;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

class BillingServiceConnection implements ServiceConnection {
    final MainActivity activity;

    BillingServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.tankModel = ((BillingService.LocalBinder) service).getService();
        Toast.makeText(this.activity, "Connected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.tankModel = null;
    }
}
