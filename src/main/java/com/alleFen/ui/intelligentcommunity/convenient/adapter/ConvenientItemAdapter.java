/*
 * Binds one grid cell of a category. It shows the entry's cat_name and loads its cat_img into
 * iv_image.
 */
package com.alleFen.ui.intelligentcommunity.convenient.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.convenient.bean.ConvenientItemBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class ConvenientItemAdapter extends BaseAppQuickAdapter<ConvenientItemBean.SonListBean, BaseViewHolder> {


    public ConvenientItemAdapter(@Nullable List<ConvenientItemBean.SonListBean> data) {
        super(R.layout.item_recycler_convenient_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConvenientItemBean.SonListBean item) {
        helper.setText(com.dormetix.tools.R.id.tv_title,item.getCat_name());
        ImageView iv_image = helper.getView(R.id.iv_image);
        // asBitmap makes Glide decode the image as a single still bitmap.
        Glide.with(mContext).load(item.getCat_img()).asBitmap().into(iv_image);
    }

}
