/*
 * Binds one neighbourhood post per row: author name and avatar, time, category label, title, view
 * count, an image grid, a zan strip and a comment list. Each bind creates new nested adapters for
 * images (NeighbourImgAdapter) and comments (NeighbourPinglunAdapter). Item taps in those nested
 * lists are forwarded to the single OnRecyclerItemClickListener set through
 * setOnPinglunItemClickListener. Taps on the row's own child views are registered with
 * addOnClickListener and reach the host through the base adapter's child-click callback instead.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class NeighbourAdapter extends BaseAppQuickAdapter<NeighbourBean.DataListBean, BaseViewHolder> {

    /**
     * When true the category label stays hidden even for items that have a category; fixed in the
     * constructor.
     */
    private boolean notShowLabel;

    public NeighbourAdapter(boolean notShowLabel) {
        super(R.layout.item_recycler_neightbour_list);
        this.notShowLabel = notShowLabel;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NeighbourBean.DataListBean item) {
        NeighbourBean.DataListBean.UserBean user = item.getUser();
        // Name and avatar are only set when a user is present; otherwise those views are left as
        // they are.
        if (user != null) {
            helper.setText(R.id.tv_name, user.getNickname());
            Glide.with(mContext).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 3)})
                    .into((ImageView) helper.getView(R.id.iv_image));
        }
        helper.setText(R.id.tv_time, item.getUpdate_time());
        NeighbourBean.DataListBean.CateBean cate = item.getCate();
        if (cate != null) {
            helper.setText(R.id.tv_label, cate.getCat_name());
            // The label is only made clickable when a category exists; whether it is visible is
            // decided by notShowLabel and the category below.
            helper.addOnClickListener(R.id.tv_label);
        }
        if (notShowLabel) {
            helper.setVisible(R.id.tv_label, false);
        } else {
            helper.setVisible(R.id.tv_label, cate != null);
        }
        helper.setText(R.id.tv_title, item.getAricle_title());
        // View count text is the localized prefix, the number and the localized suffix joined with
        // no spaces.
        helper.setText(R.id.tv_view, SHTApp.getForeign("浏览") + item.getBrowse_num() + SHTApp.getForeign("次"));

        // These child taps go to the base adapter's child-click callback, not to the listener
        // field.
        helper.addOnClickListener(R.id.iv_image, R.id.tv_name, R.id.tv_time, R.id.iv_zan, R.id.iv_pinglun, R.id.tv_title);

        RecyclerView recyclerImg = helper.getView(R.id.recycler_view);
        // Three-column vertical grid; a new layout manager and image adapter are created on every
        // bind, replacing any from a recycled row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerImg.setLayoutManager(gridLayoutManager);
        NeighbourImgAdapter adapter = new NeighbourImgAdapter(item.getAricle_img());
        recyclerImg.setAdapter(adapter);
        // An image tap passes the nested adapter's whole URL list and the tapped index; nothing
        // happens while no listener is set.
        adapter.setOnItemClickListener((adapter1, view, po) -> {
            ArrayList<String> data = (ArrayList<String>) adapter1.getData();
            if (listener != null) {
                listener.imgItemClick(data, po);
            }
        });

        FlowLayout flZan = helper.getView(R.id.fl_zan);
        // The zan strip is shown only for a non-empty list and is rebuilt on each bind; otherwise
        // it is set to GONE so it takes no space.
        if (ListUtil.notEmpty(item.getAZanList())) {
            flZan.setVisibility(View.VISIBLE);
            addZanViews(mContext, flZan, item.getAZanList());
        } else {
            flZan.setVisibility(View.GONE);
        }

        RecyclerView recyclerPinglun = helper.getView(R.id.rv_pinglun);
        recyclerPinglun.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<NeighbourBean.ACommentBean> list = item.getAComment();
        // The localized label is wrapped in dashes with a space on each side.
        helper.setText(R.id.tv_more_pinglun, "- "
                + SHTApp.getForeign("\u67e5\u770b\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e\u8bc4\u8bba")
                + " -");
        List<NeighbourBean.ACommentBean> mList = new ArrayList<>();
        // With a null or empty comment list the nested list stays empty and the more-comments row
        // is hidden.
        if (ListUtil.notEmpty(list)) {
            // setGone with true makes the row visible. When comment_sum is 1, only the first three
            // comments are shown and the more-comments row is shown and made clickable. Any other
            // value shows every comment and hides that row.
            if (item.getComment_sum() == 1) {
                mList.addAll(list.subList(0, 3));
                helper.setGone(R.id.ll_more_pinglun, true);
                helper.addOnClickListener(R.id.ll_more_pinglun);
            } else {
                mList.addAll(list);
                helper.setGone(R.id.ll_more_pinglun, false);
            }
        } else {
            helper.setGone(R.id.ll_more_pinglun, false);
        }
        NeighbourPinglunAdapter adapterPinglun = new NeighbourPinglunAdapter(mList);
        recyclerPinglun.setAdapter(adapterPinglun);
        adapterPinglun.setOnItemClickListener((adapter1, view, po) -> {
            if (listener != null) {
                // parentPosition is this row's adapter position minus one, so a row at adapter
                // position 3 reports 2; position indexes the list actually shown, which may be the
                // shortened one.
                listener.pinglunItemClick(helper.getAdapterPosition() - 1, po);
            }
        });

        int mezan = item.getMezan();
        // Only 0 and 1 select an icon; any other value leaves the current image unchanged.
        if (mezan == 0) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_zan_gray);
        } else if (mezan == 1) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_zan_black);
        }

        helper.addOnClickListener(R.id.ll_to_pinglun);
        helper.setText(R.id.tv_pinglun, SHTApp.getForeign("评论"));
    }

    private void addZanViews(Context context, FlowLayout flowLayout, List<NeighbourBean.AZanListBean> list) {
        // Cleared first because the strip is rebuilt from scratch each time a row is bound.
        flowLayout.removeAllViews();
        ImageView imgZan = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgZan.setLayoutParams(layoutParams);
        imgZan.setImageResource(R.mipmap.icon_zan_black);
        flowLayout.addView(imgZan);
        // Only the first six entries get an avatar-and-name view; later entries count only toward
        // the summary text.
        for (int i = 0; i < list.size(); i++) {
            if (i < 6) {
                NeighbourBean.AZanListBean bean = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_flow_zan_list, null);
                ImageView imageView = view.findViewById(R.id.iv_image);
                TextView tvName = view.findViewById(R.id.tv_name);
                NeighbourBean.UidBean uid = bean.getUid();
                // Without a uid the inflated view is still added, just with no avatar or name
                // filled in.
                if (uid != null) {
                    Glide.with(context).load(uid.getAvatar()).asBitmap().into(imageView);
                    tvName.setText(uid.getNickname());
                }
                flowLayout.addView(view);
            }
        }
        // The summary appears only beyond six entries and uses the full count: with 8 entries the
        // strip holds the icon, six people and a text containing 8.
        if (list.size() > 6) {
            TextView textView = new TextView(context);
            textView.setHeight(DimensUtil.dp2px(context, 21));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(10);
            textView.setTextColor(Color.parseColor("#808080"));
            textView.setText(SHTApp.getForeign("等") + list.size() + SHTApp.getForeign("人觉得很赞"));
            flowLayout.addView(textView);
        }
    }

    public interface OnRecyclerItemClickListener {
        void pinglunItemClick(int parentPosition, int position);

        void imgItemClick(ArrayList<String> url, int position);
    }

    public void setOnPinglunItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    private OnRecyclerItemClickListener listener;

}
