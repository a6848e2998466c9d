/*
 * Builds and submits a courier delivery order: it reads the pickup and drop-off addresses and the
 * item type and weight from the launching intent, loads delivery time slots, asks the server for a
 * price whenever an input changes, and draws both addresses on a Baidu map. doAction loads the
 * slots and then calls refreshPage, whose reply sets the total and calls showTwoPoint. Submitting
 * ends in loadAllInfos, either at once or after each chosen image is uploaded and its URL
 * collected in titleList by onUploadDone. model_s, model_e, kiloIndex, tip_price and timeStringNew
 * feed both the price and order requests.
 */
package com.tortevia.pingtai.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.bumptech.glide.Glide;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChoosePicAdapter;
import com.tortevia.pingtai.dialog.ChooseHelpTimeDialog;
import com.tortevia.pingtai.dialog.PTShowDetialDialog;
import com.tortevia.pingtai.dialog.TipsDialog;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.GroupAddress;
import com.tortevia.pingtai.model.HelpMeBuyContentModel2;
import com.tortevia.pingtai.model.HelpMeBuyResultModel2;
import com.tortevia.pingtai.model.NewPTContentModel;
import com.tortevia.pingtai.model.PaoTuiContentModel;
import com.tortevia.pingtai.model.PaoTuiMoneyModel;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.model.TimeFatherModel;
import com.tortevia.pingtai.model.TimeModel;
import com.tortevia.pingtai.util.FileUtils;
import com.tortevia.pingtai.util.UploadUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the upload listener lets UploadUtil report each finished image upload back to
 * onUploadDone; ininlayout registers this activity as that listener.
 */
public class DelieveActivity_NewVersion extends BaseActivity implements View.OnClickListener, UploadUtil.OnUploadProcessListener {
    /**
     * Tag put on the order request, so that loadAllInfos can cancel any earlier order request
     * still waiting in the queue before it sends a new one.
     */
    private static final String TAG = "HELPMEDELIEVEFRAGMENT";
    private LayoutInflater  inflater;
    /**
     * Category id taken from the intent; sent with the slot, price and order requests, though the
     * order request leaves it out when it is empty.
     */
    private String cid;
    private String typeName;
    /**
     * Item type from the intent; it is passed to the item picker as a string "type" extra.
     */
    private int currentType;
    /**
     * Weight threshold from the intent, compared with kiloIndex for the label and used in the
     * order's weight_tip text.
     */
    private double defultMin;
    /**
     * Pickup address; model_e below is the drop-off. Both must be non-null before refreshPage or
     * loadAllInfos run, because their request bodies read lat, lng and contact fields without null
     * checks.
     */
    private SearchAddressModle model_s;
    private SearchAddressModle model_e;
    /**
     * Last successful price reply from refreshPage; it stays null until one arrives, and while it
     * is null the price detail dialog does not open.
     */
    PaoTuiMoneyModel paoTuiMoneyModel;
    private ChooseHelpTimeDialog chooseHelpTimeDialog;
    /**
     * Tip chosen in the tips dialog; price and order requests send it only when it is above zero.
     */
    private double tip_price;
    private TipsDialog tipsDialog;
    private PTShowDetialDialog ptShowDetialDialog;
    /**
     * Pricing values of the selected time slot, copied from its TimeModel by doAction for the
     * first slot and by the time dialog for any later choice.
     */
    private double service_basic_distance,service_delivery_fee, service_per_km_price;

