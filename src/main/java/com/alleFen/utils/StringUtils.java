/*
 * Builds a two-part styled string in which before takes beforeColor and beforeSize and after takes
 * afterColor and afterSize, with sizes in dp.
 */
package com.alleFen.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    public static SpannableString getString(String before, String after, int beforeSize, int beforeColor, int afterSize, int afterColor){
        String str = before+after;
        SpannableString ss = new SpannableString(str);
        // Spans split at before.length(), so for "12"+"km" the first pair covers 0–2 and the
        // second 2–4. A beforeColor of 0 leaves the first part's color alone, while afterColor is
        // applied even when 0. Any exception is swallowed, and the text keeps whatever spans were
        // set before it.
        try{
            //设置字体颜色
            if(beforeColor!= 0 ){
                ss.setSpan(new ForegroundColorSpan(beforeColor), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //设置字体大小(单位dp)
            ss.setSpan(new AbsoluteSizeSpan(beforeSize, true), 0, before.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(afterColor), before.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(afterSize, true), before.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){}
        return ss;
    }
}
