/*
 * Builds the planets of a level, either at random through generateLevel or from a Season's saved
 * layout through loadLevel. Both entry points reload the screen metrics, clear the static set of
 * used names and reset the margins that isPlacementValid reads. On the random path, starting
 * planets are placed before neutral ones, so neutrals are checked against them. Planet names come
 * from a resource array and are not repeated within one generation.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.view.GameTouchView;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.PowerBar;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;
import java.util.Random;

public class PlanetSpawner
{
	/**
	 * Indices of planet names already handed out; cleared at the start of each generation so names
	 * are unique only within one level.
	 */
	private static final ArrayList<Integer> usedNameIndices = new ArrayList<Integer>();
	private static final Random random = new Random();

	private static int rightMargin = 0;
	private static int bottomMargin = 0;

	/**
	 * Draws random indices until it gets one not yet used; the loop ends only when an unused index
	 * is drawn, so there must be more names than planets.
	 */
	public static String randomPlanetName(GameModel game)
	{
		CharSequence[] planetNames = game.getActivity().getResources().getTextArray(R.array.planet_name);
		int nameIndex = random.nextInt(planetNames.length);
		while (usedNameIndices.contains(nameIndex))
		{
			nameIndex = random.nextInt(planetNames.length);
		}
		usedNameIndices.add(nameIndex);
		return planetNames[nameIndex].toString();
	}

	private static int spawnNeutralPlanets(GameTouchView gameTouchView, GameModel game, int screenWidth, int usableHeight)
	{
		Random random = new Random();
		boolean valid = false;
		int neutralPlanets = 0;
		int maxPower = game.getDifficulty().getMaxPower();
		// Makes one attempt per map-size slot; a placement that fails validation is dropped rather
		// than retried, so the count returned can be below getMapSize().getSize().
		for (int i = 0; i < game.getMapSize().getSize(); i++)
		{
			// With a width of 480, nextInt(400) gives cx from 40 to 439; cy also leaves an extra
			// 50 at the bottom.
			int cx = 40 + random.nextInt(screenWidth - 80);
			int cy = 40 + random.nextInt(usableHeight - 80 - 50);
			// Radius is 20 to 39, and the regen rate is r/2 plus up to r+19: with r of 30, that
			// gives 15 to 64.
			int r = 20 + random.nextInt(20);
			int reload = r / 2 + 0 + random.nextInt(r + 20);
			// Random.nextInt throws IllegalArgumentException unless maxPower is positive; power
			// runs from 0 to maxPower-1.
			int power = 0 + random.nextInt(maxPower - 0);

			Planet planet = new PlanetSprite(cx, cy, r, randomPlanetName(game), game);
			valid = isPlacementValid(planet, game, -1);
			if (valid)
			{
				planet.setRegenRate(reload);
				planet.setPower(power);
				neutralPlanets++;
				DefaultPlayer.getInstance().addUnit(planet, game);
				game.addPlanet(planet);
			}
		}
		return neutralPlanets;
	}

	private static void spawnStartPlanets(GameTouchView gameTouchView, GameModel game, int screenWidth, int usableHeight)
	{
		Random random = new Random();
		Planet planet;
		int index = 0;
		for (Player player : game.getPlayers())
		{
			// Each player's stats are cleared when their starting planet is placed.
			player.getStats().reset();
			int cx = 40 + random.nextInt(screenWidth - 80);
			int cy;
			// Players alternate halves: with usableHeight 800, even indices get cy from 40 to 359
			// and odd indices from 440 to 759.
			if (index % 2 == 0)
			{
				cy = 40 + random.nextInt(usableHeight / 2 - 80);
			}
			else
			{
				cy = usableHeight / 2 + 40 + random.nextInt(usableHeight / 2 - 80);
			}
			planet = new PlanetSprite(cx, cy, 40, randomPlanetName(game), game);
			// Retries anywhere on screen with no cap; each retry keeps the name drawn first.
			while (false == isPlacementValid(planet, game, player.getPlayerId()))
			{
				cx = 40 + random.nextInt(screenWidth - 80);
				cy = 40 + random.nextInt(usableHeight - 80 - 50);
				planet = new PlanetSprite(cx, cy, 40, planet.getName(), game);
			}

			// A failure while adding the planet is logged, and the loop goes on to the next
			// player.
			try
			{
				planet.setRegenRate(60);
				planet.setPower(100);
				game.addPlanet(planet);
				player.addUnit(planet, game);
			}
			catch (Exception e)
			{
				Logger.logException(e);
			}
			index++;
		}
	}

	public static void generate(GameTouchView gameTouchView, GameModel game)
	{
		generateLevel(gameTouchView, game, game.getScreenWidth(), game.getUsableHeight());
	}

	public static void generateWithAssets(GameTouchView gameTouchView, GameModel game, Season world)
	{
		loadLevel(gameTouchView, game, game.getScreenWidth(), game.getUsableHeight(), world);
	}

	public static void generateLevel(GameTouchView gameTouchView, GameModel game, int screenWidth, int usableHeight)
	{
		// The width and height arguments are overwritten by freshly loaded metrics, so the values
		// passed in are ignored.
		game.loadScreenMetrics(GalaxIRActivity.getInstance());
		screenWidth = game.getScreenWidth();
		usableHeight = game.getUsableHeight();

		usedNameIndices.clear();
		bottomMargin = PowerBar.barWidth + 10;
		rightMargin = 0;
		// When both colours match, the remote colour moves to the next bitmap index and wraps;
		// with 5 bitmaps, colour 4 becomes 0.
		if (game.getPlayerColor() == game.getRemotePlayerColor())
		{
			game.setRemotePlayerColor((game.getPlayerColor() + 1) % PlanetSprite.getPlanetBitmaps().size());
		}

		spawnStartPlanets(gameTouchView, game, screenWidth, usableHeight);
		spawnNeutralPlanets(gameTouchView, game, screenWidth, usableHeight);
	}

	public static void loadLevel(GameTouchView gameTouchView, GameModel game, int screenWidth, int usableHeight, Season world)
	{
		game.loadScreenMetrics(GalaxIRActivity.getInstance());
		screenWidth = game.getScreenWidth();
		usableHeight = game.getUsableHeight();
		usableHeight -= 20;

		usedNameIndices.clear();
		bottomMargin = PowerBar.barWidth + 10;
		rightMargin = 0;
		if (game.getPlayerColor() == game.getRemotePlayerColor())
		{
			game.setRemotePlayerColor((game.getPlayerColor() + 1) % PlanetSprite.getPlanetBitmaps().size());
		}

		// Markers go to the human player, fleet planets go to the player mapped to them in the
		// Season, and the remaining planets go to DefaultPlayer.
		for (PlanetSprite p : world.getMarkers())
		{
			game.addPlanet(p);
			HumanPlayer.getInstance().addUnit(p, game);
		}
		for (PlanetSprite p : world.getPlanetFleets().keySet())
		{
			game.addPlanet(p);
			world.getPlanetFleets().get(p).addUnit(p, game);
		}

		for (Planet p : world.getPlanets())
		{
			game.addPlanet(p);
			DefaultPlayer.getInstance().addUnit(p, game);
		}
	}

	/**
	 * Rejects a planet for which canAttackFrom, called with 10, is true against any planet already
	 * in the game. It also rejects one whose edge touches the left border, the right border less
	 * rightMargin, a top band of 30 times the screen density, or the usable height less
	 * bottomMargin. With a density of 2, the planet's top edge must be below 60.
	 */
	private static boolean isPlacementValid(Planet planet, GameModel game, int playerId)
	{
		boolean valid = true;
		for (Planet enemy : game.getPlanets())
		{
			if (planet.canAttackFrom(enemy, 10))
			{
				valid = false;
				break;
			}
		}

		if (planet.getCenterX() - planet.getRadius() <= 0)
		{
			valid = false;
		}
		else if (planet.getCenterX() + planet.getRadius() >= (game.getScreenWidth() - rightMargin))
		{
			valid = false;
		}
		else if (planet.getCenterY() - planet.getRadius() <= 30 * GalaxIRActivity.getDensity())
		{
			valid = false;
		}
		else if (planet.getCenterY() + planet.getRadius() >= (game.getUsableHeight() - bottomMargin))
		{
			valid = false;
		}

		return valid;
	}
}
