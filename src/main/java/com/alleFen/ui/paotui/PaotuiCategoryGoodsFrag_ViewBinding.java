/*
 * Connects PaotuiCategoryGoodsFrag to its layout. The constructor finds the view with id
 * flowlayout under source and stores it in the fragment's flowLayout field, and it fails if that
 * view is missing or is not a FlowLayout. unbind clears the field and the stored target.
 */
package com.alleFen.ui.paotui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.userdefineview.FlowLayout;

@SuppressWarnings("ALL")
public class PaotuiCategoryGoodsFrag_ViewBinding implements Unbinder {
  private PaotuiCategoryGoodsFrag target;

  @UiThread
  public PaotuiCategoryGoodsFrag_ViewBinding(PaotuiCategoryGoodsFrag target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaotuiCategoryGoodsFrag target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
