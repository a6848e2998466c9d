package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.OrderNewModel;

import java.util.List;

/**
 * Rows of the "other" drop-down (other order kinds, member card menu; OrderNewModel): icon and
 * label. The icon is a picture URL, or a drawable id written as digits.
 */
public class OtherOrderAdapter extends ScreensItemAdapter<OrderNewModel> {

    public OtherOrderAdapter(Context context, List<OrderNewModel> list) {
        super(context, R.layout.screens_item_text);
        setList(list);
    }

    @Override
    protected void bind(OrderNewModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.getText()));
        String src = model.getIcon();
        if (TextUtils.isEmpty(src)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(src)) {
                icon.setImageResource(Integer.parseInt(src));
            } else {
                ImageLoader.getInstance().displayImage(src, icon, SHTApp.options_cacheOnDisc);
            }
        }
    }
}
