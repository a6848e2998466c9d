/*
 * Connects UserManagerDialog's four annotated view fields to views in its layout, and clears them
 * again. Each lookup is required and checks the view's type, so a missing id or a wrong view class
 * fails at bind time with the field name in the message. unbind nulls the four fields and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.tortevia.pingtai.zb.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortevia.pingtai.R;

public class UserManagerDialog_ViewBinding implements Unbinder {
  private UserManagerDialog target;

  @UiThread
  public UserManagerDialog_ViewBinding(UserManagerDialog target) {
    // The decor view covers the dialog's whole window, so the layout must already be set;
    // UserManagerDialog.init calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManagerDialog_ViewBinding(UserManagerDialog target, View source) {
    this.target = target;

    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tencent.liteav.demo.videouploader.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManagerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlineNum = null;
    target.editInput = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
