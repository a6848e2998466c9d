/*
 * Adapter for a vertical, full-screen list of live rooms, one page per ZBHotLiveListModel, that
 * plays either a seekable video (replay) or a live RTMP stream in each page. onBindViewHolder
 * picks the mode: the on-demand path runs when a replay URL was set with the playing flag, or when
 * the item's status is 3; the live path runs when the status is 1. One TXVodPlayer and one
 * TXLivePlayer are shared by every page and are created lazily, and each bind points them at the
 * bound page's video view and swaps in a new event listener. The host sets setVideoUrl and
 * setKeyVisible before pages are bound, forwards lifecycle through onPause, onResume and stopPlay,
 * and receives every button press through VideoOperateListener.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.userdefineview.RoundedImageViewNew2;
import com.tortevia.pingtai.widget.CountDownViewZB;
import com.tortevia.pingtai.zb.model.ChatModel;
import com.tortevia.pingtai.zb.model.ZBHotLiveListModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.ClearScreenLayout;
import com.tortevia.pingtai.zb.widget.FlutteringLayout;
import com.tortevia.pingtai.zb.widget.MyLinearLayoutManager;
import com.tortevia.pingtai.zb.widget.SlideDirection;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-page player: all playback state lives in the adapter fields, so only the most
 * recently bound page shows video.
 */
public class WatchLiveAdapter extends BaseRecyclerAdapter<WatchLiveAdapter.ViewHolder> {

    /**
     * Used for inflation, dimension lookups, image loading and player construction in both the
     * adapter and its ViewHolder.
     */
    private Context mContext;
    /**
     * The list passed in by the caller, kept as given; getItemCount and every bind read it
     * directly.
     */
    private List<ZBHotLiveListModel> datas;//主播列表
    /**
     * Shared on-demand player, created on the first bind that takes the seekable path and reused
     * on every later one.
     */
    private TXVodPlayer mTxVodePlayer;
    /**
     * Shared live player, created on the first bind of a status-1 item and reused on every later
     * one.
     */
    private TXLivePlayer mLivePlayer;

    /**
     * May be null; every callback site checks for null before forwarding.
     */
    private VideoOperateListener mOperateListener;
    /**
     * The ViewHolder most recently created by onCreateViewHolder; onPause and onResume toggle the
     * play icon on this one.
     */
    private ViewHolder holder;
    /**
     * Replay URL from setVideoUrl; used in place of the item's own play URL while isVideoPlaying
     * is true.
     */
    private String video_url;
    private boolean isVideoPlaying;
    /**
     * When true, the seekable path hides the seek bar and shows the return-to-live control and a
     * hint that hides itself after 5 seconds.
     */
    private boolean isGoodsPlay;
    PopupWindow myPop;
    /**
     * Selects which height formula onBindViewHolder applies to the page root.
     */
    private boolean isKeyVisible;

    //判断底部购物图标动画是否已显示
    private boolean isShowBottomGoodsAnimation = false;

    /**
     * Stores only the context and the list; the FragmentManager argument is not kept.
     */
    public WatchLiveAdapter(Context context, List<ZBHotLiveListModel> data, FragmentManager fm) {

        mContext = context;
        datas = data;
    }


    /**
     * Call before the page is bound: a non-empty url with isPlaying true sends the next bind down
     * the on-demand path even for a status-1 item, and isGoodsPlay then picks the controls shown
     * on that path.
     */
    public void setVideoUrl(String url, boolean isPlaying,boolean isGoodsPlay) {
        video_url = url;
        this.isVideoPlaying = isPlaying;
        this.isGoodsPlay = isGoodsPlay;
    }

    public boolean isShowBottomGoodsAnimation() {
        return isShowBottomGoodsAnimation;
    }

    public void setShowBottomGoodsAnimation(boolean showBottomGoodsAnimation) {
        isShowBottomGoodsAnimation = showBottomGoodsAnimation;
    }

