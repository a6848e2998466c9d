/*
 * Plays a live-room video and lays the room's details from the server over it: host avatar, name,
 * view count, room number, goods count, likes and follow state. ininlayout reads the intent extras
 * and wires the views. It then starts playback and asks for the room detail. Taps go through
 * onClick to follow or unfollow, the goods panel, the report popup, the share sheet and likes,
 * which a Handler batches. Every server call is a Volley POST sending the same device, ticket,
 * language, city and live_id fields. Three of them share one request tag, so starting any of them
 * cancels whichever of them is still pending.
 */
package com.tortevia.pingtai.zb;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.dialog.ZBChooseGoodsDialog;
import com.tortevia.pingtai.zb.model.BuyContentModel;
import com.tortevia.pingtai.zb.model.BuyRedirectModel;
import com.tortevia.pingtai.zb.model.BuyResultModel;
import com.tortevia.pingtai.zb.model.ZBDataBaseInfoModel;
import com.tortevia.pingtai.zb.model.ZBDataContentModel;
import com.tortevia.pingtai.zb.model.ZBDataResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodListContentModel;
import com.tortevia.pingtai.zb.model.ZBGoodListResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.player.VideoPlayerView;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.util.ShareUtils;
import com.tortevia.pingtai.zb.widget.FlutteringLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two values read once during setup decide which controls respond: userType, from the intent, and
 * open_tx_live, from AppStore.
 */
public class SimplePlayerActivity extends BaseActivity implements View.OnClickListener{

    private VideoPlayerView videoPlayer;
    private OrientationUtils orientationUtils;

