package com.soltara.galaxir.strategy;

import com.soltara.galaxir.campaign.Season;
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
 * AI player that starts from a given planet and supports it while its power is below the starting value
 * 
 * Look at {@link AiPlayer} class's documentation for more details 
 */
public class CounselorShip extends AiPlayer {
	private final Season environment;
	private final GameModel game;
	private final Random random = new Random();
	private Planet anchor;
	private int threshold;

	/**
	 * The anchor stays null until setTarget is called, and update, chooseTarget and
	 * pickWeakestUnit all read it, so setTarget must run first. The game is kept here for
	 * findPlanetByName and spawnUnit in attack.
	 */
	public CounselorShip(int playerId, String name, Difficulty difficulty, GameModel game, Season environment) {
		super(playerId, name, difficulty, game);
		this.game = game;
		this.environment = environment;
	}

	/**
	 * Set the starting planet
	 */
	public void setTarget(Planet planet) {
		this.anchor = planet;
		// power of the planet when starting
		threshold = anchor.getPower();
	}

	/**
	 * The inherited turn logic runs only while the season's focus target equals the anchor.
	 * Otherwise this player does nothing on update.
	 */
	@Override
	public void update() {
		// check if own planet is focus one
		if (environment.getFocusTarget().equals(anchor)) {
			super.update();
		}
	}

	@Override
	protected Player chooseTarget() {
		// check if anchor planet is still supported
		if (anchor.getPower() >= threshold) {
			// check if enough own units
			if (getUnits().size() >= 6) {
				return HumanPlayer.getInstance();
			} else {
				return DefaultPlayer.getInstance();
			}
		} else {
			// we want to support anchor planet: set it as target
			return this;
		}
	}

	@Override
	protected Planet pickWeakestUnit(Player target) {
		// check if anchor planet is still supported
		if (anchor.getPower() < threshold) {
			// we want to support it: return it as target
			return anchor;
		}
		List<Planet> units = target.getUnits();
		if (units.size() > 0) {
			return units.get(0);
		}
		// no unit: nothing to attack
		return null;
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

	@Override
	protected void attack() {
		// we only send units if human player did not terminate its round
		if (!HumanPlayer.getInstance().isTurnEnded()) {
			Player target = chooseTarget();
			Planet unit = pickWeakestUnit(target);
			if (unit != null) {
				difficulty.selectTarget(this);
				// setTarget replaces both the anchor and the threshold with the difficulty's
				// target. The deactivate calls below therefore act on that new anchor, not on the
				// one checked in chooseTarget.
				this.setTarget(difficulty.getTarget());
				Planet targetPlanet = unit;
				game.findPlanetByName(anchor.getName()).deactivate();
				anchor.deactivate();
				spawnUnit(targetPlanet, game);
				// The threshold is read again after spawnUnit, so the next comparison uses the
				// anchor's power after the spawn.
				threshold = anchor.getPower();
			}
		}
	}

}
