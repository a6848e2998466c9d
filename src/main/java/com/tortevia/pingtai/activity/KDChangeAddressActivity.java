package com.tortevia.pingtai.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseAddressAdapter;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * Sets the takeout delivery location by hand: the current one is shown (extras "addressName",
 * "AddressKDString"), a place is looked up by name and picked. The pick becomes SHTApp.LatKD /
 * LogKD / LocateName, which the takeout pages compare on resume and reload for.
 */
public class KDChangeAddressActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private ChooseAddressAdapter adapter;
    private int searchSerial = 0;

    @Override
    public int getConentLayout() {
        return R.layout.activity_kd_change_address;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.tv_title)).setText(SHTApp.getForeign("选择收货地址"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_address = findViewById(R.id.tv_address);
        String addressName = getIntent().getStringExtra("addressName");
        String addressKD = getIntent().getStringExtra("AddressKDString");
        tv_address.setText(SHTApp.getForeign("当前地址") + ": " + (TextUtils.isEmpty(addressKD) ? (addressName == null ? "" : addressName) : addressKD));
        EditText et_search = findViewById(R.id.et_search);
        et_search.setHint(SHTApp.getForeign("搜索地址"));
        ((TextView) findViewById(R.id.no_data)).setText(SHTApp.getForeign("没有搜索到相关数据"));
        listview = findViewById(R.id.listview);
        adapter = new ChooseAddressAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchAddressModle model = (SearchAddressModle) adapter.getList().get(position);
                SHTApp.LatKD = Utils.stringToDouble(model.lat);
                SHTApp.LogKD = Utils.stringToDouble(model.lng);
                SHTApp.LocateName = model.name;
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    /** Looks the keyword up off the main thread; only the newest search fills the list. */
    private void search(final String key) {
        final int serial = ++searchSerial;
        if (TextUtils.isEmpty(key)) {
            adapter.setList(null);
            adapter.notifyDataSetChanged();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List list = DataUtil.getInstance().SearchAddress(key, SHTApp.CityName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (serial != searchSerial || isFinishing()) {
                            return;
                        }
                        adapter.setSearchString(key);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.no_data).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
