package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

/**
 * Switches the Bluetooth screen to its general tab; serverMode is fixed at construction and passed
 * through unchanged on every click.
 */
final class ModeSwitchClickListener implements View.OnClickListener {

    final ToggleButton enableButton;
    final ToggleButton disableButton;
    final LinearLayout layout;
    final boolean serverMode;

    ModeSwitchClickListener(ToggleButton enableButton,
                            ToggleButton disableButton, LinearLayout layout, boolean serverMode) {
        this.enableButton = enableButton;
        this.disableButton = disableButton;
        this.layout = layout;
        this.serverMode = serverMode;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent before the tab switch.
        Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/BLUETOOTH/GENERAL");

        BluetoothManager.showGeneralTab(this.enableButton, this.disableButton, this.layout,
                this.serverMode);
    }
}
