package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseAddressAdapter;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.util.DataUtil;

import java.util.List;

/**
 * An errand address entered by hand: the place is looked up by name (address search of the
 * current city) and picked from the results, then the door number, contact name and phone are
 * typed in. Extra "model" (a SearchAddressModle) fills the form to edit it. The result carries
 * the address as "model" and its saved-address id as "aID" (empty for a new one).
 */
public class HandChooseAddressActivity_NewVersion extends BaseActivity implements View.OnClickListener {

    private EditText et_search, et_door, et_name, et_phone;
    private TextView tv_address;
    private ListView listview;
    private ChooseAddressAdapter adapter;
    private SearchAddressModle place;
    private String adress_id = "";
    private int searchSerial = 0;

    @Override
    public int getConentLayout() {
        return R.layout.activity_hand_choose_address;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.tv_title)).setText(SHTApp.getForeign("填写地址"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        et_door = findViewById(R.id.et_door);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tv_address = findViewById(R.id.tv_address);
        listview = findViewById(R.id.listview);
        TextView btn_sure = findViewById(R.id.btn_sure);
        et_search.setHint(SHTApp.getForeign("搜索地址"));
        et_door.setHint(SHTApp.getForeign("门牌号"));
        et_name.setHint(SHTApp.getForeign("联系人"));
        et_phone.setHint(SHTApp.getForeign("手机号"));
        tv_address.setHint(SHTApp.getForeign("请选择地址"));
        btn_sure.setText(SHTApp.getForeign("确定"));
        btn_sure.setBackgroundColor(SHTApp.mobile_head_color);
        btn_sure.setOnClickListener(this);

        adapter = new ChooseAddressAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choosePlace((SearchAddressModle) adapter.getList().get(position));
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

        SearchAddressModle model = (SearchAddressModle) getIntent().getSerializableExtra("model");
        if (model != null) {
            place = new SearchAddressModle();
            place.name = model.name;
            place.address = model.address;
            place.lat = model.lat;
            place.lng = model.lng;
            place.distance = model.distance;
            tv_address.setText(model.name);
            et_name.setText(model.nickName);
            et_phone.setText(model.phone);
            if (!TextUtils.isEmpty(model.adress_id)) {
                adress_id = model.adress_id;
            }
        }
    }

    /** Looks the keyword up off the main thread; only the newest search fills the list. */
    private void search(final String key) {
        final int serial = ++searchSerial;
        if (TextUtils.isEmpty(key)) {
            adapter.setList(null);
            adapter.notifyDataSetChanged();
            listview.setVisibility(View.GONE);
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
                        listview.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                        if (list == null || list.isEmpty()) {
                            Toast(SHTApp.getForeign("没有搜索到相关地址"));
                        }
                    }
                });
            }
        }).start();
    }

    private void choosePlace(SearchAddressModle model) {
        place = model;
        tv_address.setText(model.name);
        listview.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_sure) {
            confirm();
        }
    }

    private void confirm() {
        if (place == null || TextUtils.isEmpty(place.lat) || TextUtils.isEmpty(place.lng)) {
            Toast(SHTApp.getForeign("请选择地址"));
            return;
        }
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast(SHTApp.getForeign("请输入联系人"));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast(SHTApp.getForeign("请输入手机号"));
            return;
        }
        String door = et_door.getText().toString().trim();
        SearchAddressModle result = new SearchAddressModle();
        result.name = place.name;
        result.address = TextUtils.isEmpty(door) ? place.address : (TextUtils.isEmpty(place.address) ? door : place.address + door);
        result.lat = place.lat;
        result.lng = place.lng;
        result.distance = place.distance;
        result.nickName = name;
        result.phone = phone;
        result.adress_id = adress_id;
        Intent data = new Intent();
        data.putExtra("model", result);
        data.putExtra("aID", adress_id);
        setResult(RESULT_OK, data);
        finish();
    }
}
