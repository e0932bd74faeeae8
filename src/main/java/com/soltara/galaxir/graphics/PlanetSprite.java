/*
 * Renders and hit-tests planets. The static state is built by loadPlanetBitmaps and shared by
 * every instance: the scale factor, nine coloured bitmaps and a list of the first eight. Each
 * sprite keeps a chosen bitmap and a placement matrix fixed at construction. draw layers up to
 * three things under a label: a glow ring, a pulsing white ring shown while the human player has
 * not acted on its own planet, and the bitmap. Touch and attack tests are circle checks on center
 * and radius, and ordering is by power.
 */
package com.soltara.galaxir.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.campaign.StarSystem;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.core.ColorPalette;

import java.util.ArrayList;
import java.util.Random;

/**
 * Draws a planet as a square bitmap from planetBitmaps, scaled by a matrix from a baseSize square
 * down to the planet's diameter. loadPlanetBitmaps must run first, because it sets both scale and
 * the bitmaps that the constructors read.
 */
public class PlanetSprite extends Planet {
    /**
     * Slots 0 to 7 are the selectable colours and slot 8 is the default. setPaintColor indexes
     * this array directly, and every loadPlanetBitmaps call overwrites all nine slots.
     */
    public static Bitmap[] planetBitmaps = new Bitmap[9];
    /**
     * getPlanetBitmaps hands out this same list object, so holders of it see each later clear and
     * refill.
     */
    public static ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * Set to true once the bitmaps exist; nothing here sets it back to false.
     */
    public static boolean loaded = false;
    private Bitmap bitmap;
    /**
     * baseSize is the pixel side of the source bitmaps. scale stays 0 until loadPlanetBitmaps
     * runs, so a planet built earlier gets a radius of 0.
     */
    private static float baseSize = 180, scale;
    /**
     * Built once in the constructor and reused for every frame. Later changes to center or radius
     * do not move the bitmap.
     */
    private final Matrix matrix;
    /**
     * Added to the glow ring's radius in draw; it is -2, 0 or +2.
     */
    private int ringOffset = 0;

    /**
     * Pulse state of the white ring, advanced once per draw call while that ring shows. When the
     * ring is hidden these values freeze, and the pulse resumes from where it stopped.
     */
    int alpha = 0;
    float pulse = 0;
    boolean pulsingUp = true;

    @Override
    public int compareTo(Planet o) {
        return compareDepth(o);
    }

    public PlanetSprite(int cX, int cY, int r, String name, GameModel model) {
        // The radius handed to the base class is already scaled; for example r = 20 at scale 1.5
        // gives 30.
        super(cX, cY, (int) (r * scale), name, model);
        int scaledRadius = (int) (r * scale);
        // Every planet starts with the last bitmap, index 8, until setPaintColor picks another.
        bitmap = planetBitmaps[planetBitmaps.length - 1];
        matrix = new Matrix();
        // Maps the 180-pixel source square onto the diameter; a radius of 30 gives 60 / 180, about
        // 0.33.
        matrix.setScale(scaledRadius * 2 / baseSize, scaledRadius * 2 / baseSize);
        // Moves the bitmap so that its top-left corner sits one radius up and left of the center.
        matrix.postTranslate(cX - scaledRadius, cY - scaledRadius);

        // ringOffset nudges the glow ring for large and small planets; mode 2 always resets it to
        // 0.
        if (scaledRadius > 35)
            ringOffset = -2;
        if (scaledRadius < 20)
            ringOffset = 2;
        if (game.getMode() == 2)
            ringOffset = 0;
    }

    /**
     * Builds a planet from a campaign star system. Its z coordinate serves as the unscaled radius,
     * its mass and strength become regen rate and power, and the model comes from the activity.
     */
    public PlanetSprite(StarSystem ss) {
        super(ss.getPosX(), ss.getPosY(), (int) (ss.getPosZ() * scale), ss.getName(), GalaxIRActivity.getGameModel());
        bitmap = planetBitmaps[planetBitmaps.length - 1];
        matrix = new Matrix();
        // radius * 2 is an int, but baseSize is a float, so the division keeps its fraction.
        matrix.setScale(radius * 2 / baseSize, radius * 2 / baseSize);
        // The center and radius are read back from the base class after super, so the placement
        // matches the first constructor's.
        matrix.postTranslate(centerX - radius, centerY - radius);

        if (radius > 35)
            ringOffset = -2;
        if (radius < 20)
            ringOffset = 2;
        if (game.getMode() == 2)
            ringOffset = 0;

        setRegenRate(ss.getMass());
        setPower(ss.getStrength());
    }

