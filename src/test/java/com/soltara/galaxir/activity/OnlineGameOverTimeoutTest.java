package com.soltara.galaxir.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.ServerAddress;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.multiplayer.UdpClient;
import com.soltara.galaxir.stub.GameServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * An online game over left on screen for two minutes ends the online game (TimeoutTask).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameOverTimeoutTest {

    private GameServer server;
    private Socket bob;
    private DatagramSocket bobUdp;
    private final List<String> bobLines = new ArrayList<String>();
    private final List<String> bobDatagrams = new ArrayList<String>();
    private GalaxIRActivity activity;

    @After
    public void stop() throws IOException {
        if (bob != null) {
            bob.close();
            bobUdp.close();
        }
        TcpClient.getInstance().close();
        UdpClient.getInstance().close();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void timeoutOfAnOnlineGameOverEndsTheOnlineGame() throws Exception {
        server = GameServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("GalaxIRUserPrefs", Context.MODE_PRIVATE).edit()
                .putString("ENVIRONMENT", ServerAddress.LOCAL.name()).putString("eximei", "secret").commit();
        Writer toServer = bob();

        // alice logs in, accepts bob's invitation and plays the map he hosts
        ActivityController<GalaxIRActivity> controller = Robolectric.buildActivity(GalaxIRActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.btnMulti).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.etLogin)).setText("alice");
        activity.findViewById(R.id.btnOnline).performClick();
        waitFor("the profile", () -> activity.findViewById(R.id.tvLogin) != null
                && "alice".equals(((TextView) activity.findViewById(R.id.tvLogin)).getText().toString()));
        send(toServer, "4;bob;alice");
        waitFor("the invitation", () -> activity.findViewById(R.id.llInvite).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ibAccept).performClick();
        waitFor("the acceptance", () -> has(bobLines, "14;alice;"));
        send(toServer, "5;alice;16;bob;1:1:1;0:0:0;0:0:0;480x800x1.0;Terra;100;100;20;1;30;bob::Mars;300;300;20;1;10;alice::");
        waitFor("the game", () -> activity.getGame().getGameState() == GameState.IN_GAME && has(bobLines, "17;"));

        // bob wins: the game over screen shows the online result
        udp("alice", "22;");
        waitFor("the game over", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<GameOverActivity> overController = Robolectric.buildActivity(GameOverActivity.class, intent);
        GameOverActivity over = overController.get();
        Field timeout = GameOverActivity.class.getDeclaredField("timeoutMillis");
        timeout.setAccessible(true);
        assertEquals(120000, timeout.getInt(over));
        timeout.setInt(over, 300); // the two minutes, shortened
        overController.setup();
        assertFalse(over.isFinishing());

        waitFor("the timeout", over::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());
        Intent result = shadowOf(over).getResultIntent();
        assertEquals("timeout", result.getStringExtra("status"));

        // back in the game: bob is told, alice leaves the server and the app closes
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
        waitFor("20 sent to bob", () -> has(bobDatagrams, "20;"));
        assertFalse(TcpClient.getInstance().isConnected());
        assertTrue(activity.isFinishing());
    }

    /** bob, logged in over TCP, his UDP endpoint known to the relay. */
    private Writer bob() throws IOException {
        bob = new Socket("127.0.0.1", ServerAddress.LOCAL.getPort());
        bobUdp = new DatagramSocket();
        final BufferedReader in = new BufferedReader(new InputStreamReader(bob.getInputStream(), "UTF-8"));
        new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (bobLines) {
                        bobLines.add(line);
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }).start();
        new Thread(() -> {
            byte[] buffer = new byte[65536];
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                    bobUdp.receive(p);
                    synchronized (bobDatagrams) {
                        bobDatagrams.add(new String(p.getData(), 0, p.getLength(), "UTF-8"));
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }).start();
        Writer out = new OutputStreamWriter(bob.getOutputStream(), "UTF-8");
        send(out, "0;bob:bob;pass;1.0;fr;0");
        waitFor("bob's login", () -> has(bobLines, "0;bob"));
        udp("bob", "0;echo;");
        return out;
    }

    private static void send(Writer out, String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }

    private void udp(String target, String payload) throws IOException {
        byte[] data = (target + ";" + payload).getBytes("UTF-8");
        bobUdp.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), GameServer.UDP_PORT));
    }

    private static boolean has(List<String> lines, String prefix) {
        synchronized (lines) {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
