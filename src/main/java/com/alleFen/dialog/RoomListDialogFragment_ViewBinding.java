/*
 * Binds RoomListDialogFragment's title, room list and close image from the inflated layout and
 * clears them again, in ButterKnife's Unbinder form. The constructor fails when any required id is
 * absent and routes close-image clicks to the fragment's onViewClicked. unbind nulls all three
 * fields and detaches the listener; it may run only once, since target is nulled on the first
 * call.
 */
package com.alleFen.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormetix.tools.R;

public class RoomListDialogFragment_ViewBinding implements Unbinder {
  private RoomListDialogFragment target;

  /**
   * Held separately so the click listener can still be removed after the fragment's ivClose field
   * is cleared.
   */
  private View ivCloseView;

  @UiThread
  public RoomListDialogFragment_ViewBinding(final RoomListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvRoom = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    // The close view is looked up without a cast first, then cast for the field and reused for its
    // listener and for ivCloseView.
    view = Utils.findRequiredView(source, com.tencent.liteav.demo.player.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, com.tencent.liteav.demo.player.R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The tapped view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails on the check above.
    this.target = null;

    target.tvTitle = null;
    target.rvRoom = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
