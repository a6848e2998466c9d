/*
 * Base fragment that builds a shared shell layout once and inflates the subclass layout into its
 * root container. It then puts loading, empty and error status views around that container.
 * initView and initData run only when LazyLoadFragment reports the first visibility, and a tap on
 * the empty or error view shows loading and calls loadData(1). It also carries out BaseView's
 * toast and wait-dialog calls and offers login checks based on SHTApp.ticket.
 */
package com.alleFen.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.dialog.WaitDialog;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.view.BaseView;
import com.alleFen.wighet.TitleLayout;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class BaseMvpLazyLoadFragment extends LazyLoadFragment implements BaseView {

    private View view; // 总布局
    protected FrameLayout rootView; // 判断状态时，底部负责模块的根布局

    protected Activity mActivity;
    private WaitDialog mWaitDialog;

    /**
     * 自定义标题栏部分
     */
    protected TitleLayout mitleLayout;

    protected StatusLayoutManager statusLayoutManager;

    protected LayoutInflater mInflater;
    protected LayoutInflater inflater; // 缓冲布局使用的 LayoutInflater，首次使用时创建

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds and binds the tree, and later calls return the cached view.
        // The inflater and container passed to those later calls are ignored.
        if (view == null) { // 首次进入缓存
            // mActivity must be set before initStatusLayout, because inflate() builds its own
            // LayoutInflater from it.
            mActivity = getActivity();
            // 官方base布局
            view = initBaseView(inflater, container);
            // 根布局
            rootView = view.findViewById(R.id.common_root_view);
            // 实现部分布局
            inflater.inflate(getLayoutRes(), rootView);
            mInflater = inflater;

            // Binding against the whole tree lets @BindView ids resolve in both the shell and the
            // subclass layout.
            ButterKnife.bind(this, view);
            // initBar looks the toolbar up in view, so it must run after view has been assigned.
            initBar();
            // 加载缓冲部分布局
            initStatusLayout(inflater);
        }

        return view;
    }

    @Override
    public void onFragmentFirstVisible() {
        // By this point onCreateView has cached view, so subclasses get the full tree, and
        // initView always runs before initData.
        initView(view);
        initData();
    }

    protected void initBar() {
        mitleLayout = view.findViewById(R.id.common_toolbar);

        // A null or empty title hides the toolbar completely, and the colour and padding steps
        // below are skipped.
        if (StringUtils.isEmpty(getTitleContent())) {//不加载TitleBar
            mitleLayout.setVisibility(View.GONE);
        } else {
            mitleLayout.setVisibility(View.VISIBLE);
            mitleLayout.getTextViewTitle().setText(getTitleContent());
            changeBackgroundResources(mitleLayout);
            //设置tilte添加statusbar的高度
            if (getActivity() instanceof BaseMvpActivity && ((BaseMvpActivity) getActivity()).getImmersionTopBar()) {
                // The status-bar padding is added only when the host is a BaseMvpActivity that
                // reports an immersive top bar.
                StatusBarUtils.addStatusBarHeightToViewAndSetPadding(mitleLayout);
            }
        }
    }

    protected abstract String getTitleContent();

    protected void initStatusLayout(@NonNull LayoutInflater inflater) {
        // The status layouts are built around getStatusRootView(), which by default is the
        // container holding the subclass layout, so the title bar stays outside them.
        statusLayoutManager = new StatusLayoutManager.Builder(getStatusRootView())
                .setLoadingLayout(inflate(getLoadingLayout()))
                .setEmptyLayout(inflate(getEmptyLayout()))
                .setErrorLayout(inflate(getErrorLayout()))
                .setEmptyClickViewID(getEmptyButId())
                .setErrorClickViewID(getErrorButId())
                .setOnStatusChildClickListener(getDefaultOnStatusChildClickListener())
                .build();
    }

    protected View getStatusRootView() {
        return rootView; // 状态布局所在的根布局
    }

    protected DefaultOnStatusChildClickListener getDefaultOnStatusChildClickListener() {
        // Both taps show the loading layout and reload page 1. statusLayoutManager is built before
        // any tap can arrive, so it is non-null here.
        return new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                statusLayoutManager.showLoadingLayout();
                loadData(1);
            }

            @Override
            public void onErrorChildClick(View view) {
                statusLayoutManager.showLoadingLayout();
                loadData(1);
            }
        };
    }

    protected View inflate(@LayoutRes int resId) {
        if (inflater == null) {
            inflater = LayoutInflater.from(mActivity);
        }
        // A null parent means each call returns a fresh, unattached view for the status manager to
        // place.
        return inflater.inflate(resId, null);
    }

    protected int getLoadingLayout() {
        return R.layout.layout_common_loding;
    }

    protected int getEmptyLayout() {
        return R.layout.layout_common_nodata;
    }

    protected int getErrorLayout() {
        return R.layout.layout_common_error;
    }

    /**
     * These ids must name views inside the layouts from getEmptyLayout and getErrorLayout for taps
     * there to reach the click listener.
     */
    protected int getEmptyButId() {
        return R.id.none_data_ly;
    }

    protected int getErrorButId() {
        return R.id.net_error_ly;
    }

    public abstract int getLayoutRes();

    /**
     * @param inflater LayoutInflater
     * @return 返回官方的基础布局，其中布局的形式 为 默认界面效果所需要的布局根容器
     */
    protected View initBaseView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework attaches the returned view.
        return inflater.inflate(R.layout.common_fragment_base, container, false);
    }

    protected void initView(View view) {

    }

    protected abstract void initData();

    protected abstract void loadData(int page);

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }

    @Override
    public void showWaitDialog() {
        // All overloads funnel into showWaitDialog(String).
        showWaitDialog("");
    }

    @Override
    public void showWaitDialog(int resid) {
        showWaitDialog(getString(resid));
    }

    @Override
    public void showWaitDialog(String text) {
        // The dialog is created once and reused on later calls, and hideWaitDialog only dismisses
        // it.
        if (mWaitDialog == null)
            mWaitDialog = new WaitDialog(getContext());
        mWaitDialog.show();
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }


    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }
        // Zero counts as "no colour set", so the first call writes an app-wide default into the
        // shared static, which every later caller then sees.
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkIsLogin() {
        return !TextUtils.isEmpty(SHTApp.ticket);
    }

    public boolean checkIsLoginAnd2Login() {
        // With no ticket, this toasts, opens LoginActivity and returns false so the caller can
        // stop. getActivity() must be non-null here, which means the fragment must be attached.
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast.makeText(getActivity(), SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            return false;
        }
        return true;
    }

    public boolean isShowTitleBar() {
        return true;
    }
}
