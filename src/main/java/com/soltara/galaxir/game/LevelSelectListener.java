/*
 * Difficulty spinner listener: an available level below the app variant's limit becomes the game
 * model's difficulty. A level at or past that limit opens dialog 14, and an unavailable level
 * shows a toast with the score it needs. In both of those cases the spinner is set back to the
 * current difficulty's ordinal.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.view.DifficultyItem;
import com.soltara.galaxir.core.AppVariant;

final class LevelSelectListener implements AdapterView.OnItemSelectedListener {

	final Spinner spinner;
	final GalaxIRActivity activity;

	
	
	LevelSelectListener(Spinner spinner, GalaxIRActivity activity) {
		this.spinner = spinner;
		this.activity = activity;
	}



	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		final DifficultyItem item = (DifficultyItem)parent.getItemAtPosition(position);
		if (item.isAvailable()) {
			if (position >= AppVariant.forCurrentPackage().getMaxLevel()) {
				GalaxIRActivity.showDialogById(14);
				spinner.setSelection(ScreenController.game.getDifficulty().ordinal());
			} else {
				ScreenController.game.setDifficulty(item.getDifficulty());
			}
		} else {
			// The needed score is the level times 1000, so level 3 puts 3000 in place of %s.
			final int score = item.getDifficulty().getLevel() * 1000;
			final String message = activity.getText(R.string.invalidLevel).toString().replace("%s", score + "");
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			spinner.setSelection(ScreenController.game.getDifficulty().ordinal());
		}
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//nothing
	}
}
