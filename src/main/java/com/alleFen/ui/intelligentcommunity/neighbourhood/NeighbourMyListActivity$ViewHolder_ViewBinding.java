/*
 * Looks up the four header views of NeighbourMyListActivity.ViewHolder in a source view and
 * assigns them to its fields, and clears them again on unbind. The constructor fails fast through
 * Utils.findRequiredViewAsType when an id is missing or its view has another type.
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

public class NeighbourMyListActivity$ViewHolder_ViewBinding implements Unbinder {
  private NeighbourMyListActivity.ViewHolder target;

  @UiThread
  public NeighbourMyListActivity$ViewHolder_ViewBinding(final NeighbourMyListActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.cslMsg = Utils.findRequiredViewAsType(source, R.id.csl_msg, "field 'cslMsg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighbourMyListActivity.ViewHolder target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMsg = null;
    target.ivImage = null;
    target.tvMsgNum = null;
    target.cslMsg = null;
  }
}
