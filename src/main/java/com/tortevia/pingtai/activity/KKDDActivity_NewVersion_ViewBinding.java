/*
 * Binds the views of KKDDActivity_NewVersion to its fields with Butter Knife's helpers, and routes
 * six clickable views to its onViewClicked method. The constructors look up each view by id under
 * a source view, the window's decor view by default, and cast it to the expected type; a missing
 * view or wrong type throws. unbind then clears every target field and removes the click
 * listeners. The binder keeps its own references to the clickable views, so unbind can still
 * detach their listeners after the target's fields are nulled.
 */
package com.tortevia.pingtai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class KKDDActivity_NewVersion_ViewBinding implements Unbinder {
  private KKDDActivity_NewVersion target;
  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can reach them
   * to clear their listeners.
   */
  private View searchOrdersView;
  private View chooseIconView;
  private View chooseNoteView;
  private View chooseOrdersView;
  private View resetView;
  private View confirmView;

  @UiThread
  public KKDDActivity_NewVersion_ViewBinding(KKDDActivity_NewVersion target) {
    // Uses the activity's decor view as the lookup root, so it must be called after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KKDDActivity_NewVersion_ViewBinding(KKDDActivity_NewVersion target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSearchMyOrders = Utils.findRequiredViewAsType(source, R.id.tv_search_my_orders, "field 'mSearchMyOrders'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search_orders, "field 'mLLSearchOrders' and method 'onViewClicked'");
    target.mLLSearchOrders = Utils.castView(view, R.id.ll_search_orders, "field 'mLLSearchOrders'", LinearLayout.class);
    searchOrdersView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onViewClicked, which has to tell the views apart by the
        // clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_icon, "field 'mChooseIcon' and method 'onViewClicked'");
    target.mChooseIcon = Utils.castView(view, R.id.iv_choose_icon, "field 'mChooseIcon'", ImageView.class);
    chooseIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_note, "field 'mChooseNote' and method 'onViewClicked'");
    target.mChooseNote = Utils.castView(view, R.id.tv_choose_note, "field 'mChooseNote'", TextView.class);
    chooseNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_orders, "field 'mChooseOrders' and method 'onViewClicked'");
    target.mChooseOrders = Utils.castView(view, R.id.ll_choose_orders, "field 'mChooseOrders'", LinearLayout.class);
    chooseOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The drawer and the remaining views below are bound without any click handling.
    target.mDLChoose = Utils.findRequiredViewAsType(source, R.id.dl_choose_order, "field 'mDLChoose'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvClassificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_classification_title, "field 'mTvClassificationTitle'", TextView.class);
    target.llChooseButton = Utils.findRequiredViewAsType(source, R.id.ll_choose_button, "field 'llChooseButton'", LinearLayout.class);
    target.mGvBusinessType = Utils.findRequiredViewAsType(source, R.id.gv_business_type, "field 'mGvBusinessType'", GridView.class);
    target.mRlDrawer = Utils.findRequiredViewAsType(source, R.id.rl_drawer, "field 'mRlDrawer'", RelativeLayout.class);
    target.mLlOtherOrder = Utils.findRequiredViewAsType(source, R.id.ll_other_order, "field 'mLlOtherOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KKDDActivity_NewVersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binder no longer holds the activity even while the fields
    // are being reset.
    this.target = null;

    target.mTitle = null;
    target.mSearchMyOrders = null;
    target.mLLSearchOrders = null;
    target.mChooseIcon = null;
    target.mChooseNote = null;
    target.mChooseOrders = null;
    target.mDLChoose = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mTvClassificationTitle = null;
    target.llChooseButton = null;
    target.mGvBusinessType = null;
    target.mRlDrawer = null;
    target.mLlOtherOrder = null;

    // Each anonymous listener holds target, so setting them to null drops those references along
    // with the view fields.
    searchOrdersView.setOnClickListener(null);
    searchOrdersView = null;
    chooseIconView.setOnClickListener(null);
    chooseIconView = null;
    chooseNoteView.setOnClickListener(null);
    chooseNoteView = null;
    chooseOrdersView.setOnClickListener(null);
    chooseOrdersView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
