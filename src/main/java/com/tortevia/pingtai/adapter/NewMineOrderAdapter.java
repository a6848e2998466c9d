package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.OrderNewModel;

/**
 * Order-status entries of the personal centre grid (OrderNewModel): icon, label and, when there
 * are any, the number of orders in that status.
 */
public class NewMineOrderAdapter extends ScreensItemAdapter<OrderNewModel> {

    public NewMineOrderAdapter(Context context) {
        super(context, R.layout.screens_item_grid);
    }

    @Override
    protected void bind(OrderNewModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.getText()));
        icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(model.getIcon(), icon, SHTApp.options_cacheOnDisc);
        if (model.getNums() > 0) {
            content.setVisibility(View.VISIBLE);
            content.setText(model.getNums() > 99 ? "99+" : String.valueOf(model.getNums()));
        } else {
            content.setVisibility(View.GONE);
        }
    }
}
