package com.tortevia.pingtai.activity;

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
import com.tortevia.pingtai.model.AboutUsModel;
import com.tortevia.pingtai.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * About us: the platform's introduction pages (Appintro/index, each a title and a url); a row
 * opens its page in the web view.
 */
public class AboutUsActivity extends BaseActivity {
    private final List<AboutUsModel> list = new ArrayList<>();
    private ScreensItemAdapter<AboutUsModel> adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("关于我们"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listview = findViewById(R.id.listview);
        adapter = new ScreensItemAdapter<AboutUsModel>(this, R.layout.screens_item_text) {
            @Override
            protected void bind(AboutUsModel item, TextView name, TextView content, ImageView icon) {
                name.setText(item.title);
            }
        };
        adapter.setList(list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openActivity(WebViewActivity.class, "url", list.get(position).url);
            }
        });
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List result = DataUtil.getInstance().aboutUs();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        list.clear();
                        if (result != null) {
                            for (Object o : result) {
                                list.add((AboutUsModel) o);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (list.isEmpty()) {
                            TextView noData = findViewById(R.id.no_data);
                            noData.setText(SHTApp.getForeign("暂无数据"));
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
