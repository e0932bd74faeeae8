/*
 * Drives the app's online screens under Robolectric while a scripted peer, bob, exchanges TCP
 * lines and UDP datagrams with it through the servers rule. Each test reaches the room by the
 * online button or by logIn with a stored password, has bob send lines, and waits with waitFor or
 * expect for the app's answer. Checks read three sources: the lines the game server recorded per
 * login, the chat sends counted in the Analytics log, and the game-over screens captured by the
 * activity's shadow. The longest test carries one session from an invitation through two rematches
 * and back to the room.
 */
package com.soltara.galaxir.multiplayer;

import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.confirm;
import static com.soltara.galaxir.AppTestSupport.findButton;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.prefs;
import static com.soltara.galaxir.AppTestSupport.tryLogin;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static com.soltara.galaxir.AppTestSupport.waitForRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.AppTestSupport;
import com.soltara.galaxir.AppTestSupport.Peer;
import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.AppTestSupport.StandInServers;
import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Effect;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Online play from the start, against the stand-in game server: the app is one player, a plain
 * socket (TCP lines and UDP datagrams) is the other.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * Order 0 makes this the outer rule, so the servers are listening before the app rule starts
     * the app and stay up until it has finished.
     */
    @Rule(order = 0)
    public final StandInServers servers = new StandInServers();
    @Rule(order = 1)
    public final RunningApp app = new RunningApp();
    /**
     * Set by openOnlineScreen or logIn, which each start a fresh activity; every helper below
     * reads it, so a test calls one of them first.
     */
    private GalaxIRActivity activity;

    /**
     * Fails with the view's resource name instead of a later NullPointerException when the current
     * layout lacks the id; the type parameter lets callers assign the view without a cast.
     */
    private <T extends View> T view(int id) {
        T v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** Starts the app and opens the online screen from the main menu. */
    private void openOnlineScreen() {
        activity = app.start();
        click(activity, R.id.btnMulti);
    }

    /** Logs in with a stored password, as a returning player does. */
    private void logIn(String login) {
        // Written before app.start, so the started activity already finds the password stored.
        prefs().edit().putString("eximei", "secret").commit();
        activity = app.start();
        AppTestSupport.logIn(activity, login);
    }

    /**
     * Counts only live Planet effects, so after a rematch the result can be compared with
     * getPlanets().size() to show that no planet of the earlier map is still drawn.
     */
    private int drawnPlanets() {
        int drawn = 0;
        for (Effect e : activity.getGame().getMapObjects()) {
            if (e instanceof Planet && e.isAlive()) {
                drawn++;
            }
        }
        return drawn;
    }

    private String chatText() {
        return ((TextView) view(R.id.tvChat)).getText().toString();
    }

    @Test
    public void logInRefusesAShortLoginAndAsksForThePassword() {
        openOnlineScreen();

        // Two letters are refused on the client side: the field shows an error and the server
        // records nothing for that login.
        tryLogin(activity, "al");
        assertNotNull(((EditText) view(R.id.etLogin)).getError());
        assertTrue(servers.gameServer().getReceived("al").isEmpty());

        tryLogin(activity, "alice");
        // The dialog stored under 17 in the activity's static map is the one holding the password
        // field.
        Dialog dialog = GalaxIRActivity.dialogs.get(17);
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("secret");
        confirm(dialog);
        waitForRoom(activity);

        // The first line the server got from alice carries the login twice and then the password
        // typed into the dialog; only its start is matched.
        assertTrue(servers.gameServer().getReceived("alice").get(0).startsWith("0;alice:alice;secret;"));
        assertEquals("alice", prefs().getString("login", ""));
        // The welcome arrives asynchronously, so it is polled for instead of asserted at once.
        waitFor("the welcome", () -> chatText().contains("Welcome"));
    }

    @Test
    public void lobbyTabsShowWhatTheServerSent() throws IOException {
        Peer bob = servers.peer("bob");
        // Sent before alice logs in, so the lobby she opens already reflects it: bob ranks first
        // of two.
        bob.send("7;bob;0:0:0");
        logIn("alice");

        // General: the profile and the rankings, where bob's win puts him first.
        assertEquals("alice", ((TextView) view(R.id.tvLogin)).getText().toString());
        assertTrue(((TextView) view(R.id.tvRank)).getText().toString().endsWith("/2"));
        assertEquals("bob", ((TextView) view(R.id.tvRank1)).getText().toString());
        assertEquals("alice", ((TextView) view(R.id.tvRank2)).getText().toString());

        // Arena: the players online.
        view(R.id.tbArena).performClick();
        // The arena list fills in after the tab switch, so the test waits for both entries and for
        // the list to be visible before reading it.
        waitFor("the players", () -> {
            ListView lv = activity.findViewById(R.id.lvPlayers);
            return lv != null && lv.getAdapter().getCount() == 2 && lv.getVisibility() == View.VISIBLE;
        });
        ListView players = view(R.id.lvPlayers);
        PlayerInfo first = (PlayerInfo) players.getAdapter().getItem(0);
        PlayerInfo second = (PlayerInfo) players.getAdapter().getItem(1);
        assertEquals("alice", first.getName());
        assertEquals("bob", second.getName());
        assertEquals(1, second.getRankStat(1));

        // Settings: the colours and the country, shown at once.
        click(activity, R.id.tbSettings);
        assertEquals(View.VISIBLE, view(R.id.spColor1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.spMultiSettingsCountry).getVisibility());
    }

    @Test
    public void chatReachesTheOtherPlayer() throws IOException {
        Peer bob = servers.peer("bob");
        logIn("alice");

        ((EditText) view(R.id.etChat)).setText("hello bob");
        view(R.id.btnSend).performClick();
        // The chat line reaches bob with alice's name wrapped in b tags ahead of the text.
        assertEquals("4;<b>alice</b>: hello bob", bob.expect("4;<b>alice"));

        // The text holds an ampersand and a less-than sign; the check shows that both come through
        // whole, as plain characters.
        bob.send("1;bob;salt & pepper <3");
        waitFor("bob's whole line", () -> chatText().contains("bob: salt & pepper <3"));

        // The Enter key sends the line as it goes down; its release sends nothing more.
        EditText input = view(R.id.etChat);
        input.setText("again");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("4;<b>alice</b>: again", bob.expect("4;<b>alice"));
        // Sends are counted from the Analytics log, so the key release can be shown to add none.
        int sent = chatSends();
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(sent, chatSends());
    }

    /**
     * Tracker.send writes each analytics hit with Log.v under tag Analytics, and Robolectric's
     * ShadowLog keeps those lines for this count.
     */
    private static int chatSends() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            n += item.msg.contains("MULTI/ONLINE/CHAT/SEND") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void invitationRefusedThenAccepted() throws IOException {
        Peer bob = servers.peer("bob");
        logIn("alice");

        // The same line from bob is used again below for the second invitation.
        bob.send("4;bob;alice");
        waitFor("the invitation", () -> view(R.id.llInvite).getVisibility() == View.VISIBLE);
        view(R.id.ibRefuse).performClick();
        // Refusing sends bob a line naming alice and hides the invitation bar at once, with no
        // wait.
        assertEquals("13;alice;", bob.expect("13;"));
        assertEquals(View.GONE, view(R.id.llInvite).getVisibility());

        bob.send("4;bob;alice");
        waitFor("the second invitation", () -> view(R.id.llInvite).getVisibility() == View.VISIBLE);
        view(R.id.ibAccept).performClick();
        assertTrue(bob.expect("14;").startsWith("14;alice;"));
    }

    @Test
    public void onlineGameFromInvitationToRematchAndBackToTheRoom() throws IOException {
        Peer bob = servers.peer("bob");
        logIn("alice");
        bob.send("4;bob;alice");
        waitFor("the invitation", () -> view(R.id.llInvite).getVisibility() == View.VISIBLE);
        view(R.id.ibAccept).performClick();
        bob.expect("14;alice;");

        // bob hosts: he sends his map, alice joins it and tells him she is in.
        String map = "Terra;100;100;20;1;30;bob::Mars;300;300;20;1;10;alice::Luna;200;600;15;1;10;alice::";
        bob.send("5;alice;16;bob;1:1:1;0:0:0;0:0:0;480x800x1.0;" + map);
        bob.expect("17;");
        bob.sendUdp("bob", "0;echo;");
        // Both conditions are needed so that later lookups of Mars never return null.
        waitFor("the game", () -> activity.getGame().getGameState() == GameState.IN_GAME
                && activity.getGame().findPlanetByName("Mars") != null);
        waitFor("alice's status in game", () -> servers.gameServer().getReceived("alice").contains("12;alice;2"));

        // An attack from bob over UDP takes Mars.
        bob.sendUdp("alice", "18;5;Terra;20;Mars;4;");
        waitFor("Mars taken", () -> {
            Planet mars = activity.getGame().findPlanetByName("Mars");
            return mars.getOwner().getName().equals("bob");
        });

        // bob wins: alice's side ends the game and sends her defeat to the server.
        bob.sendUdp("alice", "22;");
        waitFor("the defeat sent", () -> {
            for (String line : servers.gameServer().getReceived("alice")) {
                if (line.startsWith("8;alice;")) {
                    return true;
                }
            }
            return false;
        });
        // The game-over screen is started for a result; the shadow records it, and receiveResult
        // plays back that screen's answer.
        final ShadowActivity shadow = shadowOf(activity);
        waitFor("the game over screen", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent gameOver = shadow.getNextStartedActivityForResult().intent;

        // Rematch: alice asks, bob sends the new map, alice loads it and says she is ready.
        shadow.receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        // Lets the app handle the result before bob looks for its request.
        idle();
        assertTrue(bob.expect("29;").startsWith("29;"));
        bob.send("5;alice;30;480x800x1.0;Terra;100;100;20;1;30;alice::Vesta;300;300;20;1;10;bob::");
        bob.expect("17;");
        waitFor("the new map", () -> activity.getGame().findPlanetByName("Vesta") != null);
        assertEquals(GameState.IN_GAME, activity.getGame().getGameState());
        // Terra belongs to alice on this map, and her planets are owned by the HumanPlayer
        // singleton.
        assertSame(HumanPlayer.getInstance(), activity.getGame().findPlanetByName("Terra").getOwner());
        // Two, not five: none of the three planets of the first map may still count as drawn.
        assertEquals("only the new map is drawn", 2, drawnPlanets());

        // alice wins it; bob asks for the next rematch and alice makes its map: one start planet a
        // side, drawn alone, and a game that ends as the first one did.
        bob.sendUdp("alice", "23;");
        waitFor("the second game over screen", () -> shadow.peekNextStartedActivityForResult() != null);
        gameOver = shadow.getNextStartedActivityForResult().intent;
        // This time bob asks first; restartRequested turning true shows the app took his request
        // before alice answers.
        bob.send("5;alice;29;320;470");
        waitFor("bob's request", () -> MultiplayerManager.restartRequested);
        shadow.receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        idle();
        // With bob's request already in, alice builds the map herself and sends it at once.
        assertTrue(bob.expect("30;").endsWith("::"));
        // Because bob had already asked, no dialog 4 is left waiting for his answer.
        assertNull("no wait for an answer", GalaxIRActivity.dialogs.get(4));
        // Counted before bob's next line, so the wait below can tell a new status line from those
        // sent earlier.
        int statuses = Collections.frequency(servers.gameServer().getReceived("alice"), "12;alice;2");
        bob.send("5;alice;17;");
        waitFor("alice's status in the new game",
                () -> Collections.frequency(servers.gameServer().getReceived("alice"), "12;alice;2") > statuses);
        idle();
        assertEquals(GameState.IN_GAME, activity.getGame().getGameState());
        assertEquals(2, activity.getGame().getPlayers().size());
        assertEquals(1, HumanPlayer.getInstance().getUnits().size());
        assertEquals(activity.getGame().getPlanets().size(), drawnPlanets());
        bob.sendUdp("alice", "23;");
        waitFor("the third game over screen", () -> shadow.peekNextStartedActivityForResult() != null);
        gameOver = shadow.getNextStartedActivityForResult().intent;
        // The state stays IN_GAME_OVER while the game-over screen is open and before its result
        // comes back.
        assertEquals(GameState.IN_GAME_OVER, activity.getGame().getGameState());

        // Back to the room: bob is told over UDP and alice logs in again.
        shadow.receiveResult(gameOver, Activity.RESULT_CANCELED, new Intent());
        bob.expectUdp("20;");
        bob.expect("5;alice;");
        waitForRoom(activity);
        assertEquals(GameState.IN_MULTI_ROOM, activity.getGame().getGameState());
    }

    @Test
    public void invitingPlayerHostsTheGameAndKeepsThePeerInStep() throws Exception {
        Peer bob = servers.peer("bob");
        logIn("alice");
        view(R.id.tbArena).performClick();
        waitFor("the players", () -> {
            ListView lv = activity.findViewById(R.id.lvPlayers);
            return lv != null && lv.getAdapter().getCount() == 2;
        });
        ListView players = view(R.id.lvPlayers);
        // Builds bob's row from the adapter at position 1, since the list shows alice first.
        View bobsRow = players.getAdapter().getView(1, null, players);
        findButton(bobsRow, null).performClick();
        assertEquals("12;alice", bob.expect("12;"));

        // bob accepts: alice hosts, sends him her map and, once he is in, her planets' owners.
        bob.send("5;alice;14;bob;480;800;2:2:2;1:1:1;0:0:0;");
        assertTrue(bob.expect("16;alice;").contains(";bob::"));
        bob.sendUdp("bob", "0;echo;");
        bob.send("5;alice;17;");
        String sync = bob.expectUdp("41;");
        assertTrue(sync.contains(";alice;") && sync.contains(";bob;"));
        assertTrue(servers.gameServer().getReceived("alice").contains("12;alice;2"));

        // bob says he is in once more: the keep-alive starts again and the first one stops.
        Field timer = MultiplayerManager.class.getDeclaredField("keepAliveTimer");
        timer.setAccessible(true);
        Timer first = (Timer) timer.get(null);
        bob.send("5;alice;17;");
        // A different Timer in the field shows that bob's second line restarted the keep-alive.
        waitFor("the second keep-alive", () -> timer.get(null) != first);
        try {
            // A cancelled java.util.Timer throws IllegalStateException on schedule, so reaching
            // fail means the first timer was not cancelled.
            first.schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            fail("the first keep-alive still runs");
        } catch (IllegalStateException stopped) {
            // cancelled
        }
    }

    @Test
    public void pauseAndResumeSendThePlayersStatus() {
        logIn("alice");

        // Pausing through the Robolectric controller makes the app send a status line ending in 1.
        app.controller().pause();
        waitFor("status 1", () -> servers.gameServer().getReceived("alice").contains("12;alice;1"));
        app.controller().resume();
        waitFor("status 0 after the pause", () -> {
            List<String> lines = servers.gameServer().getReceived("alice");
            // Compares with the first 1 so that a 0 status sent before the pause does not count.
            return lines.lastIndexOf("12;alice;0") > lines.indexOf("12;alice;1");
        });
    }
}
