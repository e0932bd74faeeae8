/*
 * Wires the settings screen to the game model. For each widget, setup first loads the current
 * value from the model, then styles the widget, and only after that attaches the listener that
 * writes user changes back. Finally it hides the environment section. The listeners hold a
 * reference back to this controller so they can reach the model through the inherited getGame.
 */
package com.soltara.galaxir.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.game.view.BitmapSpinnerAdapter;
import com.soltara.galaxir.game.view.LabeledAdapter;
import com.soltara.galaxir.graphics.PlanetSprite;

import java.util.ArrayList;

public class SettingsController extends BaseSettingsHelper {

	public void setup() {
		bindColorSpinners();
		bindAutoRotate();
		bindSound();
		bindHoneycombBug();
		bindWipeData();
		bindGameMode();

		hideEnvironment();
	}

	private void bindColorSpinners() {
		final Spinner spPlayerColor = (Spinner) getActivity().findViewById(
				R.id.spPlayerColor);
		final Spinner spIaColor1 = (Spinner) getActivity().findViewById(
				R.id.spIA1Color);
		final Spinner spIaColor2 = (Spinner) getActivity().findViewById(
				R.id.spIA2Color);
		final Spinner spIaColor3 = (Spinner) getActivity().findViewById(
				R.id.spIA3Color);

		// Array order sets the colour slot: index 0 is the player and 1 to 3 are the IA spinners,
		// matching getColorAt and setColor.
		Spinner[] spinners = new Spinner[] { spPlayerColor, spIaColor1,
				spIaColor2, spIaColor3 };

		for (Spinner spinner : spinners) {
			spinner.setAdapter(new BitmapSpinnerAdapter(getActivity(),
					R.layout.color_row, PlanetSprite.getPlanetBitmaps()));
			styleSpinner(spinner);
		}


		// Selections are loaded from the model before any ColorSpinnerListener is attached.
		for (int i = 0; i < spinners.length; i++) {
			spinners[i].setSelection(getGame().getColorAt(i));
		}

		for (int i = 0; i < spinners.length; i++) {
			// All four listeners share the one array, so each can find and swap a duplicate colour
			// held by another spinner.
			spinners[i].setOnItemSelectedListener(new ColorSpinnerListener(this,
					i, spinners));
		}
	}

	private void bindAutoRotate() {
		CheckBox cbAutoRotate = ((CheckBox) getActivity().findViewById(
				R.id.cbAutoRotate));
		// setChecked comes before styleCheckBox, which reads the checked state. It also comes
		// before the listener is attached, so loading the saved value sends no analytics event and
		// makes no model write.
		cbAutoRotate.setChecked(getGame().isAutoRotate());
		styleCheckBox(cbAutoRotate);
		cbAutoRotate.setOnCheckedChangeListener(new AutoRotateListener(this));
	}

	private void bindSound() {
		CheckBox cbSound = ((CheckBox) getActivity().findViewById(R.id.cbSound));
		cbSound.setChecked(getGame().isSound());
		styleCheckBox(cbSound);
		cbSound.setOnCheckedChangeListener(new SoundListener(this));
	}

	private void bindHoneycombBug() {
		CheckBox cbHoneycombBug = ((CheckBox) getActivity().findViewById(
				R.id.cbHoneycombBug));
		cbHoneycombBug.setChecked(getGame().isHoneycombBug());
		styleCheckBox(cbHoneycombBug);
		cbHoneycombBug.setOnCheckedChangeListener(new HoneycombBugListener(this));
	}

	private void bindWipeData() {
		TextView tvWipeAllData = (TextView) getActivity().findViewById(
				R.id.tvWipeAllData);
		tvWipeAllData.setOnClickListener(new WipeDataClickListener(this));
	}

	private void bindGameMode() {
		final Spinner spGameMode = (Spinner) getActivity().findViewById(
				R.id.spSettingsGameMode);
		styleSpinner(spGameMode);

		// List order is the mode number: 0 Normal, 1 Retro, 2 Old School.
		ArrayList<String> gameModes = new ArrayList<String>();
		gameModes.add("Normal");
		gameModes.add("Retro");
		gameModes.add("Old School");
		spGameMode
				.setAdapter(new LabeledAdapter(getGame().getActivity(),
						R.layout.spinner_row, gameModes));

		spGameMode.setSelection(getGame().getMode());

		spGameMode.setOnItemSelectedListener(new GameModeSpinnerListener(this,
				spGameMode));
	}



	private void hideEnvironment() {
		View llEnvironment = getActivity().findViewById(
				R.id.llSettingsEnvironment);
		llEnvironment.setVisibility(View.GONE);
	}

}
