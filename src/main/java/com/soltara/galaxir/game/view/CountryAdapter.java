/*
 * Spinner adapter listing country flags. It copies the country codes from LocaleFlags once, maps
 * each position to a code, and shows that code's flag image, with a grey background only in the
 * drop-down list.
 */
package com.soltara.galaxir.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.multiplayer.LocaleFlags;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter
        extends BaseAdapter
{
    private final LayoutInflater inflater;

    /**
     * Position order is fixed by this list as filled in the constructor.
     */
    private final List<String> countryCodes = new ArrayList<String>();

    @Override
    public Object getItem(int position) {
        return getCountryCode(position);
    }

    public CountryAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);

        this.countryCodes.addAll(LocaleFlags.getCodes());
    }

    @Override
    public int getCount()
    {
        // The count comes from LocaleFlags rather than from countryCodes, so getFlagCount must not
        // exceed the number of codes, or getCountryCode fails for the last positions.
        return LocaleFlags.getFlagCount();
    }

    public String getCountryCode(int anPosition)
    {
        return this.countryCodes.get(anPosition);
    }

    @Override
    public long getItemId(int anPosition)
    {
        return anPosition;
    }

    @Override
    public View getView(int anPosition, View anConvertView, ViewGroup aoParent)
    {
        if (anConvertView == null) {
            anConvertView = this.inflater.inflate(R.layout.spinner_country, null);
        }

        // Resource 0 removes any background, so the closed spinner shows only the flag.
        anConvertView.setBackgroundResource(0);

        ImageView imageViewFlag = (ImageView) anConvertView.findViewById(R.id.ivSpinnerCountry);
        imageViewFlag.setImageResource(LocaleFlags.getFlagResource(getCountryCode(anPosition)));

        return anConvertView;
    }

    @Override
    public View getDropDownView(int anPosition, View anConvertView, ViewGroup aoParent)
    {
        if (anConvertView == null) {
            anConvertView = this.inflater.inflate(R.layout.spinner_country, null);
        }

        anConvertView.setBackgroundResource(R.color.grey_light_1);

        ImageView imageViewFlag = (ImageView) anConvertView.findViewById(R.id.ivSpinnerCountry);
        imageViewFlag.setImageResource(LocaleFlags.getFlagResource(getCountryCode(anPosition)));

        return anConvertView;
    }

    public int findPosition(LocaleFlags anLocaleFlags)
    {
        // indexOf returns -1 when the flag's code is not in the list, and the first match if a
        // code appears more than once.
        return this.countryCodes.indexOf(anLocaleFlags.getCode());
    }
}
