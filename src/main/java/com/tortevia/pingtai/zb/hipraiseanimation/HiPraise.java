/*
 * Holds the settings for one praise icon's animation: bitmap, scale, alpha, duration, start delay
 * and the time before fading. toDrawable hands these settings to a new PraiseDrawable with a
 * control ratio of 0.45. Each instance gets its own random duration and fade time.
 */
package com.tortevia.pingtai.zb.hipraiseanimation;

import android.graphics.Bitmap;

import com.tortevia.pingtai.zb.hipraiseanimation.base.IDrawable;
import com.tortevia.pingtai.zb.hipraiseanimation.base.IPraise;

import java.util.Random;

/**
 * description: 点赞基本信息对象
 */
public class HiPraise implements IPraise {

    /* 图标缩放程度 */
    public float scale = 1;
    /* 图标透明程度 */
    public float alpha = 1;

    /* 动画持续时长 */
    public long duration;
    /* 延迟时长 */
    public long startDelay;
    /* 延迟半透时长 */
    public long delayAplhaTime;
    /* 图片对象 */
    protected Bitmap bitmap;


    public HiPraise(Bitmap b) {
        bitmap = b;
        duration = (long) Utils.rondomRange(2500, 2000);
        // nextInt(duration) gives 0 to duration-1; taken modulo duration-499 and then raised by
        // 500, this lands in 500 to duration. For example, 2200 gives a value from 500 to 2200.
        // nextInt needs a positive duration.
        delayAplhaTime = new Random().nextInt(((int) duration)) % (duration - 500 + 1) + 500;
    }

    @Override
    public IDrawable toDrawable() {
        return new PraiseDrawable(bitmap, scale, alpha, duration, startDelay, delayAplhaTime, 0.45f);
    }

}
