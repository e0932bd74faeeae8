package com.soltara.galaxir.strategy;

import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.List;
import java.util.Random;

/**
 * AI player that focus against human player
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class FamilyShip extends AiPlayer {
	private final Random random = new Random();

	public FamilyShip(int playerId, String name, Difficulty difficulty, GameModel game) {
		super(playerId, name, difficulty, game);
	}

	@Override
	public void update() {
		super.update();
	}

	/**
	 * Return the {@link Player} instance that will be the target of this AI player: always the human player
	 */
	@Override
	protected Player chooseTarget() {
		// target the human player
		return HumanPlayer.getInstance();
	}

	/**
	 * Return a planet instance owned by the player given as method param. 
	 * Return null if no available planet to attack
	 */
	@Override
	protected Planet pickWeakestUnit(Player target) {
		// The first unit in the list is returned with no power comparison, so "weakest" depends
		// only on the list order.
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
