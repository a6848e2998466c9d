/*
 * Builds and runs the share sheet for a live room, through WeChat (chat, Moments, mini-program
 * card), a poster dialog and Facebook. Share data comes either from a POST to the share endpoint
 * (openShareDialog with a live id, then doAction) or straight from a ZBShareModel, and is kept in
 * instance fields that the sheet's click handlers read later. A chat or Moments tap loads the
 * image with Glide, shrinks it to a square thumbnail and sends a WeChat request; a chat tap
 * becomes a mini-program card whenever a mini-program user name is set. The dialog and poster
 * dialog are created once per instance and reused.
 */
package com.tortevia.pingtai.zb.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.dialog.ZBHaiBaoDialog;
import com.tortevia.pingtai.zb.model.ZBShareLitilePModel;
import com.tortevia.pingtai.zb.model.ZBShareModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {

    /**
     * Also the Volley request tag, so a new share request can cancel one still pending.
     */
    private static final String TAG = "SHAREUTILS";
    /**
     * The share fields below are shared between the two fill paths and the click handlers, which
     * read whatever values are current when tapped.
     */
    private String title;// share title
    private String content;//share content
    private String hitUrl;//linkurl
    private String imgUrl;//img url
    private String posterImg;//hb img url
    private String userNameWX;//weixin 小程序 跳转id
    private String pathWX;//weixin 小程序跳转链接
    private String imageWX;//weixin imageurl
    private String titleWX;//weixin title weixin card

    /**
     * Holds the thumbnail most recently built, replaced on each share.
     */
    private Bitmap bitmapShare;
    private Activity activity;
    private String live_id;

    private AlertDialog shareDialog;
    private ZBHaiBaoDialog haiBaoDialog;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    private void doAction() {
        // Cancelling first means only the latest request can open the sheet when several opens
        // happen in a row.
        SHTApp.getHttpQueue().cancelAll(TAG);
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.zbShare(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("errorCode");
                    String msg = jsonObject.optString("errorMsg");
                    // A missing errorCode reads as 0, but a missing errorMsg reads as an empty
                    // string, so only an explicit "success" passes; any other reply is dropped
                    // without a message.
                    if (code == 0 && msg.equals("success")) {
                        JSONObject object = jsonObject.optJSONObject("result");
                        if (object != null) {
                            JSONObject data = object.optJSONObject("wechat");
                            // The mini-program fields are cleared when "share_wx_info" is
                            // absent. If "wechat" is absent, the other values from an earlier
                            // share stay in place.
                            if (data != null) {
                                title = data.optString("share_title");
                                content = data.optString("share_content");
                                hitUrl = data.optString("share_url");
                                imgUrl = data.optString("share_image");
                            }
                            JSONObject share_wx_info = data != null ? data.optJSONObject("share_wx_info") : null;
                            if (share_wx_info != null) {
                                userNameWX = share_wx_info.optString("userName");
                                pathWX = share_wx_info.optString("path_mini");
                                imageWX = share_wx_info.optString("image");
                                titleWX = share_wx_info.optString("title");
                            } else {
                                userNameWX = null;
                                pathWX = null;
                                imageWX = null;
                                titleWX = null;
                            }
                            // A missing "poster" object leaves posterImg at the value from an
                            // earlier share.
                            JSONObject dataPoster = object.optJSONObject("poster");
                            if (dataPoster != null) {
                                posterImg = dataPoster.optString("img");
                            }
                            // The sheet opens only after a successful reply has filled the fields.
                            showShareDialog();
                        }
                    }

                } catch (JSONException e) {
                    // An unparseable reply is only printed, with no toast, unlike a network error.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                // The ticket is sent only when it is non-empty.
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);
                map.put("live_id", live_id);
                map.put("app_version", SHTApp.versionCode + "");
                return map;
            }

        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Opens the release build of a mini program directly instead of sharing it; without an API
     * instance it shows an error toast, and without WeChat installed it shows a not-installed
     * toast.
     */
    public void openMiniPay(String userName, String path) {
        IWXAPI api = SHTApp.api;
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                Toast.makeText(activity, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                return;
            }

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } else {
            Toast.makeText(activity, SHTApp.getForeign("打开小程序失败！"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * share dialog
     *
     * @param live_id
     */
    public void openShareDialog(String live_id) {
        // Stored for getParams, which reads it later on the request.
        this.live_id = live_id;
        doAction();

    }

    /**
     * Each call reuses the dialog but sets the layout again, so the views and listeners found
     * below are always fresh and no handler is left on an old view.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(activity).create();
            shareDialog.setCancelable(true);
        }
        // Shown before setContentView because the first show of an AlertDialog installs its own
        // layout, which would replace one set earlier.
        if (!shareDialog.isShowing())
            shareDialog.show();
        Window window = shareDialog.getWindow();

        window.setContentView(R.layout.zb_share);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle); // add animation
        window.setGravity(Gravity.BOTTOM);


        TextView tvWX = window.findViewById(R.id.tv_weixin);
        tvWX.setText(SHTApp.getForeign("微信"));
        TextView tvPYQ = window.findViewById(R.id.tv_pyq);
        tvPYQ.setText(SHTApp.getForeign("朋友圈"));
        TextView tvhb = window.findViewById(R.id.tv_hb);
        tvhb.setText(SHTApp.getForeign("海报"));

        LinearLayout weixin = window.findViewById(R.id.weixin);
        LinearLayout pyj = window.findViewById(R.id.pyj);

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // A non-empty mini-program user name turns a chat share into a mini-program card;
                // otherwise a web-page link goes to a chat (flag 0).
                if (!TextUtils.isEmpty(userNameWX)) {
                    shareLitileP();
                } else {
                    doShare(0);
                }
            }
        });
        pyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // Flag 1 sends the web-page link to Moments.
                doShare(1);
            }
        });
        // In this path the poster entry stays visible and clickable whatever posterImg holds.
        window.findViewById(R.id.li_hb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                showHBDialog();
            }
        });
        window.findViewById(R.id.li_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                UMWeb web = new UMWeb("https://www.baidu.com/");
                web.setTitle("sfsfs");//标题
                web.setDescription("sfsfsfs");//描述
                // Shares only when the Facebook app is installed, reporting the outcome through
                // shareListener.
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.FACEBOOK)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.FACEBOOK)
                            .withText("demoshare")//分享内容
                            .withMedia(web)
                            .setCallback(shareListener).share();
                } else {
                    ToastUtils.showShort(SHTApp.getForeign("您还未安装脸书客户端"));
                }
            }
        });
    }

    /**
     * Fills the share data from a model instead of the network and then builds the same sheet. If
     * share_wx_info is null, the mini-program fields are cleared.
     */
    public void openShareDialog(ZBShareModel shareModel) {
        this.title = shareModel.getShare_title();
        this.content = shareModel.getShare_content();
        this.hitUrl = shareModel.getShare_url();
        this.imgUrl = shareModel.getShare_image();
        ZBShareLitilePModel share_wx_info = shareModel.getShare_wx_info();
        if (share_wx_info != null) {
            userNameWX = share_wx_info.getUserName();
            pathWX = share_wx_info.getPath();
            imageWX = share_wx_info.getImage();
            titleWX = share_wx_info.getTitle();
        } else {
            userNameWX = null;
            pathWX = null;
            imageWX = null;
            titleWX = null;
        }
        // Cleared because the model carries no poster, so a poster from an earlier network share
        // is not reused.
        posterImg = null;

        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(activity).create();
            shareDialog.setCancelable(true);
        }
        if (!shareDialog.isShowing())
            shareDialog.show();
        Window window = shareDialog.getWindow();

        window.setContentView(R.layout.zb_share);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystyle); // add animation
        window.setGravity(Gravity.BOTTOM);


        TextView tvWX = window.findViewById(R.id.tv_weixin);
        tvWX.setText(SHTApp.getForeign("微信"));
        TextView tvPYQ = window.findViewById(R.id.tv_pyq);
        tvPYQ.setText(SHTApp.getForeign("朋友圈"));
        TextView tvhb = window.findViewById(R.id.tv_hb);
        tvhb.setText(SHTApp.getForeign("海报"));

        LinearLayout weixin = window.findViewById(R.id.weixin);
        LinearLayout pyj = window.findViewById(R.id.pyj);

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                if (!TextUtils.isEmpty(userNameWX)) {
                    shareLitileP();
                } else {
                    doShare(0);
                }
            }
        });
        pyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                doShare(1);
            }
        });

        // posterImg was just set to null, so on this path the poster entry is always hidden.
        if (TextUtils.isEmpty(posterImg)) {
            window.findViewById(R.id.li_hb).setVisibility(View.GONE);
        }
        window.findViewById(R.id.li_hb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                showHBDialog();
            }
        });
    }

    private void showHBDialog() {
        if (haiBaoDialog == null) {
            haiBaoDialog = new ZBHaiBaoDialog(activity);
        }
        // The image is set before the visibility check, so an open dialog still shows the current
        // poster.
        haiBaoDialog.showImg(posterImg);
        if (!haiBaoDialog.isShowing()) {
            haiBaoDialog.show();
        }
    }

    //微信小程序分享卡片
    private void shareLitileP() {
        // The image loads asynchronously; the card is built only in onResourceReady, reading the
        // share fields as they are at that moment.
        Glide.with(activity).load(imageWX).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                IWXAPI api = SHTApp.api;
                // Checked again here because this runs later, after the image has loaded.
                if (api != null) {
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(activity, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Gives a 180 by 180 cover whatever the source shape.
                    bitmapShare = createBitmapThumbnail(resource, 180);
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = hitUrl; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = userNameWX;     // 小程序原始id
                    miniProgramObj.path = pathWX;            //小程序页面路径

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = titleWX;                    // 小程序消息title
                    // The mini-program title also serves as the description.
                    msg.description = titleWX;               // 小程序消息desc
                    msg.setThumbImage(bitmapShare);                // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    // Mini-program cards go only to a chat, never to Moments.
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                    api.sendReq(req);
                } else {
                    Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    //分享--微信和朋友圈
    private void doShare(final int flag) {
        if (SHTApp.api != null) {

            if (!SHTApp.api.isWXAppInstalled()) {
                Toast.makeText(activity, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                return;
            }

            // All four of title, content, image URL and link must be non-empty before any image is
            // loaded; otherwise the share stops with a toast.
            if (title == null || title.equals("") || content == null || content.equals("") || imgUrl == null || imgUrl.equals("") || hitUrl == null || hitUrl.equals("")) {
                Toast.makeText(activity, "分享失败！", Toast.LENGTH_SHORT).show();
                return;
            }

            Glide.with(activity).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                    IWXAPI api = SHTApp.api;
                    if (api != null) {
                        if (!api.isWXAppInstalled()) {
                            Toast.makeText(activity, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A 99 by 99 thumbnail, smaller than the mini-program cover.
                        bitmapShare = createBitmapThumbnail(resource, 99);
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = hitUrl;

                        WXMediaMessage msg = new WXMediaMessage(webpageObject);
                        msg.title = title;
                        msg.description = content;

                        msg.setThumbImage(bitmapShare);
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the request's transaction id.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // Flag 0 goes to a chat; any other value goes to Moments.
                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        api.sendReq(req);
                    } else {
                        Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {
            Toast.makeText(activity, SHTApp.getForeign("微信初始化失败，请查看网络连接是否正常！"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear search over every installed package name; a null or empty package list gives false,
     * as does a name that is not found.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Callback for the Facebook share; created with each instance, so it is ready before any
     * click.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            LogUtils.i("dev", "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.i("dev", t.toString());
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("取消了分享");
        }
    };

    /**
     * Scales width and height independently to a newWidth by newWidth square, so a non-square
     * image is stretched; for example 360x240 with newWidth 180 gives scales 0.5 and 0.75 and a
     * 180x180 bitmap.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMap, int newWidth) {
        // A null bitmap gives null, which is then passed on as the thumbnail.
        if (bitMap == null)
            return null;
        int w = bitMap.getWidth();
        int h = bitMap.getHeight();
        // 设置想要的大小
        int newHeight = newWidth;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, w, h, matrix,
                true);
        return newBitMap;
    }

}
