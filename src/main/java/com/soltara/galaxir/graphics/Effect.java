/*
 * Base for drawable effects: update and draw do nothing unless overridden, each instance takes the
 * next value of a static counter as its id, and an alive flag, also set by setVisible, marks
 * whether the effect is live.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Canvas;

public abstract class Effect
{
	private final long id;
	private boolean alive = true;
	
	private static long nextId = 0;
	
	public Effect()
	{
		id = nextId++;
	}

	public void update()
	{
		// does nothing by default
	}

	public void draw( Canvas canvas )
	{
		// does nothing by default
	}
	
	public boolean isAlive()
	{
		return alive;
	}
	
	public void setAlive( boolean alive )
	{
		this.alive = alive;
	}

	public void setVisible( boolean visible )
	{
		setAlive( visible );
	}
}
