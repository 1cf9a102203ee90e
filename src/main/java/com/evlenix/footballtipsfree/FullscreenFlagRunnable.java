package com.evlenix.footballtipsfree;

/**
 * Posted to run later and switch the activity window to fullscreen.
 */
class FullscreenFlagRunnable implements Runnable {
    final MainActivity activity;

    FullscreenFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask.
        this.activity.getWindow().setFlags(1024, 1024);
    }
}
