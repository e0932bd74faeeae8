/*
 * Captures the activity when built, unlike the game package's runnable of the same name, which
 * looks up the singleton when it runs. So this one always targets the activity it was given.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

final class MainMenuRunnable implements Runnable {

    final GalaxIRActivity activity;

    MainMenuRunnable(GalaxIRActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the main menu for the stored activity; the second argument is always false here.
     */
    @Override
    public void run() {
        ScreenController.showMainMenu(this.activity, false);
    }

}
