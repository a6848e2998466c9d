/*
 * Wires the video screen's views to fields of VideoViewActivity and sends taps on the open, close,
 * speaker, answer and reject controls to its single OnClick method. The constructor looks up each
 * view by id in source and stores it in the activity. It also keeps its own reference to each
 * view, so that unbind can later detach the listener. unbind clears both sides and may run only
 * once.
 */
package com.alleFen.dong.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  private View tvOpenView;
  private View tvCloseView;
  private View tvSpkView;
  private View tvAnswerView;
  private View tvRejectView;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(final VideoViewActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw an exception naming the quoted field when the id is missing
    // from source, so a layout lacking any of these six ids cannot be bound.
    target.mSfVideo = Utils.findRequiredViewAsType(source, R.id.sf_video, "field 'mSfVideo'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'mTvOpen' and method 'OnClick'");
    target.mTvOpen = Utils.castView(view, R.id.tv_open, "field 'mTvOpen'", TextView.class);
    tvOpenView = view;
    // The debouncing listener drops repeat clicks that come in quick succession. All five
    // listeners share OnClick, which must tell the controls apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'OnClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spk, "field 'mTvSpk' and method 'OnClick'");
    target.mTvSpk = Utils.castView(view, R.id.tv_spk, "field 'mTvSpk'", TextView.class);
    tvSpkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'mTvAnswer' and method 'OnClick'");
    target.mTvAnswer = Utils.castView(view, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    tvAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'OnClick'");
    target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSfVideo = null;
    target.mTvOpen = null;
    target.mTvClose = null;
    target.mTvSpk = null;
    target.mTvAnswer = null;
    target.mTvReject = null;

    // The anonymous listeners capture target, so they are removed here to stop the views from
    // keeping the activity reachable after unbinding.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvSpkView.setOnClickListener(null);
    tvSpkView = null;
    tvAnswerView.setOnClickListener(null);
    tvAnswerView = null;
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
  }
}
