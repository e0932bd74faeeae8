/*
 * Click handler that reports a help click, then shows corner help only while the game state is
 * IN_GAME; in any other state nothing further happens.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.core.Analytics;

final class HelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Analytics.getInstance().sendEvent("GENERAL","CLICK","GAME/HELP");
        switch(ScreenController.game.getGameState()){
            case IN_GAME:
                HelpDialog.showCornerHelp();
                break;
        }
    }
}
