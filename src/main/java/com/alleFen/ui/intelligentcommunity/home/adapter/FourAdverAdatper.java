package com.alleFen.ui.intelligentcommunity.home.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

/**
 * Tiles with picture, title, subtitle and a background color chosen per item.
 */
public class FourAdverAdatper extends BaseAppQuickAdapter<CommunityHomeBean.HouseFourAdverBean, BaseViewHolder> {
    public FourAdverAdatper(@Nullable List<CommunityHomeBean.HouseFourAdverBean> data) {
        super(R.layout.item_four_adver, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityHomeBean.HouseFourAdverBean item) {
        Glide.with(mContext)
                .load(item.getPic())
                .asBitmap()
                .into((ImageView) holder.getView(R.id.iv_image));
        // The title view id comes from the com.dormetix.tools resources, not this app's R.
        holder.setText(com.dormetix.tools.R.id.tv_title, item.getName());
        holder.setText(R.id.tv_content, item.getSub_name());
        // A missing or unparseable color string throws and is caught, so the row gets a transparent
        // background.
        try {
            String color_str = item.getBg_color_str();
            holder.itemView.setBackgroundColor(Color.parseColor(color_str));
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
