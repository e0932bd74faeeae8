/*
 * Computer opponent that periodically sends its active planets against the weakest planet of a
 * randomly picked player. The constructor fills a per-round attack table from the current sector
 * and difficulty, and getCell serves that table. update counts calls and fires attack, which
 * chooses a target, takes its smallest planet and replays it through the inherited spawnUnit.
 */
package com.soltara.galaxir.player;

import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AiPlayer extends Player {

    private final Random random2 = new Random();
    private final ArrayList<short[]> attackTable;
    protected final Difficulty difficulty;
    private int turnCounter = 1;
    private final GameModel game;

    public AiPlayer(int playerId, String name, Difficulty difficulty, GameModel game) {
        super(playerId, name);
        this.game = game;
        this.difficulty = difficulty;
        attackTable = new ArrayList<short[]>();
        buildAttackTable(this.difficulty, game);
    }

    /**
     * Each cell is max(roll, floor) * 8, where floor rises by one at sectors 3, 6, 9 and 12 and
     * roll is drawn from [0, value). Example: sector 7 with difficulty ordinal 4 gives floor 2,
     * value 4 and 3 rows, and every cell is 16 or 24.
     */
    private void buildAttackTable(Difficulty difficulty, GameModel game) {
        int fromPlanetLevel = 0;
        int value = 2;
        int difficultyLevel = difficulty.ordinal();
        int roundCount = game.getSector();
        if (roundCount >= 3) {
            fromPlanetLevel = 1;
        }
        if (roundCount >= 6) {
            fromPlanetLevel = 2;
        }
        if (roundCount >= 9) {
            fromPlanetLevel = 3;
        }
        if (roundCount >= 12) {
            fromPlanetLevel = 4;
        }
        // value ends as 2 for ordinals 0 to 2, as the ordinal itself for 3 to 5, and as 5 above
        // that.
        if (difficultyLevel >= 6) {
            difficultyLevel = 5;
        }
        if (difficultyLevel > 2) {
            value = difficultyLevel;
        }
        for (int i = 0; i < game.getSector() / 2; i++) {
            short[] lineCells = new short[10];
            for (int j = 0; j < 10; j++) {
                int roll = random2.nextInt(value);
                if (roll <= fromPlanetLevel) {
                    roll = fromPlanetLevel;
                }
                lineCells[j] = (short) (roll * 8);
            }
            attackTable.add(lineCells);
        }
    }

    @Override
    public void update() {
        // After an attack the counter restarts at 1 and is then raised to 2, so with interval 3
        // attacks fall on updates 3, 5, 7 and so on.
        if (turnCounter % difficulty.getInterval() == 0) {
            attack();
            turnCounter = 1;
        }
        turnCounter++;
    }

    protected void attack() {
        // N'attaque pas si le joueur humain n'a plus d'unité
        if (!HumanPlayer.getInstance().isTurnEnded()) {
            Planet from = pickWeakestUnit(chooseTarget());
            if (from != null) {
                difficulty.markAttacked(this);
                pickWeakestUnit(difficulty.getTargetPlayer());
                spawnUnit(from, game);
            }
        }
    }

    protected Player chooseTarget() {
        int playerCount = game.getPlayers().size();
        // Index playerCount, one past the list, selects the shared DefaultPlayer; landing on this
        // player redirects to the human, using the name-based equals.
        int playerIndex = random2.nextInt(playerCount + 1);
        Player player;
        if (playerIndex == playerCount) {
            player = DefaultPlayer.getInstance();
        } else {
            player = game.getPlayers().get(playerIndex);
            if (player.equals(this)) {
                player = HumanPlayer.getInstance();
            }
        }
        return player;
    }

    protected Planet pickWeakestUnit(Player player) {
        Planet planet = null;
        try {
            if (!player.getUnits().isEmpty()) {
                planet = Collections.min(player.getUnits());
            }
        } catch (Exception e) {
            Logger.logError("Invalid target", e);
        }
        return planet;
    }

    @Override
    public int getCell(int round, int cell) {
        // Rounds past the table read 0, and that includes every round when the sector is below 2.
        return (round >= attackTable.size() ? 0 : attackTable.get(round)[cell]);
    }

    /** A random delay from offset up to, not including, offset + duration. */
    public int randomDelay(int offset, int duration) {
        return offset + random2.nextInt(duration);
    }
}
