/*
 * Video player view built on the library's standard player that swaps in its own layout, keeps a
 * cover image over the video and shows only a reduced set of controls. The cover is loaded with
 * Glide at screen size and hidden directly once the surface updates or the seek bar sits at 3 to
 * 7. Every setViewShowState request that would hide the cover is dropped, so the changeUiTo
 * methods can only show it. Each state passed to setStateAndUi goes on to the ControllerCallBack,
 * and single taps go to the SingleClickListener. Pausing plays a short bounce on the start button,
 * and private helpers build a floating icon animation from small ObjectAnimator factories.
 */
package com.tortevia.pingtai.zb.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.model.VideoInfoModel;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.Random;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.LineLoadingView;

/**
 * Acts as both the inline player and, through startWindowFullscreen and showSmallVideo, the class
 * that the casts expect for the fullscreen and small-window copies.
 */
public class FullScreenLayoutVideo extends StandardGSYVideoPlayer {

    ImageView mCoverImage;
    /**
     * Together with mDefaultRes, this is kept so startWindowFullscreen can repeat the last
     * loadCoverImage call on the fullscreen copy.
     */
    String mCoverOriginUrl;
    int mDefaultRes;
    /**
     * Read only in loadCoverImage, where height over width is compared with the screen ratio;
     * nothing in this class assigns either value.
     */
    float mVideoWidth;
    float mVideoHeight;

    private int mprogress = 0;
    private int position = -1;

    private VideoInfoModel videoInfo;


    /**
     * Looked up in init from the layout that getLayoutId names.
     */
    public  LinearLayout ll_shadow;
    /**
     * Screen width and height in pixels, refreshed on each loadCoverImage call and used as the
     * Glide target size.
     */
    int width;
    int height;
    private int mPlayNum;
    String from;

    /**
     * Receives every state passed to setStateAndUi; stays null until setCallBack is called.
     */
    private ControllerCallBack callBack;

    private long startlookTime = 0;

    public FullScreenLayoutVideo(Context context) {
        super(context);
    }

