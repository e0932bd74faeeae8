/*
 * One shared instance. start records the server port, host and callback, then runs this class on a
 * new thread. That thread resolves the host, opens the socket, reports the outcome and then
 * receives until the socket closes. sendMessage works only once that thread has stored the socket,
 * and drops messages before then. close queues the socket's close behind pending sends and removes
 * every listener, so listeners must be added again after each restart.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The in-game link of an online game: datagrams "targetLogin;payload" to the server's UDP port,
 * which passes each payload on to the target's device. Every payload received goes to the
 * listeners. In a Bluetooth game the messages go to BluetoothManager instead. Datagrams are sent in
 * order on a thread of their own, since Android refuses network calls on the UI thread.
 */
public class UdpClient implements Runnable {

	private static UdpClient instance;

	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	/**
	 * Copy-on-write, so the receive thread can iterate while other threads add or clear listeners
	 * without a lock.
	 */
	private final List<UdpReceiveListener> listeners = new CopyOnWriteArrayList<UdpReceiveListener>();
	private DatagramSocket socket;
	private InetAddress serverAddress;
	private int serverPort;
	private String host;
	private ServerCallback callback;

	public static synchronized UdpClient getInstance() {
		if (instance == null) {
			instance = new UdpClient();
		}
		return instance;
	}

	/**
	 * Opens the socket on a thread of its own, tells the callback, then receives until closed.
	 */
	public synchronized void start(int serverPort, String host, ServerCallback callback) {
		this.serverPort = serverPort;
		this.host = host;
		this.callback = callback;
		new Thread(this, "UdpClient").start();
	}

	/**
	 * A listener equal to one already added (the same remote player) takes its place.
	 */
	public void addListener(UdpReceiveListener listener) {
		// Removal uses the listener's equals, and the newest listener ends up last in the list.
		listeners.remove(listener);
		listeners.add(listener);
	}

	public void sendMessage(String targetLogin, String message) throws IOException {
		if (GalaxIRActivity.getCurrentGame().isMultiplayer()) {
			// On this path targetLogin is not used and no datagram is built.
			BluetoothManager.sendMessage(message);
			return;
		}
		final DatagramSocket s = socket;
		// Null until the receive thread has opened the socket, and null again after close.
		if (s == null) {
			Logger.logVerbose("UdpClient: not started, dropped " + message);
			return;
		}
		// For target "bob" and message "41;x", the datagram holds "bob;41;x".
		final byte[] data = (targetLogin + ";" + message).getBytes("UTF-8");
		final DatagramPacket packet = new DatagramPacket(data, data.length, serverAddress, serverPort);
		sender.execute(new Runnable() {
			public void run() {
				try {
					s.send(packet);
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		});
	}

	/**
	 * Does the same as sendMessage under another name.
	 */
	public void send(String targetLogin, String message) throws IOException {
		sendMessage(targetLogin, message);
	}

	public void stop() {
		close();
	}

	/**
	 * The socket closes once the datagrams already queued are sent.
	 */
	public synchronized void close() {
		final DatagramSocket s = socket;
		if (s != null) {
			sender.execute(new Runnable() {
				public void run() {
					s.close();
				}
			});
			// Cleared at once even though the close is queued, so sends from here on are dropped
			// rather than queued.
			socket = null;
		}
		listeners.clear();
	}

	public void run() {
		// Read once, so the callback told is the one set by the start that launched this thread.
		final ServerCallback cb = callback;
		final DatagramSocket s;
		try {
			serverAddress = InetAddress.getByName(host);
			s = new DatagramSocket();
			// Stored under the same lock that close and start hold.
			synchronized (this) {
				socket = s;
			}
		} catch (IOException e) {
			Logger.logException(e);
			// The thread then ends with no socket, so sends stay dropped until a later start
			// succeeds.
			cb.onError(e);
			return;
		}
		cb.onSuccess();
		// receive cuts any datagram longer than 8192 bytes down to this size.
		final byte[] buffer = new byte[8192];
		try {
			// close ends this loop: receive on the closed socket throws, and the catch below ends
			// the thread.
			while (!s.isClosed()) {
				final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				s.receive(packet);
				final String payload = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
				for (UdpReceiveListener listener : listeners) {
					// Listeners run on this receive thread, one after another, not on the UI
					// thread.
					listener.onReceive(payload);
				}
			}
		} catch (IOException e) {
			Logger.logVerbose("UdpClient: socket closed: " + e.getMessage());
		}
	}
}
