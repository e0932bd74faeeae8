/*
 * Builds a full-screen background bitmap once, in the constructor, and draws it at the origin on
 * each frame. For game modes up to 1 it picks a random drawable, from eight choices when
 * AppVariant reports isStar and two otherwise, and stretches it to the screen width and usable
 * height. Other modes plot 70 white points at random positions on a blank bitmap. update does
 * nothing, so the background never changes.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.soltara.galaxir.R;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.core.AppVariant;

import java.util.Random;

public class Starfield extends Effect {
    private Bitmap background;
    private int[] starX, starY;
    private int starTotal;
    private Paint paint;
    int tick;

    /**
     * Unlike the PlanetSprite version, this one does not rotate the drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, float width,
                                          float height) {
        // The casts truncate, so a width of 100.9 becomes 100; a result of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height,
                Bitmap.Config.ARGB_8888);
        // Bounds covering the whole bitmap stretch the drawable to fill it, whatever its own size.
        drawable.setBounds(0, 0, (int) width, (int) height);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        return bitmap;
    }

    public Starfield(GameModel game) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tick = 0;
        int i = 0;

        // Modes up to 1 use a drawable background, the others a generated starfield
        if (game.getMode() <= 1) {
            int[] backgroundImages;
            if (AppVariant.forCurrentPackage().isStar()) {
                backgroundImages = new int[]{R.drawable.bg1, R.drawable.starfield1,
                        R.drawable.starfield2, R.drawable.starfield3,
                        R.drawable.starfield4, R.drawable.starfield5,
                        R.drawable.starfield6, R.drawable.starfield7};
            } else {
                backgroundImages = new int[]{R.drawable.bg1, R.drawable.starfield4};
            }

            Random ran = new Random();
            // The index runs from 0 to length-1, giving every image equal odds.
            int choice = ran.nextInt(backgroundImages.length);
            background = drawableToBitmap(game.getActivity().getResources().getDrawable(backgroundImages[choice]),
                    game.getScreenWidth(), game.getUsableHeight());

        } else {
            starTotal = 70;
            starX = new int[starTotal];
            starY = new int[starTotal];
            paint.setColor(0xFFFFFFFF);

            int screenWidth = game.getScreenWidth();
            int screenHeight = game.getUsableHeight();

            // Create bitmap of proper size
            background = Bitmap.createBitmap(screenWidth, screenHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas gameBoardCanvas = new Canvas(background);

            // Generate star positions
            Random ran = new Random();
            for (int index = 0; index < starTotal; index++) {
                // The bounds keep stars inside the bitmap, with x from 0 to screenWidth-1.
                starX[index] = ran.nextInt(screenWidth);
                starY[index] = ran.nextInt(screenHeight);
            }

            // Draw the stars
            paint.setAntiAlias(true);
            for (; i < starTotal; i++)
                gameBoardCanvas.drawPoint(starX[i], starY[i], paint);
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void draw(Canvas gameBoardCanvas) {
        // In the generated case the bitmap is transparent apart from the stars, so earlier drawing
        // shows through.
        gameBoardCanvas.drawBitmap(background, 0, 0, null);
    }
}
