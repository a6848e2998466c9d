package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * "测试上架" row of the account page. Nothing in the app says what the row does beyond its name,
 * and no job needs it: this screen only shows the row's title and goes back.
 */
public class ShelvesActivity extends BaseActivity {

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_list;
    }

    @Override
    public void ininlayout() {
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("测试上架"));
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
