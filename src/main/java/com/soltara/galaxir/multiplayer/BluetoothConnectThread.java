package com.soltara.galaxir.multiplayer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection
 * with a device. It runs straight through; the connection either
 * succeeds or fails.
 */
class BluetoothConnectThread extends Thread {
    final BluetoothManager manager;
    private final BluetoothSocket socket;
    private final BluetoothDevice device;

    public BluetoothConnectThread(BluetoothManager manager,
                                  BluetoothDevice device) {
        super();
        this.manager = manager;
        this.device = device;
        BluetoothSocket tmp = null;

        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        try {
            tmp = device
                    .createRfcommSocketToServiceRecord(BluetoothManager.sppUuid);
        } catch (IOException e) {
            Log.e("BluetoothManager", "create() failed", e);
        }
        this.socket = tmp;
    }

    @Override
    public void run() {
        Log.i("BluetoothManager", "BEGIN mConnectThread");
        setName("ConnectThread");

        // Always cancel discovery
        BluetoothManager.adapter.cancelDiscovery();

        // Make a connection to the BluetoothSocket
        try {
            // This is a blocking call and will only return on a
            // successful connection or an exception; a socket that could not be created fails
            // the same way
            if (this.socket == null) {
                throw new IOException("socket not created");
            }
            this.socket.connect();
        } catch (IOException e1) {
            // On failure the manager is told first, then the socket is closed and listening
            // restarts so this device can still be joined.
            this.manager.connectionFailed();
            // Close the socket
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
            } catch (IOException e2) {
                Log.e("BluetoothManager",
                        "unable to close() socket during connection failure", e2);
            }
            // Start the service over to restart listening mode
            BluetoothManager.instance.startAccepting();
            return;
        } finally {
            // Runs on both paths, including the early return after a failed connect.
            GalaxIRActivity.getInstance().hideProgress();
        }

        // Reset the ConnectThread
        synchronized (BluetoothManager.lock) {
            BluetoothManager.connectThread = null;
        }

        // Start the connected thread
        this.manager.connected(this.socket, this.device);
    }

    /**
     * Closing the socket makes a blocking connect throw, sending run down the failure path.
     */
    public void cancel() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e) {
            Log.e("BluetoothManager", "close() of connect socket failed", e);
        }
    }
}
