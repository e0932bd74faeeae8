/*
 * Collects one level's hit, miss, score and damage counts together with start, stop and pause
 * timestamps. Counters only grow until reset is called.
 */
package com.soltara.galaxir.game;

import java.util.ArrayList;
import java.util.Date;

/*
 * Tracks the time playing the current level along with hit, miss, score and damage counters
 */
public class PlayTimer
{
	private int hits = 0;
	private int misses = 0;
	private int score = 0;
	private int damage = 0;
	private Date startTime;
	private Date stopTime;
	private final ArrayList<Date> pauses = new ArrayList<Date>();
	/**
	 * Guards pause and resume so that repeated calls add a single timestamp per change, and the
	 * marks alternate between pausing and resuming.
	 */
	private boolean paused = false;

	public void reset()
	{
		hits = 0;
		misses = 0;
		score = 0;
		damage = 0;
		// reset leaves startTime, stopTime and the paused flag as they were.
		pauses.clear();
	}

	public void markStart()
	{
		startTime = new Date();
	}

	public void start()
	{
		markStart();
	}

	public void pause()
	{
		if (!paused)
		{
			paused = true;
			pauses.add(new Date());
		}
	}

	public void resume()
	{
		if (paused)
		{
			paused = false;
			pauses.add(new Date());
		}
	}

	public void markStop()
	{
		stopTime = new Date();
	}

	/**
	 * Returns stop time minus start time as a Date holding that duration in milliseconds: a 90000
	 * ms span gives 90 seconds after the epoch. A missing stop is taken as now, and a missing
	 * start as now after that. Pause marks are not subtracted.
	 */
	public Date getElapsed()
	{
		if (stopTime == null)
		{
			markStop();
		}
		if (startTime == null)
		{
			markStart();
		}
		long elapsedMillis = stopTime.getTime() - startTime.getTime();
		return new Date(elapsedMillis);
	}

	public int getHits()
	{
		return hits;
	}

	public int getMisses()
	{
		return misses;
	}

	public int getScore()
	{
		return score;
	}

	public int getDamage()
	{
		return damage;
	}

	public void addHit()
	{
		hits += 1;
	}

	public void addMiss()
	{
		misses += 1;
	}

	public void addScore(int points)
	{
		score += points;
	}

	public void addDamage(int value)
	{
		damage += value;
	}
}
