package com.tortevia.pingtai.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDTipsAdapter;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.ConfirmOrderContentModel;
import com.tortevia.pingtai.model.ConfirmOrderResultModel;
import com.tortevia.pingtai.model.KDTipsModel;
import com.tortevia.pingtai.model.MerCouponModel;
import com.tortevia.pingtai.model.PayConfigMdoel;
import com.tortevia.pingtai.model.SystemCouponModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order confirmation for delivery (type 0) or pickup (type 1). It checks the form, submits the
 * order and reloads prices, coupons and card discount through payCheck.
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {

    private String ZITIERRORMSG;
    private String tips;
    private double extra_price_double;

    private List<KDTipsModel> cue_field;
    private int deliverExtraPrice;//判断是否有打包费or早起送费用 0没有 >0有
    private String order_id;
    private double originalTotalMoney;
    private double dabaoMoney; //打包费金额
    private double sendMoney;//配送费
    private String adress_id;
    private int choosable;
    private int delivery_type;
    private String time_info;//配送时间的值
    private String time_show_hour_minute;
    private boolean is_time_delivery;
    private TextView te_detail;
    private TextView te_mer_discount;
    private TextView te_sys_discount;
    private TextView te_dzf;
    private TextView te_bottom_dzf;
    private TextView te_youhui;
    private TextView te_bottom_youhui;
    private TextView te_dingdan;
    private TextView te_send;
    private RelativeLayout re_ziti;
    private String showPickTime;
    private KDTipsAdapter adapter;
    private InteractiveDialog addMoneyDialog;
    private int type = 0;//配送方式 0为配送 1为自提
    private boolean isRefreshCard = false;
    private double app_cheap;
    private double card_discount;//会员卡折扣
    private double delivery_fee_reduce; //配送费减免金额
    private String use_sys_coupon = "1";//是否使用系统优惠券 1：使用 0：不使用
    private String use_mer_coupon = "1";//是否使用商家优惠券 1：使用 0：不使用
    private String use_merchant_money = "0";//是否使用购物金 1：使用 0：不使用
    private String use_balance_money = "0";//是否使用余额 1：使用 0：不使用
    private String orderType = "shop";//查询订单类型 如果是超市传值shop;
    private String merchant_coupon_id, system_coupon_id;
    private EditText et_choosepickname;
    private EditText et_choosepickphone;
    private double mVipCardMoney;
    private double mVipCardReduceMoney;
    private int huiYuanSelect = 0;//是否选中会员卡 0：没选择 1：选择

    /**
     * 提示更换时间或返回购物
     */
    private void showAddMoneyDialog() {
        // Built once, so the summary keeps the value tips had on first show. Later changes to tips
        // are not reflected.
        if (addMoneyDialog == null) {
            addMoneyDialog = new InteractiveDialog(this);
            addMoneyDialog.setTitle(SHTApp.getForeign("提示"));
            addMoneyDialog.setSummary(SHTApp.getForeign(tips));
            addMoneyDialog.setCancelTitle(SHTApp.getForeign("更换时间"));
            addMoneyDialog.setOkTitle(SHTApp.getForeign("去购物"));
            // OK leaves the screen to keep shopping. Cancel reopens the delivery time picker.
            addMoneyDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
                }

                @Override
                public void onCancel() {
                    openChooseClockTimeDialog();
                }
            });
        }
        // Prevents a second show call while the dialog is already up.
        if (!addMoneyDialog.isShowing()) {
            addMoneyDialog.show();
        }
    }

    /**
     * 点击提交
     */
    private void confirm() {
        // A stored pickup error blocks submission in either mode before any other check.
        if(!TextUtils.isEmpty(ZITIERRORMSG)) {
            ToastUtils.showLong(ZITIERRORMSG);return;
        }
        String detail = te_detail.getText().toString().trim();
        // With type 1 this always passes. With type 0 it needs an address id and a chosen address
        // text. Any other type value always fails here.
        if ((type != 0 || TextUtils.isEmpty(adress_id) || TextUtils.isEmpty(detail) || detail.equals(SHTApp.getForeign("选择地址"))) && type != 1) {
            ToastUtils.showLong(SHTApp.getForeign("已有地址不在配送范围内"));
            hideProgressDialog();
            return;
        }
        if (type == 0) {//是配送
            if (cue_field == null || cue_field.size() == 0) {

            }else{
                // Stops at the first required field left blank and names only that one.
                for (KDTipsModel field : cue_field) {
                    if (field.getIswrite() == 1 && TextUtils.isEmpty(field.getContent())) {
                        ToastUtils.showLong(SHTApp.getForeign("请填写") + field.getName());
                        return;
                    }
                }
            }
            //判断送达时间
            if (is_time_delivery) {
                // Timed delivery needs both time strings set and choosable to be non-zero.
                if (StringUtils.isEmpty(time_show_hour_minute) || StringUtils.isEmpty(time_info) || choosable == 0) {
                    ToastUtils.showLong(SHTApp.getForeign("请选择配送时间"));
                    return;
                }
            }
            showProgressDialog(SHTApp.getForeign("正在下单..."), false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonArray array = new JsonArray();
                    // The payload is built from adapter.getList(), not cue_field. Only non-empty
                    // entries go out, as {"txt","title"}, and if none are left null is passed
                    // instead of "[]".
                    if (adapter.getList() != null && adapter.getList().size() != 0) {
                        for (KDTipsModel field : adapter.getList()) {
                            if (!TextUtils.isEmpty(field.getContent())) {
                                JsonObject object = new JsonObject();
                                object.addProperty("txt", field.getContent());
                                object.addProperty("title", field.getName());
                                array.add(object);
                            }
                        }
                    }
                    if (array.size() != 0) {
                        saveOrder(array.toString());
                    } else {
                        saveOrder(null);
                    }
                }
            }).start();
        } else {//是自提
            // Pickup needs a time, then a name, then a phone. Only the first missing item is
            // reported.
            if (TextUtils.isEmpty(showPickTime)) {
                ToastUtils.showLong(SHTApp.getForeign("请选择自提时间"));
            } else if (TextUtils.isEmpty(et_choosepickname.getText().toString().trim())) {
                ToastUtils.showLong(SHTApp.getForeign("请填写自提人姓名"));
            } else if (TextUtils.isEmpty(et_choosepickphone.getText().toString().trim())) {
                ToastUtils.showLong(SHTApp.getForeign("请填写联系人电话"));
            } else {
                if (cue_field == null || cue_field.size() == 0) {

                } else {
                    for (KDTipsModel field : cue_field) {
                        if (field.getIswrite() == 1 && TextUtils.isEmpty(field.getContent())) {
                            ToastUtils.showLong(SHTApp.getForeign("请填写") + field.getName());
                            return;
                        }
                    }
                }
                showProgressDialog(SHTApp.getForeign("正在下单..."), false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonArray array = new JsonArray();
                        if (adapter.getList() != null && adapter.getList().size() != 0) {
                            for (KDTipsModel field : adapter.getList()) {
                                if (!TextUtils.isEmpty(field.getContent())) {
                                    JsonObject object = new JsonObject();
                                    object.addProperty("txt", field.getContent());
                                    object.addProperty("title", field.getName());
                                    array.add(object);
                                }
                            }
                        }
                        if (array.size() != 0) {
                            saveOrder(array.toString());
                        } else {
                            saveOrder(null);
                        }
                    }
                }).start();
            }
        }
    }

    private void refreshPageForTwoRequest() {
        // Unless delivery_type is 2, no address means no refresh. Each early exit hides the
        // progress dialog so it is not left open.
        if(delivery_type != 2 && TextUtils.isEmpty(adress_id)){hideProgressDialog();return;}
        // Delivery refreshes only with an address; pickup refreshes only once a pickup time is
        // chosen.
        if(type == 0){
            if(TextUtils.isEmpty(adress_id)){hideProgressDialog();return;}
        }else{
            if(TextUtils.isEmpty(showPickTime)){hideProgressDialog();return;}
        }
        saveOrderNew(null);
    }


    /**
     * 请求支付方式，优惠券，会员卡折扣
     */
    private void payCheck() {
        //取消上一次的请求
        SHTApp.getHttpQueue().cancelAll("PAYCHECK");
        // Every call first cancels requests tagged PAYCHECK, so only the latest response updates
        // the page.
        VolleyRequest screenShotRequest = new VolleyRequest(
                Request.Method.POST,
                UrlUtil.getPayWay(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared on both success and error so a later card refresh is not
                        // blocked.
                        isRefreshCard = false;
                        //包含 utf-8 bom，需要去除掉。
                        String content = response.replaceAll("\u00ef\u00bb\u00bf", "");
                        ConfirmOrderContentModel model = SHTApp.gson.fromJson(content,
                                ConfirmOrderContentModel.class);
                        hideProgressDialog();
                        if (model != null && model.getErrorCode() == 0
                                && model.getErrorMsg().equals("success")) {
                            ConfirmOrderResultModel result = model.getResult();
                            PayConfigMdoel pay_config = result.getPay_config();
                            if(pay_config != null){
                                //会员卡折扣
                                card_discount = pay_config.getCard_discount();
                                // A card discount of 0 hides the discount row.
                                if(card_discount == 0) findViewById(R.id.re_zhekou).setVisibility(View.GONE);
                                else {findViewById(R.id.re_zhekou).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.te_zhekou)).setText(Utils.doubleTrans(card_discount)+SHTApp.getForeign("折"));
                                }
                                app_cheap = pay_config.getWx_cheap();
                                // The app discount row is shown only for a positive amount,
                                // written as a negative sum.
                                if(app_cheap > 0){
                                    findViewById(R.id.re_cheap).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.app_cheap)).setText("-"+SHTApp.urrency_symbol+Utils.doubleTrans(app_cheap));
                                }else
                                    findViewById(R.id.re_cheap).setVisibility(View.GONE);
                                double online_pay = pay_config.getOnline_pay();
                                te_dzf.setText(SHTApp.getForeign("小计")+SHTApp.urrency_symbol+Utils.doubleTrans(online_pay));
                                // With the member card selected, the bottom total adds
                                // mVipCardMoney to the payable amount.
                                if(huiYuanSelect == 1){
                                    te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol
                                            + (pay_config.getOnline_pay() + mVipCardMoney));
                                } else
                                    te_bottom_dzf.setText(SHTApp.getForeign("合计")+SHTApp.urrency_symbol+pay_config.getOnline_pay());
                                // Order total is goods plus packing, plus the extra charge only
                                // when the pickup row is hidden and deliverExtraPrice is exactly
                                // 1, plus sendMoney and delivery_fee_reduce. E.g. 50 + 2 + 3 + 5 +
                                // 1 = 61.
                                double sum = sum(originalTotalMoney,dabaoMoney);
                                if(re_ziti.getVisibility() != View.VISIBLE && deliverExtraPrice == 1) sum = sum(sum,extra_price_double);
                                // The delivery fee is shown before its reduction: sendMoney 5 and
                                // delivery_fee_reduce 1 display as 6.
                                te_send.setText(SHTApp.urrency_symbol+Utils.doubleTrans(sum(sendMoney,delivery_fee_reduce)));
                                sum = sum(sum,sendMoney);
                                sum = sum(sum,delivery_fee_reduce);
                                te_dingdan.setText(SHTApp.getForeign("订单")+SHTApp.urrency_symbol+Utils.doubleTrans(sum));
                                // Discount is order total minus the amount payable. If online_pay
                                // is at least the total, the discount views keep whatever text and
                                // visibility they had before.
                                if(online_pay < sum){
                                    double youhui = Utils.sub(sum,online_pay);
                                    // For pickup the total above still contains sendMoney, so it
                                    // is taken back out. E.g. 61 - 50 = 11, then 11 - 5 = 6.
                                    if (type == 1) {
                                        youhui = Utils.sub(youhui, sendMoney);
                                    }
                                    // The text below is set even when the discount is zero or
                                    // negative. Only a positive value makes the views visible, and
                                    // nothing here hides them again.
                                    if(youhui > 0){
                                        te_youhui.setVisibility(View.VISIBLE);
                                        te_bottom_youhui.setVisibility(View.VISIBLE);
                                    }
                                    // 底部优惠额包含会员卡减免
                                    double bottomYouhui = huiYuanSelect == 1 ? mVipCardReduceMoney + youhui : youhui;
                                    te_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol+Utils.doubleTrans(youhui));
                                    te_bottom_youhui.setText(SHTApp.getForeign("优惠")+SHTApp.urrency_symbol+Utils.doubleTrans(bottomYouhui));
                                }
                            }
                            //优惠券商家优惠券
                            MerCouponModel mer_coupon = result.getMer_coupon();
                            if(mer_coupon != null){
                                // The returned id is kept and sent back on the next payCheck. An
                                // empty id shows the no-coupon text.
                                merchant_coupon_id = mer_coupon.getHad_id();
                                if (!TextUtils.isEmpty(merchant_coupon_id)) {
                                    te_mer_discount.setText(mer_coupon.getCoupon_des());
                                    te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                } else {
                                    te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
                                    te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                }
                            }
                            //系统优惠券信息
                            SystemCouponModel system_coupon = result.getSystem_coupon();
                            if(system_coupon != null){
                                // If the response has no system coupon, the previous id stays and
                                // is sent again.
                                system_coupon_id = system_coupon.getHad_id();
                                if (!TextUtils.isEmpty(system_coupon_id)) {
                                    if (system_coupon.getIs_discount() == 1) {
                                        te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()) + "(-" + SHTApp.urrency_symbol + system_coupon.getDiscount() + ")");
                                    } else {
                                        te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()));
                                    }
                                    te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                } else {
                                    te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
                                    te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                isRefreshCard = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    parameters.put("ticket", SHTApp.ticket);
                }
                parameters.put("app_type", "2");
                if(!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    parameters.put("now_lang",SHTApp.now_lang_value);
                }
                parameters.put("now_city",SHTApp.area_id);
                parameters.put("app_version", SHTApp.versionCode + "");
                parameters.put("order_id", order_id);//订单id
                parameters.put("type", orderType);//查询订单类型 如果是超市传值shop
                // Points are never used on this screen.
                parameters.put("use_score", "0");//不使用积分抵扣
                parameters.put("use_sys_coupon", use_sys_coupon);
                parameters.put("use_mer_coupon", use_mer_coupon);
                parameters.put("use_merchant_money", use_merchant_money);
                parameters.put("use_balance_money", use_balance_money);
                // Coupon ids are left out of the request while empty.
                if(!TextUtils.isEmpty(system_coupon_id)) parameters.put("system_coupon_id",system_coupon_id);
                if(!TextUtils.isEmpty(merchant_coupon_id)) parameters.put("merchant_coupon_id",merchant_coupon_id);
                if(!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    parameters.put("live_id", SHTApp.allLiveId);
                }
                if(!TextUtils.isEmpty(SHTApp.allVideoId)) {
                    parameters.put("video_id", SHTApp.allVideoId);
                }
                return parameters;
            }
        };
        // This must match the tag passed to cancelAll above.
        screenShotRequest.setTag("PAYCHECK");
        SHTApp.getHttpQueue().add(screenShotRequest);
    }
}