    /**
     * Inflates with a null parent, so the root's layout params come from the layout file and are
     * then resized in the ViewHolder constructor and again on every bind.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Keeping the new holder in the field means onPause and onResume act on the last page
        // created.
        holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zb_item_watchlive, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Reset first because the pause icon is only shown by taps on the video or by onPause, and
        // a recycled page could still show it.
        holder.ivPlay.setVisibility(View.GONE);
        // Page height is the real screen height minus the status bar, and also minus the
        // back-button height when isKeyVisible is true; width is always the app's stored screen
        // width.
        if (isKeyVisible) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.root_view.getLayoutParams();
            params1.height = DimensUtil.getScreenRealHeight(mContext) - DimensUtil.getBackButtonHight(mContext) - CommonUtil.getStatusBarHeight(mContext);
            params1.width = SHTApp.screenWidth;
            holder.root_view.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.root_view.getLayoutParams();
            params1.height = DimensUtil.getScreenRealHeight(mContext) - CommonUtil.getStatusBarHeight(mContext);
            params1.width = SHTApp.screenWidth;
            holder.root_view.setLayoutParams(params1);
        }

        final ZBHotLiveListModel videoInfo = datas.get(position);

        // The item's own stream URL; the live path always plays it and the on-demand path plays it
        // unless the replay URL is active.
        final String videoUrl = videoInfo.getPlay_url();
        // Chat messages for this page; it only gains an entry in the live path when the item is
        // playing, otherwise the chat list is bound empty.
        List<ChatModel> list = new ArrayList<>();

        // Bottom goods and record banners start hidden with any running animation cancelled, so a
        // recycled page does not carry them over.
        holder.re_bottom_goods.setVisibility(View.GONE);
        holder.re_bottom_goods.clearAnimation();
        holder.re_record.setVisibility(View.GONE);
        holder.re_record.clearAnimation();

        // The cover is shown until the player reports PLAY_EVT_PLAY_BEGIN, which hides it.
        holder.imgCover.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(videoInfo.getImg2())) {
            Glide.with(mContext).load(videoInfo.getImg2()).asBitmap().into((ImageView) holder.imgCover);
        }

        ImageLoader.getInstance().displayImage(videoInfo.getAvatar(), holder.avatar_top, SHTApp.options_cacheOnDisc_HeadImg);
        holder.tv_id_room.setText("ID:" + videoInfo.getLive_no());
        holder.tv_name.setText(videoInfo.getNickname());


        // Seekable mode wins when a replay URL is active or the item has status 3; status 1
        // without that falls to the live branch, and any other status starts no player at all.
        if ((!TextUtils.isEmpty(video_url) && isVideoPlaying) || videoInfo.getStatus() == 3) {
            //支持seek的video播放
            holder.currentDur.setText("00:00");
            holder.totalDur.setText("00:00");
            holder.progress.setProgress(0);
            holder.seekLayout.setVisibility(View.VISIBLE);

            // Loop, autoplay and full-fill render mode are set only at creation, so they stay the
            // same for every later bind.
            if (mTxVodePlayer == null) {
                mTxVodePlayer = new TXVodPlayer(mContext);
                mTxVodePlayer.setLoop(true);
                mTxVodePlayer.setAutoPlay(true);
                mTxVodePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }

            // Replaced on every bind, so progress and errors always update the page bound last;
            // the listener captures that page's holder.
            mTxVodePlayer.setVodListener(new ITXVodPlayListener() {
                @Override
                public void onPlayEvent(TXVodPlayer txVodePlayer, int event, Bundle bundle) {
                    switch (event) {
                        // Duration sets the seek bar maximum so bar positions and player.seek use
                        // the same units, treated as seconds by makeTimeString; zero values are
                        // skipped so the bar is not reset to zero on an early event.
                        case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: {
                            //播放进度
                            int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                            int duration = bundle.getInt("EVT_PLAY_DURATION");
                            if (duration > 0) {
                                holder.progress.setMax(duration);
                                holder.totalDur.setText(makeTimeString(duration));
                            }
                            if (progress > 0) {
                                holder.progress.setProgress(progress);
                                holder.currentDur.setText(makeTimeString(progress));
                            }
                            break;
                        }
                        case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                            //开始播放后隐藏封面图片
                            holder.imgCover.setVisibility(View.GONE);
                            break;
                        }
                        // Stops and restarts the same URL choice as the initial start, but with
                        // hardware decoding enabled.
                        case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL: {
                            //出错后用硬解重新播放
                            txVodePlayer.stopPlay(false);
                            txVodePlayer.enableHardwareDecode(true);
                            if (isVideoPlaying) {
                                txVodePlayer.startPlay(video_url);
                            } else {
                                txVodePlayer.startPlay(videoUrl);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public void onNetStatus(TXVodPlayer txVodePlayer, Bundle bundle) {
                }
            });

            // Moves the shared player's output into this page's video view before playback starts.
            mTxVodePlayer.setPlayerView(holder.mVideoPlayer);
            if (isVideoPlaying) {
                mTxVodePlayer.startPlay(video_url);
            } else {
                mTxVodePlayer.startPlay(videoUrl);
            }
            // Seeking happens only when the user lifts their finger, so dragging only moves the
            // thumb and does not seek repeatedly.
            holder.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTxVodePlayer.seek(seekBar.getProgress());
                }
            });

            // The replay layout hides the ended panel, the slide-to-clear overlay, room info,
            // coupon button and chat entry.
            holder.li_over.setVisibility(View.GONE);
            holder.clearView.setVisibility(View.GONE);
            holder.li_room.setVisibility(View.GONE);
            holder.imgYHQ.setVisibility(View.GONE);
            holder.re_live_chat.setVisibility(View.GONE);

            //显示返回直播控件
            if (isGoodsPlay) {
                holder.seekLayout.setVisibility(View.GONE);
                holder.rl_back_live.setVisibility(View.VISIBLE);
                holder.rl_goodsplay_hint.setVisibility(View.VISIBLE);
                //既然要显示：那么5秒之后必然要隐藏：
                holder.rl_goodsplay_hint.postDelayed(() -> holder.rl_goodsplay_hint.setVisibility(View.GONE), 5000);
            } else {
                holder.rl_back_live.setVisibility(View.GONE);
                holder.rl_goodsplay_hint.setVisibility(View.GONE);
            }
        } else if (videoInfo.getStatus() == 1) {
            //正在直播的Video播放
            TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
            // Lets the player adjust its buffer between 1 and 5 seconds.
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1);
            mPlayConfig.setMaxAutoAdjustCacheTime(5);
            if (mLivePlayer == null) {
                mLivePlayer = new TXLivePlayer(mContext);
                mLivePlayer.setConfig(mPlayConfig);
            }

            // Replaced on every bind; reconnect warnings and disconnect errors go to the host
            // listener, and the first play event hides the cover and countdown panel of this page.
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {

                    if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                        //隐藏封面图片
                        holder.imgCover.setVisibility(View.GONE);
                        holder.li_djs.setVisibility(View.GONE);
                    } else if (i == TXLiveConstants.PLAY_WARNING_RECONNECT) {
                        if (mOperateListener != null) {
                            mOperateListener.liveReconnect();
                        }
                    } else if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                        if (mOperateListener != null) {
                            mOperateListener.liveDiscount();
                        }
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
            mLivePlayer.setPlayerView(holder.mVideoPlayer);
            // Always plays the item's own URL as an RTMP live stream; the replay URL is not used
            // here.
            mLivePlayer.startPlay(videoUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);

            holder.li_over.setVisibility(View.GONE);
            holder.clearView.setVisibility(View.VISIBLE);
            holder.seekLayout.setVisibility(View.GONE);
            holder.li_room.setVisibility(View.VISIBLE);
            holder.re_live_chat.setVisibility(View.VISIBLE);
            holder.imgYHQ.setVisibility(View.VISIBLE);
            holder.rl_back_live.setVisibility(View.GONE);
            holder.rl_goodsplay_hint.setVisibility(View.GONE);

            // Admin viewers get no coupon, like button or floating hearts; this overrides the
            // coupon visibility set just above.
            if(videoInfo.isIs_admin()) {
                holder.imgYHQ.setVisibility(View.GONE);
                holder.imgLove.setVisibility(View.GONE);
                holder.flutteringLayout.setVisibility(View.GONE);
            }else {
                holder.imgYHQ.setVisibility(View.VISIBLE);
                holder.imgLove.setVisibility(View.VISIBLE);
                holder.flutteringLayout.setVisibility(View.VISIBLE);
            }
            //获取直播信息从从第几秒开始播放
            if(videoInfo.isPlaying()) {

                // Seek position comes from the item; a value of zero or less starts from the live
                // point without seeking.
                if (videoInfo.getSeek() > 0) {
                    mLivePlayer.seek((int) videoInfo.getSeek());
                }

                holder.flutteringLayout.startAnimation();
                //首条消息显示公告提示
                ChatModel jc = new ChatModel();
                String hint = SHTApp.getForeign("公告");
                // The label is coloured red over its own length, then the notice text appended
                // after it is coloured white from the label's end to the end of the builder.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(hint);
                builder.setSpan(new ForegroundColorSpan(Color.RED), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(SHTApp.getForeign("  郑重提示：购买直播推荐产品请确认您拍下的购买链接描述与实际商品一致，禁止线下交易，更不要相信其他交易交易方式，谨防上当受骗！"));
                builder.setSpan(new ForegroundColorSpan(Color.WHITE), hint.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                jc.setJOIN_MSG(builder);
                list.add(jc);
            }
        }

        // Tapping the video toggles pause only for status-3 items; the player exists then, because
        // that status always takes the on-demand path that creates it.
        holder.mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (videoInfo.getStatus() == 3) {
                    if (mTxVodePlayer.isPlaying()) {
                        mTxVodePlayer.pause();
                        holder.ivPlay.setVisibility(View.VISIBLE);
                    } else {
                        mTxVodePlayer.resume();
                        holder.ivPlay.setVisibility(View.GONE);
                    }
                }

            }
        });


        // Asks the host to show the input box for this page.
        holder.re_live_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.clickEditText(true, position);
                }
            }
        });

        holder.rl_back_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回直播
                if (mOperateListener != null) {
                    mOperateListener.backLive();
                }
            }
        });

        //展示清屏效果
        holder.clearView.setOnSlideListener(new ClearScreenLayout.OnSlideClearListener() {
            @Override
            public void onCleared() {

            }

            @Override
            public void onBeginSliding() {
                if (mOperateListener != null) {
                    mOperateListener.clickEditText(false, position);
                }
            }

            @Override
            public void onRestored() {

            }

        });

        // Follow value 1 means followed; any other value shows the follow button.
        if (videoInfo.getFollow() == 1) {
            holder.tv_guanzhu.setText(SHTApp.getForeign("已关注"));
            holder.tv_guanzhu.setBackground(mContext.getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
        } else {
            holder.tv_guanzhu.setText(SHTApp.getForeign("关注"));
            holder.tv_guanzhu.setBackground(mContext.getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
        }
        // The area is shown after a "|" separator; an empty area clears the text so a recycled
        // page shows none.
        if (!TextUtils.isEmpty(videoInfo.getArea())) {
            holder.tv_address.setText("|" + videoInfo.getArea());
        } else {
            holder.tv_address.setText("");
        }

        //点赞喜欢
        holder.imgLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The heart animation plays locally, then the host is told so it can report the
                // like.
                holder.flutteringLayout.addHeart();
                //给后台点击信息
                if (mOperateListener != null) {
                    mOperateListener.hitLove();
                }

            }
        });

        holder.re_bottom_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启底部商品详悄页面
                if (mOperateListener != null) {
                    mOperateListener.hitBottomGoods();
                }
            }
        });

        holder.re_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转自播记录
                if (mOperateListener != null) {
                    mOperateListener.hitRecode();
                }
            }
        });

        //分享页面打开
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOperateListener != null) {
                    mOperateListener.openSharePanel(position);
                }
            }
        });


        //举报、设置页面打开
        holder.imgThreePoint.setOnClickListener(new View.OnClickListener() {
            // Admins get the settings panel through the host; everyone else gets the report popup
            // anchored on this button.
            @Override
            public void onClick(View v) {
                if (videoInfo.isIs_admin()) {
                    if (mOperateListener != null) {
                        mOperateListener.openSettingPanel(position);
                    }
                } else {
                    showReportDialog(holder, position);
                }

            }
        });

        //商品页面打开
        holder.img_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.openGoodsPanel(position);
                }
            }
        });

        //优惠券页面打开
        holder.imgYHQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.openDiscoutPanel(position);
                }
            }
        });

        //关注主播
        holder.tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            // Passes the current follow value so the host can decide whether to follow or
            // unfollow.
            @Override
            public void onClick(View v) {

                if (mOperateListener != null) {
                    mOperateListener.focus(videoInfo.getFollow());
                }
            }
        });

        //进入主播个人页面
        holder.re_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.goAutherHome();
                }
            }
        });

        //直播开始时间提醒
        holder.tv_setup_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOperateListener != null) {
                    mOperateListener.liveNotice();
                }
            }
        });

        //回放
        holder.tv_over_huifang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.huiFang(position);
                }
            }
        });

        //回到首页
        holder.tv_over_gohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOperateListener != null) {
                    mOperateListener.goHome();
                }
            }
        });


        // A new chat adapter is built on every bind, so chat from a previously bound page never
        // shows here.
        final ChatListAdapter chatListAdapter = new ChatListAdapter(mContext, list);
        chatListAdapter.openLoadAnimation();
        chatListAdapter.setNotDoAnimationCount(2);
        chatListAdapter.openLoadAnimation(1);

        holder.lvLiveRoom.setAdapter(chatListAdapter);
    }

    /**
     * 拼接播放时间
     *
     * @param timeSeconds
     * @return
     */
    private String makeTimeString(int timeSeconds) {
        int min = timeSeconds / 60;
        int sec = timeSeconds % 60;
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * 展示举报Dialog
     *
     * @param holder
     * @param position
     */
    private void showReportDialog(ViewHolder holder, int position) {

        if (null ==myPop || !myPop.isShowing()) {
            View popView = LayoutInflater.from(mContext).inflate(R.layout.zb_popupwindow_report, null, false);
            TextView tv_name = popView.findViewById(R.id.tv_name);
            tv_name.setText(SHTApp.getForeign("举报"));

            tv_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses before forwarding so the popup is closed when the host opens its
                    // report screen.
                    myPop.dismiss();
                    if (mOperateListener != null) {
                        mOperateListener.report(position);
                    }
                }
            });

