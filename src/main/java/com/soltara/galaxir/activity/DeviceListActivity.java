/*
 * Builds two lists. One is filled once from the bonded devices; the other is filled during scans
 * by DeviceDiscoveryReceiver, which is registered here for found and discovery-finished
 * broadcasts. ScanButtonListener calls doDiscovery to begin a scan. Both lists hand taps to
 * DeviceItemClickListener, which ends the picker. onDestroy stops any running scan and unregisters
 * the receiver, undoing what onCreate set up.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.soltara.galaxir.R;

import java.util.Set;

/**
 * The Bluetooth device picker, started for result (request 3) by BluetoothManager.openDeviceList.
 * It lists the paired devices and, after a scan, the devices found; each item is
 * "name\naddress". A pick returns the address in EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    BluetoothAdapter bluetoothAdapter;
    /**
     * Kept as a field, unlike the paired list's adapter, because found devices arrive after
     * onCreate, through the receiver.
     */
    ArrayAdapter<String> newDevicesAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private final DeviceDiscoveryReceiver receiver = new DeviceDiscoveryReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver hides the title-bar progress when discovery ends.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // Comes after requestWindowFeature, which Android accepts only before the content view is
        // set.
        setContentView(R.layout.device_list);

        // Backing out returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        Button scanButton = (Button) findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ScanButtonListener(this));

        ArrayAdapter<String> pairedDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        // Each list gets its own instance of the same click handler, since items in both lists
        // share the "name\naddress" form.
        pairedListView.setOnItemClickListener(new DeviceItemClickListener(this));

        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(new DeviceItemClickListener(this));

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered before any scan can start, so no found-device broadcast arrives while nothing
        // is listening.
        registerReceiver(receiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // With no bonded devices the paired heading stays hidden and the list stays empty.
        if (!pairedDevices.isEmpty()) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : pairedDevices) {
                pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A scan started by doDiscovery would otherwise keep running after the picker closes.
        bluetoothAdapter.cancelDiscovery();
        unregisterReceiver(receiver);
    }

    /**
     * Starts a scan; DeviceDiscoveryReceiver adds each device found to newDevicesAdapter.
     */
    void doDiscovery() {
        setProgressBarIndeterminateVisibility(true);
        setTitle(R.string.scanning);

        // Shown as soon as a scan starts, so the heading appears before any device is found.
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // A scan already under way is stopped first, so each press restarts the scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }
}
