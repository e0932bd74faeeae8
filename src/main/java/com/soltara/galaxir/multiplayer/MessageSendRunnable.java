/*
 * Starts a game from a message: run has the activity start the game first, then passes the stored
 * message text to ScreenController.joinGame.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class MessageSendRunnable implements Runnable {

    final BluetoothManager manager;
    final String message;

    MessageSendRunnable(BluetoothManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        GalaxIRActivity.getInstance().startGame();
        ScreenController.joinGame(this.message);
    }
}
