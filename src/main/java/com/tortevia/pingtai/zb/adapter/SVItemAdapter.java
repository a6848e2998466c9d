/*
 * Binds a list of SVItemModel posts into vlayout's staggered grid, drawing each post as either a
 * one-lane linear card or a multi-lane grid card. The choice follows the lane of the shared
 * StaggeredGridLayoutHelper, which is handed back to vlayout and read again for view type and
 * binding, so inflated layout, holder views and bound fields always agree. Each card shows the
 * post image, the first attached goods, the author and likes; linear cards add topic chips and
 * read and comment counts. Taps on cards and topic chips go to the optional onLiveClickListener.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;

import java.util.List;

public class SVItemAdapter extends DelegateAdapter.Adapter<MainViewHolder> {
    private Context mContext;
    /**
     * Returned to vlayout as this adapter's layout and read for its lane on every type lookup and
     * bind; a lane of 1 selects the linear card.
     */
    private StaggeredGridLayoutHelper mLayoutHelper;
    /**
     * Caller's list held by reference, so the caller's changes show after a notify; null counts as
     * zero items.
     */
    private List<SVItemModel> list;
    /**
     * Optional; both tap paths check for null, so taps do nothing until it is set.
     */
    private onLiveClickListener monLiveClickListener;

    public void setMonLiveClickListener(onLiveClickListener monLiveClickListener) {
        this.monLiveClickListener = monLiveClickListener;
    }

    public SVItemAdapter(Context context, StaggeredGridLayoutHelper layoutHelper, List<SVItemModel> datas) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.list = datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = null;
        if (type == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.zb_item_sv_linear, viewGroup, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.zb_item_sv_grid, viewGroup, false);
        }
        return new ViewContentHolder(view, type);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        if (holder instanceof ViewContentHolder) {
            ViewContentHolder vchoder = (ViewContentHolder) holder;
            SVItemModel model = list.get(position);
            // Lane 1 matches view type 3, so the linear-only views fl_huati, tv_yuedu and tv_pj
            // exist on this holder; other types leave them null.
            int col = mLayoutHelper.getLane();
            List<ZBRecommendSonGoodsModel> listtop = model.getGoods_list();
            if (col == 1) {
                // Holders are recycled, so old topic chips are cleared before adding this post's
                // chips; otherwise they would pile up across binds.
                vchoder.fl_huati.removeAllViews();
                List<HuaTiModel> listhuati = model.getCate_list();
                if (ListUtil.notEmpty(listhuati)) {
                    for (HuaTiModel model1 : listhuati) {
                        vchoder.fl_huati.addView(getView(model1));
                    }
                }
                vchoder.tv_yuedu.setText(SHTApp.getForeign("阅读") + model.getViews());
                vchoder.tv_pj.setText(model.getCommonts());
            }
            vchoder.tv_zan.setText(model.getZan());

            // Both images are center-cropped and then rounded with radius 6 through
            // GlideRoundTransform, with the source cached on disk.
            Glide.with(mContext).load(model.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)}).into(vchoder.imgMian);
            // Only the first goods entry is shown, even when the post lists several.
            if (ListUtil.notEmpty(listtop)) {
                Glide.with(mContext).load(listtop.get(0).getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)}).into(vchoder.imgLital);
                vchoder.tv_goods_name.setText(listtop.get(0).getName());
                vchoder.tv_goods_price.setText(SHTApp.urrency_symbol + listtop.get(0).getPrice());
            } else {
                // Clearing the request and texts keeps a recycled holder from showing the previous
                // post's goods image, name or price.
                Glide.clear(vchoder.imgLital);
                vchoder.imgLital.setImageDrawable(null);
                vchoder.tv_goods_name.setText("");
                vchoder.tv_goods_price.setText("");
            }
            // A null or empty title hides the view so it takes no space; otherwise it is made
            // visible again, since a recycled holder may have hidden it.
            if (StringUtils.isEmpty(model.getTitle())) {
                vchoder.tv_title.setVisibility(View.GONE);
            } else {
                vchoder.tv_title.setVisibility(View.VISIBLE);
                vchoder.tv_title.setText(model.getTitle());
            }
            vchoder.tv_nickname.setText(model.getNickname());
            ImageLoader.getInstance().displayImage(model.getAvatar(), vchoder.rippleImageView, SHTApp.options_cacheOnDisc_HeadImg);
            vchoder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monLiveClickListener != null) {
                        monLiveClickListener.onLiveClickListener(position, model);
                    }
                }
            });
        }
    }

    /**
     * Builds one topic chip as 14sp blue text wrapped in # marks, e.g. a topic named Food becomes
     * #Food#; tapping it forwards the topic model to onTopicClickListener.
     */
    private View getView(final HuaTiModel model) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#3291fc"));
        textView.setText("#" + model.getName() + "#");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monLiveClickListener != null)
                    monLiveClickListener.onTopicClickListener(model);
            }
        });
        return textView;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item gets the same type, because the lane belongs to the whole helper, not to one
        // item.
        if (mLayoutHelper.getLane() == 1) {
            return 3;
        }
        return 10;
    }

    class ViewContentHolder extends MainViewHolder {
        View re2;
        ImageView imgLital, imgMian;
        TextView tv_zan, tv_goods_name, tv_goods_price, tv_nickname, tv_title, tv_pj, tv_yuedu;
        RoundImageView rippleImageView;
        LinearLayout li_main;
        FlowLayout fl_huati;

        /**
         * Only type 3 looks up the topic, read and comment views, and each type sizes a different
         * block's height.
         */
        public ViewContentHolder(View itemView, int type) {
            super(itemView);
            imgLital = itemView.findViewById(R.id.imgLital);
            imgMian = itemView.findViewById(R.id.imgMian);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
            rippleImageView = itemView.findViewById(R.id.img_avap);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_title = itemView.findViewById(com.dormetix.tools.R.id.tv_title);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            li_main = itemView.findViewById(R.id.li_main);
            if (type == 3) {
                fl_huati = itemView.findViewById(R.id.fl_huati);
                tv_yuedu = itemView.findViewById(R.id.tv_yuedu);
                tv_pj = itemView.findViewById(R.id.tv_pj);
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) li_main.getLayoutParams();
                // Height of li_main is half the screen width less margins: a width of 1080 gives
                // (1080 - 30) / 2 = 525.
                layoutParam.height = (SHTApp.screenWidth - 30) / 2;
                li_main.setLayoutParams(layoutParam);
            } else {
                re2 = itemView.findViewById(R.id.re2);
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) re2.getLayoutParams();
                // Grid cards subtract more margin: a width of 1080 gives (1080 - 45) / 2 = 517
                // after integer division.
                layoutParam.height = (SHTApp.screenWidth - 45) / 2;
                re2.setLayoutParams(layoutParam);
            }
        }
    }

    /**
     * Callbacks for a card tap, with its bound position and model, and for a topic chip tap.
     */
    public interface onLiveClickListener {
        void onLiveClickListener(int position, SVItemModel model);

        void onTopicClickListener(HuaTiModel model);
    }
}
