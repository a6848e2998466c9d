/*
 * Connects CommunityHomeFragment to the views of its inflated layout. The constructor looks up
 * every required id in source, casts the view to the field's declared type and assigns it to the
 * target. A missing id or a wrong view type therefore fails at bind time rather than on first use.
 * Four views also get a debouncing click listener that forwards to the single onViewClicked
 * method, which must tell them apart by id: the back area, the village chooser, the notice row and
 * the floating open-door button. unbind reverses all of this and may run only once.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.HeaderViewPager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.newfresh.view.SuperRefreshLayout;
import com.tortevia.pingtai.userdefineview.DragFloatActionButton;
import com.tortevia.pingtai.userdefineview.PagerSlidingTabStripNew2;
import com.zhouwei.mzbanner.MZBannerView;

public class CommunityHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private CommunityHomeFragment target;

  /**
   * The clickable views are held in fields only so unbind can remove their listeners; views that
   * are only bound need no such field.
   */
  private View rlBackView;

  private View llChooseVillageView;

  private View llNoticeView;

  private View imgOpenDoorView;

  @UiThread
  public CommunityHomeFragment_ViewBinding(final CommunityHomeFragment target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and its cast.
    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying the given field description
    // when the id is not found in source.
    target.mzBanner = Utils.findRequiredViewAsType(source, R.id.mz_banner, "field 'mzBanner'", MZBannerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SuperRefreshLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Clickable views use findRequiredView and then castView, so one View object can be stored on
    // the target, kept for unbinding and given a listener. The description names the method as
    // well, so a lookup failure points at the click binding.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The listener captures the final target and calls onViewClicked. DebouncingOnClickListener
    // drops further taps until it re-enables itself, so a double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup reads source on its own, so these plain bindings do not depend on the order of
    // the lines around them.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.teAddress = Utils.findRequiredViewAsType(source, R.id.te_address, "field 'teAddress'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_village, "field 'llChooseVillage' and method 'onViewClicked'");
    target.llChooseVillage = Utils.castView(view, R.id.ll_choose_village, "field 'llChooseVillage'", LinearLayout.class);
    llChooseVillageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTopbar is typed as ConstraintLayout, so the layout's view with this id must be one, or the
    // cast fails here.
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", ConstraintLayout.class);
    target.llMenuPoints = Utils.findRequiredViewAsType(source, R.id.ll_menu_points, "field 'llMenuPoints'", LinearLayout.class);
    target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeMore = Utils.findRequiredViewAsType(source, R.id.tv_notice_more, "field 'tvNoticeMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mzBannerCenter = Utils.findRequiredViewAsType(source, R.id.mz_banner_center, "field 'mzBannerCenter'", MZBannerView.class);
    target.rvFourAdver = Utils.findRequiredViewAsType(source, R.id.rv_four_adver, "field 'rvFourAdver'", RecyclerView.class);
    target.rvCenterAdver = Utils.findRequiredViewAsType(source, R.id.rv_center_adver, "field 'rvCenterAdver'", RecyclerView.class);
    target.rvFooterAdver = Utils.findRequiredViewAsType(source, R.id.rv_footer_adver, "field 'rvFooterAdver'", RecyclerView.class);
    target.vpActivity = Utils.findRequiredViewAsType(source, R.id.vp_activity, "field 'vpActivity'", ViewPager.class);
    target.llActPoints = Utils.findRequiredViewAsType(source, R.id.ll_act_points, "field 'llActPoints'", LinearLayout.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rlActivity'", RelativeLayout.class);
    // The tab strip and the guess-like pager are bound as separate fields; nothing here links the
    // tabs to the pager.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripNew2.class);
    target.vpGuessLike = Utils.findRequiredViewAsType(source, R.id.vp_guess_like, "field 'vpGuessLike'", ViewPager.class);
    target.hvp = Utils.findRequiredViewAsType(source, R.id.hvp, "field 'hvp'", HeaderViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_open_door, "field 'imgOpenDoor' and method 'onViewClicked'");
    // The open-door button is a DragFloatActionButton, but its taps still reach the same
    // onViewClicked, like the other three clickable views.
    target.imgOpenDoor = Utils.castView(view, R.id.img_open_door, "field 'imgOpenDoor'", DragFloatActionButton.class);
    imgOpenDoorView = view;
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
    // Copying the target to a local lets the field be cleared before the views are released. A
    // repeated call then sees null and throws.
    CommunityHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment no longer references the old view tree after
    // unbinding.
    target.mzBanner = null;
    target.refreshLayout = null;
    target.imgBack = null;
    target.rlBack = null;
    target.img1 = null;
    target.teAddress = null;
    target.img2 = null;
    target.llChooseVillage = null;
    target.rlTopbar = null;
    target.llMenuPoints = null;
    target.vpMenu = null;
    target.llMenu = null;
    target.ivNotice = null;
    target.tvNoticeTime = null;
    target.tvNoticeTitle = null;
    target.tvNoticeMore = null;
    target.llNotice = null;
    target.mzBannerCenter = null;
    target.rvFourAdver = null;
    target.rvCenterAdver = null;
    target.rvFooterAdver = null;
    target.vpActivity = null;
    target.llActPoints = null;
    target.llCenter = null;
    target.rlActivity = null;
    target.tabs = null;
    target.vpGuessLike = null;
    target.hvp = null;
    target.imgOpenDoor = null;

    // The listeners capture target, so they are removed from the saved views; otherwise the old
    // views would keep the fragment referenced.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llChooseVillageView.setOnClickListener(null);
    llChooseVillageView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    imgOpenDoorView.setOnClickListener(null);
    imgOpenDoorView = null;
  }
}
