/*
 * Connects a NeighbourPublishActivity to its layout. The constructor looks up each required view
 * by id under a source view, casts it and stores it in the activity's fields. It also routes taps
 * on three of those views to the activity's onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the activity fields and detaching those listeners, and it works once
 * per binding: a second call throws IllegalStateException.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.view.View;
import android.widget.EditText;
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

public class NeighbourPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to reject a second call.
   */
  private NeighbourPublishActivity target;

  /**
   * The three click views are held here so unbind can remove the listeners it attached, after the
   * matching activity fields have already been nulled.
   */
  private View tvMyArticleClickView;

  private View tvGetLocationClickView;

  private View tvPublishClickView;

  @UiThread
  public NeighbourPublishActivity_ViewBinding(NeighbourPublishActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighbourPublishActivity_ViewBinding(final NeighbourPublishActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // Found once and then cast, because the same view serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_my_article, "field 'tvMyArticle' and method 'onViewClicked'");
    target.tvMyArticle = Utils.castView(view, R.id.tv_my_article, "field 'tvMyArticle'", TextView.class);
    tvMyArticleClickView = view;
    // All three clickable views call the same target.onViewClicked, which has to tell them apart
    // by the view passed in; the debouncing listener filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    target.flowClassify = Utils.findRequiredViewAsType(source, R.id.flow_classify, "field 'flowClassify'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_location, "field 'tvGetLocation' and method 'onViewClicked'");
    target.tvGetLocation = Utils.castView(view, R.id.tv_get_location, "field 'tvGetLocation'", TextView.class);
    tvGetLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvUploadImages = Utils.findRequiredViewAsType(source, R.id.rv_upload_images, "field 'rvUploadImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishClickView = view;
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
    NeighbourPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails the check above.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvMyArticle = null;
    target.editInput = null;
    target.tvClassify = null;
    target.flowClassify = null;
    target.tvGetLocation = null;
    target.rvUploadImages = null;
    target.tvPublish = null;

    // Removing the listeners drops their reference to the activity through the captured target.
    tvMyArticleClickView.setOnClickListener(null);
    tvMyArticleClickView = null;
    tvGetLocationClickView.setOnClickListener(null);
    tvGetLocationClickView = null;
    tvPublishClickView.setOnClickListener(null);
    tvPublishClickView = null;
  }
}
