/*
 * Bottom bar that sets the share of a planet's power used in an attack and shows the sector label.
 * setLevel snaps a touch x to a fixed step, resizes the fill rectangle, converts its width to a
 * percentage in tens from 10 to 100 and hands it to HumanPlayer.setScore. draw picks textures or a
 * plain grey track by game mode, then rotates the percent and label text when the device is
 * tilted. onClick opens a dialog when the target icon in the right corner is touched.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.PlayTimer;
import com.soltara.galaxir.game.TiltSensorListener;
import com.soltara.galaxir.player.HumanPlayer;

public class PowerBar extends Effect {
	/**
	 * Bar height in pixels, computed once from screen density when the class loads.
	 */
	public static int barWidth = (int)(47*GalaxIRActivity.getDensity());
	private Bitmap barBitmap, trackBitmap, targetBitmap; 
	private int targetSize;
	private float labelWidth, labelHeight;
	private int percent;
	private final int screenWidth, screenHeight;
	protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int barX, textX, textY ;
	private float percentWidth, percentHeight, fillOffsetX=0, fillOffsetY=0;
	private float textShiftX=0f, textShiftY=0;
	private RectF fillRect, trackRect;
	/**
	 * Screen width divided by 320, so the snap thresholds written for a 320-pixel screen scale to
	 * any width.
	 */
	private double scale;
	private String label = "";
	private final GameModel game;

	public PowerBar(GameModel model){
		this.game = model;
		fillPaint.setColor(Color.parseColor("#0066CC"));
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12f*GalaxIRActivity.getDensity());
		trackPaint.setColor(Color.GRAY);
		this.screenWidth = model.getScreenWidth();
		this.screenHeight = (model.getUsableHeight());
		Drawable top = model.getActivity().getResources().getDrawable( R.drawable.powerbar);
		Drawable shortBar = model.getActivity().getResources().getDrawable( R.drawable.powerbar_texture);
		Drawable targetIcon = model.getActivity().getResources().getDrawable( R.drawable.icon_target);
		barBitmap = Starfield.drawableToBitmap(top, model.getScreenWidth(), barWidth);
		trackBitmap = Starfield.drawableToBitmap(shortBar, model.getScreenWidth(), 45*GalaxIRActivity.getDensity());
		targetBitmap = Starfield.drawableToBitmap(targetIcon, 40*GalaxIRActivity.getDensity(), 40*GalaxIRActivity.getDensity());
		targetSize = targetBitmap.getHeight();
		this.barX = 0;
		this.textX = barX;
		// Text baseline 5 pixels above the top of the bar texture.
		this.textY = screenHeight-(barBitmap.getHeight() ) - 5;
		this.percentWidth = textPaint.measureText("100%", 0, 4);
		this.percentHeight = textPaint.getTextSize();
		scale = screenWidth / 320d;
		fillRect = new RectF(0f, (float) screenHeight-barBitmap.getHeight()+3, (float) (screenWidth/2), (float) screenHeight ); 
		trackRect = new RectF(0f, (float) screenHeight-barBitmap.getHeight()+3, (float) (screenWidth  ), (float) screenHeight ); 
		// The bar starts at half width: on a 320-wide screen 160 snaps to 184, giving 50 percent.
		setLevel(game.getScreenWidth()/2);
		refreshLabel();
	}
	
	public void refreshLabel(){
		setLabel(
				GalaxIRActivity.getLocalizedString(R.string.sector)+" "+
				GalaxIRActivity.getStringArrayResource(R.array.sectors_name)[game.getSector()]				
				+ " - " + GalaxIRActivity.getStringArrayResource(R.array.difficulty_list)[game.getDifficulty().ordinal()]
				+ " - " + game.getIaCount()
		);
	}

	public void setTitle(String str){
		setLabel(str);
	}

	/**
	 * Back to the start of a game: the bar at half width and the label of the current sector.
	 */
	public void reset(){
		setLevel(game.getScreenWidth()/2);
		refreshLabel();
	}

	/**
	 * The bar takes the colour of the player whose stats it shows.
	 */
	public void showStats(PlayTimer stats){
		setColorIndex(HumanPlayer.getInstance().getPlayerId());
	}

	public void setLabel(String str){
		Rect textRect = new Rect();
		this.label = str.replace("\n", " ");
		// Replacing newlines with spaces keeps the length, so bounds measured on the original
		// string over label.length() cover the whole text.
		textPaint.getTextBounds(str, 0, this.label.length(), textRect); 
		this.labelWidth = textRect.width();
		this.labelHeight = textRect.height();
	}
	
	public void setColorIndex(int index){
		// bar color for each player index
		switch(index){
		case 0:
			fillPaint.setColor(Color.parseColor("#0066CC")); break;
		case 1:
			fillPaint.setColor(Color.parseColor("#aa0000")); break;
		case 2:
			fillPaint.setColor(Color.parseColor("#008833")); break;
		case 3:
			fillPaint.setColor(Color.parseColor("#bbbb00")); break;
		case 4:
			fillPaint.setColor(Color.parseColor("#8320b0")); break;
		case 5:
			fillPaint.setColor(Color.parseColor("#e01a6e")); break;
		case 6:
			fillPaint.setColor(Color.parseColor("#1f26af")); break;
		case 7:
			fillPaint.setColor(Color.parseColor("#ca5b24")); break;
		}
	}

	
	@Override
	public void draw(Canvas canvas) {
		// Modes below 2 draw the texture track, mode 2 a grey rectangle; other modes draw neither
		// and show only the fill.
		if (game.getMode()<2 )
			canvas.drawBitmap(trackBitmap, this.barX, screenHeight -barBitmap.getHeight() , textPaint);
		if (game.getMode()==2){
			canvas.drawRect(trackRect, trackPaint);
		}
		canvas.drawRect(fillRect, fillPaint);
		if (TiltSensorListener.isTilted()) {
			// draw the percentage
			canvas.save();
			canvas.rotate(TiltSensorListener.tiltAngle, textX, textY);
			// Negative rotation steps shift the percent down by its text height and the label by
			// its width; otherwise the percent moves left by one percent width per step and the
			// label left and up.
			if (TiltSensorListener.getRotationSteps()<0){
				this.fillOffsetX=0;
				this.fillOffsetY= percentHeight;
				this.textShiftX=(0F);
				this.textShiftY=(labelWidth);
			} else {
				this.fillOffsetX=- TiltSensorListener.getRotationSteps() * percentWidth ;
				this.fillOffsetY=0;
				this.textShiftX=(-labelWidth);
				this.textShiftY=(-labelWidth + labelHeight);
			}
			canvas.translate(fillOffsetX, fillOffsetY);
			canvas.drawText(this.percent + "%", textX , textY, textPaint);
			canvas.restore();
			// draw the label
			canvas.save();
			canvas.rotate(TiltSensorListener.tiltAngle, screenWidth-labelWidth, textY);
			canvas.translate( textShiftX ,textShiftY);
			canvas.drawText(label, screenWidth-labelWidth, textY, textPaint);
			canvas.restore();
		}else {
			
			canvas.drawText(label, screenWidth-labelWidth, textY, textPaint);
			// barX and textX are both 0, so the percent is drawn at the left edge.
			canvas.drawText(this.percent + "%", this.barX-this.textX , textY, textPaint);
		}		
		if (game.getMode()<2 )
			canvas.drawBitmap(barBitmap, this.barX, screenHeight -barBitmap.getHeight() , textPaint);
		// The target icon is drawn only in campaign mode, at the right edge above the bar,
		// matching the area onClick tests.
		if (game.isCampaignMode()){
			canvas.drawBitmap(targetBitmap,  screenWidth-5-targetSize, screenHeight -barBitmap.getHeight() - targetSize + 10, textPaint);
		}
	}

	@Override
	public void update() {}
	
	
	/**
	 * Thresholds are in 320-wide units times scale. Above 239 units the full screen width comes
	 * back; the other steps return fixed 241, 184, 127 or 73, which setLevel later multiplies by
	 * scale.
	 */
	private int snapToLevel(int rawx){
		if (rawx>239*scale){
			return screenWidth;
		}else if (rawx<241*scale && rawx> 184 * scale)
			return 241;
		else 
			if (rawx<184*scale && rawx> 127 * scale)
				return 184;
			else if (rawx<127*scale && rawx>73*scale)
				return 127;
			else if (rawx < 73*scale)
				return 73;
		// A value lying exactly on a threshold matches no branch and lands here; setLevel then
		// gives an empty fill and the 10 percent minimum.
		return 0;
	}
	
	/**
	 * Snap to a power level
	 * @param x is the x value to snap to
	 */
	public void setLevel(int x) {
		// On a 240-wide screen scale is 0.75: x 225 snaps to 240, dividing gives 320, and 320
		// times scale fills the full 240 pixels.
		if (screenWidth == 240 && x>=225)
			x = (int) (snapToLevel(x)/scale);
		else 
			x = snapToLevel(x); 
		// resize the power level bar
		this.percent = (int) (10d
				*(1.0d-(screenWidth-(x*scale))/screenWidth));
		fillRect.set(fillRect.left, fillRect.top, (float) (x*scale), fillRect.bottom );
		this.percent *= 10;
		// Values above 90 become 100 and values of 10 or less become 10, so the result is always a
		// multiple of 10 from 10 to 100.
		if (this.percent>90) this.percent=100;
		if (this.percent <= 10){
			this.percent = 10;
		}
		// The chosen percentage is stored on the human player through setScore.
		HumanPlayer.getInstance().setScore(this.percent);
	}


	public void onClick(int x, int y) {
		// use hint button
		if (x >= (screenWidth -5-targetSize) && y >= screenHeight- barBitmap.getHeight() - targetSize 
											 && y<= screenHeight- barBitmap.getHeight() - 5){
			GalaxIRActivity.openDialog(20);
			Analytics.getInstance().sendEvent("GENERAL", "CLICK",  "SOLO/CAMPAIGN/GAME/GOAL");
		}
	}
}
