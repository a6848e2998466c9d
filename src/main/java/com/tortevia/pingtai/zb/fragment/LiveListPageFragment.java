/*
 * Builds a three-tab live page: a ViewPager whose child fragments come from getFragment through
 * TabPagerAdapter, with a MagicIndicator CommonNavigator above it that draws clickable titles and
 * a sliding line. A page change goes from the ViewPager listener into FragmentContainerHelper,
 * which animates the line, and into the shared titleList, which enlarges the selected title.
 * Toolbar clicks open the login or host screen, finish the activity, or swap the layout-switch
 * icon and call switchPage on each child fragment held in the fields. The class also builds a
 * tagged POST request carrying session and location parameters, and has progress dialog helpers.
 */
package com.tortevia.pingtai.zb.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.model.KDFitstPageContentModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.ZhuBoMainPageLiveActivity;
import com.tortevia.pingtai.zb.adapter.TabPagerAdapter;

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

public class LiveListPageFragment extends Fragment implements View.OnClickListener, TabPagerAdapter.TabPagerListener {
    /**
     * Set in onAttach before the view exists; init uses it to decide whether the back button is
     * shown.
     */
    private Activity fActivity;
    protected CustomProgress dialog;
    private LayoutInflater inflater;
    private ViewPager vp_live;
    private TabPagerAdapter tabPagerAdapter;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator commonNavigator;
    /**
     * Volley tag shared by every request from doSearch, so a new call can cancel earlier ones
     * still queued.
     */
    private static final String SAREACHTAG = "SAREACHTAG";
    /**
     * Sent as the "page" parameter. It starts at 1.
     */
    private int page = 1;
    /**
     * Holds one title view per tab in tab order. onPageSelected indexes it by page position, so it
     * must match the ViewPager's pages one to one.
     */
    private List<ColorTransitionPagerTitleView> titleList = new ArrayList<>();
    private ImageView imgZhubo, img_switch;
    private UserStore userStore;

    /**
     * Each field holds the last instance getFragment returned for its tab. The img_switch click
     * handler calls these directly.
     */
    RecommendeFragment recommendeFragment;
    AttentionFragment attentionFragment;
    ShortVedioFragment shortVedioFragment;

    public LiveListPageFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host for the MainActivity check in init; the cast assumes the context passed
        // here is an Activity.
        fActivity=(Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; init wires every view before the root is handed back.
        View view = inflater.inflate(R.layout.zb_activity_livelistpage,null);
        init(view);

        return view;
    }

    public void changeBackgroundResourcesZB(View view) {
        if (null == view) {
            return;
        }
        // Zero is treated as unset, so the shared header color gets a default once. Later calls,
        // including other screens reading SHTApp, reuse the stored value.
        if (0 == SHTApp.mobile_head_color_ZB) {
            SHTApp.mobile_head_color_ZB = Color.parseColor("#ff482e");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color_ZB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the pager and the title navigator from the same tabs array, so both report three
     * entries. Position i of the pager matches title i.
     */
    private void init(View view){
        dialog = new CustomProgress(getActivity());

        TextView tv_title = view.findViewById(R.id.title);
        tv_title.setText(SHTApp.getForeign("直播"));
        //在MainActivity中隐藏返回按钮
        view.findViewById(R.id.top_backs).setOnClickListener(this);
        // Inside MainActivity the back button is hidden, so its click handler only runs when
        // another activity hosts this fragment.
        if (fActivity instanceof MainActivity){
            view.findViewById(R.id.top_backs).setVisibility(View.GONE);
        }
        changeBackgroundResourcesZB(view.findViewById(R.id.re_choose_color_top));
        inflater = LayoutInflater.from(getActivity());

        RelativeLayout rl_top = view.findViewById(R.id.rl_top);
        changeBackgroundResourcesZB(rl_top);

        vp_live = view.findViewById(R.id.vp_live);
        String[] tabs = new String[] {SHTApp.getForeign("推荐"), SHTApp.getForeign("关注"), SHTApp.getForeign("短视频")};
        // The adapter gets the count and titles, and the listener set next makes it ask this
        // fragment for each page through getFragment.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),tabs.length, Arrays.asList(tabs), true);
        tabPagerAdapter.setListener(this);
        vp_live.setAdapter(tabPagerAdapter);

        mMagicIndicator = view.findViewById(R.id.mMagicIndicator);
        commonNavigator = new CommonNavigator(getActivity());
        // A pivot of 0.5 scrolls the title strip so the selected title sits in the middle.
        commonNavigator.setScrollPivotX(0.5f);

        imgZhubo = view.findViewById(R.id.imgZhubo);
        imgZhubo.setOnClickListener(this);

        final List<String> arrList = new ArrayList<>(Arrays.asList(tabs));
        // The fragment instance can outlive its view. Without this clear, a recreated view would
        // append new titles after stale ones, and positions would point at the old views.
        titleList.clear();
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
                // The first tab starts selected, so it starts at the enlarged 18sp size and the
                // others at 14sp, the same sizes onPageSelected applies.
                if (index==0) {
                    colorTransitionPagerTitleView.setTextSize(18);
                }else {
                    colorTransitionPagerTitleView.setTextSize(14);
                }
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A title click only moves the pager. Resizing and the indicator animation
                        // then happen in onPageSelected.
                        vp_live.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 36dp line whatever the title width. The 2dp radius on
                // a 4dp height fully rounds its ends.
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
        // The helper receives page selections and animates the indicator to them over 300 ms, with
        // an overshoot of tension 2.0.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        OvershootInterpolator interpolator = new OvershootInterpolator(2.0f);
        fragmentContainerHelper.setInterpolator(interpolator);
        fragmentContainerHelper.setDuration(300);
        vp_live.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
                // Every title is reset to 14sp, then the selected one is raised to 18sp. For
                // example, moving from tab 0 to tab 2 shrinks title 0 and enlarges
                // titleList.get(2).
                if (titleList.size()!=0){
                    for (ColorTransitionPagerTitleView colorTransitionPagerTitleView:titleList){
                        colorTransitionPagerTitleView.setTextSize(14);
                    }
                }
                titleList.get(position).setTextSize(18);
            }
        });
        // A limit of 10 exceeds the three pages, so once a page is created the pager keeps it
        // instead of destroying it when it goes offscreen.
        vp_live.setOffscreenPageLimit(10);

