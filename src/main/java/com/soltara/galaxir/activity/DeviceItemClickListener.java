package com.soltara.galaxir.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListActivity activity;

    DeviceItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // Cancel discovery
        activity.bluetoothAdapter.cancelDiscovery();
        // Get the device MAC address, which is the last 17 chars in the View
        String info = ((TextView) v).getText().toString();
        // Expects text ending in the 17-character address, as DeviceDiscoveryReceiver writes it;
        // an entry with no address, such as "none found", is ignored.
        String address = info.substring(Math.max(0, info.length() - 17));
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }

        // Create the result Intent and include the MAC address
        Intent intent = new Intent();
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

        // Set result and finish this Activity
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
