/*
 * Single-line list row that shows a Bluetooth device's name followed by its address, in size-30
 * black text.
 */
package com.soltara.galaxir.game.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceRow extends LinearLayout
{
    private final TextView nameView;
    private final BluetoothDevice device;
    public DeviceRow(Context context, BluetoothDevice device)
    {
        super(context);

        this.device = device;

        nameView = new TextView(context);
        nameView.setTextSize(30);
        nameView.setTextColor(Color.BLACK);
        // String concatenation turns a null name into the text "null".
        nameView.setText(this.device.getName()+" "+this.device.getAddress());
        addView(nameView);
    }

}
