/*
 * Connects NeighbourDetailActivity's annotated fields to views found under a root view and sends
 * clicks from four views to its onViewClicked. unbind reverses this by clearing the fields and
 * listeners. The one-argument constructor uses the activity window's decor view as the root. Each
 * clickable view is kept in its own field, so unbind can remove its listener without searching the
 * hierarchy again.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.FlowLayout;

public class NeighbourDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NeighbourDetailActivity target;

  /**
   * This field and the three below hold the clickable views only so their listeners can be removed
   * later.
   */
  private View view2131299356;

  private View view2131297326;

  private View view2131297277;

  private View view2131297774;

  @UiThread
  public NeighbourDetailActivity_ViewBinding(NeighbourDetailActivity target) {
    // The decor view contains the whole content layout, so every id below can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighbourDetailActivity_ViewBinding(final NeighbourDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onViewClicked'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    view2131299356 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two like
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flZan = Utils.findRequiredViewAsType(source, R.id.fl_zan, "field 'flZan'", FlowLayout.class);
    target.rvPinglun = Utils.findRequiredViewAsType(source, R.id.rv_pinglun, "field 'rvPinglun'", RecyclerView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    // This view and ll_to_pinglun have no field on the activity; they are looked up only to attach
    // the click handler.
    view = Utils.findRequiredView(source, R.id.iv_pinglun, "method 'onViewClicked'");
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_pinglun, "method 'onViewClicked'");
    view2131297774 = view;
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
    NeighbourDetailActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLabel = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.tvLookNum = null;
    target.ivZan = null;
    target.flZan = null;
    target.rvPinglun = null;
    target.tvPinglun = null;

    // Removing the listeners drops the anonymous classes, and with them the references to the
    // activity they hold.
    view2131299356.setOnClickListener(null);
    view2131299356 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297774.setOnClickListener(null);
    view2131297774 = null;
  }
}
