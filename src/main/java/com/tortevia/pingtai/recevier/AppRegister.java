/*
 * Registers the app with the WeChat SDK each time this broadcast arrives, using the id in
 * SHTApp.WEIXINAPPID and skipping registration when that id is null or empty.
 */
package com.tortevia.pingtai.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortevia.pingtai.SHTApp;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		if (SHTApp.WEIXINAPPID == null || SHTApp.WEIXINAPPID.equals("")) {
		}else{			
			wxapi.registerApp(SHTApp.WEIXINAPPID);
		}
	}

}