        img_switch=view.findViewById(R.id.img_switch);
        img_switch.setOnClickListener(this);

        userStore = new UserStore(getActivity());
        // Only the stored value "GRIDLAYOUT" shows zb_switch_2. A null, empty or any other value
        // shows zb_switch.
        String orderswitchmode = userStore.getString("switchmode", null);
        if (TextUtils.isEmpty(orderswitchmode)) {
            img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
        } else {
            if (TextUtils.equals(orderswitchmode, "GRIDLAYOUT")) {
                img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
            } else {
                img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
            }
        }
    }

    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            case 0:
                //推荐
                recommendeFragment = new RecommendeFragment();
                return recommendeFragment;
            case 1:
                //关注
                attentionFragment = new AttentionFragment();
                return attentionFragment;
            case 2:
                //短视频
                shortVedioFragment = new ShortVedioFragment();
                return shortVedioFragment;
            default:
                return new Fragment();
        }
    }

    private void doSearch(boolean showloading) {
        // Cancelling by tag first means only the newest request's callbacks still run.
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.new_cainixihuan_kd(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                KDFitstPageContentModel resultData = SHTApp.gson.fromJson(response, KDFitstPageContentModel.class);
                // The response counts as success only when it parses, has errorCode 0, and has
                // errorMsg exactly "success".
                if (null != resultData && resultData.getErrorCode() == 0 && resultData.getErrorMsg().equals("success")) {
                    resultData.getResult().isHas_more();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request hides the progress dialog.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                // now_city starts as area_id and is overwritten further down by now_shop_city when
                // that is non-empty.
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                // The KD coordinates count as missing only when both are exactly 0.0, and then Lat
                // and Log_2 are sent instead. With LatKD 0.0 and LogKD 5.1, the KD pair is still
                // used.
                if (0.0 == SHTApp.LatKD && 0.0 == SHTApp.LogKD) {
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

                // Sent as a decimal string, for example "1" for the starting page.
                params.put("page", page + "");
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)){
                    params.put("now_city",SHTApp.now_shop_city);
                }
                return params;
            }
        };
        // The tag lets the next doSearch call cancel this request through cancelAll.
        request.setTag(SAREACHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgZhubo:
                // Without a ticket the user goes to login, and the return stops the host page from
                // also opening.
                if (TextUtils.isEmpty(SHTApp.ticket)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getActivity(), ZhuBoMainPageLiveActivity.class));
                break;

            case R.id.img_switch:
                // For the same stored value, this branch shows the opposite icon from the one init
                // shows. For example, "GRIDLAYOUT" shows zb_switch_2 in init and zb_switch here.
                String orderswitchmode = userStore.getString("switchmode", null);
                if (TextUtils.isEmpty(orderswitchmode)) {
                    img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
                } else {
                    if (TextUtils.equals(orderswitchmode, "GRIDLAYOUT")) {
                        img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch));
                    } else {
                        img_switch.setBackground(getResources().getDrawable(R.mipmap.zb_switch_2));
                    }
                }

                //通知各子页面切换列表显示方式
                recommendeFragment.switchPage();
                // Every child fragment is told to change its list layout. This relies on
                // getFragment having already filled all three fields.
                attentionFragment.switchPage();
                shortVedioFragment.switchPage();

                break;

            case R.id.top_backs:
                // Closes the hosting activity. It can only be reached when that host is not
                // MainActivity, since the button is hidden there.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示一个进度对话框
     *
     * @param text
     * @param cancel
     *            点后退按钮时能否取消
     */
    public void showProgressDialog(String text, boolean cancel)
    {
        // Does nothing if the dialog was never created, which happens only once init has run.
        if(dialog == null) return;
        dialog.setMessage(text);
        dialog.setCancelable(cancel);
        dialog.show();
    }

    /**
     * Changes the text of the dialog without showing or hiding it.
     */
    public void updateProgressContent(String text){
        if(dialog!=null){
            dialog.setMessage(text);
        }
    }
    /**
     * 显示一个进度对话框，并能取消
     *
     * @param text
     */
    public void showProgressDialog(String text)
    {
        // Shows the dialog so the back button can cancel it.
        showProgressDialog(text, true);
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog()
    {
        // Safe to call when no dialog exists, as the error listener in doSearch does.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
