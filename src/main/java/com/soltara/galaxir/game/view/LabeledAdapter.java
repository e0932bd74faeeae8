/*
 * A string spinner adapter that can show different text in the drop-down than in the closed view.
 * The optional label list is matched to the items by position, which is why the constructor
 * rejects a list of another size.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class LabeledAdapter extends ArrayAdapter<String> {

    private final List<String> dropDownLabels;

    public LabeledAdapter(Context context, int layoutId, List<String> objects) {
        this(context, layoutId, objects, null);
    }

    public LabeledAdapter(Context context, int layoutId, List<String> objects, List<String> dropDownLabels) {
        super(context, layoutId, objects);
        this.dropDownLabels = dropDownLabels;
        // A null label list is allowed and leaves drop-down rows showing the items themselves; 3
        // items with 2 labels throws IllegalStateException.
        if (this.dropDownLabels != null && this.dropDownLabels.size() != objects.size()) {
            throw new IllegalStateException("Invalid drop down label String. Should be equals size obj.size=" + objects.size() + " dropdown.size=" + dropDownLabels.size());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);

        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getDropDownView(position, convertView, parent);

        if (itemView != null) {
            itemView.setPadding(0, 20, 0, 20);

            if (dropDownLabels != null) {
                // The cast needs the drop-down row layout's root view to be a TextView.
                TextView tv = (TextView) itemView;
                tv.setText(dropDownLabels.get(position));
            }
        }
        return itemView;
    }
}
