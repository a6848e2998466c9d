/*
 * Looks up the five header views of CommunityListActivity.ViewHolder in a source view and stores
 * them in its fields, then sets them all back to null when unbound. The constructor fills every
 * field before the holder is used, and unbind undoes exactly that set of fields.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class CommunityListActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommunityListActivity.ViewHolder target;

  @UiThread
  public CommunityListActivity$ViewHolder_ViewBinding(CommunityListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another type; the quoted field
    // name only appears in that error message.
    target.tvMyCommunity = Utils.findRequiredViewAsType(source, R.id.tv_my_community, "field 'tvMyCommunity'", TextView.class);
    target.rvMyCommunity = Utils.findRequiredViewAsType(source, R.id.rv_my_community, "field 'rvMyCommunity'", RecyclerView.class);
    target.llMyCommunity = Utils.findRequiredViewAsType(source, R.id.ll_my_community, "field 'llMyCommunity'", LinearLayout.class);
    target.tvAllCommunity = Utils.findRequiredViewAsType(source, R.id.tv_all_community, "field 'tvAllCommunity'", TextView.class);
    target.llAllCommunity = Utils.findRequiredViewAsType(source, R.id.ll_all_community, "field 'llAllCommunity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListActivity.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind finds null and throws instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCommunity = null;
    target.rvMyCommunity = null;
    target.llMyCommunity = null;
    target.tvAllCommunity = null;
    target.llAllCommunity = null;
  }
}
