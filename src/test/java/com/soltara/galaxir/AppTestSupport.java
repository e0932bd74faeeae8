/*
 * Static helpers and two JUnit rules for Robolectric tests of the app. Most helpers act and then
 * drain the main looper, so the posted work they cause has run before they return. run and waitFor
 * alternate advancing Robolectric's clock with real sleeps. This is needed because the app's TCP,
 * UDP and sprite threads run in real time, while the main looper only moves when the test drives
 * it. RunningApp owns the activities a test opens and the app's shared clients. StandInServers
 * owns the local servers and the Peers, which play the other player through plain sockets and
 * collect every line and datagram they receive.
 */
package com.soltara.galaxir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.multiplayer.UdpClient;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.stub.GameServer;
import com.soltara.galaxir.stub.PushServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests do to the app again and again, written once: start and stop it, let its main
 * looper and its threads run, click, touch and go back, and play the other side of an online game.
 */
public final class AppTestSupport {

    /**
     * No instances; all helpers are static.
     */
    private AppTestSupport() {
    }

    /** The app's preferences. */
    public static SharedPreferences prefs() {
        // Opened on the Robolectric application context, so values written here are in place when
        // the app opens preferences under this name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("GalaxIRUserPrefs", Context.MODE_PRIVATE);
    }

    /** Points the app, from its next start, at the stand-in servers on this machine. */
    public static void useLocalServers() {
        // Uses commit rather than apply, so the value is written before the call returns and
        // before the app next starts.
        prefs().edit().putString("ENVIRONMENT", ServerAddress.LOCAL.name()).commit();
    }

    /**
     * The app a test starts (when it likes, after its preferences and servers are set) and the
     * other screens it opens, all stopped after the test the way the app stops: paused, stopped
     * (onStop stops the game's timers through StopTimersRunnable, but leaves an online or Bluetooth
     * game running, so ScreenController's own path to it is taken too) and destroyed; then the
     * keep-alive, the TCP and the UDP clients closed.
     */
    public static final class RunningApp extends ExternalResource {
        /**
         * Null until a start, and null again after stop; after() checks this.
         */
        private ActivityController<GalaxIRActivity> controller;
        private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

        /** Starts the app, then waits for the sprites its own thread loads (the solo screens need them). */
        public GalaxIRActivity start() {
            // setup drives the activity through create, start and resume. The sprite wait gets 30
            // seconds instead of the default ten.
            controller = Robolectric.buildActivity(GalaxIRActivity.class).setup();
            waitFor("the sprites", 30000, () -> PlanetSprite.loaded);
            return controller.get();
        }

        /** Starts the app by this intent. */
        public GalaxIRActivity start(Intent intent) {
            // There is no wait for the sprites here, so a test started by intent must wait for
            // whatever it needs itself.
            controller = Robolectric.buildActivity(GalaxIRActivity.class, intent).setup();
            return controller.get();
        }

        public ActivityController<GalaxIRActivity> controller() {
            return controller;
        }

        /** Another screen of the app, started by this intent (call setup), stopped after the test too. */
        public <A extends Activity> ActivityController<A> screen(Class<A> type, Intent intent) {
            // Not set up here; it is only recorded so that after() can stop it.
            ActivityController<A> screen = Robolectric.buildActivity(type, intent);
            screens.add(screen);
            return screen;
        }

        /** Stops the app as the system does, without finishing it: paused, stopped, destroyed. */
        public void stop() {
            controller.pause().stop();
            ScreenController.stopTimers();
            controller.destroy();
            // Runs what destroy posted before the controller is dropped.
            idle();
            // Cleared so that after() does not stop the app a second time.
            controller = null;
        }

        @Override
        protected void after() {
            // The extra screens are stopped first, then the app itself.
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
            if (controller != null) {
                stop();
            }
            // These clients are shared static instances that outlive the activity. Without closing
            // them here, a connection would carry over into the next test in the same JVM.
            MultiplayerManager.stopKeepAlive();
            TcpClient.getInstance().close();
            UdpClient.getInstance().close();
        }
    }

