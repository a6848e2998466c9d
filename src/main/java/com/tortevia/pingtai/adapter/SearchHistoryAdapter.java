package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;

/**
 * Past order-search words (newest as stored), one per row.
 */
public class SearchHistoryAdapter extends ScreensItemAdapter<Object> {

    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.screens_item_text);
    }

    @Override
    protected void bind(Object word, TextView name, TextView content, ImageView icon) {
        name.setText(String.valueOf(word));
    }
}
