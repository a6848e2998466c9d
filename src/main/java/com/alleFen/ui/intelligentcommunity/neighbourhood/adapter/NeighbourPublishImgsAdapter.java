/*
 * Feeds the image strip of the publish screen, where each MultiPublishImgBean is either an
 * add-image tile or a chosen image. BaseMultiItemQuickAdapter picks the layout from the bean's
 * item type. Both kinds are square tiles sized so four fit across. Chosen images load from their
 * URL with rounded corners and expose a delete button through the child-click callback.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MultiPublishImgBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.List;

public class NeighbourPublishImgsAdapter extends BaseMultiItemQuickAdapter<MultiPublishImgBean, BaseViewHolder> {

    /**
     * These values must match the item types MultiPublishImgBean reports; any other type matches
     * no case in convert and is left unbound.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PUBLISH = 2;

    public NeighbourPublishImgsAdapter(List<MultiPublishImgBean> data) {
        super(data);
        addItemType(TYPE_ADD, R.layout.item_recycler_neighbour_add_image);
        addItemType(TYPE_PUBLISH, R.layout.item_recycler_neighbour_publish_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiPublishImgBean item) {
        int itemViewType = helper.getItemViewType();
        // The tile side is the screen width minus the DimensUtil.dp2px(58) margin, divided by
        // four. With a 176 px margin on a 1080 px screen each tile is 226 px, and integer division
        // drops any remainder.
        int width = (ScreenUtils.getScreenWidth() - DimensUtil.dp2px(mContext, 58)) / 4;
        switch (itemViewType) {
            case TYPE_ADD:
                LinearLayout llAddImage = helper.getView(R.id.ll_add_image);
                ViewGroup.LayoutParams params2 = llAddImage.getLayoutParams();
                params2.width = width;
                params2.height = width;
                llAddImage.setLayoutParams(params2);
                helper.setText(R.id.tv_add_image, SHTApp.getForeign("添加图片"));
                break;
            case TYPE_PUBLISH:
                FrameLayout flPublishImage = helper.getView(R.id.fl_publish_image);
                ViewGroup.LayoutParams params = flPublishImage.getLayoutParams();
                params.width = width;
                params.height = width;
                flPublishImage.setLayoutParams(params);

                ImageView ivPublishImage = helper.getView(R.id.iv_publish_image);
                Glide.with(mContext).load(item.getUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)})
                        .into(ivPublishImage);

                // Delete taps reach the host's child-click handler along with this item's
                // position.
                helper.addOnClickListener(R.id.iv_delete);
                break;
        }
    }
}
