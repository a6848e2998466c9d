package com.tortevia.pingtai.zb.hipraiseanimation.base;

/**
 * description: 点赞对象，生成一个可绘制的点赞动画
 */
public interface IPraise {

    IDrawable toDrawable();
}
