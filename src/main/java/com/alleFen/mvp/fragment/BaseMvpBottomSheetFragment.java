/*
 * Base for bottom-sheet dialogs in the MVP view layer. onCreateView builds a shared frame,
 * inflates the subclass layout into its content container and wraps that container in a
 * StatusLayoutManager. onViewCreated then runs initView and initData in that order, and
 * onActivityCreated clears the sheet parent's background. Clicking the empty or error state shows
 * loading and calls loadData(1). It also implements BaseView's toast and wait-dialog calls with
 * one lazily created WaitDialog.
 */
package com.alleFen.mvp.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alleFen.dialog.WaitDialog;
import com.alleFen.mvp.view.BaseView;
import com.tortevia.pingtai.R;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public abstract class BaseMvpBottomSheetFragment extends BottomSheetDialogFragment implements BaseView {
    /**
     * Wraps mContentContainer, so switching to loading, empty or error replaces the subclass
     * content shown inside it.
     */
    protected StatusLayoutManager statusLayoutManager;

    protected FrameLayout mContentContainer;

    private WaitDialog mWaitDialog;
    private Dialog mErrorSubDialog;
    private Dialog mErrorDialog;

    public abstract int getLayoutRes();



    /**
     * Receives the page to load; the empty and error click handlers always pass 1.
     */
    protected abstract void loadData(int currentPage);

    protected abstract void initData();


    protected abstract void initView(View view);

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout must contain common_content_container and common_root_view. The subclass
        // layout is attached inside the container, and the status manager is built last because it
        // wraps the filled container.
        View mRootView = inflater.inflate(R.layout.common_bottom_sheet_fragment_base , container, false);
        mContentContainer =mRootView.findViewById(R.id.common_content_container);
        inflater.inflate(getLayoutRes(), mContentContainer);
        initStatusLayout(inflater);
        return mRootView;
    }




    /**
     * Runs after onCreateView, so views from getLayoutRes exist when initView runs; initData comes
     * second so it can use what initView set up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView( view);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned a view, so getView() is set. The parent of
        // common_root_view is the container the bottom sheet places the layout into, and making it
        // transparent leaves only this layout to paint the background.
        View mCoordinatorParentView = (View) getView().findViewById(R.id.common_root_view).getParent();
        mCoordinatorParentView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The loading, empty and error layouts are inflated without a parent; the library swaps them
     * in over the container. The listed click view ids route taps to the listener below.
     */
    private void initStatusLayout(LayoutInflater inflater) {
        //实例StatusChildLayout布局管理器
        statusLayoutManager = new StatusLayoutManager.Builder(mContentContainer)
                .setLoadingLayout(inflater.inflate(R.layout.layout_common_loding, null))
                .setEmptyLayout(inflater.inflate(R.layout.layout_common_nodata, null))
                .setEmptyClickViewID(R.id.none_data_ly)
                .setErrorLayout(inflater.inflate(R.layout.layout_common_error, null))
                .setErrorClickViewID(R.id.net_error_ly)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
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
                })
                .build();
    }



    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void hideWaitDialog() {

        // Does nothing when no wait dialog was ever shown.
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

    /**
     * Creates the dialog on first use and reuses the same instance on later calls, so repeated
     * show calls display one dialog.
     */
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
}
