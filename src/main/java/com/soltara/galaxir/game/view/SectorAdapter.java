/*
 * Supplies the sector spinner: the closed view shows the sector name, and each drop-down row shows
 * six star slots, a lock icon and a completion percentage. Star counts come from the game model's
 * per-sector short arrays, indexed by spinner position, and the lock comes from the model's
 * availability check for that position.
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

public class SectorAdapter extends ArrayAdapter<String> {

	public SectorAdapter(Context context, int resource, List<String> objects) {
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

		String item = getItem(position);

		TextView text = (TextView) convertView.findViewById(R.id.spinnerTarget);
		text.setText(item);
		text.setTextColor(GalaxIRActivity.getInstance().getResources().getColor(R.color.title));

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.sector_row, null);
		}
		String item = getItem(position);

		TextView current = (TextView) convertView.findViewById(R.id.tvSectorLabel);

		// The two arrays pair by index, slot k's image with slot k's text, and starsSector needs
		// at least six entries.
		int[] starsImg = new int[] { R.id.ivSector1, R.id.ivSector2, R.id.ivSector3, R.id.ivSector4, R.id.ivSector5, R.id.ivSector6 };
		int[] starsText = new int[] { R.id.tvSector1, R.id.tvSector2, R.id.tvSector3, R.id.tvSector4, R.id.tvSector5, R.id.tvSector6 };

		int i = 0;
		short[] starsSector = GalaxIRActivity.getInstance().getGameModel().getSectors().get(position);
		int totalStars = 0;
		ImageView img;
		TextView tvDetail;
		for (int id : starsImg) {
			img = (ImageView) convertView.findViewById(id);
			// i is advanced after reading the text id, so i - 1 is the slot being filled in the
			// rest of the loop body.
			tvDetail = (TextView) convertView.findViewById(starsText[i++]);
			totalStars += starsSector[i - 1];

			// Each count from 0 to 3 selects the image and bar text; 3 shows a lit star with
			// "|||".
			switch (starsSector[i - 1]) {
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

        img = (ImageView) convertView.findViewById(R.id.ivLock);

        // The lock shows only for sectors the model reports as not available; INVISIBLE keeps its
        // space in both cases.
        if (GalaxIRActivity.getInstance().getGameModel().isSectorAvailable(position)) {
            img.setVisibility(LinearLayout.INVISIBLE);
        } else
            img.setVisibility(LinearLayout.VISIBLE);

        // calculcate the percentage of game completion of a sector on a base of 18 stars per sector
        double percent = ((double) totalStars / 18) * 100;
        current.setText(GalaxIRActivity.getLocalizedString(R.string.sector) + " " + item);
        current.setTextColor(GalaxIRActivity.getInstance().getResources().getColor(R.color.title));
        tvDetail = (TextView) convertView.findViewById(R.id.tvSectorPercent);
        // The cast truncates: counts 3, 3, 1, 0, 0, 0 give 7 stars and 38.88, shown as "38%"; all
        // six slots at 3 give 18 and "100%".
        tvDetail.setText((int) percent + "%");
        return convertView;
    }
}
