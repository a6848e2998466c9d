/*
 * Binds a list of PJModel reviews into RecyclerView rows inflated from item_pj, one review per
 * row. onBindViewHolder fills each row with the reviewer's avatar, name, time, star rating,
 * delivery score, comment text, goods names and the shop's reply, and hides each block whose data
 * is empty. Reply pictures appear either as one rounded image or as a nested three-column grid,
 * and tapping either one opens ImagePagerActivity on the original-image URLs. The list comes from
 * setList and the row-tap callback from setOnItemClickListener; both are read at bind time, and
 * setList triggers no refresh.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ImagePagerActivity;
import com.tortevia.pingtai.imagepicker.view.GridSpacingItemDecoration;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.PJModel;
import com.tortevia.pingtai.model.ReplyImageModel;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclePJListAdapter extends RecyclerView.Adapter<RecyclePJListAdapter.ViewHolder> {
    /**
     * Backing data. getItemCount treats null as zero rows, while onBindViewHolder assumes a
     * non-null list that has an element at each bound position.
     */
    private List<PJModel> list;
    public Context mContext;
    /**
     * Holds the review of the row bound most recently. onBindViewHolder overwrites it on every
     * call, so it is only meaningful inside that call.
     */
    private PJModel model;
    /**
     * Row-tap callback. It may stay null, in which case taps on a row do nothing.
     */
    InterFaces.OnItemClickListener mOnItemClickListener;

    public List<PJModel> getList() {
        return list;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter for the RecyclerView to
     * redraw.
     */
    public void setList(List<PJModel> list) {
        this.list = list;
    }


    /**
     * Universal Image Loader instance used for the avatar only; reply pictures go through Glide
     * instead.
     */
    private ImageLoader imageLoader;

    public RecyclePJListAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pj, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        model = list.get(position);

        holder.tv_text76.setText(SHTApp.getForeign("店铺回复:"));
        holder.time1.setText(model.getAdd_time_hi());
        holder.name.setText(model.getNickname());

        imageLoader.displayImage(model.getAvatar(),
                holder.img, SHTApp.options_cacheOnDisc_HeadImg);

        // A delivery score of zero or less hides the delivery label entirely rather than showing
        // zero stars.
        if (model.getDeliver_score() > 0) {
            // Each visibility change is guarded by a check, so a recycled row that is already in
            // the wanted state is left untouched. The same pattern repeats for every toggled view
            // below.
            if (holder.pscount.getVisibility() != View.VISIBLE) {
                holder.pscount.setVisibility(View.VISIBLE);
            }
            holder.pscount.setText(SHTApp.getForeign("配送")+Utils.doubleTrans(model.getDeliver_score())+SHTApp.getForeign("星"));
        } else {
            if (holder.pscount.getVisibility() != View.GONE) {
                holder.pscount.setVisibility(View.GONE);
            }
        }
        holder.room_ratingbar.setRating(model.getScore());
        if (TextUtils.isEmpty(model.getComment())) {
            if (holder.reply1.getVisibility() != View.GONE) {
                holder.reply1.setVisibility(View.GONE);
            }

        } else {
            if (holder.reply1.getVisibility() != View.VISIBLE) {
                holder.reply1.setVisibility(View.VISIBLE);
            }
            holder.reply1.setText(model.getComment());
        }
        // Goods names are joined with a space after each one, so ["Tea", "Cake"] shows as "Tea
        // Cake ". A null or empty list hides the li_zan block.
        List<String> goods = model.getGoods();
        if (goods == null || goods.size() == 0) {
            if (holder.li_zan.getVisibility() != View.GONE) {
                holder.li_zan.setVisibility(View.GONE);
            }
        } else {
            if (holder.li_zan.getVisibility() != View.VISIBLE) {
                holder.li_zan.setVisibility(View.VISIBLE);
            }
            StringBuffer sb = new StringBuffer();
            for (String goodsName : goods) {
                sb.append(goodsName);
                sb.append(" ");
            }
            holder.te_zan.setText(sb.toString());
        }
        // The reply text and its re_reply container share one condition. With no merchant reply
        // both are hidden; with a reply both are shown and the reply time is filled in.
        if (TextUtils.isEmpty(model.getMerchant_reply_content())) {
            if (holder.reply2.getVisibility() != View.GONE) {
                holder.reply2.setVisibility(View.GONE);
            }
            if (holder.re_reply.getVisibility() != View.GONE) {
                holder.re_reply.setVisibility(View.GONE);
            }
        } else {
            if (holder.reply2.getVisibility() != View.VISIBLE) {
                holder.reply2.setVisibility(View.VISIBLE);
            }
            if (holder.re_reply.getVisibility() != View.VISIBLE) {
                holder.re_reply.setVisibility(View.VISIBLE);
            }
            holder.reply2.setText(model.getMerchant_reply_content());
            // Multiplying by the long literal 1000L keeps the product in long arithmetic, so
            // 1,700,000,000 becomes 1,700,000,000,000 instead of wrapping as int arithmetic would.
            holder.time2.setText(Utils.changeToTimeYMDHm(model.getMerchant_reply_time()*1000L));
        }
        final List<ReplyImageModel> replyImageModelList = model.getReply_pic();
        // Both picture views are set explicitly in every branch because the holder is recycled and
        // may still show the pictures of another review.
        if (ListUtil.notEmpty(replyImageModelList)) {
            final int size = replyImageModelList.size();
            //如果只有一张照片，则显示imageview+点击事件响应的播放界面响应，否则显示recycle_view
            if (size == 1) {
                // The inline view loads getM_image, but the viewer receives getImage (the URL
                // marked as the original), so the two can differ.
                final ReplyImageModel iModel = replyImageModelList.get(0);
                holder.iv_reply_pic_one.setVisibility(View.VISIBLE);
                holder.recycler_view.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(iModel.getM_image())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                        .into(holder.iv_reply_pic_one);
                holder.iv_reply_pic_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(iModel.getImage());//原图
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("image_urls", images);
                        intent.putExtra("image_index", 0);
                        intent.putExtra("name",SHTApp.getForeign("评论照片"));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.iv_reply_pic_one.setVisibility(View.GONE);
                holder.recycler_view.setVisibility(View.VISIBLE);
                // A new three-column vertical GridLayoutManager is set on every bind that reaches
                // this branch.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
                holder.recycler_view.setLayoutManager(layoutManager);
                // Item decorations accumulate on a RecyclerView. The 5dp spacing is therefore
                // added only when none is present; otherwise each rebind of a recycled row would
                // stack another spacing decoration.
                if (holder.recycler_view.getItemDecorationCount() == 0) {
                    holder.recycler_view.addItemDecoration(new GridSpacingItemDecoration(3, DimensUtil.dp2px(mContext, 5), false));
                }
                // Trimming removes entries from the model's own list, so later binds and the
                // viewer opened from this grid see only the first nine pictures. With 12 pictures,
                // the loop removes the last three.
                if (size > 9) {
                    // 最多显示9张
                    while (replyImageModelList.size() > 9) {
                        replyImageModelList.remove(replyImageModelList.size() - 1);
                    }
                }
                // The nested adapter replaces the shared adapter field on each bind that reaches
                // this branch. Grid cells load the small getS_image URL.
                adapter = new BaseQuickAdapter<ReplyImageModel, BaseViewHolder>(R.layout.item_recycler_comment_reply_pic, replyImageModelList) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder helper, ReplyImageModel item) {
                        ImageView iv_image = helper.getView(R.id.iv_image);
                        Glide.with(mContext)
                                .load(item.getS_image())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4))
                                .into(iv_image);
                    }
                };
                // The lambda's index is the tapped cell. It is passed as image_index, so the
                // viewer opens on that picture among all of the grid's original URLs.
                adapter.setOnItemClickListener((adapter, view, index) -> {
                    ArrayList<String> images = new ArrayList<>();
                    for (ReplyImageModel image : replyImageModelList) {
                        images.add(image.getImage());//原图
                    }
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", images);
                    intent.putExtra("image_index", index);
                    intent.putExtra("name",SHTApp.getForeign("评论照片"));
                    mContext.startActivity(intent);
                });
                holder.recycler_view.setAdapter(adapter);
            }
        } else {
            holder.iv_reply_pic_one.setVisibility(View.GONE);
            holder.recycler_view.setVisibility(View.GONE);
        }

        // The listener captures the position passed to this bind call and forwards it together
        // with the tapped view.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * 设置item点击回调
     */
    public void setOnItemClickListener(InterFaces.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Last nested picture adapter built in onBindViewHolder; each row's grid keeps its own
     * reference through setAdapter.
     */
    private BaseQuickAdapter<ReplyImageModel, BaseViewHolder> adapter;

    /**
     * Caches the views of one item_pj row, so binding needs no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public RatingBar room_ratingbar;//评论的星级
        public ImageView img;//头像
        public TextView time1, time2;
        public TextView name;
        public TextView reply1;
        public LinearLayout li_zan;
        public TextView te_zan;
        public TextView reply2, tv_text76;
        public RecyclerView recycler_view;
        public RelativeLayout re_reply;
        public ImageView iv_reply_pic_one;
        public TextView pscount;

        public ViewHolder(View v) {
            super(v);
            recycler_view = v.findViewById(R.id.recycler_view);
            iv_reply_pic_one = v.findViewById(R.id.iv_reply_pic_one);
            tv_text76 = v.findViewById(R.id.tv_text76);
            name = v.findViewById(R.id.name);
            img = v.findViewById(R.id.img);
            time1 = v.findViewById(R.id.time1);
            time2 = v.findViewById(R.id.time2);
            te_zan = v.findViewById(R.id.te_zan);
            name = v.findViewById(R.id.name);
            reply1 = v.findViewById(R.id.reply1);
            reply2 = v.findViewById(R.id.reply2);
            re_reply = v.findViewById(R.id.re_reply);
            room_ratingbar = v.findViewById(R.id.room_ratingbar);
            li_zan = v.findViewById(R.id.li_zan);
            pscount = v.findViewById(R.id.pscount);
            this.root = v;
        }
    }

}
