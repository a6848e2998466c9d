/*
 * Handles JPush broadcasts by their action string. A custom message's extras JSON yields a 'url'
 * saved in JPushStore, and opening a notification reads that saved url back to route the user, so
 * the store is the only state linking the two steps. When the app is in the foreground the url
 * goes to CommonUtil.handlerUrl; otherwise LauncherActivity starts with it. Registration,
 * rich-push and connection events are only logged. A private helper maps url markers to category,
 * store, home or web screens.
 */
package com.tortevia.pingtai.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.LauncherActivity;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.WebViewActivity3;
import com.tortevia.pingtai.store.JPushStore;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.Utils;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush2";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only the action string selects the branch; any unmatched action falls through to the
		// final log.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			String extras = bundle.getString("cn.jpush.android.EXTRA");
			JPushStore s=new JPushStore(context);
			// Clearing 'url' first means a message with no extras or with unparsable JSON leaves
			// an empty url rather than an older one, so a later open does nothing.
			s.putString("url", "");
			s.commit();
			if(extras!=null){
				try {
					JSONObject obj=new JSONObject(extras);
					// optString returns an empty string when the key is absent, so JSON without
					// 'url' also stores an empty value.
					String url=obj.optString("url");
					s.putString("url", url);
					s.commit();
				} catch (Exception e) {
				}
			}
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			bundle.getString("cn.jpush.android.MESSAGE");
			
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

			JPushStore s=new JPushStore(context);
			// The url comes from the last MESSAGE_RECEIVED, not from the notification being
			// opened; null or empty means there is nowhere to go.
			String url=s.getString("url", null);
			if(url!=null && !url.equals("")){
	            // Stays false if the foreground check throws, so the launcher path is taken.
	            boolean isForeground=false;
	            try{
	            	isForeground=Utils.isAppOnForeground(context);
	            }catch(Exception e){
	            	
	            }
	            if(isForeground){
	            	CommonUtil.handlerUrl(context, url);
	            }else{
				    Intent i = new Intent(context, LauncherActivity.class);
				    i.putExtra("url", url);
	                // NEW_TASK is needed because a receiver context is not an Activity; CLEAR_TOP
	                // drops activities above an existing LauncherActivity.
	                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
	            }
			}

			
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.i(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	/**
	 * Chooses a screen from markers in the url, tested in order so the first match wins. For
	 * category markers the text after the marker is passed on: 'x?cat_url=food' opens the info
	 * screen with cat_url 'food'. An empty remainder starts nothing.
	 */
	private void handleUrl(Context context,String url,String storeName){

		if(url.contains("cat_url=")){
	        String str = url.substring(url.indexOf("cat_url=")+"cat_url=".length(), url.length());
	        if(!TextUtils.isEmpty(str)){
	        	trunToInfoActivity(context,str,storeName);
	        }
		}else if(url.contains("#cat-") && !url.contains("#cat-all")){
	        // 5 is the length of '#cat-'; 'page#cat-12' yields '12'.
	        String str = url.substring(url.indexOf("#cat-")+5, url.length());
	        if(!TextUtils.isEmpty(str)){
	        	trunToInfoActivity(context,str,storeName);
	        }
		}else if(url.contains("#cat-all")){
        	trunToInfoActivity(context,"all",SHTApp.getForeign("全部"));
		}else if(url.contains("&cat-url=")){
	        String str = url.substring(url.indexOf("&cat-url=")+"&cat-url=".length(), url.length());
	        if(!TextUtils.isEmpty(str)){
	        	trunToInfoActivity(context,str,storeName);
	        }
		}else if(url.contains("&cat=")){
	        String str = url.substring(url.indexOf("&cat=")+"&cat=".length(), url.length());
	        if(!TextUtils.isEmpty(str)){
	        	trunToInfoActivity(context,str,storeName);
	        }
		}else if(url.contains("#shop-")){
	        // 6 is the length of '#shop-'; the remainder becomes store_id and the order screen
	        // starts even if it is empty.
	        String str = url.substring(url.indexOf("#shop-")+6, url.length());
		    Intent i = new Intent(context, NewKDOrderActivity_NewVison.class);
		    i.putExtra("name", storeName);
		    i.putExtra("store_id", str);
            context.startActivity(i);
		}else if(url.contains("a=index")){
            Intent i = new Intent(context, NewKDActivity.class);
        	context.startActivity(i);
		}else{
			// Any other url is loaded as it stands in WebViewActivity3.
			Intent i=new Intent(context, WebViewActivity3.class);
			i.putExtra("url", url);
			context.startActivity(i);
			
		}
	}
	
	/**
	 * Opens NewKDInfoActivity with the category value and title as the 'cat_url' and 'name'
	 * extras.
	 */
	private void trunToInfoActivity(Context context,String catUrl,String title){
                Intent intent=new Intent(context, NewKDInfoActivity.class);
                intent.putExtra("cat_url", catUrl);
                intent.putExtra("name", title);
                context.startActivity(intent);
	}
	

}
