package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

/**
 * Ship sprite that draws a fixed radar bitmap at its position and never moves, because update is
 * empty.
 */
public class RadarIcon extends ShipSprite {
	
	private final Bitmap icon;
	/**
	 * The icon is 15.33 by 32 density units, scaled to pixels when the object is built.
	 */
	private final int iconWidth = (int)(15.3333f * GalaxIRActivity.getDensity());
	public int getIconWidth() {
		return iconWidth;
	}

	public int getIconHeight() {
		return iconHeight;
	}

	private final int iconHeight = (int)(32 * GalaxIRActivity.getDensity());
	
	public RadarIcon(int x, int y, int range, GameModel model){
		super(x,y,range, model);
		icon = ShipSprite.renderDrawable(model.getActivity().getResources().getDrawable(R.drawable.radar_icon), iconWidth, iconHeight);
	}
	
	@Override
	public void update(){};

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		// The bitmap's top-left corner sits at the ship position.
		canvas.drawBitmap(icon, posX, posY, null);
		canvas.restore();
	}

}
