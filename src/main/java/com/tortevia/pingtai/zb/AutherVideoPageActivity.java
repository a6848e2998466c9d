/*
 * Shows an author's page by passing the intent's "id" extra to the ZhuBoInfoFragment declared in
 * the layout.
 */
package com.tortevia.pingtai.zb;

import android.os.Bundle;

import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.fragment.ZhuBoInfoFragment;

public class AutherVideoPageActivity extends BaseActivityForSwipeBackZB {


    private String author_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.zb_auther_page);

        author_id = getIntent().getStringExtra("id");
        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        // refreshNew receives null if the extra is absent.
        ZhuBoInfoFragment zhuBoInfoFragment = (ZhuBoInfoFragment)getSupportFragmentManager().findFragmentById(R.id.tg_live22);
        zhuBoInfoFragment.refreshNew(author_id);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getAppManager().finishActivity(AutherVideoPageActivity.class);
    }
}
