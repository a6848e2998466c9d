/*
 * Base fragment for MVP screens. onCreateView builds a shared frame with a title bar and a root
 * container, inflates the subclass layout into it, binds ButterKnife, sets up the title bar and
 * wraps the root in a StatusLayoutManager. It does this only once, because the created view is
 * cached and returned again. onViewCreated calls initView and then either initData right away or,
 * when isLazyLoad is true, only once the view is initialized, visible and not yet loaded.
 * Subclasses can swap the status layouts, click ids and listener through protected hooks; the
 * class also offers toast and wait-dialog handling plus checks on the shared login ticket.
 */
package com.alleFen.mvp.fragment;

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
import androidx.fragment.app.Fragment;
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

public abstract class BaseMvpFragment extends Fragment implements BaseView {
    /**
     * Created lazily by inflate() from mActivity; separate from mInflater, which is the inflater
     * that onCreateView received.
     */
    protected LayoutInflater inflater;

    /**
     * Set true at the end of the first onCreateView; isCanLoadData refuses to load before that.
     */
    protected boolean isInit = false;//是否初始化
    /**
     * Set once the lazy path has run initData; setLoad(false) lets the next visible call load
     * again.
     */
    protected boolean isLoad = false;//是否已请求数据
    protected StatusLayoutManager statusLayoutManager;

    protected Activity mActivity;
    // 头部布局
    protected TitleLayout mitleLayout;

    private View view;

    protected FrameLayout rootView;

    protected LayoutInflater mInflater;

    // 提示框
    private WaitDialog mWaitDialog;

    public abstract int getLayoutRes();




    public boolean isShowTitleBar() {
        return true;
    }

    protected abstract void loadData(int currentPage);

    protected abstract void initData();

    protected boolean isLazyLoad(){return false;}

    protected void initView(View view){

    }

    protected abstract String getTitleContent();


    @Nullable
    @Override
    public final  View onCreateView(@NonNull LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only for the first view. Later calls return the cached view without re-inflating,
        // re-binding or rebuilding the status layout. mActivity is set first because inflate()
        // inside initStatusLayout needs it, and the subclass layout is inflated before
        // ButterKnife.bind so its views get bound.
        if (view == null) {
            mActivity = getActivity();
            view = initBaseView(mInflater, container);
            rootView = view.findViewById(R.id.common_root_view);
            mInflater.inflate(getLayoutRes(), rootView);
            this.mInflater = mInflater;
            ButterKnife.bind(this, view);
            initBar();
            initStatusLayout(mInflater);
            isInit = true;
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isLazyLoad()) {
            isCanLoadData();// 数据加载
        }
    }


    /*设置是否已经加载完成*/
    public void setLoad(boolean load) {
        this.isLoad = load;

    }

