/*
 * Lists PlayerInfo entries, building a new PlayerInfoView for each row on every getView call, so
 * each row's expanded state is rebuilt from the player's locked flag. clearSelections unlocks
 * every player, which PlayerRowClickListener uses to keep at most one row expanded.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.soltara.galaxir.R;
import com.soltara.galaxir.multiplayer.PlayerInfo;

import java.util.List;

public class PlayerAdapter extends ArrayAdapter<PlayerInfo> {
    private final Context context;

    public PlayerAdapter(Context context, int textViewResourceId, List<PlayerInfo> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    public void clearSelections() {
        for (int i = 0; i < getCount(); i++) {
            PlayerInfo item = getItem(i);
            item.setLocked(false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.player_row, null);
        }

        // The list's parent container is set to fill its own parent in both directions each time a
        // row is requested.
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        PlayerInfo item = getItem(position);

        return new PlayerInfoView(context, item, this);
    }
}
