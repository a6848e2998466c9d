/*
 * Shows the details of a pay-on-behalf order identified by the "orderId" intent extra, lets the
 * requester share it to WeChat, and watches for the friend's payment. ininlayout binds the views
 * and calls doAction, which posts the order id and fills the header, goods rows and notes from the
 * server result into resultModel. Tapping btn_sure shares either an H5 page or a mini program,
 * depending on resultModel, and also arms the Handler. The Handler then runs polling, which keeps
 * rescheduling itself every 3 seconds until the server reports paid == 1, when paySuccess swaps
 * the layout. The destroyed flag and onDestroy stop that loop.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.ZRFContentModel;
import com.tortevia.pingtai.model.ZRFGoodsModel;
import com.tortevia.pingtai.model.ZRFOrderInfoModel;
import com.tortevia.pingtai.model.ZRFResultModel;
import com.tortevia.pingtai.model.ZRFWXShareLitleModel;
import com.tortevia.pingtai.model.ZRFWXShareModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZRFActivityNewVersion extends BaseActivity implements View.OnClickListener {
    private ImageLoader loader;
    private RoundImageView new_img_top;
    private LinearLayout li_goods_list, li_tips_list;
    private Button btn_sure;
    private String orderId;
    private LayoutInflater inflater;
    private InteractiveSingleBtnDialog interactiveSingleBtnDialog;
    /**
     * Set only by a successful doAction response; until then it is null and btn_sure shares
     * nothing, though it still starts polling.
     */
    ZRFResultModel resultModel;
    private LinearLayout li_pay_success;
    private TextView tv_pay_status, tv_pay_time, tv_success_price;
    /**
     * Taken from the server result; the order-details button does nothing while this is null or
     * empty.
     */
    private String order_detail_url;
    private Button btn_open_orderInfo;
    /**
     * H5 share fields, copied from share_h5_info on each btn_sure tap; doShare refuses to share if
     * any of them is empty.
     */
    private String title, content, imgUrl, hitUrl;
    /**
     * Mini program share fields, copied from share_wxapp_info; an empty userNameWX skips the mini
     * program share entirely.
     */
    private String imageWX, userNameWX, pathWX, titleWX;
    /**
     * Thumbnail reused across shares: the mini program path builds it only when null, while
     * doShare clears it before each load so its own path always builds a fresh one.
     */
    private Bitmap bitmapShare;
    private CustomProgress dialog;
    /**
     * Set in onDestroy so that network callbacks still in flight do not queue further polls after
     * the screen is gone.
     */
    private boolean destroyed;

    @Override
    public void changeBackgroundResources(View view) {
        // A null view is ignored, for example when the layout lacks the header container.
        if (view == null) {
            return;
        }
        // A zero colour means no theme colour has been set yet; the fallback is stored back into
        // the shared static, so later readers of mobile_head_color see it too.
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {
            view.setBackgroundColor(SHTApp.mobile_head_color);
        } catch (Exception e) {
            e.printStackTrace();
            view.setBackgroundColor(Color.parseColor("#06c1ae"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the header follows the current value of
        // SHTApp.mobile_head_color.
        changeBackgroundResources(findViewById(R.id.re_choose_color_top));
    }

    @Override
    public void ininlayout() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) this.findViewById(R.id.title)).setText(SHTApp.getForeign("代付详情"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        // Sent unchanged as "order_id" by both doAction and polling; if the extra is missing, both
        // requests carry a null value.
        orderId = getIntent().getStringExtra("orderId");
        // Must be created before showProgressDialog below, because that method returns silently
        // while dialog is null.
        dialog = new CustomProgress(this);
        loader = ImageLoader.getInstance();
        new_img_top = findViewById(R.id.new_img_top);
        inflater = LayoutInflater.from(getApplicationContext());
        this.showProgressDialog(SHTApp.getForeign("加载中..."), true);
        ((TextView) this.findViewById(R.id.tv_zhifu_desc)).setText(SHTApp.getForeign("需支付"));
        li_goods_list = this.findViewById(R.id.li_goods_list);
        li_tips_list = this.findViewById(R.id.li_tips_list);
        btn_sure = this.findViewById(R.id.btn_sure);
        // The button is tinted with whatever head colour is set at this moment.
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        btn_sure.setOnClickListener(this);
        li_pay_success = this.findViewById(R.id.li_pay_success);
        tv_pay_status = this.findViewById(R.id.tv_pay_status);
        tv_pay_status.setText(SHTApp.getForeign("好友已成功帮你支付订单~"));
        ((TextView) this.findViewById(R.id.tv_jedesc)).setText(SHTApp.getForeign("支付金额"));
        tv_success_price = this.findViewById(R.id.tv_success_price);
        tv_pay_time = this.findViewById(R.id.tv_pay_time);
        btn_open_orderInfo = this.findViewById(R.id.btn_open_orderInfo);
        btn_open_orderInfo.setText(SHTApp.getForeign("查看订单详情"));
        btn_open_orderInfo.setOnClickListener(this);
        // Issues the detail request last, after every view it writes to has been looked up.
        doAction();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_orderInfo:
                if (!TextUtils.isEmpty(order_detail_url)) {
                    CommonUtil.handlerUrl(this, order_detail_url);
                }
                break;
            case R.id.top_backs:
                // Result code 988 is returned both here and on the hardware back key, so the
                // caller sees the same result on either exit path.
                this.setResult(988, new Intent());
                AppManager.getAppManager().finishActivity(ZRFActivityNewVersion.class);
                finish();
                break;
            case R.id.btn_sure:
                // 跳转小程序呼起分享
                if (resultModel != null) {
                    String share_wx = resultModel.getShare_wx();
                    final ZRFWXShareLitleModel share_wxapp_info = resultModel.getShare_wxapp_info();
                    final ZRFWXShareModel share_h5_info = resultModel.getShare_h5_info();
                    if (share_wxapp_info != null) {
                        imageWX = share_wxapp_info.getImage();
                        userNameWX = share_wxapp_info.getUserName();
                        pathWX = share_wxapp_info.getPath();
                        titleWX = share_wxapp_info.getTitle();
                    }
                    if (share_h5_info != null) {
                        title = share_h5_info.getTitle();
                        content = share_h5_info.getContent();
                        imgUrl = share_h5_info.getImage();
                        hitUrl = share_h5_info.getUrl();
                    }
                    if (!TextUtils.isEmpty(share_wx)) {
                        // The value "h5" selects a web-page share; any other non-empty value
                        // selects the mini program share, which still needs a userNameWX.
                        if (share_wx.equals("h5")) {
                            //h5分享微信
                            doShare(SendMessageToWX.Req.WXSceneSession);
                        } else {
                            if (!TextUtils.isEmpty(userNameWX)) {
                                //小程序分享微信
                                Glide.with(ZRFActivityNewVersion.this).load(imageWX).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (SHTApp.api != null) {
                                            if (!SHTApp.api.isWXAppInstalled()) {
                                                Toast.makeText(ZRFActivityNewVersion.this, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // 生成缩略图
                                                if (bitmapShare == null) {
                                                    // Skipped when a thumbnail is already held, so an
                                                    // earlier image, including one left by doShare, is
                                                    // reused; the 180 is passed to the thumbnail helper.
                                                    bitmapShare = Utils.createBitmapThumbnailNew(resource, 180);
                                                }
                                                WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                                                // hitUrl comes from the H5 share info and may be
                                                // null when the server sent no H5 block.
                                                wxMiniProgramObject.webpageUrl = hitUrl; // 兼容低版本的网页链接
                                                wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                                wxMiniProgramObject.userName = userNameWX;     // 小程序原始id
                                                wxMiniProgramObject.path = pathWX;            //小程序页面路径
                                                WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                                                msg.title = titleWX;                    // 小程序消息title
                                                // The title is also used as the description, because
                                                // the mini program info carries no separate text.
                                                msg.description = titleWX;               // 小程序消息desc
                                                msg.setThumbImage(bitmapShare);                                           // 封面图片

                                                //在发送时选择分享场景
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                req.message = msg;
                                                req.scene = SendMessageToWX.Req.WXSceneSession;  //目前只支持会话
                                                SHTApp.api.sendReq(req);
                                            }
                                        } else {
                                            Toast.makeText(ZRFActivityNewVersion.this, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                // The first poll runs 5 seconds after the tap, whatever the share branch did; the
                // hasMessages check stops repeated taps from stacking a second pending poll.
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 5 * 1000);
                }
                break;
        }
    }

    /**
     * Switches to the paid state: it hides the amount-due block and the share button and shows the
     * success panel. For example, price "12.50" is shown as the currency symbol followed by 12.50,
     * and the time line reads "支付时间：" plus pay_time.
     */
    private void paySuccess(String pay_time, String price) {
        li_pay_success.setVisibility(View.VISIBLE);
        this.findViewById(R.id.li_xzf).setVisibility(View.GONE);
        btn_sure.setVisibility(View.GONE);
        tv_success_price.setText(SHTApp.urrency_symbol + price);
        tv_pay_time.setText(SHTApp.getForeign("支付时间") + "：" + pay_time);
    }

    /**
     * Runs on the thread that created the activity, so polling and its UI updates start there;
     * message code 1 is the only one handled, and both scheduling sites use it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    polling();
                    break;
            }
        }
    };

    /**
     * Sends one status request for orderId; each response or error decides whether to queue the
     * next one, so exactly one chain continues until payment or destruction.
     */
    private void polling() {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getPolling(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (resultObject != null) {
                        // optInt returns 0 when "paid" is missing or not a number, so only an
                        // explicit 1 ends the loop.
                        int paid = resultObject.optInt("paid");
                        String pay_time = resultObject.optString("pay_time");
                        String price = resultObject.optString("price");
                        if (paid == 1) {
                            // Returning here skips the reschedule below, which is the only normal
                            // way the polling loop stops.
                            paySuccess(pay_time, price);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 未支付或解析失败时继续轮询
                if (!destroyed && !handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 3 * 1000);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors retry on the same 3-second delay, so an unreachable server is
                // polled indefinitely while the activity is alive.
                if (!destroyed && !handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 3 * 1000);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Carries the same common parameters as doAction, so both endpoints get device,
                // session ticket, language, city and version; the ticket is omitted when empty.
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", "" + SHTApp.versionCode);
                map.put("order_id", orderId);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Loads the order once and renders it; the progress dialog opened in ininlayout is closed on
     * every outcome, including a failed parse check or a network error.
     */
    private void doAction() {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getZRF(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ZRFContentModel zrfContentModel = SHTApp.gson.fromJson(response, ZRFContentModel.class);
                // A result is accepted only when errorCode is 0 and errorMsg is exactly "success";
                // anything else leaves resultModel null and the page unfilled.
                if (zrfContentModel != null && zrfContentModel.getErrorCode() == 0 && zrfContentModel.getErrorMsg().equals("success")) {
                    resultModel = zrfContentModel.getResult();
                    if (resultModel != null) {
                        // 订单详情url
                        order_detail_url = resultModel.getOrder_detail_url();
                        // 头部订单信息
                        ZRFOrderInfoModel order_info = resultModel.getOrder_info();
                        if (order_info != null) {
                            // Avatar loading goes through the disk-caching head-image options
                            // shared app-wide.
                            loader.displayImage(order_info.getAvatar(), new_img_top, SHTApp.options_cacheOnDisc_HeadImg);
                            ((TextView) findViewById(R.id.tv_top_name)).setText(order_info.getNickname());
                            ((TextView) findViewById(R.id.tv_top_desc)).setText(SHTApp.getForeign("发起了订单代付请求~"));
                            ((TextView) findViewById(R.id.tv_price)).setText(SHTApp.urrency_symbol + order_info.getPrice());
                            ((TextView) findViewById(R.id.tv_store_name)).setText(order_info.getStore_name());
                        }
                        // 商品信息
                        List<ZRFGoodsModel> goods_list = resultModel.getGoods_list();
                        if (goods_list != null && goods_list.size() != 0) {
                            li_goods_list.setVisibility(View.VISIBLE);
                            // Rows are appended without clearing existing children, so each call
                            // of doAction adds another full set of goods rows.
                            for (ZRFGoodsModel goodsModel : goods_list) {
                                View view = getGoodListView(goodsModel);
                                li_goods_list.addView(view);
                            }
                        } else {
                            li_goods_list.setVisibility(View.GONE);
                        }
                        // 订单备注
                        List<String> note_list = resultModel.getNote();
                        // Each note becomes one text row, in server order; a null or empty list
                        // hides the whole notes section.
                        if (note_list != null && note_list.size() != 0) {
                            li_tips_list.setVisibility(View.VISIBLE);
                            for (String note : note_list) {
                                View view = getTipsView(note);
                                li_tips_list.addView(view);
                            }
                        } else {
                            li_tips_list.setVisibility(View.GONE);
                        }
                    }
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", "" + SHTApp.versionCode);
                map.put("order_id", orderId);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    private View getTipsView(String str) {
        // Inflated with no parent, so the root layout attributes in item_str are not applied until
        // addView gives the view its container's defaults.
        View view = inflater.inflate(R.layout.item_str, null);
        TextView tv_desc = view.findViewById(R.id.name);
        tv_desc.setText(str);
        return view;
    }

    private View getGoodListView(ZRFGoodsModel goodsModel) {
        View view = inflater.inflate(R.layout.item_zrf_gooslist, null);
        TextView tv_goods_name = view.findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(goodsModel.getName());
        TextView tv_count = view.findViewById(R.id.tv_count);
        // The quantity is prefixed with "x", so a num of 3 displays as "x3".
        tv_count.setText("x" + goodsModel.getNum());
        loader.displayImage(goodsModel.getGoods_image(), (ImageView) view.findViewById(R.id.img), SHTApp.options_cacheOnDiscWithRound);
        ((TextView) view.findViewById(R.id.tv_price)).setText(SHTApp.urrency_symbol + goodsModel.getDiscount_price_all());
        ((TextView) view.findViewById(R.id.tv_str)).setText(goodsModel.getStr());
        return view;
    }

    /**
     * Builds the dialog once and reuses it; the content passed on later calls is ignored because
     * the summary is set only at creation. OK returns result code 88 and closes the screen.
     */
    private void showDialog(String content) {
        if (interactiveSingleBtnDialog == null) {
            interactiveSingleBtnDialog = new InteractiveSingleBtnDialog(this);
            interactiveSingleBtnDialog.setTitle(SHTApp.getForeign("温馨提示"));
            interactiveSingleBtnDialog.setSummary(content);
            interactiveSingleBtnDialog.setGravity();
            interactiveSingleBtnDialog.setCancelable(false);
            interactiveSingleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    setResult(88);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Guards against showing the same dialog twice if it is already on screen.
        if (!interactiveSingleBtnDialog.isShowing()) {
            interactiveSingleBtnDialog.show();
        }
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable) {
        // Calls made before ininlayout creates the dialog are dropped rather than failing.
        if (this.dialog == null) {
            return;
        }
        this.dialog.setMessage(message);
        this.dialog.setCancelable(cancelable);
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public void updateProgressContent(String message) {
        if (this.dialog != null) {
            this.dialog.setMessage(message);
        }
    }

    /**
     * Single-argument form always makes the dialog cancelable.
     */
    @Override
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    @Override
    public void hideProgressDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Sets the flag before clearing queued messages, so a response arriving afterwards sees
        // destroyed and does not re-arm the Handler.
        hideProgressDialog();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns 0 for null, empty or unparsable text, so "abc" and "" both give 0.0 while "12.5"
     * gives 12.5.
     */
    private double stringToDouble(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Double.parseDouble(value);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void Toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * scene: 0 分享到微信会话，其他值分享到朋友圈
     */
    private void doShare(final int scene) {
        // A null api means the WeChat SDK was never registered; that case shows the initialisation
        // message instead of attempting a share.
        if (SHTApp.api != null) {
            if (!SHTApp.api.isWXAppInstalled()) {
                Toast.makeText(ZRFActivityNewVersion.this, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
            } else {
                // All four H5 fields are required; if any is empty, a fixed failure toast is shown
                // and no image load starts.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(hitUrl)) {
                    Toast.makeText(ZRFActivityNewVersion.this, "分享失败！", Toast.LENGTH_SHORT).show();
                } else {
                    // Cleared so that the thumbnail check below always rebuilds it from this
                    // share's image instead of reusing a previous one.
                    bitmapShare = null;
                    Glide.with(ZRFActivityNewVersion.this).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (SHTApp.api != null) {
                                if (!SHTApp.api.isWXAppInstalled()) {
                                    Toast.makeText(ZRFActivityNewVersion.this, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // 生成缩略图
                                    if (bitmapShare == null) {
                                        bitmapShare = Utils.createBitmapThumbnailNew(resource, 180);
                                    }
                                    // 初始化WXWebpageObject，填写url
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = hitUrl;
                                    // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                                    WXMediaMessage msg = new WXMediaMessage(webpage);
                                    msg.title = title;
                                    msg.description = content;
                                    msg.setThumbImage(bitmapShare);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // The current time in milliseconds serves as the transaction
                                    // id, giving each request a distinct tag.
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = msg;
                                    //在发送时选择分享场景
                                    req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                                    SHTApp.api.sendReq(req);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            Toast.makeText(ZRFActivityNewVersion.this, SHTApp.getForeign("微信初始化失败，请查看网络连接是否正常！"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the same 988 result as the top back button and removes the activity from
        // AppManager; super.onKeyDown then carries out the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(988, new Intent());
            AppManager.getAppManager().finishActivity(ZRFActivityNewVersion.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getConentLayout() {
        // The layout supplied here must contain every view id that ininlayout and doAction look
        // up.
        return R.layout.activity_zrf;
    }
}
