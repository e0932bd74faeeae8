package com.soltara.galaxir.activity;

/**
 * Episode data used by the game over screen.
 *
 */
class EpisodeData
{
	final GameOverActivity activity;
	/** Episode title, or the episode's fleet name for it when one is found. */
	private final String title;
	/** Episode number. */
	private final int number;
	/** ':' separated values. */
	private final String valuesA;
	/** ':' separated values. */
	private final String valuesB;
	private final int targetScore;
	private final int timeLimit;
	private final int maxMoves;
	private final int reward;
	private final int bonus;
	
	/**
	 * Constructor.
	 * @param activity Game over activity.
	 * @param title episode title.
	 * @param number Episode number.
	 * @param valuesA ':' separated values.
	 * @param valuesB ':' separated values.
	 * @param targetScore Target score.
	 * @param timeLimit Time limit.
	 * @param maxMoves Max moves allowed.
	 * @param reward Reward.
	 * @param bonus Bonus.
	 */
	public EpisodeData(GameOverActivity activity, String title, int number, String valuesA, String valuesB, int targetScore, int timeLimit, int maxMoves, int reward, int bonus) {
		this.activity = activity;
		// Outside a campaign game, or when the episode has no fleet name for title, the given
		// title is kept.
		if ( GalaxIRActivity.getModel().isCampaignMode() ) {
			String fleetName = GalaxIRActivity.getModel().getEpisodeObject().getFleetName(title);
			if ( fleetName == null ) {
				this.title = title;
			} else {
				this.title = fleetName;
			}
		} else {
			this.title = title; 
		}
		this.number = number;
		this.valuesA = valuesA;
		this.valuesB = valuesB;
		this.targetScore = targetScore;
		this.timeLimit = timeLimit;
		this.maxMoves = maxMoves;
		this.reward = reward;
		this.bonus = bonus;
	}
	
	public int getNumber() {
		return number;
	}

	/**
	 * Returns the i-th ':' separated part as an int; a bad index, a non-numeric part or a null
	 * valuesA gives 0. Example: "3:x:7" gives 3, 0, 7 for i = 0, 1, 2, and 0 for i = 3.
	 */
	public int parseValueA(int i) {
		String[] parts = valuesA.split(":");
		int v;
		try { v = new Integer(parts[i]); } catch ( Exception e ) { v = 0; }
		return v;
	}

	/**
	 * Same rules as parseValueA, applied to valuesB.
	 */
	public int parseValueB(int i) {
		String[] parts = valuesB.split(":");
		int v;
		try { v = new Integer(parts[i]); } catch ( Exception e ) { v = 0; }
		return v;
	}

	public int getTargetScore() {
		return targetScore;
	}
	
	public String getTitle(){ 
		return title;
	}
	public int getTimeLimit() {
		return timeLimit;
	}
	public int getMaxMoves() {
		return maxMoves;
	}
	public int getReward() {
		return reward;
	}
	public int getBonus() {
		return bonus;
	}
}
