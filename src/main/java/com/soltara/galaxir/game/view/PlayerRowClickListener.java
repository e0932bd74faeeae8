/*
 * Toggles a player row on click, then unlocks every player and locks only this one when its row is
 * now open, so after the refresh at most one row is rebuilt expanded.
 */
package com.soltara.galaxir.game.view;

import android.view.View;

import com.soltara.galaxir.multiplayer.PlayerInfo;

class PlayerRowClickListener implements View.OnClickListener {
    final PlayerInfoView row;
    final PlayerAdapter adapter;
    final PlayerInfo player;

    PlayerRowClickListener(PlayerInfoView row, PlayerAdapter adapter, PlayerInfo player) {
        this.row = row;
        this.adapter = adapter;
        this.player = player;
    }

    public void onClick(View view) {
        if (row.selected) {
            row.collapse();
        } else {
            row.expand();
        }
        adapter.clearSelections();

        player.setLocked(row.selected);
        adapter.notifyDataSetChanged();
    }
}
