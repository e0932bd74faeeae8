package com.soltara.galaxir.strategy;

import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.Random;

/**
 * AI player that randomly targets either the human player or the default player.
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class SquadShip extends AiPlayer {

	private final Random random = new Random();

	public SquadShip(int playerId, String name, Difficulty difficulty, GameModel game) {
		super(playerId, name, difficulty, game);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	protected Player chooseTarget() {
		// nextInt(2) returns 0 or 1, so each target is chosen about half the time.
		int rand = random.nextInt(2);

		if (rand % 2 == 0) {
			return HumanPlayer.getInstance();
		}

		return DefaultPlayer.getInstance();
	}

	/**
	 * The delay is one of 0, 8, 16, 24 or 32. The offset and duration arguments are ignored.
	 */
	@Override
	public int randomDelay(int offset, int duration) {
		// From 0 to 32
		return random.nextInt(5) * 8;
	}

}
