package com.soltara.galaxir.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.soltara.galaxir.R;
import com.soltara.galaxir.ServerAddress;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.stub.GameServer;
import com.soltara.galaxir.stub.PushServer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18, push notifications, from the start against the stand-in game and push servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private GameServer server;
    private PushServer pushServer;
    private GalaxIRActivity activity;
    private Socket peer;

    @Before
    public void startServers() throws IOException {
        server = GameServer.start();
        pushServer = PushServer.start();
        prefs().edit().putString("ENVIRONMENT", ServerAddress.LOCAL.name()).putString("eximei", "secret").commit();
    }

    @After
    public void stopServers() throws IOException {
        if (peer != null) {
            peer.close();
        }
        TcpClient.getInstance().close();
        pushServer.stop();
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("GalaxIRUserPrefs", Context.MODE_PRIVATE);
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void logIn(String login) {
        activity = Robolectric.buildActivity(GalaxIRActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnMulti).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etLogin)).setText(login);
        activity.findViewById(R.id.btnOnline).performClick();
        waitFor("the room", () -> activity.findViewById(R.id.tbSettings) != null);
    }

    // Another device registering its id with the push server, as its app does.
    private void registerDevice(String registrationId, String username) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerAddress.LOCAL.getUrl()
                + "/notifications/clients/register/" + registrationId + "/" + username).openConnection();
        c.setRequestMethod("PUT");
        assertEquals(200, c.getResponseCode());
    }

    private Notification receive(String notif) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notif", notif);
        new GcmBroadcastReceiver().onReceive(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void notificationModeRegistersAndDisabledUnregisters() {
        logIn("alice");
        activity.findViewById(R.id.tbSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner mode = activity.findViewById(R.id.spPushNotifications);

        mode.setSelection(0);
        waitFor("the registration", () -> pushServer.getRegistrations().containsValue("alice"));
        String registrationId = GcmRegistrar.getStoredRegistrationId(activity);
        assertEquals("alice", pushServer.getRegistrations().get(registrationId));

        mode.setSelection(2);
        waitFor("the unregistration", () -> pushServer.getRegistrations().isEmpty());
    }

    @Test
    public void wipeDataUnregisters() throws IOException {
        activity = Robolectric.buildActivity(GalaxIRActivity.class).setup().get();
        new GcmRegistrar().storeRegistrationId(activity, "device-1");
        registerDevice("device-1", "alice");

        activity.findViewById(R.id.btnSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvWipeAllData).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) GalaxIRActivity.dialogs.get(18)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the unregistration", () -> pushServer.getRegistrations().isEmpty());
    }

    @Test
    public void invitingAnAwayPlayerSendsTheChallenge() throws IOException {
        registerDevice("bobs-device", "bob");
        peer = new Socket("127.0.0.1", ServerAddress.LOCAL.getPort());
        Writer out = new OutputStreamWriter(peer.getOutputStream(), "UTF-8");
        out.write("0;bob:bob;pass;1.0;fr;0\n12;bob;1\n");
        out.flush();
        logIn("alice");

        activity.findViewById(R.id.tbArena).performClick();
        waitFor("bob in the arena", () -> ((ListView) activity.findViewById(R.id.lvPlayers)).getAdapter().getCount() == 2);
        ListView players = activity.findViewById(R.id.lvPlayers);
        View bobRow = players.getAdapter().getView(1, null, players);
        findButton(bobRow).performClick();

        waitFor("the challenge", () -> pushServer.getDelivered().size() == 1);
        assertEquals("bobs-device", pushServer.getDelivered().get(0).registrationId);
        assertTrue(pushServer.getDelivered().get(0).notif.contains("\"data\":\"alice\""));
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button b = findButton(((ViewGroup) view).getChildAt(i));
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void receivedChallengeNotificationOpensTheAppWhichLogsIn() throws IOException {
        prefs().edit().putString("login", "alice").commit();
        registerDevice("alices-device", "alice");
        new URL(ServerAddress.LOCAL.getUrl() + "/notifications/send/alice/bob").openStream().close();

        Notification notification = receive(pushServer.getDelivered().get(0).notif);
        assertNotNull(notification);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GalaxIRActivity.class.getName(), open.getComponent().getClassName());

        activity = Robolectric.buildActivity(GalaxIRActivity.class, open).setup().get();
        waitFor("the login", () -> !server.getReceived("alice").isEmpty());
        assertTrue(server.getReceived("alice").get(0).startsWith("0;alice:alice;secret;"));
    }

    @Test
    public void unknownMessageCodePostsNothing() {
        assertNull(receive("{\"code\":7,\"data\":\"bob\"}"));
    }
}
