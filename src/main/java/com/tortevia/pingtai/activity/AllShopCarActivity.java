/*
 * Shows the user's shopping cart grouped by store, with a normal checkout mode and an edit mode
 * for deleting items. Each resume posts to the cart endpoint and turns the result into store
 * groups with their goods lists. Per-good selection flags saved in onPause into
 * SHTApp.storeStatusMap (keyed by goods id) are copied back onto the fresh models, and then one
 * card per store is inflated into li_add. In normal mode the checked goods' num × price is summed
 * and compared with the store's base price to enable checkout, which stores order data in fields
 * and posts message 13 so the handler opens the submit screen. In edit mode the header button
 * sends the marked goods' uniqueness numbers to the delete endpoint and reloads; switching modes
 * posts message 1 to rebuild every card.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ItemShopCarAdapter;
import com.tortevia.pingtai.model.AllShopCarContentModel;
import com.tortevia.pingtai.model.RequiredSortModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.ListViewForScrollView;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the fixed header views only (back, browse, cancel, edit/delete); each store
 * card wires its own anonymous listeners in getView.
 */
public class AllShopCarActivity extends BaseActivityForSwipeBack implements View.OnClickListener {

    /**
     * Text colour for an unselected select-all icon; a selected icon uses SHTApp.mobile_head_color
     * instead.
     */
    private static final int huise = Color.parseColor("#e6e6e6");

    /**
     * Created in onCreate; the show/hide helpers check for null, so calls made before then do
     * nothing.
     */
    protected CustomProgress dialog;

    /**
     * Holds one inflated card per store; it is emptied before each rebuild so cards are not
     * duplicated.
     */
    private LinearLayout li_add;
    /**
     * Store groups from the last successful load, null until the first response. The selection
     * toggles change these model objects in place, and onPause copies them into
     * SHTApp.storeStatusMap.
     */
    private List<ServiceFatherGoodsModel> serviceFatherGoodsModelList;

    /**
     * False is checkout mode and true is edit mode. getView reads it when a card is built and the
     * listeners read it at click time, so the cards are rebuilt (message 1) whenever it changes.
     */
    private boolean isDelete = false;
    private LayoutInflater inflater;

    /**
     * Header button that reads "编辑" in checkout mode and "删除" in edit mode; clicking it in edit
     * mode performs the deletion.
     */
    private TextView tv_delete_modify;
    /**
     * Cancel button, visible only while in edit mode.
     */
    private TextView tv_quxiao;

