/*
 * Success callback for a Void task. Its onSuccess does nothing; it only holds a reference to the
 * activity.
 */
package com.evlenix.footballtipsfree;

import com.google.android.gms.tasks.OnSuccessListener;

class SubscribeSuccessListener implements OnSuccessListener<Void> {
    final MainActivity activity;

    SubscribeSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
    }
}
