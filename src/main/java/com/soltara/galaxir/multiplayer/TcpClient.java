/*
 * One shared instance holds the socket, its UTF-8 reader and writer, and two volatile listeners.
 * The calls go connect, then start for the reader thread; the listeners can be set at any time,
 * but a line read while a listener is unset is not kept for it. send and close both queue onto the
 * single sender thread, so a close always runs after the writes queued before it.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the game server: one '\n'-terminated UTF-8 line per message each way. A reader
 * thread hands every line it receives to the game listener, on the UI thread where the game's
 * screens and model are changed, and to the chat listener. Lines are written in order on a thread
 * of their own, since Android refuses network calls on the UI thread.
 */
public class TcpClient implements MessageSender, Runnable {

	private static TcpClient instance;

	/**
	 * A single thread, so queued writes and the queued close run one at a time in the order they
	 * were submitted.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();

	private Socket socket;
	private BufferedReader reader;
	private Writer writer;
	/**
	 * Volatile because the reader thread reads these fields while other threads set or clear them.
	 */
	private volatile MultiplayerManager gameListener;
	private volatile ChatManager messageListener;

	public static synchronized TcpClient getInstance() {
		if (instance == null) {
			instance = new TcpClient();
		}
		return instance;
	}

	public void connect(String host) throws IOException {
		// Any earlier socket is queued for closing and both listeners are cleared, so the
		// listeners must be set again after each connect.
		close();
		socket = new Socket(host, GalaxIRActivity.getEnvironment().getPort());
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
	}

	public void start() {
		// The new thread reads the reader field once as it starts, so connect must come first.
		// Started without a connection, the thread ends at once.
		new Thread(this, "TcpClient").start();
	}

	public void setGameListener(MultiplayerManager listener) {
		gameListener = listener;
	}

	public void setMessageListener(ChatManager listener) {
		messageListener = listener;
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public synchronized void send(final String message) throws IOException {
		// Taken while holding the lock, so the queued write goes to the connection open at this
		// call even if close or connect runs before the write does.
		final Writer out = writer;
		if (out == null) {
			throw new IOException("not connected");
		}
		sender.execute(new Runnable() {
			public void run() {
				try {
					out.write(message + "\n");
					out.flush();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		});
	}

	/**
	 * Unlike send, a missing connection is only logged here, not thrown.
	 */
	public static void sendMessage(String message) {
		try {
			getInstance().send(message);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	public void disconnect() {
		close();
	}

	/**
	 * The socket closes once the lines already queued are written.
	 */
	public synchronized void close() {
		final Socket s = socket;
		if (s != null) {
			sender.execute(new Runnable() {
				public void run() {
					try {
						s.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
			});
		}
		// Cleared at once even though the socket closes later, so every send from now on throws
		// until the next connect.
		socket = null;
		reader = null;
		writer = null;
		gameListener = null;
		messageListener = null;
	}

	public void run() {
		// After close the socket shuts and readLine throws, which ends the loop through the catch
		// below. The end of the stream also ends the loop.
		final BufferedReader in = reader;
		try {
			String line;
			while (in != null && (line = in.readLine()) != null) {
				final MultiplayerManager game = gameListener;
				if (game != null) {
					final String message = line;
					// Each line is posted separately, so game messages are handled on the UI
					// thread in arrival order.
					GalaxIRActivity.getInstance().runOnUiThread(new Runnable() {
						public void run() {
							game.handleServerMessage(message);
						}
					});
				}
				final ChatManager chat = messageListener;
				if (chat != null) {
					// Called directly on the reader thread, so the chat listener can see a line
					// before the game listener's posted handling of it runs.
					chat.dispatchMessage(line);
				}
			}
		} catch (IOException e) {
			Logger.logVerbose("TcpClient: connection closed: " + e.getMessage());
		}
	}
}
