/*
 * Click handler for the solo option: it reports the click, then either warns that a resumable game
 * will be left or moves toward solo play without a warning.
 */
package com.soltara.galaxir.game;

import android.app.AlertDialog;
import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.AppVariant;

final class SoloClickListener implements View.OnClickListener {
    final GalaxIRActivity activity;
    SoloClickListener(GalaxIRActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Analytics.getInstance().sendEvent("GENERAL","CLICK","SOLO");
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.exit_warning);
        builder.setPositiveButton(R.string.continu,new ExitDialogListener(this));
        builder.setNegativeButton(R.string.cancel,new EmptyDialogClickListener(this));
        // The warning dialog is shown only when a game can be resumed; its continue button starts
        // solo play through ExitDialogListener.
        if(ScreenController.canResume){
            builder.create().show();
        }
        else{
            // With nothing to resume no warning is needed; ad-enabled variants go through
            // GalaxIRActivity.openDialog instead of starting solo play at once.
            if(AppVariant.forCurrentPackage().isAdsEnabled()){
                GalaxIRActivity.openDialog(16);
            }
            else{
                ScreenController.showSoloGame(activity);
            }
        }
    }
}
