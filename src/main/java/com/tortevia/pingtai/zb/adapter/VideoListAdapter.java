/*
 * Binds a list of short-video items to full-screen RecyclerView pages. Each page gets an embedded
 * video player, author and topic views, like, comment and share counts, and a bottom strip of
 * goods. Each binding first sizes the row from the screen metrics and the isKeyVisible flag. It
 * then sets up the player, which starts only when the mInitIsPlay gate from init or refreshAdapter
 * is on and the item reports isPlaying. Every tap is forwarded to the VideoOperateListener set
 * through setmOperateListener, and while that listener is null, taps do nothing.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.userdefineview.RoundedImageViewNew2;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ShopRedirectInfoModel;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;
import com.tortevia.pingtai.zb.player.FullScreenLayoutVideo;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.LikeAnimationView;

import java.util.List;

/**
 * Adapter for a paged video feed in which each row is about as tall as the screen; row views are
 * recycled, so binding must reset every view it touches.
 */
public class VideoListAdapter extends BaseRecyclerAdapter<VideoListAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list show up only
     * after a notify call such as refreshAdapter.
     */
    private List<SVItemModel> datas;

    private String video_url;

    private boolean isVideoPlaying;

    private boolean isShowBottomGoodsAnimation = false;

    /**
     * Read at click time by every handler, each of which checks it for null, so it can be set or
     * replaced after rows are already bound.
     */
    private VideoOperateListener mOperateListener;

    /**
     * Play gate read during binding: when it is false, every bound player is paused with its cover
     * shown, whatever the item's isPlaying flag says.
     */
    private boolean mInitIsPlay;
    /**
     * Holds only the most recently created holder; onBindViewHolder works on its own parameter of
     * the same name instead.
     */
    private ViewHolder holder;

    /**
     * Starts as true, which makes rows subtract the back-button height; see the height calculation
     * in onBindViewHolder.
     */
    private boolean isKeyVisible = true;

    /**
     * Keeps the context for inflation and image loading, and keeps the list for binding and
     * counting; the FragmentManager argument is not stored.
     */
    public VideoListAdapter(Context context, List<SVItemModel> list, FragmentManager fragmentManager) {
        this.mContext = context;
        this.datas = list;
    }

    /**
     * Only stores the two values and triggers no rebind.
     */
    public void setVideoUrl(String url,boolean isVideoPlaying) {
        this.video_url = url;
        this.isVideoPlaying = isVideoPlaying;
    }

    public boolean isShowBottomGoodsAnimation() {
        return isShowBottomGoodsAnimation;
    }

    public void setShowBottomGoodsAnimation(boolean showBottomGoodsAnimation) {
        isShowBottomGoodsAnimation = showBottomGoodsAnimation;
    }


    /**
     * Sets the play gate without notifying, so it affects only rows bound afterwards; call it
     * before the first layout to control the initial autoplay.
     */
    public void init(boolean playValue)
    {
        this.mInitIsPlay = playValue;
    }

    /**
     * Sets the play gate and then rebinds all rows, so each visible row decides again whether to
     * start or to pause.
     */
    public void refreshAdapter(boolean playValue)
    {
        this.mInitIsPlay = playValue;
        super.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Inflating with a null parent drops the item root's layout params from its parent; the
       // sizing in onBindViewHolder goes through root_view's own RelativeLayout params instead.
       holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_item_videolist, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The height is the real screen height minus the status bar, minus the back-button height
        // when isKeyVisible is true. With a 2400 screen, an 80 status bar and a 120 back button,
        // that gives 2200 here or 2320 in the else branch. The width is always SHTApp.screenWidth.
        if (isKeyVisible) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.root_view.getLayoutParams();
            lp.height = DimensUtil.getScreenRealHeight(mContext) - DimensUtil.getBackButtonHight(mContext) - CommonUtil.getStatusBarHeight(mContext);
            lp.width = SHTApp.screenWidth;
            holder.root_view.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.root_view.getLayoutParams();
            lp.height = DimensUtil.getScreenRealHeight(mContext) - CommonUtil.getStatusBarHeight(mContext);
            lp.width = SHTApp.screenWidth;
            holder.root_view.setLayoutParams(lp);
        }
        // The position indexes datas directly, so datas must match the count reported by
        // getItemCount.
        SVItemModel model = datas.get(position);
        String videoUrl = model.getPlay_url();
        holder.gsyVideoPlayer.setTag("video");
        holder.gsyVideoPlayer.setClickable(false);
        holder.roundImg.setBackground(null);
        holder.tv_nickname.setText(model.getNickname());
        // Hides any loading spinner left over from an earlier binding of this holder.
        holder.gsyVideoPlayer.mLoadingProgressBar.setVisibility(View.GONE);
        // With no img the cover is reset to the placeholder colour for this position.
        if (!TextUtils.isEmpty(model.getImg()))
            holder.gsyVideoPlayer.loadCoverImage(model.getImg(), R.color.background_publish);
        else
            holder.gsyVideoPlayer.loadCoverImage(null, R.color.background_publish);

        // Resets the progress and shows the thumbnail before handing the player this item's URL
        // with the caching flag set and an empty title.
        holder.gsyVideoPlayer.mProgressBar.setProgress(0);
        holder.gsyVideoPlayer.mThumbImageViewLayout.setVisibility(View.VISIBLE);
        holder.gsyVideoPlayer.setUpLazy(videoUrl, true, null, null, "");
        holder.gsyVideoPlayer.setIsTouchWiget(false);
            holder.gsyVideoPlayer.setLooping(true);
            // Hides the player's own title, back and fullscreen controls. The bottom container is
            // made INVISIBLE rather than GONE, so it keeps its space, and the single-tap handler
            // below toggles it.
            if (holder.gsyVideoPlayer.getTitleTextView().getVisibility() != View.GONE) {
                holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            }
            if (holder.gsyVideoPlayer.getBackButton().getVisibility() != View.GONE) {
                holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            }
            if (holder.gsyVideoPlayer.getFullscreenButton().getVisibility() != View.GONE) {
                holder.gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
            }
            if (holder.gsyVideoPlayer.getBottomContainer().getVisibility() != View.INVISIBLE) {
                holder.gsyVideoPlayer.getBottomContainer().setVisibility(View.INVISIBLE);
            }
        holder.rlOperation.setVisibility(View.VISIBLE);
        // Tags the player with this row's position both as a string and as an int; position 5
        // gives the tag "5".
        holder.gsyVideoPlayer.setPlayTag(position + "");
        holder.gsyVideoPlayer.setPlayPosition(position);
        holder.gsyVideoPlayer.setAutoFullWithSize(true);
        holder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
        holder.gsyVideoPlayer.setShowFullAnimation(true);
        holder.gsyVideoPlayer.setIsTouchWiget(false);
        holder.gsyVideoPlayer.setNeedShowWifiTip(false);
        holder.gsyVideoPlayer.setKeepScreenOn(true);
        // The player starts only when both the gate and model.isPlaying() are true; the other
        // three combinations pause it and show the cover.
        if (mInitIsPlay) {
            if (model.isPlaying()) {
                holder.gsyVideoPlayer.startPlayLogic();
            } else {
                holder.gsyVideoPlayer.onVideoPause(true);
                holder.gsyVideoPlayer.mThumbImageViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.gsyVideoPlayer.onVideoPause(true);
            holder.gsyVideoPlayer.mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
        // Clears the topic chips first, since a recycled holder still has the previous item's
        // chips.
        holder.fl_huati.removeAllViews();
        List<HuaTiModel> cate_list = model.getCate_list();
        if (ListUtil.notEmpty(cate_list)) {
            for (HuaTiModel huaTiModel : cate_list) {
                View view = getView(huaTiModel);
                holder.fl_huati.addView(view);
            }
        }

        ImageLoader.getInstance().displayImage(model.getAvatar(), holder.img_avap, SHTApp.options_cacheOnDisc_HeadImg);
        // Only a follow value of 1 shows the followed style; any other value shows the follow
        // button.
        if (model.getFollow() == 1) {
            holder.tv_guanzhu.setText(SHTApp.getForeign("已关注"));
            holder.tv_guanzhu.setBackground(mContext.getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
        } else {
            holder.tv_guanzhu.setText(SHTApp.getForeign("+ 关注"));
            holder.tv_guanzhu.setBackground(mContext.getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
        }
        if (!TextUtils.isEmpty(model.getTitle())) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(model.getTitle());

        } else
            holder.tv_content.setVisibility(View.GONE);
        // The counts come from the model as strings and are shown unchanged.
        holder.tv_zan.setText(model.getZan());
        holder.tv_share_count.setText(model.getShare());
        holder.tv_pj.setText(model.getCommonts());
        List<ZBRecommendSonGoodsModel> goods_list = model.getGoods_list();
        // The first goods item always fills the main card. Items two and three go into re2 and
        // re3, and re4 shows how many are left. With 1 item all three slots are hidden; with 2,
        // only re2 shows; with 3, re2 and re3 show; with 5, all three show and re4 reads "+2".
        if (goods_list != null && goods_list.size() != 0) {
            int size = goods_list.size();
            holder.re2.setVisibility(View.GONE);
            holder.re3.setVisibility(View.GONE);
            holder.re4.setVisibility(View.GONE);

            // Final so that the click handler below can capture it.
            final ZBRecommendSonGoodsModel goods_info=goods_list.get(0);
            holder.re_bottom_goods.setVisibility(View.VISIBLE);
            holder.re_bottom_goods_son.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(goods_info.getImg())
                    .into(holder.roundImg);
            // A tap on the main card passes this item's type, redirect info and URL to toBuy
            // rather than opening the goods panel.
            holder.roundImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOperateListener != null) {
                        mOperateListener.toBuy(goods_info.getType(), goods_info.getShop_redirect_info(), goods_info.getRedirect_url());
                    }
                }
            });
            holder.tv_bt_goodname.setText(goods_info.getName());
            // The price is shown with SHTApp.urrency_symbol put directly in front of it.
            holder.tv_bt_goodprice.setText(SHTApp.urrency_symbol+goods_info.getPrice());
            if (size == 2) {
                // Thumbnails are centre-cropped and then rounded with radius 6, and their source
                // is cached on disk.
                Glide.with(mContext).load(goods_list.get(1).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,6))
                        .into(holder.img2);
                holder.re2.setVisibility(View.VISIBLE);
                holder.re3.setVisibility(View.GONE);
                holder.re4.setVisibility(View.GONE);
                // A tap on any extra thumbnail opens the panel with the whole goods list, not with
                // the single item tapped.
                holder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.tv_price2.setText(SHTApp.urrency_symbol + goods_list.get(1).getPrice());
            } else if (size == 3) {

                holder.re4.setVisibility(View.GONE);
                holder.re2.setVisibility(View.VISIBLE);
                holder.re3.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(goods_list.get(1).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,6))
                        .into(holder.img2);
                Glide.with(mContext).load(goods_list.get(2).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,6))
                        .into(holder.img3);
                holder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.tv_price2.setText(SHTApp.urrency_symbol + goods_list.get(1).getPrice());
                holder.tv_price3.setText(SHTApp.urrency_symbol + goods_list.get(2).getPrice());
            } else if (size > 3) {
                // When there are more than three goods, the re4 counter opens the same panel as
                // the thumbnails.
                holder.re4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOperateListener != null) {
                            mOperateListener.openGoodsPanel(goods_list);
                        }
                    }
                });
                holder.re4.setVisibility(View.VISIBLE);
                holder.re2.setVisibility(View.VISIBLE);
                holder.re3.setVisibility(View.VISIBLE);
                holder.tv_price2.setText(SHTApp.urrency_symbol + goods_list.get(1).getPrice());
                holder.tv_price3.setText(SHTApp.urrency_symbol + goods_list.get(2).getPrice());
                holder.t_remain_count.setText("+"+(size-3));
                Glide.with(mContext).load(goods_list.get(1).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,6))
                        .into(holder.img2);
                Glide.with(mContext).load(goods_list.get(2).getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,6))
                        .into(holder.img3);
            }
        } else {
            // With no goods, or a null list, the whole goods strip is hidden.
            holder.re_bottom_goods.setVisibility(View.GONE);
        }
        // Each single tap swaps between two states: the bottom controls shown with the thin
        // progress bar and the operation column hidden, and the reverse.
        holder.gsyVideoPlayer.setmSingleClickListener(() -> {
            if (holder.gsyVideoPlayer.getBottomContainer().getVisibility() == View.VISIBLE) {
                holder.gsyVideoPlayer.getBottomContainer().setVisibility(View.INVISIBLE);
                holder.gsyVideoPlayer.getBottomProgressBar().setVisibility(View.VISIBLE);
                holder.rlOperation.setVisibility(View.VISIBLE);
            } else {
                holder.gsyVideoPlayer.getBottomContainer().setVisibility(View.VISIBLE);
                holder.gsyVideoPlayer.getBottomProgressBar().setVisibility(View.INVISIBLE);
                holder.rlOperation.setVisibility(View.GONE);
            }
        });
        // This handler and the others below capture the position as it was at bind time; they are
        // replaced on every bind.
        holder.imgPL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.PL(position);
                }
            }
        });
        holder.tv_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.PL(position);
                }
            }
        });
        holder.img_avap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    // Passes the author id taken from this row's model.
                    mOperateListener.openAutherpage(model.getAuthor_id());
                }
            }
        });
        // Only an is_zan value of 1 shows the like icon as selected.
        if (model.getIs_zan() == 1) {
            holder.imgZan.setSelected(true);
        } else {
            holder.imgZan.setSelected(false);
        }
        // The like icon and the like count both call zan with the same position.
        holder.imgZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.zan(position);
                }
            }
        });

        holder.tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.zan(position);
                }
            }
        });

        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    // Passes the current follow value, not the position, so the listener must know
                    // the current item from its own state.
                    mOperateListener.focus(model.getFollow());
                }
            }
        });
        // The share icon and the share count both open the share panel for this position.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.openSharePanel(position);
                }
            }
        });
        holder.tv_share_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.openSharePanel(position);
                }
            }
        });
    }

    /**
     * Builds one topic chip from code: white 12sp text wrapped in hashes, so a topic named food
     * reads "#food#"; a tap hands the topic model to the listener.
     */
    private View getView(HuaTiModel huaTiModel) {
        TextView textView = new TextView(mContext);

        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setText("#" + huaTiModel.getName() + "#");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.onTopicClickListener(huaTiModel);
                }
            }
        });
        return textView;
    }



    /**
     * Reads the size of the shared list on each call, so a null list throws here.
     */
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Inner class that looks up every view of zb_item_videolist once per holder, so binding only
     * sets values; the player comes from the detail_player id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageViewNew2 roundImg;

        public View rlOperation;
        public TextView tv_nickname;
        public FullScreenLayoutVideo gsyVideoPlayer;
        public RoundImageView img_avap;
        public TextView tv_guanzhu;
        public TextView tv_content;
        public FlowLayout fl_huati;
        public TextView tv_zan;
        public TextView tv_pj;
        public TextView tv_share_count;
        public LikeAnimationView imgZan;
        public ImageView imgPL;
        public ImageView imgShare;
        public TextView t_remain_count;
        public ImageView img2;
        public View re2;
        public View re3;
        public View re4;
        public TextView tv_price2;
        public TextView tv_price3;
        public ImageView img3;

        public TextView tv_bt_goodname;
        public TextView tv_bt_goodprice;

        /**
         * Container of the whole goods strip, which binding hides when there are no goods.
         */
        public View re_bottom_goods;
        public View re_bottom_goods_son;
        /**
         * The child whose RelativeLayout params set the row size on each bind, so its parent in
         * the layout must be a RelativeLayout.
         */
        public RelativeLayout root_view;


        public ViewHolder(View itemView) {
            super(itemView);
            rlOperation = itemView.findViewById(R.id.rl_operation);
            roundImg = itemView.findViewById(R.id.roundImg);

            img2 = itemView.findViewById(R.id.img2);
            re2 = itemView.findViewById(R.id.re2);
            re3 = itemView.findViewById(R.id.re3);
            img3 = itemView.findViewById(R.id.img3);
            re4 = itemView.findViewById(R.id.re4);
            tv_price2 = itemView.findViewById(R.id.tv_price2);
            tv_price3 = itemView.findViewById(R.id.tv_price3);
            tv_bt_goodname= itemView.findViewById(R.id.tv_bt_goodname);
            tv_bt_goodprice= itemView.findViewById(R.id.tv_bt_goodprice);
            root_view= itemView.findViewById(R.id.root_view);

            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            gsyVideoPlayer = itemView.findViewById(R.id.detail_player);
            img_avap = itemView.findViewById(R.id.img_avap);
            tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
            tv_content = itemView.findViewById(R.id.tv_content);
            fl_huati = itemView.findViewById(R.id.fl_huati);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            tv_pj = itemView.findViewById(R.id.tv_pj);
            tv_share_count = itemView.findViewById(R.id.tv_share_count);
            imgZan = itemView.findViewById(R.id.imgZan);
            imgPL = itemView.findViewById(R.id.imgPL);
            imgShare = itemView.findViewById(R.id.imgShare);
            t_remain_count = itemView.findViewById(R.id.t_remain_count);
            re_bottom_goods= itemView.findViewById(R.id.re_bottom_goods);
            re_bottom_goods_son= itemView.findViewById(R.id.re_bottom_goods_son);

        }
    }

    public VideoOperateListener getmOperateListener() {
        return mOperateListener;
    }

    /**
     * Takes effect on rows that are already bound too, because the handlers read the field when
     * clicked rather than when bound.
     */
    public void setmOperateListener(VideoOperateListener mOperateListener) {
        this.mOperateListener = mOperateListener;
    }

    /**
     * Only affects rows bound later; existing rows keep their height until they are rebound, for
     * example through refreshAdapter.
     */
    public void setKeyVisible(boolean keyVisible) {
        isKeyVisible = keyVisible;
    }

    /**
     * Callbacks through which the host screen carries out user actions; the position arguments are
     * adapter indices captured when the row was bound.
     */
    public interface VideoOperateListener {
        void clickEditText(boolean isShow, int position);

        void openGoodsPanel(List<ZBRecommendSonGoodsModel> goods_list);

        void focus(int follow);

        void onTopicClickListener(HuaTiModel topic);

        void openAutherpage(String author_id);

        void zan(int position);

        void PL(int position);

        void openSharePanel(int position);

        /**
         * Receives the first goods item's type, shop redirect info and redirect URL when its card
         * is tapped.
         */
        void toBuy(String type, ShopRedirectInfoModel shopRedirectInfo, String redirectUrl);
    }
}
