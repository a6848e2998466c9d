/*
 * Binds each image URL of a post's grid into a square cell sized so three fit across the screen.
 * Each image is center-cropped and given rounded corners.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.List;

public class NeighbourImgAdapter extends BaseAppQuickAdapter<String, BaseViewHolder> {

    public NeighbourImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_recycler_neighbour_img, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The cell side is the screen width minus the DimensUtil.dp2px(52) margin, divided by
        // three. If that margin is 156 px on a 1080 px screen, each cell is 308 px square; integer
        // division drops any remainder.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensUtil.dp2px(mContext, 52)) / 3;
        layoutParams.height = layoutParams.width;
        ivImage.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                .into(ivImage);
    }
}
