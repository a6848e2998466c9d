package com.tortevia.pingtai.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ShareModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shows a bottom-sheet share dialog for one ShareModel. The chosen entry shares through the WeChat
 * SDK, through UMeng to Facebook, or copies the link to the clipboard.
 */
public class ShareComUtils {

    private ShareModel shareModel;
    private Activity activity;
    /**
     * getInstance replaces this on every call. setShareCallBack returns the instance it is
     * called on, so it can be chained on any instance.
     */
    private static ShareComUtils share;
    private ShareCallBack shareCallBack;
    /**
     * This flag is static, so isShowFaXian affects every dialog shown afterwards until it is set
     * again.
     */
    private static boolean mIsShowFaXian = true;

    public static ShareComUtils getInstance(Activity act, ShareModel shareModel) {
        share = new ShareComUtils(act, shareModel);
        return share;
    }

    public ShareComUtils(Activity active, ShareModel shareModel) {
        this.activity = active;
        this.shareModel = shareModel;
    }

    public void showShareDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        // The dialog is shown first so that the custom layout set below replaces the default
        // AlertDialog content and is not overwritten when the dialog is created.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.share);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置显示动画
        window.setWindowAnimations(R.style.mystyle);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout weiXinBt = window.findViewById(R.id.weixin);
        LinearLayout pyjBt = window.findViewById(R.id.pyj);
        // The Facebook entry appears only when facebook_app_id is a non-empty string.
        if (StringUtils.isEmpty(activity.getResources().getString(R.string.facebook_app_id)))
            window.findViewById(R.id.li_fb).setVisibility(View.GONE);
        else
            window.findViewById(R.id.li_fb).setVisibility(View.VISIBLE);

        // The discover entry is shown only when find_msg is non-zero. The check below can still
        // hide it, so a false mIsShowFaXian always wins.
        if (SHTApp.find_msg != 0) {
            LinearLayout fx = window.findViewById(R.id.li_faxian);
            fx.setVisibility(View.VISIBLE);
            fx.setOnClickListener(v -> {
                dialog.dismiss();
                if (shareCallBack != null) {
                    shareCallBack.faxian();
                }
            });
        }

        if (!mIsShowFaXian) {
            LinearLayout fx = window.findViewById(R.id.li_faxian);
            fx.setVisibility(View.GONE);
        }
        RelativeLayout closeBt = window.findViewById(R.id.quxiao);
        weiXinBt.setOnClickListener(v -> {
            dialog.dismiss();
            // An empty mini-program user name sends a web page to a chat. Any other value sends
            // the mini-program card instead.
            if (TextUtils.isEmpty(shareModel.getUserName())) {
                doShare(0);
            } else {
                shareWxMini();
            }
        });

        // Moments always receives the web page form, even when a mini-program user name is set.
        pyjBt.setOnClickListener(v -> {
            dialog.dismiss();
            doShare(1);
        });
        window.findViewById(R.id.li_fb).setOnClickListener(v -> {
            dialog.dismiss();
            shareFb();
        });
        window.findViewById(R.id.li_copy).setOnClickListener(v -> {
            dialog.dismiss();
            Utils.copy(shareModel.getShare_url(), activity);
        });
        closeBt.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }


    /**
     * 具体的分享
     */
    private void doShare(final int flag) {
        // The share is sent only from onResourceReady. If the image fails to load, nothing is sent
        // and no message is shown.
        Glide.with(activity)
                .load(shareModel.getShare_pic())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (SHTApp.api != null) {
                            boolean wxInstalled = SHTApp.api.isWXAppInstalled();
                            if (!wxInstalled) {
                                Toast.makeText(activity, SHTApp.getForeign("您还未安装微信客户端"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The loaded image is shrunk before it is attached as the thumbnail.
                            // It uses 99 here and 180 for the mini-program card.
                            resource = Utils.createBitmapThumbnailNew(resource, 99);
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = shareModel.getShare_url();
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareModel.getShare_title();
                            msg.description = shareModel.getShare_content();
                            msg.setThumbImage(resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The current time in milliseconds gives each request its own
                            // transaction id.
                            req.transaction = String.valueOf(System.currentTimeMillis());
                            req.message = msg;
                            // Flag 0 goes to a chat session; any other value posts to Moments.
                            req.scene = (flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                            SHTApp.api.sendReq(req);
                        } else {
                            Toast.makeText(activity, SHTApp.getForeign("分享失败！"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void shareWxMini() {
        Glide.with(activity)
                .load(shareModel.getImage())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        IWXAPI wxApi = SHTApp.api;
                        if (wxApi != null) {
                            boolean wxInstalled = wxApi.isWXAppInstalled();
                            if (!wxInstalled) {
                                com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("您还未安装微信客户端"));
                                return;
                            }
                            resource = Utils.createBitmapThumbnailNew(resource, 180);
                            WXMiniProgramObject webpage = new WXMiniProgramObject();
                            webpage.webpageUrl = shareModel.getShare_url();
                            // 0 is the SDK's release mini-program type.
                            webpage.miniprogramType = 0;
                            webpage.userName = shareModel.getUserName();
                            webpage.path = shareModel.getPath();
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = shareModel.getTitle();
                            // The title is also used as the description. Share_title and
                            // share_content are not used for the mini-program card.
                            msg.description = shareModel.getTitle();
                            msg.setThumbImage(resource);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            wxApi.sendReq(req);
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("分享失败！"));
                        }
                    }
                });
    }

    private void shareFb() {

        UMWeb web = new UMWeb(shareModel.getShare_url());
        web.setTitle(shareModel.getShare_title());
        // The Facebook thumbnail comes from share_pic, the same source as the WeChat web page
        // share.
        web.setThumb(new UMImage(activity, shareModel.getShare_pic()));
        web.setDescription(shareModel.getShare_content());
        // When the Facebook client is absent, only a toast is shown and nothing is shared.
        if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.FACEBOOK)) {//判断是否安装
            new ShareAction(activity).setPlatform(SHARE_MEDIA.FACEBOOK)
                    .withText(activity.getResources().getString(R.string.app_name)).withMedia(web).setCallback(shareListener).share();
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("您还未安装脸书客户端"));
        }
    }

    public ShareComUtils setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
        return this;
    }

    public interface ShareCallBack {
        void faxian();
    }

    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("分享成功"));
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("分享失败"));
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            com.blankj.utilcode.util.ToastUtils.showShort(SHTApp.getForeign("取消了分享"));
        }
    };

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public static void isShowFaXian(Boolean isShow) {
        mIsShowFaXian = isShow;
    }
}
