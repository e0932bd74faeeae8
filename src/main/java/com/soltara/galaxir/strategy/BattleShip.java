package com.soltara.galaxir.strategy;

import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.Random;

/**
 * AI player that focus against human player
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class BattleShip extends AiPlayer {
	private final Random random = new Random();

	public BattleShip(int playerId, String name, Difficulty difficulty, GameModel game) {
		super(playerId, name, difficulty, game);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	protected Player chooseTarget() {
		// check if enough own units
		if (getUnits().size() <= 5) {
			return DefaultPlayer.getInstance();
		}
		// well... defend against human player as BATTLE_SHIP
		return HumanPlayer.getInstance();
	}

	/**
	 * Get by random a planet of given player excepted Takinos
	 */
	@Override
	protected Planet pickWeakestUnit(Player target) {
		Planet projectTarget = super.pickWeakestUnit(target);
		// A null from the base pick skips the loop. Otherwise a unit is drawn again, uniformly
		// from the target's units, until the pick is not named TAKINOS.
		while (projectTarget != null && projectTarget.getName().equals("TAKINOS")) {
			// found a unit by random
			int length = target.getUnits().size();
			if (length > 1) {
				int rand = random.nextInt(length);
				// This check covers the unit list shrinking between reading its size and the get.
				// In that case the loop stops and the previous pick is returned.
				if (rand < target.getUnits().size()) {
					projectTarget = target.getUnits().get(rand);
				} else {
					break;
				}
			} else {
				// no unit but TAKINOS for this player: nothing to attack
				projectTarget = null;
				break;
			}
		}
		return projectTarget;
	}

	@Override
	public void setScore(int score) {
		super.setScore(score);
	}

	/**
	 * nextInt(5) yields 0 to 4, so the delay is 0, 8, 16, 24 or 32. The offset and duration
	 * arguments are ignored.
	 */
	@Override
	public int randomDelay(int offset, int duration) {
		// From 0 to 32
		return random.nextInt(5) * 8;
	}

}
