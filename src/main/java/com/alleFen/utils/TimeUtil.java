/*
 * Formats a count of seconds as days, hours, minutes and seconds, passing each unit label through
 * SHTApp.getForeign.
 */
package com.alleFen.utils;

import com.tortevia.pingtai.SHTApp;

public class TimeUtil {
    /**
     * 时间转换
     *
     * @param allTime 秒数
     * @return 格式化后的时长
     */
    public static String getDuration(int allTime) {


        int day = allTime / (24 * 60 * 60);
        int hour = (allTime % (24 * 60 * 60)) / 3600;
        int min = (allTime % 3600) / 60;
        int sec = allTime % 60;
        // Only leading zero units are dropped: 90061 gives 1 day 1 hour 1 minute 1 second, while
        // 3601 still shows 0 minutes.
        if (day != 0) {
            return day + SHTApp.getForeign("天")  + hour +SHTApp.getForeign("小时")+ min +SHTApp.getForeign("分钟") +sec +SHTApp.getForeign("秒");
        } else if (hour != 0) {
            return hour +SHTApp.getForeign("小时")+ min +SHTApp.getForeign("分钟") +sec +SHTApp.getForeign("秒") ;
        } else if (min != 0) {
            return min +SHTApp.getForeign("分钟") +sec +SHTApp.getForeign("秒");
        }

        return sec +SHTApp.getForeign("秒");
    }
}
