/*
 * Wraps one Difficulty for the spinner, taking its label from the difficulty and asking the game
 * model on each isAvailable call whether it is unlocked, so the answer follows the model's current
 * state.
 */
package com.soltara.galaxir.game.view;

import com.soltara.galaxir.game.Difficulty;
import com.soltara.galaxir.game.GameModel;

public class DifficultyItem {

    private Difficulty difficulty;
    private final GameModel game;

    public DifficultyItem(Difficulty difficulty, GameModel game) {
        super();
        this.difficulty = difficulty;
        this.game = game;
    }

    public String getName() {
        return difficulty.getLabel();
    }

    public boolean isAvailable() {
        return game.isSectorUnlocked(difficulty);
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }
}
