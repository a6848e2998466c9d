package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.DiscountCardAdapter;
import com.tortevia.pingtai.model.CardModel;
import com.tortevia.pingtai.model.DiscountCardModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Coupon picker of the order submit and cashier screens. Extras: "coupon_type" ("system" for
 * platform coupons, "mer" for the merchant's), "type" (order type), "order_id" (and
 * "temp_order_id"), "id" (the coupon in use, ticked), "open_member_ship". The coupons of the
 * order come from Shop/coupon_list. A usable coupon answers 10001 with "type" and "id" (its
 * had_id); "不使用" answers 11001 with "type".
 */
public class DiscountCardActivity extends BaseActivity {
    private static final String TAG = "DiscountCardActivity";
    private DiscountCardAdapter adapter;
    private String couponType;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        couponType = getIntent().getStringExtra("coupon_type");
        ((TextView) findViewById(R.id.title)).setText("mer".equals(couponType)
                ? SHTApp.getForeign("商家优惠券") : SHTApp.getForeign("平台优惠券"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new DiscountCardAdapter(this);
        adapter.setList(new ArrayList<CardModel>());
        adapter.setId(getIntent().getStringExtra("id"));
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CardModel model = adapter.getList().get(position);
                if (model.getCan_use() == 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", couponType);
                intent.putExtra("id", model.getHad_id());
                setResult(10001, intent);
                finish();
            }
        });
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setVisibility(View.VISIBLE);
        btn_sure.setText(SHTApp.getForeign("不使用优惠券"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", couponType);
                setResult(11001, intent);
                finish();
            }
        });
        load();
    }

    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("ticket", SHTApp.ticket);
        params.put("Device-Id", SHTApp.deviceUuid);
        params.put("app_type", "2");
        params.put("now_city", SHTApp.area_id);
        if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
            params.put("now_lang", SHTApp.now_lang_value);
        }
        putIfSet(params, "type", getIntent().getStringExtra("type"));
        putIfSet(params, "order_id", getIntent().getStringExtra("order_id"));
        putIfSet(params, "temp_order_id", getIntent().getStringExtra("temp_order_id"));
        putIfSet(params, "coupon_type", couponType);
        if (getIntent().hasExtra("open_member_ship")) {
            params.put("open_member_ship", String.valueOf(getIntent().getIntExtra("open_member_ship", 0)));
        }
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        VolleyRequest.post(UrlUtil.coupon_list(), TAG, new VolleyRequest.VolleyPostCallback() {
            @Override
            public void onPostSuccess(String result) {
                hideProgressDialog();
                DiscountCardModel model = null;
                try {
                    model = SHTApp.gson.fromJson(result, DiscountCardModel.class);
                } catch (Exception e) {
                    model = null;
                }
                if (model != null && model.getErrorCode() == 0 && model.getResult() != null) {
                    adapter.setList(model.getResult());
                } else if (model != null && model.getErrorCode() != 0) {
                    Toast(model.getErrorMsg());
                }
                adapter.notifyDataSetChanged();
                TextView noData = findViewById(R.id.no_data);
                noData.setText(SHTApp.getForeign("暂无优惠券"));
                noData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPostFailed() {
                hideProgressDialog();
                Toast(SHTApp.getForeign("网络异常，请检查网络"));
            }
        }, params);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public void onDestroy() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        super.onDestroy();
    }
}
