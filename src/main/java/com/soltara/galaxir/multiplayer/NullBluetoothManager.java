package com.soltara.galaxir.multiplayer;

class NullBluetoothManager extends BluetoothManager {

    @Override
    public Object createAdapter() {
        // Always returns null, giving a manager with no adapter.
        return null;
    }
}
