/*
 * Builds one list row per Season for a chapter list, reusing a recycled row when the list supplies
 * one. Each call marks the row whose position equals the game model's current episode, fills in
 * the title and the episode and season numbers, and picks a colored status from the season's
 * unlock state.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.campaign.Season;

import java.util.List;

public class ChapterAdapter extends ArrayAdapter<Season> {

	public ChapterAdapter(Context context, int textViewResourceId, List<Season> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Season item = getItem(position);

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.chapter_row, null);
		}
		// The selection strip is made INVISIBLE rather than GONE, so rows keep the same height
		// whether or not they are the current episode; a recycled row has it set again here in
		// both cases.
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.llSelect);
		int indexCurrentChapter = GalaxIRActivity.getGameModel().getEpisode();
		if (indexCurrentChapter == position) {
			ll.setVisibility(LinearLayout.VISIBLE);
		} else {
			ll.setVisibility(LinearLayout.INVISIBLE);
		}
		TextView text = (TextView) convertView.findViewById(R.id.tvChapterTitle);
		text.setText(item.getTitle());

		text = (TextView) convertView.findViewById(R.id.tvChapterId);
		// For index 3 and season number 2 this reads "Episode 3 - Season 2".
		text.setText("Episode " + item.getIndex() + " - Season " + item.getSeasonNumber());

		text = (TextView) convertView.findViewById(R.id.tvChapterStatus);

		String copen = GalaxIRActivity.getLocalizedString(R.string.cpg_open);
		String cclosed = GalaxIRActivity.getLocalizedString(R.string.cpg_closed);
		String cprogress = GalaxIRActivity.getLocalizedString(R.string.cpg_in_progress);

		// Unlocked seasons show the open label, except the season with id 116, which overwrites it
		// with the in-progress label; locked seasons show the closed label.
		if (item.isUnlocked()) {
			text.setText(Html.fromHtml("Status: <font color='#40e000'>" + copen + "</font>"));
			if (item.getId() == 116)
				text.setText(Html.fromHtml("Status: <font color='#FF9900'>" + cprogress + "</font>"));
		} else
			text.setText(Html.fromHtml("Status: <font color='#ff0000'>" + cclosed + "</font>"));

		return convertView;
	}
}
