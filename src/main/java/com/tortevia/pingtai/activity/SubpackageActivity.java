/*
 * Runs a shared, multi-person ordering screen for one store. On first entry it asks the server to
 * create a shared cart; when a cart id is passed in, it reuses that cart and offers to resume.
 * Each poll of the cart redraws the participant list, the totals and the checkout button, then
 * schedules the next poll through the handler, so polling keeps going until onDestroy removes the
 * handler's messages. Adding and deleting participants, locking and unlocking the order, and
 * leaving are all Volley POST requests that send the same device, ticket, language, city and
 * version parameters. Adds and deletes re-poll on success. State shared with other screens goes
 * through static SHTApp fields, which ininlayout sets up and onDestroy clears.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.SubPackageAdapter;
import com.tortevia.pingtai.dialog.AddOrderPepopleDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.LockDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.PayDialog;
import com.tortevia.pingtai.dialog.RemoveLockDialog;
import com.tortevia.pingtai.events.ChooseCompletedEvent;
import com.tortevia.pingtai.model.AddSubPackageContentModle;
import com.tortevia.pingtai.model.AddSubPackageModel;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.SubPackagePepopleModel;
import com.tortevia.pingtai.model.SubPackagePoolingContentModel;
import com.tortevia.pingtai.model.SubPackagePoolingResultModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ClearEvent;
import com.tortevia.pingtai.util.ImageLoader;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SubpackageActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout re_no_data;
    /**
     * Each request type has its own Volley tag so it can cancel its own pending call before
     * queuing a new one. addPeople also uses TAG, so doAction's cancelAll(TAG) also drops a
     * pending add.
     */
    private static final String TAG = "FENBAOFIRSTONE";//分单
    private static final String TAG2 = "POOLING";//获取轮询
    private static final String TAG3 = "DELETESUBPACKAGE";//删除某个人
    private static final String TAG4="LOCKORDER";//锁定订单
    private static final String TAG5="RESTROEDATA";//恢复数据
    /**
     * Delay in milliseconds before the next poll. It is counted from the end of the previous
     * response or error, so the real period is five seconds plus the request time.
     */
    private static final int TIME = 5 * 1000;//轮询的时间
    /**
     * The `what` code of the handler message that triggers pooling().
     */
    private static final int POOLINDEX = 1;//轮询
    private String orderString;//选中菜品的排号
    /**
     * Index of the participant whose items are being edited. It is copied to
     * SHTApp.listMapChooseIndex before KDSubpackageActivity opens, and addPeople's confirm path
     * resets it to null.
     */
    private String listMapChooseIndex;//当前选择拼单的index
    private PayDialog payDialog;
    private RemoveLockDialog removeLockDialog;
    private UserStore store;
    private String store_id;
    private String cartid;//购物车ID
    /**
     * Index of the participant who started the cart. It comes from the create response, or is set
     * to "1" on the restore path. Editing or deleting this participant sets isChangeMainFoods.
     */
    private String FIRSTINDEX;
    /**
     * Minimum order value from the intent, 0 when the extra is missing. While the polled total is
     * below it, the checkout button is disabled.
     */
    private double start_send_money;//起送价
    private SubPackageAdapter adapter;
    private List<KDGoodsModel> mList;
    private TextView tv_total_price;
    private TextView tv_package_prices;
    private ImageView store_images;
    protected ImageLoader loader;
    private AddOrderPepopleDialog addOrderPepopleDialog;
    private String images;
    private TextView tv_btn_sure;//结算按钮
    private ListView mlistview;
    private String shareUrl;
    private InteractiveDialog btnDialog;//恢复数据
    /**
     * Goods total plus packaging fee from the last successful poll. The checkout click refuses to
     * continue while this is zero or less.
     */
    private double sumsMoney;//总的订单金额
    private boolean ISPOOLING = false;
    private InteractiveDialog deleteDialog;
    private InteractiveDialog getOutDialog;
    private InteractiveSingleBtnDialog singleBtnDialog;
    private LockDialog lockDialog;
    private String storeName;
    private String deleteIndex;
    /**
     * Once true, a successful exit posts ClearEvent and sets result code 55, so the caller can
     * react to the first participant's items having changed.
     */
    private boolean isChangeMainFoods = false;
    @Override
    public int getConentLayout() {
        return R.layout.activity_subpackage;
    }

    /**
     * The cart and store ids go to UserStore rather than into outState. Both exit paths (cancel in
     * showRestoreDialog, and chearShopAndGetOut) later overwrite cartid with an empty string.
     */
    protected void onSaveInstanceState(Bundle outState) {//写数据
        if (store == null) {
            store = new UserStore(getApplicationContext());
        }
        store.putString("cartid", cartid);
        store.putString("store_id", store_id);
        store.commit();
        super.onSaveInstanceState(outState);
    }

    /**
     * Refreshes the cart at once instead of waiting for the scheduled poll. pooling() cancels any
     * poll in flight, and its response or error hides this progress dialog.
     */
    @Subscribe
    public void onEventMainThread(ChooseCompletedEvent event) {
        showProgressDialog(SHTApp.getForeign("刷新中..."), false);
        pooling();
    }

    /**
     * Shows the empty-state view when true and hides it when false. The visibility check skips
     * setVisibility when the view is already in the wanted state.
     */
    private void showOrHide(boolean iSshow) {
        if (iSshow) {
            if (re_no_data.getVisibility() != View.VISIBLE) {
                re_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (re_no_data.getVisibility() != View.GONE) {
                re_no_data.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void ininlayout() {
        // The extra holds a hex colour without the leading '#', for example "ff6600" becomes
        // "#ff6600". Color.parseColor throws IllegalArgumentException for text it cannot parse.
        String shop_fitment_color = getIntent().getStringExtra("shop_fitment_color");
        if (!TextUtils.isEmpty(shop_fitment_color)) {
            findViewById(R.id.li_main).setBackgroundColor(Color.parseColor("#" + shop_fitment_color));
            findViewById(R.id.re_top).setBackgroundColor(Color.parseColor("#" + shop_fitment_color));
        }
        TextView add = findViewById(R.id.add);
        // The "add" text view draws its glyph from the icon font in assets, so it needs this
        // typeface.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "iconfont.ttf");
        add.setTextColor(SHTApp.mobile_head_color);
        add.setTypeface(tf);
        TextView mTV_text153 = findViewById(R.id.tv_text153);
        mTV_text153.setText(SHTApp.getForeign("添加订购人"));
        mTV_text153.setTextColor(SHTApp.mobile_head_color);
        TextView textView = findViewById(R.id.textView);
        textView.setText(SHTApp.getForeign("如需分开打包或邀请好友多人点单请点击添加订购人；操作时如返回上一页，则已选数据会被清空"));
        TextView tv_text154 = findViewById(R.id.tv_text154);
        tv_text154.setText(SHTApp.getForeign("拼单列表"));
        TextView tv_text155 = findViewById(R.id.tv_text155);
        tv_text155.setText(SHTApp.getForeign("还没有订购人，赶紧去添加吧"));

        // These static fields are set before any request and reset in onDestroy. listMap is
        // replaced with a fresh map, so entries from an earlier session are dropped.
        SHTApp.isSubPackage = true;
        SHTApp.listMap = new HashMap<>();
        if (store == null) {
            store = new UserStore(getApplicationContext());
        }
        // Pairs with the unregister in onDestroy; registering twice without unregistering makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        mList = new ArrayList<>();
        loader = new ImageLoader(this, true);
        TextView title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("多人点单"));
        store_images = findViewById(R.id.store_images);
        findViewById(R.id.top_backs).setOnClickListener(this);
        re_no_data = findViewById(R.id.re_no_data);
        findViewById(R.id.re_add).setOnClickListener(this);
        tv_btn_sure = findViewById(R.id.tv_btn_sure);
        tv_btn_sure.setOnClickListener(this);
        tv_btn_sure.setBackgroundColor(SHTApp.mobile_head_color);
        tv_btn_sure.setText(SHTApp.getForeign("去结算"));
        orderString = getIntent().getStringExtra("orderString");
        store_id = getIntent().getStringExtra("store_id");
        cartid = getIntent().getStringExtra("cartid");
        start_send_money = getIntent().getDoubleExtra("start_send_money", 0);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_package_prices = findViewById(R.id.tv_package_prices);
        adapter = new SubPackageAdapter(getApplicationContext());
        mlistview = findViewById(R.id.mlistview);
        TextView tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setText(SHTApp.getForeign("取消拼单"));
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGetOutDialog();
            }
        });
        mlistview.setAdapter(adapter);
        // An empty cartid means a new session: doAction creates the cart, and its response stores
        // cartid and starts polling. Otherwise the cart already exists, so FIRSTINDEX is set to
        // "1", the resume dialog appears, and polling starts at once.
        if (TextUtils.isEmpty(cartid)) {//第一次添加
            showProgressDialog(SHTApp.getForeign("正在加载..."), true);
            doAction();
        } else {//非第一次添加
            //需要去判断应该恢复Activity里面的内容
            FIRSTINDEX = "1";
            showRestoreDialog();
            pooling();

        }
        // selectItem is a position in the adapter's current list, which each successful poll
        // replaces via setList.
        adapter.setSubPackageBtnEvent(new SubPackageAdapter.clickSubPackageBtnEvent() {
            @Override
            public void delete(int selectItem) {
                SubPackagePepopleModel currentModel = adapter.getList().get(selectItem);
                // Kept in a field because deleteDialog is built once and its listener reads this
                // field. The participant index is taken now, so a later poll cannot change it.
                deleteIndex = currentModel.getIndex();
                if (deleteDialog == null) {
                    deleteDialog = new InteractiveDialog(SubpackageActivity.this);
                    deleteDialog.setTitle(SHTApp.getForeign("删除订购人"));
                    deleteDialog.setSummary(SHTApp.getForeign("订购人被删除之后不可恢复哦"));
                    deleteDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            if (!TextUtils.isEmpty(deleteIndex)) {
                                // The ClearEvent is posted once the delete of the first
                                // participant is confirmed.
                                if (deleteIndex.equals(FIRSTINDEX)) {
                                    isChangeMainFoods = true;
                                    EventBus.getDefault().post(new ClearEvent());
                                }
                            }
                            // The delete request is sent whether or not the first-participant
                            // check above matched.
                            deleteItem(deleteIndex);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                deleteDialog.show();
            }

            @Override
            public void add(int selectItem) {
                // Only store_id goes through the intent. The participant index and the cart id
                // reach KDSubpackageActivity through the static SHTApp fields set just below.
                Intent intent = new Intent(SubpackageActivity.this, KDSubpackageActivity.class);
                intent.putExtra("store_id", store_id);
                SubPackagePepopleModel currentModel = adapter.getList().get(selectItem);
                listMapChooseIndex = currentModel.getIndex();
                //这个位置判断是不是第一个
                if (listMapChooseIndex.equals(FIRSTINDEX)) {
                    isChangeMainFoods = true;//主的发生了改变
                }
                SHTApp.listMapChooseIndex = listMapChooseIndex;
                SHTApp.currentCartid = cartid;
                startActivity(intent);
            }
        });
        // After four seconds, message 3 copies this store's goods from SHTApp.kdList into mList on
        // a worker thread.
        handler.sendEmptyMessageDelayed(3, 4 * 1000);

    }

    /**
     * Resume prompt for an existing cart. OK only closes the dialog, so the restored session and
     * its polling carry on. Cancel clears the stored cartid and listMapString locally and
     * finishes, without any server call.
     */
    private void showRestoreDialog() {
        if (btnDialog == null) {
            btnDialog = new InteractiveDialog(SubpackageActivity.this);
            btnDialog.setTitle(SHTApp.getForeign("意外退出"));
            btnDialog.setCancelTitle(SHTApp.getForeign("否，不点了"));
            btnDialog.setGravity();
            btnDialog.setSummary(SHTApp.getForeign("检测到【多人点单】意外退出，现在将恢复到退出前状态"));
            btnDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                }

                @Override
                public void onCancel() {
                    if (store == null) {
                        store = new UserStore(getApplicationContext());
                    }
                    store.putString("cartid", "");
                    store.putString("listMapString", "");
                    store.commit();
                    finish();
                }
            });
        }
        // The dialog is built once and reused; the isShowing check stops a second show while it is
        // already up.
        if (!btnDialog.isShowing()) {
            btnDialog.show();
        }
    }

    /**
     * Creates the shared cart for store_id. A successful response goes to loadData. On error only
     * the progress dialog is hidden: no poll starts and cartid stays empty, so a later add-person
     * confirm only shows the system-error toast.
     */
    private void doAction() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.fendai(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The shared parameter block: ticket and now_lang are sent only when non-empty,
                // and app_type is always "2".
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("store_id", store_id);
                return params;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Message codes: POOLINDEX (1) polls the cart, 2 shows the lock dialog after a successful
     * lock, and 3 loads this store's goods. Built with no Looper argument, it uses the looper of
     * the thread that creates the activity, which is the main thread, so pooling and dialog work
     * run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POOLINDEX://轮询
                    pooling();
                    break;
                case 2:
                    showLockDialog();
                    break;
                case 3://加载本店的购物车商品
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Copies a good only when kdList has items, store_id is set, and the
                            // good's store_id equals this store's. Goods from other stores are
                            // skipped.
                            if (SHTApp.kdList != null && SHTApp.kdList.size() != 0) {
                                if (!TextUtils.isEmpty(store_id)) {
                                    for (KDGoodsModel kdGoodsModel : SHTApp.kdList) {//加载数据
                                        if (kdGoodsModel.getStore_id().equals(store_id)) {
                                            mList.add(kdGoodsModel);
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * Success needs a non-null model, errorCode 0 and an errorMsg of exactly "success". Any other
     * reply shows the empty state and a blocking dialog whose OK finishes the activity; a null
     * model shows an empty message.
     */
    private void loadData(String response) {
        hideProgressDialog();
        AddSubPackageContentModle addSubPackageContentModle = SHTApp.gson.fromJson(response, AddSubPackageContentModle.class);
        if (addSubPackageContentModle == null || addSubPackageContentModle.getErrorCode() != 0 || !addSubPackageContentModle.getErrorMsg().equals("success")) {
            showOrHide(true);
            showNoDataDialog(addSubPackageContentModle == null ? "" : addSubPackageContentModle.getErrorMsg());
        } else {
            AddSubPackageModel addSubPackageModel = addSubPackageContentModle.getResult();
            if (addSubPackageModel != null) {
                cartid = addSubPackageModel.getCartid();
                shareUrl = addSubPackageModel.getShare_url();
                // Set only when still empty, so the first participant stays fixed for the session.
                if (TextUtils.isEmpty(FIRSTINDEX)) {
                    FIRSTINDEX = addSubPackageModel.getIndex();
                }
                // Starts the poll loop; from here poolLoadData keeps rescheduling it.
                pooling();
            }


        }


    }

    /**
     * The dialog and its summary are set up once, so a later call with a different msg still shows
     * the first message. It is not cancelable, so leaving it means pressing OK, which finishes the
     * activity.
     */
    private void showNoDataDialog(String msg) {
        if (singleBtnDialog == null) {
            singleBtnDialog = new InteractiveSingleBtnDialog(SubpackageActivity.this);
            singleBtnDialog.setTitle(SHTApp.getForeign("温馨提示"));
            singleBtnDialog.setSummary(msg);
            singleBtnDialog.setGravity();
            singleBtnDialog.setCancelable(false);
            singleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!singleBtnDialog.isShowing()) {
            singleBtnDialog.show();
        }
    }

    /**
     * Cancels the previous poll so only one is in flight. Both the success and error paths
     * schedule the next poll only if none is pending, so triggers from events, adds and deletes
     * never multiply the loop.
     */
    private synchronized void pooling() {
        SHTApp.getHttpQueue().cancelAll(TAG2);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.fendaipooling(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                poolLoadData(response);
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (!handler.hasMessages(POOLINDEX)) {
                    handler.sendEmptyMessageDelayed(POOLINDEX, TIME);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("store_id", store_id);
                params.put("cartid", cartid);
                return params;
            }
        };
        request.setTag(TAG2);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * A reply that fails the errorCode/"success" check changes nothing on screen, but the next
     * poll is still scheduled at the end.
     */
    private void poolLoadData(String response) {
        SubPackagePoolingContentModel subpackagepooling = SHTApp.gson.fromJson(response, SubPackagePoolingContentModel.class);
        if (subpackagepooling != null && subpackagepooling.getErrorCode() == 0 && subpackagepooling.getErrorMsg().equals("success")) {
            SubPackagePoolingResultModel subPackagePoolingResultModel = subpackagepooling.getResult();
            if (subPackagePoolingResultModel.getData() == null || subPackagePoolingResultModel.getData().size() == 0) {
                showOrHide(true);
            } else {
                showOrHide(false);
            }
            adapter.setList(subPackagePoolingResultModel.getData());
            adapter.notifyDataSetChanged();
            // Example: totalPrice 18.5 plus totalPack 2 gives 20.5. With a minimum of 30, the
            // button reads "还差" + symbol + 9.5, turns grey and is disabled. A total equal to the
            // minimum enables checkout.
            sumsMoney = subPackagePoolingResultModel.getTotalPrice();
            sumsMoney = Utils.sum(sumsMoney, subPackagePoolingResultModel.getTotalPack());
            if (sumsMoney < start_send_money) {
                tv_btn_sure.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol + Utils.doubleTrans(sub(start_send_money, sumsMoney)));
                tv_btn_sure.setBackgroundColor(getResources().getColor(R.color.light_gruy));
                tv_btn_sure.setEnabled(false);
            } else {
                tv_btn_sure.setText(SHTApp.getForeign("去结算"));
                tv_btn_sure.setEnabled(true);
                tv_btn_sure.setBackgroundColor(SHTApp.mobile_head_color);
            }
            tv_total_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney));
            // The store image and name are kept in fields because doShare uses them for the
            // invite's thumbnail and description.
            images = subPackagePoolingResultModel.getStore().getImages();
            if (!TextUtils.isEmpty(images)) {
                loader.DisplayImage(images, store_images);
            }
            storeName = subPackagePoolingResultModel.getStore().getName();
            // The packaging-fee line appears only when the fee is greater than zero.
            if (subPackagePoolingResultModel.getTotalPack() > 0) {
                tv_package_prices.setVisibility(View.VISIBLE);
                tv_package_prices.setText(SHTApp.getForeign("包含打包费") + SHTApp.urrency_symbol + Utils.doubleTrans(subPackagePoolingResultModel.getTotalPack()));
            } else {
                tv_package_prices.setVisibility(View.GONE);
            }
        }
        // Runs after every reply, successful or not, which keeps polling alive. The hasMessages
        // check keeps at most one poll message pending.
        if (!handler.hasMessages(POOLINDEX)) {
            handler.sendEmptyMessageDelayed(POOLINDEX, TIME);
        }
    }


    /**
     * Converting through Double.toString avoids binary rounding. As doubles, 30 - 20.1 gives
     * 9.899999999999999; via BigDecimal, "30.0" minus "20.1" gives exactly 9.9, which is what the
     * "还差" label shows.
     */
    public double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Asks the server to remove participant `index` from the cart. On success it drops that index
     * from SHTApp.listMap, updates the empty state and re-polls. A failed-status reply does
     * nothing; a network error shows a toast.
     */
    private void deleteItem(final String index) {//删除 index
        SHTApp.getHttpQueue().cancelAll(TAG3);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.deletesubpackage(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseModel2 baseModel2 = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                    SHTApp.listMap.remove(index);
                    // This list is from before the delete, so a size of 1 or less means the
                    // removed participant was the last one.
                    if (adapter.getList() != null && adapter.getList().size() <= 1) {
                        showOrHide(true);
                    } else {
                        showOrHide(false);
                    }
                    pooling();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast("删除失败！");
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("store_id", store_id);
                params.put("cartid", cartid);
                params.put("index", index);
                return params;
            }
        };
        request.setTag(TAG3);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Cancels only tagged requests; chearShopAndGetOut sets no tag, so that call is not
     * cancelled here.
     */
    @Override
    public void onDestroy() {
        // Dismissing the lock dialog before the window goes avoids a leaked window.
        // removeCallbacksAndMessages(null) also drops pending lock-dialog and goods-load messages,
        // so the poll loop stops here.
        if(lockDialog!=null&&lockDialog.isShowing()){
            lockDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(TAG2);
        SHTApp.getHttpQueue().cancelAll(TAG3);
        SHTApp.getHttpQueue().cancelAll(TAG4);
        handler.removeMessages(POOLINDEX);
        handler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().finishActivity(SubpackageActivity.class);
        // After this, SHTApp.listMap is null until ininlayout creates a new map.
        SHTApp.listMap.clear();
        SHTApp.listMap = null;
        SHTApp.isSubPackage = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs://退出
                showGetOutDialog();
                break;
            case R.id.re_add://添加订购人
                // Built once. OK adds a participant on the server, which needs a cartid. Cancel
                // shares the invite link to a chat session (shareTo 0).
                if (addOrderPepopleDialog == null) {
                    addOrderPepopleDialog = new AddOrderPepopleDialog(SubpackageActivity.this);
                    addOrderPepopleDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            if (TextUtils.isEmpty(cartid)) {
                                Toast(SHTApp.getForeign("系统错误，请退出重新添加"));
                            } else {
                                showProgressDialog(SHTApp.getForeign("正在添加..."), true);
                                orderString = null;
                                listMapChooseIndex = null;
                                addPeople();
                            }

                        }

                        @Override
                        public void onCancel() {
                            doShare(0);
                        }
                    });
                }
                addOrderPepopleDialog.show();
                break;
            case R.id.tv_btn_sure:
                // Below the minimum the button is already disabled, so this check matters mainly
                // when start_send_money is 0 and nothing has been added.
                if (sumsMoney <= 0) {
                    Toast(SHTApp.getForeign("请先添加商品"));
                    return;
                }
                showPayDialog();
                break;
        }
    }

    /**
     * Adds an empty participant slot to the cart. It does not cancel earlier requests first.
     * Success re-polls so the new row appears; an error only hides the progress dialog.
     */
    private void addPeople() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.addNew(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                BaseModel2 baseModel2 = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                    pooling();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("store_id", store_id);
                params.put("cartid", cartid);
                return params;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }


    /**
     * Confirming checkout locks the order (status 1) before the submit page opens.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this);
            payDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {//点击确定
                    showProgressDialog(SHTApp.getForeign("锁定中..."), true);
                    lockOrder(1);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * OK unlocks the order (status 0) so friends can keep ordering. Cancel reopens the submit page
     * and leaves the lock in place.
     */
    private void showRemoveLock() {
        if (removeLockDialog == null) {
            removeLockDialog = new RemoveLockDialog(this);
            removeLockDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    showProgressDialog(SHTApp.getForeign("解锁中..."), true);
                    lockOrder(0);
                }

                @Override
                public void onCancel() {
                    Intent intent = new Intent(SubpackageActivity.this, KDSubmitActivityNewVersion.class);
                    intent.putExtra("cartid", cartid);//购物车id号
                    intent.putExtra("store_id", store_id);
                    startActivity(intent);
                }
            });
        }
        if (!removeLockDialog.isShowing()) {
            removeLockDialog.show();
        }

    }

    /**
     * Posted one second after a successful lock via message 2, so it is waiting when the user
     * comes back from the submit page. It is not cancelable; OK leads to the unlock choice.
     */
    private void showLockDialog() {
        if (lockDialog == null) {
            lockDialog = new LockDialog(this);
            lockDialog.setCancelable(false);
            lockDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    showRemoveLock();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!lockDialog.isShowing()) {
            lockDialog.show();
        }
    }

    /**
     * statuses 1 locks and 0 unlocks. A successful lock opens the submit page and queues the lock
     * dialog. A successful unlock dismisses that dialog and shows a toast. Failures only hide the
     * progress dialog.
     */
    private void lockOrder(final int statuses) {
        SHTApp.getHttpQueue().cancelAll(TAG4);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.lockorder(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                BaseModel2 baseModel2 = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (baseModel2 != null && baseModel2.getErrorCode() == 0 && baseModel2.getErrorMsg().equals("success")) {
                    if (statuses == 1) {//锁单
                        Intent intent = new Intent(SubpackageActivity.this, KDSubmitActivityNewVersion.class);
                        intent.putExtra("cartid", cartid);//购物车id号
                        intent.putExtra("store_id", store_id);
                        startActivity(intent);
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        if (lockDialog != null) {
                            lockDialog.dismiss();
                        }
                        Toast(SHTApp.getForeign("解锁成功,您可以和好友继续点单啦！."));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("store_id", store_id);
                // cartid is sent only when non-empty, unlike the other requests, which send it
                // unconditionally.
                if (!TextUtils.isEmpty(cartid)) {
                    params.put("cartid", cartid);
                }
                params.put("status", "" + statuses);
                return params;
            }
        };
        request.setTag(TAG4);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * shareTo 0 sends to a chat session and any other value to the timeline. The link is shareUrl,
     * which only loadData sets, so on the restore path it keeps its default null.
     */
    private void doShare(int shareTo) {
        if (SHTApp.api != null) {
            if (!SHTApp.api.isWXAppInstalled()) {
                Toast.makeText(this, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = SHTApp.getForeign("有人一起拼单么？");

            msg.description = "我正在【" + storeName + "】拼单，有一起的么？";
            // createBitmapThumbnail returns null when no bitmap comes back for the image URL.
            Bitmap bmp = loader.getBitMapByImageUrl(images);
            Bitmap thumbBmp = createBitmapThumbnail(bmp);
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each share request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            SHTApp.api.sendReq(req);
        } else {
            Toast(SHTApp.getForeign("微信初始化失败，分享失败！"));
        }
    }

    /**
     * The back key, the top back button and the cancel-order text all open this one dialog; OK
     * clears the cart and leaves.
     */
    private void showGetOutDialog() {
        if (getOutDialog == null) {
            getOutDialog = new InteractiveDialog(this);
            getOutDialog.setTitle(SHTApp.getForeign("确定退出"));
            getOutDialog.setGravity();
            getOutDialog.setSummary(SHTApp.getForeign("退出点单后，选购的商品会被清空，将无法和好友继续一起点单"));
            getOutDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {//确定退出
                    chearShopAndGetOut();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        getOutDialog.show();
    }

    /**
     * Clears the shared cart on the server. Only errorCode 0 resets the flags and stored ids and
     * finishes. Unlike the other handlers, errorMsg is not checked. A non-zero code or invalid
     * JSON leaves the user on this screen.
     */
    private void chearShopAndGetOut() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.clearShopCar(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    int errorCode = jsonObject.optInt("errorCode");
                    if (errorCode == 0) {
                        SHTApp.isSubPackage = false;
                        if (store == null) {
                            store = new UserStore(getApplicationContext());
                        }
                        store.putString("cartid", "");
                        store.putString("listMapString", "");
                        store.commit();
                        // Result code 55 and ClearEvent are sent only when the first participant's
                        // items were edited or deleted.
                        if (isChangeMainFoods) {
                            Intent intent = new Intent();
                            EventBus.getDefault().post(new ClearEvent());
                            setResult(55, intent);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);

                params.put("cartid", cartid);
                params.put("store_id", store_id);
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed and routed to the exit confirmation, so the shared cart is
        // not left without the clear request.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showGetOutDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scales each side to 99 px independently, ignoring the aspect ratio. For example, 400×200
     * gives factors 0.2475 and 0.495. The input bitmap is recycled, so the caller must not draw it
     * afterwards.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap) {
        if (bitMap == null) {
            return null;
        }
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 99;
        int newHeight = 99;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        bitMap.recycle();
        return newBitMap;
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored by the compressor. The bitmap is
     * recycled only when needRecycle is true, and a failure to close the stream is only logged.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
