/*
 * Background view that paints 200 white star points at random spots within the screen width and
 * usable height. It can also show a corner image in the top-right: start shows it at full alpha,
 * and a timer task then fades it to 40 by way of devCornerAlpha. Building the view also hides the
 * soft keyboard for the activity's window.
 */
package com.soltara.galaxir.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class StarfieldView extends View
{
	private final GameModel game;

	private final int starCount = 200;
	
	private final int[] starX = new int[starCount];
	private final int[] starY = new int[starCount];
	
	private final Paint starPaint = new Paint( Paint.ANTI_ALIAS_FLAG );

	private final ArrayList<ShipSprite> sprites = new ArrayList<ShipSprite>();
	
	private final Timer timer = new Timer();

	private final Paint alphaPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
	private final Paint blackPaint = new Paint( Paint.ANTI_ALIAS_FLAG );

	private Bitmap devCornerBitmap;
	private boolean devCornerVisible;
	
	/**
	 * Package access lets DevCornerFadeTask lower this from its timer thread; onDraw copies it
	 * into alphaPaint each time it draws.
	 */
	int devCornerAlpha = 255;
	
	public StarfieldView( Context context, GameModel game )
	{
		super(context);
		
		starPaint.setColor(Color.WHITE);
		
		this.game = game;
		final int screenWidth = game.getScreenWidth();
		final int screenHeight = game.getUsableHeight();
		
		// Screen width and usable height must be positive, or Random.nextInt throws.
		Random randomizor = new Random();

		for ( int i = 0; i < starCount; ++i )
		{
			starX[i] = randomizor.nextInt( screenWidth );
			starY[i] = randomizor.nextInt( screenHeight );
		}

		alphaPaint.setAlpha(devCornerAlpha);
		blackPaint.setColor(Color.BLACK);

		// The corner image is 53 times the scale on each side.
		devCornerBitmap = Starfield.drawableToBitmap( game.getActivity().getResources().getDrawable(R.drawable.curl), GalaxIRActivity.getScale() * 53, GalaxIRActivity.getScale() * 53);
		
		((InputMethodManager)GalaxIRActivity.getInstance().getSystemService( Context.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( GalaxIRActivity.getInstance().getWindow().getDecorView().getWindowToken(), 0);
	}
	
	/**
	 * Scatters the stars again using the current screen size, for example after the size changes.
	 */
	public void resetStars()
	{
		final int screenWidth = game.getScreenWidth();
		final int screenHeight = game.getUsableHeight();

		Random rand = new Random();

		for ( int i = 0; i < starCount; ++i )
		{
			starX[i] = rand.nextInt( screenWidth );
			starY[i] = rand.nextInt( screenHeight );
		}
	}

	public void setDevCornerAlpha( int alpha )
	{
		devCornerAlpha = alpha;
		postInvalidate();
	}

	/**
	 * Each true call starts a new Timer whose task fades alpha by 2 every 10 ms after one second;
	 * from 255 it stops at 39 after about 108 runs.
	 */
	public void setDisplayDevCorner( boolean displayDevCorner )
	{
		this.devCornerVisible = displayDevCorner;
		
		if ( displayDevCorner )
		{
			// first run after 1s, then fade a little every 10ms
			new Timer().scheduleAtFixedRate( new DevCornerFadeTask( this ), 1000, 10 );
		}
	}

	/**
	 * Shows the dev corner at full alpha; it fades after a second.
	 */
	public void start()
	{
		setDevCornerAlpha( 255 );
		setDisplayDevCorner( true );
	}

	public boolean isDevCornerVisible()
	{
		return devCornerVisible;
	}

	/**
	 * Cancels only the timer field; fade timers created by setDisplayDevCorner are separate and
	 * end themselves. Clearing sprites empties the view's ship list.
	 */
	public void stop()
	{
		timer.cancel();
		sprites.clear();
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		for ( int i = 0; i < starCount; ++i )
			canvas.drawPoint(starX[i], starY[i], starPaint);

		if ( devCornerVisible )
		{
			alphaPaint.setAlpha( devCornerAlpha );
			// A black rectangle the size of the corner image hides the stars beneath it, so the
			// fading image shows over black.
			canvas.drawRect( game.getScreenWidth(), 0, game.getScreenWidth() - devCornerBitmap.getWidth(), devCornerBitmap.getHeight(), blackPaint );
			canvas.drawBitmap( devCornerBitmap, game.getScreenWidth() - devCornerBitmap.getWidth(), 0, alphaPaint );
		}
	}
}
