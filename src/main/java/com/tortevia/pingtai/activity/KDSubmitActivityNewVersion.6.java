package com.tortevia.pingtai.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.bean.DiscountBean;
import com.alleFen.bean.MembershipCardInfo;
import com.alleFen.utils.NumberUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AppendDiscount;
import com.tortevia.pingtai.model.ConfirmOrderContentModel;
import com.tortevia.pingtai.model.ConfirmOrderResultModel;
import com.tortevia.pingtai.model.FullGiftModel;
import com.tortevia.pingtai.model.MerCouponModel;
import com.tortevia.pingtai.model.PayConfigMdoel;
import com.tortevia.pingtai.model.SystemCouponModel;
import com.tortevia.pingtai.model.UpgradeVipModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order-confirm screen for shop orders. Each confirm request returns the prices, coupons and card
 * offers that fill the page.
 */
public class KDSubmitActivityNewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {

    /**
     * Colour of the card check mark while the card is not chosen.
     */
    private static final int huise = Color.parseColor("#e6e6e6");

    /**
     * Card price added to the total while the card is chosen; 0 otherwise.
     */
    private double mVipCardMoney;
    private double mVipCardReduceMoney;
    /**
     * 0 sends the delivery time and charges delivery. Any other value sends the pickup time and
     * takes the delivery fee out of the savings.
     */
    private int type = 0;
    private RelativeLayout re_ziti;
    private TextView te_send;
    private EditText et_choosepickname, et_choosepickphone;
    private TextView te_dingdan;
    private boolean is_time_delivery; // 是否预约送达
    private RelativeLayout re_sjyhq;
    private RelativeLayout re_ptyhq;
    private TextView te_youhui;
    private String cartid, currentGoodsStr, currentRepId;
    private String order_id;
    private TextView te_bottom_youhui, te_bottom_dzf;
    private TextView te_dzf;
    private TextView te_mer_discount;
    private TextView te_sys_discount;
    private String system_coupon_id, merchant_coupon_id;
    /**
     * 1 means the user has coupons of that kind, even if none is applied.
     */
    int has_system_coupon, has_merchant_coupon;
    /**
     * "1" asks the server to apply coupons. It is sent as-is on every request.
     */
    private String use_sys_coupon = "1", use_mer_coupon = "1";
    private String adress_id;
    private String pick_addr_id;
    private String store_id;
    private String showTime, showPickTime;
    private String use_merchant_money = "0", use_balance_money = "0";
    private int deliverExtraPrice;
    private double extra_price_double;
    private double app_cheap;
    private double card_discount;
    private double dabaoMoney;
    private double delivery_fee_reduce;
    private double originalTotalMoney;
    private double sendMoney;
    private double yhHG;
    private TextView bz_content;
    private TextView discount;
    private TextView huiyuan_checked;
    private String time_id;
    private String time_info;
    private String time_show_hour_minute;
    /**
     * Cleared whenever a confirm request ends, whether it succeeded or failed.
     */
    private boolean isRefreshCard = false;

    @BindView(R.id.te_sys_discount_tips)
    TextView mTeSysDiscountTips;

    private TextView fp_content;

    /**
     * 0 means the membership card is not chosen, 1 means it is. The value is sent with every
     * confirm request.
     */
    private int huiYuanSelect = 0;

