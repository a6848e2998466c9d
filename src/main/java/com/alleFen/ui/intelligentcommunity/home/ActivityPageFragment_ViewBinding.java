/*
 * Binds the views of ActivityPageFragment from its inflated layout and routes clicks back to it.
 * The constructor looks up each required id, casts the view to the field's type and stores it on
 * the target. The apply button and the card layout also get a debouncing click listener that calls
 * onViewClicked. Those two views are kept in fields so unbind can detach their listeners. unbind
 * clears the target and every bound field, and a second call throws IllegalStateException.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class ActivityPageFragment_ViewBinding implements Unbinder {
  private ActivityPageFragment target;

  private View tvApplyView;

  private View cslLayoutView;

  @UiThread
  public ActivityPageFragment_ViewBinding(final ActivityPageFragment target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // tv_title comes from the com.dormetix.tools R class. The id must still exist in this layout, or
    // this lookup throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.dormetix.tools.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is looked up and cast in two steps, so the same View can be stored on the target,
    // kept for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_layout, "field 'cslLayout' and method 'onViewClicked'");
    target.cslLayout = Utils.castView(view, R.id.csl_layout, "field 'cslLayout'", ConstraintLayout.class);
    cslLayoutView = view;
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
    ActivityPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the views makes the check above fail on any later call.
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvApply = null;
    target.cslLayout = null;

    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    cslLayoutView.setOnClickListener(null);
    cslLayoutView = null;
  }
}
