/*
 * Holds one choice read from four consecutive strings of a flat data array: name, summary, and
 * colon-separated options and values that are split again on every call.
 */
package com.soltara.galaxir.config;

public class Choice {
    public String name;
    public String summary;
    public String optionsRaw;
    public String valuesRaw;

    /**
     * Reads indexes i to i+3, so the array needs at least i+4 entries.
     */
    public Choice(String[] dataArray, int i) {
        this.name = dataArray[i];
        this.summary = dataArray[i + 1];
        this.optionsRaw = dataArray[i + 2];
        this.valuesRaw = dataArray[i + 3];
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getOptions() {
        return optionsRaw.split(":");
    }

    public String[] getValues() {
        return valuesRaw.split(":");
    }
}
