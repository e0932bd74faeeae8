/*
 * Full-screen game input and effect layer. Each touch goes to TouchInput with the game model and
 * then to a GestureDetector whose double taps GameDoubleTapListener handles; each draw paints the
 * game's live map effects and drops dead ones. doubleTapPending is shared state: the double-tap
 * listener sets it and the touch handler clears it.
 */
package com.soltara.galaxir.game.view;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Effect;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.TouchInput;

import java.util.Iterator;

public class GameTouchView extends View implements GestureDetector.OnGestureListener {
    final GameModel game;
    private GestureDetector gestureDetector;

    boolean doubleTapPending = false;

    public GameTouchView(GalaxIRActivity activity, GameModel game) {
        super(activity);

        // -1 is MATCH_PARENT, so the view fills its parent in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        this.game = game;

        // The pause label is hidden during the human player's active turn; the help label is
        // hidden then too, and also whenever help is off.
        TextView tv = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvPause);
        if (HumanPlayer.getInstance().isTurnActive()) tv.setVisibility(GONE);

        tv = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvGameHelp);
        if (HumanPlayer.getInstance().isTurnActive() || !game.isHelp()) tv.setVisibility(GONE);

        gestureDetector = new GestureDetector(this);
        setupGestures();
    }

    private void setupGestures(){
        gestureDetector.setOnDoubleTapListener(new GameDoubleTapListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false without passing the event on, so neither TouchInput nor
        // the detector sees it.
        if (!isEnabled()) return false;

        boolean finger_release = false;
        // Order matters: the flag is checked before the detector sees this event. A double tap
        // fires on the second ACTION_DOWN and sets the flag, so the following ACTION_UP reaches
        // TouchInput with finger_release true and clears it.
        if (doubleTapPending && event.getAction() == MotionEvent.ACTION_UP) {
            finger_release = true;
            doubleTapPending = false;
        }

        TouchInput.onTouch(this, event, game, finger_release);
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Effect> i = game.getMapObjects().iterator();
        while (i.hasNext()) {
            Effect m = i.next();
            // Dead effects are removed from the game's collection through the iterator during
            // drawing, so later frames do not visit them.
            if (!m.isAlive()) {
                i.remove();
                continue;
            }
            m.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
