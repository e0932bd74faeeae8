/*
 * Keeps the game model's double-tap option in step with a checkbox, gated by the build variant
 * from AppVariant.
 */
package com.soltara.galaxir.multiplayer;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;

final class DoubleTapCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CheckBox checkBox;

    DoubleTapCheckListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // Only the star variant may turn double tap on; otherwise the option is forced off, the
        // box unticked and dialog 14 shown.
        if (AppVariant.forCurrentPackage().isStar()) {
            // In the star variant the box state is copied as is, both on and off.
            GalaxIRActivity.getGameModel().setDoubleTap(checked);

        } else {
            GalaxIRActivity.getGameModel().setDoubleTap(false);
            this.checkBox.setChecked(false);
            GalaxIRActivity.postShowDialog(14);
        }
    }
}
