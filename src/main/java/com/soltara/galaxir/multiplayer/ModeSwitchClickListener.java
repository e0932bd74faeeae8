/*
 * Handles a click on the general tab toggle: each click first logs an analytics click event under
 * MULTI/BLUETOOTH/GENERAL, then hands both toggle buttons and the layout to
 * BluetoothManager.showGeneralTab, which does the actual switching.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

/**
 * Switches the Bluetooth screen to its general tab; isArena is fixed at construction and passed
 * through unchanged on every click.
 */
final class ModeSwitchClickListener implements View.OnClickListener {

    final ToggleButton generalButton;
    final ToggleButton settingsButton;
    final LinearLayout layout;
    final boolean isArena;

    ModeSwitchClickListener(ToggleButton generalButton,
                            ToggleButton settingsButton, LinearLayout layout, boolean isArena) {
        this.generalButton = generalButton;
        this.settingsButton = settingsButton;
        this.layout = layout;
        this.isArena = isArena;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/BLUETOOTH/GENERAL");

        // Only the general tab takes isArena; SettingsClickListener passes no such flag.
        BluetoothManager.showGeneralTab(this.generalButton, this.settingsButton, this.layout,
                this.isArena);
    }
}
