/*
 * Binds three views from a LoginActivity layout into its fields and attaches a debounced click
 * listener to the phone-login row that calls target.onViewClicked(); unbind() reverses all of it.
 */
package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the target's field has been
   * cleared.
   */
  private View loginPhonehwb;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.tvLoginByPhone = Utils.findRequiredViewAsType(source, R.id.tv_login_by_phone, "field 'tvLoginByPhone'", TextView.class);
    View view;
    // Looked up once and then cast, because the same view is both a field and the click source.
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'mLoginPhone' and method 'onViewClicked'");
    target.mLoginPhone = Utils.castView(view, R.id.login_phone, "field 'mLoginPhone'", LinearLayout.class);
    loginPhonehwb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mCbPolicy = Utils.findRequiredViewAsType(source, R.id.cb_policy, "field 'mCbPolicy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running a second time.
    this.target = null;

    target.tvLoginByPhone = null;
    target.mLoginPhone = null;
    target.mCbPolicy = null;
    loginPhonehwb.setOnClickListener(null);
    loginPhonehwb = null;
  }
}
