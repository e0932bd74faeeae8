/*
 * Robolectric tests that play an arcade game, declare the human the winner, and open
 * GameOverActivity from the intent the main activity started for a result. The first test checks
 * the texts, the bonus and the stats table against the GameModel. The second takes each way out in
 * turn, hands the result back to the main activity by hand, and checks the level and game state
 * the model ends in. Each game over screen comes from app.screen, so the rule stops it after the
 * test.
 */
package com.soltara.galaxir.activity;

import static com.soltara.galaxir.AppTestSupport.back;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.run;
import static com.soltara.galaxir.AppTestSupport.startArcade;
import static com.soltara.galaxir.AppTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.RunningAppTestBase;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The arcade game over screen: what it shows and where its three ways out lead.
 */
public class GameOverTest extends RunningAppTestBase {

    @Test
    public void gameOverShowsTheScoresAndStatsOfTheGameJustPlayed() throws Exception {
        startArcade(activity, false);
        GameModel game = GalaxIRActivity.getGame();
        // ships sent from one of our planets to the nearest other one
        Planet mine = HumanPlayer.getInstance().getUnits().get(0);
        // The target is the non-human planet whose center is nearest ours; it stays null only if
        // every planet is ours.
        Planet target = null;
        for (Planet p : game.getPlanets()) {
            if (!p.isOwnedBy(HumanPlayer.getInstance()) && (target == null || distance(mine, p) < distance(mine, target))) {
                target = p;
            }
        }
        // The game view is the first child of fl_game, and the touches go to it.
        View gameView = ((ViewGroup) activity.findViewById(R.id.fl_game)).getChildAt(0);
        touch(gameView, MotionEvent.ACTION_DOWN, mine.getCenterX(), mine.getCenterY());
        touch(gameView, MotionEvent.ACTION_UP, target.getCenterX(), target.getCenterY());
        // Waits 1.5 seconds of real time for the ships to leave, so the score is above zero.
        run(1500);
        assertTrue(HumanPlayer.getInstance().getStats().getScore() > 0);
        // Read before the win, so the bonus can be checked as a difference.
        int bank = game.getCanard();
        // The bonus this test expects. One AI at the difficulty with ordinal 0 gives 1 × 1 × 2000
        // = 2000; ordinal 2 would give 6000.
        int points = game.getIaCount() * (game.getDifficulty().ordinal() + 1) * 2000;

        HumanPlayer.getInstance().declareWinner("human", game);
        // Runs what the win posted, including the start of the game over screen.
        idle();
        assertEquals(GameState.IN_GAME_OVER, game.getGameState());
        // getNext takes the intent off the list of started activities, so it is not seen again.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Built through app.screen so the rule stops it after the test.
        GameOverActivity over = app.screen(GameOverActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.gameover_victory), text(over, R.id.tvGameOver1));
        assertTrue(text(over, R.id.tvGameOver2).contains(Utils.formatNumber(points)));
        // The bank grows by exactly the bonus shown.
        assertEquals(bank + points, game.getCanard());
        // one column per player: name, planets conquered and lost, ships sent and destroyed
        TableLayout table = (TableLayout) ((ViewGroup) over.findViewById(R.id.LinearLayout02)).getChildAt(0);
        // Row 0 holds the names; cells skips each row's title cell.
        List<String> names = cells(table, 0);
        List<Player> players = game.getPlayers();
        // There must be exactly as many name cells as players, matched by index below.
        assertEquals(players.size(), names.size());
        for (int i = 0; i < players.size(); i++) {
            Player p = players.get(i);
            assertEquals(p.getName(), names.get(i));
            assertEquals(String.valueOf(p.getStats().getHits()), row(table, R.string.gameover_planet_conquered).get(i));
            assertEquals(String.valueOf(p.getStats().getMisses()), row(table, R.string.gameover_planet_lost).get(i));
            assertEquals(String.valueOf(p.getStats().getScore()), row(table, R.string.gameover_ship_deployed).get(i));
            assertEquals(String.valueOf(p.getStats().getDamage()), row(table, R.string.gameover_ship_destroyed).get(i));
        }
    }

    @Test
    public void nextLevelRestartAndBackReturnToTheGame() throws Exception {
        // Taken before the game starts; the same model carries through every game below.
        GameModel game = GalaxIRActivity.getGame();
        startArcade(activity, false);
        // The first arcade level has one AI.
        assertEquals(1, game.getIaCount());
        Difficulty difficulty = game.getDifficulty();

        // next level: one more AI, a new arcade game
        GameOverActivity over = gameOver(game);
        // The screen finishes with RESULT_OK, and returnToGame then hands the result to the main
        // activity.
        over.findViewById(R.id.btnNextLevel).performClick();
        returnToGame(over, Activity.RESULT_OK);
        assertEquals(2, game.getIaCount());
        assertEquals(GameState.IN_GAME, game.getGameState());
        // The human and two AIs.
        assertEquals(3, game.getPlayers().size());

        // restart: the same level again
        over = gameOver(game);
        over.findViewById(R.id.btnRestart).performClick();
        returnToGame(over, Activity.RESULT_OK);
        assertEquals(2, game.getIaCount());
        // Restart keeps both the AI count and the difficulty.
        assertEquals(difficulty, game.getDifficulty());
        assertEquals(GameState.IN_GAME, game.getGameState());

        // back after a win: the next level is set up in the arcade settings
        over = gameOver(game);
        // Back on this screen gives RESULT_CANCELED, yet after a win the AI count still rises, to
        // 3.
        back(over);
        returnToGame(over, Activity.RESULT_CANCELED);
        assertEquals(3, game.getIaCount());
        assertEquals(GameState.IN_SETTINGS, game.getGameState());
    }

    private GameOverActivity gameOver(GameModel game) {
        HumanPlayer.getInstance().declareWinner("human", game);
        idle();
        // peek leaves the intent in place for returnToGame to take, and the new screen is handed a
        // copy.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return app.screen(GameOverActivity.class, new Intent(intent)).setup().get();
    }

    private void returnToGame(GameOverActivity over, int resultCode) throws Exception {
        // The screen must have finished itself with the expected result code.
        assertTrue(over.isFinishing());
        ShadowActivity shadow = shadowOf(over);
        assertEquals(resultCode, shadow.getResultCode());
        ShadowActivity main = shadowOf(activity);
        // Takes this round's started intent, so the next gameOver peeks at a new one, and delivers
        // the result as the system would.
        main.receiveResult(main.getNextStartedActivityForResult().intent, resultCode, shadow.getResultIntent());
        // Waits 300 ms of real time for the main activity to act on the result.
        run(300);
        assertFalse(activity.isFinishing());
    }

    private static double distance(Planet a, Planet b) {
        // Straight-line distance between the centers; only the ordering it gives matters here.
        return Math.hypot(a.getCenterX() - b.getCenterX(), a.getCenterY() - b.getCenterY());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The value cells of a table row, after its title cell. */
    private static List<String> cells(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        List<String> cells = new ArrayList<String>();
        // Starts from 1, skipping the title cell.
        for (int i = 1; i < row.getChildCount(); i++) {
            cells.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    private List<String> row(TableLayout table, int title) {
        String name = activity.getString(title);
        for (int i = 0; i < table.getChildCount(); i++) {
            View child = table.getChildAt(i);
            // Children that are not a TableRow are passed over, and a row matches by the text of
            // its first cell.
            if (child instanceof TableRow && name.equals(((TextView) ((TableRow) child).getChildAt(0)).getText().toString())) {
                return cells(table, i);
            }
        }
        // A missing title fails the test.
        throw new AssertionError("no row " + name);
    }

}
