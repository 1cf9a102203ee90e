/*
 * Runnable that, when run, sends the activity back to its first menu by calling resetToMenu1.
 */
package com.evlenix.footballtipsfree;

class ActivityRunnable implements Runnable {
    final MainActivity activity;

    ActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resetToMenu1();
    }
}
