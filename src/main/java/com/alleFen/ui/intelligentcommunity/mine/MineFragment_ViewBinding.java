package com.alleFen.ui.intelligentcommunity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.vincent.filepicker.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewIvSetup;

  private View viewLlMyWallet;

  private View viewLlWalletDengji;

  private View viewLlWalletJifen;

  private View viewLlWalletYue;

  private View viewTvLoginOut;

  private View viewLlPhone;

  private View viewTvId;

  private View viewTvName;

  private View viewTvAddress;

  private View viewIvBack;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.rivHead = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.riv_head, "field 'rivHead'", RoundImageView.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, com.tortevia.pingtai.R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, com.tortevia.pingtai.R.id.tv_id, "field 'tvId'", TextView.class);
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, com.tortevia.pingtai.R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.ll_my_wallet, "field 'llMyWallet' and method 'onViewClicked'");
    target.llMyWallet = Utils.castView(view, com.tortevia.pingtai.R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    viewLlMyWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyWallet = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvDengji = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_dengji, "field 'tvDengji'", TextView.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.ll_wallet_yue, "field 'llWalletYue' and method 'onViewClicked'");
    target.llWalletYue = Utils.castView(view, com.tortevia.pingtai.R.id.ll_wallet_yue, "field 'llWalletYue'", LinearLayout.class);
    viewLlWalletYue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.line, "field 'line'", View.class);
    target.tvWalletYue = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_wallet_yue, "field 'tvWalletYue'", TextView.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.ll_wallet_jifen, "field 'llWalletJifen' and method 'onViewClicked'");
    target.llWalletJifen = Utils.castView(view, com.tortevia.pingtai.R.id.ll_wallet_jifen, "field 'llWalletJifen'", LinearLayout.class);
    viewLlWalletJifen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletJifen = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_wallet_jifen, "field 'tvWalletJifen'", TextView.class);
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.ll_wallet_dengji, "field 'llWalletDengji' and method 'onViewClicked'");
    target.llWalletDengji = Utils.castView(view, com.tortevia.pingtai.R.id.ll_wallet_dengji, "field 'llWalletDengji'", LinearLayout.class);
    viewLlWalletDengji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletDengji = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_wallet_dengji, "field 'tvWalletDengji'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.tencent.liteav.demo.videouploader.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.vTopBackground = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.v_top_background, "field 'vTopBackground'", View.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.nest_scrollView, "field 'nestScrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.dormetix.tools.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, com.tortevia.pingtai.R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.iv_setup, "method 'onViewClicked'");
    viewIvSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.tortevia.pingtai.R.id.ll_phone, "method 'onViewClicked'");
    viewLlPhone = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivHead = null;
    target.tvName = null;
    target.tvId = null;
    target.tvAddress = null;
    target.llMyWallet = null;
    target.tvMyWallet = null;
    target.tvYue = null;
    target.tvJifen = null;
    target.tvDengji = null;
    target.llWalletYue = null;
    target.line = null;
    target.tvWalletYue = null;
    target.llWalletJifen = null;
    target.tvWalletJifen = null;
    target.llWalletDengji = null;
    target.tvWalletDengji = null;
    target.recyclerView = null;
    target.rlTopbar = null;
    target.vTopBackground = null;
    target.nestScrollView = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvLoginOut = null;

    viewIvSetup.setOnClickListener(null);
    viewIvSetup = null;
    viewLlMyWallet.setOnClickListener(null);
    viewLlMyWallet = null;
    viewLlWalletDengji.setOnClickListener(null);
    viewLlWalletDengji = null;
    viewLlWalletJifen.setOnClickListener(null);
    viewLlWalletJifen = null;
    viewLlWalletYue.setOnClickListener(null);
    viewLlWalletYue = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
