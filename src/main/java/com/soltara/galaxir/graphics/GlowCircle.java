package com.soltara.galaxir.graphics;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A blurred yellow circle that shrinks each time it is drawn.
 */
public class GlowCircle extends Effect
{
	/**
	 * Position X.
	 */
	private final float x;
	
	/**
	 * Position Y.
	 */
	private final float y;
	
	/**
	 * Drawing paint.
	 */
	private final Paint paint;
	
	/**
	 * Circle diameter.
	 */
	private int radius;

	public GlowCircle( float x, float y, int radius )
	{
		this.x = x;
		this.y = y;
		this.radius = radius;
		
		// create and configure the blurred yellow paint
		paint = new Paint();
		paint.setAntiAlias( false );
		paint.setColor( Color.YELLOW );
		paint.setFilterBitmap( true );
		paint.setMaskFilter( new BlurMaskFilter( 2, BlurMaskFilter.Blur.NORMAL ) );
	}

	@Override
	public void update()
	{
		// do nothing
	}
	
	@Override
	public void draw( Canvas canvas )
	{
		// The field holds a diameter and is drawn at half. Each draw shrinks it by 5, so 20 draws
		// radii 10, 7, 5, 2, 0 and then negative values. Nothing in this class ends the effect.
		canvas.drawCircle( x, y, radius / 2, paint );
		radius -= 5;
	}
}
