/*
 * Each accepted pick stores the player's colour in the game model. If the pick equals the other
 * spinner's position, it also moves that spinner and the remote colour on to the next of four
 * colours. The first in-range callback is only counted, so the initial selection event writes
 * nothing. Picks at or past the variant's units-per-turn limit are refused and rolled back.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;

/**
 * The player's colour in the Bluetooth settings tab. The twin of RemoteColorSpinnerListener, which
 * handles the remote player's colour: a colour taken by the other spinner moves it on by one.
 */
final class PlayerColorSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Spinner colorSpinner;
    final Spinner otherSpinner;
    final GalaxIRActivity activity;

    /**
     * Last accepted position, restored when a pick is refused. It starts at the spinner's position
     * when the listener is built.
     */
    private int lastPosition;
    /**
     * Counts in-range events, including the first, skipped one; refused picks do not add to it.
     */
    int selectionCount;

    PlayerColorSpinnerListener(Spinner colorSpinner, Spinner otherSpinner, GalaxIRActivity activity) {
        this.colorSpinner = colorSpinner;
        this.otherSpinner = otherSpinner;
        this.activity = activity;

        this.lastPosition = colorSpinner.getSelectedItemPosition();
        this.selectionCount = 0;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parentView, final View selectedView,
                               final int position, final long id) {
        if (position < AppVariant.forCurrentPackage().getUnitsPerTurn()) {
            if (selectionCount != 0) {
                if (position == otherSpinner.getSelectedItemPosition()) {
                    // For example, with both spinners on 2, picking 2 moves the remote spinner and
                    // colour to 3; a clash at 3 wraps them to 0.
                    otherSpinner.setSelection((position + 1) % 4);
                    GalaxIRActivity.getGameModel().setRemotePlayerColor((position + 1) % 4);
                }
                GalaxIRActivity.getGameModel().setPlayerColor(position);

                this.lastPosition = position;
            }
            ++this.selectionCount;

        } else {
            GalaxIRActivity.postShowDialog(14);
            this.colorSpinner.setSelection(this.lastPosition);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parentView) {

    }
}
