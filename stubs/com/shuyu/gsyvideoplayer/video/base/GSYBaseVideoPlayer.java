// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: only the members this app and the stand-in call or override.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Full-screen and small-window play: a copy of this player (same class, made with its (Context, Boolean)
 * constructor) is laid over the activity's content and takes the shared player and the state; leaving it
 * hands both back.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    private static final int FULLSCREEN_ID = android.view.View.generateViewId();
    private static final int SMALL_ID = android.view.View.generateViewId();

    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected GSYBaseVideoPlayer mOriginPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GSYBaseVideoPlayer newPlayer(Context context) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            try {
                return getClass().getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("player class needs a (Context, Boolean) or (Context) constructor", e2);
            }
        }
    }

    private void copyInto(GSYBaseVideoPlayer to) {
        to.mOriginPlayer = this;
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mMapHeadData = mMapHeadData;
        to.mLooping = mLooping;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mHadPrepared = mHadPrepared;
        to.mCurrentPosition = mCurrentPosition;
        to.mNeedLockFull = mNeedLockFull;
        to.mIsTouchWiget = mIsTouchWiget;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(mTitle);
        }
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(to);
            to.addTextureView();
        }
        to.setStateAndUi(mCurrentState);
    }

    /** The copy hands the shared player and its state back to this player. */
    private void takeBackFrom(GSYBaseVideoPlayer copy) {
        mCurrentPosition = copy.mCurrentPosition;
        mHadPrepared = copy.mHadPrepared;
        if (copy.isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(this);
            addTextureView();
        }
        setStateAndUi(copy.mCurrentState);
    }

    /** Shows the video over the whole screen in a new player, which is returned. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer full = newPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.mIfCurrentIsFullscreen = true;
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        copyInto(full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves full screen (when this is the full-screen copy); true when it did. */
    public boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full = content.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        full.quitWindow();
        return true;
    }

    /** Shows the video in a small window of the given size at the bottom right, in a new player. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup old = content.findViewById(SMALL_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer small = newPlayer(activity);
        small.setId(SMALL_ID);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END);
        content.addView(small, lp);
        copyInto(small);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        }
        return small;
    }

    /** Closes the small window and plays here again. */
    public void hideSmallVideo() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer small = content.findViewById(SMALL_ID);
        if (small != null) {
            small.quitWindow();
        }
    }

    /** Removes this copy from the screen and hands everything back to the player it was made from. */
    protected void quitWindow() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        GSYBaseVideoPlayer origin = mOriginPlayer;
        if (origin == null) {
            return;
        }
        if (getId() == FULLSCREEN_ID) {
            CommonUtil.showSupportActionBar(getContext(), origin.mActionBar, origin.mStatusBar);
        }
        origin.takeBackFrom(this);
        if (mVideoAllCallBack != null) {
            if (getId() == FULLSCREEN_ID) {
                mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, origin);
            } else {
                mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, origin);
            }
        }
    }

    @Override
    protected void onClickFullscreen() {
        if (mOriginPlayer != null) {
            quitWindow();
        } else {
            startWindowFullscreen(getContext(), false, true);
        }
    }

    @Override
    protected void onClickBack() {
        if (mOriginPlayer != null) {
            quitWindow();
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    /** Whether full screen should follow the video's own shape (kept; full screen here fills the screen). */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }
}
