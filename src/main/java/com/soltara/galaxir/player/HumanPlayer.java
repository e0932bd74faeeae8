/*
 * Local player, reached through one static instance that is built at class load from the
 * activity's game model, so the activity instance must exist before first use. It tracks whether
 * it is online (turnActive) and whether it has lost every planet (turnEnded). It also runs a
 * campaign win check on each planet it gains or loses.
 */
package com.soltara.galaxir.player;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.HelpDialog;
import com.soltara.galaxir.graphics.Planet;

/**
 * Représente le joueur
 * @see Player
 */
public class HumanPlayer extends Player {
	public static int clicks = 0;
	/**
	 * clicks is 0 here, so the human's id is 0, and that id also colours its planets.
	 */
	private static final HumanPlayer instance =  new HumanPlayer(clicks, GalaxIRActivity.getInstance().getGameModel());

	private boolean turnActive = false;
	private boolean turnEnded = false;

	public boolean acted = false;
	public int actionCount = 0;
	private final GameModel game;

	public HumanPlayer(int playerId, GameModel game) {
		super(playerId, "Human");
		this.game = game;
	}
	

	@Override
	public void onTurnEnded() {
		super.onTurnEnded();
		HelpDialog.showSecondHelp();
	}

	public boolean isTurnEnded() {
		return turnEnded;
	}

	public void setTurnActive(boolean b) {
		turnActive = b;
	}

	/**
	 * Online state and turnActive are the same flag; endGame reads it to choose the network path.
	 */
	public void setOnline(boolean b) {
		setTurnActive(b);
	}

	public boolean isTurnActive() {
		return turnActive;
	}

	public static  HumanPlayer getInstance() {
		return instance;
	}

	@Override
	public void deactivateUnits() {
		super.deactivateUnits();
	}

	@Override
	public void applyAttack(Planet unit, GameModel game, boolean sendPacket) {
		// The caller's sendPacket is replaced by turnActive, so attack packets go out only while
		// online.
		super.applyAttack(unit, game, turnActive);
	}

	@Override
	public void addUnit(Planet planet, GameModel game) {
		super.addUnit(planet, game);
		// A gain clears the lost-all-units flag that AiPlayer.attack checks; removeUnit sets it
		// when the count reaches 0.
		turnEnded = false;
		// Vérifie si l'on a gagné à chaque attribution d'une nouvelle unité au joueur
		if (game.isCampaignMode() && game.getEpisodeObject().canMove(planet, 1, null)) {
			endGame("human", game);
		}
	}

	@Override
	public void removeUnit(Planet planet, GameModel game) {
		super.removeUnit(planet, game);
		if (getUnitCount() == 0) {
			turnEnded = true;
		}
		// Vérifie si l'on a gagné à chaque retrait d'une unité au joueur 
		if (game.isCampaignMode() && game.getEpisodeObject().canMove(planet, 0, null)) {
			endGame("human", game);
		}
	}

	@Override
	public void reset() {
		turnActive = false;
		// activeCount is static, so this zeroes the turn count shared by every player.
		activeCount = 0;
		setName("Human");
		turnEnded = false;
		super.reset();
		acted = false;
	}

	@Override
	public int getCell(int round, int cell) {
		return game.getSquadrons().get(round)[cell];
	}

	@Override
	public String getPrimaryStats() {
		return game.getSectorLevels();
	}

	@Override
	public String getSecondaryStats() {
		return game.getSectorScores();
	}
}
