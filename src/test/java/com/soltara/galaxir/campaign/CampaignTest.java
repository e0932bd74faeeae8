/*
 * Walks the campaign the way a player does: Solo, Campaign, an episode row, its story dialog, the
 * objective dialog, play, and the game-over screen and back. start() seeds the preferences and
 * launches the app. The helpers must then run in order: openCampaign, playEpisode, startPlaying,
 * then capture calls, and finally gameOver and back once the game reaches IN_GAME_OVER. capture
 * hands planets over directly, so the episode triggers run without any ships flying. Judging by
 * the assertions, a date limit of 100 + n opens n episodes: 103 opens rows 0 to 2 but not row 3,
 * and winning episode 3 raises it to 104.
 */
package com.soltara.galaxir.campaign;

import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.findButton;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.prefs;
import static com.soltara.galaxir.AppTestSupport.run;
import static com.soltara.galaxir.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.AppTestSupport.RunningApp;
import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.GameOverActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The campaign from the start: Solo, Campaign, an episode, its triggers, the game-over screen and
 * back. The arcade's first sector is set as beaten (the campaign's own lock) and the saved unlock
 * limit as given per test, both through the game's preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    @Rule
    public final RunningApp app = new RunningApp();
    private GalaxIRActivity activity;
    private GameModel game;

    private void start(int dateLimit, int episode) {
        // Everything is committed before app.start(), so the app reads these values at launch. The
        // help and first-open flags are set false, so no extra screens cover the menu.
        prefs().edit().putString("sectors", "3,3,3,3,3,3;").putInt("difficulty", 5).putInt("ianumber", 1)
                .putInt("datelimit", dateLimit).putInt("episode", episode).putBoolean("help", false)
                .putBoolean("firstOpen", false).commit();
        activity = app.start();
        game = GalaxIRActivity.getCurrentGame();
    }

    /** Solo, then Campaign: the episode list. */
    private ListView openCampaign() {
        assertTrue(click(activity, R.id.btnArcade));
        assertTrue(click(activity, R.id.btnCampaign));
        ListView list = (ListView) activity.findViewById(R.id.lvChapter);
        assertNotNull(list);
        return list;
    }

    /** Taps row index of the list, then Play in the episode dialog; the objective dialog opens. */
    private void playEpisode(ListView list, int index) {
        // The row view comes straight from the adapter, so the click does not depend on the list
        // having been laid out.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        idle();
        Dialog story = ShadowDialog.getLatestDialog();
        assertTrue(story.isShowing());
        // The Play button is found by its label inside the dialog's decor view; the assertion
        // below fails if the label changes.
        Button play = findButton(story.getWindow().getDecorView(), activity.getString(R.string.cpg_play));
        assertNotNull(play);
        play.performClick();
        idle();
        // The story dialog closing after Play shows that the click went through and that the
        // objective dialog replaced it.
        assertFalse(story.isShowing());
    }

    private static String rowText(ListView list, int index, int id) {
        return ((TextView) list.getAdapter().getView(index, null, list).findViewById(id)).getText().toString();
    }

    /** The objective dialog's Start button: play resumes. */
    private void startPlaying() {
        Dialog objective = ShadowDialog.getLatestDialog();
        assertTrue(objective.isShowing());
        objective.findViewById(R.id.btnStartCpg).performClick();
        idle();
        // The objective dialog holds the game until Start, so IN_GAME here proves the click
        // resumed it.
        assertEquals(GameState.IN_GAME, game.getGameState());
    }

    /** A capture, as a landing ship makes it. */
    private void capture(Player by, String planet) {
        Planet p = game.findPlanetByName(planet);
        assertNotNull(planet, p);
        by.addUnit(p, game);
        idle();
    }

    /** The game-over screen started by the game, and its result handed back to the game. */
    private GameOverActivity gameOver() {
        // getNextStartedActivityForResult consumes the queued intent, which is why the tests call
        // peek first when they need the request later.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the full lifecycle here, because these tests read the screen's text and
        // buttons right away.
        GameOverActivity over = app.screen(GameOverActivity.class, intent).setup().get();
        idle();
        return over;
    }

    private void back(GameOverActivity over, Intent request, int button) {
        over.findViewById(button).performClick();
        idle();
        ShadowActivity shadow = shadowOf(over);
        // The result code and intent that the game-over screen set are passed to the game activity
        // together with the request that started it.
        shadowOf(activity).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void listsEpisodesWithStatus() {
        start(103, 0);
        ListView list = openCampaign();
        // Season 1 has 15 episodes, numbered from row 0.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("Episode 1 - Season 1", rowText(list, 0, R.id.tvChapterId));
        assertEquals(activity.getResources().getStringArray(R.array.cpg_title_season1)[14], rowText(list, 14, R.id.tvChapterTitle));
        String open = activity.getString(R.string.cpg_open);
        String closed = activity.getString(R.string.cpg_closed);
        assertTrue(rowText(list, 2, R.id.tvChapterStatus).endsWith(open));
        assertTrue(rowText(list, 3, R.id.tvChapterStatus).endsWith(closed));
        // a locked episode shows no story
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        idle();
        assertEquals(GameState.IN_CAMPAIGN, game.getGameState());
    }

    @Test
    public void episodeStartsWithObjectiveAndFleets() {
        start(101, 0);
        playEpisode(openCampaign(), 0);
        Dialog objective = ShadowDialog.getLatestDialog();
        assertEquals(activity.getResources().getStringArray(R.array.cpg_aim_season1)[0],
                ((TextView) objective.findViewById(R.id.tvObjectif)).getText().toString());
        startPlaying();
        assertTrue(game.isCampaignMode());
        // The human plus the episode's two fleets, which own ASKETILL and RAGNAR.
        assertEquals(3, game.getPlayers().size());
        assertEquals(HumanPlayer.getInstance(), game.findPlanetByName("Mother Planet").getOwner());
        assertEquals(game.getEpisodeObject().getFleets().get(0), game.findPlanetByName("ASKETILL").getOwner());
        assertEquals(game.getEpisodeObject().getFleets().get(1), game.findPlanetByName("RAGNAR").getOwner());
        assertEquals(10, game.getPlanets().size());
    }

    @Test
    public void winSavesProgressAndUnlocksNext() {
        start(103, 2);
        playEpisode(openCampaign(), 2);
        startPlaying();
        // episode 3: taking GUDRUN wins
        capture(HumanPlayer.getInstance(), "HALDOR");
        assertEquals(GameState.IN_GAME, game.getGameState());
        capture(HumanPlayer.getInstance(), "GUDRUN");
        assertEquals(GameState.IN_GAME_OVER, game.getGameState());
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        GameOverActivity over = gameOver();
        assertEquals(activity.getString(R.string.cpg_mission_ok), ((TextView) over.findViewById(R.id.tvGameOver1)).getText().toString());
        // The win moves the date limit from 103 to 104 and the saved episode from 2 to 3, which
        // opens row 3 below.
        assertEquals(104, prefs().getInt("datelimit", 0));
        assertEquals(3, prefs().getInt("episode", 0));
        back(over, request, R.id.tvGameOver3);
        // a campaign win leaves the arcade's sectors, and so the campaign's own lock, as they were
        assertEquals("3,3,3,3,3,3;", prefs().getString("sectors", "").substring(0, 12));
        ListView list = (ListView) activity.findViewById(R.id.lvChapter);
        assertNotNull(list);
        assertTrue(rowText(list, 3, R.id.tvChapterStatus).endsWith(activity.getString(R.string.cpg_open)));
        assertEquals(View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.llSelect).getVisibility());
    }

    @Test
    public void lossThroughTriggerAndRestartReloads() {
        start(102, 1);
        playEpisode(openCampaign(), 1);
        startPlaying();
        // episode 2: losing KILARID loses
        Player fleet = game.getEpisodeObject().getFleets().get(0);
        capture(HumanPlayer.getInstance(), "ROSHAAN");
        capture(fleet, "KILARID");
        assertEquals(GameState.IN_GAME_OVER, game.getGameState());
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        GameOverActivity over = gameOver();
        assertEquals(activity.getString(R.string.cpg_mission_ko), ((TextView) over.findViewById(R.id.tvGameOver1)).getText().toString());
        // A loss leaves the date limit at the 102 it started with.
        assertEquals(102, prefs().getInt("datelimit", 0));
        // Restart reloads the episode: KILARID is the human's again, the ROSHAAN capture is undone
        // and the episode's 11 planets are back.
        back(over, request, R.id.btnRestart);
        assertEquals(GameState.IN_GAME, game.getGameState());
        assertEquals(HumanPlayer.getInstance(), game.findPlanetByName("KILARID").getOwner());
        assertFalse(HumanPlayer.getInstance().equals(game.findPlanetByName("ROSHAAN").getOwner()));
        assertEquals(11, game.getPlanets().size());
    }

    @Test
    public void lastEpisodeWinShowsCampaignWin() {
        start(115, 14);
        playEpisode(openCampaign(), 14);
        startPlaying();
        // episode 15: the AI left without planets while the human holds three or more
        HumanPlayer human = HumanPlayer.getInstance();
        // Each of these four captures still leaves the AI a planet, so the game goes on; the
        // Mother Planet capture then ends it.
        for (String name : new String[] { "ASKETILL", "RAGNAR", "SUNNIVA", "VIGDIS" }) {
            capture(human, name);
            assertEquals(GameState.IN_GAME, game.getGameState());
        }
        capture(human, "Mother Planet");
        assertEquals(GameState.IN_GAME_OVER, game.getGameState());
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        GameOverActivity over = gameOver();
        assertEquals(116, prefs().getInt("datelimit", 0));
        back(over, request, R.id.tvGameOver3);
        // Handing back the result of the last episode's win switches the game to the campaign-win
        // state and its image.
        assertEquals(GameState.IN_CAMPAIGN_WIN, game.getGameState());
        assertNotNull(activity.findViewById(R.id.ivCampaignWin));
    }

    @Test
    public void emperorReachingHalifaxWinsEpisodeOne() throws Exception {
        start(101, 0);
        playEpisode(openCampaign(), 0);
        startPlaying();
        // the emperor flies from Mother Planet to HALIFAX once it is taken; its arrival wins
        capture(HumanPlayer.getInstance(), "HALIFAX");
        assertEquals(GameState.IN_GAME, game.getGameState());
        // the game-over screen, which the game's own threads start
        waitFor("the game over screen", 15000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("human", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("winner"));
    }

    @Test
    public void episodeFourteenFleetSkipsTakinosWhenItIsTheLastNeutral() throws Exception {
        start(114, 13);
        playEpisode(openCampaign(), 13);
        startPlaying();
        // every neutral planet but TAKINOS taken: the fleet (five planets or fewer) has nothing to attack
        for (Planet p : game.getPlanets()) {
            if (!p.getName().equals("TAKINOS") && !p.getName().equals("EWALD")) {
                capture(HumanPlayer.getInstance(), p.getName());
            }
        }
        final Player fleet = game.getEpisodeObject().getFleets().get(0);
        // The fleet's turns run on their own thread with a 5 s join, so a turn that never returns
        // fails the test instead of hanging it.
        Thread turns = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 20; i++) {
                    fleet.update();
                }
            }
        });
        turns.start();
        turns.join(5000);
        assertFalse("the fleet's turn never ends", turns.isAlive());
        assertEquals(GameState.IN_GAME, game.getGameState());
    }

    /** Episode 14: the fleet holds six planets when the human takes TAKINOS; the win comes 3 s later. */
    private void launchFromTakinos() {
        Player fleet = game.getEpisodeObject().getFleets().get(0);
        for (String name : new String[] { "GRIM", "FREDERIK", "HILDEBORD", "SIGER", "HASTEIN" }) {
            capture(fleet, name);
        }
        capture(HumanPlayer.getInstance(), "TAKINOS");
    }

    @Test
    public void takinosLaunchWinsOnlyTheGameItWasLaunchedIn() {
        start(114, 13);
        playEpisode(openCampaign(), 13);
        startPlaying();
        launchFromTakinos();
        // Menu item 0 restarts the game inside the 3 s delay; after 3500 ms the game is still
        // IN_GAME and no screen has started, so the earlier launch did not carry into the new
        // game.
        shadowOf(activity).clickMenuItem(0); // restart within the delay
        run(3500);
        assertEquals(GameState.IN_GAME, game.getGameState());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());

        // The same launch in the new game is left to run, and it must win within 6 s.
        launchFromTakinos();
        waitFor("the game over screen", 6000, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("human", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("winner"));
    }
}
