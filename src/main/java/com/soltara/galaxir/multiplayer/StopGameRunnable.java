package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.game.ScreenController;

class StopGameRunnable implements Runnable {

    final BluetoothManager manager;

    StopGameRunnable(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Starts a new game through the screen controller; nothing else happens.
        ScreenController.startNewGame();
    }
}
