/*
 * Writes the Bluetooth status onto the screen: run finds the status TextView and sets it to the
 * status label plus the bt_status array entry at statusIndex, bolded and colored by
 * BluetoothManager.colorForState for that same index.
 */
package com.soltara.galaxir.multiplayer;

import android.text.Html;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

final class BluetoothStatusRunnable implements Runnable {

    final GalaxIRActivity activity;
    final int statusIndex;

    BluetoothStatusRunnable(GalaxIRActivity activity, int statusIndex) {
        this.activity = activity;
        this.statusIndex = statusIndex;
    }

    @Override
    public void run() {
        final TextView statusText = (TextView) this.activity.findViewById(R.id.tvBtStatus);
        final String statusLabelText = this.activity.getString(R.string.bt_status_label);

        // With no status view in the current layout, nothing is updated.
        if (statusText != null) {
            statusText.setText(Html.fromHtml(statusLabelText + " <font color='"
                    + BluetoothManager.instance.colorForState(this.statusIndex) + "'><b>"
                    + this.activity.getResources().getStringArray(R.array.bt_status)[this.statusIndex]
                    + "</b></font>"));
        }
    }
}
