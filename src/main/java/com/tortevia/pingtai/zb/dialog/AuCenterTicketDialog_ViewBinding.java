/*
 * ButterKnife binding for AuCenterTicketDialog. Construction looks up six TextViews by id under
 * the source view and assigns them to the dialog's package-visible fields;
 * Utils.findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package com.tortevia.pingtai.zb.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class AuCenterTicketDialog_ViewBinding implements Unbinder {
  private AuCenterTicketDialog target;

  @UiThread
  public AuCenterTicketDialog_ViewBinding(AuCenterTicketDialog target) {
    // Without an explicit root, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuCenterTicketDialog_ViewBinding(AuCenterTicketDialog target, View source) {
    this.target = target;

    target.tvAssign = Utils.findRequiredViewAsType(source, R.id.tv_assign, "field 'tvAssign'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'tvLimitTips'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuCenterTicketDialog target = this.target;
    // The target is nulled on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAssign = null;
    target.tvPrice = null;
    target.tvRule = null;
    target.tvLimitTips = null;
    target.tvTimer = null;
    target.tvReceive = null;
  }
}
