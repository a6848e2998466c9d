package com.tortevia.pingtai.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.service.DownloadPicIntentService;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Shared helpers: exact money arithmetic, number/date formatting, dp conversion, drawables,
 * device checks and a few cart rules.
 */
public class Utils {

    private static final Random RANDOM = new Random();

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public void Toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void ChangeBackgroundResources(View view, int drawableRes) {
        if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }

    // ---- numbers and money

    /** A number as text without a useless ".0": 12.0 -> "12", 12.50 -> "12.5". */
    public static String doubleTrans(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        BigDecimal value = new BigDecimal(Double.toString(d)).stripTrailingZeros();
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    public static double stringToDouble(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int stringToInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return (int) stringToDouble(s);
        }
    }

    public static double sum(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static float subNew(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b to ten decimals; 0 when b is 0. */
    public static double divide(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), 10, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- dates (milliseconds)

    public static String changeToTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String changeToTimeYMDHm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String changeToTimeYMDHms(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    // ---- views and drawables

    public static int dip2px(float dp) {
        float density = SHTApp.applicationContext != null
                ? SHTApp.applicationContext.getResources().getDisplayMetrics().density : 1f;
        return (int) (dp * density + 0.5f);
    }

    /** A rounded rectangle: filled with color, or only outlined with strokeWidth px. */
    public static Drawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (isFill) {
            drawable.setColor(color);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
        }
        return drawable;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return dip2px(25);
    }

    /** How far the merchant page header collapses, in px. */
    public static int getMerchant_offset(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.merchant_offset);
    }

    /** The bitmap scaled down so that its longer side is at most maxSize px. */
    public static Bitmap createBitmapThumbnailNew(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize || longer == 0) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** A random, bright but not garish colour. */
    public static int generateBeautifulColor() {
        float hue = RANDOM.nextInt(360);
        return Color.HSVToColor(new float[]{hue, 0.5f + RANDOM.nextFloat() * 0.2f, 0.8f + RANDOM.nextFloat() * 0.15f});
    }

    // ---- checks

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNo(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    /** Whether location (GPS or network) is switched on. */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the cart of a store holds goods of its required category (or needs none).
     */
    public static boolean checkRequestSortId(String sortId, String storeId) {
        if (TextUtils.isEmpty(sortId) || storeId == null) {
            return true;
        }
        ServiceFatherGoodsModel model = SHTApp.isSubPackage && SHTApp.listMap != null
                ? SHTApp.listMap.get(SHTApp.listMapChooseIndex)
                : SHTApp.serviceGoodsModelMap.get(storeId);
        return checkRequestSortId(sortId, model);
    }

    public static boolean checkRequestSortId(String sortId, ServiceFatherGoodsModel model) {
        if (TextUtils.isEmpty(sortId)) {
            return true;
        }
        if (model == null || model.getGoods_list() == null) {
            return false;
        }
        for (ServiceGoodsModel goods : model.getGoods_list()) {
            if (goods != null && goods.getNum() > 0 && sortId.equals(goods.getSort_id())) {
                return true;
            }
        }
        return false;
    }

    // ---- urls

    /** The page that publishes a shared item to the "found" (discover) feed. */
    public static String getFoundUrl(int shareType, String linkId) {
        return UrlUtil.ROOT_URL + "/wap.php?g=Wap&c=Found&a=publish&type=" + shareType + "&link_id=" + linkId;
    }

    /**
     * A "/packapp/name/path" page whose web package DownloadPicIntentService has unpacked is
     * loaded from the local copy; any other url is returned unchanged.
     */
    public static String getCacheWebViewUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("/packapp/");
        if (index < 0) {
            return url;
        }
        String path = url.substring(index + "/packapp/".length());
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q);
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        if (path.isEmpty()) {
            return url;
        }
        File local = new File(Environment.getExternalStorageDirectory() + "/"
                + DownloadPicIntentService.downloadDirWebViewCache + "/" + path);
        if (local.isDirectory()) {
            local = new File(local, "index.html");
        }
        if (local.isFile()) {
            return "file://" + local.getAbsolutePath() + query;
        }
        return url;
    }

    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, SHTApp.getForeign("复制成功"), Toast.LENGTH_SHORT).show();
    }
}
