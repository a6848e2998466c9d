/*
 * Binds the refresh layout and list view of MvpRefreshListActivity by id, and fails if either is
 * missing from the layout. unbind clears both fields and throws if called a second time.
 */
package com.alleFen.mvp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortevia.pingtai.R;

public class MvpRefreshListActivity_ViewBinding implements Unbinder {
  private MvpRefreshListActivity target;

  @UiThread
  public MvpRefreshListActivity_ViewBinding(MvpRefreshListActivity target) {
    // The decor view contains the whole content, including the views inflated into
    // BaseMvpActivity's root container.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MvpRefreshListActivity_ViewBinding(MvpRefreshListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MvpRefreshListActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
  }
}
