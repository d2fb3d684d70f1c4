/*
 * Runnable that sets the activity's exitPending flag back to false when it runs.
 */
package com.norroro.casasapo;

class ClearFlagRunnable implements Runnable {
    final MainActivity activity;

    ClearFlagRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
