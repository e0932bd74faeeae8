package com.soltara.galaxir.multiplayer;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

import java.io.IOException;

/**
 * This thread runs while listening for incoming connections. It behaves
 * like a server-side client. It runs until a connection is accepted (or until
 * cancelled).
 */
class BluetoothAcceptThread extends Thread {

    // The local server socket
    private final BluetoothServerSocket serverSocket;
    final BluetoothManager manager;

    public BluetoothAcceptThread(BluetoothManager manager) {
        super();
        this.manager = manager;
        // If listening fails, serverSocket stays null and run reports a fatal error instead of
        // accepting.
        BluetoothServerSocket tmp = null;

        // Create a new listening server socket
        try {
            tmp = BluetoothManager.adapter.listenUsingRfcommWithServiceRecord(
                    "GalaxIR Bluetooth Server", BluetoothManager.sppUuid);
        } catch (IOException e) {
            Log.e("BluetoothManager", "listen() failed", e);
        }

        this.serverSocket = tmp;
    }

    @Override
    public void run() {
        Log.d("BluetoothManager", "BEGIN mAcceptThread" + this);
        setName("AcceptThread");
        BluetoothSocket socket;

        // Listen to the server socket if we're not connected
        while (BluetoothManager.state != 3) {
            try {
                // This is a blocking call and will only return on a
                // successful connection or an exception
                if (this.serverSocket == null) {
                    // With no socket the thread shows an error, returns to the main menu and exits
                    // without accepting.
                    GalaxIRActivity.showError(
                            "Fatal error. I'm sorry but the game cannot continue with this"
                                    + " fatal error: Bluetooth socket is null");
                    ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
                    return;
                }
                socket = this.serverSocket.accept();
            } catch (IOException e) {
                Log.e("BluetoothManager", "accept() failed", e);
                break;
            }

            // If a connection was accepted
            if (socket != null) {
                // The state is checked and acted on while holding the manager's monitor.
                synchronized (this.manager) {
                    switch (BluetoothManager.state) {
                        // Only states 1 and 2 hand the socket to the manager; states 0 and 3 close
                        // it.
                        case 1:
                        case 2:
                            // Situation normal. Start the connected thread.
                            this.manager.connected(socket, socket.getRemoteDevice());
                            break;
                        case 0:
                        case 3:
                            // Either not ready or already connected. Terminate new
                            // socket.
                            try {
                                socket.close();
                            } catch (IOException e) {
                                Log.e("BluetoothManager",
                                        "Could not close unwanted socket", e);
                            }
                            break;
                    }
                }
            }
        }
        Log.i("BluetoothManager", "END mAcceptThread");

    }

    /**
     * Closing the server socket makes a blocked accept throw, which ends the loop in run.
     */
    public void cancel() {
        Log.d("BluetoothManager", "cancel " + this);
        try {
            this.serverSocket.close();
        } catch (IOException e) {
            Log.e("BluetoothManager", "close() of server failed", e);
        }
    }
}
