/*
 * Draws green, slightly blurred lines from one chosen planet to every active planet of a game,
 * through a single shared instance. attach or loadTargets copies the game's planets and turns
 * aiming off. startAiming then records the origin and turns it on, and stop or clear turns it off
 * again. draw renders only while aiming is on, and it checks each target's activity at draw time.
 */
package com.soltara.galaxir.graphics;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.soltara.galaxir.game.GameModel;

import java.util.ArrayList;

public class AimLine extends Effect {
    private static final AimLine instance = new AimLine();

    private float startX;
    private float startY;

    /**
     * Snapshot of the game's planets, refreshed only by loadTargets.
     */
    private final ArrayList<Planet> targets;
    private final Paint linePaint;

    private boolean active = false;

    private AimLine() {
        targets = new ArrayList<Planet>();
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setColor(Color.GREEN);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setFilterBitmap(true);
        linePaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
    }

    public static AimLine getInstance() {
        return instance;
    }

    public void loadTargets(GameModel game) {
        // Clearing first keeps repeated loads from duplicating targets.
        targets.clear();
        targets.addAll(game.getPlanets());
        stop();
    }

    @Override
    public void draw(Canvas canvas) {
        if (active) {
            for (Planet p : targets) {
                // Inactive planets stay in the list but get no line.
                if (p.isActive())
                    canvas.drawLine(startX, startY, p.getCenterX(), p.getCenterY(), linePaint);
            }
        }
    }

    public void startAiming(Planet p, final GameModel game) {
        startX = p.getCenterX();
        startY = p.getCenterY();
        active = true;
    }

    public void stop() {
        active = false;
    }

    public void attach(GameModel game) {
        loadTargets(game);
    }

    public void clear() {
        stop();
    }
}
