/*
 * Binds the views of an OpenDoorSuccDialogFragment layout to the fragment's fields and clears them
 * again, in ButterKnife's Unbinder form. The constructor looks up the close image and three more
 * views in the given source view, failing when a required id is absent, and routes the close
 * image's clicks to the fragment's onViewClicked. unbind may run once: it nulls every bound field
 * and detaches the click listener, so a second call throws.
 */
package com.alleFen.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.liteav.demo.player.R;

public class OpenDoorSuccDialogFragment_ViewBinding implements Unbinder {
  private OpenDoorSuccDialogFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's ivClose field has already
   * been nulled.
   */
  private View ivCloseView;

  @UiThread
  public OpenDoorSuccDialogFragment_ViewBinding(final OpenDoorSuccDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same reference can be cast for the field, stored in
    // ivCloseView and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Clicks reach the fragment only through this debounced listener, with the tapped view passed
    // on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAdv = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.iv_adv, "field 'ivAdv'", ImageView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.tvZensongDesc = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_zensong_desc, "field 'tvZensongDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorSuccDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.ivClose = null;
    target.ivAdv = null;
    target.tvSuccess = null;
    target.tvZensongDesc = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
