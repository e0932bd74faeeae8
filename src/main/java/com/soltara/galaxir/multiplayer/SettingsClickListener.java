package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

/**
 * Switches the Bluetooth screen to its settings tab using the same buttons and layout on every
 * click; no mode flag is passed.
 */
final class SettingsClickListener implements View.OnClickListener {

    final ToggleButton enableButton;
    final ToggleButton disableButton;
    final LinearLayout layout;

    SettingsClickListener(ToggleButton enableButton,
                          ToggleButton disableButton, LinearLayout layout) {
        this.enableButton = enableButton;
        this.disableButton = disableButton;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/BLUETOOTH/SETTINGS");

        BluetoothManager.showSettingsTab(this.enableButton, this.disableButton, this.layout);
    }
}
