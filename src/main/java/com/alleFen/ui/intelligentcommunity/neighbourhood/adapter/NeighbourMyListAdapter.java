/*
 * Binds one post per row in the user's own list: author, time, view count, a title prefixed by its
 * category, a three-column image grid, and zan and comment counts. It also has a delete button
 * whose tap reaches the host through the base adapter's child-click callback. Unlike
 * NeighbourAdapter it forwards no nested image taps and shows no comment list.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

public class NeighbourMyListAdapter extends BaseAppQuickAdapter<NeighbourBean.DataListBean, BaseViewHolder> {

    public NeighbourMyListAdapter() {
        super(R.layout.item_recycler_neightbour_my_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NeighbourBean.DataListBean item) {
        NeighbourBean.DataListBean.UserBean user = item.getUser();
        if (user != null) {
            helper.setText(R.id.tv_name, user.getNickname());
            Glide.with(mContext).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.setText(R.id.tv_time, item.getUpdate_time());
        helper.setText(R.id.tv_view, SHTApp.getForeign("浏览") + item.getBrowse_num() + SHTApp.getForeign("次"));
        TextView tvTitle = helper.getView(R.id.tv_title);
        NeighbourBean.DataListBean.CateBean cate = item.getCate();
        if (cate != null) {
            String labelStr = cate.getCat_name();
            // The text is category, space, bar, then title, and the colour span covers the
            // category plus those two separator characters. For category "News" and title "Hello"
            // the text is "News |Hello" and characters 0 to 6, "News |", are tinted.
            SpannableString span = new SpannableString(labelStr + " |" + item.getAricle_title());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2681f3"));
            span.setSpan(colorSpan, 0, labelStr.length() + 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(span);
        } else {
            tvTitle.setText(item.getAricle_title());
        }
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new grid manager and image adapter are made on every bind; image taps are not handled
        // here.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        NeighbourImgAdapter recyclerAdapter = new NeighbourImgAdapter(item.getAricle_img());
        recyclerView.setAdapter(recyclerAdapter);

        helper.addOnClickListener(R.id.iv_delete);

        helper.setText(R.id.tv_zan,item.getAricle_praise_num());
        // The empty-string prefix turns the comment count into text before it is set.
        helper.setText(R.id.tv_pinglun,""+item.getComment_num());

        TextView tvZan = helper.getView(R.id.tv_zan);
        int mezan = item.getMezan();
        // The zan state picks the drawable shown left of the count; values other than 0 and 1
        // leave the drawable unchanged.
        if (mezan == 0) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan_gray, 0, 0, 0);
        } else if (mezan == 1) {
            tvZan.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zan_black, 0, 0, 0);
        }
    }
}
