/*
 * Checks how LevelData reads a 125-entry string array: entry 2 ("3") gives the difficulty, and
 * three choice lists start at entries 5, 45 and 85. Entry 124 ends up as the last choice of the
 * third list. getName keeps the whole entry, "v5:x", while getValues splits it on ':' into
 * {"v124", "x"}. Asking for list 3 throws IllegalStateException.
 */
package com.soltara.galaxir.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelDataTest {

    private static String[] levelData() {
        String[] data = new String[125];
        data[0] = "7";
        data[1] = "title";
        data[2] = "3";
        data[3] = "hint";
        data[4] = "description";
        for (int i = 5; i < data.length; i++) {
            data[i] = "v" + i + ":x";
        }
        return data;
    }

    @Test
    public void readsTheHeaderThenThreeListsOfTenChoicesInOrder() {
        LevelData level = new LevelData(levelData());

        assertEquals(3, level.getDifficulty());
        assertEquals("v5:x", level.getChoices(0).get(0).getName());
        assertEquals("v45:x", level.getChoices(1).get(0).getName());
        assertEquals("v85:x", level.getChoices(2).get(0).getName());
        assertEquals(10, level.getChoices(2).size());
        assertArrayEquals(new String[] {"v124", "x"}, level.getChoices(2).get(9).getValues());
    }

    @Test(expected = IllegalStateException.class)
    public void refusesAnUnknownListType() {
        new LevelData(levelData()).getChoices(3);
    }
}
