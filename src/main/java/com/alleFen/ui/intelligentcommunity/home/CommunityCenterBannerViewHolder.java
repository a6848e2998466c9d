/*
 * Supplies the page view for the centre banner. createView inflates one item layout and keeps its
 * ImageView. onBind loads the bean's picture into that view with Glide, applying
 * GlideRoundTransform with 5 and caching the source image on disk. onBind relies on createView
 * having run first, because imgBanner is set only there.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class CommunityCenterBannerViewHolder implements MZViewHolder<CommunityHomeBean.WapIndexCenterBean> {
    private ImageView imgBanner;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_center_banner_view_holder, null);
        imgBanner = view.findViewById(R.id.ivBanner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CommunityHomeBean.WapIndexCenterBean bean) {
        // 数据绑定
        Glide.with(context).load(bean.getPic())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideRoundTransform(context, 5))
                .into(imgBanner);
    }
}
