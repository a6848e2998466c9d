package com.tortevia.pingtai.interfaces;

/**
 * The two checks are independent, so one direction can be allowed while the other stays off.
 */
public interface Pullable {

    /**
     * 判断是否可以下拉，如果不需要下拉功能可以直接 return false
     *
     */

    boolean canPullDown();

    /**
     *
     * 判断是否可以上拉，如果不需要上拉功能可以直接 return false
     *
     *
     */

    boolean canPullUp();
}
