package com.soltara.galaxir.activity;

import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.logIn;
import static com.soltara.galaxir.AppTestSupport.prefs;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltara.galaxir.AppTestSupport.Peer;
import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.AppTestSupport.StandInServers;
import com.soltara.galaxir.R;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.multiplayer.TcpClient;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An online game over left on screen for two minutes ends the online game (TimeoutTask).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameOverTimeoutTest {

    @Rule(order = 0)
    public final StandInServers servers = new StandInServers();
    @Rule(order = 1)
    public final RunningApp app = new RunningApp();
    private GalaxIRActivity activity;

    @Test
    public void timeoutOfAnOnlineGameOverEndsTheOnlineGame() throws Exception {
        // commit() writes synchronously, so the value is stored before app.start() launches the
        // app.
        prefs().edit().putString("eximei", "secret").commit();
        // bob, logged in over TCP, his UDP endpoint known to the relay
        Peer bob = servers.peer("bob");
        bob.sendUdp("bob", "0;echo;");

        // alice logs in, accepts bob's invitation and plays the map he hosts
        activity = app.start();
        logIn(activity, "alice");
        // The invitation is sent only once the profile shows alice, so it reaches a client that is
        // already logged in.
        waitFor("the profile", () -> "alice".equals(((TextView) activity.findViewById(R.id.tvLogin)).getText().toString()));
        bob.send("4;bob;alice");
        waitFor("the invitation", () -> activity.findViewById(R.id.llInvite).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ibAccept).performClick();
        // The accept must reach bob before he sends the map message, so the test waits for the
        // reply first.
        bob.expect("14;alice;");
        bob.send("5;alice;16;bob;1:1:1;0:0:0;0:0:0;480x800x1.0;Terra;100;100;20;1;30;bob::Mars;300;300;20;1;10;alice::");
        bob.expect("17;");
        waitFor("the game", () -> activity.getGame().getGameState() == GameState.IN_GAME);

        // bob wins: the game over screen shows the online result
        bob.sendUdp("alice", "22;");
        waitFor("the game over", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // app.screen only creates the activity, which leaves room to change its fields before
        // setup() runs its lifecycle.
        ActivityController<GameOverActivity> overController = app.screen(GameOverActivity.class, intent);
        GameOverActivity over = overController.get();
        Field timeout = GameOverActivity.class.getDeclaredField("timeoutMillis");
        timeout.setAccessible(true);
        // Pins the real default of 120000 ms before it is replaced, so a changed default fails
        // here rather than passing unnoticed.
        assertEquals(120000, timeout.getInt(over));
        timeout.setInt(over, 300); // the two minutes, shortened
        // Must come after setInt, because the timer is expected to start during the lifecycle and
        // read the value then.
        overController.setup();
        // Not finishing right after setup shows that the later finish comes from the timer, not
        // from setup itself.
        assertFalse(over.isFinishing());

        waitFor("the timeout", over::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(over).getResultCode());
        Intent result = shadowOf(over).getResultIntent();
        // The "timeout" status is what tells the game that the screen closed by itself rather than
        // through one of its buttons.
        assertEquals("timeout", result.getStringExtra("status"));

        // back in the game: bob is told, alice leaves the server and the app closes
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
        bob.expectUdp("20;");
        assertFalse(TcpClient.getInstance().isConnected());
        assertTrue(activity.isFinishing());
    }
}
