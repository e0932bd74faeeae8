/*
 * Contract for objects that can be reset and aimed at a screen coordinate.
 */
package com.soltara.galaxir.graphics;

public interface Controllable
{
	public abstract void reset();
	public abstract void aimAt( final int x, final int y );
}
