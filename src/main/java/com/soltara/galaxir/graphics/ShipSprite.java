/*
 * Draws ships as pre-rendered bitmaps picked by ship type and owner colour. loadSprites must run
 * first: it fills a shared table of 40 bitmaps, either from drawable resources or, in other game
 * modes, from outline shapes drawn in player colours. Each instance starts with the first bitmap.
 * setOwner swaps in the bitmap at maneuver code plus player id and sizes the range from its width.
 * Movement and rotation only update the inherited posX, posY and angle fields that draw uses.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.ColorPalette;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.player.Player;

/**
 * Ship drawn from a pre-rendered bitmap chosen by ship type and owner.
 */
public class ShipSprite extends Ship
{
	/**
	 * Bitmap drawn for this ship; starts as sprites[0] and is replaced by setOwner.
	 */
	private Bitmap image;
	
	/**
	 * Table shared by all instances and rebuilt on each loadSprites call: five blocks of eight,
	 * one per player colour, at indexes 0, 8, 16, 24 and 32. The constructor reads it, so it must
	 * be filled before any ShipSprite is made.
	 */
	public static Bitmap[] sprites;
	
	/**
	 * Fixed at 21 by loadSprites, not multiplied by scale.
	 */
	public static int minIconWidth = 0;
	
	/**
	 * Activity scale cached by loadSprites; every sprite size is a base size times this.
	 */
	private static float scale;
		
	public ShipSprite( int x, int y, int range, GameModel game )
	{
		super( x, y, range, game );
		// Places the ship at (x, y) and sets angle to 0 through onRotate, which also sets
		// velocityX from the previous angle.
		onArrive( x, y );
		onRotate( 0 );
		setLevel(1);
		image = sprites[0];		
	}
		
	@Override
	public void setAlive( boolean alive )
	{
		super.setAlive( alive );
	}
	
	/**
	 * Truncates both sizes to whole pixels, stretches the drawable over the full bitmap and
	 * returns it; for example 24.0 by 19.5 gives a 24 by 19 bitmap. Sizes that truncate to 0 make
	 * Bitmap.createBitmap throw.
	 */
	public static Bitmap renderDrawable( Drawable drawable, float w, float h )
	{
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		drawable.setBounds( 0, 0, (int)w, (int)h );
		drawable.draw( new Canvas( bitmap ) );
		return bitmap;
	}
	
	/**
	 * Outline of a triangle pointing right, its tip at (14, 5.5). Coordinates and stroke are fixed
	 * pixels that do not grow with scale, while the bitmap takes the scaled size.
	 */
	private static Bitmap drawWedge( int color, float w, float h )
	{
		Paint paint = new Paint();
		paint.setStrokeWidth( 3f );
		paint.setColor( color );
		
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		paint.setAntiAlias( true );
		
		canvas.drawLine( 1, 1, 1, 11, paint );
		canvas.drawLine( 1, 1, 14, 5.5f, paint );
		canvas.drawLine( 1, 11, 14, 5.5f, paint );
		
		// Returns an immutable copy in the same format; the drawn bitmap is not kept.
		return bitmap.copy( Bitmap.Config.ARGB_8888, false );
	}

	
	/**
	 * Rhombus with corners at (0, 6.5), (8, 0), (16, 6.5) and (8, 13), which spans the 16 by 13
	 * easer box at scale 1.
	 */
	private static Bitmap drawDiamond( int color, float w, float h )
	{
		Paint paint = new Paint();
		paint.setColor( color );
		paint.setStrokeWidth( 3 );
		
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		paint.setAntiAlias( true );
		
		canvas.drawLine( 0, 6.5f, 8, 0, paint );
		canvas.drawLine( 0, 6.5f, 8, 13, paint );
		canvas.drawLine( 8, 0, 16, 6.5f, paint );
		canvas.drawLine( 8, 13, 16, 6.5f, paint );
		
		return bitmap.copy( Bitmap.Config.ARGB_8888, false );
	}
	
