/*
 * Opens the campaign's two dialogs through the real UI and tracks them in GalaxIRActivity.dialogs,
 * a static map keyed by dialog id. The map holds 19 and 20 only while they show. Back or a button
 * must both close a dialog and remove its entry, and tapping the row again must build a new
 * dialog. Between the two dialogs the game moves from IN_CAMPAIGN to IN_PAUSE and then, after
 * Start, to IN_GAME in campaign mode.
 */
package com.soltara.galaxir.dialog;

import static com.soltara.galaxir.AppTestSupport.click;
import static com.soltara.galaxir.AppTestSupport.idle;
import static com.soltara.galaxir.AppTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.RunningAppTestBase;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;

import org.junit.Test;

/**
 * The campaign's dialogs, shown by id through DialogFactory: the episode (19) and its objective
 * (20) open with their buttons and close.
 */
public class CampaignDialogsTest extends RunningAppTestBase {

    @Test
    public void episodeAndObjectiveDialogsOpenAndClose() throws Exception {
        GameModel game = GalaxIRActivity.getGame();
        game.setSectorCell(0, 5, (short) 3); // the first sector finished opens the campaign
        click(activity, R.id.btnArcade);
        click(activity, R.id.btnCampaign);
        assertEquals(GameState.IN_CAMPAIGN, game.getGameState());

        // the episode: Back cancels it, tapping it again opens it anew
        ListView episodes = (ListView) activity.findViewById(R.id.lvChapter);
        tap(episodes, 0);
        Dialog episode = shown(19);
        assertEquals(game.getEpisodeObject().getTitle(), ((TextView) episode.findViewById(R.id.tvEpisodeTitle)).getText().toString());
        episode.onBackPressed();
        idle();
        assertFalse(episode.isShowing());
        // Back must also drop the map entry, otherwise the next tap could not show the dialog
        // anew.
        assertNull(GalaxIRActivity.dialogs.get(19));

        tap(episodes, 0);
        episode = shown(19);
        ViewGroup content = (ViewGroup) episode.findViewById(R.id.lvContent);
        // The Play button has no id here, so it is taken as the first child of the last child of
        // lvContent; changing that layout breaks this lookup.
        Button play = (Button) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        play.performClick();
        // run(300) advances the clock far enough for the posted close to happen before the check.
        run(300);
        assertFalse(episode.isShowing());

        // the objective pauses the new game until Start
        Dialog objective = shown(20);
        // The new game waits paused behind the objective dialog until Start is pressed.
        assertEquals(GameState.IN_PAUSE, game.getGameState());
        assertTrue(((TextView) objective.findViewById(R.id.tvObjectif)).getText().length() > 0);
        objective.findViewById(R.id.btnStartCpg).performClick();
        run(300);
        assertFalse(objective.isShowing());
        assertNull(GalaxIRActivity.dialogs.get(20));
        assertEquals(GameState.IN_GAME, game.getGameState());
        assertTrue(game.isCampaignMode());
    }

    private static Dialog shown(int id) {
        Dialog dialog = GalaxIRActivity.dialogs.get(id);
        assertNotNull("dialog " + id, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // The item id comes from the adapter, so the click carries the same id that a real tap on
        // that row would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }
}
