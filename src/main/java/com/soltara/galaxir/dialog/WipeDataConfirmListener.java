/*
 * Confirms the data wipe. It resets the game's progress, returns to the main menu and shows a
 * confirmation toast.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;

final class WipeDataConfirmListener implements DialogInterface.OnClickListener {
	final GameModel game;
	final GalaxIRActivity activity;
	
	WipeDataConfirmListener(GameModel game, GalaxIRActivity activity) {
		this.game = game;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reset runs before the menu is shown, so the menu is built after progress has been
		// cleared.
		game.resetProgress();
		// return to main menu
		ScreenController.showMainMenu(activity, false);
		DialogFactory.showToast(R.string.main_settings_wipe_data_confirm);
	}
}
