/*
 * Takes the timer it was scheduled on so that run can cancel it from inside. Cancelling after the
 * two posts lets this run finish while the timer takes no further tasks.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs 800 ms after BluetoothManager.stop(): the session goes back to state 0 and the closing
 * dialog (11) is dismissed; then its timer ends.
 */
final class DelayedResetTask extends TimerTask {

    final BluetoothManager manager;
    final Timer timer;

    DelayedResetTask(BluetoothManager manager, Timer timer) {
        this.manager = manager;
        this.timer = timer;
    }

    @Override
    public void run() {
        BluetoothManager.setState(0);
        GalaxIRActivity.postDismissDialog(11);
        timer.cancel();
    }
}
