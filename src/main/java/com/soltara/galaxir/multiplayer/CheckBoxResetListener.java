/*
 * Any checked-state change of the watched button sets the stored checkbox back to unchecked and
 * asks the activity to show dialog 14, whatever the new checked value was.
 */
package com.soltara.galaxir.multiplayer;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class CheckBoxResetListener implements CompoundButton.OnCheckedChangeListener {

    final CheckBox checkBox;

    CheckBoxResetListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        checkBox.setChecked(false);
        GalaxIRActivity.postShowDialog(14);
    }

}
