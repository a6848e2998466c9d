package com.alleFen.ui.intelligentcommunity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * Supplies the page view for the top home banner. createView inflates the common banner item and
 * keeps its ImageView. onBind loads the bean's picture into that view as a bitmap, with no
 * transform and no explicit cache setting. onBind uses the view stored by the most recent
 * createView call.
 */
public class CommunityHomeBannerViewHolder implements MZViewHolder<CommunityHomeBean.HouseAppIndexTopBean> {
    private ImageView imgBanner;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_banner_view_holder, null);
        imgBanner = view.findViewById(R.id.ivBanner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, CommunityHomeBean.HouseAppIndexTopBean bean) {
        // 数据绑定
        Glide.with(context).load(bean.getPic()).asBitmap().into(imgBanner);
    }
}
