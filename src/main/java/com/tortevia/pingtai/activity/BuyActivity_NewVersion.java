/*
 * Builds and submits an errand purchase order: a goods description, optional photos, a buy address
 * (only when the buyer names the shop), a delivery address, weight, time slot, tip and estimated
 * goods price. On layout it posts a config request whose response fills the time-slot lists and
 * the default fee fields. Once the needed addresses are set, each change of address, weight, tip
 * or buy mode posts a price request that redraws the total and the two map markers. Submitting
 * first uploads each picked image through UploadUtil and collects the returned URLs. The order is
 * posted when every upload has answered or when a 25-second handler message fires, and the
 * isUploading flag stops a second order request while one is in flight. Results from the address
 * pickers, weight screen, camera, gallery and crop steps all come back through onActivityResult
 * and are routed by request or result code.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChoosePicAdapter;
import com.tortevia.pingtai.dialog.ChooseHelpTimeDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.PTShowDetialDialog;
import com.tortevia.pingtai.dialog.PredictGoodsMoneyDialog;
import com.tortevia.pingtai.dialog.TipsDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.BuySonModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.HelpBuyConfigModel;
import com.tortevia.pingtai.model.HelpMeBuyContentModel2;
import com.tortevia.pingtai.model.HelpMeBuyResultModel2;
import com.tortevia.pingtai.model.NewPTCatModel;
import com.tortevia.pingtai.model.NewPTContentModel;
import com.tortevia.pingtai.model.NewPTResultModel;
import com.tortevia.pingtai.model.PaoTuiContentModel;
import com.tortevia.pingtai.model.PaoTuiMoneyModel;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.model.TimeFatherModel;
import com.tortevia.pingtai.model.TimeModel;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.FileUtils;
import com.tortevia.pingtai.util.UploadUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadUtil.OnUploadProcessListener so each finished image upload is reported back to
 * onUploadDone here. Every tappable control on the form is routed through the single onClick
 * switch.
 */
public class BuyActivity_NewVersion extends BaseActivity implements View.OnClickListener, UploadUtil.OnUploadProcessListener {
	/**
	 * Used as the Volley tag on the order request, so loadAllInfos can cancel any earlier tagged
	 * request before it queues a new one.
	 */
	private static final String TAG = "HELPMEDELIEVEFRAGMENT";
	private Button btn_sure;
	private UploadUtil uploadUtil;
	private EditText et_goods_name;
	private TextView tv_near;
	private TextView tv_jinzhun;
	private TextView tv_load_img;
	private TextView tv_song_where;
	/**
	 * Absolute path of the file the camera is told to write into. It is set by openCarcme and read
	 * back when the REQ_CAMERA result arrives, because the camera result intent is not relied on
	 * for the path.
	 */
	public String imagePaths;
	private TextView tv_zj;
	/**
	 * Saved-address ids of the current delivery and buy addresses, passed to the address manager
	 * so it can open on the current entry; they are refreshed from either picker's result.
	 */
	private String adress_id_delieve;
	private String adress_id_buy;
	/**
	 * Parcelable shop passed in the intent; when present, the shop card with name, logo, fee line
	 * and call button is shown.
	 */
	private BuySonModel shop;

	private TextView tv_choose_buy_address;
	private View li_delivery_view;
	private View li_buy_view;
	private LinearLayout li_cat_add;
	private TextView tv_choose_weight;

	private PTShowDetialDialog ptShowDetialDialog;
	private ChooseHelpTimeDialog chooseHelpTimeDialog;
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * Corner radius passed to getRoundRectDrawable for the two buy-mode toggle backgrounds.
	 */
	private int radics = 2;
	private String mobile_head_colorStr;
	private View re_zhiding_address;
	/**
	 * With isCrop false and isCompress true as set here, camera and gallery results skip the crop
	 * step and go through the compress branch in onActivityResult.
	 */
	private boolean isCrop = false;
	private LayoutInflater inflater;
	private double latitude;
	private double longitude;
	private String cityName;
	/**
	 * Intent flag; the value 1 hides the nearby-purchase option so only the named-address mode is
	 * offered.
	 */
	private int hide_purchase_nearby;
	private String id;

	private boolean isCompress = true;
	AlertDialog dialog;
	/**
	 * Decides which address rules apply: in mode 2 a buy address is required at submit and its
	 * coordinates and contact fields are sent; in mode 1 only the delivery address is used.
	 */
	int buy_type = 2;
	/**
	 * Set only when the config response enables multi-level weights; when true, submit is refused
	 * until a weight label has been chosen.
	 */
	boolean isShowChooseWeight=false;
	/**
	 * Temp directory under external storage that holds camera shots, compressed copies and the
	 * crop output.
	 */
	private String PATH;
	public Uri cameraUri;
	public String imageNewPaths;
	private PredictGoodsMoneyDialog predictGoodsMoneyDialog;
	private TextView tv_yuce_pay;
	private TipsDialog tipsDialog;
	private double yuecePay;//预估商品价格 = tv_yuce_pay的金额
	/**
	 * Tip chosen in the tip dialog; 0 means no tip, and the tip_price parameter is only sent when
	 * it is above 0.
	 */
	private double tip_price;
	/**
	 * Latest price result from refreshPage; it stays null until the first successful refresh, and
	 * the price-detail dialog does nothing until then.
	 */
	PaoTuiMoneyModel paoTuiMoneyModel;
	private LinearLayout li_title_add;
	private TextView tv_tips; //公里
	private ImageView img;
	private TextView tv_zj_desc;

	private String mMobile;
	private List<BuyFatherModel> result;
	/**
	 * Weight returned by the weight screen and sent as the weight parameter; 0 until one is
	 * chosen.
	 */
	private int kiloIndex;

	private int chooseIndex = 0;
	/**
	 * Which address a picker result belongs to: 1 for the buy address, 2 for the delivery address.
	 * It is set just before each picker is launched and read in onActivityResult.
	 */
	private int actionType = 1;
	private String typeName;
	private String cid;

	/**
	 * Day labels and, at the same index, that day's time slots. doAction clears and refills these
	 * same list instances rather than replacing them, and the time dialog is built from them.
	 */
	private List<String> daysList = new ArrayList<>();
	private List<List<TimeModel>> timeList = new ArrayList<>();

    /**
     * Numeric coordinates of the chosen buy and delivery addresses, kept alongside the string lat
     * and lng held in model_buy and model_delieve.
     */
    private double buyBegLng,buyBegLat, buyEndLng,buyEndLat;
	/**
	 * Both stay null until an address is chosen. refreshPage and loadAllInfos read model_delieve,
	 * and model_buy in mode 2, without a null check, so every caller tests them first.
	 */
	SearchAddressModle model_buy,model_delieve;
	/**
	 * Message 2 is the upload timeout: when it fires, the order is submitted with whatever image
	 * URLs have arrived so far.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				loadAllInfos();
			}
		}
	};

    /**
     * Minimum weight reported by the weight screen, used for the below-minimum label and the
     * weight_tip parameter.
     */
    double defultMin;

    /**
     * True while the order request is in flight; loadAllInfos returns early while it is set, so
     * the upload callback and the timeout cannot both post an order.
     */
    boolean isUploading = false;
	InteractiveDialog mInteractiveDlg;

	/**
	 * Layout inflated by BaseActivity for this screen.
	 */
	@Override
	public int getConentLayout() {
		return R.layout.activity_new_buy;
	}


