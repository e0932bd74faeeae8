/*
 * Static touch handler for the game screen, so its selection state is shared across every call. A
 * press selects a planet. A move either aims a line from the planet under the finger or drives the
 * HUD near the bottom edge. A release either launches the human's active planets at a target or
 * clears the selection. While input is disabled, every event is reported handled with no effect.
 */
package com.soltara.galaxir.player;

import android.view.MotionEvent;
import android.view.View;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.HelpDialog;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.graphics.AimLine;
import com.soltara.galaxir.graphics.BannerText;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PowerBar;

public class TouchInput {

	/**
	 * Service de gestion des intéractions tactiles sur le mode de jeu principal<br>
	 * Gère les |drag and drop| entre planètes
	 */

	private static int clickCount = 0;
	private static boolean inputEnabled = true;
	private static boolean dragging = false;
	/**
	 * Tolerance passed to isTouched for every hit test.
	 */
	private static int touchRadius = 15;
	private static Planet selectedUnit;
	private static boolean selectionMade;
	/**
	 * 1 when the latest press landed on a planet other than the previous selection, otherwise 0.
	 */
	public static int multiTouch;

	private static Planet pressedUnit = null;

	public static void setInputEnabled(boolean inputEnabled) {
		TouchInput.inputEnabled = inputEnabled;
	}

	public static boolean onTouch(View v, MotionEvent event, GameModel game, boolean doubleTapRelease) {
		boolean handled = true;
		if (inputEnabled) {
			HumanPlayer human = HumanPlayer.getInstance();
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					dragging = false;
					handlePress(human, x, y, game);
					break;
				case MotionEvent.ACTION_UP:
					// After a drag, the release is tested at the centre of the last dragged-over
					// planet, so ending near its edge still counts.
					if (pressedUnit != null) {
						handleRelease(human, (int) pressedUnit.getCenterX(), (int) pressedUnit.getCenterY(), game, doubleTapRelease);
					} else {
						handleRelease(human, x, y, game, doubleTapRelease);
					}
					if (game.isCampaignMode()) {
						ScreenController.setHudProgress(x, y);
					}
					pressedUnit = null;
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves within PowerBar.barWidth of the bottom of the usable height set the
					// HUD value, mark a drag and return false.
					if (y > game.getUsableHeight() - PowerBar.barWidth) {
						ScreenController.setHudValue(x);
						dragging = true;
						handled = false;
					} else {
						handleDrag(x, y, game);
					}
					break;
			}
			return handled;
		} else {
			return handled;
		}
	}

	/**
	 * Every planet under the finger is highlighted and becomes pressedUnit, and the human's
	 * planets are also activated; touching none stops the aim line.
	 */
	private static void handleDrag(int x, int y, GameModel game) {
		boolean touchedUnit = false;
		for (Planet planet : game.getPlanets()) {
			if (planet.isTouched(x, y, touchRadius)) {
				pressedUnit = planet;

				AimLine.getInstance().startAiming(planet, game);
				planet.setHighlighted(true);
				if (planet.isOwnedBy(HumanPlayer.getInstance())) {
					planet.activate();
					HumanPlayer.getInstance().acted = true;
				}
				touchedUnit = true;
			} else {
				planet.setHighlighted(false);
			}
		}
		if (!touchedUnit) {
			AimLine.getInstance().stop();
		}
	}

	private static void handlePress(HumanPlayer human, int x, int y, GameModel game) {
		multiTouch = 0;
		for (Planet planet : game.getPlanets()) {
			if (planet.isTouched(x, y, touchRadius)) {
				// The loop stops at the first touched planet the human owns; a press on a planet
				// other than the last selection resets clickCount.
				if (selectedUnit != null && !selectedUnit.equals(planet)) {
					clickCount = 0;
					multiTouch = 1;
				}
				selectedUnit = planet;
				if (planet.isOwnedBy(human)) {
					// vérifie si la machine d'aide doit être activée
					HelpDialog.showFirstHelp();
					// An already active planet adds 2, so a press on it with clickCount 0 reaches
					// 2 and the matching release deactivates it.
					if (planet.isActive()) {
						clickCount++;
					}
					planet.activate();
					clickCount++;
					selectionMade = true;
					HumanPlayer.getInstance().acted = true;
					break;
				}
			}
		}
	}

	private static void handleRelease(HumanPlayer human, int x, int y, GameModel game, boolean doubleTapRelease) {
		AimLine.getInstance().stop();
		boolean releasedOnSpace = true;
		for (Planet planet : game.getPlanets()) {
			planet.setHighlighted(false);
			if (planet.isTouched(x, y, touchRadius)) {
				releasedOnSpace = false;
				BannerText.getInstance().show("[" + planet.getName() + "] Production: "
						+ planet.getRegenRate(), 60);
				// Releasing on a planet the human does not own, with anything selected, launches
				// every active human planet at it and ends handling.
				if (!planet.isOwnedBy(human) && selectedUnit != null) {
					// tirer vers un objectif ennemi
					human.spawnUnit(planet, game);
					selectionMade = false;
					return;
				}
				if (!selectionMade) {
					planet.deactivate();
				}
				// Releasing on a different planet of the human's sends the active planets there,
				// then deactivates the target.
				if (selectedUnit != null && !selectedUnit.equals(planet)) {
					human.spawnUnit(planet, game);
					planet.deactivate();
				} else if (clickCount >= 2) {
					planet.deactivate();
					clickCount = 0;
				}
			}
		}
		// A release on empty space, with no drag and not ending a double tap, clears every selection.
		if (releasedOnSpace && !dragging && !doubleTapRelease) {
			human.deactivateUnits();
			clickCount = 0;
		}
	}
}
