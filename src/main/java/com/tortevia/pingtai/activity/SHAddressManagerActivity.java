package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.SHAddressAdapter;
import com.tortevia.pingtai.model.BaseModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses (My/adress; with extra "storeId" the server also tells which are
 * in that store's delivery range). Extra "adress_id" is ticked. Rows can be deleted
 * (My/del_adress); adding or editing happens on the web address page, and the list reloads on
 * return. Unless opened from the account page (extra "hitNoResponse"), a tapped row is handed
 * back as "model" (GroupAddress) with the result code its caller waits for: 250 for the web page
 * bridge ("isComeFromWebview"), 90 for order submit (which sends "storeId"), else 110 (errands).
 */
public class SHAddressManagerActivity extends BaseActivity {
    private SHAddressAdapter adapter;
    private String storeId;
    private boolean hitNoResponse;
    private boolean isComeFromWebview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        storeId = getIntent().getStringExtra("storeId");
        hitNoResponse = getIntent().getBooleanExtra("hitNoResponse", false);
        isComeFromWebview = getIntent().getBooleanExtra("isComeFromWebview", false);
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("收货地址"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SHAddressAdapter(this, getIntent().getStringExtra("adress_id"), !hitNoResponse);
        adapter.setList(new ArrayList<GroupAddress>());
        adapter.setShowVerify(!TextUtils.isEmpty(storeId));
        adapter.setOnClick_Delete_Modify(new SHAddressAdapter.OnClick_Delete_Modify() {
            @Override
            public void delete(String address_id, int position) {
                deleteAddress(address_id, position);
            }

            @Override
            public void modify(String address_id, int position) {
                openActivity(WebViewActivity.class, "url", editPage() + "&adress_id=" + address_id);
            }
        });
        ListView listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (hitNoResponse) {
                    return;
                }
                GroupAddress model = adapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("model", model);
                setResult(isComeFromWebview ? 250 : (!TextUtils.isEmpty(storeId) ? 90 : 110), intent);
                finish();
            }
        });
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setVisibility(View.VISIBLE);
        btn_sure.setText(SHTApp.getForeign("新增地址"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WebViewActivity.class, "url", editPage());
            }
        });
    }

    /** Web version of the address edit route (appapi replaced by wap, as the app does). */
    private String editPage() {
        return UrlUtil.AddorModifyAddress().replaceAll("appapi", "wap");
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List result = DataUtil.getInstance().getAddress(storeId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        adapter.setList(result == null ? new ArrayList<GroupAddress>() : result);
                        adapter.notifyDataSetChanged();
                        TextView noData = findViewById(R.id.no_data);
                        noData.setText(SHTApp.getForeign("暂无收货地址"));
                        noData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private void deleteAddress(final String addressId, final int position) {
        showProgressDialog(SHTApp.getForeign("正在删除..."), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel model = DataUtil.getInstance().deleteAddress(addressId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        if (model != null && "0".equals(model.errorCode)) {
                            adapter.removeItem(position);
                        } else {
                            Toast(model != null && model.errorMsg != null ? model.errorMsg : SHTApp.getForeign("删除失败"));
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
