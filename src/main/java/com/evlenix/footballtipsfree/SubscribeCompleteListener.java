/*
 * Completion callback for a subscribe task. It logs under the activity's logTag, with a fixed
 * prefix, whether the task succeeded.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SubscribeCompleteListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    SubscribeCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        String msg = " Subscribed!";
        // Any unsuccessful outcome, including cancellation, logs the failure text.
        if (!task.isSuccessful()) {
            msg = "Subscription failed";
        }
        Log.d(this.activity.logTag, "qwerty200 " + msg);
    }
}
