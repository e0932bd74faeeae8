/*
 * A manager variant whose getAdapter always returns null instead of a platform adapter.
 */
package com.soltara.galaxir.multiplayer;

class NullBluetoothManager extends BluetoothManager {

    @Override
    public Object getAdapter() {
        return null;
    }
}
