/*
 * Shows one cached item as a vertical stack of title, gray date line and details text, where only
 * the details collapse. The starting state comes from the item's selected flag, and
 * ExpandToggleListener flips it on click through expand and collapse, which keep the
 * package-visible expanded flag in step with the details' visibility.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.model.CachedItem;

public class ExpandableRow extends LinearLayout {
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView detailsText;
    final EntryAdapter adapter;
    boolean expanded;

    public ExpandableRow(Context context, CachedItem item, EntryAdapter adapter) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
        expanded = item.isSelected();

        titleText = new TextView(context);
        // Text sizes are multiplied by the activity's scale factor; with a factor of 1.5 the title
        // is 24 and the date 9.
        titleText.setTextSize(16 * GalaxIRActivity.getScaleFactor());
        subtitleText = new TextView(context);
        detailsText = new TextView(context);

        titleText.setText(Html.fromHtml(item.getTitle()));
        titleText.setTextColor(Color.WHITE);
        subtitleText.setText(Html.fromHtml(item.getDate().toString()));
        subtitleText.setTextSize(6 * GalaxIRActivity.getScaleFactor());
        subtitleText.setPadding(0, 0, 0, 10);
        subtitleText.setTextColor(Color.GRAY);
        // The details line renders the item's URL, parsed as HTML like the title.
        detailsText.setText(Html.fromHtml(item.getUrl()));

        addView(titleText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        addView(detailsText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new ExpandToggleListener(this, item));

        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }

    public void collapse() {
        // GONE, unlike INVISIBLE, frees the details' space, so a collapsed row shrinks to its
        // title and date.
        detailsText.setVisibility(View.GONE);
        expanded = false;
    }

    public void expand() {
        detailsText.setVisibility(View.VISIBLE);
        expanded = true;
    }
}
