package com.soltara.galaxir.multiplayer;

final class StateChangeRunnable implements Runnable {

    final int state;

    StateChangeRunnable(int state) {
        this.state = state;
    }

    @Override
    public void run() {
        // Updates the room (buttons, name exchange) for the captured state.
        BluetoothManager.updateUi(this.state);
    }
}
