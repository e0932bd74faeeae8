/*
 * Holds one player's row data for the online list: a fixed name, points and token, plus a mutable
 * ready flag, rank, marker and three colon-separated stat strings. Equality is by name only, which
 * is what name-based replacement and removal in the player list depend on.
 */
package com.soltara.galaxir.multiplayer;

public class PlayerInfo {
    private String marker;
    private final String token;
    private boolean ready;
    private boolean locked, active;
    private int rank;
    private String matchStats;
    private String rankStats;
    private String roomStats;
    private final String name;
    private final String points;


    /**
     * The marker starts empty and the ready flag false until the setters run.
     */
    public PlayerInfo(String name, String points, String token) {
        this.name = name;
        this.points = points;
        active = false;
        marker = "";
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setMarker(String s) {
        this.marker = s;
    }

    /**
     * Returns field i of the colon-separated string: '3:5:0' with i 1 gives 5. It throws if the
     * setter was never called, if i is out of range or if the field is not numeric.
     */
    public int getMatchStat(int i) {
        return new Integer(matchStats.split(":")[i]);
    }

    public int getRankStat(int i) {
        return new Integer(rankStats.split(":")[i]);
    }

    public int getRoomStat(int i) {
        return new Integer(roomStats.split(":")[i]);
    }

    public void setMatchStats(String matchStats) {
        this.matchStats = matchStats;
    }

    public void setRankStats(String rankStats) {
        this.rankStats = rankStats;
    }

    public void setRoomStats(String roomStats) {
        this.roomStats = roomStats;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares names only; stats, rank, ready flag and token are ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerInfo && ((PlayerInfo) o).name.equals(name);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
