/*
 * Wires the publish button in NeighbourFragment's layout to onViewClicked through a debouncing
 * listener. unbind detaches that listener and drops the references, and it throws if called twice.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class NeighbourFragment_ViewBinding implements Unbinder {
  private NeighbourFragment target;

  private View ivToPublishView;

  @UiThread
  public NeighbourFragment_ViewBinding(final NeighbourFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_to_publish, "method 'onViewClicked'");
    ivToPublishView = view;
    // The debouncing listener ignores rapid repeat clicks on the publish button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivToPublishView.setOnClickListener(null);
    ivToPublishView = null;
  }
}