    /**
     * Posts the current form state to the confirm endpoint and redraws the price, coupon and
     * membership-card rows from the reply. cue_field is sent only when it is non-empty and has no
     * "null" text.
     */
    private void saveOrderNew(String cue_field) {

        // Cancels any confirm request still in flight, so only the newest response fills the page.
        // The tag must match the one set on the request below.
        SHTApp.getHttpQueue().cancelAll("KDSubmitActivity2");
        VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST, UrlUtil.confirm(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                isRefreshCard = false;
                // Drops a leading UTF-8 byte-order mark that arrives as three Latin-1 characters;
                // left in, it would stop Gson from parsing the JSON.
                String substring = s.replaceAll("\u00ef\u00bb\u00bf", "");
                ConfirmOrderContentModel confirmOrderContentModel = SHTApp.gson.fromJson(substring, ConfirmOrderContentModel.class);
                hideProgressDialog();
                if (confirmOrderContentModel != null && confirmOrderContentModel.getErrorCode() == 0 && confirmOrderContentModel.getErrorMsg().equals("success")) {
                    re_sjyhq.setVisibility(View.VISIBLE);
                    re_ptyhq.setVisibility(View.VISIBLE);
                    ConfirmOrderResultModel result = confirmOrderContentModel.getResult();
                    PayConfigMdoel payConfigMdoel = result.getPay_config();
                    has_system_coupon = result.getHas_system_coupon();
                    has_merchant_coupon = result.getHas_merchant_coupon();

                    // 满返礼品
                    FullGiftModel fullGiftModel = result.getFull_gift();
                    if (fullGiftModel != null && !TextUtils.isEmpty(fullGiftModel.getName())) {
                        findViewById(R.id.re_full_gitf).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.te_full_gift_img)).setText(SHTApp.getForeign("满赠"));
                        ((TextView) findViewById(R.id.te_full_gift)).setText(fullGiftModel.getName());
                        ((TextView) findViewById(R.id.te_full_gitf_price)).setText(SHTApp.urrency_symbol + fullGiftModel.getPrice());
                    } else {
                        findViewById(R.id.re_full_gitf).setVisibility(View.GONE);
                    }

                    // 会员卡升级
                    UpgradeVipModel upgradeVipModel = result.getUpgrade_vip_level_info();
                    if (upgradeVipModel != null && upgradeVipModel.getIs_show() == 1) {
                        // The membership panel is built only once. While it is visible, later
                        // responses skip this block, so the click listener keeps the card info and
                        // pay config of the response that built it.
                        if (findViewById(R.id.li_huiyuan).getVisibility() != View.VISIBLE) {
                            MembershipCardInfo membershipCardInfo = result.getMembership_card_info();
                            if (membershipCardInfo != null && membershipCardInfo.is_show() == 1 && findViewById(R.id.li_huiyuan).getVisibility() != View.VISIBLE) {
                                findViewById(R.id.li_huiyuan).setVisibility(View.VISIBLE);
                                StringBuffer sbDesc = new StringBuffer();

                                ((TextView) findViewById(R.id.huiyuan_name)).setText(membershipCardInfo.getInfo().getTitle());


                                if ((membershipCardInfo.getInfo() != null) && (membershipCardInfo.getInfo().getNote() != null)) {
                                    for (int i = 0; i < membershipCardInfo.getInfo().getNote().size(); i++) {
                                        sbDesc.append(membershipCardInfo.getInfo().getNote().get(i));
                                        if (i != membershipCardInfo.getInfo().getNote().size() - 1) {
                                            sbDesc.append(" | ");
                                        }
                                    }

                                }
                                ((TextView) findViewById(R.id.huiyuan_desc)).setText(sbDesc.toString());
                                if (huiyuan_checked == null) {
                                    huiyuan_checked = (TextView) findViewById(R.id.huiyuan_checked);
                                }
                                ((TextView) findViewById(R.id.huiyuan_title)).setText(membershipCardInfo.getInfo().getLabel());

                                SpannableString spannableString = new SpannableString(SHTApp.urrency_symbol + membershipCardInfo.getInfo().getPrice() + "");
                                // Shrinks only the first character, which is the currency symbol
                                // when that symbol is one character long.
                                spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) findViewById(R.id.huiyuan_price)).setText(spannableString);

                                TextView huiyuan_old_price = findViewById(R.id.huiyuan_old_price);
                                if (NumberUtils.Companion.string2double(membershipCardInfo.getInfo().getOld_price()) > NumberUtils.Companion.string2double(membershipCardInfo.getInfo().getPrice())) {
                                    huiyuan_old_price.setVisibility(View.VISIBLE);
                                    huiyuan_old_price.setText(SHTApp.urrency_symbol + membershipCardInfo.getInfo().getOld_price());
                                    // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, so the old price is
                                    // struck through. It is shown only when it is strictly above
                                    // the current price.
                                    huiyuan_old_price.setPaintFlags(16);
                                    findViewById(R.id.ll_discount).setVisibility(View.VISIBLE);
                                } else {
                                    huiyuan_old_price.setVisibility(View.GONE);
                                    findViewById(R.id.ll_discount).setVisibility(View.GONE);
                                }

                                StringBuffer sbDiscount = new StringBuffer();
                                sbDiscount.append(SHTApp.getForeign("送")).append(" ");

                                // Four offsets are recorded per discount entry: the start of the
                                // price, the end of "元", the start of the count, and the end of
                                // the count and unit. For price "5", num "2" and a prefix ending
                                // at p, the pairs are [p,p+2) for "5元" and [p+5,p+8) for "2张 ",
                                // with unit "张". The " x " and the type stay at normal size.
                                ArrayList<Integer> arrPosition = new ArrayList<>();
                                for (int i = 0; i < membershipCardInfo.getInfo().getDiscount().size(); i++) {
                                    DiscountBean discountBean = membershipCardInfo.getInfo().getDiscount().get(i);

                                    if (i == 0) {
                                        // Only the first entry can break the line, and only when
                                        // price and count together are over three characters. For
                                        // example, price "10" and num "20" give 4, so the list
                                        // starts on a new line after the prefix.
                                        if (discountBean.getPrice().length() + discountBean.getNum().length() > 3) {
                                            sbDiscount.append("\n");
                                        }
                                    }

                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getPrice()).append("元");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(" x ");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getNum()).append(discountBean.getUnit()).append(" ");
                                    arrPosition.add(sbDiscount.length());
                                    sbDiscount.append(discountBean.getType()).append("\n");
                                }

