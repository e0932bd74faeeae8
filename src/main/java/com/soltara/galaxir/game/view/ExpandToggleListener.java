/*
 * Toggles an ExpandableRow between expanded and collapsed on click, stores the new state on the
 * cached item so a rebuilt row starts the same way, and then asks the row's adapter to refresh.
 */
package com.soltara.galaxir.game.view;

import android.view.View;

import com.soltara.galaxir.model.CachedItem;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandableRow row;
    final CachedItem item;

    ExpandToggleListener(ExpandableRow row, CachedItem item) {
        this.row = row;
        this.item = item;
    }

    public void onClick(View view) {
        if (row.expanded) {
            row.collapse();
        } else {
            row.expand();
        }
        item.setSelected(row.expanded);
        row.adapter.notifyDataSetChanged();
    }
}
