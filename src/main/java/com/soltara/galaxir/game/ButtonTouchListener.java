/*
 * Touch listener that turns a button's background to the green drawable while it is pressed, and
 * back to blue when the press is released or cancelled.
 */
package com.soltara.galaxir.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.soltara.galaxir.R;

final class ButtonTouchListener implements View.OnTouchListener {
    final Button button;
    ButtonTouchListener(Button button){
        this.button = button;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setBackgroundResource(R.drawable.gal_btn_green);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                button.setBackgroundResource(R.drawable.gal_btn_blue);
                break;
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs and its click still fires.
        return false;//let it propogate
    }
}
