/*
 * Abstract planet on the game map, holding a power value that changes with ship landings and
 * regeneration. Allied landings add the ship's defense to power and enemy hits subtract its
 * attack; when power drops below zero the ship's owner captures the planet. beginAttack stores a
 * target and a troop count, then a java.util.Timer task calls launchShips every 1200 ms until
 * troops run out. Each wave places up to 10 ShipSprites around the planet and charges their levels
 * to power and troops, and the ships are registered with the game on the UI thread. The timer
 * thread and the game's update calls share power, troops, target and attacking. In this class
 * isTouched and canAttackFrom always return false.
 */
package com.soltara.galaxir.graphics;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.TiltSensorListener;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A planet on the map. It holds a power value that regenerates over time and
 * launches ships at other planets.
 */
public abstract class Planet extends Effect implements Comparable<Planet>{
	// Members
	protected float centerX, centerY;
	protected final int level;
	protected final GameModel game;
	protected final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint ownerColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint glowPaint = new Paint(); 
	protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected boolean active;
	/**
	 * Troops left in the current attack, cut by each launched ship's level and read by the timer
	 * task to decide when to stop.
	 */
	int troops; 
	/**
	 * Current attack target, read again by the timer task on each tick so a later beginAttack can
	 * redirect waves already scheduled.
	 */
	Planet target;
	/**
	 * True while a launch task is scheduled on the timer, so beginAttack does not schedule a
	 * second one.
	 */
	boolean attacking;
	protected int radius;
	private final String name;
	private Player owner;
	private boolean highlighted=false;
	/**
	 * Power added per update: the 30-second rate passed to setRegenRate divided by 600.
	 */
	private double regenRate; 
	/**
	 * Kept as a double so small regeneration steps add up; getPower and the label show the
	 * truncated int.
	 */
	private double power;
	private int ownerColor, glowColor, labelColor;
	/**
	 * Waves fired in the current attack, reset by beginAttack; ships take their maneuver from the
	 * owner only while this is below 20.
	 */
	private int shotCount=0;
	/**
	 * A cancelled java.util.Timer cannot schedule again, so stopAttack replaces it with a new one.
	 */
	private Timer timer;
	/**
	 * Half the label text height, added to the baseline in drawLabel so the power number sits
	 * vertically centred on the planet.
	 */
	private final float textHalfHeight;

	// Constructor
	public Planet(int x, int y, int radius, String name, GameModel model) {
		centerX = x;
		centerY = y;
		this.radius = radius;
		this.level = 2;
		this.game = model;
		this.name = name;
		// Planets start neutral with 100 power and no regeneration; regenerate ignores neutral
		// planets whatever their rate.
		this.owner = DefaultPlayer.getInstance();
		this.active = false; 
		this.regenRate = 0;
		this.power = 100;
		// The owner's player id is used directly as the paint color value.
		this.ownerColor = this.owner.getPlayerId();	
		this.glowColor =  Color.GREEN;
		this.labelColor = Color.WHITE;
		ownerColorPaint.setColor(ownerColor);
		glowPaint.setColor(glowColor);
		glowPaint.setAntiAlias(false);
		glowPaint.setMaskFilter(new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL));
		labelPaint.setColor(labelColor);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(12*GalaxIRActivity.getDensity());
		Rect bounds = new Rect();
		// Only the first three characters of the sample string are measured; the int division then
		// truncates, so a height of 9 gives 4.
		labelPaint.getTextBounds("test_size", 0, 3, bounds);
		this.textHalfHeight = bounds.height()/2;
		
