/*
 * Adapter for Bluetooth devices that starts with an empty list; each row it returns is a DeviceRow
 * built for the device at that position.
 */
package com.soltara.galaxir.game.view;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.soltara.galaxir.R;

import java.util.ArrayList;

public class DeviceAdapter extends ArrayAdapter<BluetoothDevice>
{
    private final Context context;

    public DeviceAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId, new ArrayList<BluetoothDevice>());
        this.context = context;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        View v = convertView;

        if (v == null)
        {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.player_row, null);
        }

        // Each call stretches the parent to MATCH_PARENT in both directions before the row is
        // built.
        viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        BluetoothDevice device = getItem(i);
        // A fresh DeviceRow is returned every time, so rows are never recycled.
        DeviceRow row = new DeviceRow(context, device);

        return(row);
    }
}