	/**
	 * Called by BaseActivity to wire views, read intent extras, start the config request and set
	 * up the image grid, in that order.
	 */
	@Override
	public void ininlayout() {
		// Registers with AppManager; onDestroy asks AppManager to finish this class again.
		AppManager.getAppManager().addActivity(this);
		((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("提交订单"));
		findViewById(R.id.top_backs).setOnClickListener(this);
		img = findViewById(R.id.img);
		hide_purchase_nearby = getIntent().getIntExtra("hide_purchase_nearby", 0);
		// id and cid from the intent are added to every request here when they are non-empty.
		id = getIntent().getStringExtra("id");
		cid = getIntent().getStringExtra("cid");
		shop = getIntent().getParcelableExtra("shop");

		if (shop!=null) {
			((ConstraintLayout) findViewById(R.id.cl_shop)).setVisibility(View.VISIBLE);
			TextView mTvName = findViewById(R.id.tv_name);
			TextView mCall = findViewById(R.id.tv_contact_shop);
			TextView mTvPeisong = findViewById(R.id.tv_peisong);
			ImageView mIvImage = findViewById(R.id.iv_image);
			mTvName.setText(shop.getMerchant_name());
			mCall.setText(SHTApp.getForeign("联系商家"));
			// Builds the fee line from the currency symbol and delivery fee; the monthly-sales
			// part is appended only when the count is not 0.
			mTvPeisong.setText(SHTApp.getForeign("配送") + " " + SHTApp.urrency_symbol + shop.getDelivery_fee() + " " + SHTApp.getForeign("起")+(shop.getMouth_sale_count() == 0 ? "":" | "+SHTApp.getForeign("月售")+shop.getMouth_sale_count()));

			Glide.with(this)
					.load(shop.getLogo())
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.transform(new CenterCrop(this), new GlideRoundTransform(this, 6))
					.into(mIvImage);


			// The contact button routes through the confirm dialog before any call permission is
			// checked.
			mCall.setOnClickListener(view -> {
				doCallPhone(shop.getKefu_phone());
			});
		}

		li_title_add = findViewById(R.id.li_title_add);
		tv_tips = findViewById(R.id.tv_tips);

		mMapView = findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		inflater = LayoutInflater.from(this);
		tv_zj_desc = findViewById(R.id.tv_zj_desc);
		tv_zj_desc.setText(SHTApp.getForeign("总价"));
		tv_zj = findViewById(R.id.tv_zj);
		btn_sure = findViewById(R.id.btn_sure);
		tv_choose_time = findViewById(R.id.tv_choose_time);
		tv_choose_time.setOnClickListener(this);
		tv_choose_time.setText(SHTApp.getForeign("请选择取件时间"));
		tv_choose_time.setOnClickListener(this);
		btn_sure.setText(SHTApp.getForeign("提交订单"));
		btn_sure.setOnClickListener(this);
		uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		// Marker icon for rider positions placed on the map.
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.scooter);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mMapView.showZoomControls(false);

		findViewById(R.id.tv_zj_new).setOnClickListener(this);

		// Both fields are still 0 at this point, so the map is centred on the app-wide location at
		// zoom 18.
		if (latitude == 0 && longitude == 0) {
			latitude = SHTApp.Lat;
			longitude = SHTApp.Log_2;
			showCurrentPoint();
		}
		// Strips the '#' so that "#40" plus this value forms an ARGB color with alpha 0x40; for
		// example "#FF6600" becomes "FF6600" and then "#40FF6600", a light tint of the theme color
		// for the selected toggle.
		mobile_head_colorStr = (SHTApp.mobile_head_colorStr.replaceAll("#", ""));
		li_delivery_view = findViewById(R.id.li_delivery_view);
		li_buy_view = findViewById(R.id.li_buy_view);
		// The progress dialog stays up until the config response or error from doAction hides it.
		showProgressDialog(SHTApp.getForeign("加载中..."));
		li_cat_add = findViewById(R.id.li_cat_add);
		tv_jinzhun = findViewById(R.id.tv_jinzhun);
		tv_near = findViewById(R.id.tv_near);
		// HTML string that paints the second phrase in the theme color; Html.fromHtml turns the
		// font tag into a span.
		String str = SHTApp.getForeign("指定地址") + "  <font color=\"" + SHTApp.mobile_head_colorStr + "\">" + SHTApp.getForeign("更精准");
		tv_jinzhun.setText(Html.fromHtml(str));
		tv_near.setText(SHTApp.getForeign("骑手就近购买"));
		tv_jinzhun.setOnClickListener(this);
		tv_near.setOnClickListener(this);
		re_zhiding_address = findViewById(R.id.re_zhiding_address);
		// The str variable is reused for the prefill text extra. Right after, a simulated click on
		// the precise-address option runs its onClick case, which sets buy_type to 2, highlights
		// it and shows the buy-address row; no price refresh follows because no address has been
		// chosen yet.
		str = getIntent().getStringExtra("str");
		et_goods_name = findViewById(R.id.et_goods_name);

		et_goods_name.setHint(SHTApp.getForeign("请输入商品需求"));
		if (!TextUtils.isEmpty(str)) {
			et_goods_name.setText(str);
			et_goods_name.setSelection(str.length());
		}
		// buy_type 2 指定购买   1 就近购买
		tv_jinzhun.performClick();

		tv_choose_weight = findViewById(R.id.tv_choose_weight);
		tv_load_img = findViewById(R.id.tv_load_img);
		((TextView)findViewById(R.id.tv_weight_desc)).setText(SHTApp.getForeign("商品重量"));
		tv_choose_weight.setHint(SHTApp.getForeign("请选择"));
		tv_load_img.setText(SHTApp.getForeign("点击上传"));
		tv_load_img.setOnClickListener(this);

		Button btn_choose_buy_address = findViewById(R.id.btn_choose_buy_address);
		btn_choose_buy_address.setText(SHTApp.getForeign("常用"));
		tv_choose_buy_address = findViewById(R.id.tv_choose_buy_address);
		tv_choose_buy_address.setText(SHTApp.getForeign("选择购买地址"));
		btn_choose_buy_address.setOnClickListener(this);
		tv_choose_buy_address.setOnClickListener(this);

		Button btn_choose_delieve_address = findViewById(R.id.btn_choose_delieve_address);
		btn_choose_delieve_address.setText(SHTApp.getForeign("常用"));
		btn_choose_delieve_address.setOnClickListener(this);
		tv_song_where = findViewById(R.id.tv_song_where);
		tv_song_where.setText(SHTApp.getForeign("送到哪里去"));
		tv_song_where.setOnClickListener(this);

		tv_yuce_pay = findViewById(R.id.tv_yuce_pay);
		((TextView) findViewById(R.id.tv_dianfu)).setText(SHTApp.getForeign("骑手垫付商品费"));
		tv_yuce_pay.setText(SHTApp.getForeign("预估商品费"));
		((TextView) findViewById(R.id.tv_imp_load_desc)).setText(SHTApp.getForeign("图片上传"));
		((TextView) findViewById(R.id.tv_goumai_desc)).setText(SHTApp.getForeign("购买"));
		((TextView) findViewById(R.id.tv_sh_desc)).setText(SHTApp.getForeign("收货"));
		((TextView) findViewById(R.id.tips)).setText(SHTApp.getForeign("小费"));
		TextView tv_choose_tips = findViewById(R.id.tv_choose_tips);
		tv_choose_tips.setOnClickListener(this);
		tv_yuce_pay.setOnClickListener(this);
		tv_choose_tips.setText(SHTApp.getForeign("加小费抢单更快哦"));
		((TextView) findViewById(R.id.tv_pick_time_desc)).setText(SHTApp.getForeign("送达时间"));


		tv_choose_weight.setOnClickListener(this);

		// Submit and both saved-address buttons get rounded backgrounds in the theme color.
		btn_sure.setBackground(Utils.getRoundRectDrawable(12, SHTApp.mobile_head_color, true, 10));
		btn_choose_buy_address.setBackground(Utils.getRoundRectDrawable(12, SHTApp.mobile_head_color, true, 10));
		btn_choose_delieve_address.setBackground(Utils.getRoundRectDrawable(12, SHTApp.mobile_head_color, true, 10));

		// Config request that fills the time slots and fee fields; it hides the progress dialog
		// shown above.
		doAction();


		gridview = findViewById(R.id.gridview);

		adapter = new ChoosePicAdapter(getApplication());
		// Creates the temp directory up front, so later camera and compress writes have a parent
		// folder; the crop output always goes to the same fixed file in it.
		PATH = Environment.getExternalStorageDirectory().getPath() + "/" + cacheImgDic + "/temp";
		new File(PATH).mkdirs();
		cropImgPath = PATH + "/" + "crop.png";
		gridview.setAdapter(adapter);
		// 获取网络访问工具类的实例
		uploadUtil = UploadUtil.getInstance();


		// The code treats position equal to the list size as the add cell after the last picture.
		// For example, with 2 pictures, positions 0 and 1 are pictures and position 2 opens the
		// picker. Taps on pictures do nothing, and with an empty list any tap opens the picker.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> myGrid, View view, int position, long id) {
				List<String> list = adapter.getList();
				if (list != null && list.size() != 0) {
					if (list.size() == position) { // 选择图片
						// Caps the number of pictures at maxLoadPicCount, which is 3, and shows a
						// toast once the cap is reached.
						if (list != null && list.size() >= maxLoadPicCount) {
							Toast.makeText(BuyActivity_NewVersion.this, SHTApp.getForeign("最多只能上传") + maxLoadPicCount + SHTApp.getForeign("张图片！"), Toast.LENGTH_SHORT).show();
						} else {
							selectImage();
						}
					}
				} else {
					selectImage();
				}
			}
		});
		// Removes the picture at the tapped index from the adapter's own list, which is also the
		// list uploaded at submit.
		adapter.setDeleteItem(new ChoosePicAdapter.interDeleteItem() {
			@Override
			public void delete(int i) {
				adapter.getList().remove(i);
				adapter.notifyDataSetChanged();
			}
		});

		// Hides the nearby option; the mode still defaults to 2 from the earlier simulated click.
		if (hide_purchase_nearby==1) {
			tv_near.setVisibility(View.GONE);
		}
    }



	/**
	 * The dialog is built on the first call only, so its OK listener keeps the number from that
	 * first call; the shop's support number is the only value passed in here.
	 */
	private void doCallPhone(final String tel) {
        if(mInteractiveDlg == null)
        {
            mInteractiveDlg = new InteractiveDialog(this);
            mInteractiveDlg.setTitle(SHTApp.getForeign("拨打电话"));
            mInteractiveDlg.setSummary(SHTApp.getForeign("拨打此电话？"));
            mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {

                    callDirectly(tel);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        mInteractiveDlg.show();
    }


	/**
	 * ACTION_VIEW on a tel: URI opens the dialer. Without CALL_PHONE granted, the number is kept
	 * in mMobile and onRequestPermissionsResult calls back into this method after a grant.
	 */
	private void callDirectly(final String mobile) {
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + mobile));
		//检查拨打电话权限
		if (ActivityCompat.checkSelfPermission(BuyActivity_NewVersion.this, Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			this.mMobile = mobile;
			ActivityCompat.requestPermissions(BuyActivity_NewVersion.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
		} else {
			startActivity(intent);
		}
	}

	private TextView tv_choose_time;
	private GridView gridview;
	private ChoosePicAdapter adapter;

	BitmapDescriptor bitmap;

	/**
	 * 初始化配送费等信息
	 */
	private void doAction() {
		// Posts the config request. Only a response with errorCode 0 and message "success" is
		// applied; any other response, or a network error, just hides the progress dialog.
		VolleyRequest sd = new VolleyRequest(
				Request.Method.POST,
				UrlUtil.initBuyAndDelieve(),
				response -> {
					HelpMeBuyContentModel2 model = SHTApp.gson.fromJson(response,
							HelpMeBuyContentModel2.class);
					if (model.getErrorCode() == 0
							&& model.getErrorMsg().equals("success")) {
						HelpMeBuyResultModel2 result = model.getResult();
						if (result != null) {
							HelpBuyConfigModel config = result.getConfig();

							if (config!=null) {
							    // Switch value 1 reveals the weight row and its divider and hides
							    // the plain line, and it makes a weight mandatory at submit.
							    if (config.getService_weight_multilevel_switch()==1) {
							        isShowChooseWeight = true;
							        findViewById(R.id.view_weight).setVisibility(View.VISIBLE);
							        findViewById(R.id.re_weight).setVisibility(View.VISIBLE);
							        findViewById(R.id.re_line_bg).setVisibility(View.VISIBLE);
							        findViewById(R.id.line2).setVisibility(View.GONE);
                                }
                            }

							List<TimeFatherModel> daysList2 = result.getDaysList();
							daysList.clear();
							timeList.clear();
							if (daysList2 != null && daysList2.size() != 0) {
								// The first slot of the first day is the default. It is labelled
								// as immediate delivery with its base fee, and its date and time
								// become the time_info sent with price and order requests.
								TimeModel timeModel = daysList2.get(0).getTimeList().get(0);
								tv_choose_time.setText(SHTApp.getForeign("立即送达") + " " + timeModel.getWeek() + timeModel.getTime() + "(" + SHTApp.urrency_symbol + timeModel.getDelivery_fee() + "基础配送费)");
								timeString = timeModel.getWeek() + " " + timeModel.getTime();
								timeStringNew = timeModel.getDate() + " " + timeModel.getTime();

								// Base distance, base fee and per-km price are cached from the
								// chosen slot, and openChooseTimeDialog overwrites them when
								// another slot is picked.
								service_basic_distance = timeModel.getBasic_distance();
								service_delivery_fee = timeModel.getDelivery_fee();
								service_per_km_price = timeModel.getPer_km_price();

								// Fills the parallel lists: day i's label goes into daysList at
								// index i and its slots into timeList at the same index.
								for (TimeFatherModel fatherModel : daysList2) {
									daysList.add(fatherModel.getShow());
									timeList.add(fatherModel.getTimeList());
								}
							}
						}
					}
					hideProgressDialog();

				},
				e -> hideProgressDialog()
		) {
			// Shared request parameters: device id, ticket when logged in, app type, language,
			// city, version and the app-wide location.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("lat", SHTApp.Lat + "");
				map.put("lng", SHTApp.Log_2 + "");
				if(!TextUtils.isEmpty(id)){
					map.put("id", id);
				}
				if(!TextUtils.isEmpty(cid)){
					map.put("cid", cid);
				}
				return map;
			}
		};
		SHTApp.getHttpQueue().add(sd);

	}

	private double service_basic_distance;
	private double service_delivery_fee;
	private double service_per_km_price;

	/**
	 * 刷新总价
	 */
	private void refreshPage() {
		// Posts the current form to the price endpoint. Callers show a progress dialog first,
		// except the tip callback, and check the addresses, because the parameters read
		// model_delieve and, in mode 2, model_buy directly.
		StringRequest sd = new StringRequest(Request.Method.POST, UrlUtil.refreshPaoTuiMoney(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						PaoTuiContentModel model = SHTApp.gson.fromJson(response, PaoTuiContentModel.class);
						if (model.getErrorCode() == 0 &&
								model.getErrorMsg().equals("success")) {
							// On success the model is kept for the detail dialog, the total is
							// shown, and the map is redrawn with the distance label.
							paoTuiMoneyModel = model.getResult();
							if (paoTuiMoneyModel != null) {
								tv_tips.setVisibility(View.VISIBLE);
								tv_zj.setText(SHTApp.urrency_symbol + paoTuiMoneyModel.getTotal_price());
								double distance = paoTuiMoneyModel.getDistance_num();
								paoTuiMoneyModel.getWeight();
								showTwoPoint(distance);
								String chooseweight = tv_choose_weight.getText().toString().trim();
								// new BigDecimal(double) keeps the exact binary value before
								// rounding to one decimal with HALF_UP. For example, 3.46 becomes
								// 3.5 and 2.25 (exact in binary) becomes 2.3. A distance that
								// rounds to 0 leaves the distance text out.
								BigDecimal bValue = new BigDecimal(distance);
								double dValue = bValue.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//准确到0.1 公里
								String dis = "";
								if(dValue>0){
									dis = "" + dValue + SHTApp.getForeign("公里")+" ";
								}
								// Shows the distance text followed by the chosen weight label, so
								// the tip line reads as distance then weight; the same text is
								// later passed to the detail dialog.
								tv_tips.setText(dis + (StringUtils.isEmpty(chooseweight)?"":chooseweight));
							}
						}
						hideProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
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
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("lat", SHTApp.Lat + "");
				map.put("lng", SHTApp.Log_2 + "");
				if(!TextUtils.isEmpty(id)){
					map.put("id", id);
				}
				if(!TextUtils.isEmpty(cid)){
					map.put("cid", cid);
				}
                // time_info is the date-based slot string, sent only after a slot is known.
                if (!TextUtils.isEmpty(timeStringNew)) {
                    map.put("time_info", timeStringNew);
                }
                if (tip_price > 0) {
                    map.put("tip_price", "" + tip_price);
                }
                // Weight is always sent and is 0 before one is chosen.
                map.put("weight", "" + kiloIndex);
				// Start coordinates are sent only in named-address mode; in nearby mode the server
				// gets only the end point.
				if (buy_type == 2) {
					map.put("start_adress_lng", "" + model_buy.lng);
					map.put("start_adress_lat", model_buy.lat);
				}
				// In both modes the delivery coordinates are sent, so model_delieve must already
				// be set.
				map.put("end_adress_lng", "" + model_delieve.lng);
				map.put("end_adress_lat", model_delieve.lat);
				map.put("buy_type", "" + buy_type);//2指定购买 1就近购买
				return map;
			}
		};
		SHTApp.getHttpQueue().add(sd);
	}

	/**
	 * 根据百度的两个经纬度计算中心点
	 */
	public static Map<String, Double> getCenterPoint(String points) {
		// Takes "lng,lat;lng,lat;..." in degrees, turns each point into a unit vector on the
		// sphere, averages the vectors and converts the mean back to degrees. For example,
		// "0,0;90,0" gives vectors (1,0,0) and (0,1,0); their mean (0.5,0.5,0) comes back as lng
		// 45 and lat 0. The result map has the keys "lng" and "lat".
		String[] point_list = points.split(";");
		int count = point_list.length;
		double xsum = 0.0;
		double ysum = 0.0;
		double zsum = 0.0;
		for (int i = 0; i < point_list.length; i++) {
			double lon = Math.PI * Double.parseDouble(point_list[i].split(",")[0]) / 180;
			double lat = Math.PI * Double.parseDouble(point_list[i].split(",")[1]) / 180;
			double x = Math.cos(lat) * Math.cos(lon);
			double y = Math.cos(lat) * Math.sin(lon);
			double z = Math.sin(lat);
			xsum += x;
			ysum += y;
			zsum += z;
		}
		// Averaging the vectors rather than the raw degrees keeps the midpoint correct across the
		// ±180 longitude seam.
		xsum = xsum / count;
		ysum = ysum / count;
		zsum = zsum / count;
		// 转成经纬度
		double lon = Math.atan2(ysum, xsum);
		// Latitude comes from the angle between the mean vector and the equatorial plane, so the
		// mean's length, which is below 1 for spread-out points, does not matter.
		double lat = Math.atan2(zsum, Math.sqrt(xsum * xsum + ysum * ysum));
		Map<String, Double> centerMap = new HashMap<String, Double>();
		centerMap.put("lng", lon * 180 / Math.PI);
		centerMap.put("lat", lat * 180 / Math.PI);
		return centerMap;
	}

	/**
	 * Clears every overlay and draws the buy and delivery markers. In nearby mode model_buy is
	 * null, so the start marker falls back to the app-wide location.
	 */
	private void showTwoPoint(double dis) {
		mBaiduMap.clear();
		// add marker overlay
		LatLng start = new LatLng(model_buy == null ? SHTApp.Lat : Utils.stringToDouble(model_buy.lat),
				model_buy == null ? SHTApp.Log_2 : Utils.stringToDouble(model_buy.lng));
		LatLng end = new LatLng(Utils.stringToDouble(model_delieve.lat),
				Utils.stringToDouble(model_delieve.lng));
		OverlayOptions boptions = new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.buy));
		OverlayOptions eoptions = new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.end));

		Marker buyMarker = (Marker) mBaiduMap.addOverlay(boptions);
		Marker endMarker = (Marker) mBaiduMap.addOverlay(eoptions);
		// The info window is lifted by this dimension, given as a negative y offset, so the
		// distance label sits above the delivery marker instead of covering it.
		int marginTop = (int) getResources().getDimension(R.dimen.width30);
		LatLng latLng = buyMarker.getPosition();
		MapStatusUpdate msb = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(msb);
		// add infowindow label overlay
		View view = getView(dis);
		InfoWindow mInfoWindow = new InfoWindow(view, end, 0 - marginTop);
		mBaiduMap.showInfoWindow(mInfoWindow);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(buyMarker.getPosition());
		builder.include(endMarker.getPosition());
		// Fits both markers in view at once; the delayed step below then recentres on their
		// midpoint.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

		// After 1 second the map animates to the spherical midpoint of the two markers and zooms
		// out by 2 levels from the fitted zoom, which leaves a margin around both markers.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LatLng southernPoint = start.latitude < end.latitude ? start : end;
				double lat = southernPoint.latitude;
				double lon = Utils.divide(start.longitude + end.longitude, 2.0);
				Map<String, Double> map = BuyActivity_NewVersion.getCenterPoint(start.longitude + "," + start.latitude
						+ ";" + end.longitude + "," + end.latitude);
				LatLng midpoint = new LatLng(map.get("lat"), map.get("lng"));
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(midpoint,
						mBaiduMap.getMapStatus().zoom - 2.0f));
			}
		}, 1000);

	}

	/**
	 * Inflates the small label shown above the delivery marker, with the distance followed by the
	 * localized kilometre unit.
	 */
	private View getView(double dis) {
		View view = inflater.inflate(R.layout.map_tips, null);
		TextView tv_title = view.findViewById(R.id.tv_title);
		tv_title.setText(dis + SHTApp.getForeign("公里"));
		return view;
	}

	/**
	 * 总价详情
	 */
	private void showPtShowDetialDialog() {
		// Does nothing before the first price result; the dialog is built once, but it is
		// refreshed on every open with the latest price model, tip and distance-weight text.
		if (paoTuiMoneyModel == null) {
			return;
		}
		if (ptShowDetialDialog == null) {
			ptShowDetialDialog = new PTShowDetialDialog(this, paoTuiMoneyModel);
			ptShowDetialDialog.setClickTiJiao(new PTShowDetialDialog.interClickTiJiao() {

				@Override
				public void btnClick() {
					// The dialog's submit button dismisses it and replays a tap on the main submit
					// button, so the same validation runs.
					ptShowDetialDialog.dismiss();
					btn_sure.performClick();
				}
			});
		}
		ptShowDetialDialog.setRefreshPage(paoTuiMoneyModel,tip_price,tv_tips.getText().toString());
		if (!ptShowDetialDialog.isShowing()) {
			ptShowDetialDialog.show();
		}
	}

	/**
	 * 直接上方加载的点击菜单按钮按钮
	 */
	private View getCatTitleView(final BuyFatherModel BuyFatherModel) {
		View view = inflater.inflate(R.layout.buy_cat, null);
		TextView name_img = view.findViewById(R.id.name);
		ImageView img = view.findViewById(R.id.img);
		RelativeLayout re_main = view.findViewById(R.id.re_main);

		name_img.setText(BuyFatherModel.getName());
		Glide.with(this).load(BuyFatherModel.getImg()).error(R.mipmap.ic_launcher).into(img);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) re_main.getLayoutParams();
		layoutParams.width = (SHTApp.screenWidth -  Utils.dip2px(10) * 4) / 5;
		re_main.setLayoutParams(layoutParams);

		return view;
	}

	/**
	 * 遍历及赋值办理业务获取到的数据，重新创建topTitle以及布局
	 */
	private void init() {
		StringRequest sd = new StringRequest(Request.Method.POST, UrlUtil.initPaoTui(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				NewPTContentModel model = SHTApp.gson.fromJson(response, NewPTContentModel.class);
				if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
					NewPTResultModel result = model.getResult();
					if (result != null) {
						li_title_add.removeAllViews();
						List<NewPTCatModel> catModelList = result.getCatList();
						if (catModelList != null && catModelList.size() != 0) {
							int size = catModelList.size();
							for (int i = 0; i < size; i++) {
								NewPTCatModel sonModel = catModelList.get(i);
								li_title_add.addView(getTitleView(i, sonModel));
							}
						}
					}
				}
				hideProgressDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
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
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("lat", SHTApp.Lat + "");
				map.put("lng", SHTApp.Log_2 + "");
				return map;
			}
		};
		SHTApp.getHttpQueue().add(sd);
	}

	private int currentType;

	/**
	 * 创建标题view
	 */
	private View getTitleView(final int index, final NewPTCatModel titileModel) {
		View view = inflater.inflate(R.layout.item_mainjain_title, null);
		final TextView name = view.findViewById(R.id.name);
		final View line = view.findViewById(R.id.lines);
		name.setText(titileModel.getCat_name());
		if (index == 0) {
			name.setTextColor(Color.BLACK);

			line.setBackgroundColor(SHTApp.mobile_head_color);
			if (titileModel.getType() == 2) {
				currentType = 2;
				li_buy_view.setVisibility(View.VISIBLE);
				li_delivery_view.setVisibility(View.GONE);
			} else {
				currentType = 3;
				li_delivery_view.setVisibility(View.VISIBLE);
				li_buy_view.setVisibility(View.GONE);
			}
		} else {
			name.setTextColor(Color.parseColor("#666666"));
			line.setBackgroundColor(Color.TRANSPARENT);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View titleView = li_title_add.getChildAt(chooseIndex);
				TextView tv = titleView.findViewById(R.id.name);
				tv.setTextColor(Color.parseColor("#666666"));
				titleView.findViewById(R.id.lines).setBackgroundColor(Color.TRANSPARENT);
				name.setTextColor(Color.BLACK);
				line.setBackgroundColor(SHTApp.mobile_head_color);

				chooseIndex = index;
				if(titileModel.getType()== 2){
					li_buy_view.setVisibility(View.VISIBLE);
					li_delivery_view.setVisibility(View.GONE);
					currentType = 2;
				}else{
					currentType = 3;
					li_delivery_view.setVisibility(View.VISIBLE);
					li_buy_view.setVisibility(View.GONE);
				}

			}
		});
		return view;

	}


	private void showCurrentPoint() {
		LatLng point = new LatLng(latitude, longitude);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.locate);
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(18).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	private int Jindex;

	private void searchAroundPoi() {
		if (Jindex > 0) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0, 0, 0, -40);
			translateAnimation.setDuration(200);
			translateAnimation.setRepeatCount(1);
			translateAnimation.setRepeatMode(Animation.REVERSE);
			img.setAnimation(translateAnimation);
			translateAnimation.start();
		}
		Jindex++;
		StringRequest sd = new StringRequest(Request.Method.POST, UrlUtil.searchQS(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject result = jsonObject.optJSONObject("result");
					if (result != null) {
						JSONArray returnDeliver = result.optJSONArray("returnDeliver");
						if (returnDeliver != null && returnDeliver.length() != 0) {
							mBaiduMap.clear();
							int length = returnDeliver.length();
							for (int i = 0; i < length; i++) {
								JSONObject info = returnDeliver.optJSONObject(i);
								LatLng llac = new LatLng(info.optDouble("lat"), info.optDouble("lng"));
								OverlayOptions options = new MarkerOptions().zIndex(i).position(llac).icon(bitmap);
								Overlay overlay = mBaiduMap.addOverlay(options);
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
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
				if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
					map.put("now_lang", SHTApp.now_lang_value);
				}
				map.put("now_city", SHTApp.area_id);
				map.put("app_version", SHTApp.versionCode + "");
				map.put("lat", latitude + "");
				map.put("lng", longitude + "");
				map.put("type", "baidu");
				return map;
			}
		};
		SHTApp.getHttpQueue().add(sd);
	}

	/**
	 * Built once and reused. The chosen price goes into yuecePay, which submit requires to be
	 * above 0 and sends as estimate_goods_price; choosing it does not trigger a price refresh.
	 */
	private void showPerdictDialog() {
		if (predictGoodsMoneyDialog == null) {
			predictGoodsMoneyDialog = new PredictGoodsMoneyDialog(this);
			predictGoodsMoneyDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
			predictGoodsMoneyDialog.setPredictPrice(new PredictGoodsMoneyDialog.interPredictPrice() {
				@Override
				public void predict(double yuce) {
					predictGoodsMoneyDialog.dismiss();
					yuecePay = yuce;
					tv_yuce_pay.setText(SHTApp.urrency_symbol + yuecePay);
				}
			});
		}
		if (!predictGoodsMoneyDialog.isShowing()) {
			predictGoodsMoneyDialog.show();
		}
	}

	/**
	 * Built once and reused. The callback stores the tip, and the tip label shows the amount, or
	 * the hint text when the tip is 0.
	 */
	private void showTipsDialog() {
		if (tipsDialog == null) {
			tipsDialog = new TipsDialog(this);
			tipsDialog.setPredictPrice(new TipsDialog.interPredictPrice() {
				@Override
				public void predict(double price) {
					tipsDialog.dismiss();
					tip_price = price;
					// A zero tip resets the label to its hint. Before any price has been fetched,
					// the total shows the tip alone.
					if(paoTuiMoneyModel==null){
						tv_zj.setText(SHTApp.urrency_symbol+tip_price);
					}
					// Same address rule as the other refresh points: mode 2 needs both addresses,
					// mode 1 only the delivery address.
					if ((buy_type == 2 && model_buy != null && model_delieve != null) || (buy_type == 1 && model_delieve != null)) {
						refreshPage();
					}
					((TextView) findViewById(R.id.tv_choose_tips)).setText(price > 0 ? SHTApp.urrency_symbol + price : SHTApp.getForeign("加小费抢单更快哦"));
				}
			});
		}
		if (!tipsDialog.isShowing()) {
			tipsDialog.show();
		}
	}

	String timeString,timeStringNew;

	/**
	 * 展示配送时间的 dialog
	 */
	private void openChooseTimeDialog() {
		// Built once from the parallel day and slot lists. Picking a slot does not call
		// refreshPage, so the new time_info reaches the server with the next refresh or with the
		// order.
		if (chooseHelpTimeDialog == null) {
			chooseHelpTimeDialog = new ChooseHelpTimeDialog(this, daysList, timeList);
			chooseHelpTimeDialog.getWindow().getAttributes().width = SHTApp.screenWidth;
			chooseHelpTimeDialog.setTitle(SHTApp.getForeign("送达时间"));
			chooseHelpTimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP2() {
				@Override
				public void onClickLpp(String day,
                                       String time,
                                       double basic_price,
                                       int timeId,
                                       String dayNew,
                                       int dayIndex,
                                       int timeIndex,
                                       double basic_distance,
                                       double per_km_price) {
					// Day 0, slot 0 is the immediate slot, labelled the same way as the default
					// chosen in doAction.
					if (dayIndex == 0 && timeIndex == 0) {
						tv_choose_time.setText(SHTApp.getForeign("立即送达") + " " + day + time + "(" + SHTApp.urrency_symbol + basic_price + "基础配送费)");
					} else {
						tv_choose_time.setText(day + " " + time + "(" + SHTApp.urrency_symbol + basic_price + "基础配送费)");
					}

                    // Uses dayIndex and timeIndex to look up the picked slot, so its base
                    // distance, base fee and per-km price replace the cached ones.
                    if (timeList != null && timeList.size() != 0) {
                        List<TimeModel> timeModels = timeList.get(dayIndex);
                        if (timeModels != null && timeModels.size() != 0) {
                            TimeModel timeModel = timeModels.get(timeIndex);
                            service_basic_distance = timeModel.getBasic_distance();
                            service_delivery_fee = timeModel.getDelivery_fee();
                            service_per_km_price = timeModel.getPer_km_price();
                        }
                    }

					// timeString keeps the week-based label, while timeStringNew uses dayNew and
					// is what is sent as time_info.
					timeString  = day+" "+time;
					timeStringNew  = dayNew+" "+time;
				}
			});
		}
		if (!chooseHelpTimeDialog.isShowing()) {
			chooseHelpTimeDialog.show();
		}
	}

	/**
	 * Single dispatcher for every control registered with this listener, keyed by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The saved-address manager needs a login, so without a ticket the login screen opens
			// instead. Its result comes back with result code 110 and is routed by that code.
			case R.id.btn_choose_buy_address:
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					startActivity(new Intent(BuyActivity_NewVersion.this, LoginActivity.class));
					return;
				}
				actionType = 1;
				Intent intent = new Intent(this, SHAddressManagerActivity.class);
				intent.putExtra("adress_id", adress_id_buy);
				startActivityForResult(intent, 110);
				break;
			case R.id.btn_choose_delieve_address:
				if (TextUtils.isEmpty(SHTApp.ticket)) {
					startActivity(new Intent(BuyActivity_NewVersion.this, LoginActivity.class));
					return;
				}
				actionType = 2;
				Intent intent2 = new Intent(this, SHAddressManagerActivity.class);
				intent2.putExtra("adress_id", adress_id_delieve);
				startActivityForResult(intent2, 110);
				break;
			// Checks run in a fixed order and stop at the first failure: description, weight when
			// required, estimated price above 0, buy address in mode 2, then delivery address.
			case R.id.btn_sure:
				if (TextUtils.isEmpty(et_goods_name.getText().toString().trim())) {
					Toast.makeText(BuyActivity_NewVersion.this, SHTApp.getForeign("请输入商品需求"), Toast.LENGTH_SHORT).show();
					return;
				}
				if (isShowChooseWeight&&StringUtils.isEmpty(tv_choose_weight.getText().toString())) {
					Toast.makeText(BuyActivity_NewVersion.this, SHTApp.getForeign("请选择物品重量"), Toast.LENGTH_SHORT).show();
					return;
				}
				if (yuecePay <= 0) {
					Toast.makeText(this, SHTApp.getForeign("请预估商品价格"), Toast.LENGTH_SHORT).show();
					return;
				}
				if (buy_type == 2 && model_buy == null) {
					Toast.makeText(this, SHTApp.getForeign("请选择购买地址"), Toast.LENGTH_SHORT).show();
					return;
				}
				if (model_delieve == null) {
					Toast.makeText(this, SHTApp.getForeign("请选择收货地址"), Toast.LENGTH_SHORT).show();
					return;
				}
				// With pictures, the URLs from any earlier submit are cleared and one upload is
				// started per picture. onUploadDone submits once the URL count matches the picture
				// count, and message 2 submits anyway after 25 seconds.
				if (adapter.getList() != null && adapter.getList().size() != 0) {
					showProgressDialog(SHTApp.getForeign("上传图片中..."),true);
					titleList.clear();
						for (String url : adapter.getList()) {
							Map<String, String> params = new HashMap<>();
							params.put("ticket", SHTApp.ticket);
							params.put("Device-Id", SHTApp.deviceUuid);
							uploadUtil.uploadFile(url, "imgFile", UrlUtil.ROOT_URL + "/plugin.php?plugin=paotui&c=Paotui&a=up_img", params);
						}
					mHandler.sendEmptyMessageDelayed(2, 25000);
					break;
				}
				// Without pictures the order is posted at once with an empty img parameter.
				loadAllInfos();
				break;
			case R.id.top_backs:
				finish();
				break;
			// The map-based picker returns with request code 120; actionType tells the result
			// handler which address to fill.
			case R.id.tv_choose_buy_address:
				actionType = 1;
				Intent intent1 = new Intent(this, HandChooseAddressActivity_NewVersion.class);
				intent1.putExtra("model", model_buy);
				startActivityForResult(intent1, 120);
				break;
			case R.id.tv_choose_time:
				openChooseTimeDialog();
				break;
			case R.id.tv_choose_tips:
				showTipsDialog();
				break;
			// The weight screen receives the current weight and mode; its reply is accepted only
			// when both the request code and the result code are 666.
			case R.id.tv_choose_weight:
				Intent intent4=    new Intent(this, ThingsActivity_NewVersion.class);
				intent4.putExtra("kiloIndex", kiloIndex);
                intent4.putExtra("isBuy", true);
                intent4.putExtra("type", ""+buy_type);
				startActivityForResult(intent4, 666);
				break;
			case R.id.tv_jinzhun:
				// buy_type is set before the check below, so only the mode-2 branch can run here;
				// it refreshes the price when both addresses exist.
				buy_type = 2;
				tv_jinzhun.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#40" + mobile_head_colorStr), true, 10));
				re_zhiding_address.setVisibility(View.VISIBLE);
				tv_near.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#f8f8f8"), true, 10));
				if (buy_type == 2 && model_buy != null && model_delieve != null) {
					showProgressDialog(SHTApp.getForeign("刷新中..."));
					refreshPage();
				} else if (buy_type == 1 && model_delieve != null) {
					showProgressDialog(SHTApp.getForeign("刷新中..."));
					refreshPage();
				}
				break;
			case R.id.tv_near:
				// buy_type is set to 1 first, so only the second branch can run, refreshing once a
				// delivery address exists; the buy-address row is hidden but model_buy is kept.
				buy_type = 1;
				re_zhiding_address.setVisibility(View.GONE);
				tv_near.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#40" + mobile_head_colorStr), true, 10));
				tv_jinzhun.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#f8f8f8"), true, 10));
				if (buy_type == 2 && model_buy != null && model_delieve != null) {
					showProgressDialog(SHTApp.getForeign("刷新中..."));
					refreshPage();
				} else if (buy_type == 1 && model_delieve != null) {
					showProgressDialog(SHTApp.getForeign("刷新中..."));
					refreshPage();
				}
				break;
			case R.id.tv_load_img:
				// Same cap as the grid's add cell: no more than maxLoadPicCount pictures.
				List<String> list = adapter.getList();
				if (list != null && list.size() != 0) {
					if (list != null && list.size() >= maxLoadPicCount) {
						Toast.makeText(BuyActivity_NewVersion.this, SHTApp.getForeign("最多只能上传") + maxLoadPicCount + SHTApp.getForeign("张图片！"), Toast.LENGTH_SHORT).show();
					} else {
						selectImage();
					}
				} else {
					selectImage();
				}
				break;
			case R.id.tv_song_where:
				actionType = 2;
				Intent intent3 = new Intent(this, HandChooseAddressActivity_NewVersion.class);
				intent3.putExtra("model", model_delieve);
				startActivityForResult(intent3, 120);
				break;
			case R.id.tv_yuce_pay:
				showPerdictDialog();
				break;
			case R.id.tv_zj_new:
				showPtShowDetialDialog();
				break;
			default:
				break;
		}
	}

	// 常量区
	private static final int maxLoadPicCount = 3;// 最大图片上传个数
	public static final String cacheImgDic = "buy";
	/**
	 * Request codes checked in onRequestPermissionsResult to resume the camera or the phone call
	 * after a grant.
	 */
	private static final int REQUEST_CODE_ASK_OPEN_CARMER = 100;
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

	/**
	 * Request codes for the camera, gallery and crop activities, matched in onActivityResult.
	 */
	private static final int REQ_CAMERA = 10;
	private static final int REQ_CHOOSE = 20;
	private static final int PHOTO_REQUEST_CUT = 30;
	private String cropImgPath;

	@Override
	public void onDestroy() {
		// Drops any pending upload timeout, so an order cannot be posted after the screen is gone;
		// map-view lifecycle calls are forwarded so the map releases its resources.
		mHandler.removeCallbacksAndMessages(null);
		mMapView.onDestroy();
		AppManager.getAppManager().finishActivity(BuyActivity_NewVersion.class);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view must receive resume and pause from its host activity.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Posts the order. It returns at once while a previous order request is in flight, clears
	 * every pending handler message including the upload timeout, and cancels any earlier tagged
	 * request.
	 */
	private void loadAllInfos() {
		if (isUploading) return ;
		mHandler.removeCallbacksAndMessages(null);
		mHandler.removeMessages(2);
		isUploading = true;
		SHTApp.getHttpQueue().cancelAll(TAG);
		VolleyRequest sd = new VolleyRequest(
				Request.Method.POST,
				UrlUtil.buyUrlNew(),
				response -> {
					// The flag is cleared in both the success and the error callbacks, so a failed
					// order can be submitted again.
					isUploading = false;
					mHandler.sendEmptyMessageDelayed(8,6000);
					hideProgressDialog();
					try {
						JSONObject jsonObject = new JSONObject(response);

						int errorCode = jsonObject.optInt("errorCode");
						String errorMsg = jsonObject.optString("errorMsg");
						// Opens the confirmation screen only when the response carries both an
						// order id and a type; a failure shows the server's errorMsg as a toast.
						if (errorCode == 0 && errorMsg.equals("success")) {
							// 正确情况
							JSONObject result = jsonObject
									.optJSONObject("result");
							if (result != null) {
								String orderId = result.optString("order_id");
								String type = result.optString("type");
								if (!TextUtils.isEmpty(orderId)
										&& !TextUtils.isEmpty(type)) {
									Intent intent = new Intent(
											BuyActivity_NewVersion.this,
											ConfirmOrderActivityNewVersion.class);
									intent.putExtra("type", type);
									intent.putExtra("orderId", orderId);
									startActivity(intent);
								}
							}
						} else {
							// 严重错误
							Toast.makeText(BuyActivity_NewVersion.this, errorMsg,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				},
				e -> {
					hideProgressDialog();
					isUploading = false;
				}
		) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();
				map.put("Device-Id", SHTApp.deviceUuid);
				if (!TextUtils.isEmpty(SHTApp.ticket)) {
					map.put("ticket", SHTApp.ticket);
				}
				map.put("app_type", "2");

				if (!TextUtils.isEmpty(id)) {
					map.put("id", id);
				}
				if (!TextUtils.isEmpty(cid)) {
					map.put("cid", cid);
				}
				map.put("weight", kiloIndex + "");//服务重量，公斤
                // weight_tip is the weight itself when above 0; otherwise it is the below-minimum
                // phrase built from defultMin, so defultMin 1.0 gives the phrase containing "1.0".
                map.put("weight_tip", kiloIndex>0?kiloIndex+"":"小于"+defultMin+"公斤");
				// Named-address mode also sends the buy address's coordinates, contact name, phone
				// and label; model_buy was checked for null at submit.
				if (buy_type == 2) {
					map.put("start_adress_lng", model_buy.lng + "");
					map.put("start_adress_lat", model_buy.lat);
					map.put("start_adress_name", model_buy.nickName);
					map.put("start_adress_phone", model_buy.phone);
					map.put("start_adress_detail", model_buy.name);
				}
				map.put("end_adress_lng", model_delieve.lng + "");
				map.put("end_adress_lat", model_delieve.lat);
				map.put("end_adress_name", model_delieve.nickName);
				map.put("end_adress_phone", model_delieve.phone);
				map.put("end_adress_detail", model_delieve.name);
				map.put("estimate_goods_price", yuecePay + "");//预估商品价格
				map.put("goods_remarks", et_goods_name.getText().toString().trim());// 描述内容
				if (!TextUtils.isEmpty(timeStringNew)) {
                    map.put("time_info", timeStringNew);
                }
				if (tip_price > 0) {
					map.put("tip_price", tip_price+"");//小费金额
				}
				map.put("buy_type", buy_type + "");//2指定购买 1就近购买

				// Each uploaded URL is followed by ";", so two URLs a and b are sent as "a;b;".
				// With no uploads an empty string is sent.
				if (titleList.size() != 0) {
					StringBuilder sb = new StringBuilder();
					for (String s : titleList) {
						sb.append(s).append(";");
					}
					map.put("img", sb.toString());
				} else {
					map.put("img", "");
				}
				return map;
			}
		};
		// The tag lets the next call cancel this request through cancelAll.
		sd.setTag(TAG);
		SHTApp.getHttpQueue().add(sd);
	}

	// 选择图片
	public void selectImage() {
		// The bottom sheet is built and shown on the first call and only re-shown afterwards; its
		// three rows start the camera, start the gallery or dismiss.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
			dialog.setCancelable(true);
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.selectimg);
			window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			window.setWindowAnimations(R.style.mystyle);
			window.setGravity(Gravity.BOTTOM);
			((TextView) window.findViewById(R.id.tv_text31)).setText(SHTApp.getForeign("拍照"));
			((TextView) window.findViewById(R.id.tv_text32)).setText(SHTApp.getForeign("从相册选取"));
			((TextView) window.findViewById(R.id.tv_text33)).setText(SHTApp.getForeign("取消"));
			LinearLayout paizhao = window.findViewById(R.id.paizhao);
			LinearLayout xiangce = window.findViewById(R.id.xiangce);
			LinearLayout quxiao = window.findViewById(R.id.quxiao);
			paizhao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Without camera permission a request is made instead; a grant reopens the
					// camera from onRequestPermissionsResult.
					if (ActivityCompat.checkSelfPermission(BuyActivity_NewVersion.this, Manifest.permission.CAMERA)
							!= PackageManager.PERMISSION_GRANTED) {
						//没有授权，提交授权请求
						ActivityCompat.requestPermissions(BuyActivity_NewVersion.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPEN_CARMER);

					} else {
						openCarcme();
					}

				}
			});
			xiangce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					chosePic();
				}
			});
			quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			dialog.show();
		}

	}

	/**
	 * setAction replaces the GET_CONTENT action from the constructor, so this launches a pick from
	 * images; the result arrives with REQ_CHOOSE.
	 */
	private void chosePic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQ_CHOOSE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The camera grant opens the camera, and the call grant redials the number kept in
		// mMobile; other codes go to the superclass.
		switch (requestCode) {
			case REQUEST_CODE_ASK_OPEN_CARMER:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCarcme();
				} else {
					Toast.makeText(this, "RECORD_AUDIO Denied", Toast.LENGTH_SHORT).show();
				}
				break;
			case REQUEST_CODE_ASK_CALL_PHONE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callDirectly(mMobile);
				} else {
					Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	// 打开相机
	private void openCarcme() {
		// Each shot gets a timestamped name in PATH, so earlier pictures are never overwritten.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imagePaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";

		File imageFile = new File(imagePaths);
		if (!imageFile.exists()) {
			imageFile.getParentFile().mkdirs();
		} else if (imageFile.exists()) {
			imageFile.delete();
		} // 生成相机存放目录
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			cameraUri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", imageFile);
		} else {
			cameraUri = Uri.fromFile(imageFile);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// With EXTRA_OUTPUT the camera writes the full image into that file, which is why the path
		// is kept in imagePaths for the result handler.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQ_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Weight reply. A weight below defultMin, for example 0 with a minimum of 1, shows the
		// below-minimum label; otherwise it shows the weight with the kilogram unit. The price
		// refreshes when the addresses allow it.
		if (requestCode == 666 && resultCode == 666) {
			kiloIndex = data.getIntExtra("kiloIndex", 0);
			defultMin = data.getDoubleExtra("defultMin", 0);
			if (kiloIndex<defultMin){
				tv_choose_weight.setText("小于"+ Utils.doubleTrans(defultMin) +"公斤");
			}else {

				tv_choose_weight.setText(kiloIndex + SHTApp.getForeign("公斤"));
			}
			if (buy_type == 2 && model_buy != null && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			} else if (buy_type == 1 && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			}
		} else
		if (resultCode == 110) {
			if (data == null) {
				return;
			}
			GroupAddress pickedAddress = (GroupAddress) data.getSerializableExtra("model");
			if (pickedAddress == null) return;
			if (actionType==1) {
			    adress_id_buy  = pickedAddress.adress_id;
                buyBegLat = pickedAddress.lat;
                buyBegLng = pickedAddress.lng;
				tv_choose_buy_address.setText(pickedAddress.address_name);
				if (model_buy==null) {
				    model_buy = new SearchAddressModle();
                }
                model_buy.adress_id = adress_id_buy;
                model_buy.address = pickedAddress.detail;
                model_buy.name = pickedAddress.address_name;
                model_buy.phone = pickedAddress.phone;
                model_buy.nickName = pickedAddress.name;
                model_buy.lat =  ""+buyBegLat;
                model_buy.lng =  ""+buyBegLng;
			}else {
                buyEndLat = pickedAddress.lat;
			    adress_id_delieve = pickedAddress.adress_id;
                buyEndLng = pickedAddress.lng;
				tv_song_where.setText(pickedAddress.address_name);
				if (model_delieve==null) {
				    model_delieve = new SearchAddressModle();
                }
                model_delieve.adress_id = adress_id_delieve;
                model_delieve.address = pickedAddress.detail;
                model_delieve.name = pickedAddress.address_name;
                model_delieve.phone = pickedAddress.phone;
                model_delieve.nickName = pickedAddress.name;
                model_delieve.lat =  ""+buyEndLat;
                model_delieve.lng =  ""+buyEndLng;
			}

			if (buy_type == 2 && model_buy != null && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			} else if (buy_type == 1 && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			}


		} else if (requestCode == 120) {
			if (data == null) {
				return;
			}
			SearchAddressModle model = (SearchAddressModle) data.getSerializableExtra("model");
			if (model == null) {
				return;
			}
			cityName = data.getStringExtra("name");

			if (actionType == 1) {
				model_buy = model;
				tv_choose_buy_address.setText(model.name);
				buyBegLat = Utils.stringToDouble(model.lat);
				buyBegLng = Utils.stringToDouble(model.lng);
				adress_id_buy = data.getStringExtra("aID");
			} else {
				model_delieve = model;
				tv_song_where.setText(model.name);
                buyEndLat = Utils.stringToDouble(model.lat);
                buyEndLng = Utils.stringToDouble(model.lng);
				adress_id_delieve = data.getStringExtra("aID");
			}

			if (buy_type == 2 && model_buy != null && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			} else if (buy_type == 1 && model_delieve != null) {
				showProgressDialog(SHTApp.getForeign("刷新中..."));
				refreshPage();
			}
		} else if (requestCode == REQ_CAMERA) {
			// Camera reply. The camera was told where to write, so the result is read from
			// imagePaths.
			if (isCrop) {
				// 拍照获取
				File temp = new File(imagePaths);
				crop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", temp)
						: Uri.fromFile(temp));
			} else if (isCompress) {
				// Compresses into a new timestamped file. If the camera wrote nothing, for example
				// when the shot was cancelled, the file is absent and no picture is added.
				imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";
				File imageFile = new File(imagePaths);
				if (!imageFile.exists()) {
					return;
				}
				FileUtils.compressFile(imagePaths, imageNewPaths);
				showPic(imageNewPaths);
			} else {
				showPic(imagePaths);
			}

		} else if (requestCode == REQ_CHOOSE) {
			// A cancelled gallery pick returns no intent, and nothing is added.
			if (data == null) {
				return;
			}
			if (isCrop) {
				// 从相册获取
				crop(afterChosePic(data));
			} else if (isCompress) {
				// getPicPath returns null after showing a toast when no file path can be resolved,
				// and then nothing is added.
				String picPath = getPicPath(data);
				if (picPath == null) {
					return;
				}
				imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";
				FileUtils.compressFile(picPath, imageNewPaths);
				showPic(imageNewPaths);
			} else {
				showPic(getPicPath(data));
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// Crop reply: the crop activity wrote into cropImgPath, which is compressed or shown
			// from there.
			if (isCompress) {
				imageNewPaths = PATH + File.separator + System.currentTimeMillis() + ".jpg";
				FileUtils.compressFile(cropImgPath, imageNewPaths);
				showPic(imageNewPaths);
			} else {
				showPic(cropImgPath);// 显示图片
			}
		}
		// The superclass still receives every result after this screen's routing.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取选择的图片路径
	 */
	private String getPicPath(Intent data) {
		// Resolves a content URI to a file path through the media DATA column. When the provider
		// returns no cursor, the URI's own path is used instead. An empty result shows a toast and
		// returns null.
		String res = null;
		Uri uri = data.getData();
		String[] pro = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
		if (cursor == null) {
			res = uri.getPath();
		} else {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(pro[0]);
			res = cursor.getString(columnIndex);// path
		}
		if (cursor != null) {
			cursor.close();
		}
		if (TextUtils.isEmpty(res)) {
			Toast.makeText(this, SHTApp.getForeign("您选择的图片不存在"), Toast.LENGTH_SHORT).show();
			return null;
		}
		return res;
	}

	/**
	 * Resolves the picked image to a file path the same way as getPicPath, then wraps it back into
	 * a shareable URI for the crop activity. It is FileProvider-based from API 24 and a file URI
	 * below.
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = data.getData();
		String[] pro = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, pro, null, null, null);
		String res = null;
		if (cursor == null) {
			res = uri.getPath();
		} else {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(pro[0]);
			res = cursor.getString(columnIndex);// path
		}
		if (TextUtils.isEmpty(res)) {
			Toast.makeText(this, "您选择的图片不存在！", Toast.LENGTH_SHORT).show();
			return null;
		}
		if (cursor != null) {
			cursor.close();
		}
		Uri resultUri;
		File temp = new File(res);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			resultUri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", temp);
		} else {
			resultUri = Uri.fromFile(temp);
		}
		return resultUri;
	}

	/**
	 * 显示图片至gridView
	 */
	private void showPic(String path) {
		// New pictures go to the front, so the newest shows first; the grid is made visible once
		// it has a picture.
		adapter.getList().add(0, path);
		adapter.notifyDataSetChanged();
		gridview.setVisibility(View.VISIBLE);
	}

	/**
	 * 剪切图片
	 */
	private void crop(Uri uri) {
		// 监测文件是否存在
		File temp = new File(cropImgPath);
		// The crop always writes into the same file, so any older output is deleted first.
		if (temp.exists()) {
			temp.delete();
		}
		// Requests a 1:1 crop scaled to 200x200 JPEG, written to cropImgPath through the "output"
		// extra. The read and write grants let the crop activity open the source URI, and the
		// result returns as PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("output", Uri.fromFile(new File(cropImgPath)));
		// 启动裁剪程序
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Required by the upload listener; no progress is shown for the start of an upload.
	 */
	@Override
	public void initUpload(int sum) {
	}

	/**
	 * Required by the upload listener; per-byte progress is not shown.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	/**
	 * URLs returned by finished uploads, in completion order; cleared at each submit and joined
	 * into the img parameter.
	 */
	private List<String> titleList = new ArrayList<>();

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Only replies containing "success" are parsed. A failed upload adds no URL, so the count
		// never reaches the picture count and the 25-second timeout submits with the URLs gathered
		// so far.
		if (!TextUtils.isEmpty(message) && message.contains("success")) {
			try {
				JSONObject x = new JSONObject(message);
				JSONObject result = x.optJSONObject("result");
				if (result != null) {
					String url = result.optString("url");
					titleList.add(url);
					// When every picture has a URL, the pending timeout is removed and the order
					// is posted at once; loadAllInfos' own flag keeps it from going out twice.
					if (titleList.size() == adapter.getList().size()) {
						mHandler.removeMessages(2);
						mHandler.removeCallbacksAndMessages(null);
						loadAllInfos();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