                                SpannableString spannableDiscount = new SpannableString(sbDiscount.toString());
                                // The first character, the start of the translated "送", gets its
                                // own colour and 1.3x size. Everything after it is orange.
                                spannableDiscount.setSpan(new ForegroundColorSpan(Color.parseColor("#653F17")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableDiscount.setSpan(new ForegroundColorSpan(Color.parseColor("#EC6C2C")), 1, sbDiscount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableDiscount.setSpan(new RelativeSizeSpan(1.3f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Steps two at a time over start/end pairs. Four offsets are added
                                // per entry, so the size is always even. An empty discount list
                                // gives no pairs and leaves only the prefix text.
                                for (int i = 0; i < arrPosition.size(); ) {
                                    spannableDiscount.setSpan(new RelativeSizeSpan(1.2f), arrPosition.get(i), arrPosition.get(i + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    i += 2;
                                }
                                ((TextView) findViewById(R.id.tv_disount)).setText(spannableDiscount);

                                ((TextView) findViewById(R.id.is_member_show)).setText(membershipCardInfo.getInfo().getDiscount_txt());
                                Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                huiyuan_checked.setTextColor(huise);
                                huiyuan_checked.setTypeface(iconfont);

                                findViewById(R.id.li_huiyuan).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Toggles the card between 0 (not chosen) and 1 (chosen).
                                        // A price that fails to parse leaves the added amount at
                                        // 0.
                                        if (huiYuanSelect == 0) {
                                            huiYuanSelect = 1;
                                            Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                            huiyuan_checked.setTextColor(SHTApp.mobile_head_color);
                                            huiyuan_checked.setTypeface(iconfont);

                                            double price = 0;
                                            try {
                                                price = Double.parseDouble(membershipCardInfo.getInfo().getPrice());
                                            } catch (Exception e) {
                                            }
                                            mVipCardMoney = price;

                                            try {
                                                Double.parseDouble(membershipCardInfo.getInfo().getOld_price());
                                            } catch (Exception e) {
                                            }

                                            mVipCardReduceMoney = price;
                                        } else {
                                            // Deselecting zeroes both card amounts, so nothing
                                            // from the card stays in later totals.
                                            huiYuanSelect = 0;
                                            mVipCardMoney = 0;
                                            mVipCardReduceMoney = 0;

                                            Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
                                            huiyuan_checked.setTextColor(huise);
                                            huiyuan_checked.setTypeface(iconfont);
                                        }


                                        // Updates the total at once from the pay config captured
                                        // when the panel was built, before the refreshed page
                                        // arrives.
                                        te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + (payConfigMdoel.getOnline_pay() + mVipCardMoney));
                                        refreshPageForTwoRequest();
                                    }
                                });
                            }
                        }
                    }

