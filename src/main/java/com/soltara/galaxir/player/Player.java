/*
 * Base for every participant: it holds a copy-on-write list of planets, their summed regeneration
 * rate, a score and a PlayTimer of hits, misses and damage. Ownership moves through addUnit, which
 * first removes the planet from its current owner. An attack runs from spawnUnit to applyAttack,
 * then to an optional UDP packet, then to notifyAllies, which launches each other active planet at
 * the chosen one. Static counters are shared by all players. endGame closes a match by building
 * the game-over screen's data and, when online, by telling the opponent and the server the result.
 */
package com.soltara.galaxir.player;

import android.content.Intent;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.activity.GameOverActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.game.PlayTimer;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.game.TiltSensorListener;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.graphics.Ship;
import com.soltara.galaxir.multiplayer.BluetoothManager;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.multiplayer.UdpClient;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Player {

	protected static int instanceCount = 0;
	/**
	 * Decremented by each onTurnEnded, and auto-victory is checked once it reaches 0 or less.
	 * HumanPlayer.reset zeroes it, and so does RemotePlayer on an outcome message.
	 */
	protected static int activeCount = 0;

	public static int roundNumber = 1;
	/**
	 * Used only by endGame, to schedule the delayed repeat of the outcome code.
	 */
	private Timer timer = new Timer();
	Random random = new Random();

	private int playerId;
	/**
	 * Copy-on-write, so the loops here iterate a snapshot and tolerate units changing owner
	 * mid-loop.
	 */
	protected CopyOnWriteArrayList<Planet> units;
	private String name;
	private int score;
	/**
	 * Sum of getRegenRate over the owned planets; addUnit and removeUnit keep it current, and both
	 * resets zero it.
	 */
	private int totalPower;
	private PlayTimer stats;

	public Player(int playerId, String name) {
		instanceCount++;
		this.playerId = playerId;
		units = new CopyOnWriteArrayList<Planet>();
		this.name = name;
		score = 0;
		totalPower = 0;
		stats = new PlayTimer();
	}

	public PlayTimer getStats() {
		return stats;
	}

	public PlayTimer getTurnClock() {
		return getStats();
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * The id also serves as the paint colour for owned planets and is sent in the end-game stats.
	 */
	public void setColor(int color) {
		setPlayerId(color);
	}

	public List<Planet> getUnits() {
		return units;
	}

	public static void incrementActiveCount() {
		activeCount++;
	}

	public void onTurnEnded() {
		activeCount--;
		if (getActiveCount() <= 0) {
			checkAutoEnd(GalaxIRActivity.getInstance().getGameModel());
		}
	}

	public static int getActiveCount() {
		return activeCount;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;

	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void update() {
	}

	public int getUnitCount() {
		return units.size();
	}

	/**
	 * Retourne l'identifiant du joueur
	 * */
	public int getPlayerId() {
		return playerId;
	}

	public void spawnUnit(Planet from, GameModel game) {
		applyAttack(from, game, false);
	}

	public void addUnit(Planet planet, GameModel game) {
		if (planet != null) {
			// Every planet passed here must already have an owner. Even when that owner is this
			// player, removeUnit runs first, so the planet is deactivated and its rate subtracted
			// before it is added back.
			planet.getOwner().removeUnit(planet, game);
			planet.setOwner(this);
			units.add(planet);
			planet.setPaintColor(getPlayerId());
			totalPower += planet.getRegenRate();
		}
	}

	public void removeUnit(Planet planet, GameModel game) {
		units.remove(planet);
		planet.deactivate();
		totalPower -= planet.getRegenRate();
	}

	public void resetRound() {
		units.clear();
		totalPower = 0;
		roundNumber = 1;
		HumanPlayer.getInstance().acted = false;
	}

	public void reset() {
		units.clear();
		totalPower = 0;
		roundNumber = 1;
		stats.reset();
		HumanPlayer.getInstance().acted = false;
	}

	/**
	 * The packet is built before notifyAllies deactivates the units, so it still lists every
	 * active unit.
	 */
	public void applyAttack(Planet from, GameModel game, boolean sendAttack) {
		if (sendAttack) {
			sendAttackPacket(from, game);
		}
		notifyAllies(from, game);
	}

	private void sendAttackPacket(Planet planet, GameModel game) {
		// Données attaquantes : Score;Name PlanetFrom;Power PlanetFrom
		String attack = "18;" + getScore() + ";" + planet.getName() + ";" + planet.getPower() + ";";
		for (Planet unit : getUnits()) {
			if (unit.isActive() && !planet.equals(unit)) {
				attack += unit.getName() + ";" + unit.getPower() + ";";
			}
		}
		try {
			UdpClient.getInstance().sendMessage(game.getOpponentName(), attack);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}

	/**
	 * Each active unit other than planetFrom begins an attack on it with this player's score and
	 * is then deactivated, so a selection fires only once.
	 */
	private void notifyAllies(Planet planetFrom, GameModel game) {
		for (Planet unit : units) {
			if (unit.isActive() && !planetFrom.equals(unit)) {
				unit.beginAttack(planetFrom, score, game);
				unit.deactivate();
			}
		}
	}

	public void activateUnits() {
		for (Planet unit : units) {
			unit.activate();
		}
	}

	public void deactivateUnits() {
		for (Planet unit : units) {
			unit.deactivate();
		}
	}

	public void clearUnits() {
		units.clear();
	}

	/**
	 * Returns the first unit with that name, or null when none has it.
	 */
	public Planet findUnitByName(String name) {
		Planet planet = null;
		for (Planet unit : getUnits()) {
			if (unit.getName().equals(name)) {
				planet = unit;
				break;
			}
		}
		return planet;
	}

	public String getPrimaryStats() {
		return "0" + ":" + "0" + ":" + "0";
	}

	public String getSecondaryStats() {
		return "0" + ":" + "0" + ":" + "0";
	}

	public int getCell(int round, int cell) {
		return 0;
	}

	// -------------------------------------------------------------------------------------------------------------
	// GESTION DES VICTOIRES AUTOMATIQUES
	// -------------------------------------------------------------------------------------------------------------

	protected void checkAutoEnd(GameModel game) {
		// Outside IN_GAME nothing happens. If the planet list is non-empty and DefaultPlayer and
		// the human hold all of it (for example 5 planets split 2 and 3), the human wins, except
		// in campaign mode, where HumanPlayer's canMove checks decide. Otherwise a human with no
		// planets loses once no turns remain active.
		if (game.getGameState().equals(GameState.IN_GAME)) {
			if (game.getPlanets().size() != 0 && game.getPlanets().size() == DefaultPlayer.getInstance().getUnitCount() + HumanPlayer.getInstance().getUnits().size()) {
				if (!game.isCampaignMode()) {
					endGame("human", game);
				}
			} else if (HumanPlayer.getInstance().getUnits().size() == 0) {
				if (getActiveCount() == 0) {
					endGame("nohuman", game);
				}
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof Player) {
			// Players are equal when their names match, so two players sharing a name compare
			// equal.
			isEqual = ((Player) obj).getName().equals(getName());
		}
		return isEqual;
	}

	public void declareWinner(String winner, GameModel game) {
		endGame(winner, game);
	}

	/**
	 * Termine la partie et envoie les données pour afficher la page de score
	 */
	public void endGame(String winner, GameModel game) {
		// Does nothing while the model is in IN_GAME_OVER.
		if (!game.getGameState().equals(GameState.IN_GAME_OVER)) {
			// Suppression de la grille d'aide
			game.goToGameOver();
			game.setHelp(false);

			HumanPlayer.getInstance().getStats().markStop();
			Intent intent = new Intent(game.getActivity(), GameOverActivity.class);

			/// Preparation du joueur reseau
			if (HumanPlayer.getInstance().isTurnActive()) {
				if (winner.equals("human")) {
					winner = game.getLogin();
				} else {
					winner = game.getOpponentName();
				}
			}

			intent.putExtra("winner", winner);
			intent.putExtra("vertical", TiltSensorListener.tiltAngle == 0);

			ScreenController.stopTimers();
			

			// Nine ';'-terminated fields per player; the flag is 1 only for the player whose name
			// equals winner, or for the human player when winner is "human".
			String data = "";
			for (Player unit : game.getPlayers()) {
				data += unit.getName() + ";" + (unit.getName().equals(winner) || unit == HumanPlayer.getInstance() && winner.equals("human") ? "1" : "0") + ";" + unit.getPrimaryStats()
						+ ";" + unit.getSecondaryStats() + ";" + unit.getPlayerId() + ";"
						+ unit.getStats().getHits() + ";" + unit.getStats().getMisses() + ";"
						+ unit.getStats().getScore() + ";" + unit.getStats().getDamage() + ";";
			}
			intent.putExtra("stats", data);
			if (HumanPlayer.getInstance().isTurnActive()) {
				intent.putExtra("remote", game.getOpponentName());
				intent.putExtra("victory", game.getSectorLevels());
				intent.putExtra("defeat", game.getSectorScores());
				intent.putExtra("victoryOpp", game.getSectorCounts());
				intent.putExtra("defeatOpp", game.getSectorValues());
				intent.putExtra("playerlogin", game.getLogin());
				MultiplayerManager.stopKeepAlive();
				if (game.isMultiplayer()) {
					BluetoothManager.cancelTimer();
				}
				// Taken before the increments, so the score string sent to the server holds the
				// counts from before this match.
				String previousWins = game.getSectorLevels();
				String previousDefeats = game.getSectorScores();
				String msgCode = "";
				try {
					// "22;" tells the opponent it lost and "23;" tells it that it won; each is
					// sent now and again 200 ms later by the scheduled task. A UDP failure skips
					// the server message, while a TCP failure is logged on its own.
					if (winner.equals(game.getLogin())) {
						msgCode = "7" + ";" + game.getLogin();
						game.incrementSectorLevels();
						game.incrementSectorValues();
						UdpClient.getInstance().sendMessage(game.getOpponentName(), "22;");
						timer.schedule(new VictoryTask(this, game), 200);
					} else {
						msgCode = "8" + ";" + game.getLogin();
						game.incrementSectorCounts();
						game.incrementSectorScores();
						UdpClient.getInstance().sendMessage(game.getOpponentName(), "23;");
						timer.schedule(new DefeatTask(this, game), 200);
					}
					String sector = MultiplayerManager.buildScoreString(previousWins, previousDefeats);
					try {
						TcpClient.getInstance().send(msgCode + ";" + sector);
					} catch (IOException e) {
						Logger.logError("startGameOverActivity();  Impossible to send victory/defeat notification", e);
					}
				} catch (IOException ee) {
					Logger.logError("Exception ! Game victory/defeat not send", ee);
				}

			} else {
				// "finish" is set only for 3 AIs at TOO_HARD on the last sector index.
				intent.putExtra("nbia", game.getIaCount());
				if (game.getIaCount() == 3 && game.getDifficulty().equals(Difficulty.TOO_HARD) && game.getSector() == game.getSectors().size() - 1) {
					intent.putExtra("finish", true);
				}
				if (winner.equals("human") && !game.isCampaignMode()) {
					// An arcade win stores the AI count in the sector table at the current round and
					// difficulty, then saves it; a campaign win leaves the arcade's sectors alone.
					game.setSectorCell(game.getSector(), game.getDifficulty().ordinal(), (short) game.getIaCount());
					game.saveSectors();
				}
			}

			// Request code 1; after the screen starts, every special ship is marked dead.
			game.getActivity().startActivityForResult(intent, 1);
			for (Ship ship : game.getSpecialObjects()) {
				ship.setAlive(false);
			}
		}
	}

}
