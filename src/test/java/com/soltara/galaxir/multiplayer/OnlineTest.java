package com.soltara.galaxir.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.ServerAddress;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Planet;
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
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Online play from the start, against the stand-in game server: the app is one player, a plain
 * socket (TCP lines and UDP datagrams) is the other.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /** The other player: a plain TCP connection and UDP socket to the stand-in server. */
    final class Peer {
        final String login;
        final Socket socket;
        final Writer out;
        final DatagramSocket udp;
        final List<String> lines = new ArrayList<String>();
        final List<String> datagrams = new ArrayList<String>();
        int linesRead;

        Peer(String login) throws IOException {
            this.login = login;
            socket = new Socket("127.0.0.1", ServerAddress.LOCAL.getPort());
            out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            udp = new DatagramSocket();
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            new Thread(new Runnable() {
                public void run() {
                    try {
                        for (String line; (line = in.readLine()) != null; ) {
                            synchronized (lines) {
                                lines.add(line);
                            }
                        }
                    } catch (IOException e) {
                        // closed
                    }
                }
            }).start();
            new Thread(new Runnable() {
                public void run() {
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
                }
            }).start();
            peers.add(this);
            send("0;" + login + ":" + login + ";pass;1.0;fr;0");
            expect("0;" + login);
        }

        void send(String line) throws IOException {
            out.write(line + "\n");
            out.flush();
        }

        void sendUdp(String target, String payload) throws IOException {
            byte[] data = (target + ";" + payload).getBytes("UTF-8");
            udp.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), GameServer.UDP_PORT));
        }

        /** The next line received that starts with the prefix; earlier lines are passed over. */
        String expect(final String prefix) {
            final String[] found = new String[1];
            waitFor(prefix, new BooleanSupplier() {
                public boolean getAsBoolean() {
                    synchronized (lines) {
                        for (; linesRead < lines.size(); linesRead++) {
                            if (lines.get(linesRead).startsWith(prefix)) {
                                found[0] = lines.get(linesRead++);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }

        String expectUdp(final String prefix) {
            final String[] found = new String[1];
            waitFor("datagram " + prefix, new BooleanSupplier() {
                public boolean getAsBoolean() {
                    synchronized (datagrams) {
                        for (String d : datagrams) {
                            if (d.startsWith(prefix)) {
                                found[0] = d;
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }

        void close() throws IOException {
            socket.close();
            udp.close();
        }
    }

    private final List<Peer> peers = new ArrayList<Peer>();
    private GameServer server;
    private PushServer pushServer;
    private ActivityController<GalaxIRActivity> controller;
    private GalaxIRActivity activity;

    @Before
    public void startServers() throws IOException {
        server = GameServer.start();
        pushServer = PushServer.start();
        prefs().edit().putString("ENVIRONMENT", ServerAddress.LOCAL.name()).commit();
    }

    @After
    public void stopServers() throws IOException {
        for (Peer peer : peers) {
            peer.close();
        }
        MultiplayerManager.stopKeepAlive();
        TcpClient.getInstance().close();
        UdpClient.getInstance().close();
        pushServer.stop();
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GalaxIRUserPrefs", Context.MODE_PRIVATE);
    }

    private void waitFor(String what, BooleanSupplier condition) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        T v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** Starts the app and opens the online screen from the main menu. */
    private void openOnlineScreen() {
        controller = Robolectric.buildActivity(GalaxIRActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        view(R.id.btnMulti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tryLogin(String login) {
        ((EditText) view(R.id.etLogin)).setText(login);
        view(R.id.btnOnline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForRoom() {
        waitFor("the room", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.findViewById(R.id.tvLogin) != null && activity.findViewById(R.id.tvLogin).isShown();
            }
        });
    }

    /** Logs in with a stored password, as a returning player does. */
    private void logIn(String login) {
        prefs().edit().putString("eximei", "secret").commit();
        openOnlineScreen();
        tryLogin(login);
        waitForRoom();
    }

    private String chatText() {
        return ((TextView) view(R.id.tvChat)).getText().toString();
    }

    @Test
    public void logInRefusesAShortLoginAndAsksForThePassword() {
        openOnlineScreen();

        tryLogin("al");
        assertNotNull(((EditText) view(R.id.etLogin)).getError());
        assertTrue(server.getReceived("al").isEmpty());

        tryLogin("alice");
        Dialog dialog = GalaxIRActivity.dialogs.get(17);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("secret");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRoom();

        assertTrue(server.getReceived("alice").get(0).startsWith("0;alice:alice;secret;"));
        assertEquals("alice", prefs().getString("login", ""));
        waitFor("the welcome", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return chatText().contains("Welcome");
            }
        });
    }

    @Test
    public void lobbyTabsShowWhatTheServerSent() throws IOException {
        Peer bob = new Peer("bob");
        bob.send("7;bob;0:0:0");
        logIn("alice");

        // General: the profile and the rankings, where bob's win puts him first.
        assertEquals("alice", ((TextView) view(R.id.tvLogin)).getText().toString());
        assertTrue(((TextView) view(R.id.tvRank)).getText().toString().endsWith("/2"));
        assertEquals("bob", ((TextView) view(R.id.tvRank1)).getText().toString());
        assertEquals("alice", ((TextView) view(R.id.tvRank2)).getText().toString());

        // Arena: the players online.
        view(R.id.tbArena).performClick();
        waitFor("the players", new BooleanSupplier() {
            public boolean getAsBoolean() {
                ListView lv = activity.findViewById(R.id.lvPlayers);
                return lv != null && lv.getAdapter().getCount() == 2 && lv.getVisibility() == View.VISIBLE;
            }
        });
        ListView players = view(R.id.lvPlayers);
        PlayerInfo first = (PlayerInfo) players.getAdapter().getItem(0);
        PlayerInfo second = (PlayerInfo) players.getAdapter().getItem(1);
        assertEquals("alice", first.getName());
        assertEquals("bob", second.getName());
        assertEquals(1, second.getRankStat(1));

        // Settings: the colours and the country, shown at once.
        view(R.id.tbSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.spColor1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.spMultiSettingsCountry).getVisibility());
    }

    @Test
    public void chatReachesTheOtherPlayer() throws IOException {
        Peer bob = new Peer("bob");
        logIn("alice");

        ((EditText) view(R.id.etChat)).setText("hello bob");
        view(R.id.btnSend).performClick();
        assertEquals("4;<b>alice</b>: hello bob", bob.expect("4;<b>alice"));

        bob.send("1;bob;hi alice");
        waitFor("bob's line", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return chatText().contains("bob: hi alice");
            }
        });
    }

    @Test
    public void invitationRefusedThenAccepted() throws IOException {
        Peer bob = new Peer("bob");
        logIn("alice");

        bob.send("4;bob;alice");
        waitFor("the invitation", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return view(R.id.llInvite).getVisibility() == View.VISIBLE;
            }
        });
        view(R.id.ibRefuse).performClick();
        assertEquals("13;alice;", bob.expect("13;"));
        assertEquals(View.GONE, view(R.id.llInvite).getVisibility());

        bob.send("4;bob;alice");
        waitFor("the second invitation", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return view(R.id.llInvite).getVisibility() == View.VISIBLE;
            }
        });
        view(R.id.ibAccept).performClick();
        assertTrue(bob.expect("14;").startsWith("14;alice;"));
    }

    @Test
    public void onlineGameFromInvitationToRematchAndBackToTheRoom() throws IOException {
        Peer bob = new Peer("bob");
        logIn("alice");
        bob.send("4;bob;alice");
        waitFor("the invitation", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return view(R.id.llInvite).getVisibility() == View.VISIBLE;
            }
        });
        view(R.id.ibAccept).performClick();
        bob.expect("14;alice;");

        // bob hosts: he sends his map, alice joins it and tells him she is in.
        String map = "Terra;100;100;20;1;30;bob::Mars;300;300;20;1;10;alice::Luna;200;600;15;1;10;alice::";
        bob.send("5;alice;16;bob;1:1:1;0:0:0;0:0:0;480x800x1.0;" + map);
        bob.expect("17;");
        bob.sendUdp("bob", "0;echo;");
        waitFor("the game", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.getGame().getGameState() == GameState.IN_GAME
                        && activity.getGame().findPlanetByName("Mars") != null;
            }
        });
        waitFor("alice's status in game", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return server.getReceived("alice").contains("12;alice;2");
            }
        });

        // An attack from bob over UDP takes Mars.
        bob.sendUdp("alice", "18;5;Terra;20;Mars;4;");
        waitFor("Mars taken", new BooleanSupplier() {
            public boolean getAsBoolean() {
                Planet mars = activity.getGame().findPlanetByName("Mars");
                return mars.getOwner().getName().equals("bob");
            }
        });

        // bob wins: alice's side ends the game and sends her defeat to the server.
        bob.sendUdp("alice", "22;");
        waitFor("the defeat sent", new BooleanSupplier() {
            public boolean getAsBoolean() {
                for (String line : server.getReceived("alice")) {
                    if (line.startsWith("8;alice;")) {
                        return true;
                    }
                }
                return false;
            }
        });
        final ShadowActivity shadow = shadowOf(activity);
        waitFor("the game over screen", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });
        Intent gameOver = shadow.getNextStartedActivityForResult().intent;

        // Rematch: alice asks, bob sends the new map, alice loads it and says she is ready.
        shadow.receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bob.expect("29;").startsWith("29;"));
        bob.send("5;alice;30;480x800x1.0;Terra;100;100;20;1;30;alice::Vesta;300;300;20;1;10;bob::");
        bob.expect("17;");
        waitFor("the new map", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return activity.getGame().findPlanetByName("Vesta") != null;
            }
        });
        assertEquals(GameState.IN_GAME, activity.getGame().getGameState());
        assertSame(HumanPlayer.getInstance(), activity.getGame().findPlanetByName("Terra").getOwner());

        // Back to the room: bob is told over UDP and alice logs in again.
        shadow.receiveResult(gameOver, Activity.RESULT_CANCELED, new Intent());
        bob.expectUdp("20;");
        bob.expect("5;alice;");
        waitForRoom();
        assertEquals(GameState.IN_MULTI_ROOM, activity.getGame().getGameState());
    }

    @Test
    public void invitingPlayerHostsTheGameAndKeepsThePeerInStep() throws IOException {
        Peer bob = new Peer("bob");
        logIn("alice");
        view(R.id.tbArena).performClick();
        waitFor("the players", new BooleanSupplier() {
            public boolean getAsBoolean() {
                ListView lv = activity.findViewById(R.id.lvPlayers);
                return lv != null && lv.getAdapter().getCount() == 2;
            }
        });
        ListView players = view(R.id.lvPlayers);
        View bobsRow = players.getAdapter().getView(1, null, players);
        inviteButton(bobsRow).performClick();
        assertEquals("12;alice", bob.expect("12;"));

        // bob accepts: alice hosts, sends him her map and, once he is in, her planets' owners.
        bob.send("5;alice;14;bob;480;800;2:2:2;1:1:1;0:0:0;");
        assertTrue(bob.expect("16;alice;").contains(";bob::"));
        bob.sendUdp("bob", "0;echo;");
        bob.send("5;alice;17;");
        String sync = bob.expectUdp("41;");
        assertTrue(sync.contains(";alice;") && sync.contains(";bob;"));
        assertTrue(server.getReceived("alice").contains("12;alice;2"));
    }

    private static android.widget.Button inviteButton(View view) {
        if (view instanceof android.widget.Button) {
            return (android.widget.Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.Button b = inviteButton(group.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void pauseAndResumeSendThePlayersStatus() {
        logIn("alice");

        controller.pause();
        waitFor("status 1", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return server.getReceived("alice").contains("12;alice;1");
            }
        });
        controller.resume();
        waitFor("status 0 after the pause", new BooleanSupplier() {
            public boolean getAsBoolean() {
                List<String> lines = server.getReceived("alice");
                return lines.lastIndexOf("12;alice;0") > lines.indexOf("12;alice;1");
            }
        });
    }
}
