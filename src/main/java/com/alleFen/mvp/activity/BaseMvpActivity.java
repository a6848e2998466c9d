/*
 * Base screen for the app's activities. It builds a shared frame with a title bar and back button,
 * inflates the subclass layout into a root container, binds it with ButterKnife, and wraps a view
 * the subclass picks in a loading, empty and error status layer. onCreate runs a fixed sequence:
 * getLayoutRes, initStatusLayout, initData, initBar, then initView. Flags such as
 * isImmersionTopBar and isHideTitleBar must therefore be set before the step that reads them. It
 * also implements the BaseView wait-dialog and toast calls, reports page starts and ends to Umeng
 * analytics, and offers login checks based on the shared SHTApp.ticket.
 */
package com.alleFen.mvp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.utils.DlbToast;
import com.alleFen.wighet.TitleLayout;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class BaseMvpActivity extends AppCompatActivity implements BaseView{
    protected StatusLayoutManager statusLayoutManager;
    protected FrameLayout rootView;
    protected boolean isFullScreen; //全屏

    /**
     * Read only at the end of onCreate, after initView, so setting it in initData or initView
     * still takes effect.
     */
    protected boolean isHideTitleBar;
    /**
     * Read in initBar, which runs right after initData, so it must be set no later than initData
     * to apply.
     */
    protected boolean isImmersionTopBar;
    protected TitleLayout mitleLayout;
    protected LayoutInflater inflater;
    protected Activity mActivity;
    private ImageView mInBack;


    public static final String IBEAN="IBEAN";
    public static final String SBEAN="SBEAN";
    public static final String STBEAN="STBEAN";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_base);
        // Registers this activity in the app-wide AppManager list.
        AppManager.getAppManager().addActivity(this);
        mActivity=this;
        rootView= findViewById(R.id.common_root_view);
        mInBack= findViewById(R.id.common_iv_back);
        setonClick();
        int layoutRes=getLayoutRes();
        // The subclass layout is inflated without a parent, so it gets explicit MATCH_PARENT
        // params when added to rootView.
        View view=inflate(layoutRes);
        rootView.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Binding must follow addView so that views from the subclass layout can be found under
        // the decor view.
        ButterKnife.bind(this);
        // Runs after binding because a subclass such as MvpRefreshListActivity returns a bound
        // view from getStatusShowView.
        initStatusLayout();
        initData();
        // mitleLayout is assigned only inside initBar, so it is still null while initData runs and
        // must not be used there.
        initBar();
        initView();
        mitleLayout.setVisibility(isHideTitleBar?View.GONE:View.VISIBLE);
    }


    private void setonClick() {
        mInBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                animalFinish();
            }
        });
    }


    protected void initBar() {
        mitleLayout= findViewById(R.id.common_toolbar);
        mitleLayout.getTextViewTitle().setText(getTitleContent());
        changeBackgroundResources(mitleLayout);
        if(isImmersionTopBar){
            StatusBarUtils.changeStatusBar(this, false);
            StatusBarUtils.addStatusBarHeightToViewAndSetPadding(mitleLayout);
        }

    }


    public void setImmersionTopBar(boolean isImmersionTopBar) {
        this.isImmersionTopBar = isImmersionTopBar;
    }

    public boolean getImmersionTopBar() {
        return isImmersionTopBar;
    }


    public void changeBackgroundResources(View view) {
        if(view==null){
            return;
        }
        // The header color is a shared static, and 0 counts as unset and is replaced by the
        // built-in default. The first caller therefore fixes the color for every screen until
        // something else assigns it.
        if(SHTApp.mobile_head_color==0){
            SHTApp.mobile_head_color=Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeBackgroundResourcesZB(View view) {
        if(view==null){
            return;
        }
        // Same lazy default as above, kept in a separate static field with its own color.
        if(SHTApp.mobile_head_color_ZB==0){
            SHTApp.mobile_head_color_ZB=Color.parseColor("#ff482e");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color_ZB);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new empty map on each call, so callers can fill it without affecting other
     * requests.
     */
    public static  HashMap<String, String> getNetParams() {
        HashMap<String, String> map = new HashMap<>();

        return map;
    }

    public static  HashMap<String, Object> getParams_2() {
        HashMap<String, Object> map = new HashMap<>();
        return map;
    }




    /**
     * Layout resource that onCreate inflates into rootView.
     */
    protected abstract int getLayoutRes();

    /**
     * Called after binding and status setup, so the status layer already exists and may be shown
     * here.
     */
    protected abstract void initData();

    protected abstract void initView();

    protected abstract String getTitleContent();

    /**
     * Back-button handler; subclasses can override it to run extra steps before closing.
     */
    protected void animalFinish(){
        finish();
    }

    protected void initStatusLayout() {

        // Wraps getStatusShowView in a layer that switches between the loading, empty, error and
        // success views. Taps on the views with the empty and error click ids go to the listener
        // below.
        statusLayoutManager = new StatusLayoutManager.Builder(getStatusShowView())
                .setLoadingLayout(getLoadingLayout())
                .setEmptyLayout(getEmptyLayout())
                .setErrorLayout(getErrorLayout())
                .setEmptyClickViewID(getEmptyButId())
                .setErrorClickViewID(getErrorButId())
                .setOnStatusChildClickListener(getDefaultOnStatusChildClickListener())
                .build();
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

    protected int getEmptyButId(){
        return R.id.none_data_ly;
    }

    protected int getErrorButId(){
        return R.id.net_error_ly;
    }


    /**
     * Caches the LayoutInflater on first use. Passing a null root means the inflated view's own
     * layout params are not applied.
     */
    protected View inflate(@LayoutRes int layoutRes) {
        if (inflater == null)
            inflater = LayoutInflater.from(this);
        return inflater.inflate(layoutRes, null);
    }




    /**
     * 不支持自动设置要展示的view 请使用方法 inflate 进行加载显示view
     */
    protected View getStatusShowView() {
        // Defaults to the whole root container; initStatusLayout calls this once, after
        // ButterKnife has bound the subclass views.
        return rootView;
    }



    protected DefaultOnStatusChildClickListener getDefaultOnStatusChildClickListener() {
        return new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                // Both retry paths show the loading layout first and then reload from page 1
                // through loadData().
                statusLayoutManager.showLoadingLayout();
                loadData();
            }

            @Override
            public void onErrorChildClick(View view) {
                statusLayoutManager.showLoadingLayout();
                loadData();
            }
        };
    }

    protected void loadData() {
        loadData(1);
    }

    protected abstract void loadData(int page);



    @Override
    public void hideWaitDialog() {
        if(_waitDialog!=null&&_waitDialog.isShowing()){
            _waitDialog.dismiss();
        }
    }

    private CustomProgress _waitDialog;
    @Override
    public void showWaitDialog(String message) {
        // The progress dialog is created on the first request and reused after that.
        // hideWaitDialog dismisses it only while it is showing, so extra hide calls do nothing.
        if(_waitDialog==null){
            _waitDialog=new CustomProgress(this);
        }
        _waitDialog.show();
    }

    @Override
    public void showWaitDialog() {
        showWaitDialog("");
    }

    @Override
    public void showWaitDialog(int messageId) {
        showWaitDialog(getString(messageId));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Uses the concrete class name as the Umeng page name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    private Dialog mErrorDialog,mErrorSubDialog;
    @Override
    public void showToast(String msg) {
        DlbToast.showToast(msg,Toast.LENGTH_SHORT);
    }


    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }



    public boolean checkIsLogin(){
        // A null or empty ticket counts as logged out.
        if(TextUtils.isEmpty(SHTApp.ticket)){
            return false;
        }
        return true;
    }

    public boolean checkIsLoginAnd2Login(){
        if(TextUtils.isEmpty(SHTApp.ticket)){
            // When logged out, shows a translated prompt and opens LoginActivity. This activity
            // stays open underneath, and the caller gets false so it can stop its action.
            Toast.makeText(this,SHTApp.getForeign("请先登录")+"！",Toast.LENGTH_SHORT).show();
            Intent inntent=new Intent(this, LoginActivity.class);
            startActivity(inntent);
            return false;
        }
        return true;
    }





}
