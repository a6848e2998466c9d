package com.tortevia.pingtai.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The state LauncherActivity leaves behind (device id, city, position), with the server's user logged in. */
public abstract class CheckoutTest extends AppTest {
    @Before
    public void startAsTheLauncherLeavesIt() throws Exception {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.Lat = 30.2765;
        SHTApp.Log_2 = 120.1245;
        SHTApp.paySuccess(null);
        login();
    }

    /** What every row of the list shows, as shownText does for a view. */
    protected static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(shownText(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The text of the latest toast, whether plain (Toast.makeText) or on a view of its own (ToastUtils). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : shownText(toast.getView()).trim();
    }

    /** An unpaid delivery order of the goods at the shop, placed as the submit screen places it; its id. */
    protected String placeOrder(String storeId, String goodsId, int count) throws Exception {
        server.putInCart(goodsId, count);
        String body = post("c=Shop&a=save_order", "store_id=" + storeId + "&deliver_type=0&address_id=1");
        return new JSONObject(body).getJSONObject("result").getString("order_id");
    }

    /** WeChat is installed (signed with a key of its own, which the WeChat SDK does not take for WeChat's). */
    protected static void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        weixin.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        Context app = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf(app.getPackageManager()).installPackage(weixin);
    }

    /** WeChat answers a payment request: it opens the app's WXPayEntryActivity with the result code. */
    protected static void weixinAnswers(int errCode) {
        Context app = ApplicationProvider.getApplicationContext();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + SHTApp.WEIXINAPPID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = Shadows.shadowOf((android.app.Application) app).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        settle(2000);
    }
}
