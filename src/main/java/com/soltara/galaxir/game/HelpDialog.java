/*
 * Holds one shared help dialog and the per-tip flags in static state, which HelpMessageRunnable
 * also reads and writes. show must run before any tip method, since the tips use the dialog and
 * game it stores. show marks every tip as already shown, and init clears the flags again. Each tip
 * stops the game timers before it appears, and both Continue and cancelling the dialog resume the
 * game.
 */
package com.soltara.galaxir.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.ColorPalette;
import com.soltara.galaxir.game.view.GameTouchView;

public class HelpDialog
{
	static
	{
		welcomeShown = false;
		firstHelpShown = false;
		secondHelpShown = false;
		cornerHelpShown = false;
	}

	private static boolean welcomeShown;
	private static boolean firstHelpShown;
	static boolean secondHelpShown;
	private static boolean cornerHelpShown;
	static AlertDialog dialog;
	static GameModel game;

	public static void show(GameModel gameMod, GameTouchView gameTouchView)
	{
		game = gameMod;
		GalaxIRActivity activity = game.getActivity();
		// Setting every flag here means no tip with a flag check appears until init clears them.
		welcomeShown = true;
		firstHelpShown = true;
		secondHelpShown = true;
		cornerHelpShown = true;
		dialog = new AlertDialog.Builder(gameTouchView.getContext()).create();
		dialog.setIcon(R.drawable.help_corner);
		dialog.setTitle(GalaxIRActivity.getStringResource(R.string.help_title));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.continu), new HelpContinueListener());
		dialog.setOnCancelListener(new HelpCancelListener());
	}

	/**
	 * Makes every tip showable again; runs after show for a solo game.
	 */
	public static void init()
	{
		welcomeShown = false;
		firstHelpShown = false;
		secondHelpShown = false;
		cornerHelpShown = false;
	}

	public static void showWelcomeHelp()
	{
		// welcomeShown is not set here, so the welcome tip can show again on each call while help
		// is on.
		if (!welcomeShown && game.isHelp())
		{
			ScreenController.stopTimers();
			dialog.setMessage(game.getActivity().getText(R.string.help0));
			dialog.show();
		}
	}

	public static void showFirstHelp()
	{
		if (!firstHelpShown && game.isHelp())
		{
			ScreenController.stopTimers();
			dialog.setMessage(game.getActivity().getText(R.string.help1));
			dialog.show();
			firstHelpShown = true;
		}
	}

	public static void showSecondHelp()
	{
		// The second tip appears only after the first has been shown; the dialog work is posted
		// through runOnUiThread, and HelpMessageRunnable sets the flag there.
		if (!secondHelpShown && firstHelpShown && game.isHelp())
		{
			game.getActivity().runOnUiThread(new HelpMessageRunnable());
		}
	}

	public static void showCornerHelp()
	{
		// This tip checks only the help setting, not cornerHelpShown.
		if (game.isHelp())
		{
			ScreenController.stopTimers();
			// The first %s in the help text is replaced by the colour name at the player's colour
			// index, so colour 2 inserts ColorPalette.colorNames[2].
			String message = GalaxIRActivity.getStringResource(R.string.help_corner).replace("%s", ColorPalette.colorNames[game.getPlayerColor()]);
			dialog.setMessage(message);
			dialog.show();
		}
	}
}
