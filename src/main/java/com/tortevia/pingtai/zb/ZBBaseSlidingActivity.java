/*
 * Base screen that does its setup inside onCreate. It first hands any intent extras to parseInt,
 * then inflates the subclass's layout, sets up the immersive status bar and optional toolbar
 * padding, and finally calls initView, initData and initListener in that order. onNewIntent swaps
 * in the new intent and reruns onLiveEnd and initData, but not parseInt or the view setup. The
 * class also collects RxJava disposables and disposes them in onDestroy, hides the soft keyboard
 * on every pause, and pins the font scale to 1.0 so system font size does not change layouts.
 */
package com.tortevia.pingtai.zb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.star.baselibrary.util.KeyboardUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.util.DimensUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 新的基类
 */
public abstract class ZBBaseSlidingActivity extends BaseActivityForSwipeBackZB {
    public boolean isForeground;
    /**
     * Assigned at the start of processExtraData during onCreate, so it is null before onCreate
     * runs; the String-extra gotoActivity builds its Intent from it.
     */
    protected Activity mthis;
    protected Toolbar mToolbar;
    protected TextView mTtitleTxt;
    private CompositeDisposable mDisposables;
    private static final int BAIDU_READ_PHONE_STATE = 100;

    /**
     * Request and result codes for the @-mention, topic and photo-delete flows, all in the
     * 2030–2037 range and all distinct so a result handler can tell which flow returned.
     */
    protected final int REQUEST_CODE_AT_CLICK = 2030;//请求@列表 点点
    protected final int REQUEST_CODE_AT_INPUT = 2031;//请求@列表 输入
    protected final int RESULT_CODE_AT = 2032;//返回@列表结果

    protected final int REQUEST_TOPIC_CODE_INPUT = 2033;//话题
    protected final int REQUEST_TOPIC_CODE_CLICK = 2034;//话题
    protected final int RESULT_CODE_TOPIC = 2035;//话题

    protected final int REQUEST_CODE_PHOTO_DELETE = 2036;//请求删除图片
    protected final int RESULT_CODE_PHOTO_DELETE = 2037;//返回删除图片

    public ZBBaseSlidingActivity() {


    }

