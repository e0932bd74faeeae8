/*
 * Plays the Bluetooth duel against the app, with the test acting as the other device. It writes
 * messages into the app's socket input and reads what the app writes from its output. The link
 * socket comes from the app's listening server socket when the app hosts, or from the peer device
 * once the app connects as guest. Messages are code-first, ';'-separated lines ended by ";;".
 * sendToApp writes one at a time, and waitForApp searches an accumulated buffer. BluetoothManager
 * keeps its state in statics, so tearDown leaves any game and room and waits for the session to
 * return to 0.
 */
package com.soltara.galaxir.multiplayer;

import static com.soltara.galaxir.AppTestSupport.back;
import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.confirm;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.touch;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.DeviceListActivity;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.GameOverActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.graphics.Planet;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/**
 * The Bluetooth duel, one side played by the app and the other by the test through Robolectric's
 * Bluetooth shadows (adapter, server socket, socket streams).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDuelTest {

    /**
     * The peer's address, shared by the guest's pick and the device the app connects to, so both
     * name the same device.
     */
    private static final String PEER_ADDRESS = "00:11:22:33:44:55";

    @Rule
    public final RunningApp app = new RunningApp();
    private GalaxIRActivity activity;
    private BluetoothAdapter adapter;
    /**
     * The test's end of the link. It is set by hostAndAcceptPeer or after a guest connection, and
     * used by sendToApp and waitForApp.
     */
    private BluetoothSocket link;
    /**
     * Text read from the app but not yet matched. waitForApp consumes it up to and including each
     * message it returns.
     */
    private final StringBuilder fromApp = new StringBuilder();

    @Before
    public void setUp() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled before the app starts, so most tests skip the enable request.
        shadowOf(adapter).setEnabled(true);
        adapter.setName("alice-phone");
        shadowOf(adapter).setAddress("AA:BB:CC:DD:EE:FF");
        activity = app.start();
    }

    @After
    public void tearDown() throws Exception {
        // Leaves the game and the room as the player does, and lets DelayedResetTask put the
        // session back to 0, so that nothing of this test runs on into the next.
        if (GalaxIRActivity.getGame().isInState(GameState.IN_GAME)) {
            quitGame();
        }
        if (GalaxIRActivity.getGame().isInState(GameState.IN_BLUETOOTH_ROOM)) {
            back(activity);
        } else {
            // Outside the room, hosting is stopped directly rather than through Back.
            BluetoothManager.stopHosting();
        }
        waitFor("the session closed", () -> BluetoothManager.getState() == 0);
    }

    @Test
    public void roomOpensFromMultiplayerScreenEnablingBluetooth() throws Exception {
        // Disabled here so that opening the room must ask the system to enable Bluetooth with
        // request code 2 and show dialog 9 meanwhile.
        shadowOf(adapter).setEnabled(false);
        clickBluetoothWithLogin("alice");

        ShadowActivity.IntentForResult enable = startedForResult(2);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        assertTrue(GalaxIRActivity.dialogs.get(9).isShowing());

        shadowOf(adapter).setEnabled(true);
        // Enabling the adapter before sending RESULT_OK lets the app go on into the room and drop
        // dialog 9.
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null);
        idle();

        assertTrue(GalaxIRActivity.getGame().isInState(GameState.IN_BLUETOOTH_ROOM));
        assertNotNull(activity.findViewById(R.id.btnCreateGame));
        assertNull(GalaxIRActivity.dialogs.get(9));
    }

    @Test
    public void hostAcceptsPeerNamesAreExchangedAndChatCrosses() throws Exception {
        openRoom("alice");
        hostAndAcceptPeer();

        // Once connected, the host sends its name first, and only the host gets a visible start
        // button.
        waitForApp("37;alice;");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStartGame).getVisibility());

        sendToApp("37;bob;");
        waitFor("the peer's name", () -> "bob".equals(GalaxIRActivity.getGame().getOpponentName()));

        // the room's chat runs over the same link
        ((EditText) activity.findViewById(R.id.etChat)).setText("hello bob");
        activity.findViewById(R.id.btnSend).performClick();
        // Chat lines go out as code 1, the sender's login and the text. The peer's line is shown
        // as the name, a colon and the text.
        waitForApp("1;alice;hello bob");
        sendToApp("1;bob;let's play");
        TextView chat = (TextView) activity.findViewById(R.id.tvChat);
        waitFor("bob's whole line", () -> chat.getText().toString().contains("bob: let's play"));

        // Closing the game drops the link; a line sent before the session is back at 0 goes nowhere.
        activity.findViewById(R.id.btnCreateGame).performClick();
        ((EditText) activity.findViewById(R.id.etChat)).setText("bye");
        activity.findViewById(R.id.btnSend).performClick();
        waitForSessionClosed();
    }

    @Test
    public void peerClosingTheLinkEndsTheSession() throws Exception {
        openRoom("alice");
        hostAndAcceptPeer();
        sendToApp("37;bob;");

        // Closing the feeder ends the app's reads from the link, which ends the session and the
        // hosting.
        shadowOf(link).getInputStreamFeeder().close();
        waitForSessionClosed();
        assertFalse(BluetoothManager.isHosting());
    }

    @Test
    public void guestPicksDeviceInDeviceListAndConnects() throws Exception {
        // A bonded device appears in the picker's paired list as its name, a newline and its
        // address.
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("01:02:03:04:05:06");
        shadowOf(paired).setName("carol");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        openRoom("alice");

        activity.findViewById(R.id.btnJoinGame).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(3);

        ActivityController<DeviceListActivity> list = app.screen(DeviceListActivity.class, pick.intent).setup();
        DeviceListActivity picker = list.get();
        ListView pairedList = (ListView) picker.findViewById(R.id.paired_devices);
        assertEquals("carol\n01:02:03:04:05:06", pairedList.getAdapter().getItem(0));

        // Scanning starts discovery, and a found broadcast then adds the peer to the new devices
        // list.
        picker.findViewById(R.id.button_scan).performClick();
        assertTrue(adapter.isDiscovering());
        BluetoothDevice peer = ShadowBluetoothDevice.newInstance(PEER_ADDRESS);
        shadowOf(peer).setName("bob");
        picker.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, peer));
        idle();

        ListView found = (ListView) picker.findViewById(R.id.new_devices);
        // populateItems builds the list's rows so that performItemClick has an item to click.
        shadowOf(found).populateItems();
        assertEquals("bob\n" + PEER_ADDRESS, found.getAdapter().getItem(0));
        shadowOf(found).performItemClick(0);
        // Clicking an entry finishes the picker with the device's address in the result.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(PEER_ADDRESS, result.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));

        // The picker's result code and intent go to the main activity as the answer to request 3.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), result);
        // State 3 is the value every connection wait in this class accepts as connected.
        waitFor("the connection", () -> BluetoothManager.getState() == 3);
        // The test's end of the link is the peer device's socket for the app's service UUID.
        link = peer.createRfcommSocketToServiceRecord(BluetoothManager.sppUuid);
        waitForApp("37;alice;");
        // The guest also sends its name first, but gets no start button.
        assertEquals(View.GONE, activity.findViewById(R.id.btnStartGame).getVisibility());
    }

    @Test
    public void aScanThatFindsNothingListsAnEntryThatPicksNoDevice() {
        DeviceListActivity picker = app.screen(DeviceListActivity.class, new Intent()).setup().get();
        picker.findViewById(R.id.button_scan).performClick();
        // Discovery ending with nothing found leaves one entry, the none-found text, and clicking
        // it must not finish the picker.
        picker.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        ListView found = (ListView) picker.findViewById(R.id.new_devices);
        shadowOf(found).populateItems();
        assertEquals(picker.getString(R.string.none_found), found.getAdapter().getItem(0));
        shadowOf(found).performItemClick(0);
        assertFalse(picker.isFinishing());
    }

    @Test
    public void hostStartsGameSendingItsMapAndCountsDownWhenGuestIsReady() throws Exception {
        openRoom("alice");
        hostAndAcceptPeer();
        sendToApp("37;bob;");
        waitFor("the peer's name", () -> "bob".equals(GalaxIRActivity.getGame().getOpponentName()));

        activity.findViewById(R.id.btnStartGame).performClick();
        idle();
        // The start message ends with the serialized map as its last field, followed by the
        // terminator.
        String start = waitForApp("38;");
        String map = GalaxIRActivity.getGame().serializePlanets();
        assertTrue(start, start.endsWith(";" + map + ";;"));
        // Dialog 6 shows while the host waits for the guest. The guest's 39 replaces it with
        // countdown dialog 12.
        assertTrue(GalaxIRActivity.dialogs.get(6).isShowing());

        sendToApp("39");
        waitFor("the countdown", () -> GalaxIRActivity.dialogs.get(6) == null && GalaxIRActivity.dialogs.get(12) != null);
        waitForCountdown();
    }

    @Test
    public void guestJoinsFromReceivedMapAndAttacksCross() throws Exception {
        joinGameAsGuest();
        GameModel game = GalaxIRActivity.getGame();
        // Planets are looked up by the names in the map this test sent, and their owners come from
        // each planet's last field.
        Planet alpha = game.findPlanetByName("Alpha");
        Planet beta = game.findPlanetByName("Beta");
        assertEquals("bob", alpha.getOwner().getName());
        assertEquals("alice", beta.getOwner().getName());
        waitForCountdown();

        // The player sends Beta's ships to Alpha: the attack goes to the peer.
        View board = ((ViewGroup) activity.findViewById(R.id.fl_game)).getChildAt(0);
        // The board is the game frame's first child. Tapping our planet and then the peer's sends
        // an attack message naming both.
        tap(board, beta);
        tap(board, alpha);
        String attack = waitForApp("18;");
        assertTrue(attack, attack.contains(";Alpha;") && attack.contains(";Beta;"));

        // The peer sends half of Alpha's 10 ships to Beta: Alpha launches them here.
        sendToApp("18;50;Beta;" + beta.getPower() + ";Alpha;10;");
        waitFor("Alpha's ships launched", () -> alpha.getPower() < 10);
    }

    @Test
    public void gameOverRestartAndLeavingTheRoom() throws Exception {
        ShadowActivity.IntentForResult over = hostAGameThePeerLoses();

        // Restart: the peer is asked, and once it asks too, the host sends a new map.
        GameOverActivity screen = app.screen(GameOverActivity.class, over.intent).setup().get();
        screen.findViewById(R.id.btnRestart).performClick();
        shadowOf(activity).receiveResult(over.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        // The host asks the peer for a rematch, and the peer's own request lets the host send a
        // new map.
        waitForApp("40;");
        sendToApp("40");
        waitForApp("38;");

        // Back in game asks to quit (dialog 7); its yes returns to the room and tells the peer.
        quitGame();
        // Confirming the quit sends message 20 to the peer and returns to the room.
        waitForApp("20;");
        assertTrue(GalaxIRActivity.getGame().isInState(GameState.IN_BLUETOOTH_ROOM));

        // Back in the room leaves it: the main menu, and the session closes.
        back(activity);
        assertTrue(GalaxIRActivity.getGame().isInState(GameState.IN_MAIN_MENU));
        // Leaving the room also stops hosting.
        assertFalse(BluetoothManager.isHosting());
        waitForSessionClosed();
    }

    @Test
    public void peerAsksForTheRematchFirst() throws Exception {
        ShadowActivity.IntentForResult over = hostAGameThePeerLoses();

        // The peer's request is shown; the host's restart then sends the new map at once.
        sendToApp("40");
        // A peer request that arrives first is shown as a toast, and the host's restart then sends
        // the map without asking again.
        waitFor("bob's request", () -> "bob wants a rematch.".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(activity).receiveResult(over.intent, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        idle();
        waitForApp("38;");
    }

    @Test
    public void settingsTabChoicesApply() throws Exception {
        openRoom("alice");
        activity.findViewById(R.id.tbSettings).performClick();
        idle();
        GameModel game = GalaxIRActivity.getGame();
        Spinner own = (Spinner) activity.findViewById(R.id.spColor1);
        Spinner remote = (Spinner) activity.findViewById(R.id.spColor2);

        // Taking the peer's colour moves the peer's on by one.
        int taken = remote.getSelectedItemPosition();
        // Example: the peer has colour 3. Taking 3 moves the peer to (3 + 1) % 4 = 0, both in the
        // model and in the peer's spinner.
        own.setSelection(taken);
        idle();
        assertEquals(taken, game.getPlayerColor());
        assertEquals((taken + 1) % 4, game.getRemotePlayerColor());
        assertEquals((taken + 1) % 4, remote.getSelectedItemPosition());

        // Bluetooth auto-off: leaving the room turns the adapter off.
        CheckBox autoOff = (CheckBox) activity.findViewById(R.id.cbBtAutoOff);
        // With auto-off checked, leaving the room turns the adapter off.
        autoOff.setChecked(true);
        assertTrue(game.isAutoBtOff());
        back(activity);
        assertFalse(adapter.isEnabled());
    }

    /** Joins bob's game: connects as guest, then bob sends his map. */
    private void joinGameAsGuest() throws Exception {
        openRoom("alice");
        activity.findViewById(R.id.btnJoinGame).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(3);
        BluetoothDevice peer = ShadowBluetoothDevice.newInstance(PEER_ADDRESS);
        // Hands the address back as the picker would, without opening it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, PEER_ADDRESS));
        waitFor("the connection", () -> BluetoothManager.getState() == 3);
        link = peer.createRfcommSocketToServiceRecord(BluetoothManager.sppUuid);
        waitForApp("37;alice;");
        sendToApp("37;bob;");

        // The map line carries a screen format, the app's version name and the planets. Planets
        // are separated by '::', each starting with its name and ending with its owner's login,
        // which the ownership checks rely on.
        sendToApp("38;480x800x1.5;" + ScreenController.versionName + ";"
                + "Alpha;100.0;200.0;30.0;1;20;bob::Beta;300.0;600.0;30.0;1;20;alice::");
        // The guest answers a received map with 39 once it has built the game.
        waitForApp("39;");
    }

    /** Hosts bob's game and starts it; bob loses: the game over screen that this side starts. */
    private ShadowActivity.IntentForResult hostAGameThePeerLoses() throws Exception {
        openRoom("alice");
        hostAndAcceptPeer();
        sendToApp("37;bob;");
        activity.findViewById(R.id.btnStartGame).performClick();
        idle();
        waitForApp("38;");
        sendToApp("39");
        waitForCountdown();

        // The peer lost: this side wins, says so, and shows the game over screen.
        sendToApp("23;");
        waitForApp("22;");
        return startedForResult(1);
    }

    /** The session back at 0 and its closing dialog (11) gone, as DelayedResetTask leaves them. */
    private void waitForSessionClosed() {
        waitFor("the session closed", () -> BluetoothManager.getState() == 0 && GalaxIRActivity.dialogs.get(11) == null);
    }

    /** The 3-2-1 countdown (dialog 12) ends by starting the game. */
    private void waitForCountdown() throws Exception {
        waitFor("the game after the countdown", () -> !GalaxIRActivity.dialogs.get(12).isShowing()
                && GalaxIRActivity.getGame().isInState(GameState.IN_GAME));
    }

    /**
     * Back in game only asks, and confirming dialog 7 leaves the game.
     */
    private void quitGame() {
        back(activity);
        confirm(GalaxIRActivity.dialogs.get(7));
    }

    /**
     * Press and release on the same planet centre select it, and the looper then runs so the tap
     * is handled.
     */
    private void tap(View board, Planet planet) {
        touch(board, MotionEvent.ACTION_DOWN, planet.getCenterX(), planet.getCenterY());
        touch(board, MotionEvent.ACTION_UP, planet.getCenterX(), planet.getCenterY());
        idle();
    }

    private void clickBluetoothWithLogin(String login) {
        click(activity, R.id.btnMulti);
        ((EditText) activity.findViewById(R.id.etLogin)).setText(login);
        click(activity, R.id.btnBluetooth);
    }

    private void openRoom(String login) {
        clickBluetoothWithLogin(login);
        assertEquals(GameState.IN_BLUETOOTH_ROOM, GalaxIRActivity.getGame().getGameState());
    }

    private void hostAndAcceptPeer() throws Exception {
        // Creating a game asks for discoverability and starts the accept thread.
        activity.findViewById(R.id.btnCreateGame).performClick();
        idle();
        Intent discoverable = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
        assertTrue(BluetoothManager.isHosting());

        BluetoothDevice peer = ShadowBluetoothDevice.newInstance(PEER_ADDRESS);
        // deviceConnected makes the app's accept return and gives the test the other end of the
        // new link.
        link = shadowOf(listeningSocket()).deviceConnected(peer);
        waitFor("the connection", () -> BluetoothManager.getState() == 3);
    }

    /** Waits for the activity the app starts for this request code (from any of its threads). */
    private ShadowActivity.IntentForResult startedForResult(int requestCode) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor("the activity for request " + requestCode, () -> {
            // Each poll drains every queued start and keeps the last one with this code. The
            // others are dropped, so a later call cannot find them.
            for (ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                    started != null; started = shadowOf(activity).getNextStartedActivityForResult()) {
                if (started.requestCode == requestCode) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The server socket the app listens on (the accept thread's). */
    private static BluetoothServerSocket listeningSocket() throws Exception {
        // Reads the private static acceptThread and then its serverSocket field, which only exists
        // while the app is hosting.
        Field thread = BluetoothManager.class.getDeclaredField("acceptThread");
        thread.setAccessible(true);
        Object accept = thread.get(null);
        Field socket = accept.getClass().getDeclaredField("serverSocket");
        socket.setAccessible(true);
        return (BluetoothServerSocket) socket.get(accept);
    }

    private void sendToApp(String message) throws Exception {
        // One read of the app is one message: each is written once the app has taken the last.
        InputStream appSide = link.getInputStream();
        // available() reaches 0 once the app's reader has taken everything written so far.
        waitFor("the app to read its last message", () -> appSide.available() == 0);
        // Adds the ";;" terminator by which the app splits its reads into messages.
        shadowOf(link).getInputStreamFeeder().write((message + ";;").getBytes(StandardCharsets.UTF_8));
        shadowOf(link).getInputStreamFeeder().flush();
        waitFor("the app to read " + message, () -> appSide.available() == 0);
        // Runs whatever the app posted to the main thread while handling the message.
        idle();
    }

    /** Waits until the app has written a message starting with prefix, and returns it. */
    private String waitForApp(String prefix) throws Exception {
        InputStream sink = shadowOf(link).getOutputStreamSink();
        String[] found = new String[1];
        waitFor("a message " + prefix + " from the app", () -> {
            // Drains every byte the app has written into fromApp, which may then hold several
            // messages.
            while (sink.available() > 0) {
                byte[] b = new byte[sink.available()];
                int n = sink.read(b);
                fromApp.append(new String(b, 0, n, StandardCharsets.UTF_8));
            }
            int at = fromApp.indexOf(prefix);
            if (at < 0) {
                return false;
            }
            // Every message ends with ";;", after the message's own trailing ';' if any.
            int end = fromApp.indexOf(";;", at);
            if (end < 0) {
                return false;
            }
            while (end + 2 < fromApp.length() && fromApp.charAt(end + 2) == ';') {
                end++;
            }
            found[0] = fromApp.substring(at, end + 2);
            // Deletes through the returned message, which also drops any earlier unmatched text.
            fromApp.delete(0, end + 2);
            return true;
        });
        return found[0];
    }
}