	/**
	 * Arrowhead with its tip at (25, 7.5) and a rear notch at (8, 7.5), which spans the 25 by 15
	 * huster box at scale 1.
	 */
	private static Bitmap drawArrow( int color, float w, float h )
	{
		Paint paint = new Paint();
		paint.setColor( color );
		paint.setStrokeWidth( 3 );
		
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		paint.setAntiAlias( true );
		
		canvas.drawLine( 0, 0, 25, 7.5f, paint );
		canvas.drawLine( 0, 15, 25, 7.5f, paint );
		canvas.drawLine( 0, 0, 8, 7.5f, paint );
		canvas.drawLine( 0, 15, 8, 7.5f, paint );
		
		return bitmap.copy( Bitmap.Config.ARGB_8888, false );
	}
	
	/**
	 * Kite with its tip at (26, 8.5) and its back corner at (0, 8.5), matching the 26 by 17
	 * cruiser box at scale 1.
	 */
	private static Bitmap drawKite( int color, float w, float h )
	{
		Paint paint = new Paint();
		paint.setColor( color );
		paint.setStrokeWidth( 3 );
		
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		paint.setAntiAlias( true );
		
		canvas.drawLine( 0, 8.5f, 8.5f, 0, paint );
		canvas.drawLine( 0, 8.5f, 8.5f, 17, paint );
		canvas.drawLine( 8.5f, 0, 26, 8.5f, paint );
		canvas.drawLine( 8.5f, 17, 26, 8.5f, paint );
		
		return bitmap.copy( Bitmap.Config.ARGB_8888, false );
	}
	
