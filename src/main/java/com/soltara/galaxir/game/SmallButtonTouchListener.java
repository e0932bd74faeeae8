/*
 * Does the same pressed/released background swap as the full-size button listener, using the small
 * drawables gal_btn_s_green and gal_btn_s instead.
 */
package com.soltara.galaxir.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.soltara.galaxir.R;

/**
 * Create highlight on mouse down, remove on mouse up and cancel.
 */
final class SmallButtonTouchListener implements View.OnTouchListener {
    final Button button;
    SmallButtonTouchListener(Button button){
        this.button = button;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setBackgroundResource(R.drawable.gal_btn_s_green);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                button.setBackgroundResource(R.drawable.gal_btn_s);
                break;
        }

        // Returning false keeps the event flowing to the button, so its normal click handling
        // still happens.
        return false;//let it propogate
    }
}
