/*
 * Each level fixes five tuning numbers and also carries mutable state: the last AI it armed and
 * that AI's chosen planet. Enum constants are single shared objects, so this state is shared by
 * every caller using the same level; that is why its accessors are synchronized. markAttacked
 * activates the AI's top-ranked planets and sets its score, and selectTarget also records its top
 * planet.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.AiPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;
import java.util.Collections;

/**
 * AI difficulty levels. The ordinal is stored in the preferences and indexes the sector cells, the
 * difficulty_list labels and the spinner, so the order must not change.
 */
public enum Difficulty {
	EASY(1, 12, 40, 30, 1),
	LESS_EASY(2, 10, 50, 40, 2),
	NORMAL(3, 8, 60, 50, 2),
	HARD(4, 7, 70, 60, 3),
	VERY_HARD(5, 6, 80, 70, 4),
	TOO_HARD(6, 5, 100, 80, 5);

	private final int level;
	private final int interval;
	private final int maxPower;
	private final int attackPercent;
	private final int attackers;
	/**
	 * Null until markAttacked first runs for this level.
	 */
	private Player targetPlayer;
	/**
	 * Null until selectTarget sees an AI with at least one planet. An empty unit list keeps the
	 * previous target.
	 */
	private Planet target;

	Difficulty(int level, int interval, int maxPower, int attackPercent, int attackers) {
		this.level = level;
		this.interval = interval;
		this.maxPower = maxPower;
		this.attackPercent = attackPercent;
		this.attackers = attackers;
	}

	public String getLabel() {
		// The ordinal indexes the array, so the array needs at least six entries.
		return GalaxIRActivity.getStringArrayResource(R.array.difficulty_list)[ordinal()];
	}

	/** Score needed to unlock this level is level * 1000. */
	public int getLevel() {
		return level;
	}

	/** The AI attacks every interval-th tick of the object timer. */
	public int getInterval() {
		return interval;
	}

	/** Exclusive upper bound of the power of neutral planets. */
	public int getMaxPower() {
		return maxPower;
	}

	/**
	 * Arms the AI for the attack that follows: its strongest planets (as many as this level allows)
	 * are activated and its attack share is set.
	 */
	public synchronized void markAttacked(AiPlayer ai) {
		ArrayList<Planet> units = new ArrayList<Planet>(ai.getUnits());
		// Sorting a copy in reverse natural order puts the highest-ranked planets first without
		// reordering the AI's own list. With attackers = 3 and five planets, indices 0 to 2 are
		// activated.
		Collections.sort(units, Collections.reverseOrder());
		for (int i = 0; i < units.size() && i < attackers; i++) {
			units.get(i).activate();
		}
		// The attack share is stored as the AI's score; for NORMAL that is 50.
		ai.setScore(attackPercent);
		targetPlayer = ai;
	}

	public synchronized Player getTargetPlayer() {
		return targetPlayer;
	}

	/** Like markAttacked; the AI's strongest planet becomes the target returned by getTarget. */
	public synchronized void selectTarget(AiPlayer ai) {
		markAttacked(ai);
		if (!ai.getUnits().isEmpty()) {
			// Collections.max uses the same natural order, so the target is the first planet that
			// markAttacked just activated.
			target = Collections.max(ai.getUnits());
		}
	}

	public synchronized Planet getTarget() {
		return target;
	}
}
