package com.tortevia.pingtai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alleFen.ui.business.GoodsDetailActivity;

/**
 * Old name of the goods detail page, GoodsDetailActivity (shops whose theme is not 1 and deep
 * links "good_id=..&shop_id=.." send here): hands its Intent on to it. Some callers send only
 * "store_id" and "id"; the text extras the detail page needs are then passed on empty.
 */
public class OrderDetailActivityNewVersion extends Activity {

    private static final String[] TEXT_EXTRAS = {"id", "store_id", "phone", "kefu_url", "store_img", "store_name", "extra_price"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, GoodsDetailActivity.class);
        for (String key : TEXT_EXTRAS) {
            if (intent.getStringExtra(key) == null) {
                Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
                intent.putExtra(key, value == null ? "" : String.valueOf(value));
            }
        }
        startActivity(intent);
        finish();
    }
}
