/*
 * Binds a list of ZBListModel rooms into rows of a vlayout DelegateAdapter, which places them with
 * the GridLayoutHelper given at construction. Each bind loads a rounded cover through Glide and
 * builds a bracketed category string. It also uses the item's status to choose the badge, the time
 * and duration text, and whether the start button shows. Row taps and the goods, start, share and
 * delete controls are forwarded with the bound position to the single onMyLiveClickListener set
 * through setMyLiveClickListener; while it is null, taps do nothing. The list is stored by
 * reference, so the caller owns it and must notify the adapter after changing it.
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
import com.alleFen.utils.TimeUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBListModel;

import java.util.List;

public class MyLiveRoomListAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    private Context mContext;
    private GridLayoutHelper mLayoutHelper;
    private List<ZBListModel> list;


    /**
     * Both label prefixes are resolved once per adapter, when the fields initialise, and are
     * prepended to the time and duration values during binding.
     */
    private String tiemDesc = SHTApp.getForeign("直播时间：");
    private String tiemDescEnd = SHTApp.getForeign("直播时长：");
    /**
     * May be null; every click handler reads it at tap time, so a listener set after binding still
     * receives taps on rows already shown.
     */
    onMyLiveClickListener myLiveClickListener;

    /**
     * The list may be null; getItemCount then reports zero rows.
     */
    public MyLiveRoomListAdapter(Context context, GridLayoutHelper layoutHelper, List<ZBListModel> list) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.list = list;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout calls this to lay out this adapter's rows; the same helper is returned each
        // time, and getItemViewType also reads its span count.
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because RecyclerView
        // adds the row itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.zb_item_mylive_room, parent, false);
        return new ViewContentHolder(mView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder holder, final int position) {
        // Only ViewContentHolder rows are filled; any other MainViewHolder is left untouched.
        if (holder instanceof ViewContentHolder) {
            ViewContentHolder viewHolder = (ViewContentHolder) holder;
            ZBListModel itemModel = list.get(position);
            // Glide ties the request to mContext and cancels any earlier load into the same
            // ImageView, so a recycled row does not keep the previous cover; the image is
            // center-cropped first, then passed through GlideRoundTransform.
            Glide.with(mContext).load(itemModel.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).into(viewHolder.img);
            viewHolder.name.setText(itemModel.getTitle());


            // Every branch sets the visibility of tv_duration and tv_live_immediate and the badge
            // text and background, so a recycled row keeps nothing from another status. Statuses 1
            // and 2 differ only in the start button and the badge text, and any other value,
            // including 0 or a negative one, takes the last branch.
            int status = itemModel.getStatus();
            if (status == 1) {//直播中
                viewHolder.tv_duration.setVisibility(View.GONE);
                viewHolder.tv_time.setText(tiemDesc + itemModel.getEstimate_time());
                viewHolder.tv_live_immediate.setVisibility(View.GONE);
                viewHolder.tv_status.setText(SHTApp.getForeign("直播中"));
                viewHolder.tv_status.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_yugao_bg));
            } else if (status == 2) {//预告
                viewHolder.tv_duration.setVisibility(View.GONE);
                viewHolder.tv_time.setText(tiemDesc + itemModel.getEstimate_time());
                // Only status 2 shows tv_live_immediate, so startLive can only be reached from
                // these rows.
                viewHolder.tv_live_immediate.setVisibility(View.VISIBLE);
                viewHolder.tv_status.setText(SHTApp.getForeign("预告"));
                viewHolder.tv_status.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_yugao_bg));
            } else {//回放
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                // All three branches show the same start-time label with estimate_time.
                viewHolder.tv_time.setText(tiemDesc + itemModel.getEstimate_time());
                // A null or non-numeric duration throws NumberFormatException here. It is
                // logged, and tv_duration stays visible with its text cleared.
                try {
                    // The duration is parsed as a whole number before TimeUtil.getDuration formats
                    // it, and the result is prefixed with tiemDescEnd.
                    String durStr = TimeUtil.getDuration( Integer.parseInt(itemModel.getDuration()));
                    viewHolder.tv_duration.setText(tiemDescEnd + durStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    viewHolder.tv_duration.setText("");
                }
                viewHolder.tv_live_immediate.setVisibility(View.GONE);
                viewHolder.tv_status.setText(SHTApp.getForeign("回放"));
                // This status uses the zb_huifang_bg badge; the other two share zb_yugao_bg.
                viewHolder.tv_status.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_huifang_bg));
            }
            // Categories are joined inside brackets with dashes, e.g. ["a","b","c"] gives
            // "[a-b-c]". A null or empty list clears tv_sale_category.
            List<String> category = itemModel.getCategory();
            if (category != null && category.size() != 0) {
                StringBuilder str = new StringBuilder();
                for (String s: category) {
                    // An empty builder marks the first element, so only it gets the opening
                    // bracket. For example, ["x"] gives "[x]", and a null element is appended as
                    // the text "null".
                    if (str.length() == 0) {
                        str.append("[");
                        str.append(s);
                    } else {
                        str.append("-");
                        str.append(s);
                    }
                }
                str.append("]");
                viewHolder.tv_sale_category.setText(str.toString());
            } else {
                viewHolder.tv_sale_category.setText("");
            }
            // price shows the goods count and also serves as the button for openGoodsDialog.
            viewHolder.price.setText(itemModel.getGoods_nums());
            // Listeners are recreated on every bind, replacing those left from the row's previous
            // item, and each captures the position passed to this bind.
            viewHolder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.openGoodsDialog(position);
                    }
                }
            });
            viewHolder.tv_live_immediate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.startLive(position);
                    }
                }
            });

            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.shareLive(position);
                    }
                }
            });

            viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.deleteLive(position);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.onClickItemView(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the helper's span count, so all rows share one type at a time.
        // For example, a span count of 1 gives 3, and a span count of 2 gives 10.
        if (mLayoutHelper.getSpanCount() == 1) {
            return 3;
        } else {
            return 10;
        }
    }


    /**
     * Looks up each child of zb_item_mylive_room once per inflated row, so binding never searches
     * the view hierarchy.
     */
    class ViewContentHolder extends MainViewHolder {
        ImageView img;
        TextView name;
        TextView tv_live_immediate;
        ImageView imgShare, img_delete;

        TextView price;
        TextView tv_time;
        TextView tv_status;
        TextView tv_sale_category;
        TextView tv_duration;


        public ViewContentHolder(View mView, int viewType) {
            super(mView);
            img = mView.findViewById(R.id.img);
            name = mView.findViewById(R.id.name);
            tv_live_immediate = mView.findViewById(R.id.tv_live_immediate);
            // The start button's label is set once per holder instead of on every bind.
            tv_live_immediate.setText(SHTApp.getForeign("立即开播"));
            imgShare = mView.findViewById(R.id.imgShare);
            img_delete = mView.findViewById(R.id.img_delete);
            price = mView.findViewById(R.id.price);
            tv_time = mView.findViewById(R.id.tv_time);
            tv_duration = mView.findViewById(R.id.tv_duration);
            tv_sale_category = mView.findViewById(R.id.tv_sale_category);
            tv_status = mView.findViewById(R.id.tv_status);

        }
    }

    public onMyLiveClickListener getMyLiveClickListener() {
        return myLiveClickListener;
    }

    public void setMyLiveClickListener(onMyLiveClickListener myLiveClickListener) {
        this.myLiveClickListener = myLiveClickListener;
    }

    /**
     * Each callback receives the position the row had when it was bound; the receiver resolves it
     * against its own list.
     */
    public interface onMyLiveClickListener {

        void startLive(int position);

        void shareLive(int position);

        void deleteLive(int position);

        void onClickItemView(int position);

        void openGoodsDialog(int position);
    }

}
