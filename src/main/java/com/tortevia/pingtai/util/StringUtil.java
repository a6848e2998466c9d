package com.tortevia.pingtai.util;

public class StringUtil {
    /**
     * 从短信字符串中获得验证码
     */
    public static String getVF(String smsBody) {
        // Only the first four digits are kept, and fewer than four gives "". For example, "code
        // 12a3456" gives digits "123456" and returns "1234".
        String vF = getNumberFromString(smsBody);
        if (vF != null && vF.length() >= 4) {
            return vF.substring(0, 4);
        }
        return "";
    }

    /**
     * 从字符串中截取数字,然后重新组成字符串
     */
    public static String getNumberFromString(String oriStr) {
        String tempStr = "";
        if (oriStr == null || "".equals(oriStr.trim())) {
            return tempStr;
        }
        oriStr = oriStr.trim();

        for (int i = 0; i < oriStr.length(); i++) {
            // Only ASCII '0' to '9' count; all other characters, including full-width digits, are
            // dropped.
            if (oriStr.charAt(i) >= 48 && oriStr.charAt(i) <= 57) {
                tempStr += oriStr.charAt(i);
            }
        }
        return tempStr;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String s) {
        return (s == null || s.equals(""));
    }
}
