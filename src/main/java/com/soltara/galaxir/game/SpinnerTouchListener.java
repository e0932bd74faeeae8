/*
 * Touch listener that gives a spinner the green select background while pressed and the blue one
 * again on release or cancel; returning false lets the spinner's own touch handling still run.
 */
package com.soltara.galaxir.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.soltara.galaxir.R;

final class SpinnerTouchListener implements View.OnTouchListener {
    final Spinner spinner;
    SpinnerTouchListener(Spinner spinner){
        this.spinner = spinner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                spinner.setBackgroundResource(R.drawable.gal_select_green);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                spinner.setBackgroundResource(R.drawable.gal_select_blue);
                break;
        }
        return false;//let it propogate
    }
}
