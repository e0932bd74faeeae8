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
 * AI player that:
 * - targets the human player when it owns at least 6 units
 * - targets the default player in the other case.
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class ArmadaShip extends AiPlayer {
	private final Random random = new Random();

	public ArmadaShip(int playerId, String name, Difficulty difficulty, GameModel game) {
		super(playerId, name, difficulty, game);
	}

	@Override
	public void update() {
		super.update();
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

	/**
	 * Return a planet instance owned by the player given as method param. 
	 * Return null if no available planet to attack
	 */
	@Override
	protected Planet pickWeakestUnit(Player target) {
		// The first unit in the list is returned with no power comparison, so the choice depends
		// on list order. An empty list gives null.
		List<Planet> units = target.getUnits();
		if (units.size() > 0) {
			return units.get(0);
		}
		// no unit: nothing to attack
		return null;
	}

	/**
	 * nextInt(5) yields 0 to 4, so the delay is one of 0, 8, 16, 24 or 32. The offset and duration
	 * arguments are ignored.
	 */
	@Override
	public int randomDelay(int offset, int duration) {
		// From 0 to 32
		return random.nextInt(5) * 8;
	}

}
