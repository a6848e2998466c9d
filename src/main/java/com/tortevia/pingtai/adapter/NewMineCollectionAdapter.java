package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.MineNewModel;

/**
 * Shortcut entries of the personal centre grid (MineNewModel): image and title; a tap opens the
 * entry url.
 */
public class NewMineCollectionAdapter extends ScreensItemAdapter<MineNewModel> {

    public NewMineCollectionAdapter(Context context) {
        super(context, R.layout.screens_item_grid);
    }

    @Override
    protected void bind(MineNewModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.title));
        icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(model.image, icon, SHTApp.options_cacheOnDisc);
        if (!TextUtils.isEmpty(model.number) && !"0".equals(model.number)) {
            content.setVisibility(View.VISIBLE);
            content.setText(model.number);
        } else {
            content.setVisibility(View.GONE);
        }
    }
}
