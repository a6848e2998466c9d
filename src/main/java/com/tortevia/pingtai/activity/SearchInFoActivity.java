package com.tortevia.pingtai.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.fragment.NewKDSearch;

/**
 * Shop search results for a keyword (extra "name", the words of the voice search). The results
 * are the NewKDSearch list, which reads the keyword from getSearchString() and hands its handler
 * over through setKuaiDianHandler(); a new search from the box asks it to reload.
 */
public class SearchInFoActivity extends BaseActivity {
    /** The reload message of NewKDSearch's handler. */
    private static final int RELOAD_LOAD = 4;
    private String searchString;
    private Handler kuaiDianHandler;
    private EditText et_search;

    @Override
    public int getConentLayout() {
        return R.layout.screens_activity_search_info;
    }

    @Override
    public void ininlayout() {
        searchString = getIntent().getStringExtra("name");
        changeBackgroundResources(findViewById(R.id.screens_top_bar));
        findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = findViewById(R.id.et_search);
        et_search.setText(searchString);
        et_search.setHint(SHTApp.getForeign("搜索商家或商品"));
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        TextView btn_search = findViewById(R.id.btn_search);
        btn_search.setText(SHTApp.getForeign("搜索"));
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        NewKDSearch fragment = new NewKDSearch();
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
    }

    private void search() {
        String key = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast(SHTApp.getForeign("请输入搜索内容"));
            return;
        }
        searchString = key;
        if (kuaiDianHandler != null) {
            kuaiDianHandler.sendEmptyMessage(RELOAD_LOAD);
        }
    }

    public String getSearchString() {
        return searchString;
    }

    public void setKuaiDianHandler(Handler handler) {
        this.kuaiDianHandler = handler;
    }
}
