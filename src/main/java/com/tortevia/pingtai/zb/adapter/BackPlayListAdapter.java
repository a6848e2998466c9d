/*
 * Binds a list of ZBBackPlayModel items into a vlayout DelegateAdapter section. Each row shows a
 * cover image, title, date, watch count and goods count, and tapping the cover passes the row's
 * position to the listener set through setClickBackPlayListener. The GridLayoutHelper passed in
 * lays out the section, and its span count also decides the view type. The list is kept by
 * reference, so changes the caller makes to it show up on the next bind.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBBackPlayModel;

import java.util.List;

public class BackPlayListAdapter extends DelegateAdapter.Adapter<MainViewHolder> {

    private Context mContext;
    /**
     * Returned as this section's layout by onCreateLayoutHelper and also read by getItemViewType,
     * so changing its span count changes the reported view type.
     */
    private GridLayoutHelper mLayoutHelper;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    private List<ZBBackPlayModel> list;
    private String tiemDesc = SHTApp.getForeign("直播时间：");
    private String tiemDescEnd = SHTApp.getForeign("直播时长：");

    public BackPlayListAdapter(Context context, GridLayoutHelper layoutHelper, List<ZBBackPlayModel> list) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zb_back_play, viewGroup, false);
        // The view type is passed on, but ViewContentHolder's constructor does not use it, so both
        // types get the same layout.
        return new ViewContentHolder(view, type);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, final int position) {
        if (holder instanceof ViewContentHolder) {
            final ViewContentHolder holder1 = (ViewContentHolder) holder;
            final ZBBackPlayModel model = list.get(position);
            // The cover is center-cropped first and then passed through GlideRoundTransform with
            // 6, in that order.
            Glide.with(mContext).load(model.getImg_1()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).into(holder1.img);
            holder1.name.setText(model.getTitle());
            holder1.time.setText(model.getDate());
            // The count comes before the label text, e.g. 120 watches gives "120" followed by the
            // label from SHTApp.getForeign.
            holder1.tv_see.setText(model.getWatch_nums()+SHTApp.getForeign("观看"));
            holder1.tv_bb.setText(model.getGoods_nums()+SHTApp.getForeign("宝贝"));
            // A new listener replaces the old one on every bind. It reads clickBackPlayListener
            // when tapped, so a listener set after binding still receives taps, and a null
            // listener makes the tap do nothing.
            holder1.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickBackPlayListener != null) {
                        clickBackPlayListener.play(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A span count of 1 gives type 3, and any other span count gives 10.
        if (mLayoutHelper.getSpanCount() == 1) {
            return 3;
        } else {
            return 10;
        }
    }

    class ViewContentHolder extends MainViewHolder {

        ImageView img;//封面
        TextView name;//标题
        TextView tv_cj;//精彩回放
        TextView time;
        TextView tv_hf;
        TextView tv_see;//观看
        TextView tv_bb;//宝贝

        public ViewContentHolder(View itemView, int viewType) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            tv_cj = itemView.findViewById(R.id.tv_cj);
            time = itemView.findViewById(R.id.time);
            // These fixed labels do not depend on the row, so they are set once per holder rather
            // than on each bind.
            tv_cj.setText(SHTApp.getForeign("精彩回放"));
            tv_hf = itemView.findViewById(R.id.tv_hf);
            tv_see=itemView.findViewById(R.id.tv_see);
            tv_bb=itemView.findViewById(R.id.tv_bb);
            tv_hf.setText(SHTApp.getForeign("回放"));
        }
    }

    onClickBackPlayListener clickBackPlayListener;

    public onClickBackPlayListener getClickBackPlayListener() {
        return clickBackPlayListener;
    }

    public void setClickBackPlayListener(onClickBackPlayListener clickBackPlayListener) {
        this.clickBackPlayListener = clickBackPlayListener;
    }

    public interface onClickBackPlayListener {
        void play(int position);
    }

}