    /**
     * The stand-in game and push servers on this machine, the app pointed at them, and the other
     * players logged in to the game server; all closed and stopped after the test.
     */
    public static final class StandInServers extends ExternalResource {
        private GameServer gameServer;
        private PushServer pushServer;
        private final List<Peer> peers = new ArrayList<Peer>();

        @Override
        protected void before() throws IOException {
            // Both servers start before the preference is written, so they are listening by the
            // time a test starts the app.
            gameServer = GameServer.start();
            pushServer = PushServer.start();
            useLocalServers();
        }

        public GameServer gameServer() {
            return gameServer;
        }

        public PushServer pushServer() {
            return pushServer;
        }

        /** Another player, logged in. */
        public Peer peer(String login) throws IOException {
            Peer peer = new Peer(login);
            peers.add(peer);
            return peer;
        }

        @Override
        protected void after() {
            // Peers are closed before the servers stop.
            for (Peer peer : peers) {
                peer.close();
            }
            pushServer.stop();
            gameServer.stop();
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only the tasks already due; the looper's clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and its main looper run for ms real milliseconds. */
    public static void run(long ms) {
        // Each round advances the looper's clock by 25 ms and sleeps 25 ms of real time, so
        // run(300) takes about twelve rounds.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            sleep(25);
        }
    }

    /** Runs the app until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        waitFor(what, 10000, condition);
    }

    /** Runs the app until the condition holds, for at most ms milliseconds. */
    public static void waitFor(String what, long ms, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before each round, so one that already holds costs a single
        // idle and no waiting.
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                // fail throws and ends the loop. The deadline is only checked after the condition
                // has come back false.
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
        // One last idle runs whatever the final round made due.
        idle();
    }

    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            // Wrapped so the test fails with the condition's own exception as the cause.
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view of that id, which must be on screen; true if a click listener took it. */
    public static boolean click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing view fails the test, naming the id's resource entry.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        boolean handled = v.performClick();
        // Drains the looper after the click, so the work the click posted is done before
        // returning.
        idle();
        return handled;
    }

