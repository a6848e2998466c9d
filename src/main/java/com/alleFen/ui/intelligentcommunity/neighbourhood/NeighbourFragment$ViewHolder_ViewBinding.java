/*
 * Connects the four views of the neighbour list header to a NeighbourFragment.ViewHolder. The
 * constructor looks each one up by id in the given root and assigns it, and unbind releases them
 * again, after which this object can't be reused.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class NeighbourFragment$ViewHolder_ViewBinding implements Unbinder {
  private NeighbourFragment.ViewHolder target;

  @UiThread
  public NeighbourFragment$ViewHolder_ViewBinding(NeighbourFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type.
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.cslMsg = Utils.findRequiredViewAsType(source, R.id.csl_msg, "field 'cslMsg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighbourFragment.ViewHolder target = this.target;
    // Guards against a second unbind: target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMsg = null;
    target.ivImage = null;
    target.tvMsgNum = null;
    target.cslMsg = null;
  }
}
