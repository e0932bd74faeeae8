/*
 * Sprite that draws a bitmap and flies toward a target on each update. On a hit, it moves to a
 * spot centred above the target, sets the season's focus target and drops the target. steerTo
 * places the sprite centred on a point and sets its rotation. moveBy steps it against its current
 * angle.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

public class ProjectileSprite extends ShipSprite {
	/**
	 * These density-scaled defaults are replaced in the constructor by the width and height
	 * arguments.
	 */
	private int spriteWidth = (int) (21.3333F * GalaxIRActivity.getDensityScale());
	private int spriteHeight = (int) (20.0F * GalaxIRActivity.getDensityScale());

	private final Bitmap bitmap;
	private final Season season;

	public ProjectileSprite(int x, int y, int range, GameModel game, Season season,
			int drawableId, int width, int height) {
		super(x, y, range, game);
		// The drawable is rendered once at the requested width and height and reused on every
		// draw.
		bitmap = renderDrawable(game.getActivity().getResources()
				.getDrawable(drawableId), width, height);
		setTurnStep(10.0F);
		// Called after the super constructor has received the range argument.
		setRange(2);
		this.season = season;
		spriteWidth = width;
		spriteHeight = height;
	}

	public int getSpriteWidth() {
		return spriteWidth;
	}

	public int getSpriteHeight() {
		return spriteHeight;
	}

	@Override
	public void update() {
		// With no target, update leaves the sprite still. Each step moves by the orbit radius
		// truncated to an int.
		if (target != null) {
			moveBy((int) getOrbitRadius());
			if (target.isTouched(posX, posY, getRange())) {
				// Centres the sprite horizontally on the target and lifts it 1.4 heights above the
				// target centre. For example, a width of 21 and a height of 20 give an offset of
				// (-10, -28).
				onArrive(target.getCenterX() - spriteWidth / 2,
						target.getCenterY() - spriteHeight * 1.4f);
				season.setFocusTarget(target);
				// Clearing the target stops further movement and stops the hit being handled again
				// on later updates.
				target = null;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// The bitmap's top-left corner sits at posX, posY, and no paint is used.
		canvas.drawBitmap(bitmap, posX, posY, null);
		canvas.restore();
	}

	@Override
	public void steerTo(int x, int y) {
		// Offsets by half the size so the sprite is centred on (x, y). For example, 20 by 20 at
		// (100, 100) gives (90, 90).
		this.position = new Point(x - spriteWidth / 2, y - spriteHeight / 2);
		// The angle from atan-style radians is converted to degrees and turned 180 degrees. For
		// example, π/2 gives 90 + 180 = 270.
		onRotate((float) (angleBetween(this.getPosX(), this.getPosY(), x, y)
				* 180.0 / Math.PI) + 180);
	}

	@Override
	public void moveBy(int unit) {
		// The step is negated, so the sprite moves opposite the angle's direction. For example, a
		// unit of 5 with a converted angle of 0 gives a step of (-5, 0).
		onMoved((float) (-unit * Math.cos(toRadians(angle))),
				(float) (-unit * Math.sin(toRadians(angle))));
	}
}