    /** Answers the dialog with its positive button. */
    public static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The Back key. */
    public static void back(Activity activity) {
        // Only the key-down is sent, straight to the activity's onKeyDown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** One touch event on the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the event is recycled once it has been
        // dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The first button in the view (itself or a child) with that text, or with any text if null. */
    public static Button findButton(View view, String text) {
        // Searches depth-first with children in order, checking the view itself before its
        // children.
        if (view instanceof Button && (text == null || text.equals(((Button) view).getText().toString()))) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = findButton(((ViewGroup) view).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** From the main menu: Solo, Arcade, the tips on or off, Start; the arcade game begins. */
    public static void startArcade(GalaxIRActivity activity, boolean help) {
        click(activity, R.id.btnArcade); // main menu: solo
        click(activity, R.id.btnArcade); // solo: arcade
        // The arcade settings must be on screen before the tips box is touched.
        assertEquals(GameState.IN_SETTINGS, GalaxIRActivity.getGame().getGameState());
        CheckBox showHelp = (CheckBox) activity.findViewById(R.id.cbDisplayHelp);
        // Clicked only when the box differs from the wanted setting.
        if (showHelp.isChecked() != help) {
            click(activity, R.id.cbDisplayHelp);
        }
        click(activity, R.id.btnStartGame);
        // Waits 300 ms of real time for the game to begin; the human must then own at least one
        // planet.
        run(300);
        assertFalse(HumanPlayer.getInstance().getUnits().isEmpty());
    }

    /** On the multiplayer screen: the login typed, then Online. */
    public static void tryLogin(Activity activity, String login) {
        ((EditText) activity.findViewById(R.id.etLogin)).setText(login);
        click(activity, R.id.btnOnline);
    }

    /** From the main menu: Multiplayer, the login typed, Online, and the room it opens. */
    public static void logIn(Activity activity, String login) {
        click(activity, R.id.btnMulti);
        tryLogin(activity, login);
        waitForRoom(activity);
    }

    /** Waits for the online room, which the server's welcome opens. */
    public static void waitForRoom(Activity activity) {
        // isShown also requires every ancestor to be visible, so a room that exists but is hidden
        // does not count.
        waitFor("the room", () -> activity.findViewById(R.id.tvLogin) != null && activity.findViewById(R.id.tvLogin).isShown());
    }

    /** The other player: a plain TCP connection and UDP socket to the stand-in game server, logged in. */
    public static final class Peer {
        private final Socket socket;
        private final Writer out;
        private final DatagramSocket udp;
        /**
         * Filled by the reader thread; every access locks the list.
         */
        private final List<String> lines = new ArrayList<String>();
        private final List<String> datagrams = new ArrayList<String>();
        /**
         * Index of the first line that expect has not yet looked at.
         */
        private int linesRead;

        Peer(String login) throws IOException {
            socket = new Socket("127.0.0.1", ServerAddress.LOCAL.getPort());
            out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            udp = new DatagramSocket();
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            // Collects every line until the socket closes or the stream ends.
            new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        synchronized (lines) {
                            lines.add(line);
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
            new Thread(() -> {
                // 65536 bytes holds any UDP datagram whole.
                byte[] buffer = new byte[65536];
                try {
                    while (true) {
                        DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                        udp.receive(p);
                        synchronized (datagrams) {
                            datagrams.add(new String(p.getData(), 0, p.getLength(), "UTF-8"));
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            }).start();
            // For login "bob" this sends "0;bob:bob;pass;1.0;fr;0" and waits for a line starting
            // "0;bob". A Peer is therefore logged in when the constructor returns, or the test
            // fails after ten seconds.
            send("0;" + login + ":" + login + ";pass;1.0;fr;0");
            expect("0;" + login);
        }

        public void send(String line) throws IOException {
            // Written and flushed on the calling thread, one line per call.
            out.write(line + "\n");
            out.flush();
        }

        /** A datagram through the server's relay to target. */
        public void sendUdp(String target, String payload) throws IOException {
            byte[] data = (target + ";" + payload).getBytes("UTF-8");
            // Sent straight to the server's UDP port on this machine, not through the app.
            udp.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), GameServer.UDP_PORT));
        }

        /** The next line received that starts with the prefix; earlier lines are passed over. */
        public String expect(String prefix) {
            String[] found = new String[1];
            waitFor(prefix, () -> {
                synchronized (lines) {
                    // Every line looked at is passed over for good, matched or not, so a later
                    // expect never sees a line skipped here.
                    for (; linesRead < lines.size(); linesRead++) {
                        if (lines.get(linesRead).startsWith(prefix)) {
                            // The post-increment moves past the match too. With lines "5;x" and
                            // "0;bob", expect("0;") returns "0;bob" and leaves linesRead at 2.
                            found[0] = lines.get(linesRead++);
                            return true;
                        }
                    }
                }
                return false;
            });
            return found[0];
        }

        /** A datagram received that starts with the prefix. */
        public String expectUdp(String prefix) {
            String[] found = new String[1];
            waitFor("datagram " + prefix, () -> {
                synchronized (datagrams) {
                    // Scans from the start each time and consumes nothing, so the same datagram
                    // can satisfy several calls.
                    for (String d : datagrams) {
                        if (d.startsWith(prefix)) {
                            found[0] = d;
                            return true;
                        }
                    }
                }
                return false;
            });
            return found[0];
        }

        void close() {
            try {
                // Closing ends both collector threads: their blocked reads fail and the catches
                // let them finish.
                socket.close();
            } catch (IOException e) {
                // closed already
            }
            udp.close();
        }
    }
}
