/*
 * Takes the app back to the main menu; ChatManager posts it when its chat widgets are missing.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class RoomResetRunnable implements Runnable {
    final ChatManager chatManager;

    RoomResetRunnable(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public void run() {
        ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
    }
}