    /**
     * 是否可以加载数据
     * 可以：1.视图已经初始化 2.视图对用户可见 3.数据没有加载过
     */
    public void isCanLoadData() {
        // Trace: hint set before the view exists returns here; after init with the page visible
        // and isLoad false, initData runs once; another call with isLoad true does nothing.
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint() && !isLoad) {
            initData();
            isLoad = true;
        }
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView( view);
        // Without lazy loading, initData runs on every onViewCreated, including when the cached
        // view is returned again.
        if(isLazyLoad()) {
            isCanLoadData();// 数据加载
        }else{
            initData();
        }


    }

    /**
     * An empty or null title hides the toolbar and skips styling. Otherwise the title is set, the
     * header color applied, and status-bar height padding added only when the host is a
     * BaseMvpActivity whose getImmersionTopBar returns true.
     */
    protected void initBar(){
        mitleLayout = view.findViewById(R.id.common_toolbar);
        if(StringUtils.isEmpty(getTitleContent())){
            mitleLayout.setVisibility(View.GONE);
            return;
        }
        mitleLayout.setVisibility(View.VISIBLE);
        mitleLayout.getTextViewTitle().setText(getTitleContent());
        changeBackgroundResources(mitleLayout);
        if (getActivity() instanceof  BaseMvpActivity){
            if(((BaseMvpActivity)getActivity()).getImmersionTopBar()){
                StatusBarUtils.addStatusBarHeightToViewAndSetPadding(mitleLayout);
            }
        }
    }




    /**
     * Built from overridable hooks, so a subclass can change the wrapped view, the three layouts,
     * the clickable ids or the click listener without overriding this method.
     */
    protected void initStatusLayout(LayoutInflater inflater){
        //实例StatusChildLayout布局管理器
        statusLayoutManager = new StatusLayoutManager.Builder(getStatusRootView())
                .setLoadingLayout(inflate(getLoadingLayout()))
                .setEmptyLayout(inflate(getEmptyLayout()))
                .setErrorLayout(inflate(getErrorLayout()))
                .setEmptyClickViewID( getEmptyButId())
                .setErrorClickViewID(getErrorButId())
                .setOnStatusChildClickListener(getDefaultOnStatusChildClickListener())
                .build();
    }

    /**
     * Defaults to rootView, so the status layouts replace all subclass content but not the title
     * bar.
     */
    protected View getStatusRootView(){
        return rootView;
    }


    /**
     * Both the empty and error taps show the loading layout, then request page 1 again.
     */
    protected DefaultOnStatusChildClickListener getDefaultOnStatusChildClickListener() {
        return new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                //空布局点击重新加载回调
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


    protected  int getEmptyButId(){
        return R.id.none_data_ly;
    }

    protected  int getErrorButId(){
        return R.id.net_error_ly;
    }



    protected int getLoadingLayout(){
        return R.layout.layout_common_loding;
    }

    protected int getEmptyLayout(){
        return R.layout.layout_common_nodata;
    }

    protected int getErrorLayout(){
        return R.layout.layout_common_error;
    }

    /**
     * Relies on mActivity, which onCreateView sets before initStatusLayout calls this. The
     * inflated view has no parent so StatusLayoutManager can attach it.
     */
    protected View inflate(@LayoutRes int layoutRes) {
        if (inflater == null) {
            inflater = LayoutInflater.from(mActivity);
        }
        return inflater.inflate(layoutRes, null);

    }

    /**
     * The returned layout must contain common_root_view and common_toolbar; overriding it changes
     * the frame the other steps look up.
     */
    protected View initBaseView(LayoutInflater mInflater, @Nullable ViewGroup container) {
        return mInflater.inflate(R.layout.common_fragment_base, container, false);
    }



    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void hideWaitDialog() {

        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public void showWaitDialog() {
        this.showWaitDialog("");
    }

    @Override
    public void showWaitDialog(int resid) {
        this.showWaitDialog(getString(resid));
    }

    @Override
    public void showWaitDialog(String title) {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(getContext());

        }

        mWaitDialog.show();
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }


    /**
     * A value of 0 in the shared SHTApp.mobile_head_color counts as unset. The fixed default is
     * written back into that shared field, so every later caller sees it as well.
     */
    public void changeBackgroundResources(View view) {

        if (view == null) {
            return;
        }
        // 判断如果有主题色
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged in means SHTApp.ticket is non-empty; nothing else is checked.
     */
    public boolean checkIsLogin(){
        return !TextUtils.isEmpty(SHTApp.ticket);
    }

    /**
     * When not logged in, shows a short toast and opens LoginActivity, then returns false so the
     * caller can stop the action.
     */
    public boolean checkIsLoginAnd2Login() {
        if (TextUtils.isEmpty(SHTApp.ticket)) {
            Toast toast =Toast.makeText(getActivity(),SHTApp.getForeign("请先登录")+"！",Toast.LENGTH_SHORT);
            toast.show();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity( intent );
            return false;
        } else {
            return true;
        }
    }

}
