/*
 * Builds a screen with a three-page ViewPager and a MagicIndicator tab strip kept in step with it,
 * the pages being created by this activity through the TabPagerAdapter listener callback. Tapping
 * a tab moves the pager, and each page change updates the indicator and the title text sizes so
 * only the selected title is large. A header icon shows a state read from UserStore under
 * "switchmode", and tapping it calls switchPage on all three page fragments. A separate method
 * sends a tagged Volley POST whose parameters come from static SHTApp values. ininlayout delegates
 * to init, and getConentLayout supplies the layout resource.
 */
package com.tortevia.pingtai.zb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.activity.GroupNewActivity;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.StringUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.adapter.TabPagerAdapter;
import com.tortevia.pingtai.zb.fragment.AttentionFragment;
import com.tortevia.pingtai.zb.fragment.RecommendeFragment;
import com.tortevia.pingtai.zb.fragment.ShortVedioFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class LiveListPageActivity extends BaseActivity implements View.OnClickListener, TabPagerAdapter.TabPagerListener {

    /**
     * Tag shared by every request doSearch sends, so a new call can cancel any earlier one still
     * in the queue before adding its own.
     */
    private static final String SAREACHTAG = "SAREACHTAG";
    /**
     * Created in init, so the null checks in the progress methods only matter if they run before
     * init.
     */
    protected CustomProgress dialog;

    private MagicIndicator mMagicIndicator;
    private CommonNavigator commonNavigator;
    private TabPagerAdapter tabPagerAdapter;
    private ViewPager vp_live;

    private ImageView imgZhubo;
    private ImageView img_switch;

    /**
     * Sent as the "page" parameter; it starts at 1 and nothing shown here changes it.
     */
    private int page = 1;
    private UserStore userStore;
    /**
     * These three fields are assigned only when getFragment creates each page, and onClick calls
     * switchPage on all of them, so all three pages must have been created before the switch icon
     * is tapped.
     */
    RecommendeFragment recommendeFragment;
    AttentionFragment attentionFragment;
    ShortVedioFragment shortVedioFragment;

    /**
     * Filled by getTitleView in the order the navigator asks for titles; onPageSelected indexes it
     * by page position, which relies on titles 0, 1 and 2 being added first and in that order.
     */
    private List<ColorTransitionPagerTitleView> titleList = new ArrayList<>();

    private void init() {
        dialog = new CustomProgress(this);
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("直播"));
        findViewById(R.id.top_backs).setOnClickListener(this);

        changeBackgroundResourcesZB(findViewById(R.id.re_choose_color_top));
        changeBackgroundResourcesZB((RelativeLayout) findViewById(R.id.rl_top));

        vp_live = findViewById(R.id.vp_live);


        // The same array drives the adapter's page count and titles here and, through arrList, the
        // navigator's tab count, so pager and tab strip both have three entries.
        String[] TITLES = new String[]{SHTApp.getForeign("推荐"), SHTApp.getForeign("关注"), SHTApp.getForeign("短视频")};
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), TITLES.length, Arrays.asList(TITLES), true);
        tabPagerAdapter.setListener(this);
        vp_live.setAdapter(tabPagerAdapter);

        mMagicIndicator = findViewById(R.id.mMagicIndicator);
        commonNavigator = new CommonNavigator(this);
        // A pivot of 0.5 asks the navigator to scroll the selected tab toward the horizontal
        // centre when the strip is wider than the screen.
        commonNavigator.setScrollPivotX(0.5f);

        imgZhubo = findViewById(R.id.imgZhubo);
        imgZhubo.setOnClickListener(this);

        final List<String> arrList = new ArrayList<>(Arrays.asList(TITLES));

        // The navigator builds one title view per index from getCount and one shared line
        // indicator; each title view is also added to titleList so page changes can resize it.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return arrList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#F5F5F5"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setText(arrList.get(index));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                titleList.add(colorTransitionPagerTitleView);
                // Index 0 starts large because the pager opens on page 0; onPageSelected applies
                // the same 18 versus 14 rule later.
                if (index == 0) {
                    colorTransitionPagerTitleView.setTextSize(18.0f);
                } else {
                    colorTransitionPagerTitleView.setTextSize(14);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only moves the pager; the indicator and title sizes follow through the
                        // page change listener added below.
                        vp_live.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives the line a fixed width of 36 dp, 4 dp high with 2 dp rounded
                // corners, instead of sizing it to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 36));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffcd41"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // The helper drives the indicator's selection animation from handlePageSelected, with an
        // overshoot that runs for 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        vp_live.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // Every title is reset to 14 before the selected one is raised to 18. For example,
                // moving to position 2 leaves titles 0 and 1 at 14 and title 2 at 18.
                if (titleList.size() != 0) {
                    for (ColorTransitionPagerTitleView col : titleList) {
                        col.setTextSize(14);
                    }
                }
                titleList.get(position).setTextSize(18.0f);
            }
        });
        // With only three pages, a limit of 10 keeps all of them retained once created rather than
        // letting the pager destroy off-screen pages.
        vp_live.setOffscreenPageLimit(10);

        img_switch = findViewById(R.id.img_switch);
        img_switch.setOnClickListener(this);

        userStore = new UserStore(this);
        // An empty or missing value and any value other than "GRIDLAYOUT" both show zb_switch;
        // only "GRIDLAYOUT" shows zb_switch_2.
        String switchmode = userStore.getString("switchmode",null);
        if (TextUtils.isEmpty(switchmode)){
            img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
        } else {
            if (TextUtils.equals(switchmode, "GRIDLAYOUT")){
                img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
            } else {
                img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
            }
        }
    }

    /**
     * Called by TabPagerAdapter for each position; each call creates a new fragment and overwrites
     * the matching field. Any position outside 0 to 2 gets a plain Fragment that is not stored.
     */
    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            case 0: {
                recommendeFragment = new RecommendeFragment();
                return recommendeFragment;
            }
            case 1: {
                attentionFragment = new AttentionFragment();
                return attentionFragment;
            }
            case 2: {
                shortVedioFragment = new ShortVedioFragment();
                return shortVedioFragment;
            }
            default: {
                return new Fragment();
            }
        }
    }

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_livelistpage;
    }

    /**
     * The refresh_mode argument is not read in the body shown. The request is queued
     * asynchronously, and failures only hide the progress dialog.
     */
    private void doSearch(final boolean refresh_mode) {

        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                final KDFitstPageContentModel fitstPageContentModel = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);

                // The body counts as a success only when it parses to a non-null model whose error
                // code is 0 and whose message equals "success".
                if (fitstPageContentModel != null && fitstPageContentModel.getErrorCode() == 0 && fitstPageContentModel.getErrorMsg().equals("success")) {

                    boolean ishasmore = fitstPageContentModel.getResult().isHas_more();

                }
            }
        }

                ;

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                hideProgressDialog();
            }
        }

                ;

        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), listener, errorListener) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                // The KD coordinates are used unless both are exactly zero. For example, LatKD 0
                // and LogKD 5 sends the KD pair, while LatKD 0 and LogKD 0 falls back to Lat and
                // Log_2 for both the user_ and plain keys.
                if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0) {
                    params.put("user_lat", "" + SHTApp.Lat);
                    params.put("user_long", "" + SHTApp.Log_2);

                    params.put("lat", "" + SHTApp.Lat);
                    params.put("lng", "" + SHTApp.Log_2);

                } else {
                    params.put("user_lat", "" + SHTApp.LatKD);
                    params.put("user_long", "" + SHTApp.LogKD);

                    params.put("lat", "" + SHTApp.LatKD);
                    params.put("lng", "" + SHTApp.LogKD);
                }
                params.put("page", "" + page);
                // A non-empty now_shop_city replaces the area_id put under "now_city" earlier,
                // because a later put on the same key overwrites the earlier value.
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_city", SHTApp.now_shop_city);
                }

                return params;
            }
        }

                ;
        // The tag must be set before the request is queued so that the cancelAll at the top of the
        // next call can find it.
        request.setTag(SAREACHTAG);
        SHTApp.getHttpQueue().add(request);

    }
    public void trunToWeb(String url) {
        // The checks run in order. A Shop index URL opens NewKDActivity, a Group main_page URL
        // opens GroupNewActivity, a Home index URL opens nothing, and anything else goes to
        // WebViewActivity with the URL as the "url" extra.
        if (url.contains("c=Shop") && (url.contains("a=index") || url.contains("classic_index"))) {
            startActivity(new Intent(this, NewKDActivity.class));
        } else if (url.contains("c=Group&a=main_page")) {
            startActivity(new Intent(this, GroupNewActivity.class));
        } else if (!StringUtil.isEmpty(url) && url.contains("c=Home&a=index")) {
        } else {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Without a ticket the user is sent to LoginActivity, and ZhuBoMainPageLiveActivity
            // opens only when a non-empty ticket exists.
            case R.id.imgZhubo:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ZhuBoMainPageLiveActivity.class);
                    startActivity(intent);
                }
                break;
            // The icon shown here is the opposite of the one init picks for the same stored value.
            // For example, "GRIDLAYOUT" shows zb_switch here but zb_switch_2 in init. This method
            // does not write "switchmode" itself.
            case R.id.img_switch:
                String switchmode = userStore.getString("switchmode",null);
                if (TextUtils.isEmpty(switchmode)){
                    img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
                } else {
                    if (TextUtils.equals(switchmode,"GRIDLAYOUT")){
                        img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
                    } else {
                        img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
                    }
                }
                // Calls switchPage on each of the three fragments in turn and throws a
                // NullPointerException if getFragment has not yet created any one of them.
                recommendeFragment.switchPage();
                attentionFragment.switchPage();
                shortVedioFragment.switchPage();
                break;
            case R.id.top_backs:
                finish();
                break;
        }

    }

    /**
     * Hook that this activity fills in with the whole screen setup in init.
     */
    @Override
    public void ininlayout() {
        init();
    }

    @Override
    public void showProgressDialog(String content, boolean cancelable) {
        // Returns quietly when init has not created the dialog yet, instead of failing.
        if (dialog == null) {
            return;
        }
        dialog.setMessage(content);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    @Override
    public void updateProgressContent(String content) {
        if (dialog != null) {
            dialog.setMessage(content);
        }
    }

    /**
     * Shorthand that always makes the dialog cancelable.
     */
    @Override
    public void showProgressDialog(String content) {
        showProgressDialog(content, true);
    }

    /**
     * Safe to call when no dialog is showing; the error listener in doSearch relies on this to
     * close the dialog after a failed request.
     */
    @Override
    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
