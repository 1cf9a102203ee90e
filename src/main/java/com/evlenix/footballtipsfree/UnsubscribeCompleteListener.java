/*
 * Completion callback for an unsubscribe task. It logs under the activity's logTag, with the same
 * fixed prefix, whether the task succeeded.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class UnsubscribeCompleteListener implements OnCompleteListener<Void> {
    final MainActivity activity;

    UnsubscribeCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        String msg = "unSubscribed!";
        // Any unsuccessful outcome, including cancellation, replaces the message with the failure
        // text.
        if (!task.isSuccessful()) {
            msg = "unSubscription failed";
        }
        Log.d(this.activity.logTag, "qwerty200 " + msg);
    }
}
