/*
 * Orders players by case-sensitive name for the sort in refreshPlayerList; the raw Comparator
 * casts both arguments to PlayerInfo.
 */
package com.soltara.galaxir.multiplayer;

import java.util.Comparator;

class PlayerNameComparator implements Comparator {
    final ChatManager chatManager;

    PlayerNameComparator(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    public int compare(Object a1, Object a2) {
        return compareNames((PlayerInfo) a1, (PlayerInfo) a2);
    }

    public int compareNames(PlayerInfo p1, PlayerInfo p2) {
        return p1.getName().compareTo(p2.getName());
    }
}
