/*
 * Connects AddZBGoodsAct's annotated fields to views found by id in its layout, and routes clicks
 * on the clear button to onViewClicked. Every lookup is required, so a missing or mistyped view
 * fails at bind time. unbind reverses this: it nulls the fields and detaches the click listener,
 * and a second call throws.
 */
package com.alleFen.ui.livebroadcast.addgoods;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AddZBGoodsAct_ViewBinding implements Unbinder {
  private AddZBGoodsAct target;

  private View view7f0901da;

  @UiThread
  public AddZBGoodsAct_ViewBinding(AddZBGoodsAct target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddZBGoodsAct_ViewBinding(final AddZBGoodsAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteedittext, "field 'deleteedittext' and method 'onViewClicked'");
    target.deleteedittext = Utils.castView(view, R.id.deleteedittext, "field 'deleteedittext'", FrameLayout.class);
    // The clear button is kept here so unbind can remove its listener later.
    view7f0901da = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
    // them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTop = Utils.findRequiredViewAsType(source, R.id.edit_top, "field 'editTop'", EditText.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddZBGoodsAct target = this.target;
    // A second unbind hits the null target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteedittext = null;
    target.editTop = null;
    target.rl = null;
    target.viewPager = null;
    target.mMagicIndicator = null;

    // Detaching the listener drops its reference to target, so the view no longer reaches the
    // activity.
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
  }
}
