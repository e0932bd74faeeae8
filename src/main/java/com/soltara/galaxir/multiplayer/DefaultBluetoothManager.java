/*
 * Hands the manager the platform's default BluetoothAdapter, typed as Object.
 */
package com.soltara.galaxir.multiplayer;

import android.bluetooth.BluetoothAdapter;

class DefaultBluetoothManager extends BluetoothManager {

    @Override
    public Object getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
