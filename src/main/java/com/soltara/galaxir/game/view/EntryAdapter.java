/*
 * Adapter that turns each CachedItem into a new ExpandableRow, passing the adapter itself into
 * each row.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.soltara.galaxir.model.CachedItem;

import java.util.List;

public class EntryAdapter extends ArrayAdapter<CachedItem> {

	private final Context context;

	public EntryAdapter(Context context, int textViewResourceId, List<CachedItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {

		// convertView is ignored, and the parent is stretched to MATCH_PARENT on every call.
		viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		
		CachedItem item = getItem(i);
		ExpandableRow row = new ExpandableRow(context, item, this);
		
		return (row);
	}
}
