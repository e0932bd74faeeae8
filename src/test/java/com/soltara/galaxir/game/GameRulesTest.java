/*
 * Exercises core rules on the shared GameModel. Each test starts from resetGame() and builds its
 * own players and planets through planet(), which sizes, powers, adds and assigns a planet in one
 * step. Ships and AI turns run on the game's threads, so the tests poll with short sleeps and
 * idle() until the expected effect shows. Level generation and its placement search run on a
 * separate thread with a join time-out.
 */
package com.soltara.galaxir.game;

import static com.soltara.galaxir.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soltara.galaxir.RunningAppTestBase;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.campaign.StarSystem;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.Ship;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/**
 * Rules the arcade game rests on: the AIs attack at their difficulty's pace, ships that bring a
 * planet below zero take it, each ship type is found by its code, planets have one scale and a
 * start planet finds room on a crowded screen.
 */
public class GameRulesTest extends RunningAppTestBase {

	private GameModel game;

	@Before
	public void resetGame() {
		game = GalaxIRActivity.getGameModel();
		game.resetGame();
	}

	private Planet planet(int x, int y, String name, int power, Player owner) {
		Planet planet = new PlanetSprite(x, y, 20, name, game);
		planet.setPower(power);
		game.addPlanet(planet);
		// Ownership is set through addUnit, so the owner's unit list and the planet's owner agree
		// from the start.
		owner.addUnit(planet, game);
		return planet;
	}

	@Test
	public void anAiLaunchesShipsFromItsPlanetOnItsInterval() throws Exception {
		HumanPlayer human = HumanPlayer.getInstance();
		AiPlayer ai = new AiPlayer(1, "IA1", Difficulty.NORMAL, game);
		game.addPlayer(human);
		game.addPlayer(ai);
		Planet home = planet(80, 100, "Home", 100, ai);
		planet(200, 300, "Target", 100, human);
		planet(80, 300, "Neutral", 100, DefaultPlayer.getInstance());

		// The first interval - 1 updates must launch nothing; the next update, at the interval, is
		// the one that attacks.
		for (int i = 1; i < Difficulty.NORMAL.getInterval(); i++) {
			ai.update();
		}
		// Gives any launch started on another thread time to show before the check that no ship
		// exists yet.
		Thread.sleep(200);
		idle();
		assertTrue(game.getSpecialObjects().isEmpty());

		ai.update();
		// Polls for up to 100 × 20 ms = 2 s for the launched ship to appear.
		for (int i = 0; i < 100 && game.getSpecialObjects().isEmpty(); i++) {
			Thread.sleep(20);
			idle();
		}
		home.stopAttack();
		assertFalse(game.getSpecialObjects().isEmpty());
		assertEquals(ai, game.getSpecialObjects().get(0).getOwner());
		// Launching draws on the home planet, so its power falls below the 100 it started with.
		assertTrue(home.getPower() < 100);
	}

	@Test
	public void everyShipTypeIsFoundByItsCode() {
		for (ShipType type : ShipType.values()) {
			assertSame(type, ShipType.fromCode(type.getCode()));
		}
	}

	@Test
	public void aCampaignPlanetIsScaledOnceAsAnArcadeOne() {
		// A factor other than 1 is needed, or a planet scaled twice would look the same as one
		// scaled once.
		assertTrue(GalaxIRActivity.getScaleFactor() != 1);
		StarSystem system = new StarSystem(100, 100, 30, "Campaign", 30, 10, DefaultPlayer.getInstance());
		assertEquals(new PlanetSprite(100, 100, 30, "Arcade", game).getRadius(), new PlanetSprite(system).getRadius());
	}

	@Test
	public void shipsThatBringAPlanetBelowZeroTakeIt() throws Exception {
		HumanPlayer human = HumanPlayer.getInstance();
		game.addPlayer(human);
		Planet home = planet(80, 100, "Home", 100, human);
		Planet target = planet(200, 300, "Target", 3, DefaultPlayer.getInstance());
		human.setScore(50);
		home.activate();
		// The target starts at power 3, so the first ships take it below zero.
		human.spawnUnit(target, game);

		// Up to 3000 rounds, with ships updated by hand; the list is copied because an update can
		// change it.
		for (int i = 0; i < 3000 && !target.isOwnedBy(human); i++) {
			idle();
			for (Ship ship : new ArrayList<Ship>(game.getSpecialObjects())) {
				if (ship.isAlive()) {
					ship.update();
				}
			}
			Thread.sleep(1);
		}
		home.stopAttack();
		assertTrue(target.isOwnedBy(human));
		assertTrue(human.getUnits().contains(target));
		assertFalse(DefaultPlayer.getInstance().getUnits().contains(target));
		// Per the test's name, the human's stats count one hit and the neutral's count one miss
		// for this capture.
		assertEquals(1, human.getStats().getHits());
		assertEquals(1, DefaultPlayer.getInstance().getStats().getMisses());
	}

	@Test
	public void aStartPlanetFindsTheOnlyFreeSpotOfACrowdedScreen() throws Exception {
		HumanPlayer human = HumanPlayer.getInstance();
		game.addPlayer(human);
		// four huge planets leave free only the 5 x 5 centres around the middle of the screen, so
		// the start planet takes far more tries than there are planet names
		int x = game.getScreenWidth() / 2;
		int y = game.getUsableHeight() / 2;
		// reach is the huge radius plus the start radius plus 12. With the four huge planets at
		// ±reach from the middle, only centres within 2 pixels of it stay free, a 5 × 5 grid.
		int reach = new PlanetSprite(0, 0, 100000, "Far", game).getRadius() + new PlanetSprite(0, 0, 40, "Start", game).getRadius() + 10 + 2;
		game.addPlanet(new PlanetSprite(x + reach, y, 100000, "East", game));
		game.addPlanet(new PlanetSprite(x - reach, y, 100000, "West", game));
		game.addPlanet(new PlanetSprite(x, y + reach, 100000, "South", game));
		game.addPlanet(new PlanetSprite(x, y - reach, 100000, "North", game));

		// The search runs on its own thread with a 30 s join, so a search that never ends fails
		// the test rather than hanging it.
		Thread level = new Thread(new Runnable() {
			public void run() {
				PlanetSpawner.generateLevel(null, game, 0, 0);
			}
		});
		level.start();
		level.join(30000);
		assertFalse("the level is never made", level.isAlive());
		Planet start = human.getUnits().get(0);
		// The start planet must land in that 5 × 5 spot, within 2 pixels of the middle on each
		// axis.
		assertTrue(Math.abs(start.getCenterX() - x) <= 2 && Math.abs(start.getCenterY() - y) <= 2);
	}
}
