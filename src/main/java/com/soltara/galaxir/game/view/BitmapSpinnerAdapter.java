/*
 * Spinner adapter that shows planet icons instead of text. It pre-scales each planet bitmap twice:
 * a small copy for the closed spinner and a larger copy for the drop-down list.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.graphics.PlanetSprite;

import java.util.List;

public class BitmapSpinnerAdapter extends ArrayAdapter<Bitmap>{

    private Bitmap [] smallIcons;
    private Bitmap [] largeIcons;

    public BitmapSpinnerAdapter(Context context, int textViewResourceId, List<Bitmap> objects) {
        super(context, textViewResourceId, objects);

        // The (int) casts below drop any fraction, so a size of 52.5 px becomes a 52 px icon.
        float iconSizeBig = Utils.dpToPx(context, 35);

        // Icons come from PlanetSprite's bitmaps by index, not from objects, so PlanetSprite must hold at
        // least objects.size() bitmaps.
        largeIcons = new Bitmap[objects.size()];
        for(int i=0;i<objects.size();i++)
            largeIcons[i] = Bitmap.createScaledBitmap((Bitmap) PlanetSprite.getPlanetBitmaps().get(i), (int)iconSizeBig, (int)iconSizeBig, false);

        float iconSizeSmall = Utils.dpToPx(context, 18);

        smallIcons = new Bitmap[objects.size()];
        for(int i=0;i<objects.size();i++)
            smallIcons[i] = Bitmap.createScaledBitmap((Bitmap) PlanetSprite.getPlanetBitmaps().get(i), (int)iconSizeSmall, (int)iconSizeSmall, false);
    }

    /**
     * A new ImageView is built on every call and convertView is not reused. A position past the
     * icon array yields an empty ImageView rather than an exception.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView v = new ImageView(parent.getContext());
        if(position<smallIcons.length)
            v.setImageBitmap(smallIcons[position]);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ImageView v = new ImageView(parent.getContext());
        if(position<largeIcons.length)
            v.setImageBitmap(largeIcons[position]);
        return v;
    }
}
