package com.soltara.galaxir.multiplayer;

import android.widget.CompoundButton;

import com.soltara.galaxir.activity.GalaxIRActivity;

/**
 * Copies the checked state straight into the game settings' Bluetooth auto-off flag, with no other
 * check.
 */
final class GameSettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    final GalaxIRActivity activity;

    GameSettingToggleListener(GalaxIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean autoBtOff) {
        this.activity.getGameModel().setAutoBtOff(autoBtOff);
    }
}
