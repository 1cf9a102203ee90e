/*
 * Runnable that makes the activity's window fullscreen by setting FLAG_FULLSCREEN, using the same
 * flag as the mask so other window flags are left untouched.
 */
package com.evlenix.footballtipsfree;

import android.view.WindowManager;

class FullscreenFlagRunnable implements Runnable {
    final MainActivity activity;

    FullscreenFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
