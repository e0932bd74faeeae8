/*
 * Positive-button handler for the exit warning; it reaches the activity through the owning
 * SoloClickListener and starts a solo game.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final SoloClickListener owner;

    ExitDialogListener(SoloClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScreenController.showSoloGame(owner.activity);
    }
}
