package com.tortevia.pingtai.shop;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.SHTApp;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.robolectric.Shadows;

/** The shop screens' tests: the app state that LauncherActivity sets before any of them opens. */
public abstract class ShopTest extends AppTest {

    @Before
    public void startedByLauncher() {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.area_name = "杭州市";
        DisplayMetrics metrics = ApplicationProvider.getApplicationContext().getResources().getDisplayMetrics();
        SHTApp.screenWidth = metrics.widthPixels;
        SHTApp.screenHeight = metrics.heightPixels;
        SHTApp.ticket = null;
        SHTApp.kdList.clear();
        SHTApp.storeGoodsCount.clear();
        SHTApp.LatKD = 0;
        SHTApp.LogKD = 0;
        SHTApp.now_shop_city = null;
        // DBOpenHelper opens its database at the device's absolute path; on a device the app's data folder is there.
        new java.io.File("/data/data/com.tortevia.pingtai/databases").mkdirs();
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The row the list shows for one position, made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row whose shown text holds the text. */
    protected static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shownText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view a user taps to pick the text: the innermost clickable view showing just that text. */
    protected static View viewShowing(View root, String text) {
        View found = find(root, text, null);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return found;
    }

    private static View find(View view, String text, View clickable) {
        if (view.getVisibility() != View.VISIBLE || !shownText(view).contains(text)) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            clickable = view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return shownText(view).trim().equals(text) ? (clickable != null ? clickable : view) : null;
    }

    /** Puts goods into the logged-in user's server cart the way the shop page sends them (Cart/add). */
    protected void addToCart(String storeId, String goodsId, int count) throws Exception {
        KDGoodsModel goods = new KDGoodsModel();
        goods.setProduct_id(goodsId);
        goods.setStore_id(storeId);
        goods.counts = count;
        String form = "ticket=" + URLEncoder.encode(SHTApp.ticket, "UTF-8") + "&store_id=" + storeId + "&goods_id=" + goodsId
                + "&product=" + URLEncoder.encode(SHTApp.getPayParamaString(goods), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi.php?c=Cart&a=add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** The view with the id in the smallest part of the screen that shows the text (e.g. a row's button). */
    protected static View near(View root, String text, int id) {
        View found = root.findViewById(id);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && shownText(child).contains(text) && child.findViewById(id) != null) {
                    return near(child, text, id);
                }
            }
        }
        if (found == null) {
            throw new AssertionError("no view near " + text);
        }
        return found;
    }

    /** What the takeout home leaves behind once it has located the user (its city_info): the user is in Hangzhou. */
    protected static void takeoutHomeLocated() {
        SHTApp.LatKD = 30.2599;
        SHTApp.LogKD = 120.1300;
        SHTApp.now_shop_city = "101";
    }

    /** What every row of a list shows, each made by the list's own adapter. */
    protected static String listText(android.widget.ListView list) {
        StringBuilder out = new StringBuilder();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(shownText(adapter.getView(i, null, list)));
        }
        return out.toString();
    }
}
