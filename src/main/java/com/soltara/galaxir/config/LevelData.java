package com.soltara.galaxir.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a flat string array: five header fields, then three lists of ten four-string choices.
 */
public class LevelData {
    private final int levelId;
    private final String title;
    private final int difficulty;
    private final String hint;
    private final String description;
    private final List<Choice> primaryChoices;
    private final List<Choice> secondaryChoices;
    private final List<Choice> tertiaryChoices;

    public LevelData(String[] dataArray) {
        this.primaryChoices = new ArrayList<Choice>();
        this.secondaryChoices = new ArrayList<Choice>();
        this.tertiaryChoices = new ArrayList<Choice>();

        //Default configuration data
        this.levelId = Integer.parseInt(dataArray[0]);
        this.title = dataArray[1];
        this.difficulty = Integer.parseInt(dataArray[2]);
        this.hint = dataArray[3];
        this.description = dataArray[4];

        //Load the choice lists one after another, each until it is full
        int next = 5;
        // The lists read indices 5 to 44, 45 to 84 and 85 to 124 in that order, so this order must
        // not change.
        next = fillChoices(primaryChoices, dataArray, next);
        next = fillChoices(secondaryChoices, dataArray, next);
        fillChoices(tertiaryChoices, dataArray, next);
    }

    /**
     * Fill the passed choices list with choices until it is full of 10
     *
     * @param choices   List of choices to fill
     * @param dataArray Data array to retrieve choice data from
     * @param next      String index to begin reading from
     *
     * @return The index of next string to process
     */
    private int fillChoices(List<Choice> choices, String[] dataArray, int next) {
        // The lists start empty, so each call adds exactly 10 choices and advances 40 entries.
        while (choices.size() < 10) {
            choices.add(new Choice(dataArray, next));
            next += 4;
        }
        return next;
    }

    public String getTitle() {
        return title;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public String getHint() {
        return hint;
    }

    public String getDescription() {
        return description;
    }

    public List<Choice> getPrimaryChoices() {
        return primaryChoices;
    }

    public List<Choice> getSecondaryChoices() {
        return secondaryChoices;
    }

    public List<Choice> getTertiaryChoices() {
        return tertiaryChoices;
    }

    public List<Choice> getChoices(int type) {
        final List<Choice> choicesList;
        switch (type) {
            case 0:
                choicesList = getPrimaryChoices();
                break;

            case 1:
                choicesList = getSecondaryChoices();
                break;

            case 2:
                choicesList = getTertiaryChoices();
                break;

            default:
                // Only types 0, 1 and 2 are valid.
                throw new IllegalStateException("invalid state index=" + type);
        }
        return choicesList;
    }
}
