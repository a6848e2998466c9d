/*
 * Runs the startup screen. Once the base class reports that every requested permission is granted,
 * it sets up a lasting device identifier and the screen and version globals on SHTApp, then
 * fetches remote configuration on a background AsyncTask. A successful result is unpacked from a
 * SparseArray by integer keys into UserStore, GPSStore, UpdateStore and SHTApp statics, and may
 * show a timed splash advertisement. A failed or offline fetch shows a retry dialog instead.
 * Leaving the screen needs two flags, isJumpUp (ad skipped, clicked, finished or not shown) and
 * isLoadCompleted (configuration stored); whichever event sets the second one calls
 * jumpToMainActivity.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.AdvImgResultModel;
import com.tortevia.pingtai.model.ConfigurationParametersModel;
import com.tortevia.pingtai.model.HoverImgModel;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.store.ChooseAddressGPSStore;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.GPSStore;
import com.tortevia.pingtai.store.UpdateStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.RoundProgressBar;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.util.DataUtil;
import com.tortevia.pingtai.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends PermissionBaseActivity {

	/**
	 * Returned by getPermissions so the base class can request them before getAllGrantedPermission
	 * starts initData; READ_PHONE_STATE is also checked again in getDeviceId_2.
	 */
	static final String[] PERMISSION = new String[] { // 要申请的权限
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE };

	private ImageView launcher_background;

	private InteractiveSingleBtnDialog errorDialog;
	/**
	 * Handler message codes; COUNTDOWN drives the one-second text updates on the skip button.
	 */
	private static final int LOADLAYOUT = 1;

	private RoundProgressBar roundbar;

	private static final int LOADLAYOUTDELAYEDTIME = 1000;

	/**
	 * Delay in milliseconds between COUNTDOWN ticks, and also before the first one.
	 */
	private static final int COUNTDOWNTIME = 1000;
	private static final int COUNTDOWN = 2;

	private Bitmap bitmap;

	private View view;

	private GPSStore gpsStore;

	private UpdateStore updateStore;

	private UserStore userStore;

	private ChooseAddressGPSStore addressGPSStore;

	MyAsyncTask asyncTask;

	/**
	 * Seconds shown on the skip button; it keeps 3 unless an ad in its time window supplies a play
	 * time, which doSuccessAction clamps to 3..9.
	 */
	private int progressTime = 3;

	private AlphaAnimation start_anima;

	String jumpDesc, miao;

	/**
	 * Set when there is no ad to wait for: the ad was skipped, clicked or timed out, or none is
	 * shown. Navigation happens only when this and isLoadCompleted are both true, and whichever is
	 * set last triggers it.
	 */
	private boolean isJumpUp = false;

	/**
	 * Set only at the end of doSuccessAction, after every configuration value is stored, so taps
	 * on the ad before then only set isJumpUp.
	 */
	private boolean isLoadCompleted = false;

	/**
	 * A non-empty imgUrl makes ininlayout show the ad; clickUrl is filled only for an ad whose
	 * begin and end times are set and contain the current time.
	 */
	private String imgUrl = null, clickUrl = null;

	/**
	 * Passed to the next screen as the "advType" extra; the click and skip handlers replace it
	 * with "click" or "jump".
	 */
	private String advType = "recieve";

	private String advId;
	/**
	 * Read from the launching intent in ininlayout and forwarded unchanged as the "url" extra.
	 */
	private String url;

	@Override
	public int initContentID() {
		// 先获取语言
		ActionUtil.getInstance().getLangPackage();
		return R.layout.activity_launcher;
	}

	@Override
	public void getAllGrantedPermission() {
		// 开始处理应用的逻辑
		initData();
	}

	@Override
	public String[] getPermissions() {
		return PERMISSION;
	}



	/**
	 * Falls back from the phone's device id to the Wi-Fi MAC with colons removed, then to
	 * ANDROID_ID with ':', '-' and '_' removed. It returns an empty string without asking for
	 * anything if READ_PHONE_STATE is not granted.
	 */
	private String getDeviceId_2() {
		TelephonyManager tlm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}

		String deviceId = tlm.getDeviceId();       //如果获取到了IMEI
		if(!TextUtils.isEmpty(deviceId)){
			return deviceId;
		}

		//获取Wifi Mac
		String wifiMac = null;
		//获取MAC首先要获取权限  android.permission.ACCESS_WIFI_STATE
		WifiManager wm = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (null != wm)
			wifiMac = wm.getConnectionInfo().getMacAddress();
		if(!TextUtils.isEmpty(wifiMac))
			return wifiMac.replaceAll(":","");

		//如果都没有，使用Android ID
		String AndroidId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		return AndroidId.replaceAll(":","").replaceAll("-","").replaceAll("_","");
	}

	/**
	 * Builds a per-device UUID from two hashes. The high half hashes "35" followed by one digit
	 * per build field, each being the field's length mod 10 (for example a 7-character board name
	 * adds "7", a 12-character one adds "2"). The low half hashes the hardware serial, read with
	 * getSerial on API 26+ and from Build.SERIAL below.
	 */
	@SuppressLint("MissingPermission")
	public static String getUUID(){

		// 由设备构建信息的长度拼出的标识
		String macSerial = "35" +
				Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
				Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
				Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
				Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
				Build.USER.length() % 10;
		try {
			String serial = "";
			if (android.os.Build.VERSION.SDK_INT >= 26) {//8.0及其以上使用Build.getSerial()
				serial = Build.getSerial();
			} else {
				serial = Build.SERIAL;
			}
			// Each int hashCode is widened to a long for the UUID constructor, so the same device
			// values always give the same string.
			return new UUID(macSerial.hashCode(),serial.hashCode()).toString();

		} catch (Exception e) {
		}
		// Reached when reading the serial throws (for example a denied getSerial or a null
		// serial); the fixed word "serial" is hashed instead, so the result still depends only on
		// the build fields.
		return new UUID(macSerial.hashCode(),"serial".hashCode()).toString();
	}
	/**
	 * Runs once permissions are granted. It sets the device and app globals, starts the
	 * configuration fetch through doAction, and restores cached lists on a separate thread that
	 * runs at the same time as the fetch.
	 */
	private void initData() {
		userStore = new UserStore(getApplicationContext());
		String deviceuuid= userStore.getString("deviceIdString", null);

		// The identifier is generated only on first launch and then reused from UserStore;
		// removing the dashes turns the 36-character UUID into 32 hex characters.
		if (TextUtils.isEmpty(deviceuuid)) {
			deviceuuid = getUUID().replaceAll("-","");
			userStore.putString("deviceIdString", deviceuuid);
			userStore.commit();
		}

		SHTApp.deviceUuid=deviceuuid;

		SHTApp.initJpashTags();

		SHTApp.isLaucherActivity = true;
		// 获取显示宽高
		DisplayMetrics metrics = new DisplayMetrics();
		// The DisplayMetrics created on the previous line is replaced by the resources' own
		// instance.
		metrics = getResources().getDisplayMetrics();
		SHTApp.screenWidth = metrics.widthPixels;
		SHTApp.screenHeight = metrics.heightPixels;
		float dentiy = metrics.density;
		userStore.putString("deviceUuid", SHTApp.deviceUuid);

		userStore.commit();

		SHTApp.BuildCode = Build.VERSION.RELEASE;
		// 获取版本信息
		PackageInfo info = null;
		// If the package lookup fails, versionCode and versionName on SHTApp keep their earlier
		// values, and the update check in doSuccessAction compares against those.
		try {
			info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			SHTApp.versionCode = info.versionCode;
			SHTApp.versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SHTApp.initJpashTags();

		asyncTask = new MyAsyncTask(this);
		gpsStore = new GPSStore(getApplicationContext());
		updateStore = new UpdateStore(getApplicationContext());

		doAction();

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The cached courier list is parsed only when SHTApp.kdList exists and is empty,
				// so a list already filled in this process is not duplicated. A JSON error stops
				// parsing and keeps the items already added.
				if (SHTApp.kdList != null && SHTApp.kdList.size() ==0) {
					String kdString = userStore.getString("kdString", null);
					if (kdString != null) {
						try {
							JSONArray array = new JSONArray(kdString);
							int size = array.length();
							for (int i = 0; i < size; i++) {
								JSONObject object = array.optJSONObject(i);
								KDGoodsModel model = SHTApp.gson.fromJson(object.toString(), KDGoodsModel.class);

								SHTApp.kdList.add(model);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Restores the goods-count map from its cached JSON only when the in-memory map is
				// empty; any parse error is printed and the map stays empty.
				if (SHTApp.storeGoodsCount.size()==0) {
					String storeGoodsCountString = userStore.getString("storeGoodsCountString", null);
					if (storeGoodsCountString != null) {
						try {
							Map map = SHTApp.gson.fromJson(storeGoodsCountString, Map.class);
							SHTApp.storeGoodsCount.putAll(map);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case LOADLAYOUT:
				ininlayout();
				break;
			// Counts down once per second. For example, from 3 the button reads 2, 1, 0 on
			// successive ticks, and then the handler stops rescheduling because progressTime is no
			// longer positive.
			case COUNTDOWN:
				//计数
				if (progressTime <=0) {
					return;
				}
				progressTime--;
				roundbar.setText(jumpDesc + progressTime + miao);
				handler.sendEmptyMessageDelayed(COUNTDOWN, COUNTDOWNTIME);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the ad when imgUrl is set. It inflates the layout again, loads the image with Glide,
	 * wires the click-to-open, skip and timeout paths, and starts the countdown when the fade-in
	 * begins. With no image it only marks the ad as done.
	 */
	private void ininlayout() {
		view = View.inflate(LauncherActivity.this, R.layout.activity_launcher, null);
		setContentView(view);
		url = getIntent().getStringExtra("url");
		launcher_background = findViewById(R.id.launcher_background);
		if (!TextUtils.isEmpty(imgUrl)) {
			Glide.with(LauncherActivity.this)
					.load(imgUrl)
					.into(launcher_background);
			if (!TextUtils.isEmpty(clickUrl)) {
				launcher_background.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stopping the progress bar first keeps its completion callback from
						// firing again; the ad link is handed over through SHTApp.advUrl.
						roundbar.stop();
						isJumpUp = true;
						advType = "click";
						SHTApp.advUrl = clickUrl;
						if (isLoadCompleted) {
							jumpToMainActivity();
						}
					}
				});
			}

			roundbar = findViewById(R.id.roundbar);
			// The button text comes from UserStore, with the defaults given here, and is rebuilt
			// as prefix + seconds + suffix.
			jumpDesc = userStore.getString("jumpDesc", "跳过");
			miao = userStore.getString("miao", "秒");
			roundbar.setText(jumpDesc + progressTime + miao);
			roundbar.setVisibility(View.VISIBLE);
			roundbar.setTimeNew(progressTime,jumpDesc,miao);
			roundbar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					roundbar.stop();
					isJumpUp = true;
					advType = "jump";
					if (isLoadCompleted) {
						jumpToMainActivity();
					}
				}
			});

			// The progress bar calls back when its time runs out. The callback may not be on the
			// UI thread, so the jump is posted with runOnUiThread.
			roundbar.setLoadCompleted(new RoundProgressBar.progressLoadCompleted() {

				@Override
				public void loadCompleted() {
					isJumpUp = true;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isLoadCompleted) {
								jumpToMainActivity();
							}
						}
					});
				}
			});

			start_anima = new AlphaAnimation(0.5f, 1.0f);
			start_anima.setDuration(600);// 设置动画显示时间
			view.startAnimation(start_anima);
			start_anima.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The bar and the first COUNTDOWN tick start together at the beginning of the
					// 600 ms fade, so the drawn progress and the text stay in step.
					roundbar.start();
					handler.sendEmptyMessageDelayed(COUNTDOWN, COUNTDOWNTIME);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		} else {
			// No image to show, so nothing holds the user here; the jump happens now if
			// configuration is stored, otherwise at the end of doSuccessAction.
			isJumpUp = true;
			if (isLoadCompleted) {
				jumpToMainActivity();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Starts the fetch only when online; offline goes straight to the retry dialog. A given
	 * MyAsyncTask can execute only once, so a retry must create a new one.
	 */
	private void doAction() {
		if (SHTApp.isNetworkConnected()) {
			asyncTask.execute();
		} else {
			faild();
		}
	}

	/**
	 * Static nested class holding the activity through a SoftReference, so the task does not
	 * itself keep a strong reference to it. Results arrive on the main thread and are dropped if
	 * the reference has been cleared.
	 */
	static class MyAsyncTask extends AsyncTask<Void, Void, SparseArray> {

		private SoftReference<LauncherActivity> activityRef;

		public MyAsyncTask(LauncherActivity activity) {
			activityRef = new SoftReference<LauncherActivity>(activity);
		}

		@Override
		protected SparseArray doInBackground(Void... params) {
			DataUtil dataUtil = DataUtil.getInstance();
			dataUtil.getLiveConfig();
			// A null array means the fetch failed, and onPostExecute turns that into the retry
			// dialog.
			SparseArray array = dataUtil.getNetInfos();
			return array;
		}

		@Override
		protected void onPostExecute(SparseArray result) {
			super.onPostExecute(result);
			if (activityRef.get() == null)
				return;
			if (result != null) {
				activityRef.get().doSuccessAction(result);
			} else {
				activityRef.get().faild();
			}
		}
	}

	private void delayToMain() {
		// Runs the jump after 400 ms on the Timer's own thread, not on the main thread.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				jumpToMainActivity();

			}
		}, 400);
	};

	/**
	 * Builds the network-error dialog on first use and reuses it afterwards. Pressing OK cancels
	 * the old task and creates a new one before calling doAction again, because AsyncTask.execute
	 * cannot be repeated on the same instance.
	 */
	private void faild() {
		if (errorDialog == null) {
			errorDialog = new InteractiveSingleBtnDialog(this);
			errorDialog.setTitle(SHTApp.getForeign("网络异常"));
			errorDialog.setSummary(SHTApp.getForeign("请检查网络链接是否正常！"));
			errorDialog.setOnDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onOk() {
					if (asyncTask != null)
						asyncTask.cancel(true);
					asyncTask = new MyAsyncTask(LauncherActivity.this);
					doAction();
				}

				@Override
				public void onCancel() {
				}
			});
		}
		if (!errorDialog.isShowing()) {
			errorDialog.show();
		}
	}

	/**
	 * Copies navigation entries into numbered UserStore keys. Key 20 holds the count and entry i
	 * is at key i+2; for example, a count of 3 reads keys 2, 3 and 4 into slots 0, 1 and 2. A
	 * missing or non-positive count clears slots 0..4 and sets the count to 0.
	 */
	private void doStoreImg(SparseArray array) {
		if (array.get(20) != null) {
			int size = (Integer) array.get(20);
			if (size <= 0) {
				userStore.putString("type0", "");
				userStore.putString("type1", "");
				userStore.putString("type2", "");
				userStore.putString("type3", "");
				userStore.putString("type4", "");

				userStore.putString("pic_path0", "");
				userStore.putString("pic_path1", "");
				userStore.putString("pic_path2", "");
				userStore.putString("pic_path3", "");
				userStore.putString("pic_path4", "");

				userStore.putString("hover_pic_path0", "");
				userStore.putString("hover_pic_path1", "");
				userStore.putString("hover_pic_path2", "");
				userStore.putString("hover_pic_path3", "");
				userStore.putString("hover_pic_path4", "");

				userStore.putString("url0", "");
				userStore.putString("url1", "");
				userStore.putString("url2", "");
				userStore.putString("url3", "");
				userStore.putString("url4", "");
				userStore.putString("name0", "");
				userStore.putString("name1", "");
				userStore.putString("name2", "");
				userStore.putString("name3", "");
				userStore.putString("name4", "");
				userStore.putInt("mainNavigationCount", 0);

				userStore.commit();
				return;
			}
			userStore.putInt("mainNavigationCount", size);
			for (int i = 0; i < size; i++) {
				HoverImgModel model = (HoverImgModel) array.get(i + 2);
				if (model != null) {
					userStore.putString("pic_path" + i, model.pic_path);
					userStore.putString("hover_pic_path" + i, model.hover_pic_path);
					userStore.putString("url" + i, model.url);
					userStore.putString("type" + i, "" + model.type);
					userStore.putString("name" + i, model.name);
					userStore.commit();
				} else {
					userStore.putString("pic_path" + i, "");
					userStore.putString("hover_pic_path" + i, "");
					userStore.putString("url" + i, "");
					userStore.putString("type" + i, "");
					userStore.putString("name" + i, "");
					userStore.commit();
				}
			}
		} else {
			userStore.putString("type0", "");
			userStore.putString("type1", "");
			userStore.putString("type2", "");
			userStore.putString("type3", "");
			userStore.putString("type4", "");

			userStore.putString("pic_path0", "");
			userStore.putString("pic_path1", "");
			userStore.putString("pic_path2", "");
			userStore.putString("pic_path3", "");
			userStore.putString("pic_path4", "");

			userStore.putString("hover_pic_path0", "");
			userStore.putString("hover_pic_path1", "");
			userStore.putString("hover_pic_path2", "");
			userStore.putString("hover_pic_path3", "");
			userStore.putString("hover_pic_path4", "");

			userStore.putString("url0", "");
			userStore.putString("url1", "");
			userStore.putString("url2", "");
			userStore.putString("url3", "");
			userStore.putString("url4", "");
			userStore.putString("name0", "");
			userStore.putString("name1", "");
			userStore.putString("name2", "");
			userStore.putString("name3", "");
			userStore.putString("name4", "");
			userStore.putInt("mainNavigationCount", 0);

			userStore.commit();
		}
	}
	/**
	 * Returns null when the uri is null or the stream cannot be opened; otherwise returns whatever
	 * BitmapFactory decodes, which may itself be null.
	 */
	private   Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		if(uri == null ){
			return null;
		}
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return  bitmap;
	}
	/**
	 * Handles a successful fetch. Key 1 must hold the configuration model or nothing happens, so
	 * isLoadCompleted stays false. It then decides on the ad, stores navigation, area, payment,
	 * agreement, update and city settings, and finally jumps if isJumpUp is already set.
	 */
	private void doSuccessAction(SparseArray array) {

		ConfigurationParametersModel model = (ConfigurationParametersModel) array.get(1);
		if (model == null)
			return;
		AdvImgResultModel advImgResultModel = (AdvImgResultModel) array.get(101);

		if (advImgResultModel != null) {
			imgUrl = advImgResultModel.getAndroid_pic();

			// A screen exactly 1080 px wide and taller than 2100 px uses the alternate picture
			// when one is provided.
			if (SHTApp.screenWidth == 1080
					&&  SHTApp.screenHeight > 2100
					&& ! TextUtils.isEmpty(advImgResultModel.getAndroid_picnew() )){
				imgUrl = advImgResultModel.getAndroid_picnew();
			}
			long currentTime = System.currentTimeMillis() / 1000;
			long beginTime = advImgResultModel.getBegin_time();
			long endTime = advImgResultModel.getEnd_time();
			// 图片链接为空或不在投放时间内，跳过广告
			if (TextUtils.isEmpty(imgUrl) || currentTime <= beginTime || currentTime >= endTime) {
				isJumpUp = true;
			} else {
				// 广告时间信息异常时只显示图片，不设置点击链接和显示时长
				if (TextUtils.isEmpty(imgUrl) || beginTime == 0 || endTime == 0) {
					ininlayout();
				} else {
					long currentDate = new Date().getTime() / 1000;
					if (currentDate <= beginTime || currentDate >= endTime) {
						ininlayout();
					} else {
						File advImgFile = new File(Environment.getExternalStorageDirectory() + "/com.tortevia.pingtai/down_adv_img.png");// 新广告图片

						clickUrl = advImgResultModel.getUrl();
						progressTime = advImgResultModel.getPlay_time();
						// Clamps the server play time into 3..9 seconds; for example 1 becomes 3,
						// 12 becomes 9, and 5 stays 5.
						progressTime = (progressTime < 3) ? 3 : progressTime;
						progressTime = (progressTime > 9) ? 9 : progressTime;

						advId = advImgResultModel.getId();
						ininlayout();
					}
				}
			}
		} else {
			isJumpUp = true;
		}

		doStoreImg(array);

		String area_id = model.area_id;
		String area_name = model.area_name;
		// The server area is saved first, and a previously chosen address read from
		// ChooseAddressGPSStore later overrides both SHTApp area pairs.
		gpsStore.putString("area_id", area_id);
		gpsStore.putString("area_name", area_name);
		gpsStore.commit();
		SHTApp.area_id = area_id;
		SHTApp.area_name = area_name;
		
		SHTApp.area_id2 = area_id;
		SHTApp.area_name2 = area_name;

		// 微信支付信息
		SHTApp.WEIXINAPPID = model.pay_weixinapp_appid;
		SHTApp.WEIXINAppSecret = model.pay_weixinapp_appsecret;
		SHTApp.mch_id = model.pay_weixinapp_mchid;
		SHTApp.API_KEY = model.pay_weixinapp_key;

		if (addressGPSStore == null) {
			addressGPSStore = new ChooseAddressGPSStore(getApplicationContext());
		}

		String addressName = addressGPSStore.getString("addressName", null);
		String addressId = addressGPSStore.getString("addressId", null);

		SHTApp.meal_alias_name = model.meal_alias_name;

		// 保存阿里支付信息
		SHTApp.pay_alipay_app_open = model.pay_alipay_app_open;
		// The payment keys are written only when the open flag is 1; otherwise the values stored
		// earlier are left as they were.
		if (SHTApp.pay_alipay_app_open ==1) {
			userStore.putString("pay_alipay_app_pid",model.pay_alipay_app_pid);
			userStore.putString("pay_alipay_app_count",model.pay_alipay_app_count);
			userStore.putString("pay_alipay_app_private_key",model.pay_alipay_app_private_key);

			userStore.putString("new_pay_alipay_app_pid",model.new_pay_alipay_app_pid);
			userStore.putString("new_pay_alipay_app_private_key",model.new_pay_alipay_app_private_key);
			userStore.commit();
		}

		// Values from keys 22, 23, 24, 214 and 16 are kept under the store keys shown here. Key
		// 214 is unboxed to int and key 16 to boolean.
		String register_agreement_url = (String)array.get(23);
		String privacy_policy_url = (String)array.get(22);
		String awardPullNewUserPhoneHomePage = (String)array.get(24);
		int is_open_pay_for_others = (Integer)array.get(214);
		userStore.putInt("is_open_pay_for_others", is_open_pay_for_others);
		userStore.putString("register_agreement_md5",register_agreement_url);
		userStore.putString("privacy_policy_url",privacy_policy_url);
		userStore.putString("privacy_policy_md5",awardPullNewUserPhoneHomePage);

		boolean showDeliveryFee =  (Boolean)array.get(16);
		userStore.putBoolean("shop_show_delivermoney",showDeliveryFee);
		userStore.commit();

		if (!StringUtil.isEmpty(addressName) && !StringUtil.isEmpty(addressId)) {
			SHTApp.area_id = addressId;
			SHTApp.area_name = addressName;
			
			SHTApp.area_id2 = addressId;
			SHTApp.area_name2 = addressName;
		}

		// Called after the final area is chosen, so it sees the address-overridden area.
		SHTApp.initApi();

		// 版本更新
		if (model.versionCode > SHTApp.versionCode) {
			SHTApp.isNeedUpdateVersion = true;
			updateStore.putString("android_version_desc", model.about);
			updateStore.putString("android_version", model.versionName);
			updateStore.putInt("android_version_code", model.versionCode);
			updateStore.putString("android_download_url", model.android_download_url);
			updateStore.commit();
		}

		// Single-city mode is on unless the server sends many_city == 1.
		SHTApp.isSingleCity = (model.many_city == 1) ? false : true;

		@SuppressWarnings("unchecked")
		List listString = (List) array.get(15);
		// The global list is replaced only by a non-empty one, so an empty reply keeps the earlier
		// value.
		if (listString != null && listString.size() != 0) {
			SHTApp.listString = listString;
		}
		isLoadCompleted = true;
		if (isJumpUp) {
			jumpToMainActivity();
		}
	}

	/**
	 * Exits the whole process when the stored error code matches this value and has a message.
	 * Otherwise it fills any missing tab names with defaults and chooses the next screen: in
	 * village mode, the community main screen when a community was chosen and a ticket exists, or
	 * the community list when not; otherwise the main screen with the tab names and stored URLs.
	 */
	private void jumpToMainActivity() {

		if (!TextUtils.isEmpty(SHTApp.errorCode) && SHTApp.errorCode.equals("60000002") && !TextUtils.isEmpty(SHTApp.errorMsg)) {
			InteractiveSingleBtnDialog interactiveSingleBtnDialog = new InteractiveSingleBtnDialog(this);
			interactiveSingleBtnDialog.setTitle("系统关闭");
			interactiveSingleBtnDialog.setSummary(SHTApp.errorMsg);
			// Not cancelable, so the only ways out are the two buttons, and both finish and exit.
			interactiveSingleBtnDialog.setCancelable(false);
			interactiveSingleBtnDialog.setOnDialogClickListener(new OnDialogClickListener() {

				@Override
				public void onOk() {
					finish();
					System.exit(0);
				}

				@Override
				public void onCancel() {
					finish();
					System.exit(0);
				}
			});
			interactiveSingleBtnDialog.show();
			return;
		}

		String firstName = userStore.getString("name0", null);
		String name1 = userStore.getString("name1", null);
		String name2 = userStore.getString("name2", null);
		String name3 = userStore.getString("name3", null);
		if (TextUtils.isEmpty(firstName)) {
			firstName = "示例平台";
		}
		if (TextUtils.isEmpty(name1)) {
			if (TextUtils.isEmpty(SHTApp.group_alias_name)) {
				SHTApp.group_alias_name = SHTApp.getForeign("团购");
			}
			name1 = SHTApp.group_alias_name;
		}
		if (TextUtils.isEmpty(name2)) {
			if (TextUtils.isEmpty(SHTApp.meal_alias_name)) {
				SHTApp.meal_alias_name = SHTApp.getForeign("餐饮");
			}
			name2 = SHTApp.meal_alias_name;
		}
		if (TextUtils.isEmpty(name3)) {
			name3 = "我的";
		}

		String orderTipString = userStore.getString("tUrl", null);
		String kdString = userStore.getString("kUrl", null);

		Intent jumpIntent;
		if (SHTApp.is_village_system ) {

			//记录上次选择的小区的，如果已经选择过一个小区，则直接跳过去，否则进入小区选择界面

			CommunityStore communityStore = new CommunityStore(getApplicationContext());

			boolean isChoosedCommunity =  communityStore.getBoolean("isChooseCommunity",false);
			if (isChoosedCommunity && ! TextUtils.isEmpty(SHTApp.ticket) ){
				jumpIntent = new Intent(LauncherActivity.this, CommunityMainActivity.class);
				jumpIntent.putExtra("advType", advType);
				jumpIntent.putExtra("advId", advId);
				jumpIntent.putExtra("url", url);

			}else{
				jumpIntent = new Intent(LauncherActivity.this,CommunityListActivity.class);
				jumpIntent.putExtra("advType", advType);
				jumpIntent.putExtra("advId", advId);
				jumpIntent.putExtra("url", url);

			}

		} else {
			jumpIntent = new Intent(LauncherActivity.this, MainActivity.class);
			jumpIntent.putExtra("firstName", firstName);
			jumpIntent.putExtra("tUrl", orderTipString);
			jumpIntent.putExtra("kUrl", kdString);
			jumpIntent.putExtra("advType", advType);
			jumpIntent.putExtra("advId", advId);
			jumpIntent.putExtra("mineName", name3);
			jumpIntent.putExtra("meal_alias_name", name2);
			jumpIntent.putExtra("group_alias_name", name1);
			jumpIntent.putExtra("url", url);

		}

		startActivity(jumpIntent);

		// Finishing here removes the launcher from the back stack, so pressing Back on the next
		// screen does not return to the splash.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cleanup clears the window background, recycles any held bitmap, cancels the fetch,
		// removes pending COUNTDOWN and LOADLAYOUT messages, and stops the progress bar, so no
		// tick or callback runs against a destroyed activity.
		getWindow().setBackgroundDrawable(null);
		if (bitmap != null)
			bitmap.recycle();
		if (asyncTask != null)
			asyncTask.cancel(true);
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		if (roundbar != null)
			roundbar.stop();
		super.onDestroy();
	}


}