    public static Bitmap drawableToBitmap(Drawable drawable, float width, float height) {

        // The size is truncated to whole pixels, for example 180.0 by 180.0 gives 180 by 180. The
        // bounds then fill the bitmap exactly.
        Bitmap b = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, (int) width, (int) height);
        Canvas c = new Canvas(b);
        // Turns the image by a random multiple of 10 degrees (0 to 350), so each load can orient
        // planets differently.
        c.rotate(new Random().nextInt(36) * 10, width / 2, height / 2);
        // Drawing after the rotate turns the image about the bitmap's center. Corners turned
        // outside are clipped, and uncovered corners stay transparent.
        drawable.draw(c);
        return b;
    }

    public static ArrayList<Bitmap> getPlanetBitmaps() {
        // Empty before the first loadPlanetBitmaps call.
        return bitmapList;
    }

    /**
     * Used in modes above 1: a single-colour anti-aliased disc on an otherwise transparent bitmap.
     */
    private static Bitmap createPlanetBitmap(int color) {
        Paint paint = new Paint();
        paint.setColor(color);

        // Gives a 175 x 175 bitmap with a circle centered at 89 and radius 84; its right edge at
        // 173 stays inside.
        int width = (int) baseSize - 5;
        int height = (int) baseSize - 5;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        paint.setAntiAlias(true);
        canvas.drawCircle((width / 2) + 2, (height / 2) + 2, (width / 2) - 3,
                paint);

        // The false argument makes the copy immutable, so nothing can later paint into the shared
        // slot's bitmap.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * Must run before any PlanetSprite is built. Run it again when the mode moves between 0 or 1
     * and higher, since each path refills all nine slots with different art.
     */
    public static void loadPlanetBitmaps(GameModel game) {
        // scale is static and read by both constructors, so planets built before this call use a
        // stale value.
        scale = GalaxIRActivity.getScaleFactor();

        // get all nine planet bitmaps and load them
        if (game.getMode() <= 1) {
            // Modes 0 and 1 use the drawable artwork. Each image is drawn at 180 by 180 with its
            // own random rotation.
            planetBitmaps[0] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.blueplanet), baseSize,
                    baseSize);
            planetBitmaps[1] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.redplanet), baseSize,
                    baseSize);
            planetBitmaps[2] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.greenplanet), baseSize,
                    baseSize);
            planetBitmaps[3] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.yellowplanet), baseSize,
                    baseSize);
            planetBitmaps[4] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.magentaplanet), baseSize,
                    baseSize);
            planetBitmaps[5] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.pinkplanet), baseSize,
                    baseSize);
            planetBitmaps[6] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.darkblueplanet),
                    baseSize, baseSize);
            planetBitmaps[7] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.orangeplanet), baseSize,
                    baseSize);
            planetBitmaps[8] = drawableToBitmap(game.getActivity().getResources().getDrawable(R.drawable.grayplanet), baseSize,
                    baseSize);
        } else {
            // Higher modes read ColorPalette.playerColors indices 0 to 8, so that array needs at
            // least nine entries.
            planetBitmaps[0] = createPlanetBitmap(ColorPalette.playerColors[0]);
            planetBitmaps[1] = createPlanetBitmap(ColorPalette.playerColors[1]);
            planetBitmaps[2] = createPlanetBitmap(ColorPalette.playerColors[2]);
            planetBitmaps[3] = createPlanetBitmap(ColorPalette.playerColors[3]);
            planetBitmaps[4] = createPlanetBitmap(ColorPalette.playerColors[4]);
            planetBitmaps[5] = createPlanetBitmap(ColorPalette.playerColors[5]);
            planetBitmaps[6] = createPlanetBitmap(ColorPalette.playerColors[6]);
            planetBitmaps[7] = createPlanetBitmap(ColorPalette.playerColors[7]);
            planetBitmaps[8] = createPlanetBitmap(ColorPalette.playerColors[8]);
        }

        // Holds only indices 0 to 7; index 8, the default for new planets, is left out.
        bitmapList.clear();
        bitmapList.add(planetBitmaps[0]);
        bitmapList.add(planetBitmaps[1]);
        bitmapList.add(planetBitmaps[2]);
        bitmapList.add(planetBitmaps[3]);
        bitmapList.add(planetBitmaps[4]);
        bitmapList.add(planetBitmaps[5]);
        bitmapList.add(planetBitmaps[6]);
        bitmapList.add(planetBitmaps[7]);

        // Set only after all nine slots and the list are filled.
        loaded = true;

    }

    @Override
    public void setPaintColor(int colorValue) {
        // colorValue must be 0 to 8, or the array lookup throws.
        bitmap = planetBitmaps[colorValue];
    }

    @Override
    public void draw(Canvas canvas) {

        // Drawn first, so the bitmap covers its middle and only a rim shows. The rim sits 4 pixels
        // plus ringOffset beyond the radius, for an active human-owned planet or any highlighted
        // one.
        if ((this.isActive() && this.isOwnedBy(HumanPlayer.getInstance())) || isHighlighted())
            canvas.drawCircle(centerX, centerY, radius + 4 + ringOffset, glowPaint);
        // If possible to act and this planet controlled by human
        // Draw selection indicator ring
        if (!HumanPlayer.getInstance().acted && this.isOwnedBy(HumanPlayer.getInstance())) {

            // If pulsing out, make the ring more opaque and grow it
            if (pulsingUp) {
                // Each frame moves alpha by 10 within 0 to 254 and pulse by 0.8, so a half cycle
                // lasts about 10 frames.
                alpha += 10;
                if (alpha >= 254) {
                    alpha = 254;
                }
                pulse += .8;

                canvas.drawCircle(centerX, centerY, radius - 3 + pulse, whitePaint);
            }
            // If pulsing in, shrink the ring and make it more transparent
            else {
                pulse -= .8;
                canvas.drawCircle(centerX, centerY, radius - 3 + pulse, whitePaint);
                alpha -= 10;
                if (alpha <= 0) {
                    alpha = 0;
                }
            }

            // The new alpha is set after this frame's circle is drawn, so it only affects the next
            // frame's ring.
            whitePaint.setAlpha(alpha);

            // if pulse increase large enough, set flag false
            if (pulse >= 8) {
                // Both flips are checked every frame, after the step. So pulse turns from growing
                // to shrinking once it reaches 8, and back once it reaches 0.
                pulsingUp = false;
            }

            // if pulse decrease large enough, set flag true
            if (pulse <= 0) {
                pulsingUp = true;
            }
        }

        // Drawn after both rings, so the image covers whatever part of them lies beneath it.
        canvas.drawBitmap(bitmap, matrix, null);

        if (canBeAttacked())
            drawLabel(canvas);

    }

    @Override
    public boolean canAttackFrom(Planet p, int dragDelta) {
        // Compares squared distances to avoid a square root; the circles count as touching when
        // their gap is under dragDelta.
        double distanceSquared = Math.pow(this.centerX - p.centerX, 2.0) + Math.pow(this.centerY - p.centerY, 2.0);
        // For example, radii 30 and 20 with dragDelta 10 give r = 60. Centers 59 pixels apart are
        // in reach (3481 < 3600); centers 60 apart are not.
        int r = this.radius + p.radius + dragDelta;

        return distanceSquared < Math.pow(r, 2.0);
    }

    @Override
    public boolean isTouched(float x, float y, int dragDelta) {
        // Same squared test for a point, with dragDelta as extra hit margin.
        double distanceSquared = Math.pow(this.centerX - x, 2.0) + Math.pow(this.centerY - y, 2.0);
        // For example, radius 30 with dragDelta 15 gives r = 45. A touch 44 pixels from the center
        // hits (1936 < 2025); one 45 away misses.
        int r = this.radius + dragDelta;

        return distanceSquared < Math.pow(r, 2.0);
    }

    /**
     * Equal powers give 0, so a stable sort keeps such planets in their input order.
     */
    public int compareDepth(Planet p) {
        // Orders planets by power, ascending.
        return this.getPower() - p.getPower();
    }
}
