/*
 * Binds two TextViews of KDSubmitActivityNewVersion from its view tree with ButterKnife lookups
 * and clears them on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails when an id is missing or has the wrong type. unbind may be called
 * only once: a second call throws IllegalStateException because target is already null.
 */
package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class KDSubmitActivityNewVersion_ViewBinding implements Unbinder {
  private KDSubmitActivityNewVersion target;

  @UiThread
  public KDSubmitActivityNewVersion_ViewBinding(KDSubmitActivityNewVersion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KDSubmitActivityNewVersion_ViewBinding(KDSubmitActivityNewVersion target, View source) {
    this.target = target;

    target.tePeisong = Utils.findRequiredViewAsType(source, R.id.te_peisong, "field 'tePeisong'", TextView.class);
    target.mTeSysDiscountTips = Utils.findRequiredViewAsType(source, R.id.te_sys_discount_tips, "field 'mTeSysDiscountTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KDSubmitActivityNewVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tePeisong = null;
    target.mTeSysDiscountTips = null;
  }
}
