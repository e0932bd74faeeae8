/*
 * Touch listener that tints a checkbox green while it is pressed. On release it sets the final
 * colour and shows an enabled or disabled message, and on cancel or an outside touch it resets to
 * blue.
 */
package com.soltara.galaxir.game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

final class CheckBoxTouchListener implements View.OnTouchListener {
    final CheckBox checkBox;
    CheckBoxTouchListener(CheckBox checkBox){
        this.checkBox = checkBox;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
                checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
                break;
            // This listener runs before the checkbox's own touch handling toggles it, so
            // isChecked() still gives the old state. Unchecked here means it is about to become
            // checked, which is why it goes green with the enabled message.
            case MotionEvent.ACTION_UP:
                if(!checkBox.isChecked()){
                    checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
                    checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
                    GalaxIRActivity.showMessage(R.string.enabled);
                }
                else{
                    checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
                    checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
                    GalaxIRActivity.showMessage(R.string.disabled);
                }
                break;
            // These events end without a toggle, so the pressed green is replaced by blue.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
                checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
                break;
        }
        return false;//let it propogate
    }
}