    /**
     * A single Toast reused by showToast, created on the first call.
     */
    protected Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs right after the superclass onCreate, so subclasses get their hooks during
        // onCreate without overriding it.
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before the hooks run so getIntent() inside initData sees the new
        // extras; parseInt is not called again, so extras from a new intent reach subclasses only
        // through getIntent().
        setIntent(intent);
        onLiveEnd();
        initData();
    }
    protected ImmersionBar mImmersionBar;//沉浸式

    /**
     * Empty hook, run from onNewIntent before initData is repeated.
     */
    protected void onLiveEnd() {

    }

    private void processExtraData() {
        mthis = this ;
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            Bundle bundle = extraIntent.getExtras();
            if (bundle != null) {
                // Runs before setContentView, so an override can read extras but cannot touch any
                // view yet.
                parseInt(bundle);
            }
        }

        // A layout id of 0 aborts creation with an exception; getInflaterLayout is called twice
        // here and must return the same id both times.
        if (0 == getInflaterLayout()) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        } else {
            setContentView(getInflaterLayout());
        }

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // Must follow setContentView because initToolbar looks up R.id.toolbar in the inflated
        // layout; the remaining hooks run last so they can rely on views and the toolbar.
        initToolbar();
        initView();
        initData();
        initListener();
    }

    protected abstract int getInflaterLayout();

    protected void parseInt(Bundle bundle) {

    }



    protected void initView() {

    }

    protected void vibrate(long milliseconds){
        Vibrator vib=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        //定义震动的模式:无延迟，震动milliseconds毫秒，不重复
        long[] pattern=new long[]{0,milliseconds};
        vib.vibrate(pattern,-1);
    }

    /**
     * Leaves the window alone when the layout has no R.id.toolbar, and makes changes only when
     * isSetFullScreen returns true, which it does not by default.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }

        if (isSetFullScreen()) {
            int version = Build.VERSION.SDK_INT;
            //4.4以上修改状态栏
            if (version >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // With a translucent status bar the toolbar would sit under it, so its top padding
                // is set to the status bar height to push its content down.
                mToolbar.setPadding(0, getStatusBarHeight(this), 0, 0);
            } else {
                View view = getWindow().getDecorView();
                //让布局延伸到状态栏区域
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 去掉字体大小的影响
     */
    @Override
    public Resources getResources() {
        // Every call where fontScale differs resets it to 1.0 and pushes that back into the
        // Resources, so sp-based text ignores the system font size setting.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        // The ImmersionBar is bound to this activity and released in onDestroy.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected void initData() {

    }

    protected void loadData() {

    }

    protected void handleMessage(Message msg) {
    }




    protected void initListener() {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Starts from a 25 dp fallback converted to pixels, then tries to read the platform's
     * status_bar_height dimension id through reflection; any exception leaves the fallback in
     * place.
     */
    private static int getStatusBarHeight(Context context) {

        DimensUtil.getInsatance();
        int statusHeight = DimensUtil.dp2px(context, 25f);
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 弹出toast
     *
     * @param toastModify 提示文字
     */
    protected void showToast(String toastModify) {
        // Reusing one Toast means fast repeated calls replace the visible text instead of queueing
        // several toasts.
        if (toast == null) {
            toast = Toast.makeText(this, toastModify, Toast.LENGTH_SHORT);
        }else {
            toast.setText(toastModify);
        }
        toast.show();
    }

    public boolean isSetFullScreen() {
        return false;
    }



    public void gotoActivity(Class<?> targetActivity) {
        gotoActivity(targetActivity, false, null);
    }

    public void gotoActivity(Class<?> targetActivity, boolean destroyCurrentActivity) {
        gotoActivity(targetActivity, destroyCurrentActivity, null);

    }


    /**
     * The other plain gotoActivity overloads end here; when asked, finish() is called after
     * startActivity so the target is already launched.
     */
    public void gotoActivity(Class<?> targetActivity, boolean destroyCurrentActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);

        if (destroyCurrentActivity)
            this.finish();
    }

    public void gotoActivity(Class<?> targetActivity, int reqCode) {
        gotoActivity(targetActivity, false, reqCode);
    }

    public void gotoActivity(Class<?> targetActivity, boolean destroyCurrentActivity, int reqCode) {
        gotoActivity(targetActivity, destroyCurrentActivity, null, reqCode);
    }

    /**
     * Same as the plain version but uses startActivityForResult; if the current activity is
     * finished right away, it will not receive the result.
     */
    public void gotoActivity(Class<?> targetActivity, boolean destroyCurrentActivity, Bundle bundle, int reqCode) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null)
            intent.putExtras(bundle);

        startActivityForResult(intent, reqCode);

        if (destroyCurrentActivity)
            this.finish();
    }

    /**
     * 跳转并携带一个字符串参数
     *
     * @param key      参数名
     * @param contacts 参数值
     */
    public void gotoActivity(Class<?> targetActivity, String key, String contacts) {
        Intent intent = new Intent(mthis, targetActivity);
        intent.putExtra(key, contacts);
        startActivity(intent);
    }

    /**
     * Starts for a result with no option to finish the current activity.
     */
    protected void gotoActivity(Class<?> targetActivity, int reqCode, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null)
            intent.putExtras(bundle);

        startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every tracked subscription so none delivers results to a destroyed activity.
        cancelCompositeDisposable();

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否授权 PackageManager.PERMISSION_GRANTED
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    public void addCompositeDisposable(Disposable disposable) {
        // Created lazily; because cancelCompositeDisposable sets the field to null, a later add
        // starts a fresh container instead of going into a disposed one.
        if (mDisposables == null)
            mDisposables = new CompositeDisposable();
        mDisposables.add(disposable);
    }

    protected void cancelCompositeDisposable() {
        if (mDisposables != null) {
            // Once disposed, a CompositeDisposable disposes anything added to it, so the field is
            // cleared and dropped rather than reused.
            mDisposables.dispose();
            mDisposables.clear();
            mDisposables = null;
        }
    }

    protected boolean isSetHeight(){
        return true;
    }

}
