/*
 * Binds each village row in the full community list. It loads the logo through Glide,
 * center-cropped and then rounded with radius 30, and fills in the name, address and distance. It
 * also toggles a verification badge.
 */
package com.alleFen.ui.intelligentcommunity.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityListBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class AllCommunityListAdapter extends BaseAppQuickAdapter<CommunityListBean.VillageListBean, BaseViewHolder> {

    public AllCommunityListAdapter(@Nullable List<CommunityListBean.VillageListBean> data) {
        super(R.layout.item_community_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityListBean.VillageListBean item) {
        // CenterCrop runs before the rounding transform, so the corners are cut on the
        // already-cropped image and the source is cached on disk.
        Glide.with(mContext)
                .load(item.getVillage_logo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 30))
                .into((ImageView) holder.getView(R.id.iv_image));

        holder.setText(R.id.tv_name, item.getVillage_name());
        holder.setText(R.id.tv_address, item.getVillage_address());
        holder.setText(R.id.tv_distance, item.getRange());

        // Only the exact string "0" hides the badge, and setVisible(false) keeps its layout space.
        // Null or any other value shows the badge.
        if ("0".equals(item.getIsverify())) {
            holder.setVisible(R.id.iv_auth, false);
        } else {
            holder.setVisible(R.id.iv_auth, true);
        }
    }
}
