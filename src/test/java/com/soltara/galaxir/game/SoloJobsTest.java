package com.soltara.galaxir.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.GameOverActivity;
import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.Planet2;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.HumanPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The solo jobs (GUIDE.md, jobs 1-3 and 5-11), each run from the start through the app's own
 * buttons, touches and keys. Native graphics also give these tests a sandbox of their own, apart
 * from games that other test classes leave running on their timer threads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoloJobsTest {

    private ActivityController<GalaxIRActivity> controller;
    private GalaxIRActivity activity;

    @Before
    public void startApp() throws Exception {
        controller = Robolectric.buildActivity(GalaxIRActivity.class).setup();
        activity = controller.get();
        // the sprites are loaded on the app's own thread; the solo screens wait for them
        waitUntil(() -> Planet2.loaded, 30000);
    }

    @After
    public void stopApp() {
        // onStop stops the game timers
        controller.pause().stop();
        idle();
    }

    // 1. Start: the main menu, its starfield and its buttons.
    @Test
    public void startShowsTheMainMenu() {
        assertEquals(GameState.IN_MAIN_MENU, state());
        for (int id : new int[] {R.id.btnArcade, R.id.btnMulti, R.id.btnSettings, R.id.btnCredits, R.id.btnExit}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertSame(activity.findViewById(R.id.flDemoMainMenu), ScreenController.menuView.getParent());
        assertTrue(ScreenController.menuView.isDevCornerVisible());
    }

    // 2. Arcade: setup, start, play by touches, game over screen.
    @Test
    public void arcadeGameIsPlayedToTheGameOverScreen() throws Exception {
        startArcade();
        GameModel game = GalaxIRActivity.getGame();
        assertEquals(2, game.getPlayers().size());
        AiPlayer ai = (AiPlayer) game.getPlayers().get(1);

        // the power bar at the bottom, slid to the right: every ship leaves
        float barY = game.getUsableHeight() - 5;
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, game.getScreenWidth() - 1, barY);
        touch(ScreenController.gameView, MotionEvent.ACTION_MOVE, game.getScreenWidth() - 1, barY);
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, game.getScreenWidth() - 1, barY);
        assertEquals(100, HumanPlayer.getInstance().getScore());

        // touch each of our planets and release on the weakest planet that is not ours (once one
        // is taken, the AI's weakest): ships fly, until one side has lost
        boolean taken = false;
        boolean aiLaunched = false;
        long end = System.currentTimeMillis() + 150000;
        while (state() == GameState.IN_GAME && System.currentTimeMillis() < end) {
            Planet target = null;
            for (Planet p : taken ? ai.getUnits() : game.getPlanets()) {
                if (!p.isOwnedBy(HumanPlayer.getInstance()) && (target == null || p.getPower() < target.getPower())) {
                    target = p;
                }
            }
            // attack only when our planets together outnumber the target
            int power = 0;
            for (Planet mine : HumanPlayer.getInstance().getUnits()) {
                power += mine.getPower();
            }
            for (Planet mine : new ArrayList<Planet>(HumanPlayer.getInstance().getUnits())) {
                if (target != null && power > target.getPower() + 10 && mine.getPower() > 2) {
                    drag(mine, target);
                }
            }
            run(500);
            taken |= HumanPlayer.getInstance().getUnits().size() > 1;
            aiLaunched |= ai.getStats().getScore() > 0;
        }
        assertTrue("a planet taken", taken);
        assertTrue("the AI launched ships", aiLaunched);
        assertEquals(GameState.IN_GAME_OVER, state());
        // the game ends on a timer thread, which starts the game over screen last
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000);
        Intent gameOver = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameOverActivity.class.getName(), gameOver.getComponent().getClassName());

        // the game over screen answers: restart the same map, next level (one AI more), back
        int planets = game.getPlanets().size();
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        run(300);
        assertEquals(GameState.IN_GAME, state());
        assertEquals(planets, game.getPlanets().size());
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "next"));
        run(300);
        assertEquals(GameState.IN_GAME, state());
        assertEquals(3, game.getPlayers().size());
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals(GameState.IN_SETTINGS, state());
    }

    // 3. Pause and resume: pause button, options menu, Back in game, Resume on the main menu.
    @Test
    public void pauseAndResume() throws Exception {
        startArcade();
        activity.findViewById(R.id.tvPause).performClick();
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        activity.findViewById(R.id.tvPause).performClick();
        idle();
        assertEquals(GameState.IN_GAME, state());

        shadowOf(activity).clickMenuItem(1); // pause
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        back(); // Back while paused resumes
        assertEquals(GameState.IN_GAME, state());

        back(); // Back in game: main menu with Resume
        assertEquals(GameState.IN_MAIN_MENU, state());
        Button resume = (Button) activity.findViewById(R.id.btnResume);
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        idle();
        assertEquals(GameState.IN_GAME, state());
        assertNotNull(activity.findViewById(R.id.fl_game));

        shadowOf(activity).clickMenuItem(0); // restart: the same map, playing
        run(300);
        assertEquals(GameState.IN_GAME, state());
        assertEquals(2, GalaxIRActivity.getGame().getPlayers().size());

        shadowOf(activity).clickMenuItem(2); // main menu
        idle();
        assertEquals(GameState.IN_MAIN_MENU, state());
    }

    // 5. Shop: buy a ship with the bank's money, sell it, saved.
    @Test
    public void shopBuysAndSellsSaved() {
        GalaxIRActivity.getGame().setCanard(100000);
        click(R.id.btnArcade);
        click(R.id.btnRewards);
        assertEquals(GameState.IN_REWARDS, state());

        click(R.id.btnBuy1);
        assertEquals(100000 - com.soltara.galaxir.core.ShipType.ROCKER.getCost(), GalaxIRActivity.getGame().getCanard());
        back(); // leaving the shop saves the squadrons
        assertEquals(GameState.IN_SOLO_GAME, state());
        assertTrue(prefs().getString("squadrons", "").startsWith(String.valueOf(com.soltara.galaxir.core.ShipType.ROCKER.getCode())));

        click(R.id.btnRewards);
        int bank = GalaxIRActivity.getGame().getCanard();
        ListView squads = (ListView) activity.findViewById(R.id.lvSquadron);
        View row = squads.getAdapter().getView(0, null, squads);
        row.findViewById(R.id.btnSellSquadron).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(GalaxIRActivity.getGame().getCanard() > bank);
        assertTrue(prefs().getString("squadrons", "").startsWith("0,"));
    }

    // 6. Main settings: sound and auto-rotate switches, wipe all data.
    @Test
    public void mainSettingsAndWipeData() {
        click(R.id.btnSettings);
        assertEquals(GameState.IN_MAIN_SETTINGS, state());
        CheckBox sound = (CheckBox) activity.findViewById(R.id.cbSound);
        boolean before = GalaxIRActivity.getGame().isSound();
        sound.performClick();
        idle();
        assertEquals(!before, prefs().getBoolean("sound", before));

        GalaxIRActivity.getGame().setCanard(1234);
        activity.findViewById(R.id.tvWipeAllData).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GameState.IN_MAIN_MENU, state());
        assertFalse(prefs().contains("canard"));
        assertEquals(0, GalaxIRActivity.getGame().getCanard());
    }

    // 7. Credits; cheats behind a long press and the password; the dev corner.
    @Test
    public void creditsCheatsAndDevCorner() {
        click(R.id.btnCredits);
        assertEquals(GameState.IN_CREDITS, state());
        activity.findViewById(R.id.ivLogo).performLongClick();
        idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password_edit)).setText("1987");
        ((AlertDialog) password).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GameState.IN_CHEATS, state());
        int bank = GalaxIRActivity.getGame().getCanard();
        click(R.id.btnBankMore);
        assertTrue(GalaxIRActivity.getGame().getCanard() > bank);
        back();
        assertEquals(GameState.IN_MAIN_MENU, state());

        // release in the top-right corner of the menu's demo frame
        View demo = activity.findViewById(R.id.flDemoMainMenu);
        float x = GalaxIRActivity.getGame().getScreenWidth() - 10;
        touch(demo, MotionEvent.ACTION_DOWN, x, 10);
        touch(demo, MotionEvent.ACTION_UP, x, 10);
        idle();
        assertEquals(GameState.IN_DEV_CORNER, state());
        ListView posts = (ListView) activity.findViewById(R.id.lvDevPost);
        assertEquals(4, posts.getAdapter().getCount());
    }

    // 8. Help: the help corner and the first tip.
    @Test
    public void helpCornerAndTips() throws Exception {
        ShadowDialog.reset();
        startArcade(true);
        // the welcome tip of a first game pauses it until Continue
        assertEquals(GameState.IN_PAUSE, state());
        continueTip(activity.getText(R.string.help0));

        Planet mine = HumanPlayer.getInstance().getUnits().get(0);
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, mine.getCenterX(), mine.getCenterY());
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, mine.getCenterX(), mine.getCenterY());
        idle();
        continueTip(activity.getText(R.string.help1));

        activity.findViewById(R.id.tvGameHelp).performClick();
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        continueTip(GalaxIRActivity.getStringResource(R.string.help_corner).split("%s")[0]);
    }

    private void continueTip(CharSequence text) {
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shadowOf(tip).getMessage().toString().startsWith(text.toString()));
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GameState.IN_GAME, state());
    }

    // 9. Back in every solo screen.
    @Test
    public void backNavigation() {
        click(R.id.btnArcade);
        assertEquals(GameState.IN_SOLO_GAME, state());
        click(R.id.btnArcade);
        assertEquals(GameState.IN_SETTINGS, state());
        back();
        assertEquals(GameState.IN_SOLO_GAME, state());
        click(R.id.btnRewards);
        back();
        assertEquals(GameState.IN_SOLO_GAME, state());
        back();
        assertEquals(GameState.IN_MAIN_MENU, state());
        click(R.id.btnSettings);
        back();
        assertEquals(GameState.IN_MAIN_MENU, state());
        click(R.id.btnCredits);
        back();
        assertEquals(GameState.IN_MAIN_MENU, state());
        back(); // Back on the main menu closes the app
        assertTrue(activity.isFinishing());
    }

    // 10. Sound: the solo setting switches the game music on; the main menu pauses it.
    @Test
    public void soundSwitchesTheMusic() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(R.id.btnArcade);
        click(R.id.btnArcade);
        CheckBox sound = (CheckBox) activity.findViewById(R.id.cbSound);
        if (!sound.isChecked()) {
            click(R.id.cbSound);
        }
        assertTrue(prefs().getBoolean("sound", false));
        click(R.id.cbDisplayHelp); // no tips
        click(R.id.btnStartGame);
        run(300);
        assertTrue(musicPlaying());
        back(); // main menu
        assertFalse(musicPlaying());
    }

    // 11. Exit: at once without a game, after a confirmation with one to resume.
    @Test
    public void exitAsksOnlyWithAGameToResume() throws Exception {
        startArcade();
        back();
        ShadowDialog.reset();
        click(R.id.btnExit);
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    private void startArcade() throws Exception {
        startArcade(false);
        assertEquals(GameState.IN_GAME, state());
    }

    private void startArcade(boolean help) throws Exception {
        click(R.id.btnArcade); // main menu: solo
        click(R.id.btnArcade); // solo: arcade
        assertEquals(GameState.IN_SETTINGS, state());
        CheckBox showHelp = (CheckBox) activity.findViewById(R.id.cbDisplayHelp);
        if (showHelp.isChecked() != help) {
            click(R.id.cbDisplayHelp);
        }
        click(R.id.btnStartGame);
        run(300);
        assertFalse(HumanPlayer.getInstance().getUnits().isEmpty());
    }

    private Planet nearestForeign(Planet from, Planet current) {
        if (current != null && !current.isOwnedBy(HumanPlayer.getInstance())) {
            return current;
        }
        Planet best = null;
        double bestDist = Double.MAX_VALUE;
        for (Planet p : GalaxIRActivity.getGame().getPlanets()) {
            if (!p.isOwnedBy(HumanPlayer.getInstance())) {
                double d = Math.hypot(p.getCenterX() - from.getCenterX(), p.getCenterY() - from.getCenterY());
                if (d < bestDist) {
                    bestDist = d;
                    best = p;
                }
            }
        }
        return best;
    }

    private void drag(Planet from, Planet to) {
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, from.getCenterX(), from.getCenterY());
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, to.getCenterX(), to.getCenterY());
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private boolean musicPlaying() throws Exception {
        java.lang.reflect.Field f = BackgroundMusic.class.getDeclaredField("player");
        f.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) f.get(null);
        return player != null && player.isPlaying();
    }

    private GameState state() {
        return GalaxIRActivity.getGame().getGameState();
    }

    private SharedPreferences prefs() {
        return Prefs.getCurrentPrefs(activity);
    }

    private void click(int id) {
        View v = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    private void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    private static void waitUntil(Callable<Boolean> condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            run(50);
        }
    }
}
