/*
 * Binds each village row in the user's community list into the same row layout as the full list.
 * The logo is center-cropped and rounded with radius 30, and the text fields get name, address and
 * distance. A verification badge is shown unless the flag reads "0".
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

public class MyCommunityListAdapter extends BaseAppQuickAdapter<CommunityListBean.VillageListBean, BaseViewHolder> {
    public MyCommunityListAdapter(@Nullable List<CommunityListBean.VillageListBean> data) {
        super(R.layout.item_community_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityListBean.VillageListBean item) {

        // The source image is cached on disk, so rows reuse the downloaded logo when rebound.
        Glide.with(mContext)
                .load(item.getVillage_logo())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 30))
                .into((ImageView) holder.getView(R.id.iv_image));

        holder.setText(R.id.tv_name, item.getVillage_name());
        holder.setText(R.id.tv_address, item.getVillage_address());
        holder.setText(R.id.tv_distance, item.getRange());

        // A null verify flag does not equal "0", so such villages still show the badge; hidden
        // badges stay invisible and keep their space.
        if ("0".equals(item.getIsverify())) {
            holder.setVisible(R.id.iv_auth, false);
        } else {
            holder.setVisible(R.id.iv_auth, true);
        }
    }
}
