/*
 * Binds a list of live-stream entries into one vlayout DelegateAdapter section, shaped by the
 * StaggeredGridLayoutHelper passed in. When the helper reports one lane, every item uses the wide
 * linear layout (view type 3), which shows up to two goods thumbnails. Otherwise items use the
 * grid layout (type 10), which shows a single goods card. Binding then styles the status badge
 * from the entry's status, loads the cover and avatar images, and forwards taps to the optional
 * click listener. The helper is both returned to vlayout and re-read on every bind, so the view
 * type and the bind branch agree as long as its lane count is unchanged.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.model.ZBHotLiveListModel;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class LiveHotListAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    /**
     * Stored by reference, so changes the caller makes to the list show up after
     * notifyDataSetChanged; getItemCount treats null as empty.
     */
    private List<ZBHotLiveListModel> list;
    private Context mContext;
    /**
     * Typed as the staggered helper rather than LayoutHelper because getLane() is needed to choose
     * the item layout and bind branch.
     */
    private StaggeredGridLayoutHelper mLayoutHelper;
    /**
     * May stay null, in which case item taps are ignored.
     */
    private LiveHotListAdapter.onLiveClickListener monLiveClickListener;

    public void setMonLiveClickListener(LiveHotListAdapter.onLiveClickListener monLiveClickListener) {
        this.monLiveClickListener = monLiveClickListener;
    }

    /**
     * Pass the helper whose lane count the page configures, since getItemViewType and
     * onBindViewHolder both query it.
     */
    public LiveHotListAdapter(Context context, StaggeredGridLayoutHelper staggeredGridLayoutHelper, List<ZBHotLiveListModel> list) {
        this.mContext = context;
        this.mLayoutHelper = staggeredGridLayoutHelper;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.zb_item_hot_live_linear, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.zb_item_hot_live_grid, parent, false);
        }
        return new ViewContentHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        if (holder instanceof ViewContentHolder) {
            ViewContentHolder rightViewHolder = (ViewContentHolder) holder;
            ZBHotLiveListModel model = list.get(position);
            // This is the same check as in getItemViewType, so the linear branch only runs on
            // holders built from the linear layout, where re2, re3 and img3 exist.
            int typePosition = mLayoutHelper.getLane();
            List<ZBRecommendSonGoodsModel> goodsList = model.getGoods_list();
            int size = goodsList.size();
            // Linear row: the entry's own description sits under a one-line title, and at most the
            // first two goods are shown. For example, three goods show entries 0 and 1, one good
            // shows only re2, and none hides both slots.
            if (typePosition == 1) {
                rightViewHolder.tv_desc.setText(model.getDesc());
                rightViewHolder.tv_title.setMaxLines(1);
                if (size > 1) {
                    rightViewHolder.re2.setVisibility(View.VISIBLE);
                    rightViewHolder.re3.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(goodsList.get(0).getImg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .into(rightViewHolder.img2);
                    Glide.with(mContext)
                            .load(goodsList.get(1).getImg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .into(rightViewHolder.img3);
                    // Each price is the app-wide SHTApp.urrency_symbol prefix concatenated with
                    // the goods price exactly as getPrice returns it.
                    rightViewHolder.tv_price.setText(SHTApp.urrency_symbol + goodsList.get(0).getPrice());
                    rightViewHolder.tv_price2.setText(SHTApp.urrency_symbol + goodsList.get(1).getPrice());
                } else if (size != 0) {
                    rightViewHolder.re2.setVisibility(View.VISIBLE);
                    rightViewHolder.re3.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(goodsList.get(0).getImg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .into(rightViewHolder.img2);
                    rightViewHolder.tv_price.setText(SHTApp.urrency_symbol + goodsList.get(0).getPrice());
                } else {
                    rightViewHolder.re2.setVisibility(View.GONE);
                    rightViewHolder.re3.setVisibility(View.GONE);
                }
            } else {
                // Grid row: the like count sits under a title of up to two lines, and the goods
                // card shows only the first goods item, with its name in tv_desc instead of the
                // entry description.
                rightViewHolder.tv_zan.setText(model.getZan());
                rightViewHolder.tv_title.setMaxLines(2);

                if (size != 0) {
                    rightViewHolder.rl_goods.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(goodsList.get(0).getImg())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                            .into(rightViewHolder.img2);
                    rightViewHolder.tv_desc.setText(goodsList.get(0).getName());

                    rightViewHolder.tv_price.setText(SHTApp.urrency_symbol + goodsList.get(0).getPrice());
                } else {
                    rightViewHolder.rl_goods.setVisibility(View.GONE);
                }
            }

            // Status 1 shows the animated GIF indicator with the watch count; status 2 shows the
            // preview icon with the estimated time; any other value shows the playback icon with
            // the watch count. Each branch also swaps the badge background drawable.
            int status = model.getStatus();
            if (status == 1) {
                rightViewHolder.imgGif.setVisibility(View.VISIBLE);
                // imgLital is hidden here, so its background stays whatever an earlier bind set.
                rightViewHolder.imgLital.setVisibility(View.GONE);
                rightViewHolder.tv_live_status.setText(SHTApp.getForeign("直播中"));
                rightViewHolder.tv_live_time.setText(model.getTop_watch_nums() + SHTApp.getForeign("人观看"));
                rightViewHolder.li_live_bg.setBackground(mContext.getResources().getDrawable(R.drawable.zb_hotlive_red));
            } else if (status == 2) {
                rightViewHolder.imgGif.setVisibility(View.GONE);
                rightViewHolder.imgLital.setVisibility(View.VISIBLE);
                rightViewHolder.tv_live_status.setText(SHTApp.getForeign("预告"));
                rightViewHolder.imgLital.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_yg));
                rightViewHolder.tv_live_time.setText(model.getEstimate_time());
                rightViewHolder.li_live_bg.setBackground(mContext.getResources().getDrawable(R.drawable.zb_hotlive_huang));
            } else {
                rightViewHolder.li_live_bg.setBackground(mContext.getResources().getDrawable(R.drawable.zb_hotlive_fen_red));
                rightViewHolder.imgGif.setVisibility(View.GONE);
                rightViewHolder.imgLital.setVisibility(View.VISIBLE);
                rightViewHolder.tv_live_status.setText(SHTApp.getForeign("回放"));
                rightViewHolder.imgLital.setBackground(mContext.getResources().getDrawable(R.mipmap.zb_hf));
                rightViewHolder.tv_live_time.setText(model.getTop_watch_nums() + SHTApp.getForeign("人观看"));
            }

            rightViewHolder.tv_title.setText(model.getTitle());
            rightViewHolder.tv_nickname.setText(model.getNickname());
            // The avatar goes through Universal Image Loader with the app's shared head-image
            // options, while cover and goods images go through Glide.
            ImageLoader.getInstance().displayImage(model.getAvatar(), rightViewHolder.rippleImageView,  SHTApp.options_cacheOnDisc_HeadImg);
            // The cover is center-cropped and then passed through GlideRoundTransform, the same
            // chain used for the goods thumbnails.
            Glide.with(mContext)
                    .load(model.getImg())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6))
                    .into(rightViewHolder.img1);
            // A new listener is attached on every bind, so a tap reports the position and model
            // captured at the last bind of this holder.
            rightViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monLiveClickListener != null) {
                        monLiveClickListener.onLiveClickListener(position, model);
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
        // The type does not depend on position: every item is 3 (linear) when the helper has one
        // lane, and 10 (grid) otherwise.
        if (mLayoutHelper.getLane() == 1) {
            return 3;
        } else {
            return 10;
        }
    }

    /**
     * Caches the child views for both layouts. The constructor's type argument must match the
     * layout inflated in onCreateViewHolder, because it decides which ids are looked up and which
     * sizes are forced.
     */
    class ViewContentHolder extends MainViewHolder {
        ImageView img1;
        ImageView img2;
        ImageView img3;
        RoundImageView rippleImageView;
        TextView tv_nickname;
        TextView tv_title;
        TextView tv_desc;
        ImageView imgLital;
        RelativeLayout rl_goods;
        GifImageView imgGif;
        LinearLayout li_main;
        RelativeLayout re2;
        RelativeLayout re3;
        TextView tv_zan;
        TextView tv_live_status;
        LinearLayout li_live_bg;
        TextView tv_live_time;
        TextView tv_price;
        TextView tv_price2;

        public ViewContentHolder(View itemView, int type) {
            super(itemView);
            imgLital = itemView.findViewById(R.id.imgLital);
            li_live_bg = itemView.findViewById(R.id.li_live_bg);
            tv_live_time = itemView.findViewById(R.id.tv_live_time);
            tv_title = itemView.findViewById(com.dormetix.tools.R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_price2 = itemView.findViewById(R.id.tv_price2);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            rippleImageView = itemView.findViewById(R.id.img_avap);
            imgGif = itemView.findViewById(R.id.imgGif);
            tv_live_status = itemView.findViewById(R.id.tv_live_status);
            // Linear layout: li_main's height is forced to half of the screen width minus 30 px;
            // for example, screenWidth 1080 gives (1080 - 30) / 2 = 525.
            if (type == 3) {
                img1 = itemView.findViewById(R.id.img1);
                li_main = itemView.findViewById(R.id.li_main);
                LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) li_main.getLayoutParams();
                int temp_height = (SHTApp.screenWidth - 30) / 2;
                params0.height = temp_height;
                li_main.setLayoutParams(params0);

                img2 = itemView.findViewById(R.id.img2);
                img3 = itemView.findViewById(R.id.img3);
                re2 = itemView.findViewById(R.id.re2);
                re3 = itemView.findViewById(R.id.re3);
                // These casts assume re2 and re3 sit inside a RelativeLayout in this layout file;
                // a different parent would make the cast throw.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) re2.getLayoutParams();
                // Each goods slot is a square: the row height minus two 10 dp gaps and one 6 dp
                // gap, then halved. For example, if dip2px gives 30 for 10 and 18 for 6, a 525 row
                // gives (525 - 78) / 2 = 223 after integer division.
                int temp = (temp_height - (Utils.dip2px(10)*2+Utils.dip2px(6))) / 2;
                params.height = temp;
                params.width = temp;
                re2.setLayoutParams(params);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) re3.getLayoutParams();
                params2.height = temp;
                params2.width = temp;
                re3.setLayoutParams(params2);
            } else {
                rl_goods = itemView.findViewById(R.id.rl_goods);
                img1 = itemView.findViewById(R.id.img1);
                li_main = itemView.findViewById(R.id.li_main);
                re2 = itemView.findViewById(R.id.re2);
                img2 = itemView.findViewById(R.id.img2);
                tv_zan = itemView.findViewById(R.id.tv_zan);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) re2.getLayoutParams();
                // Grid layout: only re2 gets a forced height, half the screen width minus 45 px,
                // e.g. (1080 - 45) / 2 = 517. Its width is left to the layout, and its parent must
                // be a LinearLayout for the cast to hold.
                int temp_height = (SHTApp.screenWidth - 45) / 2;
                params.height = temp_height;
                re2.setLayoutParams(params);
            }
        }
    }

    /**
     * Implemented by the host page; it receives the position and model captured when the tapped
     * item was bound.
     */
    public interface onLiveClickListener {
        void onLiveClickListener(int postion, ZBHotLiveListModel live);
    }
}
