package com.tortevia.pingtai.userdefineview;

import android.content.Context;

/**
 * The same rounded-corner transformation as util.GlideRoundTransform, under the name the view
 * classes import.
 */
public class GlideRoundTransform extends com.tortevia.pingtai.util.GlideRoundTransform {

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
