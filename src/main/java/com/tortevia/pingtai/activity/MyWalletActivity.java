/*
 * Builds a wallet screen from one server call. ininlayout reads the frozen-balance extras from the
 * launching intent, sets localized labels through SHTApp.getForeign, shows a progress dialog and
 * calls doAction. doAction posts a tagged Volley form request, and its success listener hands the
 * body to callBack, which parses it with Gson. callBack then hides recharge and withdraw by
 * per-user flags, animates the balances and links each labelled data entry to a WebViewActivity
 * url. code_url and the frozen fields are shared with onClick and showDialog, and the TAG lets
 * doAction and onDestroy cancel any pending request.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.FrozenMoneyDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.PayOtherModel;
import com.tortevia.pingtai.model.QianBaoContentModel;
import com.tortevia.pingtai.model.QianBaoDateModel;
import com.tortevia.pingtai.model.QianBaoResultModel;
import com.tortevia.pingtai.model.QianBaoUserModel;
import com.tortevia.pingtai.userdefineview.CountView;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = "MyWalletActivity";
    private TextView title;
    private ImageView top_backs;
    private RelativeLayout chongzhi, quxian, re_yue, re_jifen, re_huanyue, re_dengji;
    private CountView te_yue;
    private ActionUtil actionUtil;
    private CountView te_count;
    private View img_pay;
    /**
     * Payment-code page url; it is only set by callBack from pay_other, so it stays null until a
     * response carrying pay_other arrives.
     */
    private String code_url;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            te_yue.setText(msg.obj.toString());
        }
    };
    private TextView te_dengji;
    /**
     * Frozen amount, reason and time are read once from intent extras and are not changed
     * afterwards, so the lazily built dialog can copy them at creation.
     */
    private double frozen_money;
    private String frozen_reason;
    private String frozen_time;
    /**
     * Created on the first tap of li_dongjie and reused for later taps.
     */
    private FrozenMoneyDialog frozenMoneyDialog;

    @Override
    public void ininlayout() {
        AppManager.getAppManager().addActivity(this);
        title = findViewById(R.id.title);
        title.setText(SHTApp.getForeign("我的钱包"));
        // A missing extra yields 0, which keeps tv_dongjie in its layout visibility because the
        // check below needs a strictly positive amount.
        frozen_money = getIntent().getDoubleExtra("frozen_money", 0);
        frozen_reason = getIntent().getStringExtra("frozen_reason");
        frozen_time = getIntent().getStringExtra("frozen_time");

        TextView jf_recode = findViewById(R.id.jf_recode);
        jf_recode.setText(SHTApp.score_name + SHTApp.getForeign("记录"));
        TextView jftoye = findViewById(R.id.jftoye);
        jftoye.setText(SHTApp.score_name + SHTApp.getForeign("换余额"));

        top_backs = findViewById(R.id.top_backs);
        top_backs.setOnClickListener(this);

        te_yue = findViewById(R.id.te_yue);

        chongzhi = findViewById(R.id.chongzhi);
        quxian = findViewById(R.id.quxian);
        re_yue = findViewById(R.id.re_yue);
        re_jifen = findViewById(R.id.re_jifen);

        TextView tv_chongzhi = findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setText(SHTApp.getForeign("充值"));
        TextView tv_tixian_desc = findViewById(R.id.tv_tixian_desc);
        tv_tixian_desc.setText(SHTApp.getForeign("提现"));
        TextView tv_my_yue_new = findViewById(R.id.tv_my_yue_new);
        tv_my_yue_new.setText(SHTApp.getForeign("我的余额"));
        TextView tv_yue_recode_new = findViewById(R.id.tv_yue_recode_new);
        tv_yue_recode_new.setText(SHTApp.getForeign("余额记录"));
        TextView tv_rink = findViewById(R.id.tv_rink);
        tv_rink.setText(SHTApp.getForeign("等级管理"));
        TextView tv_auther = findViewById(R.id.tv_auther);
        tv_auther.setText(SHTApp.getForeign("直播/短视频佣金"));

        re_huanyue = findViewById(R.id.re_huanyue);
        re_dengji = findViewById(R.id.re_dengji);
        te_dengji = findViewById(R.id.te_dengji);
        te_count = findViewById(R.id.te_count);
        actionUtil = ActionUtil.getInstance();

        TextView tv_dongjie = findViewById(R.id.tv_dongjie);
        // The label appears only for a positive frozen amount, with the localized word and the
        // formatted amount inside full-width parentheses.
        if (frozen_money > 0) {
            tv_dongjie.setVisibility(View.VISIBLE);
            tv_dongjie.setText("（" + SHTApp.getForeign("冻结") + "：" + Utils.doubleTrans(frozen_money) + "）");
        }
        // The listener is attached even when nothing is frozen; showDialog itself returns early
        // when there is no reason or time to show.
        findViewById(R.id.li_dongjie).setOnClickListener(this);

        img_pay = findViewById(R.id.img_pay);
        img_pay.setOnClickListener(this);


        // Every path through callBack and the error listener ends in hideProgressDialog, so this
        // dialog is dismissed whether the load succeeds or fails.
        showProgressDialog(SHTApp.getForeign("加载中..."), true);
        doAction();
    }


    private void doAction() {
        // Dropping earlier requests queued under the same tag means only the newest wallet
        // response can reach callBack.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getMyWalletInfos(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    param.put("ticket", SHTApp.ticket);
                }
                param.put("app_type", "2");
                param.put("now_lang", SHTApp.now_lang_value);
                param.put("now_city", SHTApp.area_id);
                param.put("app_version", "" + SHTApp.versionCode);

                return param;
            }
        };
        // Without this tag the cancelAll(TAG) calls in doAction and onDestroy would not match this
        // request.
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    private void callBack(String json) {
        QianBaoContentModel baoContentModel = SHTApp.gson.fromJson(json, QianBaoContentModel.class);
        // Success requires a parsed object, errorCode 0 and the exact message "success"; any other
        // response falls through to the final hideProgressDialog with the screen left as laid out.
        if (baoContentModel != null && baoContentModel.getErrorCode() == 0 && baoContentModel.getErrorMsg().equals("success")) {
            QianBaoResultModel result = baoContentModel.getResult();
            if (result == null) {
                hideProgressDialog();
                return;
            }
            List<QianBaoDateModel> data = result.getData();
            PayOtherModel pay_other = result.getPay_other();
            // pay_other is handled before the data null check, so the payment icon and code_url
            // are set even when data is absent.
            if (pay_other != null) {
                // The icon is only ever made visible here; when img_show is false it keeps
                // whatever visibility the layout gives it.
                if (pay_other.isImg_show()) {
                    img_pay.setVisibility(View.VISIBLE);
                }
                code_url = pay_other.getCode_url();
            }
            if (data == null) {
                hideProgressDialog();
                return;
            }
            if (data != null) {
                final QianBaoUserModel model = result.getUser();
                // Any flag value other than 1 hides the button, for example is_withdraw 0 hides
                // quxian; a null user leaves both buttons as laid out.
                if (model != null && model.getIs_withdraw() != 1) {
                    quxian.setVisibility(View.GONE);
                }
                if (model != null && model.getIs_recharge() != 1) {
                    chongzhi.setVisibility(View.GONE);
                }
                // The whole block is hidden only when both recharge and withdraw are off.
                if (model != null && model.getIs_recharge() != 1 && model.getIs_withdraw() != 1) {
                    findViewById(R.id.li_mian_qb).setVisibility(View.GONE);
                }
                // Only a positive balance is animated; zero or negative leaves te_yue with its
                // layout text.
                if (model != null && model.getNow_money2() > 0) {
                    double balance = model.getNow_money2();
                    te_yue.showNumberWithAnimation((float) balance, balance);
                }
                chongzhi.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyWalletActivity.this, RechargeActivity.class));
                    }
                });

                quxian.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The withdraw page url comes from the user model captured when the
                        // response was handled.
                        openActivity(WebViewActivity.class, "url", model.getWithdraw());
                    }
                });

                // Each recognised label reveals its row and binds it to that entry's url; unknown
                // labels are ignored, and a repeated label rebinds the row to the later entry.
                for (final QianBaoDateModel qianBaoDateModel : result.getData()) {
                    String label = qianBaoDateModel.getLabel();
                    if (label.equals("liveMoney")) {
                        View re_auther = findViewById(R.id.re_auther);
                        re_auther.setVisibility(View.VISIBLE);
                        re_auther.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(WebViewActivity.class, "url", qianBaoDateModel.getUrl());
                            }
                        });
                    } else if (label.equals("transaction")) {
                        re_yue.setVisibility(View.VISIBLE);
                        re_yue.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(WebViewActivity.class, "url", qianBaoDateModel.getUrl());
                            }
                        });
                    } else if (label.equals("integral")) {
                        re_jifen.setVisibility(View.VISIBLE);
                        re_jifen.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(WebViewActivity.class, "url", qianBaoDateModel.getUrl());
                            }
                        });
                    } else if (label.equals("levelUpdate")) {
                        re_dengji.setVisibility(View.VISIBLE);
                        // The level text is shown exactly as the server sends it.
                        te_dengji.setText(qianBaoDateModel.getContent());
                        re_dengji.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(WebViewActivity.class, "url", qianBaoDateModel.getUrl());
                            }
                        });
                    } else if (label.equals("score_recharge")) {
                        re_huanyue.setVisibility(View.VISIBLE);
                        // Content "35.5" animates te_count to 35.5, while "abc" or null parses to
                        // 0, so no animation runs and the row shows its layout text.
                        double amount = getDouble(qianBaoDateModel.getContent());
                        if (amount > 0) {
                            te_count.showNumberWithAnimation((float) amount, amount);
                        }

                        re_huanyue.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(WebViewActivity.class, "url", qianBaoDateModel.getUrl());
                            }
                        });
                    }
                }
            }
        }

        // This is reached by the success path and by any response that fails the status check; the
        // early returns above hide the dialog themselves.
        hideProgressDialog();
    }


    /**
     * Parses a float and returns 0 when parsing throws.
     */
    private float getFloat(String content) {
        float account = 0;
        try {
            account = Float.parseFloat(content);
        } catch (Exception e) {
        }

        return account;
    }

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
     * text; both are caught, so the result falls back to 0.
     */
    private double getDouble(String content) {
        double account = 0;
        try {
            account = Double.parseDouble(content);
        } catch (Exception e) {
        }

        return account;
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.img_pay:
                // A tap before the response arrives, or when the server sent no code_url, does
                // nothing.
                if (!TextUtils.isEmpty(code_url)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", code_url);
                    startActivity(intent);
                }
                break;
            case R.id.li_dongjie:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        // With neither a reason nor a time there is nothing to show, so no dialog is built.
        if (TextUtils.isEmpty(frozen_reason) && TextUtils.isEmpty(frozen_time)) {
            return;
        }
        if (frozenMoneyDialog == null) {
            frozenMoneyDialog = new FrozenMoneyDialog(this);
            frozenMoneyDialog.setReson(frozen_reason);
            frozenMoneyDialog.setTime(frozen_time);
            // Both callbacks are empty, so closing the dialog has no further effect here.
            frozenMoneyDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The check stops a second show call while the dialog is already on screen.
        if (!frozenMoneyDialog.isShowing()) {
            frozenMoneyDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the tagged request stops callBack from touching views after the activity is
        // gone, and clearing the handler drops any message still queued for te_yue.
        SHTApp.getHttpQueue().cancelAll(TAG);
        handler.removeCallbacksAndMessages(null);
        // This pairs with the addActivity call made in ininlayout.
        AppManager.getAppManager().finishActivity(MyWalletActivity.class);
        super.onDestroy();
    }
}
