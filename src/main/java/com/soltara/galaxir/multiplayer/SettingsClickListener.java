/*
 * Handles a click on the settings tab toggle: it logs an analytics click event under
 * MULTI/BLUETOOTH/SETTINGS, then passes both toggle buttons and the layout to
 * BluetoothManager.showSettingsTab to switch the screen.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

final class SettingsClickListener implements View.OnClickListener {

    final ToggleButton generalButton;
    final ToggleButton settingsButton;
    final LinearLayout layout;

    SettingsClickListener(ToggleButton generalButton,
                          ToggleButton settingsButton, LinearLayout layout) {
        this.generalButton = generalButton;
        this.settingsButton = settingsButton;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Every click is logged, even one on an already selected tab.
        Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/BLUETOOTH/SETTINGS");

        BluetoothManager.showSettingsTab(this.generalButton, this.settingsButton, this.layout);
    }
}
