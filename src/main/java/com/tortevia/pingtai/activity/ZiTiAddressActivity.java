package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ScreensItemAdapter;
import com.tortevia.pingtai.model.ZiTiAddressModel;
import com.tortevia.pingtai.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-up points of a merchant for an order (My/pick_address with extras "mer_id", "store_id",
 * "isFromShop"). Extra "pick_addr_id" is marked; a tapped point answers 100 with "model"
 * (ZiTiAddressModel).
 */
public class ZiTiAddressActivity extends BaseActivity {
    private final List<ZiTiAddressModel> list = new ArrayList<>();
    private ScreensItemAdapter<ZiTiAddressModel> adapter;
    private String pickAddrId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        pickAddrId = getIntent().getStringExtra("pick_addr_id");
        final String merId = getIntent().getStringExtra("mer_id");
        final String storeId = getIntent().getStringExtra("store_id");
        final boolean isFromShop = getIntent().getBooleanExtra("isFromShop", false);
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("自提点"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ScreensItemAdapter<ZiTiAddressModel>(this, R.layout.screens_item_text) {
            @Override
            protected void bind(ZiTiAddressModel model, TextView name, TextView content, ImageView icon) {
                name.setText((model.city == null ? "" : model.city) + (model.area == null ? "" : model.area) + model.name);
                content.setText(model.phone);
                // The point in use is shown in red.
                name.setTextColor(model.pick_addr_id != null && model.pick_addr_id.equals(pickAddrId) ? Color.RED : Color.BLACK);
            }
        };
        adapter.setList(list);
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("model", list.get(position));
                setResult(100, intent);
                finish();
            }
        });
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List result = DataUtil.getInstance().getZiTiAddressInfos(merId, isFromShop, storeId, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        list.clear();
                        if (result != null) {
                            for (Object o : result) {
                                list.add((ZiTiAddressModel) o);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            TextView noData = findViewById(R.id.no_data);
                            noData.setText(SHTApp.getForeign("暂无自提点"));
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
