/*
 * Click handler over the same player list the adapter shows. It looks up the row at the clicked
 * index, clears every selection, flips that row's lock and asks the adapter to redraw.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soltara.galaxir.game.view.PlayerAdapter;

import java.util.ArrayList;

/**
 * Expands the clicked player row, or collapses it when it was expanded; at most one row stays
 * expanded.
 */
class SingleSelectItemClickListener implements AdapterView.OnItemClickListener {

	final MultiplayerManager owner;
	final ArrayList<PlayerInfo> players;
	final PlayerAdapter adapter;

	SingleSelectItemClickListener(MultiplayerManager owner, ArrayList<PlayerInfo> players, PlayerAdapter adapter) {
		this.owner = owner;
		this.players = players;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final PlayerInfo player = players.get(position);
		// Read before clearSelections, so the flip uses the row's state from before the clear: a
		// locked row ends unlocked, and an unlocked one ends locked.
		final boolean locked = player.isLocked();
		adapter.clearSelections();
		player.setLocked(!locked);
		adapter.notifyDataSetChanged();
	}
}