		this.troops = 0;
		this.timer = new Timer();
		this.attacking = false;
		whitePaint.setColor(Color.WHITE);
	}

	@Override
	public void update() {
		regenerate();
	};


	public void  handleShipHit(final Ship ship){
		// The ship owner's turn ends on every landing, whether the ship is allied or hostile.
		ship.getOwner().onTurnEnded();
		// a allied ship has landed
		if (ship.getOwner().equals(this.getOwner())){
			// add defense points
			power += ship.getManeuver().getDefense();
		}else 
			// an enemy has been hit
		{ 
			ship.getOwner().getStats().addDamage(1);
	
			// subtract the ship's attack
			power -= ship.getManeuver().getAttack() ;
			
			// The shove and the glow are posted to the UI thread: the ship moves forward by its
			// range minus 5 pixels and a glow of that range appears where it stops.
			game.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					ship.moveBy(ship.getRange()-5);
					game.addMapObject(new GlowCircle(ship.getPosX(),ship.getPosY(), ship.getRange()));
					
				}
			});
		}
		
		// Capture needs power strictly below zero. Power 3 hit by attack 5 gives -2, so the
		// attacker takes the planet and power is reset to 0; ending exactly at 0 keeps the owner.
		if (power<0){
			this.getOwner().getStats().addMiss();	
			Player captor = ship.getOwner();
				captor.getStats().addHit();
				captor.addUnit(this, game);
			this.setPaintColor(ship.getOwner().getPlayerId());
			this.setPower(0);
		}
		// Every landed ship is passed to the game here, allied or hostile, captured or not.
		game.addSpecialObject(ship);
	}
	
	
	public void beginAttack(final Planet target, int attackPower, final GameModel game){
		shotCount=0;
		this.target = target;
		// The cast applies to power alone, then integer division: power 57.9 at 50 percent gives
		// 57*50/100 = 28 troops.
		this.troops = (int)this.power*attackPower/100;
		// A second call while a task is running only swaps the target and the troops. The running
		// task reads Planet.this.target on every tick.
		if (!attacking ){
			this.attacking = true;
			// Drops cancelled tasks from the timer queue before scheduling the new launch task.
			timer.purge();
			// The first wave fires at once and the next ones every 1200 ms. The task cancels
			// itself one tick after troops reach 0, unless a beginAttack in that gap gave it
			// troops again.
			timer.schedule(new TimerTask(){
			private boolean finished;
			public void run(){
				launchShips(Planet.this.target, Planet.this.game);
				if (finished && troops<=0){
					cancel();
					attacking = false;
				}
				if (troops<=0){
					finished =true;
				}
			}},0,1200);
		}
	}
	
	
	public void setHighlighted(boolean value){
		this.highlighted = value;
	}
	
	public boolean isHighlighted(){
		return this.highlighted;
	}


	public void stop() {
		stopAttack();
	}

	/**
	 * Cancelling drops the running launch task; resetting attacking lets the next beginAttack
	 * schedule on the fresh timer.
	 */
	public void stopAttack() {
		if (timer!=null){
			timer.cancel();
			timer = new Timer();
			attacking = false;
		}
	}


	private void launchShips(final Planet target, final GameModel game) {
		if (target!=null && troops > 0) {
			final float srcX = this.getCenterX();
			final float srcY = this.getCenterY();
			// Only radius minus srcX is used below, which equals getRadius() - 10, so ships start
			// on a circle 10 pixels inside the planet edge; a radius of 30 gives 20.
			final double radius =  this.getRadius() + srcX - 10 ;
			final ArrayList<Ship> ships = new ArrayList<Ship>();
			
			// ships take their maneuvers from the owner only during the first 20 waves and outside multiplayer
			boolean ownerManeuvers = (shotCount<20 
									&& HumanPlayer.getInstance().isTurnActive()==false
									&& !this.game.isMultiplayer());
			
			int side=1;
			int effectiveQuant = 10;
			// A wave holds at most 10 ships and ends early once power or troops reach zero; each
			// ship costs its level in both.
			for (int j=0; j<effectiveQuant && power>0 && troops>0; j++){
				ShipSprite s = new ShipSprite(0, 0, 15, game);
				// side flips after each ship, so the angle alternates sides in 36-degree steps: 0,
				// -36, 72, -108 degrees and on.
				double gamma = ((double)side*(Math.PI/5) ) * j ; 
				s.onArrive((int) (srcX + (radius-srcX)*Math.cos(gamma)), (int) ((srcY + (radius-srcX)*Math.sin(gamma) )));
				s.onRotate( (float) ( (180 * gamma / Math.PI) +180 ));
				side = (side==1)?-1:1;
				if (ownerManeuvers) {
					// The owner supplies a maneuver code for each wave and slot in the wave.
					s.setManeuver(this.getOwner().getCell(shotCount, j));
				}
				s.setOwner(this.getOwner());
				s.orbit(target, game);
				
				power -= s.getLevel();
				troops -= s.getLevel();
				Player.incrementActiveCount();
				try{ 
					ships.add(s);
				}catch(Exception e){
					Logger.logException(e);
				}
			}
			shotCount++;
			// Score grows by the number of ships launched in this wave.
			this.getOwner().getStats().addScore(ships.size());
			// The list is filled before posting and is not changed afterwards; the UI thread
			// registers each ship with the game.
			game.getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run(){
					for (Ship s : ships){
						game.registerSpecialObject(s);
					}
				}
			});
		}
	}

	public void setOwner(Player p) {
		this.setPaintColor(p.getPlayerId());
		this.owner = p;
		this.troops = 0;
	}

	public boolean canBeAttacked() {
		return true;
	}
	
	public boolean isTouched(float touchX, float touchY, int radius){
		return false;
	}

	public boolean canAttackFrom(Planet other, int percent){
		return false;
	}
	

	public void setPower(int newPower) {
		this.power = newPower;
	}

	/**
	 * Assigns a value to the planet regeneration rate. The value is spread over 600 updates.
	 * @param newRateFor30Seconds
	 */
	public void setRegenRate(int newRateFor30Seconds) {
		// A rate of 300 gives 0.5 power per update, so 600 updates add 300.
		this.regenRate = newRateFor30Seconds/600d;
	}

	public int getPower() {
		return (int) power;
	}

	public void regenerate() {
		// Neutral planets never regenerate. Regeneration stops at 1000, while landings can push
		// power higher, and that is kept.
		if (!this.getOwner().equals(DefaultPlayer.getInstance()) && this.power < 1000){
			this.power += regenRate;
			if (this.power>1000){
				this.power = 1000;
			}
		}
	}

	public void setPaintColor(int newColor) {
		this.ownerColorPaint.setColor(newColor);
	}

	public void activate() {
		this.active=true;
	}
	
	
	public void deactivate() {
		this.active=false;
	}

	public int getRadius() {
		return this.radius;
	}
	
	public float getCenterX() {
		return  centerX;
	}

	public float getCenterY() {
		return centerY;
	}


	protected void drawLabel(Canvas canvas) {
		canvas.save();
		// The label rotates with the device tilt around the planet centre; save and restore keep
		// that rotation off later drawing.
		canvas.rotate(TiltSensorListener.tiltAngle, centerX, centerY);
		canvas.drawText(""+this.getPower(), centerX, centerY+textHalfHeight, labelPaint);
		canvas.restore();
	}



	public boolean isOwnedBy(Player p) {
		return p.equals(this.getOwner());
	}

	public Player getOwner() {
		return owner;
	}

	public boolean isActive(){
		return active;
	}

	public int getRegenRate() {
		return (int) (regenRate*600);
	}
	
	public String getName(){
		return this.name;
	}
	
	@Override
	public boolean equals(Object o){
		// Planets are equal when their names match, whatever their position or owner.
		return ((o instanceof Planet)? ((Planet)o).getName().equals(this.getName()):false);
	}


	

}