	/**
	 * Triangle with a short back edge at x 0 from y 3 to 12 and its tip at (25, 7.5), inside the
	 * 25 by 15 huster box.
	 */
	private static Bitmap drawTriangle( int color, float w, float h )
	{
		Paint paint = new Paint();
		paint.setColor( color );
		paint.setStrokeWidth( 3 );
		
		Bitmap bitmap = Bitmap.createBitmap( (int)w, (int)h, Bitmap.Config.ARGB_8888 );
		Canvas canvas = new Canvas( bitmap );
		paint.setAntiAlias( true );
		
		canvas.drawLine( 0, 3f, 0, 12, paint );
		canvas.drawLine( 0, 3f, 25, 7.5f, paint );
		canvas.drawLine( 0, 12, 25, 7.5f, paint );
		
		return bitmap.copy( Bitmap.Config.ARGB_8888, false );
	}

	
	/**
	 * Indexes run block times 8 plus colour index: easer 0 to 7, reaper 8 to 15, rocker 16 to 23,
	 * cruiser 24 to 31, husler 32 to 39. Base sizes are multiplied by scale, so at scale 2 a
	 * reaper bitmap is 50 by 30.
	 */
	public static void loadSprites( GameModel game )
	{
		sprites = new Bitmap[40];
		
		scale = GalaxIRActivity.getScale();
		float easerWidth = scale * 16f;
		float easerHeight = scale * 13;
		float reaperWidth = scale * 25;
		float reaperHeight = scale * 15;
		float cruiserWidth = scale * 26;
		float cruiserHeight = scale * 17;
		float husterWidth = scale * 25;
		float husterHeight = scale * 15;
		
		minIconWidth = 21;
		
		// Modes 0 and 1 and below use drawable resources; other modes draw outline shapes in
		// ColorPalette.playerColors[0] to [7]. In resource mode, rockers share the easer size.
		if ( game.getMode() <= 1 )
		{
			sprites[0] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.blue_easer), easerWidth, easerHeight);
			sprites[1] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.red_easer), easerWidth, easerHeight);
			sprites[2] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.green_easer), easerWidth, easerHeight);
			sprites[3] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.yellow_easer), easerWidth, easerHeight);
			sprites[4] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.magenta_easer), easerWidth, easerHeight);
			sprites[5] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.pink_easer), easerWidth, easerHeight);
			sprites[6] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.darblue_easer), easerWidth, easerHeight);
			sprites[7] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.orange_easer), easerWidth, easerHeight);
			
			sprites[8] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.blue_reaper), reaperWidth, reaperHeight);
			sprites[9] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.red_reaper), reaperWidth, reaperHeight);
			sprites[10] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.green_reaper), reaperWidth, reaperHeight);
			sprites[11] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.yellow_reaper), reaperWidth, reaperHeight);
			sprites[12] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.magenta_reaper), reaperWidth, reaperHeight);
			sprites[13] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.pink_reaper), reaperWidth, reaperHeight);
			sprites[14] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.darkblue_reaper), reaperWidth, reaperHeight);
			sprites[15] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.orange_reaper), reaperWidth, reaperHeight);
		
			sprites[16] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.blue_rocker), easerWidth, easerHeight);
			sprites[17] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.red_rocker), easerWidth, easerHeight);
			sprites[18] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.green_rocker), easerWidth, easerHeight);
			sprites[19] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.yellow_rocker), easerWidth, easerHeight);
			sprites[20] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.magenta_rocker), easerWidth, easerHeight);
			sprites[21] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.pink_rocker), easerWidth, easerHeight);
			sprites[22] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.darkblue_rocker), easerWidth, easerHeight);
			sprites[23] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.orange_rocker), easerWidth, easerHeight);
		
			sprites[24] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.blue_cruiser), cruiserWidth, cruiserHeight);
			sprites[25] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.red_cruiser), cruiserWidth, cruiserHeight);
			sprites[26] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.green_cruiser), cruiserWidth, cruiserHeight);
			sprites[27] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.yellow_cruiser), cruiserWidth, cruiserHeight);
			sprites[28] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.magenta_cruiser), cruiserWidth, cruiserHeight);
			sprites[29] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.pink_cruiser), cruiserWidth, cruiserHeight);
			sprites[30] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.darkblue_cruiser), cruiserWidth, cruiserHeight);
			sprites[31] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.orange_cruiser), cruiserWidth, cruiserHeight);
			
			sprites[32] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.blue_husler), husterWidth, husterHeight);
			sprites[33] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.red_husler), husterWidth, husterHeight);
			sprites[34] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.green_husler), husterWidth, husterHeight);
			sprites[35] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.yellow_husler), husterWidth, husterHeight);
			sprites[36] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.magenta_husler), husterWidth, husterHeight);
			sprites[37] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.pink_husler), husterWidth, husterHeight);
			sprites[38] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.darkblue_husler), husterWidth, husterHeight);
			sprites[39] =  renderDrawable(game.getActivity().getResources().getDrawable(R.drawable.orange_husler), husterWidth, husterHeight);
		}
		else
		{		
			// Outline mode gives each block its own shape: wedge, diamond, arrow, kite and
			// triangle, in index order.
			sprites[0] = drawWedge(ColorPalette.playerColors[0], easerWidth, easerHeight);
			sprites[1] = drawWedge(ColorPalette.playerColors[1], easerWidth, easerHeight);
			sprites[2] = drawWedge(ColorPalette.playerColors[2], easerWidth, easerHeight);
			sprites[3] = drawWedge(ColorPalette.playerColors[3], easerWidth, easerHeight);
			sprites[4] = drawWedge(ColorPalette.playerColors[4], easerWidth, easerHeight);
			sprites[5] = drawWedge(ColorPalette.playerColors[5], easerWidth, easerHeight);
			sprites[6] = drawWedge(ColorPalette.playerColors[6], easerWidth, easerHeight);
			sprites[7] = drawWedge(ColorPalette.playerColors[7], easerWidth, easerHeight);
			
			sprites[8] = drawDiamond(ColorPalette.playerColors[0], easerWidth, easerHeight);
			sprites[9] = drawDiamond(ColorPalette.playerColors[1], easerWidth, easerHeight);
			sprites[10] = drawDiamond(ColorPalette.playerColors[2], easerWidth, easerHeight);
			sprites[11] = drawDiamond(ColorPalette.playerColors[3], easerWidth, easerHeight);
			sprites[12] = drawDiamond(ColorPalette.playerColors[4], easerWidth, easerHeight);
			sprites[13] = drawDiamond(ColorPalette.playerColors[5], easerWidth, easerHeight);
			sprites[14] = drawDiamond(ColorPalette.playerColors[6], easerWidth, easerHeight);
			sprites[15] = drawDiamond(ColorPalette.playerColors[7], easerWidth, easerHeight);
			
			// In outline mode, blocks 16 to 23 and 32 to 39 use the huster size.
			sprites[16] = drawArrow(ColorPalette.playerColors[0], husterWidth, husterHeight);
			sprites[17] = drawArrow(ColorPalette.playerColors[1], husterWidth, husterHeight);
			sprites[18] = drawArrow(ColorPalette.playerColors[2], husterWidth, husterHeight);
			sprites[19] = drawArrow(ColorPalette.playerColors[3], husterWidth, husterHeight);
			sprites[20] = drawArrow(ColorPalette.playerColors[4], husterWidth, husterHeight);
			sprites[21] = drawArrow(ColorPalette.playerColors[5], husterWidth, husterHeight);
			sprites[22] = drawArrow(ColorPalette.playerColors[6], husterWidth, husterHeight);
			sprites[23] = drawArrow(ColorPalette.playerColors[7], husterWidth, husterHeight);
			
			sprites[24] = drawKite(ColorPalette.playerColors[0], cruiserWidth, cruiserHeight);
			sprites[25] = drawKite(ColorPalette.playerColors[1], cruiserWidth, cruiserHeight);
			sprites[26] = drawKite(ColorPalette.playerColors[2], cruiserWidth, cruiserHeight);
			sprites[27] = drawKite(ColorPalette.playerColors[3], cruiserWidth, cruiserHeight);
			sprites[28] = drawKite(ColorPalette.playerColors[4], cruiserWidth, cruiserHeight);
			sprites[29] = drawKite(ColorPalette.playerColors[5], cruiserWidth, cruiserHeight);
			sprites[30] = drawKite(ColorPalette.playerColors[6], cruiserWidth, cruiserHeight);
			sprites[31] = drawKite(ColorPalette.playerColors[7], cruiserWidth, cruiserHeight);
			
			sprites[32] = drawTriangle(ColorPalette.playerColors[0], husterWidth, husterHeight);
			sprites[33] = drawTriangle(ColorPalette.playerColors[1], husterWidth, husterHeight);
			sprites[34] = drawTriangle(ColorPalette.playerColors[2], husterWidth, husterHeight);
			sprites[35] = drawTriangle(ColorPalette.playerColors[3], husterWidth, husterHeight);
			sprites[36] = drawTriangle(ColorPalette.playerColors[4], husterWidth, husterHeight);
			sprites[37] = drawTriangle(ColorPalette.playerColors[5], husterWidth, husterHeight);
			sprites[38] = drawTriangle(ColorPalette.playerColors[6], husterWidth, husterHeight);
			sprites[39] = drawTriangle(ColorPalette.playerColors[7], husterWidth, husterHeight);
		}
	}
	
	/**
	 * super.setOwner runs first. The index is the maneuver code plus the player id: code 16 with
	 * player id 3 picks sprites[19]. The sum must fall within 0 to 39, or the array lookup throws.
	 * The range is the bitmap width minus 10, so a reaper at scale 1 (25 wide) gets 15.
	 */
	@Override
	public void setOwner( Player player )
	{
		super.setOwner(player);

		image = sprites[getManeuver().getCode() + player.getPlayerId()];
		setRange(image.getWidth() - 10);
	}

	@Override
	public void onMoved( float x, float y )
	{
		// Offsets are relative to the current position, while onArrive below sets the position
		// outright.
		posX += x;
		posY += y;
	}

	@Override
	public void onArrive( float x, float y )
	{
		posX = x;
		posY = y;
	}

	@Override
	public void onRotate( float degrees )
	{
		// Java's float remainder keeps the sign, so 450 becomes 90 and -30 stays -30. velocityX
		// takes the turn from the old angle plus a half turn, in radians: going from 90 to 450
		// gives (90 + 180 - 90) times pi / 180, which is pi.
		degrees %= 360;
		velocityX = (float)((degrees+180 - angle) * Math.PI / 180);
		angle = degrees;
	}

	@Override
	public void draw( Canvas canvas )
	{
		canvas.save();
		// The pivot is posX, posY, which is also where the bitmap's top-left corner is drawn, so
		// the image turns about that corner rather than its centre; the 180 added here is on top
		// of angle.
		canvas.rotate( angle + 180, posX, posY );
		canvas.drawBitmap( image, posX, posY, null );
		canvas.restore();		
	}
}
