/*
 * Resets the host side: run stops the screen timers, then posts a dismiss of dialog 12 followed by
 * a show of it, in that order.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class ServerResetRunnable implements Runnable {

    final BluetoothManager manager;

    ServerResetRunnable(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ScreenController.stopTimers();
        GalaxIRActivity.postDismissDialog(12);
        GalaxIRActivity.postShowDialog(12);
    }
}
