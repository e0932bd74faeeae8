/*
 * Start button handler: in landscape with no resumable game it only shows a message. Otherwise it
 * starts the game in the activity, switches to the game layout, creates a touch view for the
 * shared game model and adds it, then resumes the game and enters it.
 */
package com.soltara.galaxir.game;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.view.GameTouchView;

final class OnGameStartClick implements View.OnClickListener {

	final GalaxIRActivity activity;

	
	OnGameStartClick(GalaxIRActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) && (!ScreenController.canResume)) {
			GalaxIRActivity.showMessage(R.string.harmonious_btn);
		} else {
			activity.startGame();
			activity.setContentView(R.layout.game);
			final FrameLayout layout = (FrameLayout) activity.findViewById(R.id.fl_game);
			ScreenController.gameView = new GameTouchView(activity, ScreenController.game);

			// Index 0 places the game view beneath the layout's other children.
			layout.addView(ScreenController.gameView,0);
			ScreenController.resumeGame();
			
			ScreenController.game.goToGame();			
		}
	}
}
