/*
 * Mirror of PlayerColorSpinnerListener with the roles swapped. An accepted pick stores the remote
 * colour; on a clash it moves the player's spinner and colour on to the next of four colours.
 * Positions at or above the variant's units-per-turn value are refused.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;

/**
 * The remote player's colour in the Bluetooth settings tab. It moves the player's colour spinner
 * off the position equal to the chosen colour.
 */
final class RemoteColorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Spinner colorSpinner;
    final Spinner otherSpinner;
    final GalaxIRActivity activity;

    /**
     * Restored when a pick is refused. After the first event, only accepted picks update it.
     */
    private int lastPosition;
    /**
     * Counts in-range events, including the first one that is skipped; refused picks do not add to
     * it.
     */
    int selectionCount;

    RemoteColorSpinnerListener(Spinner colorSpinner, Spinner otherSpinner, GalaxIRActivity activity) {
        this.colorSpinner = colorSpinner;
        this.otherSpinner = otherSpinner;
        this.activity = activity;

        this.lastPosition = colorSpinner.getSelectedItemPosition();
        this.selectionCount = 0;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parentView, final View selectedView,
                               final int position, final long id) {
        // The limit is the variant's units-per-turn value; with 2, only positions 0 and 1 are
        // accepted.
        if (position < AppVariant.forCurrentPackage().getUnitsPerTurn()) {
            // The first call only increments the counter and leaves the settings untouched.
            if (selectionCount != 0) {
                if (position == otherSpinner.getSelectedItemPosition()) {
                    // The colour wraps within 0..3, so colour 3 pushes the player's colour to 0.
                    otherSpinner.setSelection((position + 1) % 4);
                    activity.getGameModel().setPlayerColor((position + 1) % 4);
                }
                // Stored on every accepted pick after the first, whether or not there was a clash.
                activity.getGameModel().setRemotePlayerColor(position);

                this.lastPosition = position;
            }
            ++this.selectionCount;

        } else {
            // Positions at or above the limit are refused: dialog 14 is shown and the spinner goes
            // back to the last accepted position.
            GalaxIRActivity.postShowDialog(14);
            this.colorSpinner.setSelection(this.lastPosition);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parentView) {

    }
}
