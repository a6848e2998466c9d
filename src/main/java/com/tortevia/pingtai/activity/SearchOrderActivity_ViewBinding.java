/*
 * Connects SearchOrderActivity's fields to its views the way ButterKnife does: each required view
 * is looked up by id in the source view, cast to the field's type and stored on the target, with
 * an error naming the field if it is missing. Four of them, the back icon, clear-text icon, search
 * text and clear-history button, also get a DebouncingOnClickListener that forwards to
 * onViewClicked. They are kept in fields so that unbind can detach those listeners. unbind nulls
 * every bound field and listener and works only once.
 */
package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.vincent.filepicker.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null to mark the bindings as cleared.
   */
  private SearchOrderActivity target;

  /**
   * Holds the iv_back view so unbind can remove its click listener.
   */
  private View view2131297210;

  private View view2131296730;

  private View view2131299625;

  private View view2131296496;

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    // With no explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", ImageView.class);
    view2131297210 = view;
    // The debouncing listener ignores further clicks until a posted reset runs, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.mEtSearchMyOrders = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.et_search_my_orders, "field 'mEtSearchMyOrders'", EditText.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.deleteedittext, "field 'mDeletedText' and method 'onViewClicked'");
    target.mDeletedText = Utils.castView(view, com.tortevia.pingtai.R.id.deleteedittext, "field 'mDeletedText'", ImageView.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlSearchOrders = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.ll_search_orders, "field 'mLlSearchOrders'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, com.tortevia.pingtai.R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131299625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLastSearch = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_last_search, "field 'tvLastSearch'", TextView.class);
    target.mLvSearchHistory = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.lv_search_history, "field 'mLvSearchHistory'", ListView.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.btn_clear_history_search, "field 'mBtnClearHistorySearch' and method 'onViewClicked'");
    target.mBtnClearHistorySearch = Utils.castView(view, com.tortevia.pingtai.R.id.btn_clear_history_search, "field 'mBtnClearHistorySearch'", Button.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.refresh, "field 'mRefresh'", CanRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.list, "field 'mListView'", ListView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mBack = null;
    target.mEtSearchMyOrders = null;
    target.mDeletedText = null;
    target.mLlSearchOrders = null;
    target.tvSearch = null;
    target.tvLastSearch = null;
    target.mLvSearchHistory = null;
    target.mBtnClearHistorySearch = null;
    target.mTvNoData = null;
    target.mRefresh = null;
    target.mListView = null;
    target.mLlSearch = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which
    // captured target.
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131299625.setOnClickListener(null);
    view2131299625 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
  }
}
