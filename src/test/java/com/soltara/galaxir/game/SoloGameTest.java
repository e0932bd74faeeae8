/*
 * Drives the running app through its solo screens the way a player would, with button clicks,
 * touches on the game view, Back presses, options menu items and dialog confirmations. After each
 * step it checks the game state held by the shared GameModel from GalaxIRActivity.getGame(). Each
 * test begins on the main menu set up by RunningAppTestBase and reads players, planets and the
 * bank from that one model, so the steps within a test must run in the order written. Helpers at
 * the end start an arcade game without tips, drag between planets, read the music player by
 * reflection and fetch the current preferences.
 */
package com.soltara.galaxir.game;

import static com.soltara.galaxir.AppTestSupport.back;
import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.confirm;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.run;
import static com.soltara.galaxir.AppTestSupport.touch;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.soltara.galaxir.AppTestSupport;
import com.soltara.galaxir.R;
import com.soltara.galaxir.RunningAppTestBase;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.GameOverActivity;
import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.core.Prefs;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.HumanPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The solo screens and games, each run from the start through the app's own buttons, touches
 * and keys.
 */
public class SoloGameTest extends RunningAppTestBase {

    // Start: the main menu, its starfield and its buttons.
    @Test
    public void startShowsTheMainMenu() {
        // The app opens on the main menu, and each of its five buttons must be visible, not merely
        // present in the layout.
        assertEquals(GameState.IN_MAIN_MENU, state());
        for (int id : new int[] {R.id.btnArcade, R.id.btnMulti, R.id.btnSettings, R.id.btnCredits, R.id.btnExit}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The starfield view sits inside the menu's demo frame, which is also the frame touched to
        // open the dev corner in creditsCheatsAndDevCorner.
        assertSame(activity.findViewById(R.id.flDemoMainMenu), ScreenController.menuView.getParent());
        assertTrue(ScreenController.menuView.isDevCornerVisible());
    }

    // The system destroys the app in a game without finishing it: the tilt sensor is let go.
    @Test
    public void destroyedWithoutFinishReleasesTheSensor() {
        // A running arcade game has registered a tilt listener, which the first assertion checks
        // so that the later empty list proves the listener was released.
        startArcade();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // app.stop() tears the activity down without finish(), and isFinishing staying false
        // confirms that this path was taken rather than a user exit.
        app.stop();
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // Arcade: setup, start, play by touches, game over screen.
    @Test
    public void arcadeGameIsPlayedToTheGameOverScreen() throws Exception {
        startArcade();
        GameModel game = GalaxIRActivity.getGame();
        // A first-level arcade game has the human and one AI. Index 1 is the AI, whose planets
        // become the targets once a planet has been taken.
        assertEquals(2, game.getPlayers().size());
        AiPlayer ai = (AiPlayer) game.getPlayers().get(1);

        // the power bar at the bottom, slid to the right: every ship leaves
        float barY = game.getUsableHeight() - 5;
        // Down, move and up on the last pixel column of the bar, 5 pixels above the usable height,
        // set the share of leaving ships to its maximum, which the assertion reads back as a score
        // of 100.
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, game.getScreenWidth() - 1, barY);
        touch(ScreenController.gameView, MotionEvent.ACTION_MOVE, game.getScreenWidth() - 1, barY);
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, game.getScreenWidth() - 1, barY);
        assertEquals(100, HumanPlayer.getInstance().getScore());

        // touch each of our planets and release on the weakest planet that is not ours (once one
        // is taken, the AI's weakest): ships fly, until one side has lost
        boolean taken = false;
        boolean aiLaunched = false;
        // The loop gets at most 150000 ms of wall time, and the assertions after it fail if the
        // game has not ended by then.
        long end = System.currentTimeMillis() + 150000;
        while (state() == GameState.IN_GAME && System.currentTimeMillis() < end) {
            Planet target = null;
            // Before any capture, the target is the weakest planet not owned by the human across
            // the whole map. After one, only the AI's planets count. target stays null when every
            // candidate is ours.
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
            // Iterates over a copy of the player's units because each drag runs the looper, and
            // the unit list can change while the loop is still going.
            for (Planet mine : new ArrayList<Planet>(HumanPlayer.getInstance().getUnits())) {
                // Example: our planets hold 35 ships and the target holds 20. Since 35 > 30, every
                // planet of ours with 3 or more ships is dragged onto it, and one with 2 or fewer
                // stays put.
                if (target != null && power > target.getPower() + 10 && mine.getPower() > 2) {
                    drag(mine, target);
                }
            }
            // Advances the game 500 ms so launched ships fly and the AI acts before the next round
            // of targets is chosen.
            run(500);
            // Owning more than one unit means a planet was captured, and the flag stays true even
            // if that planet is lost again.
            taken |= HumanPlayer.getInstance().getUnits().size() > 1;
            aiLaunched |= ai.getStats().getScore() > 0;
        }
        assertTrue("a planet taken", taken);
        assertTrue("the AI launched ships", aiLaunched);
        assertEquals(GameState.IN_GAME_OVER, state());
        // the game ends on a timer thread, which starts the game over screen last
        waitFor("the game over screen", 5000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Takes the queued start so that this intent can be handed back below as the one whose
        // result arrives.
        Intent gameOver = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameOverActivity.class.getName(), gameOver.getComponent().getClassName());

        // the game over screen answers: restart the same map (planets of the same size), next
        // level (one AI more), back
        List<Integer> radii = radii(game);
        // The result's status extra decides what follows: "restart" must rebuild the same map,
        // checked by the planets' radii matching in order.
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "restart"));
        run(300);
        assertEquals(GameState.IN_GAME, state());
        assertEquals(radii, radii(game));
        // "next" starts the next level, which adds one AI, giving three players.
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_OK, new Intent().putExtra("status", "next"));
        run(300);
        assertEquals(GameState.IN_GAME, state());
        assertEquals(3, game.getPlayers().size());
        // A cancelled result carries no status and returns from the game to the solo settings
        // screen.
        shadowOf(activity).receiveResult(gameOver, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertEquals(GameState.IN_SETTINGS, state());
    }

    // Pause and resume: pause button, options menu, Back in game, Resume on the main menu.
    @Test
    public void pauseAndResume() throws Exception {
        startArcade();
        // The pause text works as a toggle: the first click pauses and the second resumes.
        activity.findViewById(R.id.tvPause).performClick();
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        activity.findViewById(R.id.tvPause).performClick();
        idle();
        assertEquals(GameState.IN_GAME, state());

        // Options menu items are picked by index: 1 pauses, 0 restarts and 2 returns to the main
        // menu, as used below.
        shadowOf(activity).clickMenuItem(1); // pause
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        back(activity); // Back while paused resumes
        assertEquals(GameState.IN_GAME, state());

        // Back during play suspends the game and offers Resume on the main menu instead of ending
        // it.
        back(activity); // Back in game: main menu with Resume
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
        // A restart keeps the same opponents: still the human and one AI.
        assertEquals(2, GalaxIRActivity.getGame().getPlayers().size());

        shadowOf(activity).clickMenuItem(2); // main menu
        idle();
        assertEquals(GameState.IN_MAIN_MENU, state());
    }

    // Shop: buy a ship with the bank's money, sell it, saved.
    @Test
    public void shopBuysAndSellsSaved() {
        // Fills the bank first so that any ship in the shop can be bought.
        GalaxIRActivity.getGame().setCanard(100000);
        click(activity, R.id.btnArcade);
        click(activity, R.id.btnRewards);
        assertEquals(GameState.IN_REWARDS, state());

        // The first offer is the ROCKER ship, and buying it takes exactly its cost from the bank.
        click(activity, R.id.btnBuy1);
        assertEquals(100000 - ShipType.ROCKER.getCost(), GalaxIRActivity.getGame().getCanard());
        back(activity); // leaving the shop saves the squadrons
        assertEquals(GameState.IN_SOLO_GAME, state());
        // The squadrons preference is written on leaving the shop, with the bought ship's code in
        // the first slot.
        assertTrue(prefs().getString("squadrons", "").startsWith(String.valueOf(ShipType.ROCKER.getCode())));

        click(activity, R.id.btnRewards);
        int bank = GalaxIRActivity.getGame().getCanard();
        ListView squads = (ListView) activity.findViewById(R.id.lvSquadron);
        // Builds the first squadron row straight from the list's adapter, so its sell button can
        // be clicked without laying out the list.
        View row = squads.getAdapter().getView(0, null, squads);
        row.findViewById(R.id.btnSellSquadron).performClick();
        idle();
        // Selling asks for confirmation. Only after confirming does the bank rise and the first
        // slot go back to 0.
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(GalaxIRActivity.getGame().getCanard() > bank);
        assertTrue(prefs().getString("squadrons", "").startsWith("0,"));

        // the orange player's first offer shows the orange image of that ship
        back(activity);
        // Colour 7 gives the orange offers. The bitmap's Robolectric description includes the
        // resource it was decoded from, which names the ship image.
        GalaxIRActivity.getGame().setPlayerColor(7);
        click(activity, R.id.btnRewards);
        ImageView offer = (ImageView) activity.findViewById(R.id.ivShip1);
        assertTrue(shadowOf(((BitmapDrawable) offer.getDrawable()).getBitmap()).getDescription().contains("orange_reaper"));
    }

    // Main settings: sound and auto-rotate switches, wipe all data.
    @Test
    public void mainSettingsAndWipeData() {
        click(activity, R.id.btnSettings);
        assertEquals(GameState.IN_MAIN_SETTINGS, state());
        CheckBox sound = (CheckBox) activity.findViewById(R.id.cbSound);
        // Reads the current sound setting so the click's effect can be checked in either
        // direction.
        boolean before = GalaxIRActivity.getGame().isSound();
        sound.performClick();
        idle();
        // The default passed to getBoolean is the old value, so the assertion also fails if the
        // click wrote nothing.
        assertEquals(!before, prefs().getBoolean("sound", before));

        GalaxIRActivity.getGame().setCanard(1234);
        // Wiping asks for confirmation. After it, the app is on the main menu, the stored bank key
        // is gone and the in-memory bank is 0.
        activity.findViewById(R.id.tvWipeAllData).performClick();
        idle();
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(GameState.IN_MAIN_MENU, state());
        assertFalse(prefs().contains("canard"));
        assertEquals(0, GalaxIRActivity.getGame().getCanard());
    }

    // Settings files open where Android 7 and later refuse world-readable ones.
    @Test
    public void settingsOpenWhereWorldReadableFilesAreRefused() {
        // Targeting API 24 makes the platform refuse world-readable preference files, so
        // openPackagePrefs must still return preferences under that rule.
        activity.getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.N;
        assertNotNull(Prefs.openPackagePrefs(activity, activity.getPackageName(), "GalaxIRStarUserPrefs"));
    }

    // Credits; cheats behind a long press and the password; the dev corner.
    @Test
    public void creditsCheatsAndDevCorner() {
        click(activity, R.id.btnCredits);
        assertEquals(GameState.IN_CREDITS, state());
        // A long press on the credits logo opens the password dialog, and the right password leads
        // to the cheats screen.
        activity.findViewById(R.id.ivLogo).performLongClick();
        idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password_edit)).setText("1987");
        confirm(password);
        assertEquals(GameState.IN_CHEATS, state());
        int bank = GalaxIRActivity.getGame().getCanard();
        // The cheat button adds to the bank. Back then returns straight to the main menu, not to
        // the credits.
        click(activity, R.id.btnBankMore);
        assertTrue(GalaxIRActivity.getGame().getCanard() > bank);
        back(activity);
        assertEquals(GameState.IN_MAIN_MENU, state());

        // release in the top-right corner of the menu's demo frame
        View demo = activity.findViewById(R.id.flDemoMainMenu);
        // A point 10 pixels from the right edge and 10 from the top, pressed and released without
        // moving, opens the dev corner, whose list holds four posts.
        float x = GalaxIRActivity.getGame().getScreenWidth() - 10;
        touch(demo, MotionEvent.ACTION_DOWN, x, 10);
        touch(demo, MotionEvent.ACTION_UP, x, 10);
        idle();
        assertEquals(GameState.IN_DEV_CORNER, state());
        ListView posts = (ListView) activity.findViewById(R.id.lvDevPost);
        assertEquals(4, posts.getAdapter().getCount());
    }

    // Help: the help corner and the first tip.
    @Test
    public void helpCornerAndTips() throws Exception {
        // Clears earlier dialogs so that getLatestDialog below can only return a tip from this
        // game.
        ShadowDialog.reset();
        // The true argument, unlike the false used by startArcade, brings up the welcome tip that
        // pauses the game.
        AppTestSupport.startArcade(activity, true);
        // the welcome tip of a first game pauses it until Continue
        assertEquals(GameState.IN_PAUSE, state());
        continueTip(activity.getText(R.string.help0));

        Planet mine = HumanPlayer.getInstance().getUnits().get(0);
        // Touching one of our planets and releasing on the same spot brings up the second tip.
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, mine.getCenterX(), mine.getCenterY());
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, mine.getCenterX(), mine.getCenterY());
        idle();
        continueTip(activity.getText(R.string.help1));

        activity.findViewById(R.id.tvGameHelp).performClick();
        idle();
        assertEquals(GameState.IN_PAUSE, state());
        // The corner's text is a format string. Only the part before the first %s is compared,
        // since the shown message has the placeholder filled in.
        continueTip(GalaxIRActivity.getStringResource(R.string.help_corner).split("%s")[0]);
    }

    /**
     * Checks that the newest dialog is a showing tip whose message begins with the given text,
     * then confirms it. Confirming must put the game back into play.
     */
    private void continueTip(CharSequence text) {
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shadowOf(tip).getMessage().toString().startsWith(text.toString()));
        confirm(tip);
        assertEquals(GameState.IN_GAME, state());
    }

    // Back in every solo screen.
    @Test
    public void backNavigation() {
        // The solo screen has its own button with the arcade id, so the second click opens the
        // game settings.
        click(activity, R.id.btnArcade);
        assertEquals(GameState.IN_SOLO_GAME, state());
        click(activity, R.id.btnArcade);
        assertEquals(GameState.IN_SETTINGS, state());
        back(activity);
        assertEquals(GameState.IN_SOLO_GAME, state());
        click(activity, R.id.btnRewards);
        back(activity);
        assertEquals(GameState.IN_SOLO_GAME, state());
        back(activity);
        assertEquals(GameState.IN_MAIN_MENU, state());
        click(activity, R.id.btnSettings);
        back(activity);
        assertEquals(GameState.IN_MAIN_MENU, state());
        click(activity, R.id.btnCredits);
        back(activity);
        assertEquals(GameState.IN_MAIN_MENU, state());
        back(activity); // Back on the main menu closes the app
        assertTrue(activity.isFinishing());
    }

    // Sound: the solo setting switches the game music on; the main menu pauses it.
    @Test
    public void soundSwitchesTheMusic() throws Exception {
        // Gives every media source a 60000 ms length and no preparation delay, so the shadow
        // player can prepare and play the game music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(activity, R.id.btnArcade);
        click(activity, R.id.btnArcade);
        CheckBox sound = (CheckBox) activity.findViewById(R.id.cbSound);
        // Clicks only when the box is unchecked, so the sound ends up on whatever the stored
        // setting was.
        if (!sound.isChecked()) {
            click(activity, R.id.cbSound);
        }
        assertTrue(prefs().getBoolean("sound", false));
        click(activity, R.id.cbDisplayHelp); // no tips
        click(activity, R.id.btnStartGame);
        run(300);
        assertTrue(musicPlaying());
        back(activity); // main menu
        assertFalse(musicPlaying());

        // a new game with the sound off lets the last game's music go
        android.media.MediaPlayer last = music();
        click(activity, R.id.btnArcade);
        // With a game to resume, the arcade button first asks whether to leave it. The music
        // player read just before belongs to that game.
        confirm(ShadowDialog.getLatestDialog()); // leave the game
        click(activity, R.id.btnArcade);
        // This click turns the sound off, since it was switched on and saved above.
        click(activity, R.id.cbSound);
        click(activity, R.id.btnStartGame);
        run(300);
        // The old player must be in END, the state the shadow enters on release(), while the new
        // game plays no music at all.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        assertFalse(musicPlaying());
    }

    // Exit: at once without a game, after a confirmation with one to resume.
    @Test
    public void exitAsksOnlyWithAGameToResume() throws Exception {
        startArcade();
        back(activity);
        // Clears the dialogs so that the one confirmed is the exit prompt.
        ShadowDialog.reset();
        click(activity, R.id.btnExit);
        // With a game open, Exit only asks, and the activity finishes once the prompt is
        // confirmed.
        assertFalse(activity.isFinishing());
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    private static List<Integer> radii(GameModel game) {
        List<Integer> radii = new ArrayList<Integer>();
        for (Planet p : game.getPlanets()) {
            radii.add(p.getRadius());
        }
        return radii;
    }

    /**
     * Starts an arcade game without tips, so it is playing at once.
     */
    private void startArcade() {
        AppTestSupport.startArcade(activity, false);
        assertEquals(GameState.IN_GAME, state());
    }

    /**
     * Presses on the source's centre and releases on the target's centre with no move in between,
     * then runs the looper so the launch is handled.
     */
    private void drag(Planet from, Planet to) {
        touch(ScreenController.gameView, MotionEvent.ACTION_DOWN, from.getCenterX(), from.getCenterY());
        touch(ScreenController.gameView, MotionEvent.ACTION_UP, to.getCenterX(), to.getCenterY());
        idle();
    }

    private boolean musicPlaying() throws Exception {
        android.media.MediaPlayer player = music();
        return player != null && player.isPlaying();
    }

    /**
     * Reads the private static player field of BackgroundMusic, which is null when no music has
     * been created.
     */
    private static android.media.MediaPlayer music() throws Exception {
        java.lang.reflect.Field f = BackgroundMusic.class.getDeclaredField("player");
        f.setAccessible(true);
        return (android.media.MediaPlayer) f.get(null);
    }

    private GameState state() {
        return GalaxIRActivity.getGame().getGameState();
    }

    private SharedPreferences prefs() {
        return Prefs.getCurrentPrefs(activity);
    }
}