                    // 满减活动
                    List<AppendDiscount> append_discount_list = result.getAppend_discount_list();
                    // A null or empty list hides the row. Only the first entry is shown.
                    if (append_discount_list == null || append_discount_list.size() == 0) {
                        findViewById(R.id.rl_append_discount).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rl_append_discount).setVisibility(View.VISIBLE);
                        AppendDiscount appendDiscount = append_discount_list.get(0);
                        ((TextView) findViewById(R.id.tv_reduce_name)).setText(appendDiscount.getValue());
                        ((TextView) findViewById(R.id.tv_reduce_money)).setText("-" + SHTApp.urrency_symbol + appendDiscount.getMinus());
                    }

                    if (payConfigMdoel != null) {
                        card_discount = payConfigMdoel.getCard_discount();
                        // A card discount of 0 means none and hides the row.
                        if (card_discount == 0) {
                            findViewById(R.id.re_zhekou).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.re_zhekou).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.te_zhekou)).setText(Utils.doubleTrans(card_discount) + SHTApp.getForeign("折"));
                        }

                        order_id = result.getTemp_order_id();
                        app_cheap = payConfigMdoel.getWx_cheap();
                        // The row is shown only for a positive amount.
                        if (app_cheap > 0) {
                            findViewById(R.id.re_cheap).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.app_cheap)).setText("-" + SHTApp.urrency_symbol + Utils.doubleTrans(app_cheap));
                        } else {
                            findViewById(R.id.re_cheap).setVisibility(View.GONE);
                        }
                        // The subtotal leaves out the card upgrade price. For example, pay_infact
                        // 58 and upgrade price 20 show a subtotal of 38.
                        double originalPrice = Utils.sub(payConfigMdoel.getPay_infact(), payConfigMdoel.getUpgrade_level_price());
                        te_dzf.setText(SHTApp.getForeign("小计") + SHTApp.urrency_symbol + Utils.doubleTrans(originalPrice));
                        // While the card is chosen, its price is added to online_pay and shown to
                        // two decimals. For example, 38 + 20 shows 58.00.
                        if (huiYuanSelect == 1) {
                            DecimalFormat df = new DecimalFormat("0.00");
                            String format = df.format(payConfigMdoel.getOnline_pay() + mVipCardMoney);
                            te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + format);
                        } else {
                            te_bottom_dzf.setText(SHTApp.getForeign("合计") + SHTApp.urrency_symbol + payConfigMdoel.getOnline_pay());
                        }

                        // The order amount is goods plus packing, plus the distance surcharge only
                        // when the pickup row is hidden and deliverExtraPrice is 1, then the
                        // delivery fee and its reduction. For example, goods 30, packing 2, fee 5
                        // and reduction 3 give 40.
                        double dabaoSumMoney = sum(originalTotalMoney, dabaoMoney);// 原价加打包费
                        if ((re_ziti.getVisibility() != View.VISIBLE) && (deliverExtraPrice == 1)) { // 配送距离额外收费
                            dabaoSumMoney = sum(dabaoSumMoney, extra_price_double);
                        }
                        // The delivery fee is shown before its reduction. For example, fee 5 and
                        // reduction 3 show 8.
                        double cheapSend = sum(sendMoney, delivery_fee_reduce);
                        te_send.setText(SHTApp.urrency_symbol + Utils.doubleTrans(cheapSend));
                        double sum = sum(dabaoSumMoney, sendMoney);
                        double sum1 = sum(sum, delivery_fee_reduce);

                        te_dingdan.setText(SHTApp.getForeign("订单") + SHTApp.urrency_symbol + Utils.doubleTrans(sum1));
                        // Savings are worked out only when the subtotal is below the order amount.
                        // For example, an order of 40 and a subtotal of 32 save 8.
                        if (originalPrice < sum1) {
                            double cutMoney = Utils.sub(sum1, originalPrice);
                            // For type 1 no delivery fee is charged, so it is taken out of the
                            // savings. For example, 8 - 5 leaves 3.
                            if (type == 1) {
                                cutMoney = Utils.sub(cutMoney, sendMoney);
                            }
                            if (cutMoney > 0) {
                                te_youhui.setVisibility(View.VISIBLE);
                                te_bottom_youhui.setVisibility(View.VISIBLE);
                            }

                            // The upper line shows savings without the card. The bottom line adds
                            // the card amount and yhHG. For example, 8 with a card amount of 20
                            // and yhHG 0 shows 28 at the bottom.
                            double realCutMoney = cutMoney;
                            if (huiYuanSelect == 1) {
                                cutMoney += mVipCardReduceMoney;
                            }
                            te_youhui.setText(SHTApp.getForeign("优惠") + SHTApp.urrency_symbol + Utils.doubleTrans(realCutMoney));
                            te_bottom_youhui.setText(SHTApp.getForeign("优惠") + SHTApp.urrency_symbol + Utils.doubleTrans(sum(cutMoney, yhHG)));
                        }
                    }

                    MerCouponModel merCoupon = result.getMer_coupon();
                    if (merCoupon != null) {
                        merchant_coupon_id = merCoupon.getHad_id();
                        // An empty had_id means no merchant coupon is applied. has_merchant_coupon
                        // 1 then means coupons exist but the user chose none.
                        if (!TextUtils.isEmpty(merchant_coupon_id)) {
                            te_mer_discount.setText(merCoupon.getCoupon_des());
                            te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        } else {
                            if (has_merchant_coupon == 1) {
                                te_mer_discount.setText(SHTApp.getForeign("不使用优惠券"));
                            } else {
                                te_mer_discount.setText(SHTApp.getForeign("无可用优惠券"));
                            }
                            te_mer_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        }
                    }

                    if (TextUtils.isEmpty(result.getMembership_card_coupon_tip())) {
                        mTeSysDiscountTips.setVisibility(View.GONE);
                    } else {
                        mTeSysDiscountTips.setVisibility(View.VISIBLE);
                        mTeSysDiscountTips.setText(result.getMembership_card_coupon_tip());
                    }

                    SystemCouponModel system_coupon = result.getSystem_coupon();
                    if (system_coupon != null) {
                        system_coupon_id = system_coupon.getHad_id();
                        if (!TextUtils.isEmpty(system_coupon_id)) {
                            if (system_coupon.getIs_discount() == 1) {
                                te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()) + "(-" + SHTApp.urrency_symbol + system_coupon.getDiscount() + ")");
                            } else {
                                te_sys_discount.setText(SHTApp.getForeign(system_coupon.getCoupon_des()));
                            }
                            te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        } else {
                            if (has_system_coupon == 1) {
                                te_sys_discount.setText(SHTApp.getForeign("不使用优惠券"));
                            } else {
                                // With no system coupon to offer, the membership tip moves into
                                // the coupon row and its own row is hidden. This relies on the
                                // tip's visibility being set just above.
                                if (mTeSysDiscountTips.getVisibility() == View.VISIBLE) {
                                    te_sys_discount.setText(result.getMembership_card_coupon_tip());
                                    mTeSysDiscountTips.setVisibility(View.GONE);
                                } else {
                                    te_sys_discount.setText(SHTApp.getForeign("无可用优惠券"));
                                }
                            }
                            te_sys_discount.setTextColor(Color.parseColor("#ff2c4c"));
                        }
                    }
                } else {
                    // On any failure the coupon rows are hidden. A toast is shown only when the
                    // body parsed into a model.
                    re_sjyhq.setVisibility(View.GONE);
                    re_ptyhq.setVisibility(View.GONE);
                    hideProgressDialog();
                    if (confirmOrderContentModel != null) {
                        ToastUtils.showShort(confirmOrderContentModel.getErrorMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                // Cleared on both success and error, so the flag never stays set once a request
                // ends.
                isRefreshCard = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);

                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                params.put("type", "shop");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }

                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);

                if (!TextUtils.isEmpty(cartid)) {
                    params.put("cartid", cartid);
                }
                if (!TextUtils.isEmpty(currentGoodsStr)) {
                    params.put("rep_goods_id", currentGoodsStr);
                }
                if (!TextUtils.isEmpty(currentRepId)) {
                    params.put("rep_id", currentRepId);
                }
                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    params.put("live_id", SHTApp.allLiveId);
                }
                if (!TextUtils.isEmpty(SHTApp.allVideoId)) {
                    params.put("video_id", SHTApp.allVideoId);
                }
                if (!TextUtils.isEmpty(fp_content.getText().toString().trim())) {
                    params.put("invoice_head", fp_content.getText().toString().trim());
                }
                // The card choice goes out as 0 or 1 here and again as open_membership_card below.
                params.put("upgrade_vip_level", huiYuanSelect + "");

                if (!TextUtils.isEmpty(adress_id)) {
                    params.put("address_id", adress_id);
                }
                if (!TextUtils.isEmpty(pick_addr_id)) {
                    params.put("pick_id", pick_addr_id);
                }
                params.put("deliver_type", type + "");
                params.put("noTip", "true");

                // Type 0 sends the delivery time. Any other type sends the pickup time.
                if (type == 0) {
                    if (!TextUtils.isEmpty(showTime)) {
                        params.put("expect_use_time", showTime);
                    }
                } else {
                    if (!TextUtils.isEmpty(showTime)) {
                        params.put("expect_use_time", showPickTime);
                    }
                }
                if (!TextUtils.isEmpty(bz_content.getText().toString())) {
                    params.put("desc", bz_content.getText().toString());
                }

                // Skipped when empty or when it holds the literal text "null", as happens when a
                // null value is joined into the string.
                if (!TextUtils.isEmpty(cue_field) && !cue_field.contains("null")) {
                    params.put("cue_field", cue_field);
                }

                params.put("order_from", "2");
                if (!TextUtils.isEmpty(et_choosepickname.getText().toString().trim())) {
                    params.put("username", et_choosepickname.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(et_choosepickphone.getText().toString().trim())) {
                    params.put("userphone", et_choosepickphone.getText().toString().trim());
                }

                if (!TextUtils.isEmpty(SHTApp.allLiveId)) {
                    params.put("live_id", SHTApp.allLiveId);
                }

                // The scheduled-delivery fields go only with a scheduled order. The delivery fee
                // sent is the current sendMoney.
                if (is_time_delivery) {
                    params.put("is_time_delivery", "true");
                    params.put("time_delivery_fee", sendMoney + "");
                    params.put("time_id", time_id + "");
                    params.put("time_show_hour_minute", time_show_hour_minute);
                    params.put("time_info", time_info);
                }

                // Points are never used for these orders.
                params.put("use_score", "0");

                params.put("use_sys_coupon", use_sys_coupon);
                params.put("use_mer_coupon", use_mer_coupon);
                params.put("use_merchant_money", use_merchant_money);
                params.put("use_balance_money", use_balance_money);

                if (!TextUtils.isEmpty(system_coupon_id)) {
                    params.put("system_coupon_id", system_coupon_id);
                }

                if (!TextUtils.isEmpty(merchant_coupon_id)) {
                    params.put("merchant_coupon_id", merchant_coupon_id);
                }

                params.put("open_membership_card", String.valueOf(huiYuanSelect));
                return params;
            }
        };
        // This tag is what the cancelAll at the top of the method matches on, so the two strings
        // must stay the same.
        stringRequest.setTag("KDSubmitActivity2");
        SHTApp.getHttpQueue().add(stringRequest);
    }


}
