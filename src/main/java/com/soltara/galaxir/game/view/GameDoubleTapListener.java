/*
 * Double-tap handler for the game view that activates the human player's units and flags the touch
 * view, so that its next finger release is reported as one.
 */
package com.soltara.galaxir.game.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.TouchInput;

class GameDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final GameTouchView owner;

    GameDoubleTapListener(GameTouchView owner){
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (
                (!HumanPlayer.getInstance().isTurnActive()
                        ||
                        owner.game.isDoubleTapEnabled())
                        && TouchInput.multiTouch != 1) {
            HumanPlayer.getInstance().activateUnits();
            // GameTouchView reads this flag on the next ACTION_UP, passes finger_release true to
            // TouchInput once, and clears it.
            owner.doubleTapPending = true;
        }
        // Returning false leaves the double tap unconsumed by the detector.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }
}
