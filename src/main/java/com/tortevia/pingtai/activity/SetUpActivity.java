package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ScreensItemAdapter;
import com.tortevia.pingtai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings, opened from the gear of the personal centre (both editions) and of the account page:
 * about us, clearing the image cache, the app version, and logging out while logged in.
 */
public class SetUpActivity extends BaseActivity {
    private final List<String[]> rows = new ArrayList<>();

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("设置"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rows.add(new String[]{SHTApp.getForeign("关于我们"), ""});
        rows.add(new String[]{SHTApp.getForeign("清除缓存"), ""});
        rows.add(new String[]{SHTApp.getForeign("当前版本"), SHTApp.versionName == null ? "" : SHTApp.versionName});
        ListView listview = findViewById(R.id.listview);
        ScreensItemAdapter<String[]> adapter = new ScreensItemAdapter<String[]>(this, R.layout.screens_item_text) {
            @Override
            protected void bind(String[] row, TextView name, TextView content, ImageView icon) {
                name.setText(row[0]);
                content.setText(row[1]);
            }
        };
        adapter.setList(rows);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    startActivity(new Intent(SetUpActivity.this, AboutUsActivity.class));
                } else if (position == 1) {
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    Toast(SHTApp.getForeign("清除成功"));
                }
            }
        });
        Button btn_sure = findViewById(R.id.btn_sure);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(SHTApp.getForeign("退出登录"));
            btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SHTApp.clearUser();
                    finish();
                }
            });
        }
    }
}
