/*
 * Holds a star system's position, name, mass, strength and owning player, all set once in the
 * constructor and read through getters, with no setters.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.player.Player;

public class StarSystem {

	private int posX;
	private int posY;
	private int posZ;
	private int mass;
	private int strength;

	public int getMass() {
		return mass;
	}

	public int getStrength() {
		return strength;
	}

	private String name;
	private Player faction;

	public StarSystem(double posX, double posY, double posZ, String name, int mass, int strength, Player faction) {
		super();
		// The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
		this.posX = (int) posX;
		this.posY = (int) posY;
		this.posZ = (int) posZ;
		this.mass = mass;
		this.strength = strength;
		this.name = name;
		this.faction = faction;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public int getPosZ() {
		return posZ;
	}

	public String getName() {
		return name;
	}

	public Player getFaction() {
		return faction;
	}

}
