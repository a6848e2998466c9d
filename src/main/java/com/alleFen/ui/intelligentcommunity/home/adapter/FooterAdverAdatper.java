/*
 * Binds footer advertisement rows into the layout shared with center adverts. Each row's picture
 * is fitted inside its view and given rounded corners of radius 5. The final row loses its divider
 * line.
 */
package com.alleFen.ui.intelligentcommunity.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class FooterAdverAdatper extends BaseAppQuickAdapter<CommunityHomeBean.HouseFooterAdverBean, BaseViewHolder> {

    public FooterAdverAdatper(@Nullable List<CommunityHomeBean.HouseFooterAdverBean> data) {
        super(R.layout.item_center_or_footer_adver, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityHomeBean.HouseFooterAdverBean item) {

        // Only the picture is bound; the row has no text fields to fill.
        Glide.with(mContext)
                .load(item.getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new FitCenter(mContext), new GlideRoundTransform(mContext, 5))
                .into((ImageView) holder.getView(R.id.iv_image));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Position is compared with the last data index: with 4 items only position 3 gets
        // setGone(false), which removes the line, and positions 0 to 2 keep it.
        if (getData().size() - 1 == position){
            holder.setGone(R.id.bottom_line,false);
        } else {
            holder.setGone(R.id.bottom_line,true);
        }
    }
}
