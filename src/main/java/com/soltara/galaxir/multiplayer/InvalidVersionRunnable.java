/*
 * Backs out to the client screen: run dismisses dialog 6, stops the screen timers, shows the
 * Bluetooth client screen, then shows the bt_invalid_version message.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class InvalidVersionRunnable implements Runnable {

    final BluetoothManager manager;

    InvalidVersionRunnable(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        GalaxIRActivity.postDismissDialog(6);
        ScreenController.stopTimers();
        ScreenController.showBluetoothClient(GalaxIRActivity.getInstance());
        GalaxIRActivity.showMessage(R.string.bt_invalid_version);
    }
}