    @Override
    public int getConentLayout() {
        return R.layout.activity_delieve_new;
    }
    private ImageView img;
    private TextView tv_tips;
    /**
     * Whole-number weight from the intent or the item picker, sent as the weight parameter.
     */
    private int kiloIndex;
    /**
     * Scooter icon built once in ininlayout and reused for every courier marker that
     * searchAroundPoi draws.
     */
    BitmapDescriptor bitmap;
    /**
     * Centres the map on the latitude and longitude fields at zoom level 18; no marker is added.
     */
    private void showCurrentPoint(){
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.locate);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(18)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * Counts calls to searchAroundPoi so that the pin bounce plays on every call except the first.
     */
    private int Jindex;
    /**
     * Asks the server for couriers around the latitude and longitude fields and, when
     * result.returnDeliver is a non-empty array, clears the map and draws one scooter marker per
     * entry at its lat and lng.
     */
    private void searchAroundPoi(){
        if(Jindex>0){
            // Moves the pin image 40 pixels up over 200 ms; one REVERSE repeat brings it back, so
            // the pin bounces once.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40.0f);
            animation.setDuration(200);//设置动画持续时间
            animation.setRepeatCount(1);//设置重复次数
            animation.setRepeatMode(Animation.REVERSE);
            img.setAnimation(animation);
            animation.start();
        }
        Jindex++;
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, UrlUtil.searchQS(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONObject resultJson=jsonObject.optJSONObject("result");
                    if(resultJson!=null){
                        JSONArray jsonArray=resultJson.optJSONArray("returnDeliver");
                        if(jsonArray!=null&&jsonArray.length()!=0){
                            // The map is cleared only once the reply has entries, so an empty or
                            // missing array keeps the previous markers on screen.
                            mBaiduMap.clear();
                            int count=jsonArray.length();
                            for(int i=0;i<count;i++){
                                JSONObject jobj=jsonArray.optJSONObject(i);
                                LatLng llC = new LatLng(jobj.optDouble("lat"), jobj.optDouble("lng"));
                                //构建MarkerOption，用于在地图上添加Marker
                                MarkerOptions option = new MarkerOptions();
                                // The z-index equals the entry's position, so later entries are
                                // drawn above earlier ones where markers overlap.
                                option.zIndex(i);// 设置marker的运行级别
                                option.position(llC)
                                        .icon(bitmap);
                                //在地图上添加Marker，并显示
                                mBaiduMap.addOverlay(option);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the error path hides the progress dialog; a successful reply leaves it as
                // it is.
                hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");// app_type:生活购物
                // 2快递配送
                //发送当前语言
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                map.put("lat", latitude +"");
                map.put("lng", longitude +"");
                map.put("type", "baidu");

                return map;

            }
        };
        // Volley delivers the listener callbacks on the main thread, so the map and view calls
        // inside them run on the UI thread.
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Creates the tips dialog once and reuses it. A chosen tip is stored, a progress dialog shown
     * and the price asked for again, so the total shown includes the tip.
     */
    private void showTipsDialog(){
        if(tipsDialog==null){
            tipsDialog=new TipsDialog(this) ;
            tipsDialog.setPredictPrice(new TipsDialog.interPredictPrice() {
                @Override
                public void predict(double tip) {
                    tipsDialog.dismiss();
                    tip_price=tip;
                    showProgressDialog(SHTApp.getForeign("刷新中..."));
                    refreshPage();
                    // The label changes only for a positive tip; choosing zero keeps the label's
                    // earlier text, while tip_price becomes 0 and is left out of later requests.
                    if(tip>0.0){
                        ((TextView)findViewById(R.id.tv_choose_tips)).setText(SHTApp.urrency_symbol+tip);
                    }
                }
            });
        }
        if(!tipsDialog.isShowing()){
            tipsDialog.show();
        }
    }

    /**
     * Creates the time dialog once with the daysList and timeList fields; doAction clears and
     * refills those same list objects instead of assigning new ones.
     */
    private void openChooseTimeDialog(){
        if(chooseHelpTimeDialog==null){
            chooseHelpTimeDialog=new ChooseHelpTimeDialog(this,daysList,timeList) ;
            WindowManager.LayoutParams newParams = chooseHelpTimeDialog.getWindow().getAttributes();
            newParams.width = SHTApp.screenWidth;
            chooseHelpTimeDialog.setTitle(SHTApp.getForeign("送达时间"));
            chooseHelpTimeDialog.setClickItemLPP(new InterFaces.onClickItemLPP2() {
                @Override
                public void onClickLpp(String week, String time, double deliveryFee, int allIndex, String week2, int dayIndex, int timeIndex,double basic_distance,double per_km_price) {
                    // Day 0, slot 0 is the first slot offered and gets the immediate-delivery
                    // prefix; any other pair shows only week, time and base fee.
                    if(dayIndex==0&&timeIndex==0){
                        tv_choose_time.setText(SHTApp.getForeign("立即送达")+" "+week+time+"("+SHTApp.urrency_symbol+deliveryFee+"基础配送费)");

                    }else{
                        tv_choose_time.setText(week+" "+time+"("+SHTApp.urrency_symbol+deliveryFee+"基础配送费)");
                    }
                    // Copies the chosen slot's base distance, base fee and per-km price; dayIndex
                    // and timeIndex index timeList directly, so they must lie within the lists the
                    // dialog was given.
                    if(timeList!=null&&timeList.size()!=0){
                        List<TimeModel> dayList=timeList.get(dayIndex);
                        if(dayList!=null&&dayList.size()!=0){
                            TimeModel model=dayList.get(timeIndex);
                            service_basic_distance=model.getBasic_distance();
                            service_delivery_fee=model.getDelivery_fee();
                            service_per_km_price=model.getPer_km_price();
                        }
                    }
                    // timeString keeps the display label, while timeStringNew is built from week2
                    // and is the value sent as time_info. Choosing a time here does not call
                    // refreshPage, so the total keeps its earlier value until another input asks
                    // for a new price.
                    timeString=week+" "+time;
                    timeStringNew=week2+" "+time;
                }
            });
        }
        if(!chooseHelpTimeDialog.isShowing()){
            chooseHelpTimeDialog.show();
        }
    }

    /**
     * Opens the price breakdown; it returns without showing anything until refreshPage has stored
     * a price.
     */
    private void showPtShowDetialDialog(){
        if(paoTuiMoneyModel==null){
            return;
        }
        if(ptShowDetialDialog==null){
            ptShowDetialDialog=new PTShowDetialDialog(this,paoTuiMoneyModel);
            ptShowDetialDialog.setClickTiJiao(new PTShowDetialDialog.interClickTiJiao() {
                @Override
                public void btnClick() {
                    ptShowDetialDialog.dismiss();
                    // Submitting from the breakdown taps the main submit button in code, so image
                    // uploads and the duplicate-submit guard work the same as a direct tap.
                    btn_sure.performClick();
                }
            });
        }
        // The dialog instance is reused, so each opening passes it the latest price, tip and tips
        // label text.
        ptShowDetialDialog.setRefreshPage(paoTuiMoneyModel,tip_price,tv_tips.getText().toString());
        if(!ptShowDetialDialog.isShowing()){
            ptShowDetialDialog.show();
        }
    }

    /**
     * URLs returned by image uploads, in arrival order; cleared before each upload batch and
     * joined into the order's img parameter.
     */
    private List<String> titleList=new ArrayList<>();
    /**
     * Reads the intent extras, binds views and translated labels, sets up the map, image grid and
     * upload listener, then starts loading behind a progress dialog that doAction or refreshPage
     * later hides.
     */
    @Override
    public void ininlayout() {
        // Registers with AppManager; onDestroy finishes it there again by class.
        AppManager.getAppManager().addActivity(this);
        /******************************************** 头部返回 ************************************************/
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("提交订单"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        tv_tips=findViewById(R.id.tv_tips);
        img=findViewById(R.id.img);
          cid=getIntent().getStringExtra("cid");
          kiloIndex=getIntent().getIntExtra("kiloIndex",0);
          typeName=getIntent().getStringExtra("typeName");
          model_s=(SearchAddressModle)getIntent().getSerializableExtra("model_s");
         model_e=(SearchAddressModle)getIntent().getSerializableExtra("model_e");

        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.scooter);
        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        findViewById(R.id.tv_zj_new).setOnClickListener(this);
        tv_wp_type=findViewById(R.id.tv_wp_type);
        defultMin=getIntent().getDoubleExtra("defultMin",0);
        currentType=getIntent().getIntExtra("currentType",0);
         // Whole kilos are compared with the double threshold: kiloIndex 3 with defultMin 5.0
         // shows typeName、小于5.0公斤, while kiloIndex 6 shows typeName、6 followed by the translated
         // kilo unit.
         if(kiloIndex<defultMin){
            tv_wp_type.setText(typeName+"、"+"小于"+defultMin+"公斤");
        }else{
            tv_wp_type.setText(typeName+"、"+kiloIndex+SHTApp.getForeign("公斤"));
        }
        tv_wp_type.setOnClickListener(this);
        inflater=LayoutInflater.from(DelieveActivity_NewVersion.this);
        ((TextView)findViewById(R.id.tv_zj_desc)).setText(SHTApp.getForeign("总价"));
        tv_zj=findViewById(R.id.tv_zj);
        tv_chufa_desc=findViewById(R.id.tv_chufa_desc);
        tv_chufa_desc_sub=findViewById(R.id.tv_chufa_desc_sub);
        uploadUtil = UploadUtil.getInstance();
        // From here on, upload progress and results arrive through this activity's listener
        // methods, of which only onUploadDone acts.
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

        tv_song_desc=findViewById(R.id.tv_song_desc);
        tv_song_desc_sub=findViewById(R.id.tv_song_desc_sub);
        //送
        ((TextView) findViewById(R.id.tv_fa)).setText(SHTApp.getForeign("发"));
        ((TextView) findViewById(R.id.tv_s)).setText(SHTApp.getForeign("送"));
        Button btn_choose_buy_address=findViewById(R.id.btn_chufa);
        btn_choose_buy_address.setText(SHTApp.getForeign("常用"));
        btn_choose_buy_address.setOnClickListener(this);
        Button btn_songda=findViewById(R.id.btn_songda);
        btn_songda.setText(SHTApp.getForeign("常用"));
        btn_songda.setOnClickListener(this);
        findViewById(R.id.tv_chufa_desc_new).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_choose_tips)).setOnClickListener(this);
        tv_song_desc.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_beizhu_desc)).setText(SHTApp.getForeign("备注："));
        tv_beizhu=findViewById(R.id.tv_beizhu);
        tv_beizhu.setHint(SHTApp.getForeign("物品描述或送件要求"));
        btn_sure=findViewById(R.id.btn_sure);
        tv_choose_time=findViewById(R.id.tv_choose_time);
        tv_choose_time.setOnClickListener(this);
        tv_choose_time.setText(SHTApp.getForeign("请选择送达时间"));
        tv_choose_time.setOnClickListener(this);
        btn_sure.setText(SHTApp.getForeign("提交订单"));
        btn_sure.setOnClickListener(this);
        //设置普通地图模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mMapView.showZoomControls(false);

