package com.tortevia.pingtai.adapter;

import android.content.Context;

/**
 * Grid of the hot cities of the city chooser; each cell shows a city name, as in the grid of the
 * recently visited cities.
 */
public class HotCityAdapter extends zuijingHotCityAdapter {

    public HotCityAdapter(Context context) {
        super(context);
    }
}
