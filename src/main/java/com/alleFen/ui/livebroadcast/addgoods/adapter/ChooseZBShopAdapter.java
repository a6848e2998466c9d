package com.alleFen.ui.livebroadcast.addgoods.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.livebroadcast.addgoods.bean.ChooseShopBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

/**
 * Shop rows of the live goods picker: logo, name and address.
 */
public class ChooseZBShopAdapter extends BaseAppQuickAdapter<ChooseShopBean, BaseViewHolder> {

    public ChooseZBShopAdapter() {
        super(R.layout.zb_item_choose_store);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChooseShopBean item) {
        Glide.with(mContext).load(item.getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                .into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.tv_store_name, item.getName());
        helper.setText(R.id.tv_store_desc, item.getAddress());
    }
}
