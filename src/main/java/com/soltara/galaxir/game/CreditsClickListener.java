/*
 * Click handler for credits: it reports a GENERAL/CLICK/CREDITS event through Analytics, then
 * passes the activity it was built with to ScreenController.showCredits.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

final class CreditsClickListener implements View.OnClickListener {
    final GalaxIRActivity activity;
    CreditsClickListener(GalaxIRActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Analytics.getInstance().sendEvent("GENERAL","CLICK","CREDITS");
        ScreenController.showCredits(activity);
    }
}
