/*
 * On every selection, writes the chosen count straight into the shared ScreenController.game
 * model. When the spinner reports nothing selected, the current count is left unchanged.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.AdapterView;

final class AiCountSelectListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position is zero-based, so the first entry sets an IA count of 1.
		ScreenController.game.setIaCount(position + 1);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//nothing
	}
}
