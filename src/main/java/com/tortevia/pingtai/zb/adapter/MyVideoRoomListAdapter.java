/*
 * Binds a list of SVItemModel videos into vlayout rows placed by the given GridLayoutHelper. Each
 * row gets its cover, title, publish time, goods count, like and comment counts, and a flow of
 * topic tags. Row taps and the goods count report the bound position to the onMyLiveClickListener.
 * The overflow icon reports that icon view and the item's video id, and each topic tag reports its
 * own HuaTiModel. The listener is read when a tap happens, so while it is null, taps do nothing.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;

import java.util.List;

public class MyVideoRoomListAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    private Context mContext;
    private GridLayoutHelper mLayoutHelper;
    private List<SVItemModel> list;


    /**
     * The prefix is resolved once per adapter and prepended to each item's add time.
     */
    private String tiemDesc = SHTApp.getForeign("发布时间：");
    private String tiemDescEnd = SHTApp.getForeign("直播时长：");
    /**
     * Shared by every row and every topic tag built by getView.
     */
    onMyLiveClickListener myLiveClickListener;

    public MyVideoRoomListAdapter(Context context, GridLayoutHelper layoutHelper, List<SVItemModel> list) {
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
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates zb_item_sv_list; attachToRoot is false because RecyclerView
        // adds the row itself.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.zb_item_sv_list, parent, false);
        return new ViewContentHolder(mView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder holder, final int position) {
        if (holder instanceof ViewContentHolder) {
            final ViewContentHolder viewHolder = (ViewContentHolder) holder;
            SVItemModel itemModel = list.get(position);
            // Glide cancels any earlier load into this ImageView, so a recycled row does not keep
            // the previous cover; the image is center-cropped and then rounded.
            Glide.with(mContext).load(itemModel.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).into(viewHolder.img);
            viewHolder.name.setText(itemModel.getTitle());

            viewHolder.tv_time.setText(tiemDesc + itemModel.getAddtime());
            viewHolder.price.setText(itemModel.getGoods_nums());

            viewHolder.tv_zan.setText(itemModel.getZan());
            viewHolder.tv_pj.setText(itemModel.getCommonts());


            // Rows are recycled, so tags added on an earlier bind are removed first; without this,
            // each rebind would append another copy of the topics.
            viewHolder.fl_huati.removeAllViews();
            List<HuaTiModel> cate_list = itemModel.getCate_list();
            // Tags are added in list order, and a list that ListUtil.notEmpty rejects leaves the
            // flow empty.
            if (ListUtil.notEmpty(cate_list)) {
                for (HuaTiModel model : cate_list) {
                    viewHolder.fl_huati.addView(getView(model));
                }
            }


            // Listeners are recreated on every bind, and each captures the position passed to this
            // bind.
            viewHolder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.showGoodsDialog(position);
                    }
                }
            });

            // This callback gets the video id instead of a position, plus the icon view to anchor
            // a popup.
            viewHolder.img_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myLiveClickListener != null) {
                        myLiveClickListener.showDeletePopupWindow(viewHolder.img_three, itemModel.getVideo_id());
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
        // All rows share one type, chosen only by span count: 3 for one column, 10 otherwise.
        if (mLayoutHelper.getSpanCount() == 1) {
            return 3;
        } else {
            return 10;
        }
    }

    /**
     * Builds one topic tag: a 12sp light-grey TextView that wraps the name in hashes, so the name
     * "abc" shows "#abc#". Tapping it forwards the model itself rather than a position.
     */
    private View getView(HuaTiModel model) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#CCCCCC"));
        textView.setText("#" + model.getName() + "#");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLiveClickListener != null) {
                    myLiveClickListener.onTopicClickListener(model);
                }
            }
        });
        return textView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    class ViewContentHolder extends MainViewHolder {
        ImageView img;
        TextView name;
        ImageView img_delete;
        ImageView img_three;
        TextView tv_time;
        TextView price;
        TextView tv_zan;
        TextView tv_pj;
        FlowLayout fl_huati;

        public ViewContentHolder(View mView, int viewType) {
            super(mView);
            img = mView.findViewById(R.id.img);
            name = mView.findViewById(R.id.name);
            img_three = mView.findViewById(R.id.img_three);
            tv_time = mView.findViewById(R.id.tv_time);
            price = mView.findViewById(R.id.price);
            tv_zan = mView.findViewById(R.id.tv_zan);
            tv_pj = mView.findViewById(R.id.tv_pj);
            fl_huati = mView.findViewById(R.id.fl_huati);
        }
    }

    public onMyLiveClickListener getMyLiveClickListener() {
        return myLiveClickListener;
    }

    public void setMyLiveClickListener(onMyLiveClickListener myLiveClickListener) {
        this.myLiveClickListener = myLiveClickListener;
    }

    /**
     * Two callbacks carry the position from bind time, and the other two carry a view with a video
     * id, or the tapped topic.
     */
    public interface onMyLiveClickListener {
        void showDeletePopupWindow(View v, String video_id);

        void onTopicClickListener(HuaTiModel huaTiModel);

        void onClickItemView(int position);

        void showGoodsDialog(int position);
    }

}
