/*
 * Hosts the user's short-video screen, with two tabs for published and liked videos in a ViewPager
 * driven by a MagicIndicator tab strip. ininlayout registers the activity with AppManager, builds
 * both fragments and binds the pager to a CommonNavigator whose titles come from tab_item.
 * onDestroy asks AppManager to finish the activity again.
 */
package com.tortevia.pingtai.zb;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alleFen.adapter.ComFragmentAdapter;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.zb.fragment.MyVedioLikeFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

//我的短视频页面
public class MyVedioRoomActivity extends BaseActivity implements View.OnClickListener{

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    //添加tab选项
    private String[] tab_item = {SHTApp.getForeign("我发布的"), SHTApp.getForeign("我喜欢的")};

    /**
     * Pages in the same order as tab_item, so index 0 is the published list and index 1 is the
     * liked list.
     */
    private List<Fragment> fragments=new ArrayList<>();

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_my_video_room;
    }

    @Override
    public void ininlayout() {
        // Registered here and released through AppManager in onDestroy.
        AppManager.getAppManager().addActivity(this);

        changeBackgroundResourcesZB(findViewById(R.id.re_choose_color_top));
        TextView title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("我的短视频"));

        findViewById(R.id.top_backs).setOnClickListener(this);
        //------指示器start--------
        mMagicIndicator = findViewById(R.id.mMagicIndicator);
        mViewPager = findViewById(R.id.view_pager);

        // Cleared first so that running the layout again does not add a second pair of fragments.
        fragments.clear();
        fragments.add(new MyVedioReleaseFragment());
        fragments.add(new MyVedioLikeFragment());
        ComFragmentAdapter adapter = new ComFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        mViewPager.setOffscreenPageLimit(2);

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab_item.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#252525"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setText(tab_item[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps without a scroll animation; index is the tab position, which
                        // matches the fragments list.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 36));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SHTApp.mobile_head_color_ZB);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards page scrolls and selections to the indicator, so the line follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Starts on the published-videos tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The back button in the top bar closes the screen.
            case R.id.top_backs:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the activity through AppManager, matching the addActivity call in ininlayout.
        AppManager.getAppManager().finishActivity(MyVedioRoomActivity.class);
    }


}