            //创建一个PopupWindow
            myPop = new PopupWindow(popView, DimensUtil.dp2px(mContext, 56), DimensUtil.dp2px(mContext, 56));
            myPop.setBackgroundDrawable(new ColorDrawable());
            myPop.setOutsideTouchable(true);
            myPop.setFocusable(true);
            popView.measure(0, 0);

        }
        // Positioning runs on every tap because the anchor can be on a different page each time.
        int[] location = new int[2];
        // 获取当前控件imageview在屏幕上的位置
        holder.imgThreePoint.getLocationOnScreen(location);
        // 控制弹出框在图片上方，并与图片水平居中对齐
        int diff = (DimensUtil.dp2px(mContext,56) - holder.imgThreePoint.getWidth()) / 2;


        if (!myPop.isShowing()) {
            // Places the popup above the icon: its set 56dp height plus another 60px above the
            // icon's top.
            myPop.showAtLocation(holder.imgThreePoint, Gravity.NO_GRAVITY, location[0] - diff, location[1] - myPop.getHeight() - 60);
        }

    }


    //获取真实列表数量
    @Override
    public int getItemCount() {
        // One page per model in the list passed to the constructor.
        return datas.size();
    }


    /**
     * Inner, non-static class so it can read mContext and mOperateListener; it finds every view
     * once and sets their fixed translated labels.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TXCloudVideoView mVideoPlayer;
        public View imgCover;
        public RelativeLayout root_view;
        public CountDownViewZB tv_djs;
        public ClearScreenLayout clearView;
        public LinearLayout li_djs,li_over, li_room;
        public TextView tv_djs_desc, tv_zb_title, tv_see, tv_id_room, tv_name,tv_backToLive,
                tv_address, tv_guanzhu,tv_over,tv_over_huifang,tv_over_gohome;
        public RoundImageView avatar_top;
        public ImageView imgShare, imgThreePoint, imgLove, imgYHQ,img_goods;
        public RoundedImageViewNew2 roundImg;
        public RecyclerView lvLiveRoom;
        public TextView tv_fly;
        public TextView tv_setup_notice;
        public TextView tv_id_desc;
        public TextView tv_chat_hint;
        public TextView tv_guankan;
        public RelativeLayout re_live_chat;
        public RelativeLayout re_bottom_goods,re_main,re_record,seekLayout;
        public TextView tv_bt_goodname, tv_bt_goodprice,tv_goods_count,tv_record_price;
        public ImageView imgRecord;
        public View re_tx;
        public TextView tv_finish_notice,tv_record_no,tv_record_talking;
        public RelativeLayout rl_input,rl_back_live,rl_goodsplay_hint;
        public TextView tv_zan;
        public LinearLayout li_action_view;
        public FlutteringLayout flutteringLayout;
        public SeekBar progress;
        public TextView totalDur;
        public TextView currentDur;
        public ImageView ivPlay;
        public ViewHolder(View itemView) {
            super(itemView);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            seekLayout = itemView.findViewById(R.id.layout_bottom);
            progress = itemView.findViewById(R.id.progress);
            // On down and move, stops the parent from intercepting, so dragging the bar does not
            // scroll the page list; returning false still lets the SeekBar handle the touch
            // itself.
            progress.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }

                return false;
            });

            currentDur = itemView.findViewById(R.id.current);
            totalDur = itemView.findViewById(R.id.total);
            imgCover = itemView.findViewById(R.id.imgCover);
            tv_record_price = itemView.findViewById(R.id.tv_record_price);
            root_view = itemView.findViewById(R.id.root_view);
            re_record = itemView.findViewById(R.id.re_record);
            rl_back_live = itemView.findViewById(R.id.rl_back_live);
            rl_goodsplay_hint = itemView.findViewById(R.id.rl_goodsplay_hint);
            imgRecord = itemView.findViewById(R.id.imgRecord);
            tv_record_no = itemView.findViewById(R.id.tv_record_no);
            tv_record_talking = itemView.findViewById(R.id.tv_record_talking);
            mVideoPlayer = itemView.findViewById(R.id.detail_player);
            re_main = itemView.findViewById(R.id.re_main);
            // Provisional size set at creation; onBindViewHolder sets the height again on every
            // bind.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) root_view.getLayoutParams();
            params1.height = SHTApp.screenHeight + DimensUtil.getBackButtonHight(mContext) - CommonUtil.getStatusBarHeight(mContext);
            params1.width = SHTApp.screenWidth;
            root_view.setLayoutParams(params1);
            clearView = itemView.findViewById(R.id.clearView);
            // The clear-screen overlay is slid in one direction only, toward the right.
            clearView.setSlideDirection(SlideDirection.RIGHT);
            re_live_chat = itemView.findViewById(R.id.re_live_chat);
            img_goods = itemView.findViewById(R.id.img_goods);
            li_action_view = itemView.findViewById(R.id.li_action_view);
            imgLove = itemView.findViewById(R.id.imgLove);
            flutteringLayout = itemView.findViewById(R.id.flutteringLayout);
            lvLiveRoom = itemView.findViewById(R.id.lv_live_room);
            lvLiveRoom.setLayoutManager(new MyLinearLayoutManager(mContext,RecyclerView.VERTICAL, false));
            lvLiveRoom.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(mContext, 5)));
            // Like the seek bar, keeps the parent from intercepting while the chat list is
            // touched, and also tells the host to enable refresh on touch and disable it on
            // release.
            lvLiveRoom.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE: {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (mOperateListener != null) {
                                mOperateListener.setEnableRefresh(true);
                            }
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (mOperateListener != null) {
                                mOperateListener.setEnableRefresh(false);
                            }
                            break;
                        }
                    }

                    return false;
                }
            });
            tv_fly = itemView.findViewById(R.id.tv_fly);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgThreePoint = itemView.findViewById(R.id.imgThreePoint);
            imgYHQ = itemView.findViewById(R.id.imgYHQ);
            avatar_top = itemView.findViewById(R.id.avatar_top);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id_desc = itemView.findViewById(R.id.tv_id_desc);
            tv_id_desc.setText(SHTApp.getForeign("直播ID"));
            tv_id_room = itemView.findViewById(R.id.tv_id_room);
            tv_guankan = itemView.findViewById(R.id.tv_guankan);
            tv_guankan.setText(SHTApp.getForeign("观看"));
            tv_see = itemView.findViewById(R.id.tv_see);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_guanzhu = itemView.findViewById(R.id.tv_guanzhu);
            tv_zb_title = itemView.findViewById(R.id.tv_zb_title);
            tv_djs = itemView.findViewById(R.id.tv_djs);
            // Colour 0 and padding 10, 2, 10, 2 style the countdown view's digit boxes.
            tv_djs.setTextViewBgColor(0);
            tv_djs.setTextViewPadding(10, 2, 10, 2);
            tv_djs_desc = itemView.findViewById(R.id.tv_djs_desc);
            tv_djs_desc.setText(SHTApp.getForeign("开播倒计时"));
            tv_setup_notice = itemView.findViewById(R.id.tv_setup_notice);
            tv_setup_notice.setText(SHTApp.getForeign("设置开播提醒"));
            li_djs = itemView.findViewById(R.id.li_djs);
            li_over = itemView.findViewById(R.id.li_over);
            li_room = itemView.findViewById(R.id.li_room);
            tv_chat_hint = itemView.findViewById(R.id.tv_chat_hint);
            // The chat hint text comes from a string resource and is then passed through the same
            // translation lookup as the literal labels.
            tv_chat_hint.setText(SHTApp.getForeign(mContext.getResources().getString(R.string.watch_talk)));
            tv_backToLive = itemView.findViewById(R.id.tv_backToLive);
            tv_backToLive.setText(SHTApp.getForeign("回到直播中"));

            tv_over = itemView.findViewById(R.id.tv_over);
            tv_over.setText(SHTApp.getForeign("本场直播已结束"));
            tv_over_huifang = itemView.findViewById(R.id.tv_over_huifang);
            tv_over_huifang.setText(SHTApp.getForeign("看回放"));
            tv_over_gohome = itemView.findViewById(R.id.tv_over_gohome);
            tv_over_gohome.setText(SHTApp.getForeign("去首页"));
            roundImg = itemView.findViewById(R.id.roundImg);
            re_bottom_goods = itemView.findViewById(R.id.re_bottom_goods);
            tv_bt_goodname = itemView.findViewById(R.id.tv_bt_goodname);
            tv_bt_goodprice = itemView.findViewById(R.id.tv_bt_goodprice);
            tv_goods_count = itemView.findViewById(R.id.tv_goods_count);
            re_tx = itemView.findViewById(R.id.re_tx);
            tv_zan = itemView.findViewById(R.id.tv_zan);
            rl_input = itemView.findViewById(R.id.rl_input);
            tv_finish_notice = itemView.findViewById(R.id.tv_finish_notice);
            tv_finish_notice.setText(SHTApp.getForeign("\u76f4\u64ad\u5df2\u7ed3\u675f\uff0c\u60a8\u53ef\u56de\u9996\u9875\u67e5\u770b\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e\u5185\u5bb9"));
        }
    }

    /**
     * Pauses whichever players exist and shows the play icon on the holder last created, not
     * necessarily the page in view.
     */
    public void onPause() {
        if (mTxVodePlayer != null) {
            mTxVodePlayer.pause();
            holder.ivPlay.setVisibility(View.VISIBLE);
        }
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    /**
     * Resumes both players if created and hides the play icon on that same holder.
     */
    public void onResume() {
        if (mTxVodePlayer != null) {
            mTxVodePlayer.resume();
            holder.ivPlay.setVisibility(View.GONE);
        }
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    /**
     * The flag is passed unchanged to both players' stopPlay; the players are not released, so
     * later binds reuse them.
     */
    public void stopPlay(boolean isNeed) {
        if (mTxVodePlayer != null) {
            mTxVodePlayer.stopPlay(isNeed);
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(isNeed);
        }
    }


    public VideoOperateListener getmOperateListener() {
        return mOperateListener;
    }

    public void setmOperateListener(VideoOperateListener mOperateListener) {
        this.mOperateListener = mOperateListener;
    }

    /**
     * Read back by the host; changing it only affects pages bound afterwards.
     */
    public boolean isKeyVisible() {
        return isKeyVisible;
    }

    public void setKeyVisible(boolean keyVisible) {
        isKeyVisible = keyVisible;
    }

    //视频相关操作回调
    public interface VideoOperateListener {
        /**
         * True from the chat entry to open input, false when a clear-screen slide begins; position
         * is the bound page.
         */
        void clickEditText(boolean isShowInput, int position);

        void goAutherHome();

        void hitLove();

        void hitBottomGoods();

        void hitRecode();

        void openSharePanel(int position);

        void openSettingPanel(int position);

        void openGoodsPanel(int position);

        void openDiscoutPanel(int position);

        /**
         * Receives the item's current follow value, where 1 means already followed.
         */
        void focus(int isFocus);

        /**
         * Called with true while the chat list is touched and false on release.
         */
        void setEnableRefresh(boolean isFocus);

        void report(int position);

        /**
         * Fired on the live player's reconnect warning.
         */
        void liveReconnect();

        /**
         * Fired when the live player reports a network disconnect error.
         */
        void liveDiscount();

        void liveNotice();

        /**
         * Fired by the return-to-live control, which is shown only in the on-demand path when
         * isGoodsPlay is true.
         */
        void backLive();

        void huiFang(int position);

        void goHome();
    }

}
