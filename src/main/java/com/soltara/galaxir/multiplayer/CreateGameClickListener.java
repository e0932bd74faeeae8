/*
 * Toggles hosting a Bluetooth game from one button: the current BluetoothManager state decides
 * whether a click starts or stops hosting, and the three buttons are relabeled or shown to match
 * before the manager refreshes its buttons for arena or normal mode.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.Button;

import com.soltara.galaxir.R;

final class CreateGameClickListener implements View.OnClickListener {

    final Button toggleButton;
    final Button secondaryButton;
    final Button tertiaryButton;
    final boolean isArena;

    CreateGameClickListener(Button toggleButton, Button secondaryButton,
                            Button tertiaryButton, boolean isArena) {
        this.toggleButton = toggleButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.isArena = isArena;
    }

    @Override
    public void onClick(View v) {
        switch (BluetoothManager.getState()) {
            // Only state 0 starts hosting: the device is made discoverable, the toggle becomes a
            // close button and the tertiary button replaces the secondary one.
            case 0:
                BluetoothManager.makeDiscoverable();
                this.toggleButton.setText(R.string.bt_close_game);
                this.secondaryButton.setEnabled(false);
                this.secondaryButton.setVisibility(View.GONE);
                this.tertiaryButton.setVisibility(View.VISIBLE);
                break;
            // Any other state restores the create layout and stops hosting.
            default:
                this.toggleButton.setText(R.string.bt_create_game);
                this.secondaryButton.setEnabled(true);
                this.secondaryButton.setVisibility(View.VISIBLE);
                this.tertiaryButton.setVisibility(View.GONE);
                BluetoothManager.stopHosting();
                break;
        }

        BluetoothManager.updateButtons(this.isArena);
    }
}
