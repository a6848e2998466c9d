package com.tortevia.pingtai.zb.hipraiseanimation;

import java.util.Random;

/**
 * description: 点赞动画工具
 */
public class Utils {

    private static final Random RANDOM = new Random();

    /** A random whole number between the two bounds, both included, in either order. */
    public static int rondomRange(int max, int min) {
        int lo = Math.min(max, min);
        int hi = Math.max(max, min);
        return lo + RANDOM.nextInt(hi - lo + 1);
    }
}
