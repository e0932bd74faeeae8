/*
 * Checks the push notification paths end to end against the test game and push servers. It covers
 * registering and unregistering this device's id from the settings, unregistering on a data wipe,
 * sending a challenge to a player away from the arena, and a received push opening the app and
 * logging in. The servers rule is ordered outside the app rule, so the servers are up before the
 * app starts. receive hands a message to the broadcast receiver and runs the intent service it
 * starts, returning the notification posted under id 1.
 */
package com.soltara.galaxir.gcm;

import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.confirm;
import static com.soltara.galaxir.AppTestSupport.findButton;
import static com.soltara.galaxir.AppTestSupport.prefs;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.soltara.galaxir.AppTestSupport;
import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.AppTestSupport.StandInServers;
import com.soltara.galaxir.R;
import com.soltara.galaxir.ServerAddress;
import com.soltara.galaxir.activity.GalaxIRActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notifications, from the start against the stand-in game and push servers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Rule order 0 wraps order 1, so the servers start before the app and close after it.
     */
    @Rule(order = 0)
    public final StandInServers servers = new StandInServers();
    @Rule(order = 1)
    public final RunningApp app = new RunningApp();
    private GalaxIRActivity activity;

    /**
     * Every test gets a stored password, which the last test expects to find in the login line.
     */
    @Before
    public void storePassword() {
        prefs().edit().putString("eximei", "secret").commit();
    }

    private void logIn(String login) {
        activity = app.start();
        AppTestSupport.logIn(activity, login);
    }

    // Another device registering its id with the push server, as its app does.
    private void registerDevice(String registrationId, String username) throws IOException {
        // A PUT on the register path with the id and login, answered with 200, records the pairing
        // on the push server without going through the app.
        HttpURLConnection c = (HttpURLConnection) new URL(ServerAddress.LOCAL.getUrl()
                + "/notifications/clients/register/" + registrationId + "/" + username).openConnection();
        c.setRequestMethod("PUT");
        assertEquals(200, c.getResponseCode());
    }

    private Notification receive(String notif) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("notif", notif);
        // The receiver only starts the service, so the started intent is read back and the service
        // is built and run on it directly.
        new GcmBroadcastReceiver().onReceive(app, message);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        // getNotification(1) is null when the service posts nothing, which
        // unknownMessageCodePostsNothing relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void notificationModeRegistersAndDisabledUnregisters() {
        logIn("alice");
        click(activity, R.id.tbSettings);
        Spinner mode = activity.findViewById(R.id.spPushNotifications);

        // Spinner position 0 makes the app register with the push server and position 2 makes it
        // unregister. Both finish asynchronously, hence the waits.
        mode.setSelection(0);
        waitFor("the registration", () -> servers.pushServer().getRegistrations().containsValue("alice"));
        String registrationId = GcmRegistrar.getStoredRegistrationId(activity);
        assertEquals("alice", servers.pushServer().getRegistrations().get(registrationId));

        mode.setSelection(2);
        waitFor("the unregistration", () -> servers.pushServer().getRegistrations().isEmpty());
    }

    @Test
    public void wipeDataUnregisters() throws IOException {
        activity = app.start();
        // The id is stored locally and registered on the server, so the wipe has a registration to
        // remove.
        new GcmRegistrar().storeRegistrationId(activity, "device-1");
        registerDevice("device-1", "alice");

        click(activity, R.id.btnSettings);
        click(activity, R.id.tvWipeAllData);
        // Dialog 18 is the wipe's confirmation.
        confirm(GalaxIRActivity.dialogs.get(18));

        waitFor("the unregistration", () -> servers.pushServer().getRegistrations().isEmpty());
    }

    @Test
    public void invitingAnAwayPlayerSendsTheChallenge() throws IOException {
        registerDevice("bobs-device", "bob");
        servers.peer("bob").send("12;bob;1");
        logIn("alice");

        activity.findViewById(R.id.tbArena).performClick();
        // Two rows: this player and the other login, whose row button sends the invitation.
        waitFor("bob in the arena", () -> ((ListView) activity.findViewById(R.id.lvPlayers)).getAdapter().getCount() == 2);
        ListView players = activity.findViewById(R.id.lvPlayers);
        View bobRow = players.getAdapter().getView(1, null, players);
        findButton(bobRow, null).performClick();

        waitFor("the challenge", () -> servers.pushServer().getDelivered().size() == 1);
        assertEquals("bobs-device", servers.pushServer().getDelivered().get(0).registrationId);
        // The delivered push goes to the other login's device and carries the inviter's login in
        // its data field.
        assertTrue(servers.pushServer().getDelivered().get(0).notif.contains("\"data\":\"alice\""));
    }

    @Test
    public void receivedChallengeNotificationOpensTheAppWhichLogsIn() throws IOException {
        prefs().edit().putString("login", "alice").commit();
        registerDevice("alices-device", "alice");
        // Asks the server to send a push, whose first delivery goes to the device registered
        // above.
        new URL(ServerAddress.LOCAL.getUrl() + "/notifications/send/alice/bob").openStream().close();

        Notification notification = receive(servers.pushServer().getDelivered().get(0).notif);
        assertNotNull(notification);
        // Tapping the notification opens the main activity, and starting the app with that intent
        // must log in with the stored login and password.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GalaxIRActivity.class.getName(), open.getComponent().getClassName());

        activity = app.start(open);
        waitFor("the login", () -> !servers.gameServer().getReceived("alice").isEmpty());
        assertTrue(servers.gameServer().getReceived("alice").get(0).startsWith("0;alice:alice;secret;"));
    }

    @Test
    public void unknownMessageCodePostsNothing() {
        // A code the service does not handle posts no notification.
        assertNull(receive("{\"code\":7,\"data\":\"bob\"}"));
    }
}
