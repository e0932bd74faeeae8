/*
 * Defines ship classes, each with a display name, attack and defense modifiers, purchase cost,
 * numeric code, and speed, reload and durability stats. Codes step by 8 from 0 to 48, and fromCode
 * maps exactly those values back to constants. Cost rises with each class.
 */
package com.soltara.galaxir.core;

public enum ShipType {
	EASER ("Easer", 1f, 1f, 0, 0, 2.5f, 1.8f, 8f), 
	ROCKER ("Reaper", 1.2f, 1.1f, 10000, 8, 2.2f, 1.5f, 7f), 
	REAPER ("Rocker", 1.4f, 1.2f, 20000, 16, 2f, 1.3f, 6f), 
	CRUISER ("Cruiser", 1.6f, 1.4f, 40000, 24, 1.5f, 1.2f, 4f), 
	HUSTLER ("Hustler", 1.8f, 1.1f, 80000, 32, 1.8f, 1.3f, 5f), 
	HUNTER ("Hunter", 20f, 20f, 150000, 40, 1.5f, 1.2f, 3f), 
	HAMMER ("Hammer", 25f, 20f, 300000, 48, 1.5f, 1.2f, 2f);
	
	/**
	 * Display string passed to the constructor and returned by getName; it need not match the
	 * constant's own name().
	 */
	private final String name;
	private final float attack;
	private final float defense;
	private final int cost;
	private final int code;
	private final float speed;
	private final float reload;
	private final float durability;
	
	private ShipType (String name, float attack, float defense, int cost, int code, 
		float speed, float reload, float durability) {
		this.name = name;
		this.attack = attack;
		this.defense = defense;
		this.cost = cost;
		this.code = code;
		this.speed = speed;
		this.reload = reload;
		this.durability = durability;
	}
	
	public float getDurability() {
		return this.durability;
	}
	
	public float getSpeed() {
		return this.speed;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public int getCost() {
		return this.cost;
	}
	
	public String getName() {
		return this.name;
	}

	public float getAttack() {
		return attack;
	}

	public float getDefense() {
		return defense;
	}
	
	/**
	 * Builds an HTML fragment, e.g. EASER gives "<b>Easer</b><br>Attack +1.0<br>Defense +1.0",
	 * since floats print with a decimal.
	 */
	public String describe() {
		return "<b>" + name + "</b><br>Attack +" + attack + "<br>Defense +" + defense;
	}
	
	/**
	 * Any unlisted code, such as 12 or 56, returns null; 16 gives REAPER.
	 */
	public static ShipType fromCode(int code) {
		ShipType type = null;
		switch (code) {
			case 0:
				type = ShipType.EASER;
				break;
			case 8:
				type = ShipType.ROCKER;
				break;
			case 16:
				type = ShipType.REAPER;
				break;
			case 24:
				type = ShipType.CRUISER;
				break;
			case 32:
				type = ShipType.HUSTLER;
				break;
			case 40:
				type = ShipType.HUNTER;
				break;
			case 48:
				type = ShipType.HAMMER;
				break;
		}		
		return type;
	}
	
}
