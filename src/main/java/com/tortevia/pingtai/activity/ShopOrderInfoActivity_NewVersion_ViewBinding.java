/*
 * Binds the views of ShopOrderInfoActivity_NewVersion to its fields with ButterKnife and forwards
 * taps on the QR code text view to the activity's onViewClicked. The constructor looks up each
 * view by id under the given root and fails if a view is absent or has the wrong type. unbind
 * later clears every bound field and the click listener, and it may run only once.
 */
package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class ShopOrderInfoActivity_NewVersion_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can detect that the bindings are already cleared.
   */
  private ShopOrderInfoActivity_NewVersion target;

  /**
   * Kept only so unbind can detach the click listener it installs.
   */
  private View selfAccessQrCodeView;

  @UiThread
  public ShopOrderInfoActivity_NewVersion_ViewBinding(ShopOrderInfoActivity_NewVersion target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopOrderInfoActivity_NewVersion_ViewBinding(final ShopOrderInfoActivity_NewVersion target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPageLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'mPageLoadingProgressBar'", ProgressBar.class);
    target.mTvZiquName = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_name, "field 'mTvZiquName'", TextView.class);
    target.mTvZiquTimeDesc = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_time_desc, "field 'mTvZiquTimeDesc'", TextView.class);
    target.mTvZiquTime = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_time, "field 'mTvZiquTime'", TextView.class);
    target.mTvYuliuPhoneDesc = Utils.findRequiredViewAsType(source, R.id.tv_yuliu_phone_desc, "field 'mTvYuliuPhoneDesc'", TextView.class);
    target.mTvYuliuPhone = Utils.findRequiredViewAsType(source, R.id.tv_yuliu_phone, "field 'mTvYuliuPhone'", TextView.class);
    target.mTvZiquAddressDesc = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_address_desc, "field 'mTvZiquAddressDesc'", TextView.class);
    target.mTvZiquAddress = Utils.findRequiredViewAsType(source, R.id.tv_ziqu_address, "field 'mTvZiquAddress'", TextView.class);
    target.mTvSelfAccessQrCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_self_access_qr_code_desc, "field 'mTvSelfAccessQrCodeDesc'", TextView.class);
    // Looked up as a plain View first because the same view needs both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_self_access_qr_code, "field 'mTvSelfAccessQrCode' and method 'onViewClicked'");
    target.mTvSelfAccessQrCode = Utils.castView(view, R.id.tv_self_access_qr_code, "field 'mTvSelfAccessQrCode'", TextView.class);
    selfAccessQrCodeView = view;
    // The debouncing listener ignores repeated taps until the current one is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderInfoActivity_NewVersion target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPageLoadingProgressBar = null;
    target.mTvZiquName = null;
    target.mTvZiquTimeDesc = null;
    target.mTvZiquTime = null;
    target.mTvYuliuPhoneDesc = null;
    target.mTvYuliuPhone = null;
    target.mTvZiquAddressDesc = null;
    target.mTvZiquAddress = null;
    target.mTvSelfAccessQrCodeDesc = null;
    target.mTvSelfAccessQrCode = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    selfAccessQrCodeView.setOnClickListener(null);
    selfAccessQrCodeView = null;
  }
}
