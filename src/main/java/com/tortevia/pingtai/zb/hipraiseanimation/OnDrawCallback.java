/*
 * Single notification method called when a drawing has finished.
 */
package com.tortevia.pingtai.zb.hipraiseanimation;

/**
 * description: 动画结束回调
 */
public interface OnDrawCallback {

    void onFinish();
}
