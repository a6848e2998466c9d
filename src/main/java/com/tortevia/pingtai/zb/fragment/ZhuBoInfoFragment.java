/*
 * Shows an anchor's profile header (avatar, nickname, follow count) above a two-page ViewPager for
 * live and short-video content, with a MagicIndicator tab strip on top. onCreateView registers the
 * fragment on EventBus and calls init, which builds the pager adapter; that adapter calls back
 * into getFragment to create the two child fragments and keeps references to them.
 * EventRefreshAuther events fill the header. refresh and refreshNew push new ids into whichever
 * children already exist. The EventBus registration made in onCreateView is removed in onDestroy.
 */
package com.tortevia.pingtai.zb.fragment;

import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.zb.WatchLiveActivity;
import com.tortevia.pingtai.zb.adapter.TabPagerAdapter;
import com.tortevia.pingtai.zb.model.ZBAutherModel;
import com.tortevia.pingtai.zb.util.EventRefreshAuther;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class ZhuBoInfoFragment extends Fragment implements View.OnClickListener, TabPagerAdapter.TabPagerListener {

    private RoundImageView new_img_top;
    private TextView tv_name, tv_guanzhu;
    private ViewPager vp_live;
    private MagicIndicator mMagicIndicator;
    private CommonNavigator commonNavigator;
    private TabPagerAdapter tabPagerAdapter;

    private String live_id;
    private String author_id;
    /**
     * Last live id for which refresh reached the children; a repeat call with the same non-empty
     * id returns early.
     */
    private String oldLiveId;

    /**
     * Assigned only when the pager asks getFragment for a page, so these stay null until then and
     * the refresh methods skip them.
     */
    ZhuBoLiveFragment zhuBoLiveFragment;
    ZhuBoShortLiveFragment zhuBoShortLiveFragment;

    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The host is assumed to be a FragmentActivity; any other Context type throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    /**
     * live_id is stored before the duplicate check, so it updates even on an early return. For
     * example, refresh("7", a) then refresh("7", b) runs the children only once. An empty or unset
     * oldLiveId never causes a skip.
     */
    public void refresh(String live_id, String author_id) {
        this.live_id = live_id;
        if (!TextUtils.isEmpty(oldLiveId) && oldLiveId.equals(live_id)) {
            return;
        }
        if (zhuBoLiveFragment != null) {
            zhuBoLiveFragment.refresh();
        }
        if (zhuBoShortLiveFragment != null) {
            zhuBoShortLiveFragment.setAuthor_id(author_id);
            zhuBoShortLiveFragment.refreshPage();
        }
        oldLiveId = live_id;
    }

    /**
     * Unlike refresh, this never skips repeated ids. The stored author_id is also what getFragment
     * hands to children created later.
     */
    public void refreshNew(String author_id) {
        this.author_id = author_id;
        if (zhuBoLiveFragment != null) {
            zhuBoLiveFragment.setAuthor_id(author_id);
            zhuBoLiveFragment.refresh();
        }
        if (zhuBoShortLiveFragment != null) {
            zhuBoShortLiveFragment.setAuthor_id(author_id);
            zhuBoShortLiveFragment.refreshPage();
        }
    }

    /**
     * The id is stored under "user_id", and init reads it back into live_id.
     */
    public static ZhuBoInfoFragment newInstance(String user_id) {
        ZhuBoInfoFragment zhuBoInfoFragment = new ZhuBoInfoFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        zhuBoInfoFragment.setArguments(args);
        return zhuBoInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_user_info, null);
        // onCreateView can run again for the same instance when its view is recreated, and
        // registering an already registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        return view;
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread whatever the method
     * name says, so events must be posted from the main thread because it writes to views.
     */
    @Subscribe
    public void onEventMainThread(EventRefreshAuther event) {
        ZBAutherModel anchor_model = event.getAnchor_info();
        ImageLoader.getInstance().displayImage(anchor_model.getAvatar(), new_img_top, SHTApp.options_cacheOnDisc_HeadImg);
        tv_name.setText(anchor_model.getNickname());
        tv_guanzhu.setText(SHTApp.getForeign("关注") + " " + anchor_model.getFollow());
    }

    /**
     * Must run after the view is inflated; it resolves every view field that the event handler and
     * click handler use later.
     */
    private void init(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            live_id = bundle.getString("user_id");
        }
        new_img_top = view.findViewById(R.id.new_img_top);
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);

        view.findViewById(R.id.img_finish).setOnClickListener(this);
        vp_live = view.findViewById(R.id.main_vp_container);
        tv_name = view.findViewById(R.id.tv_name);

        String[] titles = new String[]{SHTApp.getForeign("直播"), SHTApp.getForeign("短视频")};
        // The page count comes from titles.length, which is 2. setListener routes page creation
        // back to getFragment.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titles.length, Arrays.asList(titles), true);
        tabPagerAdapter.setListener(this);
        vp_live.setAdapter(tabPagerAdapter);
        mMagicIndicator = view.findViewById(R.id.mMagicIndicator);
        commonNavigator = new CommonNavigator(getActivity());
        // A pivot of 0.5 keeps the selected title centred while scrolling, and adjust mode shares
        // the width evenly between the two titles.
        commonNavigator.setScrollPivotX(0.5F);
        commonNavigator.setAdjustMode(true);

        final List arrList = new ArrayList<>(Arrays.asList(titles));
        // The indicator is never bound to the ViewPager's scroll offsets; this helper moves it
        // only when onPageSelected fires.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return arrList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);

                colorTransitionPagerTitleView.setText((CharSequence) arrList.get(index));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setTextSize(18);

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the item fires onPageSelected, which moves the indicator through
                        // the helper.
                        vp_live.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 36 dp line width instead of matching each title's
                // text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));//指示条高度
                indicator.setLineWidth(UIUtil.dip2px(context, 36));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));//圆角半径
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SHTApp.mobile_head_color_ZB);
                return indicator;

            }


        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Selection jumps animate over 300 ms with an overshoot past the target before settling.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        vp_live.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Publishes the visible tab index on the application class for code outside this
                // fragment.
                SHTApp.AutherPageIndex = position;
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // A limit of 10 exceeds the two pages, so both page fragments stay instantiated once
        // created instead of the off-screen one being destroyed.
        vp_live.setOffscreenPageLimit(10);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                // Inside WatchLiveActivity the profile is a panel, so the button closes that menu.
                // In any other host it finishes the activity.
                if (mActivity instanceof WatchLiveActivity) {
                    ((WatchLiveActivity) mActivity).closeMenu();
                } else {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            case 0://直播
                zhuBoLiveFragment = ZhuBoLiveFragment.newInstance(live_id, author_id);
                return zhuBoLiveFragment;
            case 1://短视频
                zhuBoShortLiveFragment = ZhuBoShortLiveFragment.newInstance(live_id, author_id);
                return zhuBoShortLiveFragment;
            default:
                return new Fragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView. It runs only when the fragment
        // itself is destroyed, not when just its view is.
        EventBus.getDefault().unregister(this);
    }
}
