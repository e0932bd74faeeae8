/*
 * Abstract ship that flies toward a target planet and asks it, after each step, whether it has
 * landed. The constructor picks one Controllable movement strategy by game mode: modes 1 and 2 fly
 * straight along the heading at maneuver speed plus 0.8, and all other cases use a turning state
 * machine. update calls moveStep, which runs that strategy, then calls target.handleShipHit when
 * target.isTouched reports contact. Movement reads angle and posX/posY but reports changes only
 * through onArrive, onMoved and onRotate, which do nothing here, so the ship moves only in
 * subclasses that override them.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Paint;
import android.graphics.Point;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.player.DefaultPlayer;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.Player;

public abstract class Ship extends Effect{
	protected double orbitRadius;
	/**
	 * angle is the heading in degrees used by every move; facing is written only by the default
	 * aimAt.
	 */
	protected float angle , facing;
	protected float posX, posY, velocityX;
	protected final Paint paint;
	/**
	 * Point the ship steers toward, set by aimAt and compared with probe positions in the turning
	 * state machine.
	 */
	protected Point position; // The point the ship is heading to
	
	protected final GameModel game;
	private Player owner;
	ShipType maneuver;
	protected int range;
	/**
	 * Degrees turned per step in the state machine; setManeuver overwrites it with the maneuver's
	 * durability.
	 */
	float turnStep = 8; 
	protected Planet target;
	/**
	 * Turning state: 0 chooses a side, 1 turns by +turnStep, 2 by -turnStep, 3 follows the target
	 * with half-degree corrections.
	 */
	int state;
	private final Controllable movement;
	private int level;
	
	public Ship(int x, int y, int range, GameModel model){
		this.game = model;
		this.position = new Point();
		this.level = 1;
		this.posX = 0;
		this.posY = 0;
		this.velocityX = 0;
		this.range = range;
		this.owner = DefaultPlayer.getInstance();
		this.paint = new Paint();
		this.paint.setColor(owner.getPlayerId());
		this.paint.setAntiAlias(true);
		this.state = 0;
		setManeuver(ShipType.EASER.getCode());
		setOrbitRadius(maneuver.getSpeed());
		int modus = model.getMode();
		// During the human player's turn, or in multiplayer, the state machine is used whatever
		// the game mode.
		if (HumanPlayer.getInstance().isTurnActive() || model.isMultiplayer()){
			modus = 0;
		}
		
		// Not scaled by density, unlike orbitRadius.
		final double currentStepRadius = maneuver.getSpeed() + 0.8d;
		
		switch (modus){
			case 1:
				movement = new Controllable(){
				
				public void aimAt(int x, int y){
					position.set(x,y);
					// Adding 180 degrees pairs with the negated cos and sin in reset, so a ship
					// whose angle holds this value steps along the line to the target.
					onRotate( (float) (180 * angleBetweenPoints(new Point((int)getPosX(), (int)getPosY()), new Point(x, y)) / Math.PI) + 180);
				}

				@Override
				public void reset(){
					onMoved(
						(float) (-currentStepRadius * (Math.cos(toRadians(angle)))),
						(float) (-currentStepRadius * (Math.sin(toRadians(angle))))
					);
				}
			};
			break;
			case 2:
				movement = new Controllable(){
				
				public void aimAt(int x, int y){
					position.set(x,y);
					onRotate( (float) (180 * angleBetweenPoints(new Point((int)getPosX(), (int)getPosY()), new Point(x, y)) / Math.PI) + 180);
				}

				@Override
				public void reset(){
					onMoved(
						(float) (-currentStepRadius * (Math.cos(toRadians(angle)))),
						(float) (-currentStepRadius * (Math.sin(toRadians(angle))))
					);
				}
			};
			break;
			default: 
				movement = new Controllable(){

			public void reset(){
				switch(state){
					case 0: 
						float[] dr = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle + turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle + turnStep))))
						);float[] asl = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle - turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle - turnStep))))
						); 
						// Probes one step turned each way and turns toward the side that ends
						// nearer the target, remembering the side as state 1 or 2.
						if (distance(dr[0], dr[1], position.x, position.y)<distance(asl[0], asl[1], position.x, position.y)){
							onRotate(angle + turnStep);
							onMoved(
								(float) (-orbitRadius * (Math.cos(toRadians(angle)))),
								(float) (-orbitRadius * (Math.sin(toRadians(angle))))
							);
							state = 1;
						} else {
							onRotate(angle - turnStep);
							onMoved(
								(float) (-orbitRadius * (Math.cos(toRadians(angle)))),
								(float) (-orbitRadius * (Math.sin(toRadians(angle))))	
							);
							state = 2;
						}
						return;
				
					case 1: 
						setOrbitRadius(maneuver.getSpeed());
						onMoved(
							(float) (-orbitRadius * (Math.cos(toRadians(angle)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle))))	
						);
						onRotate(angle + turnStep);
						float[] dra = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle + turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle + turnStep))))
						);float[] aslb = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle - turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle - turnStep))))
						);
						// The ship keeps turning the same way until the opposite turn would bring
						// it nearer, then switches to fine tracking.
						if (distance(dra[0], dra[1], position.x, position.y)>distance(aslb[0], aslb[1], position.x, position.y)){
							state = 3;
						}
						return ;
							
					case 2: 
						setOrbitRadius(maneuver.getSpeed());
						onMoved(
							(float) (-orbitRadius * (Math.cos(toRadians(angle)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle))))	
						);
						onRotate(angle - turnStep);
						float[] drb = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle + turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle + turnStep))))
						);
						float[] aslc = offsetPosition(
							(float) (-orbitRadius * (Math.cos(toRadians(angle - turnStep)))),
							(float) (-orbitRadius * (Math.sin(toRadians(angle - turnStep))))
						);
								if (distance(drb[0], drb[1], position.x, position.y)<distance(aslc[0], aslc[1], position.x, position.y)){
									state = 3;
								}
						return ;
							
					case 3: 
								setOrbitRadius(maneuver.getSpeed());
								float[] dx = offsetPosition(
										(float) (-orbitRadius * (Math.cos(toRadians(angle + turnStep)))),
										(float) (-orbitRadius * (Math.sin(toRadians(angle + turnStep))))
									);float[] asi = offsetPosition(
										(float) (-orbitRadius * (Math.cos(toRadians(angle - turnStep)))),
										(float) (-orbitRadius * (Math.sin(toRadians(angle - turnStep))))
									);
								// In fine tracking the ship moves first, then adjusts its heading
								// by 0.5 degrees toward the side nearer the target.
								if (distance(dx[0], dx[1], position.x, position.y)<distance(asi[0], asi[1], position.x, position.y)){
									onMoved(((float) (-orbitRadius * (Math.cos(toRadians(angle)))))
											, ((float) (-orbitRadius * (Math.sin(toRadians(angle)))))
										);
									onRotate( angle + 0.5f);
								}else {
									onMoved(((float) (-orbitRadius * (Math.cos(toRadians(angle)))))
											, ((float) (-orbitRadius * (Math.sin(toRadians(angle)))))
										);
									onRotate( angle - 0.5f);
								}
								return ;
					default:
							return ;
				}
			}

			public void aimAt(int x, int y) {
					position = new Point(x,y);
					// The angle from the ship to the point, in degrees, modulo 360 plus 180.
					facing = (float) (180 * angleBetween((int)getPosX(), 
							(int)getPosY(), x, y) / Math.PI) % 360
						+ 180;
			}
			
		};
		}
	}

	public void setOrbitRadius(float or) {
		// Speed is in density units: speed 3 at density 2 gives 6 pixels per step.
		this.orbitRadius = or * GalaxIRActivity.getDensity();
	}
	
	@Override
	public void update(){ 
		moveStep();
		// target is dereferenced here, so orbit or showOn must set it before the first update.
		if (target.isTouched(posX, posY, this.getRange())) {
			target.handleShipHit(this);
		}
	}
	
	
	public float[] offsetPosition(float adjX, float adjY){
		return new float[]{posX + adjX, posY+adjY};
	}
	
	public void moveStep(){
		this.movement.reset();
	}
	
	public void moveBy(int adj){
		// Moves adj pixels along the heading without turning; Planet uses it to push a hostile
		// ship forward after a hit.
		onMoved( (float) (-adj * (Math.cos(toRadians(angle))))
				, (float) (-adj * (Math.sin(toRadians(angle)))));
	}
	
	public void steerTo(int x, int y){
		this.movement.aimAt(x, y);
	}
	
	public void setManeuver(int code){
		maneuver = ShipType.fromCode(code);
		// Changing the maneuver also resets turnStep, discarding any value from setTurnStep.
		turnStep = maneuver.getDurability();
	}
	
	public void setTurnStep(float turnStep){
		this.turnStep = turnStep; 
	}
	
	public void setOwner(Player newPlayer) {
		this.owner = newPlayer;
		this.paint.setColor(newPlayer.getPlayerId());
	}
		
	public Player getOwner(){
		return this.owner;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}
	
	public int getRange(){
		return range;
	}

	public void setRange(int newValue){
		range = newValue;
	}
	
	public void onArrive(float startPoint, float starty) {};
	public void onMoved(float svx, float svy){};
	public void onRotate(float angle){};
	
	/**
	 * Returns the power and troops that launching this ship uses up.
	 * @return
	 */
	public int getLevel(){
		return this.level;
	}
	
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public void showOn(Planet planet, GameModel game){
		orbit(planet, game);
	}

	public void orbit(final Planet planet, final GameModel game){
			// Aims at the planet centre before storing it as the target that update tests for
			// contact.
			steerTo((int)planet.getCenterX(), (int)planet.getCenterY());
			this.target = planet;
	}
	
	
	protected double angleBetween(float fromX, float fromY, float x, float y) {
		if (fromX == x){
			if (fromY<y)
				return Math.PI/2;
			else 
				return - (Math.PI/2);
		}
		// Points to the left get pi added, so the result lies between -pi/2 and 3pi/2: from (0,0)
		// to (-1,1) gives atan(-1) + pi = 3pi/4.
		return ((fromX > x)?Math.PI:0)
		 + Math.atan(( (y - fromY)/( x - fromX) ));
   }

	public float toRadians(float degrees) {
		return (float) (degrees*Math.PI/180);
	}


	public double distance(float x1, float y1, float x2, float y2){
		
		return Math.sqrt(Math.pow(x2-x1,2) + Math.pow(y2-y1, 2));
	}

	public ShipType getManeuver() {
		return maneuver;
	}

	public double getOrbitRadius() {
		return orbitRadius;
	}
	
	  /**
     * Get the angle in radians between the line through both points and the X axis
     * @return the angle in radian value 
     */
    protected double angleBetweenPoints(Point cent, Point ship)
    {
    	// Either point being null raises IllegalArgumentException.
    	if (cent == null || ship == null){
    		throw  new IllegalArgumentException("Planet : getAngleWithAxeX() : invalid arguments");
    	}
        double arcsinus  = 0;
        double arctangent = 0;

        double x = Math.round(cent.x);
        double y = Math.round(cent.y);
        double x1 = Math.round(ship.x);
        double y1 = Math.round(ship.y);

        	// A vertical line has no slope, so it returns +pi/2 or -pi/2 depending on which point
        	// is lower.
        	if (x==x1){
        		if (y<y1){
        			return Math.PI/2;
        		}else return - Math.PI/2; 
        	}
            arcsinus = (x > x1)?Math.PI:0;
            arctangent = Math.atan(( (y1 - y)/( x1 - x) ));

        return arcsinus+arctangent;
    }
}
