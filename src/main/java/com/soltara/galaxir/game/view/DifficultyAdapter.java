/*
 * Supplies the difficulty spinner: the closed spinner shows the selected difficulty's label, while
 * each drop-down row also shows a lock icon and the stars earned at that difficulty in the game
 * model's current sector. Rows are DifficultyItem objects, which read their label and unlock state
 * from the model each time a view is bound.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.List;

public class DifficultyAdapter extends ArrayAdapter<DifficultyItem> {

	public DifficultyAdapter(Context context, int resource, List<DifficultyItem> objects) {
		super(context, resource, objects);
	}

	/**
	 * Handle main String view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.spinner_row, null);
		}

		DifficultyItem item = getItem(position);

		TextView text = (TextView) convertView.findViewById(R.id.spinnerTarget);
		text.setText(item.getName());
		text.setTextColor(GalaxIRActivity.getInstance().getResources().getColor(R.color.title));
		// Position 5 gets a smaller size; the two labels matched just below are then set to 12, so
		// they win if one of them sits at that position.
		if (position == 5) {
			text.setTextSize(10);
		}

		if (item.getName().equals("moins facile") || item.getName().equals("très difficile")) {
			text.setTextSize(12);
		}
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.difficulty_row, null);
		}

		bindDifficultyView(convertView, position);
		return convertView;
	}

	private void bindDifficultyView(View difficultyView, int position) {
		DifficultyItem item = getItem(position);
		if (item != null) {
			TextView nameE = (TextView) difficultyView.findViewById(R.id.DifficultyText);
			// Line breaks in a label are replaced by spaces only in the drop-down; the closed
			// spinner view keeps them.
			nameE.setText(item.getName().replace("\n", " "));
			nameE.setPadding(5, 20, 5, 20);

			ImageView img = (ImageView) difficultyView.findViewById(R.id.ivLock);
			if (!item.isAvailable()) {
				img.setVisibility(LinearLayout.VISIBLE);
			} else
				img.setVisibility(LinearLayout.INVISIBLE);

			img = (ImageView) difficultyView.findViewById(R.id.ivSector1);
			TextView tvDetail = (TextView) difficultyView.findViewById(R.id.tvSector1);

			int indexSector = GalaxIRActivity.getInstance().getGameModel().getSector();
			// The model keeps one short array per sector, indexed by difficulty position, so this
			// array needs an entry for every position the spinner lists.
			short[] starsSector = GalaxIRActivity.getInstance().getGameModel().getSectors().get(indexSector);

			// Each value from 0 to 3 picks the image and a bar count; for example 2 shows a lit
			// star with "||", while 0 shows the unlit star and empty text.
			switch (starsSector[position]) {
				case 0:
					img.setImageResource(R.drawable.star_off);
					tvDetail.setText("");
					break;
				case 1:// 1 étoile
					img.setImageResource(R.drawable.star);
					tvDetail.setText("|");
					break;
				case 2:
					img.setImageResource(R.drawable.star);
					tvDetail.setText("||");
					break;
				case 3:
					img.setImageResource(R.drawable.star);
					tvDetail.setText("|||");
					break;
			}
		}
	}
}
