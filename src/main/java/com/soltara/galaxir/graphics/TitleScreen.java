/*
 * Effect that shows the game title with a subtitle 50 px below it, centred on the usable screen,
 * and fades both out. A timer started in the constructor calls update every 25 ms through
 * TitleFadeTask, and stops once update marks the effect dead. draw only paints the current alphas,
 * rotated when the device is tilted.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.TiltSensorListener;

import java.util.Timer;

public class TitleScreen extends Effect
{
	private final Paint titlePaint, subtitlePaint;
	
	private final int centerX, centerY;
		
	private final String title = "GalaxIR", subtitle = "by Veyra";
	
	private int titleAlpha = 255, subtitleAlpha = 255;
	
	private int tick = 0;

	public TitleScreen( GameModel game )
	{
		titlePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		subtitlePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		
		titlePaint.setColor( Color.WHITE );
		subtitlePaint.setColor( Color.WHITE );
		titlePaint.setTextSize( 80 * GalaxIRActivity.getScale() );
		subtitlePaint.setTextSize( 20 * GalaxIRActivity.getScale());
		
		titlePaint.setTextAlign( Paint.Align.CENTER );
		subtitlePaint.setTextAlign( Paint.Align.CENTER );
		
		centerX = game.getScreenWidth() / 2;
		centerY = game.getUsableHeight() / 2;
		
		titlePaint.setAlpha(255);
		
		new Timer().scheduleAtFixedRate( new TitleFadeTask( this ), 0, 25 );
	}
	
	@Override
	public void draw( Canvas canvas )
	{
		if ( TiltSensorListener.isTilted() )
		{
			canvas.save();
			
			canvas.rotate(TiltSensorListener.tiltAngle, centerX, centerY);

			canvas.drawText(title, centerX, centerY, titlePaint);
			// Within the rotated frame, the subtitle is also shifted 50 px along the rotated x
			// axis.
			canvas.translate(50, 0);
			canvas.drawText(subtitle, centerX, centerY + 50, subtitlePaint);
		
			canvas.restore();
		}
		else
		{
			canvas.drawText(title, centerX, centerY, titlePaint);
			canvas.drawText(subtitle, centerX, centerY + 50, subtitlePaint);
		}
	}

	@Override
	public void update()
	{
		// fade the title first, then the subtitle, then end the effect
		if ( tick++ % 100000 == 0 )
		{
			// Because tick is reset to 0 here, the test above sees 0 on every call, so each update
			// is one fade step.
			tick = 0;

			if ( titleAlpha > 0 )
				titlePaint.setAlpha( (titleAlpha -= 5) );

			// The subtitle starts fading on the 26th update, when the title reaches 125; at 3 per
			// step it reaches 0 after 85 more updates, and the next update ends the effect, about
			// 111 updates or 2.8 s at 25 ms.
			if ( titleAlpha < 127 )
			{
				if ( subtitleAlpha > 0 )
					subtitlePaint.setAlpha( (subtitleAlpha -= 3) );
				else
					this.setAlive( false );
			}
		}
	}
}
