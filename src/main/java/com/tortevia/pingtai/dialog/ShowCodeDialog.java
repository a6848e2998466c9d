/*
 * Shows a full-screen payment code as a barcode and a QR image, refreshes it every minute, and
 * polls the server until the code is used. On show it runs the entry animation and doAction. A
 * successful fetch displays both images, stores the code, queues a REFRESHCODE message for 60 s
 * later and starts polling. The handler turns REFRESHCODE into doAction2, which fetches a new code
 * through callback. It turns POLL into polling, which repeats every 2 s until the server reports
 * success, then opens ConfirmOrderActivityNewVersion and dismisses. dismiss cancels both request
 * tags and clears all pending messages, which ends both loops.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion;
import com.tortevia.pingtai.model.CodeModel;
import com.tortevia.pingtai.model.GetCodeContentModel;
import com.tortevia.pingtai.model.PollContentModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class ShowCodeDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout mRelativeLayoutView;
	private View mRootView;
	private Effectstype type = null;
	/**
	 * Volley tags: TAG marks code fetches and TAG2 marks polls, so each kind can be cancelled on
	 * its own.
	 */
	private static final String TAG = "fisrtrequest" ;
	private static final int REFRESHCODE = 1 ;
	private static final int POLL = 2 ;
	private static final String TAG2 = "poll" ;
	/**
	 * Refresh interval of 60000 ms, which is one minute; the poll interval is 2000 ms.
	 */
	private static final int REFRESHTIME = 1000*60 ;
	private static final int POLLTIME = 1000*2 ;
	private ImageView img_tiaoxing,img_erwei;
	private Context _context;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the dialog; each delayed step of both loops passes through it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case REFRESHCODE:
				doAction2();
				break;
			case POLL:
				polling();
				break;
			}
		}
	};
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Latest code from the server; polling sends it, and each successful refresh replaces it.
	 */
	private String code;

	public void setmDuration(int mDuration) {
		this.mDuration = mDuration;
	}

	public ShowCodeDialog(Context context) {
		super(context, R.style.dialog_untran);
		_context = context;
		init(context);
	}
	/**
	 * -1 keeps the animator's own duration; any other value is used as its absolute value, and it
	 * only takes effect if set before the dialog is shown.
	 */
	private int mDuration = -1;

	private void init(Context context) {
		_context = context ;
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		
		mRootView = View.inflate(context, R.layout.dialog_show_code, null);
		mRelativeLayoutView = (RelativeLayout) mRootView
				.findViewById(R.id.re_main);
		setContentView(mRootView);

		((TextView)mRootView.findViewById(R.id.tv_text97)).setText(SHTApp.getForeign("向商家付款"));
		((TextView)mRootView.findViewById(R.id.tv_text98)).setText(SHTApp.getForeign("每分钟自动更新"));

		mRootView.findViewById(R.id.finish).setOnClickListener(this);

		img_tiaoxing = mRootView.findViewById(R.id.img_tiaoxing);
		img_erwei = mRootView.findViewById(R.id.img_erwei);

		// Back presses and outside touches do not close the dialog; within this class, the finish
		// button and a successful poll are what close it.
		setCancelable(false);
		
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// Slidetop is used when setEffect was not called before showing.
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				start(type);
			}
		});

	}

	public void setEffect(Effectstype effect) {
		type = effect;
	}

	private void start(Effectstype effect) {
		BaseEffects animator = effect.getAnimator();
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		// The first fetch starts on every show, just before the animation begins.
		doAction();
		animator.start(mRelativeLayoutView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finish) {
			dismiss();
		}
	}

	private void polling() {
		// Cancelling earlier polls first keeps at most one poll from this method in flight.
		SHTApp.getHttpQueue().cancelAll(TAG2);
		VolleyRequest r = new VolleyRequest(Method.POST, UrlUtil.codePoll(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("KKK","response====>" + response);

				PollContentModel m = SHTApp.gson.fromJson(response,PollContentModel.class);
				// Only errorCode 0 with the message "success" counts as paid; any other reply, and
				// any network error, schedules the next poll 2 s later.
				if(m!=null&&m.getErrorCode()==0&&m.getErrorMsg().equals("success")){
					Intent i = new Intent(_context,ConfirmOrderActivityNewVersion.class);
					i.putExtra("type",m.getResult().getOrder_type());
					i.putExtra("orderId",m.getResult().getOrder_id());
					_context.startActivity(i);
					dismiss();
				}else{
					handler.sendEmptyMessageDelayed(POLL,POLLTIME);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessageDelayed(POLL,POLLTIME);
            }}){
			protected java.util.Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id",SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket))map.put("ticket",SHTApp.ticket);
				map.put("app_type","2");
				map.put("app_version",""+SHTApp.versionCode);
				// getParams is read when Volley builds the request body, so a poll picks up the
				// code stored by the latest refresh.
				map.put("code",code);
				return map;
			}
		};
		r.setTag(TAG2);
		SHTApp.getHttpQueue().add(r);
	}

	private void doAction() {
		// Replaces any code fetch still in flight.
		SHTApp.getHttpQueue().cancelAll(TAG);
		VolleyRequest r = new VolleyRequest(Method.POST, UrlUtil.getCode(),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						GetCodeContentModel m = SHTApp.gson.fromJson(response,GetCodeContentModel.class);
						if(m!=null&&m.getErrorCode()==0&&m.getErrorMsg().equals("success")){
							CodeModel mm = m.getResult();
							imageLoader.displayImage(mm.getBarcode_img(),img_tiaoxing,SHTApp.options_cacheOnDisc);
							imageLoader.displayImage(mm.getQrcode_img(),img_erwei,SHTApp.options_cacheOnDisc);
							// The refresh loop and the poll loop both start only from this success
							// branch; a failed first fetch schedules neither.
							handler.sendEmptyMessageDelayed(REFRESHCODE,REFRESHTIME);
							code = mm.getCode();
							polling();
						}
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
            }}){
			protected java.util.Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id",SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket))map.put("ticket",SHTApp.ticket);
				map.put("app_type","2");
				map.put("app_version",""+SHTApp.versionCode);
				return map;
			}
		};
		r.setTag(TAG);
		SHTApp.getHttpQueue().add(r);
	}


	private void doAction2() {
		// Unlike doAction, a failure here schedules another refresh 60 s later. Success goes
		// through callback, which leaves the running poll loop as it is instead of starting it
		// again.
		SHTApp.getHttpQueue().cancelAll(TAG);
		VolleyRequest r = new VolleyRequest(Method.POST, UrlUtil.getCode(),
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						callback(response);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessageDelayed(REFRESHCODE,REFRESHTIME);
			}}){
			protected java.util.Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Device-Id",SHTApp.deviceUuid);
				if(!TextUtils.isEmpty(SHTApp.ticket))map.put("ticket",SHTApp.ticket);
				map.put("app_type","2");
				map.put("app_version",""+SHTApp.versionCode);
				return map;
			}
		};
		r.setTag(TAG);
		SHTApp.getHttpQueue().add(r);
	}

	private void callback(String response){
		GetCodeContentModel m = SHTApp.gson.fromJson(response,GetCodeContentModel.class);
		if(m!=null&&m.getErrorCode()==0&&m.getErrorMsg().equals("success")){
			CodeModel mm = m.getResult();
			imageLoader.displayImage(mm.getBarcode_img(),img_tiaoxing,SHTApp.options_cacheOnDisc);
			imageLoader.displayImage(mm.getQrcode_img(),img_erwei,SHTApp.options_cacheOnDisc);
			code = mm.getCode();
			// The next refresh is queued after a successful response, or after a failed request in
			// doAction2.
			handler.sendEmptyMessageDelayed(REFRESHCODE,REFRESHTIME);
		}
	}

	@Override
	public void dismiss() {
		// Cancelled requests no longer reach their listeners, so no late response can queue a new
		// message after removeCallbacksAndMessages(null) clears the pending ones.
		SHTApp.getHttpQueue().cancelAll(TAG2);
		SHTApp.getHttpQueue().cancelAll(TAG);
		handler.removeCallbacksAndMessages(null);
		super.dismiss();
	}
}