        // Header colour with every # removed, for example "#FF8800" becomes "FF8800".
        mobile_head_colorStr = SHTApp.mobile_head_colorStr.replaceAll("#", "");
        // Stays up until the slot request fails or the price reply arrives.
        showProgressDialog(SHTApp.getForeign("加载中..."));
        tv_load_img=findViewById(R.id.tv_load_img);
        tv_load_img.setText(SHTApp.getForeign("点击上传"));
        tv_load_img.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_imp_load_desc)).setText(SHTApp.getForeign("图片上传"));
        ((TextView)findViewById(R.id.tips)).setText(SHTApp.getForeign("小费"));
        ((TextView)findViewById(R.id.tv_choose_tips)).setText(SHTApp.getForeign("加小费抢单更快哦"));
        ((TextView)findViewById(R.id.tv_pick_time_desc)).setText(SHTApp.getForeign("送达时间"));
        // All three buttons get the same rounded background in the app's header colour.
        btn_sure.setBackground(Utils.getRoundRectDrawable(12 , SHTApp.mobile_head_color,true,10));
        btn_songda.setBackground(Utils.getRoundRectDrawable(12 , SHTApp.mobile_head_color,true,10));
        btn_choose_buy_address.setBackground(Utils.getRoundRectDrawable(12 , SHTApp.mobile_head_color,true,10));
        // The slot request is only queued here; its reply is handled on the main thread after this
        // method returns, by which time the grid, labels and address models below are set.
        doAction();

        /*******************上传图功能***************/

        gridview = findViewById(R.id.gridview);
        adapter = new ChoosePicAdapter(getApplication());
        // Photos, compressed copies and crops live under buy/temp on external storage; mkdirs
        // creates missing folders and does nothing when they already exist.
        PATH= Environment.getExternalStorageDirectory().getPath() + "/" + cacheImgDic + "/temp";
        File dir = new File(PATH);
        dir.mkdirs();
        // One fixed crop path, so each crop overwrites the last; crop deletes the old file before
        // starting.
        cropImgPath = PATH + "/crop.png";//裁剪过后的图片缓存路径
        gridview.setAdapter(adapter);
        uploadUtil = UploadUtil.getInstance();
        // With no images, a tap on any cell opens the picker. Otherwise only the position equal to
        // the list size opens it: with two images, taps at 0 and 1 do nothing and a tap at 2 opens
        // the picker, unless maxLoadPicCount (3) is already reached.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  //上传图片
                List<String> li = adapter.getList(); //获取要上传的图片
                if (li == null || li.size() == 0) {
                    selectImage();  //选取图片
                } else {
                    if (li.size() == position) {
                        if (li != null && li.size() >= maxLoadPicCount) {
                            Toast.makeText(DelieveActivity_NewVersion.this, SHTApp.getForeign("最多只能上传") + maxLoadPicCount + SHTApp.getForeign("张图片！"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selectImage();  //选取图片
                    }
                }
            }
        });

        adapter.setDeleteItem(new ChoosePicAdapter.interDeleteItem() {
            @Override
            public void delete(int position) {
                 // Removes by position from the adapter's own list, which is the same list
                 // uploaded on submit.
                 adapter.getList().remove(position);
                 adapter.notifyDataSetChanged();
            }
        });
        // Pre-fills the address labels: place name as the main line, nickname followed directly by
        // phone as the sub line.
        if(model_s!=null){
            setValue_DelieveDesc(model_s.name, model_s.nickName+model_s.phone);
        }
        if(model_e!=null){
            setValue_DelieveDesc2(model_e.name, model_e.nickName+model_e.phone);
        }
    }

    /**
     * Loads the delivery days for this category. On success it refills daysList and timeList,
     * preselects the first slot of the first day and calls refreshPage, which hides the progress
     * dialog; an error or a non-success reply only hides it.
     */
    private  void doAction(){
        VolleyRequest config = new VolleyRequest(Request.Method.POST, UrlUtil.initBuyAndDelieve(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                HelpMeBuyContentModel2 respon = SHTApp.gson.fromJson(s, HelpMeBuyContentModel2.class);
                // Success needs errorCode 0 and errorMsg exactly "success".
                if (respon.getErrorCode() == 0 && respon.getErrorMsg().equals("success")) {
                    HelpMeBuyResultModel2 resultModel = respon.getResult();
                    if (resultModel != null) {
                        resultModel.getConfig();
                        // This local shadows the timeList field, which is why the field is reached
                        // through the class-qualified this.
                        List<TimeFatherModel> timeList= resultModel.getDaysList();
                         daysList.clear();
                        DelieveActivity_NewVersion.this.timeList.clear();
                        // With no days, the lists stay empty and timeStringNew stays unset, yet
                        // refreshPage still runs and asks for a price without time_info.
                        if(timeList==null||timeList.size()==0){

                        }else{
                            TimeFatherModel father=timeList.get(0);
                            // Takes the first slot of the first day; an empty slot list for that
                            // day makes get(0) throw.
                            TimeModel timeModel=father.getTimeList().get(0);
                            tv_choose_time.setText(SHTApp.getForeign("立即送达")+" "+timeModel.getWeek()+timeModel.getTime()+"("+SHTApp.urrency_symbol+timeModel.getDelivery_fee()+"基础配送费)");
                            timeString=timeModel.getWeek()+" "+timeModel.getTime();
                            // The date, not the week label, goes into timeStringNew, which is what
                            // the server receives as time_info.
                            timeStringNew=timeModel.getDate()+" "+timeModel.getTime();
                            service_basic_distance=timeModel.getBasic_distance();
                            service_delivery_fee=timeModel.getDelivery_fee();
                            service_per_km_price=timeModel.getPer_km_price();
                            // Each day adds its label and its slot list at the same index, so both
                            // lists stay parallel for the time dialog.
                            for(TimeFatherModel ff:timeList){
                                DelieveActivity_NewVersion.this.daysList.add(ff.getShow());
                                DelieveActivity_NewVersion.this.timeList.add(ff.getTimeList());
                            }
                        }
                        refreshPage();
                    } else {
                        hideProgressDialog();
                    }
                } else {
                    hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");//app_type:生活购物              2快递配送
                //发送当前语言
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);
                }
                map.put("now_city",SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                // The device location is taken from SHTApp, not from the latitude and longitude
                // fields that searchAroundPoi uses.
                map.put("lat", SHTApp.Lat + "");
                map.put("lng", SHTApp.Log_2 + "");
                map.put("cid", cid);
                return map;
            }
        };
        SHTApp.getHttpQueue().add(config);
    }
    /**
     * Inflates one category cell with name and image; Glide shows the launcher icon if the image
     * fails to load.
     */
    private View getCatTitleView(BuyFatherModel mode) {
        View simpleView = inflater.inflate(R.layout.buy_cat,null);
        TextView tv_name=simpleView.findViewById(R.id.name);
        ImageView imageView=simpleView.findViewById(R.id.img);
        RelativeLayout relativeLayout=simpleView.findViewById(R.id.re_main);
        tv_name.setText(mode.getName());
        Glide.with(this).load(mode.getImg()).error(R.mipmap.ic_launcher).into(imageView);
        FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Five cells share the screen width minus four 10dp gaps: a 1080 px screen with 10dp as 30
        // px gives (1080 - 120) / 5 = 192 px.
        linearParams.width=(SHTApp.screenWidth-Utils.dip2px(10)*4)/5;
        relativeLayout.setLayoutParams(linearParams);
        return simpleView;
    }
    /**
     * Posts the courier init request with device, language, city and location, and hides the
     * progress dialog on any reply or error.
     */
    private void init() {
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.POST, UrlUtil.initPaoTui(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                NewPTContentModel contentModel
                        = SHTApp.gson.fromJson(s, NewPTContentModel.class);
                if (contentModel != null && contentModel.getErrorCode() == 0 &&
                        contentModel.getErrorMsg().equals("success")) {
                    contentModel.getResult();
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                hideProgressDialog();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");// app_type:生活购物
                // 2快递配送
                //发送当前语言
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
        SHTApp.getHttpQueue().add(stringRequest);


    }

    /**
     * Routes taps. Address pickers answer with request 110 (saved addresses) or 120 (search or
     * hand entry) and the item picker with 666; actionType is set first so onActivityResult knows
     * whether pickup (1) or drop-off (2) changed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;

            case R.id.tv_choose_buy_address:
                actionType=1;
                startActivityForResult(new Intent(this,ChooseNewAddressActivity.class), 120);

                break;
            case R.id.tv_choose_tips:
                showTipsDialog();
            break;
            case R.id.tv_chufa_desc_new:
                actionType=1;
                Intent intent00=new Intent(this,HandChooseAddressActivity_NewVersion.class);
                // The current pickup model is handed over so the picker can start from it.
                intent00.putExtra("model",model_s);
                startActivityForResult(intent00, 120);

                break;
            case R.id.tv_song_desc:
                actionType=2;
                Intent intent01=new Intent(this,HandChooseAddressActivity_NewVersion.class);
                intent01.putExtra("model",model_e);
                startActivityForResult(intent01, 120);

                break;


            case R.id.btn_choose_buy_address:
                actionType = 1;
                Intent intent = new Intent(this, SHAddressManagerActivity.class);
                intent.putExtra("adress_id", adress_id_buy);
                startActivityForResult(intent, 110);

                break;

            case R.id.btn_choose_delieve_address:
                actionType = 2;
                Intent intent0 = new Intent(this, SHAddressManagerActivity.class);
                intent0.putExtra("adress_id", adress_id_delieve);
                startActivityForResult(intent0, 110);
                break;
            case R.id.btn_chufa:
                // Saved addresses need a login; without a ticket the login screen opens and
                // actionType stays as it was.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                actionType = 1;
                Intent intent1 = new Intent(this, SHAddressManagerActivity.class);
                intent1.putExtra("adress_id", adress_id_start);
                startActivityForResult(intent1, 110);
                break;

            case R.id.btn_songda:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                actionType = 2;
                Intent intent2 = new Intent(this, SHAddressManagerActivity.class);
                intent2.putExtra("adress_id", adress_id_end);
                startActivityForResult(intent2, 110);
                break;

            case R.id.tv_song_where:
                actionType = 2;

                startActivityForResult(new Intent(this,ChooseNewAddressActivity.class), 120);


                break;

            case R.id.tv_choose_time:

                openChooseTimeDialog();

                break;

            case R.id.tv_zj_new:
                showPtShowDetialDialog();
                break;

            case R.id.tv_choose_weight:
                Intent intents=new Intent(this, ThingsActivity_NewVersion.class);
                intents.putExtra("kiloIndex",kiloIndex);
                intents.putExtra("isBuy",true);
                startActivityForResult(intents,666);
                break;
            case R.id.btn_sure:
                // With no images the order goes out at once; otherwise each image is uploaded and
                // onUploadDone sends the order once every URL has come back.
                if (adapter.getList() == null || adapter.getList().size() == 0) {
                    loadAllInfos();
                } else {
                    showProgressDialog(SHTApp.getForeign("上传图片中..."), true);
                    // Cleared so URLs from an earlier attempt do not count toward this batch.
                    titleList.clear();
                    // Uploads start one per image in list order; their replies may come back in
                    // any order, and titleList keeps arrival order.
                    for (String s : adapter.getList()) {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("ticket", SHTApp.ticket);
                        params.put("Device-Id", SHTApp.deviceUuid);
                        uploadUtil.uploadFile(s, "imgFile", UrlUtil.ROOT_URL +
                                "/plugin.php?plugin=paotui&c=Paotui&a=up_img", params);
                    }
                    // 超时后不等上传结果直接提交
                    mHandler.sendEmptyMessageDelayed(2,25000);
                }
                break;
            case R.id.tv_wp_type:
                Intent intent3=new Intent(this, ThingsActivity_NewVersion.class);
                intent3.putExtra("typeName",typeName);
                intent3.putExtra("kiloIndex",kiloIndex);
                // currentType is sent as a string.
                intent3.putExtra("type",""+currentType);
                startActivityForResult(intent3,666);
                break;
            case R.id.tv_load_img:
                List<String> li=adapter.getList(); //获取要上传的图片
                if(li==null||li.size()==0){
                    selectImage();  //选取图片
                }else{
                    if(li!=null&&li.size()>=maxLoadPicCount){
                        Toast.makeText(DelieveActivity_NewVersion.this,SHTApp.getForeign("最多只能上传")+maxLoadPicCount+SHTApp.getForeign("张图片！"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectImage();  //选取图片
                }
                break;

        }
    }

    /**
     * Destroys the map view and drops every pending handler message and Runnable, including the
     * 25-second submit timer and the delayed map recentre, so none of them runs after the map is
     * gone.
     */
    @Override
    public void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        AppManager.getAppManager().finishActivity(DelieveActivity_NewVersion.class);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }
    /**
     * timeString is the display label; timeStringNew is the date-based string sent as time_info.
     */
    String timeString,timeStringNew;

    /**
     * Sends the order. isUploading blocks a second order while one is in flight, for example when
     * the 25-second timer fires just as the last upload finishes; both the reply and the error
     * path clear it.
     */
    private void loadAllInfos() {

        if(isUploading){
            return;
        }
        // Removes the pending timer so that a direct submit is not followed by a second one from
        // the handler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeMessages(2);
        isUploading=true;
        // Drops any earlier order request with this tag that has not been sent yet.
        SHTApp.getHttpQueue().cancelAll(TAG);
        VolleyRequest result = new VolleyRequest(Request.Method.POST, UrlUtil.deleveryUrlNew(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Cleared before parsing, so even a malformed reply lets the user submit again.
                isUploading=false;
                mHandler.sendEmptyMessageDelayed(8,6000);
                hideProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int erroCode = jsonObject.optInt("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (erroCode == 0 && errorMsg.equals("success")) {
                        JSONObject resultJson=jsonObject.optJSONObject("result");
                        if(resultJson!=null){
                              String orderid=resultJson.optString("order_id");
                              String type=resultJson.optString("type");
                              // Without both order_id and type no confirmation screen opens and
                              // nothing is shown.
                              if(TextUtils.isEmpty(orderid)||TextUtils.isEmpty(type)){
                                  return;
                              }
                              // On success the confirmation screen opens with order id and type;
                              // this activity is not finished here.
                              Intent intent=new Intent(DelieveActivity_NewVersion.this,ConfirmOrderActivityNewVersion.class);
                              intent.putExtra("type",type);
                              intent.putExtra("orderId",orderid);
                            startActivity( intent);

                        }


                    } else {
                        // Any non-success reply shows the server's errorMsg as a toast.
                        Toast.makeText(DelieveActivity_NewVersion.this,errorMsg, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                hideProgressDialog();
                isUploading=false;

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");// app_type:生活购物
                // 2快递配送
                if (!TextUtils.isEmpty(cid)) {
                    map.put("cid", cid);
                }
                map.put("goods_catgory",typeName );
                map.put("weight", kiloIndex+""); //重量


                // kiloIndex 0 sends "小于" plus defultMin plus "公斤", for example 小于5.0公斤; any
                // positive weight sends just the number, for example "3".
                map.put("weight_tip",kiloIndex>0?(kiloIndex+""):"小于"+defultMin+"公斤");

                //备注
                if (!TextUtils.isEmpty(tv_beizhu.getText().toString().trim())) {
                    map.put("remarks", tv_beizhu.getText().toString().trim());
                }

                // Coordinates and contacts come from model_s and model_e; a null model throws here
                // when Volley builds the request body.
                map.put("start_adress_lng", model_s.lng + "");//购买 经度  start_adress_lng
                map.put("start_adress_lat", model_s.lat);//购买 纬度 start_adress_lat
                map.put("end_adress_lng", model_e.lng + "");//送达 经度end_adress_lng
                map.put("end_adress_lat", model_e.lat);//送达 纬度 end_adress_lat
                if(!TextUtils.isEmpty(timeStringNew)){
                    map.put("time_info", timeStringNew);
                }

                if(tip_price>0.0){
                    map.put("tip_price", tip_price+"");
                }

                 map.put("start_adress_name", model_s.nickName); //购买人 姓名
                map.put("start_adress_phone", model_s.phone);//购买人 手机号
                // Detail is the place name and street address joined by one space.
                map.put("start_adress_detail",model_s.name+" "+model_s.address );//购买 地址

                map.put("end_adress_name", model_e.nickName); //送达人 姓名
                map.put("end_adress_phone", model_e.phone);//送达人 手机号
                map.put("end_adress_detail", model_e.name+" "+model_e.address);//送达 地址
                // URLs are joined with a trailing semicolon, so ["a.jpg","b.jpg"] becomes
                // "a.jpg;b.jpg;"; with no URLs an empty img is sent.
                if(titleList.size()!=0){
                    StringBuilder stringBuilder=new StringBuilder();
                    for(String s:titleList){
                        stringBuilder.append(s).append(";");
                    }
                    map.put("img", stringBuilder.toString());
                }else{
                    map.put("img", "");
                }

                return map;
            }
        };
        // The tag lets the next call's cancelAll drop this request if it has not been sent yet.
        result.setTag(TAG);
        SHTApp.getHttpQueue().add(result);

    }



    /**
     * Full path of the file the camera writes to, set by openCarcme and read when the camera
     * returns.
     */
    public String imagePaths; //拍照 原图片地址
    public String imageNewPaths; //拍照 压缩过后图片地址
    private ChoosePicAdapter adapter;
    private String PATH;
    /**
     * Output URI handed to the camera; a content URI on Android 7.0 and later, a file URI before.
     */
    public Uri cameraUri;
    private static final int REQUEST_CODE_ASK_OPEN_CARMER = 100;
    public static final String cacheImgDic="buy";
    /**
     * Request codes for camera, gallery and crop, matched in onActivityResult.
     */
    private static final int REQ_CAMERA = 10,REQ_CHOOSE = 20,PHOTO_REQUEST_CUT=30;//请求关联
    /**
     * Limit checked only when the picker is opened from the grid's extra cell or the upload label.
     */
    private static final int maxLoadPicCount=3; //最大可上传图片张数
    /**
     * 选取图片方式
     */
    public void selectImage() {
        // Builds the bottom-sheet chooser once; later calls only show it again. The dialog is
        // shown first, and only then does its window get the custom layout, full width, animation
        // and bottom gravity.
        if(chooseImgDialog==null) {
            chooseImgDialog= new AlertDialog.Builder(this).create();
            chooseImgDialog.setCancelable(true);
            chooseImgDialog.show();
            Window window = chooseImgDialog.getWindow();
            window.setContentView(R.layout.selectimg);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mystyle); // 添加动画
            window.setGravity( Gravity.BOTTOM);
            ((TextView)window.findViewById(R.id.tv_text31)).setText(SHTApp.getForeign("拍照"));
            ((TextView)window.findViewById(R.id.tv_text32)).setText(SHTApp.getForeign("从相册选取"));
            ((TextView)window.findViewById(R.id.tv_text33)).setText(SHTApp.getForeign("取消"));
            LinearLayout paizhao = window.findViewById(R.id.paizhao);
            LinearLayout xiangce = window.findViewById(R.id.xiangce);
            LinearLayout quxiao = window.findViewById(R.id.quxiao);
            paizhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseImgDialog.dismiss();
                    // Without camera permission it is requested, and onRequestPermissionsResult
                    // opens the camera once it is granted.
                    if (ActivityCompat.checkSelfPermission(DelieveActivity_NewVersion.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DelieveActivity_NewVersion.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_OPEN_CARMER);
                        return;
                    }
                    openCarcme();
                }
            });
            xiangce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseImgDialog.dismiss();
                    chosePic();
                }
            });


            quxiao.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    chooseImgDialog.dismiss();

                }
            });
        }else{
            chooseImgDialog.show();
        }
    }

    /**
     * setAction replaces ACTION_GET_CONTENT, so the gallery is opened with ACTION_PICK for any
     * image type and answers as REQ_CHOOSE.
     */
    private void chosePic() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_CHOOSE);
    }
    /**
     * Only the camera request is handled here; any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_OPEN_CARMER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted.
                    openCarcme();
                } else {
                    Toast.makeText(this, "RECORD_AUDIO Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    /**
     * Names the photo file by the current time in milliseconds so each shot gets a new file;
     * missing parent folders are created, and a file already at that path is deleted.
     */
    private void openCarcme() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = PATH + File.separator + System.currentTimeMillis()
                + ".jpg";
        File file = new File(imagePaths);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            cameraUri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", file);
        } else {
            cameraUri = Uri.fromFile(file);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }
    /**
     * Fills the pickup labels; the sub line is hidden when info is empty and shown again when it
     * has text.
     */
    private void setValue_DelieveDesc(String add,String info) {
         if(TextUtils.isEmpty(info)){
            tv_chufa_desc_sub.setVisibility(View.GONE);
        }else{
            tv_chufa_desc_sub.setText(info);
             tv_chufa_desc_sub.setVisibility(View.VISIBLE);
        }

        tv_chufa_desc.setText(add);
    }

    /**
     * Same as setValue_DelieveDesc, for the drop-off labels.
     */
    private void setValue_DelieveDesc2(String add,String info) {

               if(TextUtils.isEmpty(info)){
            tv_song_desc_sub.setVisibility(View.GONE);
        }else{
            tv_song_desc_sub.setText(info);
             tv_song_desc_sub.setVisibility(View.VISIBLE);
        }

        tv_song_desc.setText(add);
    }

    /**
     * Set just before an address picker is launched; onActivityResult reads it to decide which
     * address the result replaces.
     */
    private int actionType = 1; // 1出发地址 2送达地址

    /**
     * Branch order matters: the item picker needs request and result 666, any result code 110 is
     * taken as a saved address whatever the request code, then come requests 120, camera, gallery
     * and crop. Each address or weight change asks for a new price.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==666&&resultCode==666){
            kiloIndex=data.getIntExtra("kiloIndex",0);
            typeName=data.getStringExtra("typeName");
            // mymin is used only for the label; the defultMin field keeps the intent's value,
            // which weight_tip still uses.
            double mymin=data.getDoubleExtra("defultMin",0);
            if(kiloIndex<mymin){
                tv_wp_type.setText(typeName+"、"+"小于"+mymin+"公斤");
            }else{
                tv_wp_type.setText(typeName+"、"+kiloIndex+SHTApp.getForeign("公斤"));
            }
            showProgressDialog(SHTApp.getForeign("刷新中..."));
            refreshPage();

        }else  if (resultCode == 110) {// 成功时处理
            if(data==null){
                return;
            }
            GroupAddress model = (GroupAddress) data.getSerializableExtra("model");

            if (model == null) {
                return;
            }
            // The saved address is copied into a SearchAddressModle, created if missing, so
            // refreshPage and loadAllInfos read the same fields; coordinates are stored as
            // strings.
            if (actionType == 1) { // 出发地址
                adress_id_start = model.adress_id;
                buyBegLat = model.lat;
                buyBegLng = model.lng;

                setValue_DelieveDesc(model.address_name, model.name+model.phone);
                if(this.model_s==null){
                    model_s=new SearchAddressModle();
                }
                model_s.adress_id=adress_id_start;
                model_s.address=model.detail;
                model_s.name=model.address_name;
                model_s.phone=model.phone;
                model_s.nickName=model.name;
                model_s.lat=""+buyBegLat;
                model_s.lng=""+buyBegLng;

            } else {
                buyEndLat = model.lat;
                adress_id_end = model.adress_id;
                buyEndLng = model.lng;
                 if(this.model_e==null){
                    model_e=new SearchAddressModle();
                }
                model_e.adress_id=adress_id_end;
                model_e.address=model.detail;
                model_e.name=model.address_name;
                model_e.phone=model.phone;
                model_e.nickName=model.name;
                model_e.lat=""+buyEndLat;
                model_e.lng=""+buyEndLng;
                setValue_DelieveDesc2(model.address_name, model.name+model.phone);

            }
            showProgressDialog(SHTApp.getForeign("刷新中..."));
            refreshPage();
        } else if(requestCode==120){
          if(data==null){
              return;
          }
            SearchAddressModle addressModel=  (SearchAddressModle) data.getSerializableExtra("model");
              if(addressModel==null){
                  return;
              }
            if (actionType == 1) { // 出发地址
                model_s=addressModel;
                // Parsed to doubles for the buy coordinate fields; the map drawing parses the
                // model's strings again.
                buyBegLat = Utils.stringToDouble(addressModel.lat);
                buyBegLng = Utils.stringToDouble(addressModel.lng);
                 adress_id_start = data.getStringExtra("aID");
                setValue_DelieveDesc(addressModel.name, addressModel.nickName+addressModel.phone);
            }else {
                model_e=addressModel;
                buyEndLat = Utils.stringToDouble(addressModel.lat);
                buyEndLng = Utils.stringToDouble(addressModel.lng);
                adress_id_end = data.getStringExtra("aID");
                setValue_DelieveDesc2(addressModel.name, addressModel.nickName+addressModel.phone);
            }
            showProgressDialog(SHTApp.getForeign("刷新中..."));
            refreshPage();
        }
        else if (requestCode == REQ_CAMERA) { // 拍照成功
            // With isCrop false and isCompress true as initialised, a photo is compressed into a
            // new timestamped file and that copy is shown.
            if (isCrop) { //裁剪
                File file = new File(imagePaths);
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //如果在Android7.0以上,使用FileProvider获取Uri
                    uri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                crop(uri);
            } else if (isCompress) { // 压缩
                // 压缩 原图片地址 ， 压缩 新图片地址
                imageNewPaths = PATH + File.separator + System.currentTimeMillis()
                        + ".jpg";
                // The result code is not read; if the user backed out of the camera, no file was
                // written and this check ends the branch.
                if (!new File(imagePaths).exists()) {
                    return;
                }
                FileUtils.compressFile(imagePaths, imageNewPaths);

                showPic(imageNewPaths);
            } else {
                showPic(imagePaths);
            }
        } else if (requestCode == REQ_CHOOSE) {// 点击相册按钮
            // A cancelled gallery pick returns no data.
            if (data == null)
                return;
            if (isCrop) { //  裁剪
                Uri nUri = afterChosePic(data);
                crop(nUri);
            } else if (isCompress) {// 压缩
                String picPath = getPicPath(data);
                if (picPath == null) {
                    return;
                }
                imageNewPaths = PATH + File.separator + System.currentTimeMillis()
                        + ".jpg";
                FileUtils.compressFile(picPath, imageNewPaths);
                showPic(imageNewPaths);

            } else {
                showPic(getPicPath(data));
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) { //裁剪完成

            // The crop output sits at the fixed crop path; compressing it into a new timestamped
            // file keeps the queued image from being overwritten by the next crop.
            if (isCompress) {
                imageNewPaths = PATH + File.separator + System.currentTimeMillis()
                        + ".jpg";
                FileUtils.compressFile(cropImgPath, imageNewPaths);
                showPic(imageNewPaths);

            } else {
                showPic(cropImgPath);
            }
        }
        // The superclass receives every result after the branches above have handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }



    /*点击相册按钮，将相册照片返回，并获取照片的绝对路径*/
    private String getPicPath(Intent data) {
        // Resolves a file path through the MediaStore DATA column. No cursor falls back to the
        // URI's path; an empty cursor or missing column gives null, and an empty path shows a
        // toast and returns null so the caller stops.
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        String picPath;
        if (cursor == null) {
            picPath = uri.getPath();
        } else {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        }
        if (cursor != null) {
            cursor.close();
        }
        if (TextUtils.isEmpty(picPath)) {
            Toast.makeText(DelieveActivity_NewVersion.this, SHTApp.getForeign("您选择的图片不存在"), Toast.LENGTH_SHORT).show();
            return null;
        }
        return picPath;
    }


    /**
     * Same path lookup as getPicPath, but the path is wrapped back into a URI for the crop tool,
     * through the FileProvider on Android 7.0 and later.
     */
    private Uri afterChosePic(Intent data) {
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        String picPath;
        if (cursor == null) {
            picPath = uri.getPath();
        } else {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            picPath = cursor.getString(columnIndex);
        }
        if (TextUtils.isEmpty(picPath)) {
            Toast.makeText(this, "您选择的图片不存在！", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (cursor != null) {
            cursor.close();
        }
        File file = new File(picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(this, "com.tortevia.pingtai.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
    /**
     * Inserts at index 0, so the newest image comes first; the grid is made visible in case it was
     * hidden.
     */
    private void showPic(String url) {
        adapter.getList().add(0, url);
        adapter.notifyDataSetChanged();
        gridview.setVisibility(View.VISIBLE);
    }

    /**
     * Adds pickup and drop-off markers with their icons without clearing the map first.
     */
    private void addMarker(LatLng start, LatLng end) {
        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.send);
        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end);
        OverlayOptions option = new MarkerOptions()
                .position(start)
                .icon(startIcon);
        mBaiduMap.addOverlay(option);
        OverlayOptions option2 = new MarkerOptions()
                .position(end)
                .icon(endIcon);
        mBaiduMap.addOverlay(option2);
    }



    /**
     * Map controller taken from the MapView in ininlayout.
     */
    private BaiduMap mBaiduMap;
    // 定位相关
    private MapView mMapView = null; // 地图View

    /**
     * Address ids per side: _start and _end are sent to the saved-address picker as the current
     * choice; _buy and _delieve are the ids passed by the other two picker buttons.
     */
    private String adress_id_end; // 送地址 对应ID;

    private String adress_id_delieve; // 送地址 右边按钮 对应ID;
    private String adress_id_buy;// 购买地址 右边按钮 对应ID;
    private String adress_id_start; // 购买地址对应ID;

    /**
     * Copies of the chosen coordinates as doubles, set in onActivityResult alongside the string
     * values in the models.
     */
    private double buyEndLng; // 送达地址对应的经纬度
    private double buyEndLat; // 送达地址对应的经纬度
    private double buyBegLng; // 当前购买地址对应的经纬度
    private double buyBegLat; // 当前购买地址对应的经纬度

    private Button btn_sure; //确定按钮

    private String cityName; //当前城市名字

    private TextView tv_choose_buy_address; //选择购买地址
    private TextView tv_choose_time; //选择送达时间
    private TextView tv_wp_type;
    private TextView tv_chufa_desc,tv_chufa_desc_sub;
    private TextView tv_song_desc,tv_song_desc_sub;
    private TextView tv_zj;
    private EditText tv_beizhu;//物品描述


    private TextView tv_load_img; //上传图片

    private Button tv_xiadan;

    private GridView gridview;
    private List<BuyFatherModel> result;
    private int radics = 2;
    /**
     * Crop and compression switches read in onActivityResult; as initialised, images are
     * compressed and not cropped.
     */
    private boolean isCrop = false;
    private boolean isCompress = true; // 是否压缩图片  如果为false 为原始图片
    private String cropImgPath; // 照片裁剪过后图片缓存
    private AlertDialog chooseImgDialog;//提交图片选择dialog

    /**
     * True while an order request is in flight; loadAllInfos returns at once while it is set.
     */
    boolean isUploading=false;

    private UploadUtil uploadUtil; // 上传图片工具类

    private String mobile_head_colorStr; //配色 去掉 #

    @Override
    public void initUpload(int max) {

    }

    /**
     * Each successful upload reply adds result.url to titleList; once the count equals the number
     * of chosen images, the timer is removed and the order is sent. A reply that is empty or lacks
     * "success" adds nothing, so three images with two successes leave titleList at 2 and the
     * 25-second timer submits with those two URLs.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {

        if(TextUtils.isEmpty(message))return;
        // The word "success" anywhere in the text passes this check; the JSON is parsed only
        // afterwards.
        if(!message.contains("success"))return;
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject jsonO=jsonObject.optJSONObject("result");
            if(jsonO!=null){
                 String string=jsonO.optString("url");
                titleList.add(string);
                if(titleList.size()==adapter.getList().size()){
                    mHandler.removeMessages(2);
                    mHandler.removeCallbacksAndMessages(null);
                    loadAllInfos();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onUploadProcess(int uploadSize) {

    }



    boolean mNeedGeo = false;
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread's looper; only message 2, the upload timeout, sends the order.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2){
                loadAllInfos();
            }

        }
    };
    /**
     * Deletes the old crop so a stale file is never shown, then asks the system crop activity for
     * a 1:1, 200 by 200 JPEG written to the crop path, granting read and write access to the input
     * URI.
     */
    private void crop(Uri uri) {
        File chooseIcon = new File(cropImgPath);
        if (chooseIcon.exists()){
            chooseIcon.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("output", Uri.fromFile(new File(cropImgPath)));
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private int chooseIndex = 0; //已选择索引
    private double latitude;
    private double longitude;
    /**
     * daysList holds one label per day and timeList that day's slots at the same index.
     */
    private List<String> daysList = new ArrayList<>();
    private List<List<TimeModel>> timeList = new ArrayList<>();

    /**
     * 刷新界面 显示
     */
    private void refreshPage() {

        // Sends weight, tip, time and both coordinates to get the price; a success reply shows the
        // total and draws the route, and every reply or error hides the progress dialog.
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST, UrlUtil.refreshPaoTuiMoney(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                PaoTuiContentModel contentModel
                        = SHTApp.gson.fromJson(s, PaoTuiContentModel.class);
                // Success needs errorCode 0 and errorMsg exactly "success"; otherwise the previous
                // total and map stay as they were.
                if (contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")) {
                    paoTuiMoneyModel = contentModel.getResult();
                     if (paoTuiMoneyModel != null) {
                        tv_zj.setText(SHTApp.urrency_symbol + paoTuiMoneyModel.getTotal_price());
                        double distance=paoTuiMoneyModel.getDistance_num();
                        showTwoPoint(distance);
                    }

                }
                hideProgressDialog();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type", "2");// app_type:生活购物
                // 2快递配送
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang", SHTApp.now_lang_value);

                }
                map.put("now_city", SHTApp.area_id);
                map.put("app_version", SHTApp.versionCode + "");
                    map.put("lat", SHTApp.Lat + "");
                    map.put("lng", SHTApp.Log_2 + "");
                    map.put("cid", cid);
                // time_info and tip_price are sent only once set, matching the order request.
                if(!TextUtils.isEmpty(timeStringNew)){
                    map.put("time_info",timeStringNew);
                }
                if(tip_price>0.0){
                    map.put("tip_price", tip_price+"");
                }
                  //重量
                 map.put("weight", kiloIndex +""); //重量

                    map.put("start_adress_lng", model_s.lng + "");//购买 经度  start_adress_lng
                    map.put("start_adress_lat", model_s.lat);

                    map.put("end_adress_lng", model_e.lng + "");//送达 经度end_adress_lng
                    map.put("end_adress_lat", model_e.lat);//送达 纬度 end_adress_lat

                return map;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }


    /**
     * Clears all overlays, pins pickup and drop-off, shows the distance bubble at the drop-off,
     * fits both points in view, then after one second recentres on their midpoint zoomed out by
     * two levels.
     */
    private void showTwoPoint(double distance) {
        mBaiduMap.clear();
        LatLng p1=new LatLng(Utils.stringToDouble(model_s.lat),Utils.stringToDouble(model_s.lng));
        LatLng p2=new LatLng(Utils.stringToDouble(model_e.lat),Utils.stringToDouble(model_e.lng));
        OverlayOptions option = new MarkerOptions()
                .position(p1)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.send));
        //在地图上添加marker，并显示
        Overlay overlay = mBaiduMap.addOverlay(option);

        OverlayOptions option2 = new MarkerOptions()
                .position(p2)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end));
        //在地图上添加marker，并显示
        Overlay overlay2 = mBaiduMap.addOverlay(option2);

        // Margin from the width30 dimension, passed negated as the info window's y offset against
        // the drop-off point.
        int margin=(int)getResources().getDimension(R.dimen.width30);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(p1);
        mBaiduMap.animateMapStatus(u);
        InfoWindow mInfoWindow = new InfoWindow(getView(distance), p2, 0-margin);
        mBaiduMap.showInfoWindow(mInfoWindow);

        // Bounds built from both marker positions, so setMapStatus picks a centre and zoom that
        // show both.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();//实现多个点在一个视图上的显示
        builder.include(((Marker) overlay).getPosition());
        builder.include(((Marker) overlay2).getPosition());
        //显示两个点，并缩放
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
         // This delayed Runnable is removed by onDestroy if the activity goes away within the
         // second.
         mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNeedGeo = false;
                LatLng center=p2;
                if(p1.latitude<p2.latitude){
                    center=p1;
                }
                Utils.divide( (p1.longitude+p2.longitude), 2);
                // Points are written as longitude first, "lng,lat;lng,lat", the order
                // getCenterPoint parses.
                Map<String,Double> map=    getCenterPoint(p1.longitude+","+p1.latitude+";"+p2.longitude+","+p2.latitude);
                    LatLng cenpt = new LatLng(map.get("lat"), map.get("lng"));
                // Zoom is read after the bounds fit and lowered by two, for example from 15 to 13.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(cenpt, mBaiduMap.getMapStatus().zoom - 2.0f));

            }
        }, 1000);
    }


    /**
     * Inflates the distance bubble: the number followed by the translated kilometre unit, for
     * example 3.2 then the unit.
     */
    private View getView(double distance) {
        View view= inflater.inflate(R.layout.map_tips,null);
        ((TextView)view.findViewById(R.id.tv_dis)).setText(distance+SHTApp.getForeign("公里"));
        return view;
    }


    /**
     * desc 计算多边形中心点
     *
     * @param points 以";"分隔的"经度,纬度"点串
     * @return Map<String,Double>
     */
    public static Map<String,Double> getCenterPoint(String points){
        // Turns each point into a unit vector on the sphere, averages them and turns the average
        // back into degrees. For (0,0) and (90,0): vectors (1,0,0) and (0,1,0) average to
        // (0.5,0.5,0), giving lng 45 and lat 0. An empty string splits into one empty element, and
        // parseDouble then throws NumberFormatException.
        double X = 0, Y = 0, Z = 0;
        String[] pointArr=points.split(";");
        int len = pointArr.length;
        for (int i = 0; i < len; i++) {
            double lat, lon, x, y, z;
            lon = Double.parseDouble(pointArr[i].split(",")[0]) * Math.PI / 180;
            lat = Double.parseDouble(pointArr[i].split(",")[1]) * Math.PI / 180;
            x = Math.cos(lat) * Math.cos(lon);
            y = Math.cos(lat) * Math.sin(lon);
            z = Math.sin(lat);
            X += x;
            Y += y;
            Z += z;
        }
        // split always returns at least one element, so len is never zero here.
        X = X / len;
        Y = Y / len;
        Z = Z / len;

        // atan2 keeps the longitude's quadrant, giving results between -180 and 180 degrees once
        // converted.
        double Lon = Math.atan2(Y,X);
        double Hyp = Math.sqrt(X*X + Y*Y);
        double Lat = Math.atan2(Z,Hyp);

        Map<String,Double> map=new HashMap<>();
        map.put("lng", Lon * 180 / Math.PI);
        map.put("lat", Lat * 180 / Math.PI);
        return map;
    }

}
