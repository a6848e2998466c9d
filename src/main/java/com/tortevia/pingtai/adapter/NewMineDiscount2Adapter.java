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
 * Asset entries of the personal centre (balance, points, coupons...; MineNewModel): the number
 * above its title.
 */
public class NewMineDiscount2Adapter extends ScreensItemAdapter<MineNewModel> {

    public NewMineDiscount2Adapter(Context context) {
        super(context, R.layout.screens_item_grid);
    }

    @Override
    protected void bind(MineNewModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.title));
        content.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.image)) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(model.image, icon, SHTApp.options_cacheOnDisc);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.number)) {
            name.setText(model.number + "\n" + SHTApp.getForeign(model.title));
        }
    }
}
