/*
 * Singleton effect that shows one line of white, shadowed, centred text near the top of the screen
 * and fades it out. attach runs layout to take positions from the game's screen size, and show
 * sets the text and a frame count. Each draw paints the text and then calls update, so the fade
 * moves one step per drawn frame and the text is cleared when the count runs out.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.TiltSensorListener;

/**
 * A single banner text that fades out over a given number of frames.
 */
public class BannerText extends Effect
{
	private int startX, width, baseY, bannerY, height, centerX;
	
	private final Paint paint;
	
	private String text = "";
	
	private double alpha = 255, alphaStep = 0;
	
	private int duration = 1;
	
	private static final BannerText INSTANCE = new BannerText();
	
	private BannerText()
	{
		paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		paint.setColor( Color.WHITE );
		paint.setTextSize( 15 * GalaxIRActivity.getScale());
		paint.setShadowLayer( 2f, 2, 2, Color.BLACK );
		paint.setTextAlign( Paint.Align.CENTER );
		paint.setAlpha(255);
	}
	
	public static BannerText getInstance()
	{
		return INSTANCE;
	}
	
	public void layout( GameModel game )
	{
		centerX = game.getScreenWidth() / 2;
		baseY = (int)(30 * GalaxIRActivity.getScale());
		width = game.getScreenWidth() + 20;
		height = game.getUsableHeight();
		bannerY = (height - PowerBar.barWidth * 2) / 2;
		
		// Example: a screen 800 px wide at scale 1 gives baseY 30, width 820 and startX -410 + 30
		// = -380.
		startX = -width / 2 + baseY;
	}
	
	public void attach( GameModel game )
	{
		layout( game );
	}

	public void show( String text, int delay )
	{
		this.text = text;
		this.duration = delay;
		// alphaStep spreads 255 over delay updates: a delay of 51 gives a step of 5, so alpha
		// reaches 0 on the 51st update, when duration also hits 0 and the text is cleared.
		this.alphaStep = 255.0 / delay;
		this.alpha = 255;
	}

	@Override
	public void update()
	{
		if ( duration >= 0 )
		{
			alpha -= alphaStep;
			duration--;
			paint.setAlpha((int)alpha);
			
			if ( duration == 0 )
			{
				paint.setAlpha(0);
				text = "";
				alpha = 255;
			}
		}
	}
	
	@Override
	public void draw( Canvas canvas )
	{
		if ( TiltSensorListener.isTilted() )
		{
			canvas.save();
			// When tilted, the text is rotated about its anchor and then shifted across by the
			// rotation steps times bannerY and down by startX; save and restore keep this
			// transform off later drawing.
			canvas.rotate(TiltSensorListener.tiltAngle, centerX, baseY);

			canvas.translate(TiltSensorListener.getRotationSteps() * bannerY, startX);
			canvas.drawText(text, centerX, baseY, paint);

			canvas.restore();
		}
		else
		{
			canvas.drawText(text, centerX, baseY, paint);
		}
		
		update();
	}
}
