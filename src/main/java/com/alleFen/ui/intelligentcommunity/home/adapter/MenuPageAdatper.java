/*
 * Binds a nav item's icon and name into a menu grid cell. It picks Glide's GIF or bitmap loading
 * by looking at the image link, so animated icons keep playing.
 */
package com.alleFen.ui.intelligentcommunity.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class MenuPageAdatper extends BaseAppQuickAdapter<CommunityHomeBean.NavBean, BaseViewHolder> {


    public MenuPageAdatper(@Nullable List<CommunityHomeBean.NavBean> data) {
        super(R.layout.item_menu_common, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommunityHomeBean.NavBean item) {

        // The check is a plain substring test on ".gif" or ".GIF", so a mixed-case ".Gif" loads as
        // a still bitmap, and a null image link throws.
        if (item.getImg().contains(".gif") || item.getImg().contains(".GIF")) {
            Glide.with(mContext).load(item.getImg())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) holder.getView(R.id.imh1));
        } else {
            Glide.with(mContext).load(item.getImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) holder.getView(R.id.imh1));
        }
        // The name is set apart from the image choice, so both paths label the cell.
        holder.setText(R.id.tv_name, item.getName());

    }
}