    public FullScreenLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FullScreenLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Runs before the lookups below, which search the view tree the parent builds from
        // getLayoutId.
        super.init(context);
        mCoverImage = findViewById(com.tortevia.pingtai.R.id.thumbImage);
        ll_shadow = findViewById(com.tortevia.pingtai.R.id.ll_shadow);
        // show the cover while idle, in the normal state or in state 7
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0
                        || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must define the thumbImage and ll_shadow ids, or the fields set in init are
        // null.
        return com.tortevia.pingtai.R.layout.zb_video_layout_full;
    }

    /**
     * A non-null model makes onPrepared call playFilm; the position is stored only.
     */
    public void setTranData(VideoInfoModel videoInfoModel, int mposition) {
        this.videoInfo = videoInfoModel;
        this.position = mposition;
    }



    /**
     * The resource id is stored for the fullscreen copy but is not passed to Glide here. Example:
     * on a 1080x1920 screen the left side is 1920/1080*0.8, about 1.42, and a 720x1280 video gives
     * 1.78, so the first branch runs. The screen ratio is float math, so a zero width gives
     * infinity, not an exception; if both video sizes are 0 the right side is NaN, the comparison
     * is false and the else branch runs.
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        width = DimensUtil.getInsatance().getwidthPixels(mContext);
        height = DimensUtil.getInsatance().getheightPixels(mContext);
        if ((float) ((float) height / width * 0.8) <= mVideoHeight / mVideoWidth) {
            // RESULT caches the image as resized to the override size rather than the source file.
            Glide.with(mContext).load(mCoverOriginUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).override(width, height).into(mCoverImage);
        } else {
            Glide.with(mContext).load(mCoverOriginUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).override(width, height).into(mCoverImage);
        }
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Only positions 3 through 7 hide the cover, and a jump straight past that range leaves it
        // as it was. setVisibility is called directly because setViewShowState would drop this
        // request.
        if (progress > 2 && progress < 8) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
        // A missing tag throws NullPointerException and a non-numeric one NumberFormatException;
        // both are caught and printed, so seek completion still finishes.
        try {
            int position = Integer.valueOf(getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setProgressAndTime(int i, int i1, int i2, int i3) {
        super.setProgressAndTime(i, i1, i2, i3);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast holds only if the parent builds the fullscreen player as this class. The copy
        // gets the URL and resource from the last loadCoverImage call, so both are null if it was
        // never called.
        FullScreenLayoutVideo fullScreenLayoutVideo = (FullScreenLayoutVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        fullScreenLayoutVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return fullScreenLayoutVideo;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        FullScreenLayoutVideo sampleCoverVideo = (FullScreenLayoutVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The copy's start button is hidden, then the field is nulled. After that,
        // updateStartImage's instanceof check is false and setViewShowState receives null for that
        // slot.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Once frames reach the surface the cover is hidden directly, bypassing the
        // setViewShowState guard.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // the cover may only be shown here, never hidden
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            // For this reason the INVISIBLE requests for the cover in the changeUiTo methods have
            // no effect.
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * Called after the parent's own single-tap handling; may stay null.
     */
    private SingleClickListener mSingleClickListener;

    @Override
    public void touchSingleUp() {
        super.touchSingleUp();
        if (mSingleClickListener != null) {
            mSingleClickListener.singleClick();
        }
    }

    @Override
    protected void longPressEvent() {
        super.longPressEvent();

    }

    /**
     * super is never reached, so the long click is reported as handled and no long-click listener
     * set on this view is invoked.
     */
    @Override
    public boolean performLongClick() {
        return true;
    }

    @Override
    protected void hideAllWidget() {
        // Only the top container is hidden; the start button, loading bar and lock keep whatever
        // state they had.
        setViewShowState(mTopContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // The lock button shows only when the player is fullscreen and locking is enabled;
        // otherwise it is GONE, not just invisible.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        // Runs after the icon update and lets the parent refresh the paused cover frame.
        updatePauseCover();
    }

    @Override
    protected void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mTopContainer, VISIBLE);
        // The bar is set GONE, yet its animation below is still started. The ENDownloadView starts
        // only when getCurrentState returns 0, so a running one is not restarted.
        setViewShowState(mLoadingProgressBar, GONE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // The normal and completed states are where the cover comes back, since only VISIBLE
        // requests pass the guard.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).reset();
        }
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        // playFilm does nothing in this class, so this call only matters for an override.
        if (videoInfo != null) {
            playFilm();
        }
    }

    public void playFilm() {
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        Log.i("video==", "onVideoResume");
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        Log.i("video==", "onVideoPause");

        // Both axes shrink from 1.5 to normal size over 100 ms, linearly, and run together to give
        // the start button a brief pop on every pause.
        ObjectAnimator animYs = ObjectAnimator.ofFloat(mStartButton, "scaleY", 1.5f, 1);
        animYs.setDuration(100);
        animYs.setInterpolator(new LinearInterpolator());

        ObjectAnimator animXs = ObjectAnimator.ofFloat(mStartButton, "scaleX", 1.5f, 1);
        animXs.setDuration(100);
        animXs.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();


        animatorSet.playTogether(animYs, animXs);

        animatorSet.start();
    }

    /**
     * Calls the parent directly and skips the log and the bounce; the flag is not read.
     */
    public  void onVideoPause(boolean getPlayTime) {
        super.onVideoPause();
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Log.i("play===", "startAfterPrepared");
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, GONE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        // Same loading-bar handling as the preparing state, so buffering looks like preparing.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        if (mLoadingProgressBar instanceof LineLoadingView) {
            ((LineLoadingView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void startPrepare() {
        super.startPrepare();
        Log.i("play===", "startPrepare");
    }

    /**
     * Set back to true when the floating icon animation ends.
     */
    private boolean isDoubleHit = true;


    private long[] mHits = new long[2];
    long longStart = 0;

    @Override
    public void setLooping(boolean state) {
        super.setLooping(state);
    }

    @Override
    public void setStateAndUi(int state) {
        // The parent updates the UI first, then the callback gets the same raw state value.
        super.setStateAndUi(state);
        if (callBack != null) {
            callBack.playAndPause(state);
        }
    }

    public void setCallBack(ControllerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();

    }

    public void setmSingleClickListener(SingleClickListener mSingleClickListener) {
        this.mSingleClickListener = mSingleClickListener;
    }



    @Override
    protected void updateStartImage() {
        // Does nothing when the start button is null or not an ImageView. Any state other than the
        // two below keeps the current icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // 2: playing, 5: paused
            if (mCurrentState == 2) {
                imageView.setImageResource(com.tortevia.pingtai.R.mipmap.ic_pause_press);
            } else if (mCurrentState == 5) {
                imageView.setImageResource(com.tortevia.pingtai.R.mipmap.ic_play_normal);
            }
        }
    }


    /**
     * Rotation angles in degrees. addDiggerAnim draws its index from nextInt(4), so it picks from
     * the first four entries.
     */
    private float[] num = {-30, -20, 0, 20, 30};

    /**
     * Places a 300x300 icon so its bottom centre sits at the touch point. For example, a touch at
     * (500, 800) gives a left margin of 350 and a top margin of 500.
     */
    private void addDiggerAnim(MotionEvent e) {
        final ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(300, 300);
        layoutParams.leftMargin = (int) e.getX() - 150;
        layoutParams.topMargin = (int) e.getY() - 300;
        imageView.setImageDrawable(getResources().getDrawable(com.tortevia.pingtai.R.mipmap.zb_icon_home_like));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);


        AnimatorSet set = new AnimatorSet();
        // All animators start together and stagger by delay. From 0 to 100 ms the icon shrinks
        // from 2x to 0.9x and fades in, and from 150 to 200 ms it settles at 1x. From 400 ms it
        // rises 600 px over 800 ms, fades out over 300 ms and grows to 3x over 700 ms. The
        // rotation has zero duration, so it jumps straight to the chosen angle.
        set.play(scale(imageView, "scaleX", 2, 0.9f, 100, 0))
                .with(scale(imageView, "scaleY", 2, 0.9f, 100, 0))
                .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length - 1)]))
                .with(alpha(imageView, 0, 1, 100, 0))
                .with(scale(imageView, "scaleX", 0.9f, 1, 50, 150))
                .with(scale(imageView, "scaleY", 0.9f, 1, 50, 150))
                .with(translationY(imageView, 0, -600, 800, 400))
                .with(alpha(imageView, 1f, 0f, 300, 400))
                .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));
        set.start();
        // At the end the icon is removed without a layout request and the flag is reset.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(imageView);
                isDoubleHit = true;
            }
        });
    }

    /**
     * Like the other factories below, this builds a linear ObjectAnimator on the named float
     * property with the given duration and start delay.
     */
    private ObjectAnimator scale(View view, String propertyName, float start, float end, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, propertyName, start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    private ObjectAnimator translationX(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "translationX", start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    private ObjectAnimator translationY(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "translationY", start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    private ObjectAnimator alpha(View view, float start, float end, long duration, long startDelay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", start, end);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(startDelay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * Identity interpolation is linear. Given a single value, ObjectAnimator starts from the
     * property's current value.
     */
    private ObjectAnimator rotation(View view, long duration, long startDleay, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(startDleay);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return rotation;
    }

    public interface SingleClickListener {
        void singleClick();
    }

    /**
     * playAndPause receives each state that setStateAndUi passes on.
     */
    public interface ControllerCallBack {
        void onDigger(String id);

        void playAndPause(int state);
    }
}
