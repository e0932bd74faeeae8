package com.soltara.galaxir.multiplayer;

final class StateChangeRunnable implements Runnable {

    final int state;

    StateChangeRunnable(int state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Forwards the captured state to setState2 whenever this is run.
        BluetoothManager.setState2(this.state);
    }
}
