/*
 * Bound service whose onBind creates a new LocalBinder each time it is called. Clients cast the
 * returned IBinder to LocalBinder and call getService on it.
 */
package com.evlenix.footballtipsfree;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BillingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        BillingService  service;

        BillingService getService() {
            return service;
        }
    }
}
