package com.soltara.galaxir.strategy;

import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.List;
import java.util.Random;

/**
 * AI player whose update does nothing
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class GuardianShip extends AiPlayer {
	private final Random random = new Random();

	public GuardianShip(int playerId, String name, Difficulty difficulty, GameModel game) {
		super(playerId, name, difficulty, game);
	}

	/**
	 * Because update is empty, the inherited turn logic never runs from here. The methods below
	 * matter only if they are called elsewhere.
	 */
	@Override
	public void update() {
		// does nothing
	}

	@Override
	protected Player chooseTarget() {
		// check if enough own units
		if (getUnits().size() >= 6) {
			return HumanPlayer.getInstance();
		} else {
			return DefaultPlayer.getInstance();
		}
	}

	@Override
	protected Planet pickWeakestUnit(Player target) {
		// The first unit in the list is returned, and an empty list gives null.
		List<Planet> units = target.getUnits();
		if (units.size() > 0) {
			return units.get(0);
		}
		// no unit: nothing to attack
		return null;
	}

	/**
	 * nextInt(5) yields 0 to 4, so the delay is 0, 8, 16, 24 or 32.
	 */
	@Override
	public int randomDelay(int offset, int duration) {
		// From 0 to 32
		return random.nextInt(5) * 8;
	}
}
