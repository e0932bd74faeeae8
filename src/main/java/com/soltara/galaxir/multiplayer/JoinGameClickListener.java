/*
 * Toggles joining a Bluetooth game from one button: in state 0 a click opens the device list and
 * turns the button into a leave button; in any other state it restores the join layout and stops
 * the session.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.Button;

import com.soltara.galaxir.R;

final class JoinGameClickListener implements View.OnClickListener {

    final Button toggleButton;
    final Button secondaryButton;

    JoinGameClickListener(Button toggleButton, Button secondaryButton) {
        this.toggleButton = toggleButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public void onClick(View v) {
        switch (BluetoothManager.getState()) {
            case 0:
                BluetoothManager.openDeviceList();
                this.toggleButton.setText(R.string.bt_leave_game);
                this.secondaryButton.setEnabled(false);
                this.secondaryButton.setVisibility(View.GONE);
                break;
            default:
                this.toggleButton.setText(R.string.bt_join_game);
                this.secondaryButton.setEnabled(true);
                this.secondaryButton.setVisibility(View.VISIBLE);
                // Leaving also goes through stopHosting; unlike the create listener, no button
                // refresh follows.
                BluetoothManager.stopHosting();
                break;
        }
    }
}
