package com.soltara.galaxir.multiplayer;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread runs during a connection with a remote device. It handles
 * all incoming and outgoing transmissions.
 */
class BluetoothConnectedThread extends Thread {
    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    final BluetoothManager manager;

    public BluetoothConnectedThread(BluetoothManager manager,
                                    BluetoothSocket socket) {
        super();
        this.manager = manager;
        Log.d("BluetoothManager", "create ConnectedThread");
        this.socket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        // Get the BluetoothSocket input and output streams
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            Log.e("BluetoothManager", "temp sockets not created", e);
        }

        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
    }

    @Override
    public void run() {
        Log.i("BluetoothManager", "BEGIN mConnectedThread");
        // Each read yields at most 1024 bytes and is passed on as one message, so longer messages
        // arrive in pieces and a multibyte UTF-8 character can be split.
        byte[] buffer = new byte[1024];
        // Keep listening to the InputStream while connected
        try {
            // Only an IOException ends the loop, and it is reported as a lost connection; cancel
            // closing the socket triggers it, and so does the peer closing the stream.
            while (true) {
                // Read from the InputStream
                int bytes = this.inputStream.read(buffer);
                if (bytes < 0) {
                    throw new EOFException("stream closed by the peer");
                }
                String msg = new String(buffer, 0, bytes, "utf-8");
                this.manager.proceedMessage(msg);
            }
        } catch (IOException e) {
            Log.e("BluetoothManager", "disconnected", e);
            this.manager.connectionLost();
        }
    }

    /**
     * Write to the connected OutStream.
     *
     * @param buffer The bytes to write
     */
    public void write(byte[] buffer) {
        // Write failures are only logged; the caller gets no signal and the connection is not
        // marked lost.
        try {
            this.outputStream.write(buffer);
        } catch (IOException e) {
            Log.e("BluetoothManager", "Exception during write", e);
        }
    }

    public void cancel() {
        try {
            this.socket.close();
        } catch (IOException e) {
            Log.e("BluetoothManager", "close() of connect socket failed", e);
        }
    }
}
