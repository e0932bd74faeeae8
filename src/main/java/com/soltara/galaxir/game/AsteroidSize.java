/*
 * Three asteroid sizes, each carrying a fixed integer returned by getSize.
 */
package com.soltara.galaxir.game;

public enum AsteroidSize
{
	SMALL(15),
	MEDIUM(25),
	LARGE(40);

	private int size;

	private AsteroidSize(int size)
	{
		this.size = size;
	}

	public int getSize()
	{
		return size;
	}
}
