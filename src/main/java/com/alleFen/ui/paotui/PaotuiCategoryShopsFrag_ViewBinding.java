/*
 * Connects PaotuiCategoryShopsFrag to its layout. It finds the hint TextView and the recycler_view
 * RecyclerView under source and stores them in the fragment's fields. unbind clears both fields
 * and drops the target.
 */
package com.alleFen.ui.paotui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

@SuppressWarnings("ALL")
public class PaotuiCategoryShopsFrag_ViewBinding implements Unbinder {
  private PaotuiCategoryShopsFrag target;

  @UiThread
  public PaotuiCategoryShopsFrag_ViewBinding(PaotuiCategoryShopsFrag target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or if the view found has a different type.
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaotuiCategoryShopsFrag target = this.target;
    // Calling unbind twice throws, because the first call sets target to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.recyclerView = null;
  }
}
