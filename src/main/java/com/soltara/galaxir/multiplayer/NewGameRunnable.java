/*
 * Wraps ScreenController.startNewGame in a Runnable so the start can be queued as a task; the
 * BluetoothManager is taken at construction.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.game.ScreenController;

class NewGameRunnable implements Runnable {

    final BluetoothManager manager;

    NewGameRunnable(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Starts a new game through the screen controller; nothing else happens.
        ScreenController.startNewGame();
    }
}
