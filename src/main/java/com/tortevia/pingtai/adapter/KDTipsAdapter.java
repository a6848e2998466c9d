package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.KDTipsModel;

/**
 * Remark rows of the order submit page (KDTipsModel): the remark name and what the user wrote, or
 * a prompt to fill it in while it is empty.
 */
public class KDTipsAdapter extends ScreensItemAdapter<KDTipsModel> {

    public KDTipsAdapter(Context context) {
        super(context, R.layout.screens_item_text);
    }

    @Override
    protected void bind(KDTipsModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.getName()));
        content.setText(TextUtils.isEmpty(model.getContent()) ? SHTApp.getForeign("请填写") : model.getContent());
    }
}
