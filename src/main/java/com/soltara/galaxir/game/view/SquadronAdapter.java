/*
 * Shows each squadron as a list row: a label with its number and the attack and defense bonuses
 * from the game model, a strip of ship images, and a sell button. Items are short arrays of ship
 * codes, and each code is offset by the player's color to pick a sprite from ShipSprite. The sell
 * button passes this adapter and the row position to SquadronSellListener.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.ShipSprite;

import java.text.NumberFormat;
import java.util.List;

public class SquadronAdapter extends ArrayAdapter<short[]> {

    private final Context context;
    final ListView listView;
    final GameModel game;

    public SquadronAdapter(GameModel game, Context context, int textViewResourceId, List<short[]> objects,
                           ListView listView) {
        super(context, textViewResourceId, objects);
        this.game = game;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        short[] item = getItem(position);

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.squadron_row, null);
        }
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((LinearLayout) convertView.findViewById(R.id.llSquadron)).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.llRight);
        // Recycled rows still hold the previous squadron's ship images, so the strip is emptied
        // before new ones are added.
        ll.removeAllViews();

        TextView text = (TextView) convertView.findViewById(R.id.tvSquadronLabel);
        text.setText(R.string.rwd_squadron);
        // Positions count from 0 while the label counts from 1, so position 0 reads as squadron 1.
        text.append(" " + (position + 1));

        NumberFormat formatter = NumberFormat.getInstance();
        // At least one fractional digit is shown, so a bonus of 2 prints as 2.0, with the decimal
        // separator of the default locale.
        formatter.setMinimumFractionDigits(1);
        double sqPower = game.getSquadronWeight(position);
        text.append("\nAttack +" + formatter.format(sqPower));
        text.append("\nDefense +" + formatter.format(game.getSquadronPower(position)));
        if (position < 10)
            text.append(" ");

        text.setTextSize(10);
        text.setPadding(0, 20, 0, 20);

        boolean onlyEasers = true;

        // The sell button stays visible only when at least one ship is not an EASER; an empty
        // squadron leaves the flag true and hides the button.
        for (short sh : item) {
            if (sh != ShipType.EASER.getCode())
                onlyEasers = false;
            ImageView shipImage = createShipImage(sh + GalaxIRActivity.getInstance().getGameModel().getPlayerColor());
            ll.addView(shipImage);
        }

        ImageButton sellButton = (ImageButton) convertView.findViewById(R.id.btnSellSquadron);
        if (!onlyEasers)
            sellButton.setVisibility(LinearLayout.VISIBLE);
        else
            sellButton.setVisibility(LinearLayout.INVISIBLE);

        sellButton.setOnClickListener(new SquadronSellListener(this, position));
        return convertView;
    }

    private ImageView createShipImage(int id) {
        ImageView imgSh = new ImageView(context);

        Bitmap bi = ShipSprite.sprites[id];
        int width = bi.getWidth();
        int height = bi.getHeight();
        Matrix m = new Matrix();
        m.postScale(1.6f, 1.6f);
        // The sprite is scaled by 1.6 and then turned a quarter turn counterclockwise into a new
        // bitmap, leaving the source sprite as it was.
        m.postRotate(-90);

        bi = Bitmap.createBitmap(bi, 0, 0, width, height, m, true);
        Drawable image = new BitmapDrawable(bi);

        // Indexes below 8 show the empty_ship drawable in place of the scaled sprite, though that
        // sprite is still built above.
        if (id < 8)
            imgSh.setImageResource(R.drawable.empty_ship);
        else
            imgSh.setImageDrawable(image);

        // Every ship image gets ShipSprite's minimum icon width.
        imgSh.setMinimumWidth(ShipSprite.minIconWidth);
        return imgSh;
    }
}
