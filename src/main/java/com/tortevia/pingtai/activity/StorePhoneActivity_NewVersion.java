/*
 * Shows a list of store entries for the mer_id passed in the intent and lets the user phone one of
 * them. onCreate sets up the list and adapter, shows the progress dialog and calls doAction, whose
 * Volley callback hides the dialog and fills the adapter. A tap on an entry's phone comes back
 * through the adapter callback, which warns when there is no number, dials a single number, or
 * offers a bottom dialog to pick among space-separated numbers. On API 26 the orientation
 * overrides keep translucent or floating windows from requesting a fixed orientation.
 */
package com.tortevia.pingtai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonParseException;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.DoCallAdapter;
import com.tortevia.pingtai.adapter.StorePhoneAdapter;
import com.tortevia.pingtai.model.StorePhoneContentModel;
import com.tortevia.pingtai.model.StorePhoneModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorePhoneActivity_NewVersion extends Activity implements View.OnClickListener {
    private ImageView top_backs;
    private TextView title;
    private StorePhoneAdapter adapter;
    private ListView listview;
    private String mer_id;
    protected CustomProgress dialog;
    private int page = 1;
    boolean isLoading = false;
    boolean isLoadMore = false;
    boolean isHaveNextPage = false;
    private int reply_count;

    /**
     * Reads the platform's internal Window styleable array and passes this activity's styled
     * attributes to the hidden ActivityInfo.isTranslucentOrFloating, both through reflection. Any
     * lookup or invocation failure is caught, and the method then reports false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reaches into the activity's private ActivityInfo and resets screenOrientation to -1, the
     * unspecified value, so no fixed orientation is in force. It returns false if the field cannot
     * be read.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 the platform rejects a fixed orientation for a non-opaque activity, so in that
        // case the request is dropped instead of passed on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Must run before super.onCreate, which is where the orientation from the manifest
            // would otherwise be checked.
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Created before showProgressDialog, which silently does nothing while dialog is null.
        dialog = new CustomProgress(StorePhoneActivity_NewVersion.this);
        setContentView(R.layout.activity_pl_new);
        mer_id = getIntent().getStringExtra("mer_id");
        // Defaults to 0 when the caller passes no count.
        reply_count = getIntent().getIntExtra("reply_count",0);
        title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("店铺列表"));
        top_backs = findViewById(R.id.top_backs);
        top_backs.setOnClickListener(this);
        findViewById(R.id.tv_pj_count).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_pj_count)).setText(SHTApp.getForeign("评价")+"（"+reply_count+"）");
        listview = findViewById(R.id.listview);
        adapter = new StorePhoneAdapter(getApplicationContext());
        listview.setAdapter(adapter);
        // 去除默认选中颜色
        listview.setSelector(new ColorDrawable(0));
        // Cancelable, so the user can dismiss it while the request keeps running; the response or
        // error callback hides it either way.
        showProgressDialog(SHTApp.getForeign("加载中..."),true);
        // false means the first page replaces whatever the adapter holds instead of appending to
        // it.
        doAction(false);

        adapter.setStorePhone(new StorePhoneAdapter.clickStorePhone() {

            @Override
            public void clickPhone(int position) {
                // The adapter's list holds StorePhoneModel items, and position indexes straight
                // into it.
                String phone = ((StorePhoneModel) adapter.getList().get(position)).getPhone();
                // A null or empty number shows a toast, a number containing a space is treated as
                // several numbers, and anything else is dialed directly.
                if (phone == null || phone.equals("") || phone.split(" ").length > 1) {
                    if (phone == null || phone.equals("")) {
                        Toast.makeText(getApplicationContext(), SHTApp.getForeign("商家暂无电话！"), Toast.LENGTH_SHORT).show();
                    } else {
                        // Shown before its window is customized so the window exists and the
                        // docall layout replaces the default alert content.
                        final AlertDialog dialog = new AlertDialog.Builder(StorePhoneActivity_NewVersion.this).create();
                        dialog.setCancelable(true);
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.docall);
                        ((TextView)window.findViewById(R.id.quxiao)).setText(SHTApp.getForeign("取消"));
                        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // 设置显示动画
                        window.setWindowAnimations(R.style.mystyle);
                        // 设置显示位置
                        window.setGravity(Gravity.BOTTOM);
                        window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        final ListView view = window.findViewById(R.id.plistview);
                        DoCallAdapter adapter = new DoCallAdapter(getApplicationContext());
                        // For example "12-34 56" splits into ["12-34", "56"], one row per number.
                        final String[] list = phone.split(" ");
                        adapter.setList(list);
                        view.setAdapter(adapter);
                        dialog.show();
                        // 去除默认选中颜色
                        view.setSelector(new ColorDrawable(0));
                        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                dialog.dismiss();
                                // Tapping the "12-34" row dials "1234".
                                callDirectly(list[position].replaceAll("-", "")); // 去除-后拨打电话
                            }
                        });
                    }
                } else {
                    callDirectly(phone);
                }
            }
        });

    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in instead of placing
     * the call.
     */
    private void callDirectly(String phone) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone)));
    }

    /**
     * Posts the store-call request, and isLoadMore decides whether the parsed entries append to or
     * replace the adapter's list.
     */
    private void doAction(final boolean isLoadMore) {

        VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST,
                UrlUtil.getStoreCall(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so the dialog also goes away when the body is not
                        // valid JSON and the method returns early.
                        hideProgressDialog();
                        StorePhoneContentModel list;
                        try {
                            list = SHTApp.gson.fromJson(response, StorePhoneContentModel.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The list is updated only when errorCode is 0 and errorMsg is exactly
                        // "success"; any other reply leaves the current list as it is.
                        if (null != list && list.getErrorCode() == 0 && list.getErrorMsg().equals("success")) {

                            List<StorePhoneModel> result = list.getResult();

                            // Any non-empty page sets isHaveNextPage; an empty or missing result
                            // clears it.
                            if (null != result && result.size() != 0) {
                                isHaveNextPage = true;
                            } else {
                                isHaveNextPage = false;
                            }

                            if (isLoadMore) {
                                adapter.getList().addAll(result);
                            } else {
                                adapter.setList(result);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only hide the dialog, so the list keeps its
                        // previous contents.
                        hideProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                // The version code and coordinates are turned into strings by concatenation with
                // "".
                map.put("app_version", "" + SHTApp.versionCode);

                map.put("lat", "" + SHTApp.Lat);
                map.put("lng", "" + SHTApp.Log_2);

                // now_city is always sent, but city_id only when the area id is non-empty.
                if (!TextUtils.isEmpty(SHTApp.area_id)) {
                    map.put("city_id", SHTApp.area_id);
                }
                if (!TextUtils.isEmpty(SHTApp.area_id2)) {
                    map.put("city_id2", SHTApp.area_id2);
                }

                if (!TextUtils.isEmpty(mer_id)) {
                    map.put("mer_id", mer_id);
                }

                return map;
            }
        };

        // Queued for asynchronous delivery; the listeners above run later on the main thread.
        SHTApp.getHttpQueue().add(stringRequest);

    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        // Drops any queued messages and callbacks so none are delivered after the activity is
        // destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
        }
    }

    /**
     * Short-duration toast helper bound to this activity.
     */
    protected void Toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when dialog is null; otherwise it sets the message and cancelability and then
     * shows the dialog.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Changes the text of a dialog that may already be showing, without showing it.
     */
    public void updateProgressContent(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }

    /**
     * This overload makes the dialog non-cancelable.
     */
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * Also turns off the title-bar indeterminate progress indicator, even when dialog is null.
     */
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        setProgressBarIndeterminateVisibility(false);
    }
}
