package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseAreaAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AreaCodeModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ActionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the phone country (Config/getNationalPhone). The current code (extra "code", else the
 * stored one) is ticked. A pick is stored as the user's area (sp_userArea, sp_userAreaCode and
 * SHTApp.user_area_code), which the phone screens read on resume, and answers 999 with "code"
 * and "name".
 */
public class ChooseAreaActivity extends BaseActivity {
    private ChooseAreaAdapter adapter;
    private UserStore store;
    private String code;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        store = new UserStore(getApplicationContext());
        code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(code)) {
            code = store.getString(SHTApp.sp_userAreaCode, "");
        }
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("选择国家和地区"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listview = findViewById(R.id.listview);
        adapter = new ChooseAreaAdapter(new ArrayList<AreaCodeModel>(), this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaCodeModel model = adapter.getList().get(position);
                store.putString(SHTApp.sp_userArea, model.getNational());
                store.putString(SHTApp.sp_userAreaCode, model.getCode());
                store.commit();
                SHTApp.user_area_code = model.getCode();
                Intent intent = new Intent();
                intent.putExtra("code", model.getCode());
                intent.putExtra("name", model.getNational());
                setResult(999, intent);
                finish();
            }
        });
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        ActionUtil actionUtil = ActionUtil.getInstance();
        actionUtil.getAreaCode();
        actionUtil.setGetAreaList(new InterFaces.interGetAreaList() {
            @Override
            public void success(List list) {
                hideProgressDialog();
                List<AreaCodeModel> areas = new ArrayList<>();
                if (list != null) {
                    for (Object o : list) {
                        if (o instanceof AreaCodeModel) {
                            AreaCodeModel model = (AreaCodeModel) o;
                            model.isChoose = code != null && code.equals(model.getCode());
                            areas.add(model);
                        }
                    }
                }
                adapter.setList(areas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void faild() {
                hideProgressDialog();
                TextView noData = findViewById(R.id.no_data);
                noData.setText(SHTApp.getForeign("加载失败"));
                noData.setVisibility(View.VISIBLE);
            }
        });
    }
}
