package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDZhuanTiAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shop's subject page (专题), opened from the subject picture on the shop page: the subject's
 * goods (Shop_new/shop_subject) with plus and minus to change the cart, which is kept on the
 * server like on the shop page (Cart/addSpellProduct), and a settle bar. Goods with specs open
 * the shop page at that goods. The cart figures come with the intent and follow each change.
 */
public class KDZhuanTiActivityNewVersion extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "KDZhuanTiActivityNewVersion";

    private String store_id;
    private double sumsMoney;
    private double start_send_money;
    private int sumsOrder;
    private double dabao;
    private int is_close;
    private String extra_price;
    private boolean deliverExtraPrice;
    private String closeReasonString;

    private final List<KDGoodsModel> goodsList = new ArrayList<>();
    private KDZhuanTiAdapter adapter;
    private ImageView img_subject;
    private TextView tv_total, tv_count, btn_sure;

    @Override
    public int getConentLayout() {
        return R.layout.activity_kd_zhuanti;
    }

    @Override
    public void ininlayout() {
        Intent intent = getIntent();
        store_id = intent.getStringExtra("store_id");
        sumsMoney = intent.getDoubleExtra("sumsMoney", 0);
        start_send_money = intent.getDoubleExtra("start_send_money", 0);
        sumsOrder = intent.getIntExtra("sumsOrder", 0);
        dabao = intent.getDoubleExtra("dabao", 0);
        is_close = intent.getIntExtra("is_close", 0);
        extra_price = intent.getStringExtra("extra_price");
        deliverExtraPrice = intent.getBooleanExtra("deliverExtraPrice", false);
        closeReasonString = intent.getStringExtra("closeReasonString");
        String shop_fitment_color = intent.getStringExtra("shop_fitment_color");

        View re_top = findViewById(R.id.re_top);
        if (!TextUtils.isEmpty(shop_fitment_color)) {
            re_top.setBackgroundColor(Color.parseColor("#" + shop_fitment_color));
        } else {
            changeBackgroundResources(re_top);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("store_name"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        img_subject = findViewById(R.id.img);
        tv_total = findViewById(R.id.tv_total);
        tv_count = findViewById(R.id.tv_count);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

        ((TextView) findViewById(R.id.no_data)).setText(SHTApp.getForeign("暂无商品"));
        ListView listview = findViewById(R.id.listview);
        adapter = new KDZhuanTiAdapter(this);
        adapter.setList(goodsList);
        adapter.setOnfooditemclicklistener(new InterFaces.OnFoodItemClickListenerNew() {
            @Override
            public void onItemClickItem(int position, boolean isAdd, View v) {
                changeCount(goodsList.get(position), isAdd);
            }

            @Override
            public void onItemClickItemGuiGe(int position) {
                KDGoodsModel goods = goodsList.get(position);
                Intent shop = new Intent(KDZhuanTiActivityNewVersion.this, NewKDOrderActivity_NewVison.class);
                shop.putExtra("store_id", store_id);
                shop.putExtra("goods_id", goods.getProduct_id());
                shop.putExtra("sort_id", goods.getSort_id());
                startActivity(shop);
            }
        });
        listview.setAdapter(adapter);
        refreshBar();
        showProgressDialog(SHTApp.getForeign("加载中..."));
        loadData();
    }

    private Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map.put("ticket", SHTApp.ticket);
        }
        map.put("app_type", "2");
        map.put("app_version", "" + SHTApp.versionCode);
        map.put("now_city", SHTApp.area_id);
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            map.put("now_lang", SHTApp.now_lang_value);
        }
        map.put("store_id", store_id);
        return map;
    }

    /** Reads the subject: result.pic (its picture) and result.goods_list (its goods). */
    private void loadData() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.shop_subject(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("errorCode", -1) != 0 || !"success".equals(json.optString("errorMsg"))) {
                        Toast(json.optString("errorMsg"));
                        return;
                    }
                    JSONObject result = json.optJSONObject("result");
                    if (result == null) {
                        return;
                    }
                    String pic = result.optString("pic");
                    if (!TextUtils.isEmpty(pic)) {
                        img_subject.setVisibility(View.VISIBLE);
                        Glide.with(KDZhuanTiActivityNewVersion.this).load(pic).into(img_subject);
                    }
                    JSONArray goods = result.optJSONArray("goods_list");
                    goodsList.clear();
                    if (goods != null) {
                        List<KDGoodsModel> list = SHTApp.gson.fromJson(goods.toString(), new TypeToken<List<KDGoodsModel>>() {
                        }.getType());
                        goodsList.addAll(list);
                    }
                    applyCartCounts();
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.no_data).setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast(SHTApp.getForeign("网络错误"));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return baseParams();
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /** The count of every goods is the sum of its entries in the server cart of the shop. */
    private void applyCartCounts() {
        ServiceFatherGoodsModel cart = SHTApp.serviceGoodsModelMap.get(store_id);
        for (KDGoodsModel goods : goodsList) {
            int count = 0;
            if (cart != null && cart.getGoods_list() != null) {
                for (ServiceGoodsModel entry : cart.getGoods_list()) {
                    if (goods.getProduct_id() != null && goods.getProduct_id().equals(entry.getGoods_id())) {
                        count += entry.getNum();
                    }
                }
            }
            goods.setCounts(count);
        }
    }

    private boolean isServerGoods(String uid) {
        ServiceFatherGoodsModel cart = SHTApp.serviceGoodsModelMap.get(store_id);
        if (cart == null || cart.getGoods_list() == null || TextUtils.isEmpty(SHTApp.ticket)) {
            return false;
        }
        for (ServiceGoodsModel entry : cart.getGoods_list()) {
            if (uid.equals(entry.getUniqueness_number())) {
                return true;
            }
        }
        return false;
    }

    /**
     * One more or one less of a goods without specs. A goods with a minimum is added or removed by
     * its minimum at once. The change goes to the server cart, and the settle bar follows.
     */
    private void changeCount(KDGoodsModel goods, boolean isAdd) {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast.makeText(this, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (is_close == 1) {
            Toast(TextUtils.isEmpty(closeReasonString) ? SHTApp.getForeign("店铺休息中") : closeReasonString);
            return;
        }
        int counts = goods.getCounts();
        int step = 1;
        if (goods.getMin_num() > 1 && ((isAdd && counts == 0) || (!isAdd && counts <= goods.getMin_num()))) {
            step = isAdd ? goods.getMin_num() : counts;
        }
        if (isAdd) {
            if (goods.getMax_num() > 0 && counts + step > goods.getMax_num()) {
                Toast(SHTApp.getForeign("限购") + goods.getMax_num() + goods.getUnit());
                return;
            }
        } else if (counts == 0) {
            return;
        }
        double price = goods.getSell_type() == 2 ? goods.getUnit_price() : goods.getProduct_price();
        double change = Utils.mul(Utils.sum(price, goods.getPacking_charge()), step);
        if (isAdd) {
            goods.setCounts(counts + step);
            sumsOrder += step;
            sumsMoney = Utils.sum(sumsMoney, change);
            dabao = Utils.sum(dabao, Utils.mul(goods.getPacking_charge(), step));
        } else {
            goods.setCounts(counts - step);
            sumsOrder -= step;
            sumsMoney = Utils.sub(sumsMoney, change);
            dabao = Utils.sub(dabao, Utils.mul(goods.getPacking_charge(), step));
        }
        adapter.notifyDataSetChanged();
        refreshBar();
        addGoodToServer(goods);
    }

    private void addGoodToServer(final KDGoodsModel goods) {
        final String uid = SHTApp.getUid(goods);
        final boolean isServiceGoods = isServerGoods(uid);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.addGoodToServer(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ServiceContentModel result = SHTApp.gson.fromJson(s, ServiceContentModel.class);
                if (result != null && result.getErrorCode() == 0 && "success".equals(result.getErrorMsg()) && result.getResult() != null) {
                    SHTApp.serviceGoodsModelMap.put(store_id, result.getResult());
                } else if (result != null) {
                    Toast(result.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast(SHTApp.getForeign("网络错误"));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("goods_id", goods.getProduct_id());
                if (!isServiceGoods) {
                    map.put("product", SHTApp.getPayParamaString(goods));
                } else {
                    map.put("uniqueness_number", uid);
                    map.put("number", "" + goods.getCounts());
                }
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    private void refreshBar() {
        tv_total.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sumsMoney));
        tv_count.setText("" + sumsOrder);
        tv_count.setVisibility(sumsOrder > 0 ? View.VISIBLE : View.GONE);
        if (sumsOrder > 0 && sumsMoney >= start_send_money) {
            btn_sure.setText(SHTApp.getForeign("去结算"));
            btn_sure.setEnabled(true);
            btn_sure.setBackgroundColor(SHTApp.mobile_head_color);
        } else {
            double left = Utils.sub(start_send_money, sumsMoney);
            btn_sure.setText(sumsOrder > 0 && left > 0
                    ? SHTApp.getForeign("差") + SHTApp.urrency_symbol + Utils.doubleTrans(left) + SHTApp.getForeign("起送")
                    : SHTApp.urrency_symbol + Utils.doubleTrans(start_send_money) + SHTApp.getForeign("起送"));
            btn_sure.setEnabled(false);
            btn_sure.setBackgroundColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_sure) {
            Intent submit = new Intent(this, KDSubmitActivityNewVersion.class);
            submit.putExtra("orderString", SHTApp.getPayParamaString(store_id));
            submit.putExtra("store_id", store_id);
            submit.putExtra("deliverExtraPrice", deliverExtraPrice ? 1 : 0);
            submit.putExtra("start_send_money", start_send_money);
            submit.putExtra("extra_price", extra_price);
            startActivity(submit);
        }
    }

    @Override
    protected void onDestroy() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        super.onDestroy();
    }
}
