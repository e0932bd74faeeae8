/*
 * Ship sprite that draws an unrotated emperor icon and travels to a target, then hands that target
 * to a Season. update steps by the orbit radius on each call until the target reports a touch
 * within range, then parks the icon above the target and clears it, so later updates do nothing.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.game.GameModel;

public class EmperorSprite extends ShipSprite
{
	private final int iconWidth = (int)(33.3333f * GalaxIRActivity.getScale());
	private final int iconHeight = (int)(25.3333f * GalaxIRActivity.getScale());
	
	private final Bitmap icon;
	
	private final Season collector;

	public EmperorSprite(int x, int y, int range, GameModel game, Season collector )
	{
		super(x, y, range, game);
		icon = ShipSprite.renderDrawable(game.getActivity().getResources().getDrawable( R.drawable.emperor_icon ), iconWidth, iconHeight);
		
		this.setTurnStep(10);
		// This replaces the range passed to the constructor, so arrival needs a touch within 2.
		this.setRange(2);

		this.collector = collector;
	}
	
	public int getIconWidth()
	{
		return iconWidth;
	}	

	public int getIconHeight()
	{
		return iconHeight;
	}

	@Override
	public void update()
	{
		if ( target != null )
		{
			moveBy( (int)this.getOrbitRadius() );
			
			if ( target.isTouched(this.posX, this.posY, this.getRange()))
			{
				// Centres the icon across the target and raises it so its bottom sits 0.4 icon
				// heights above the centre; at scale 1 (33 by 25) that is 16 px left and about 35
				// px up.
				this.onArrive
				(
					target.getCenterX() - iconWidth / 2,
					target.getCenterY() - iconHeight * 1.4f
				);
				
				collector.setSelected(target);
				target = null;
			}
		}
	}
	
	@Override
	public void draw( Canvas canvas )
	{
		canvas.save();
		canvas.drawBitmap( icon, posX, posY, null );
		canvas.restore();		
	}
	
	@Override
	public void steerTo( int x, int y )
	{
		// position centres the icon on (x, y), while onRotate turns by the angle from getPosX,
		// getPosY to that point plus a half turn.
		position = new Point( x - iconWidth / 2, y - iconHeight / 2 );
		onRotate( (float)( angleBetween( getPosX(), getPosY(), x, y ) * 180 / Math.PI ) + 180);		
	}

	@Override
	public void moveBy( int displacement )
	{
		onMoved( (float)(-displacement * Math.cos( toRadians( angle ) )), (float)(-displacement * Math.sin( toRadians( angle ) )) );
	}

}
