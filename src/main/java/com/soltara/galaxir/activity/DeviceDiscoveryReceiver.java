package com.soltara.galaxir.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltara.galaxir.R;

/**
 * The BroadcastReceiver that listens for discovered devices and
 * changes the title when discovery is finished.
 */
class DeviceDiscoveryReceiver extends BroadcastReceiver {
    final DeviceListActivity activity;

    DeviceDiscoveryReceiver(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Skip devices that are already paired
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                // Entries are name, newline, address, the format DeviceItemClickListener reads
                // from the end. A null name shows as "null".
                activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        // When discovery is finished, change the Activity title
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            // Stops the title-bar spinner when discovery ends.
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setTitle(R.string.select_device);
            // The "none found" text is added to the same adapter, so it can be clicked like a
            // device entry.
            if (activity.newDevicesAdapter.getCount() == 0) {
                String noDevices = activity.getResources().getText(R.string.none_found).toString();
                activity.newDevicesAdapter.add(noDevices);
            }
        }
    }
}
