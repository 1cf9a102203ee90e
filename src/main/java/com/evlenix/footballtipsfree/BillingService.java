package com.evlenix.footballtipsfree;

import android.os.Binder;

public class BillingService extends androidx.core.app.e {

    /**
     * getService returns the service field, which stays null unless assigned elsewhere.
     */
    public class LocalBinder extends Binder {
        BillingService  service;

        BillingService getService() {
            return service;
        }
    }
}