    private View imgThreePoint;
    /**
     * video_url starts as the intent's URL and is replaced when a goods item's replay is chosen in
     * the goods panel.
     */
    private String video_url,live_id;
    private TextView tv_name,tv_id_room,tv_guanzhu,tv_address;
    private TextView tv_zan;
    public RoundImageView avatar_top;
    private FlutteringLayout flutteringLayout;


    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_simpleplayer;
    }

    private AlertDialog shareDialog;
    /**
     * When this is 1, the heart animation and the goods row are hidden during setup, and onClick
     * ignores taps on the like button.
     */
    private int open_tx_live;
    @Override
    public void ininlayout() {
        // userType defaults to 2 when the intent has no extra. Only the value 1 is treated
        // specially further down.
        userType = getIntent().getIntExtra("userType", 2);

        AppStore appStore = new AppStore(getApplicationContext());
        open_tx_live = appStore.getInt("open_tx_live",0);
        // The flag is read from AppStore with a default of 0, so only a stored 1 hides these
        // views.
        if(open_tx_live == 1) {
            findViewById(R.id.flutteringLayout).setVisibility(View.INVISIBLE);
            findViewById(R.id.re_goods).setVisibility(View.GONE);
        }

        findViewById(R.id.imgFinish).setOnClickListener(this);
        avatar_top = findViewById(R.id.avatar_top);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        videoPlayer = findViewById(R.id.video_player);

        video_url = getIntent().getStringExtra("video_url");
        live_id = getIntent().getStringExtra("live_id");
        String name = getIntent().getStringExtra("name");
        // The second argument is passed as true to the player's setUp together with the title from
        // the intent. The title view is then hidden a few lines below.
        videoPlayer.setUp(video_url, true, name);
        tv_name = findViewById(R.id.tv_name);

        videoPlayer.setLooping(true);

        videoPlayer.setLooping(true);

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // orientationUtils is built around the player so the fullscreen button and onBackPressed
        // can rotate the screen and query the current orientation.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Playback starts before the room detail request is sent, so the video does not wait for
        // the server's reply.
        videoPlayer.startPlayLogic();

        findViewById(R.id.re_live_chat).setVisibility(View.GONE);
        tv_guanzhu.setOnClickListener(this);

        TextView tv_guankan = findViewById(R.id.tv_guankan);
        tv_guankan.setText(SHTApp.getForeign("观看"));

        tv_address = findViewById(R.id.tv_address);

        TextView tv_id_desc = findViewById(R.id.tv_id_desc);
        tv_id_desc.setText(SHTApp.getForeign("直播ID"));

        tv_id_room = findViewById(R.id.tv_id_room);
        imgThreePoint = findViewById(R.id.imgThreePoint);
        imgThreePoint.setOnClickListener(this);
        findViewById(R.id.img_goods).setOnClickListener(this);

        findViewById(R.id.imgShare).setOnClickListener(this);
        flutteringLayout = findViewById(R.id.flutteringLayout);
        flutteringLayout.startAnimation();

        tv_zan = findViewById(R.id.tv_zan);

        // For userType 1 the follow button and the report menu are hidden and the video is fitted
        // to the width. The like button gets no click listener, so taps on it do nothing. Every
        // other userType gets the listener.
        if(userType == 1) {
            tv_guanzhu.setVisibility(View.GONE);
            imgThreePoint.setVisibility(View.GONE);
            videoPlayer.adaptToWidth();
        }else{
            findViewById(R.id.imgLove).setOnClickListener(this);
        }

        getCurrentLiveData();
    }

    /**
     * Follow state of the host as the server reports it: 1 means followed, and every other value
     * is treated as not followed. focusAuther sets it to 1 or 2 after a successful request.
     */
    int followIndex;
    private int userType;
    /**
     * Loads the room detail and fills the header views. The reply is used only if errorCode is 0
     * and errorMsg is "success". A failed request changes nothing on screen.
     */
    private void getCurrentLiveData() {
        remind = -1;

        // Cancelling by tag drops a still-pending detail, follow or buy request, because all three
        // use this tag. Volley does not deliver replies for cancelled requests, so only the newest
        // of them updates the screen.
        SHTApp.getHttpQueue().cancelAll("getCurrentLiveData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.liveshow_detail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ZBDataContentModel contentModel = SHTApp.gson.fromJson(response, ZBDataContentModel.class);
                if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")){
                    ZBDataResultModel result = contentModel.getResult();
                    if (result != null){
                        ZBDataBaseInfoModel basicInfo = result.getBasic_info();
                        result.getCurrent_goods_detail();
                        if (basicInfo != null){

                            ImageLoader.getInstance().displayImage(basicInfo.getAvatar(), avatar_top, SHTApp.options_cacheOnDisc_HeadImg);
                            followIndex = basicInfo.getFollow();
                            tv_name.setText(basicInfo.getNickname());

                            TextView tv_see = findViewById(R.id.tv_see);
                            tv_see.setText(basicInfo.getSeen());

                            tv_id_room.setText(basicInfo.getLive_no());
                            // follow_nums and autherAvater are saved for the goods panel. They
                            // stay null until this reply arrives.
                            follow_nums = basicInfo.getFollow_nums();
                            autherAvater = basicInfo.getAvatar();

                            TextView tv_goods_count = findViewById(R.id.tv_goods_count);
                            tv_goods_count.setText(basicInfo.getGoods_nums());

                            // The area text is shown after a "|" separator, for example "|" + "X"
                            // gives "|X". An empty area clears the view.
                            if(!TextUtils.isEmpty(basicInfo.getArea())){
                                tv_address.setText("|"+basicInfo.getArea());
                            }else{
                                tv_address.setText("");
                            }

                            int zan = basicInfo.getZan();
                            // A zero or negative like count leaves tv_zan as it was, so it is
                            // shown only once the count is positive.
                            if(zan > 0){
                                tv_zan.setVisibility(View.VISIBLE);
                                tv_zan.setText(""+zan);
                            }

                            // The label and background are set the same way in focusAuther after a
                            // successful follow change, so both places must stay in step.
                            if(followIndex == 1) {
                                tv_guanzhu.setText(SHTApp.getForeign("已关注"));
                                tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
                            }
                            else {
                                tv_guanzhu.setText(SHTApp.getForeign("关注"));
                                tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket)){
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                // type is fixed at "1" for this detail call and for the goods list call. The
                // follow call reuses the key for 1 or 2.
                map.put("type", "1");
                return map;
            }
        };
        // This tag is the one passed to cancelAll, which ties this request to goBuy and
        // focusAuther.
        stringRequest.setTag("getCurrentLiveData");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * The times of the last two like taps, oldest first. Both start at 0, so the first tap is
     * compared against a time far in the past and is sent at once.
     */
    private long[] mHits = new long[2];
    /**
     * Likes not yet sent. It is reset to 0 when a like request is queued, so taps made while a
     * request is in flight add to the next send.
     */
    int zan = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgFinish:
                finish();
                break;
            case R.id.tv_guanzhu:
                // The button toggles: a followed host (1) gets an unfollow request (2), and any
                // other state gets a follow request (1).
                if(followIndex == 1)
                    focusAuther(2);
                else
                    focusAuther(1);
                break;
            case R.id.img_goods:
                getZBGoodList();
                break;
            case R.id.imgThreePoint:
                showReportDialog();
                break;
            case R.id.imgLove:
                if(open_tx_live == 1)
                    return;

                flutteringLayout.addHeart();

                //500ms 内的连续点击累计点赞数，停止点击 1 秒后再一起提交
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    // Removing message 5 before re-posting it restarts the one-second wait, so a
                    // run of quick taps ends in a single send.
                    mHandler.removeMessages(5);
                    zan++;
                    //发送点赞 ,liveshow_zan,  live_id,  zan
                    mHandler.sendEmptyMessageDelayed(5, 1000);
                } else {
                    // A single tap with no count pending still sends 1. If taps are already
                    // pending, this tap is added to their count before it is sent.
                    zan++;

                    liveshow_zan();
                }
                break;
            case R.id.imgShare:
                // Sharing goes through ShareUtils with the room's live_id. The local
                // openShareDialog is not called from here.
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.openShareDialog(live_id);
                break;
        }
    }

    /**
     * Message 5 is the only one handled. It sends the batched like count once the 1000 ms delay
     * passes with no newer tap. The handler runs on the thread that created the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 5) {
                Log.e("LPP", "单击" + zan);
                liveshow_zan();
            }
        }
    };

    /**
     * Sends the pending like count. zan is copied when the request is queued, and getParams reads
     * that copy.
     */
    private void liveshow_zan() {
        // Clearing message 5 here stops a pending delayed send from firing afterwards with a count
        // of zero.
        mHandler.removeMessages(5);
        final int count = zan;
        zan = 0;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.liveshow_zan(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The batch ended when the request was queued, so a reply without "result" needs
                // no extra handling.

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.optJSONObject("result");
                    if (result != null) {
                        // The count shown comes from the server's reply, not from the local taps,
                        // so it reflects every viewer's likes. A missing or zero "zan" leaves the
                        // label unchanged.
                        int zanCount = result.optInt("zan");
                        if(zanCount > 0){
                            tv_zan.setVisibility(View.VISIBLE);
                            tv_zan.setText("" + zanCount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("zan", count + "");

                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Built on the first successful goods list load and reused after that, so its list, counts and
     * commission come from that first load.
     */
    private ZBChooseGoodsDialog chooseGoodsDialog;
    private String follow_nums;
    private String autherAvater;
    /**
     * Shows a loading dialog, fetches the room's goods and opens the panel with them. Both the
     * reply path and the error path hide the dialog. A reply that fails the success check only
     * hides it.
     */
    private void getZBGoodList() {
        showProgressDialog(SHTApp.getForeign("加载中..."));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.show_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();

                LogUtils.iTag("response", response);
                ZBGoodListContentModel contentModel = SHTApp.gson.fromJson(response, ZBGoodListContentModel.class);
                if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")){
                    ZBGoodListResultModel result = contentModel.getResult();
                    if (result != null){
                        List<ZBGoodModel> goodList = result.getGoods_list();
                        openChooseGoodsPanel(goodList, result.getGoods_nums(), result.getCommission(), result.getSales_nums());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket)){
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("type", "1");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    private void openChooseGoodsPanel(final List<ZBGoodModel> goodList, int goodsNums, String commission, int salesNums) {
        // The panel and its click callbacks are created once, using the values passed on this
        // first call. Later calls only update the follow values and show it again.
        if (chooseGoodsDialog == null){
            chooseGoodsDialog = new ZBChooseGoodsDialog(this, userType, goodList, autherAvater, false);
            chooseGoodsDialog.setRewardValue(goodsNums, commission, salesNums);
            // The live status is passed as the fixed value 3 and the last constructor argument as
            // false, both set before the panel is first shown.
            chooseGoodsDialog.setLiveStatus(3);

            chooseGoodsDialog.setClickZBGoodList(new ZBChooseGoodsDialog.onClickZBGoodList() {
                @Override
                public void toBuy(int pos) {
                    chooseGoodsDialog.dismiss();
                    // pos indexes the list captured when the panel was created, and goBuy receives
                    // that item's id.
                    ZBGoodModel goodModel = goodList.get(pos);
                    goBuy(goodModel.getId());
                }

                @Override
                public void focus() {
                    chooseGoodsDialog.dismiss();
                    // Same toggle as the follow button: a followed host gets 2 (unfollow), and
                    // anyone else gets 1 (follow).
                    if(followIndex == 1)
                        focusAuther(2);
                    else
                        focusAuther(1);
                }

                @Override
                public void recordScreen(int pos) {
                    chooseGoodsDialog.dismiss();
                }

                @Override
                public void stopRecordScreen(int pos) {
                    //停止录屏
                }

                @Override
                public void getUpScreen(int pos) {
                    //上屏
                    chooseGoodsDialog.dismiss();
                }

                @Override
                public void huifang(int pos) {
                    chooseGoodsDialog.dismiss();
                    ZBGoodModel zbGoodModel = goodList.get(pos);
                    // The chosen item's video replaces the current stream and restarts playback.
                    // An empty URL leaves the player untouched, although video_url still takes the
                    // empty value.
                    video_url = zbGoodModel.getVideo_url();
                    if(!TextUtils.isEmpty(video_url)){
                        videoPlayer.setUp(video_url, true, "");
                        videoPlayer.startPlayLogic();
                    }
                }

                @Override
                public void goodsManager() {
                    //商品管理
                }

                @Override
                public void sendCoupon(int pos) {
                    //卡券  cuxiao_id
                }
            });
        }

        // The two-button flag is set on every call, and the follow values are refreshed before
        // each show from the latest detail and follow state.
        chooseGoodsDialog.setAutherHideTwoBtn(true);
        if (!chooseGoodsDialog.isShowing()){
            chooseGoodsDialog.setConcernValue(follow_nums, tv_name.getText().toString(), followIndex);
            chooseGoodsDialog.show();
        }
    }

    /**
     * Asks the server where the goods item should be bought. Type "shop" opens the native order
     * screen with the store, goods and category ids; the category id is passed as "sort_id". Any
     * other non-empty type hands redirect_url to CommonUtil.handlerUrl. A failed check shows the
     * server's error message if the reply could be parsed.
     */
    private void goBuy(final String goods_id){
        showProgressDialog(SHTApp.getForeign("加载中..."));
        // This cancels a pending detail or follow request, which share the tag. Its own request is
        // tagged the same way below.
        SHTApp.getHttpQueue().cancelAll("getCurrentLiveData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.goto_buy(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BuyContentModel contentModel = SHTApp.gson.fromJson(response, BuyContentModel.class);
                if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")){
                    BuyResultModel result = contentModel.getResult();
                    if (result != null){
                        String type = result.getType();
                        if (!TextUtils.isEmpty(type)){
                            if (type.equals("shop")){
                                BuyRedirectModel redirectModel = result.getShop_redirect_info();
                                Intent intent = new Intent(SimplePlayerActivity.this, NewKDOrderActivity_NewVison.class);
                                intent.putExtra("store_id", redirectModel.getStore_id());
                                intent.putExtra("goods_id", redirectModel.getGoods_id());
                                intent.putExtra("sort_id", redirectModel.getCate_id());
                                startActivity(intent);
                            }else{
                                String redirect_url = result.getRedirect_url();
                                if (!TextUtils.isEmpty(redirect_url)){
                                    CommonUtil.handlerUrl(SimplePlayerActivity.this, redirect_url);
                                }
                            }
                        }
                    }
                    // On a successful reply the loading dialog is hidden even when the result is
                    // null or the type is empty, and then nothing opens.
                    hideProgressDialog();

                }else{
                    hideProgressDialog();
                    if (contentModel != null)
                        Toast(contentModel.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket)){
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("goods_id", goods_id);
                return map;
            }
        };
        stringRequest.setTag("getCurrentLiveData");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Builds the bottom share sheet once and reuses it. The content view and labels are set again
     * on each call, after show, because the layout goes into the dialog's window. Only the
     * moments-style option has a click action, which closes the sheet.
     */
    private void openShareDialog() {
        if (shareDialog == null){
            shareDialog = new AlertDialog.Builder(this).create();
            shareDialog.setCancelable(true);
        }
        if (!shareDialog.isShowing()){
            shareDialog.show();
        }
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.zb_share);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置显示动画
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);

        TextView tv_weixin = window.findViewById(R.id.tv_weixin);
        tv_weixin.setText(SHTApp.getForeign("微信"));
        TextView tv_pyq = window.findViewById(R.id.tv_pyq);
        tv_pyq.setText(SHTApp.getForeign("朋友圈"));
        TextView tv_hb = window.findViewById(R.id.tv_hb);
        tv_hb.setText(SHTApp.getForeign("海报"));

        LinearLayout llyt_weixin = window.findViewById(R.id.weixin);
        LinearLayout llyt_pyq = window.findViewById(R.id.pyj);
        llyt_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
    }

    int remind;
    PopupWindow myPop;
    /**
     * Shows a 56 dp square popup above the three-dot icon whose single entry opens the report page
     * in a WebView with this room's live_id.
     */
    private void showReportDialog() {
        if (myPop == null){
            View view = LayoutInflater.from(this).inflate(R.layout.zb_popupwindow_report, null, false);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(SHTApp.getForeign("举报"));
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the report page opens so it is not left
                    // showing when the user comes back.
                    myPop.dismiss();

                    Intent intent = new Intent(SimplePlayerActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlUtil.ROOT_URL + "/packapp/plat/pages/live_and_video/live/viewer/report?live_id=" + live_id);
                    startActivity(intent);
                }
            });

            myPop = new PopupWindow(view, DimensUtil.dp2px(this, 56), DimensUtil.dp2px(this, 56));
            // A non-null background together with outside-touchable and focusable lets a tap
            // outside or Back close the popup.
            myPop.setBackgroundDrawable(new ColorDrawable());
            myPop.setOutsideTouchable(true);
            myPop.setFocusable(true);
            view.measure(0, 0);
        }

        int[] location = new int[2];
        imgThreePoint.getLocationOnScreen(location);

        // diff centres the popup over the icon. Example: if dp2px gives 168 and the icon is 72 px
        // wide, diff is 48. The popup's x is then the icon's x minus 48, and its y is the icon's
        // top minus 168 minus 60 px, so it sits above the icon.
        int diff = (DimensUtil.dp2px(this, 56) - imgThreePoint.getWidth()) / 2;

        if (!myPop.isShowing()) {
            myPop.showAtLocation(imgThreePoint, Gravity.NO_GRAVITY, location[0]-diff, location[1]-myPop.getHeight()-60);
        }
    }

    /**
     * Sends a follow (1) or unfollow (2) request. On success it shows a message, stores the new
     * follow state and restyles the button to match. Any failure hides the progress dialog and,
     * when the reply parsed, shows its error message.
     */
    private void focusAuther(final int follow){
        if (follow == 1){
            showProgressDialog(SHTApp.getForeign("关注中..."));
        }else{
            showProgressDialog(SHTApp.getForeign("取消关注..."));
        }
        SHTApp.getHttpQueue().cancelAll("getCurrentLiveData");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.follow_live(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseModel2 baseModel = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (baseModel != null && baseModel.getErrorCode() == 0 && baseModel.getErrorMsg().equals("success")){
                    if (follow == 1){
                        Toast(SHTApp.getForeign("关注成功"));
                    }else{
                        Toast(SHTApp.getForeign("已取消关注"));
                    }
                    // Any value other than 1 is stored as 2, which the toggles elsewhere read as
                    // not followed.
                    if(follow == 1)
                        followIndex = 1;
                    else
                        followIndex = 2;

                    if(followIndex == 1) {
                        tv_guanzhu.setText(SHTApp.getForeign("已关注"));
                        tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
                    }
                    else {
                        tv_guanzhu.setText(SHTApp.getForeign("关注"));
                        tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
                    }
                    hideProgressDialog();
                }else{
                    hideProgressDialog();
                    if (baseModel != null)
                        Toast(baseModel.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket)){
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                // The server receives the same 1 or 2 that this method was called with.
                map.put("type", follow+"");
                return map;
            }
        };
        stringRequest.setTag("getCurrentLiveData");
        SHTApp.getHttpQueue().add(stringRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the player with the activity stops playback while the screen is hidden. onResume
        // continues it.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        flutteringLayout.onDestory();

        // Playback resources are released unless SHTApp.isAutherPageOpen is set, in which case the
        // shared video manager is left running.
        if(!SHTApp.isAutherPageOpen)
            GSYVideoManager.releaseAllVideos();
        // This drops a like batch still waiting in the handler, so it is not sent after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {

        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The player's callbacks are cleared before the activity finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
