/*
 * A stateless click listener whose only work is ScreenController.startNewGame, so everything the
 * button does is decided there.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;

import com.soltara.galaxir.game.ScreenController;

/**
 * The host's start button in the Bluetooth room: generates the map and sends it to the peer.
 */
final class StartBluetoothGameClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ScreenController.startNewGame();
    }
}