    // 1：按保存的状态刷新列表；13：跳转到下单页面
    private Handler handler = new Handler() {
        // Runs on the main thread, because the Handler is created on the activity's thread; the
        // click code posts messages here instead of doing the work inline.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Nothing is rebuilt while no cart has loaded, for example when the edit
                    // button is pressed before the first response arrives.
                    if (serviceFatherGoodsModelList != null && serviceFatherGoodsModelList.size() != 0) {
                        //判断状态
                        if (SHTApp.storeStatusMap.size() != 0) {
                            //老数据
                            ServiceGoodsModel serviceGoodsModel;
                            for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
                                List<ServiceGoodsModel> goods_list = serviceFatherGoodsModel.getGoods_list();
                                for (ServiceGoodsModel serviceGoodsModel2 : goods_list) {
                                    // Looks up the saved copy by goods id; goods with no saved
                                    // entry keep the flags they arrived with.
                                    serviceGoodsModel = SHTApp.storeStatusMap.get(serviceGoodsModel2.getGoods_id());
                                    if (serviceGoodsModel != null) {
                                        serviceGoodsModel2.setDeleteChoose(serviceGoodsModel.isDeleteChoose());
                                        serviceGoodsModel2.setModifyChoosed(serviceGoodsModel.isModifyChoosed());
                                    }
                                }
                            }
                        }

                        // Clears the old cards before adding new ones; without this each mode
                        // switch would append a second set of cards.
                        li_add.removeAllViews();
                        for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
                            li_add.addView(getView(serviceFatherGoodsModel));
                        }
                    }
                    break;
                case 13:
                    // Posted only by a card's checkout click, which fills orderString, store_id,
                    // start_send_moneyNew and extra_price just before sending the message.
                    hideProgressDialog();
                    Intent intent = new Intent(AllShopCarActivity.this, KDSubmitActivityNewVersion.class);
                    intent.putExtra("orderString", orderString);
                    intent.putExtra("store_id", store_id);
                    // The delivery surcharge is passed as a fixed 0 from this screen.
                    intent.putExtra("deliverExtraPrice", 0);
                    intent.putExtra("start_send_money", start_send_moneyNew);
                    intent.putExtra("extra_price", extra_price);
                    startActivity(intent);

                    break;
            }
        }

    };
    /**
     * The four fields below carry one store's checkout data from the checkout click to handler
     * case 13; a later click overwrites them.
     */
    private String orderString;
    private String store_id;
    private double start_send_moneyNew;
    private String extra_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with AppManager; onDestroy asks AppManager to finish this class again.
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_shopcar);

        //方便dialog的取消，销毁
        dialog = new CustomProgress(this);
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("购物车"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        findViewById(R.id.tv_gyg).setOnClickListener(this);
        tv_quxiao = findViewById(R.id.tv_quxiao);
        tv_quxiao.setText(SHTApp.getForeign("取消"));
        ((TextView) findViewById(R.id.tv_no_data)).setText(SHTApp.getForeign("购物车空空如也，快去逛逛吧~"));
        ((TextView) findViewById(R.id.tv_gyg)).setText(SHTApp.getForeign("逛一逛"));

        tv_delete_modify = findViewById(R.id.tv_delete_modify);
        tv_delete_modify.setText(SHTApp.getForeign("编辑"));
        changeBackgroundResources(tv_delete_modify);
        tv_delete_modify.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);

        li_add = findViewById(R.id.li_add);
        // Reused by getView to inflate one item_shopcar card per store.
        inflater = LayoutInflater.from(this);

    }

    @Override
    protected void onPause() {
        // Saves each good's model under its goods id so the selection survives the reload that
        // onResume starts. If two stores contain the same goods id, the later store's entry
        // replaces the earlier one.
        super.onPause();
        //在Pause的时候把调整过的商品的状态保存起来
        if (serviceFatherGoodsModelList == null || serviceFatherGoodsModelList.size() == 0) {
            // Nothing is saved when no cart was loaded, so entries from earlier visits stay in the
            // map.
            return;
        }
        for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
            List<ServiceGoodsModel> goods_list = serviceFatherGoodsModel.getGoods_list();
            for (ServiceGoodsModel serviceGoodsModel : goods_list) {
                SHTApp.storeStatusMap.put(serviceGoodsModel.getGoods_id(), serviceGoodsModel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched again on every resume, so coming back from the store or submit
        // screens shows fresh data; the dialog can be cancelled by the user.
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        getAllServerData();
    }

    private void getAllServerData() {
        // Posts the common request parameters; the listener decides between the cart cards and the
        // empty-state layout.
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getAllServerData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An HTML page instead of JSON only hides the dialog and leaves the views as they
                // were.
                if (response.contains("DOCTYPE") && response.contains("html")) {
                    hideProgressDialog();
                    return;
                }
                AllShopCarContentModel allShopCarContentModel = SHTApp.gson.fromJson(response, AllShopCarContentModel.class);
                if (allShopCarContentModel != null) {
                    int code = allShopCarContentModel.getErrorCode();
                    String msg = allShopCarContentModel.getErrorMsg();
                    // Success needs both errorCode 0 and errorMsg "success"; any other combination
                    // falls through to the empty state below.
                    if (code == 0 && msg.equals("success")) {
                        // Replaces the list with new model objects; earlier selections reach them
                        // only through SHTApp.storeStatusMap.
                        serviceFatherGoodsModelList = allShopCarContentModel.getResult();

                        // An empty or missing result shows the "cart is empty" layout instead of
                        // the card list.
                        if (serviceFatherGoodsModelList == null || serviceFatherGoodsModelList.size() == 0) {
                            findViewById(R.id.li_nodata).setVisibility(View.VISIBLE);
                            findViewById(R.id.re_main_date).setVisibility(View.GONE);
                            hideProgressDialog();
                            return;
                        }
                        //判断状态
                        if (SHTApp.storeStatusMap.size() != 0) {
                            //老数据
                            ServiceGoodsModel serviceGoodsModel;
                            for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
                                List<ServiceGoodsModel> goods_list = serviceFatherGoodsModel.getGoods_list();
                                for (ServiceGoodsModel serviceGoodsModel2 : goods_list) {
                                    serviceGoodsModel = SHTApp.storeStatusMap.get(serviceGoodsModel2.getGoods_id());
                                    if (serviceGoodsModel != null) {
                                        serviceGoodsModel2.setDeleteChoose(serviceGoodsModel.isDeleteChoose());
                                        serviceGoodsModel2.setModifyChoosed(serviceGoodsModel.isModifyChoosed());
                                    }
                                }
                            }
                        }

                        // Shows the card area and hides the empty layout before building one card
                        // per store.
                        findViewById(R.id.li_nodata).setVisibility(View.GONE);
                        findViewById(R.id.re_main_date).setVisibility(View.VISIBLE);
                        li_add.removeAllViews();
                        for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
                            li_add.addView(getView(serviceFatherGoodsModel));
                        }
                        hideProgressDialog();
                        return;
                    }
                }
                // Reached when the parsed model is null or the code/message is not a success; the
                // cart is treated as empty.
                findViewById(R.id.li_nodata).setVisibility(View.VISIBLE);
                findViewById(R.id.re_main_date).setVisibility(View.GONE);
                hideProgressDialog();
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the empty layout is shown, even if cards were displayed
                // before.
                hideProgressDialog();
                findViewById(R.id.li_nodata).setVisibility(View.VISIBLE);
                findViewById(R.id.re_main_date).setVisibility(View.GONE);
            }

        }) {
            // Sends the device id, app type "2", city and version each time; ticket and now_lang
            // are sent only when they are non-empty.
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Builds the card for one store: a select-all icon and store name, a goods list, and a bottom
     * bar with the total and checkout button. Every listener captures this store's model and
     * views, so a click updates only its own card. The mode in isDelete when the card is built
     * sets the initial icon and bar, and the listeners read isDelete again at click time.
     */
    private View getView(final ServiceFatherGoodsModel serviceFatherGoodsModel) {
        View view = inflater.inflate(R.layout.item_shopcar, null);
        final TextView tv_select = view.findViewById(R.id.checked);
        ImageView img = view.findViewById(R.id.img);
        TextView tv_name = view.findViewById(R.id.tv_name);

        ((TextView)view.findViewById(R.id.tv_text66)).setText(SHTApp.getForeign("商品总价"));

        tv_name.setText(serviceFatherGoodsModel.getStore_name());
        // Tapping the store name opens that store's ordering screen with its store_id.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllShopCarActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id", serviceFatherGoodsModel.getStore_id());
                startActivity(intent);
            }
        });
        Glide.with(this).load(serviceFatherGoodsModel.getImage()).into(img);
        ((TextView) view.findViewById(R.id.tv_name)).setText(serviceFatherGoodsModel.getStore_name());
        final View re_bottom = view.findViewById(R.id.re_bottom);
        final TextView tv_ture = view.findViewById(R.id.tv_ture);
        final TextView tv_all_price = view.findViewById(R.id.tv_all_price);
        // Minimum order amount captured when the card is built; the goods-click listener reads
        // getBase_price again, and the other checks use this copy.
        final double start_send_money = serviceFatherGoodsModel.getBase_price();

        // In edit mode the bottom bar is hidden and the select-all icon reflects the delete flags
        // instead of the checkout flags.
        if (isDelete) {  //编辑状态
            //底部区域消失
            re_bottom.setVisibility(View.GONE);

            int all = 0;
            for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
                if (serviceGoodsModel.isDeleteChoose()) {
                    all++;
                }
            }
            // The icon counts as selected only when every good is marked, e.g. 3 of 3. An empty
            // goods list also matches (0 == 0). The tag "1"/"0" set here is what the select-all
            // click reads to choose which way to toggle.
            if (all == serviceFatherGoodsModel.getGoods_list().size()) {
                tv_select.setTag("1");
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                tv_select.setTextColor(SHTApp.mobile_head_color);
                tv_select.setTypeface(iconfont);
            } else {
                tv_select.setTag("0");
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                tv_select.setTextColor(huise);
                tv_select.setTypeface(iconfont);
            }
        } else {  //正常状态下
            // Checkout mode sums num × price over the checked goods through the Utils helpers,
            // e.g. 2 × 3.5 plus 1 × 4 gives 11, and counts them for the select-all icon.
            double all = 0;
            int good_number = 0;
            for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
                if (serviceGoodsModel.isModifyChoosed()) {
                    good_number++;
                    all = Utils.sum(Utils.mul(serviceGoodsModel.getNum(), serviceGoodsModel.getPrice()), all);   //商品*数量
                }
            }
            if (good_number == serviceFatherGoodsModel.getGoods_list().size()) {
                tv_select.setTag("1");
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                tv_select.setTextColor(SHTApp.mobile_head_color);
                tv_select.setTypeface(iconfont);
            } else {
                tv_select.setTag("0");
                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                tv_select.setTextColor(huise);
                tv_select.setTypeface(iconfont);
            }
            //底部区域显示
            re_bottom.setVisibility(View.VISIBLE);

            // Checkout is enabled once the total reaches the base price. With a base of 20 and a
            // total of 11, the button is disabled and reads "还差" plus the currency symbol and 9.
            if (all >= start_send_money) {
                tv_ture.setEnabled(true);
                // When a required category exists but Utils.checkRequestSortId does not report it
                // as covered, the button turns grey with "未点必选品" but stays enabled, so a click
                // still reaches the required-category toast in the checkout listener.
                if(serviceFatherGoodsModel.getRequired_sort() == null || Utils.checkRequestSortId(serviceFatherGoodsModel.getRequired_sort().getSort_id(), serviceFatherGoodsModel)){
                    tv_ture.setText(SHTApp.getForeign("去结算"));
                    tv_ture.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
                }else{
                    tv_ture.setText(SHTApp.getForeign("未点必选品"));
                    ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                }
            } else {
                tv_ture.setEnabled(false);
                tv_ture.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sub(start_send_money, all)));
                ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
            }
            // The total is appended as a plain double, so 11 shows as "11.0", while the shortfall
            // text goes through Utils.doubleTrans.
            tv_all_price.setText(SHTApp.urrency_symbol + all + "");
        }

        final ListViewForScrollView listview = view.findViewById(R.id.listview);
        // The adapter is given this store's own goods list, so flags flipped by the listeners
        // below appear in the rows after notifyDataSetChanged.
        final ItemShopCarAdapter adapter = new ItemShopCarAdapter(this);
        adapter.setDelete(isDelete);
        adapter.setList(serviceFatherGoodsModel.getGoods_list());
        //给listview添加点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllShopCarActivity.this, NewKDOrderActivity_NewVison.class);
                intent.putExtra("store_id", serviceFatherGoodsModel.getStore_id());
                startActivity(intent);
            }
        });

        listview.setAdapter(adapter);
        // The adapter calls back with a position into this store's goods list when a row's check
        // is tapped.
        adapter.setClickAllShopCar(new ItemShopCarAdapter.clickAllShopCar() {
            @Override
            public void clickShopItem(int position) {
                ServiceGoodsModel serviceGoodsModel = serviceFatherGoodsModel.getGoods_list().get(position);
                // Edit mode flips only the delete flag, redraws the rows and recomputes the
                // select-all icon; the total and bottom bar are left alone.
                if (isDelete) {
                    //取反
                    serviceGoodsModel.setDeleteChoose(!serviceGoodsModel.isDeleteChoose());
                    adapter.setDelete(true);
                    adapter.notifyDataSetChanged();

                    int all = 0;
                    for (ServiceGoodsModel serviceGoodsModel2 : serviceFatherGoodsModel.getGoods_list()) {
                        if (serviceGoodsModel2.isDeleteChoose()) {
                            all++;
                        }
                    }
                    if (all == serviceFatherGoodsModel.getGoods_list().size()) {
                        tv_select.setTag("1");
                        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                        tv_select.setTextColor(SHTApp.mobile_head_color);
                        tv_select.setTypeface(iconfont);
                    } else {
                        tv_select.setTag("0");
                        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                        tv_select.setTextColor(huise);
                        tv_select.setTypeface(iconfont);
                    }

                } else {
                    //取反
                    serviceGoodsModel.setModifyChoosed(!serviceGoodsModel.isModifyChoosed());

                    double all = 0;
                    int good_number = 0;
                    //+金额
                    for (ServiceGoodsModel serviceGoodsModel2 : serviceFatherGoodsModel.getGoods_list()) {
                        if (serviceGoodsModel2.isModifyChoosed()) {
                            good_number++;
                            all = Utils.sum(Utils.mul(serviceGoodsModel2.getNum(), serviceGoodsModel2.getPrice()), all);   //商品*数量
                        }
                    }
                    //底部区域显示
                    re_bottom.setVisibility(View.VISIBLE);
                    if (all >= serviceFatherGoodsModel.getBase_price()) {
                        tv_ture.setEnabled(true);
                        if(serviceFatherGoodsModel.getRequired_sort() == null || Utils.checkRequestSortId(serviceFatherGoodsModel.getRequired_sort().getSort_id(), serviceFatherGoodsModel)){
                            tv_ture.setText(SHTApp.getForeign("去结算"));
                            tv_ture.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
                        }else{
                            tv_ture.setText(SHTApp.getForeign("未点必选品"));
                            ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                        }
                    } else {
                        tv_ture.setEnabled(false);
                        tv_ture.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol +  Utils.doubleTrans(Utils.sub(start_send_money, all)));
                        ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                    }

                    // Keeps the adapter in checkout mode before it redraws the rows.
                    adapter.setDelete(false);
                    adapter.notifyDataSetChanged();
                    tv_all_price.setText(SHTApp.urrency_symbol + all + "");

                    // The select-all icon follows the new count, e.g. unchecking one of 3 goods
                    // greys it.
                    if (good_number == serviceFatherGoodsModel.getGoods_list().size()) {
                        tv_select.setTag("1");
                        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                        tv_select.setTextColor(SHTApp.mobile_head_color);
                        tv_select.setTypeface(iconfont);
                    } else {
                        tv_select.setTag("0");
                        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                        tv_select.setTextColor(huise);
                        tv_select.setTypeface(iconfont);
                    }
                }
            }
        });

        // Select-all toggles every good in this store, using the flag of the current mode. The tag
        // "0" selects all; any other tag clears all.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = tv_select.getTag().toString();
                if (status == null || status.equals("0")) {
                    //选中状态
                    tv_select.setTag("1");
                    Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                    tv_select.setTextColor(SHTApp.mobile_head_color);
                    tv_select.setTypeface(iconfont);

                    //下面所有的选中
                    for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
                        // isDelete is read at click time, so the flag set here matches the mode
                        // the screen is in now.
                        if (isDelete) {
                            serviceGoodsModel.setDeleteChoose(true);
                        } else {
                            serviceGoodsModel.setModifyChoosed(true);
                        }
                    }

                } else {
                    //变灰状态
                    tv_select.setTag("0");
                    Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                    tv_select.setTextColor(huise);
                    tv_select.setTypeface(iconfont);

                    for (ServiceGoodsModel serviceGoodsModel : serviceFatherGoodsModel.getGoods_list()) {
                        if (isDelete) {
                            serviceGoodsModel.setDeleteChoose(false);
                        } else {
                            serviceGoodsModel.setModifyChoosed(false);
                        }
                    }

                    // After clearing, the checked total is recomputed and the bar redrawn; in edit
                    // mode only the delete flags changed, so the checkout total keeps its old
                    // value.
                    double all = 0;
                    //+金额
                    for (ServiceGoodsModel serviceGoodsModel2 : serviceFatherGoodsModel.getGoods_list()) {
                        if (serviceGoodsModel2.isModifyChoosed()) {
                            all = Utils.sum(Utils.mul(serviceGoodsModel2.getNum(), serviceGoodsModel2.getPrice()), all);   //商品*数量
                        }
                    }
                    if (all >= start_send_money) {
                        tv_ture.setEnabled(true);
                        if(serviceFatherGoodsModel.getRequired_sort() == null || Utils.checkRequestSortId(serviceFatherGoodsModel.getRequired_sort().getSort_id(), serviceFatherGoodsModel)){
                            tv_ture.setText(SHTApp.getForeign("去结算"));
                            tv_ture.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
                        }else{
                            tv_ture.setText(SHTApp.getForeign("未点必选品"));
                            ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                        }
                    } else {
                        tv_ture.setEnabled(false);
                        tv_ture.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol +  Utils.doubleTrans(Utils.sub(start_send_money, all)));
                        ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                    }
                    tv_all_price.setText(SHTApp.urrency_symbol + all + "");
                }

                // Runs after either branch: the total and bar are rebuilt from the checkout flags,
                // so selecting all in checkout mode enables checkout once the base price is met.
                // In edit mode the bar stays hidden.
                double all = 0;
                //+金额
                for (ServiceGoodsModel serviceGoodsModel2 : serviceFatherGoodsModel.getGoods_list()) {
                    if (serviceGoodsModel2.isModifyChoosed()) {
                        all = Utils.sum(Utils.mul(serviceGoodsModel2.getNum(), serviceGoodsModel2.getPrice()), all);   //商品*数量
                    }
                }

                //底部区域显示
                if (all >= start_send_money) {
                    tv_ture.setEnabled(true);
                    if(serviceFatherGoodsModel.getRequired_sort() == null || Utils.checkRequestSortId(serviceFatherGoodsModel.getRequired_sort().getSort_id(), serviceFatherGoodsModel)){
                        tv_ture.setText(SHTApp.getForeign("去结算"));
                        tv_ture.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
                    }else{
                        tv_ture.setText(SHTApp.getForeign("未点必选品"));
                        ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                    }
                } else {
                    tv_ture.setEnabled(false);
                    tv_ture.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol +  Utils.doubleTrans(Utils.sub(start_send_money, all)));
                    ChangeBackgroundResources(tv_ture, R.drawable.btn_no_press);
                }
                tv_all_price.setText(SHTApp.urrency_symbol + all + "");

                //刷新listview
                adapter.setDelete(isDelete);
                adapter.notifyDataSetChanged();
            }
        });

        // Checkout requires a non-empty ticket; without one the login screen opens and nothing
        // else happens.
        tv_ture.setOnClickListener(new View.OnClickListener() {//去结算
            @Override
            public void onClick(View v) {
                //是否登录状态
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(AllShopCarActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                //判断有没有必点分类
                store_id = serviceFatherGoodsModel.getStore_id();
                RequiredSortModel required_sort = serviceFatherGoodsModel.getRequired_sort();
                if(required_sort != null){//有必点分类
                    String sort_name = required_sort.getSort_name();
                    boolean iscontain = Utils.checkRequestSortId(serviceFatherGoodsModel.getRequired_sort().getSort_id(), serviceFatherGoodsModel);
                    // The toast names the required category between 【】 and stops checkout.
                    if(!iscontain){//未包含所选中的必点品，提示终止
                        Toast.makeText(AllShopCarActivity.this, SHTApp.getForeign("需要选择") + "【" + sort_name + "】" + SHTApp.getForeign("下的商品才能下单哦~"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //可以去结算
                orderString = SHTApp.getPayParamaString(store_id);
                start_send_moneyNew = serviceFatherGoodsModel.getBase_price();
                // The extra price is sent as a string, while the base price is sent as a double.
                extra_price = serviceFatherGoodsModel.getExtra_price() + "";
                handler.sendEmptyMessage(13);//下单
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Back and browse both just close the screen.
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.tv_gyg:
                finish();
                break;

            case R.id.tv_quxiao:
                // Leaving edit mode does not reset the delete flags, so entering it again shows
                // the earlier marks.
                isDelete = false;
                tv_delete_modify.setText(SHTApp.getForeign("编辑"));
                tv_quxiao.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
                break;

            case R.id.tv_delete_modify:
                // The first click enters edit mode and rebuilds the cards; a second click while in
                // edit mode collects the marked goods for deletion.
                if (!isDelete) {
                    isDelete = true;
                    tv_delete_modify.setText(SHTApp.getForeign("删除"));
                    tv_quxiao.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(1);
                } else {
                    if (serviceFatherGoodsModelList == null || serviceFatherGoodsModelList.size() == 0) {
                        return;
                    }
                    int size = serviceFatherGoodsModelList.size();
                    // Gathers the uniqueness numbers of marked goods from all stores into one Gson
                    // array, e.g. two marks give a two-element array, which is sent as its JSON
                    // text.
                    JsonArray jsonArray = new JsonArray();
                    int choose = 0;
                    for (ServiceFatherGoodsModel serviceFatherGoodsModel : serviceFatherGoodsModelList) {
                        List<ServiceGoodsModel> goods_list = serviceFatherGoodsModel.getGoods_list();
                        for (ServiceGoodsModel serviceGoodsModel : goods_list) {
                            if (serviceGoodsModel.isDeleteChoose()) {
                                choose++;
                                jsonArray.add(serviceGoodsModel.getUniqueness_number());
                            }
                        }
                    }
                    // With nothing marked, a toast is shown and no request is sent.
                    if (choose == 0) {
                        Toast.makeText(this, SHTApp.getForeign("请至少选择一个商品！"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showProgressDialog(SHTApp.getForeign("正在删除") + "...", true);
                    deleteShopCarData(jsonArray.toString());
                }
                break;
        }
    }

    /**
     * Sends the marked numbers and reloads the cart on any parsed reply, whether or not it reports
     * success. isDelete stays true, so the reloaded cards appear in edit mode.
     */
    private void deleteShopCarData(final String uniqueness_number) {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.deleteShopCarData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.contains("DOCTYPE") && response.contains("html")) {
                    hideProgressDialog();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("errorCode");
                    String msg = jsonObject.optString("errorMsg");
                    if (code == 0 && msg.equals("success")) {
                        // getAllServerData does not show the dialog itself, so the hide call after
                        // this block dismisses the deletion dialog while the reload is still
                        // running.
                        getAllServerData();
                    } else {
                        // A failure reply shows the server's message and still reloads, so the
                        // screen matches the server's cart.
                        Toast.makeText(AllShopCarActivity.this, msg, Toast.LENGTH_SHORT).show();
                        getAllServerData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON shows a generic failure toast and reloads.
                    Toast.makeText(AllShopCarActivity.this, SHTApp.getForeign("删除失败"), Toast.LENGTH_SHORT).show();
                    getAllServerData();
                }
                hideProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is hidden; the marks stay so the user can try
                // again.
                hideProgressDialog();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                // Same parameters as the cart load, plus the JSON array of uniqueness numbers.
                map.put("uniqueness_number", uniqueness_number);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    @Override
    protected void onDestroy() {
        // Calls SHTApp.saveShopCar before asking AppManager to finish this activity class.
        SHTApp.saveShopCar();
        AppManager.getAppManager().finishActivity(AllShopCarActivity.class);
        super.onDestroy();
    }

    //更换按钮背景样式
    public void ChangeBackgroundResources(View view, int sid) {
        // API 16 and later use setBackground; older versions use setBackgroundDrawable with the
        // same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(getResources().getDrawable(sid));//android 4.1及以上使用该方法
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(sid));
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Does nothing when the dialog was never created; otherwise it updates the message and
        // cancel setting before showing it.
        if (dialog == null) {
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Changes the text of a dialog that may already be showing, without showing it.
     */
    public void updateProgressContent(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public void showProgressDialog(String message) {
        // The short form always lets the dialog be cancelled.
        showProgressDialog(message, true);
    }

    public void hideProgressDialog() {
        // Safe to call when the dialog is not showing; every response path calls it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
