/*
 * Runs the form for creating a live broadcast, or for editing one when the launching intent
 * carries a live_id. onCreate loads area data and then category data from the server, and the two
 * option pickers are filled from those lists. Each cover image is chosen through a dialog, picked
 * or shot through the image picker, and shown at once. The covers upload one at a time through the
 * shared UploadUtil, and onUploadDone stores the returned server path in path1 or path2. The
 * submit button checks the form and posts a create request, with the goods in SHTApp.zbGoodsList
 * and a start time, or an update request.
 */
package com.tortevia.pingtai.zb;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.model.ZBAreaModel;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.events.UpdateLiveInfoEvent;
import com.tortevia.pingtai.imagepicker.GlideImageLoader;
import com.tortevia.pingtai.imagepicker.ImagePicker;
import com.tortevia.pingtai.imagepicker.bean.ImageItem;
import com.tortevia.pingtai.imagepicker.ui.ImageGridActivity;
import com.tortevia.pingtai.imagepicker.view.CropImageView;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.store.AppStore;
import com.tortevia.pingtai.util.UploadUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.dialog.ChooseImgDialog;
import com.tortevia.pingtai.zb.model.CreateLiveContentModel;
import com.tortevia.pingtai.zb.model.CreateLiveResultModel;
import com.tortevia.pingtai.zb.model.UpdateLiveContentModel;
import com.tortevia.pingtai.zb.model.ZBChooseAreaContentModel;
import com.tortevia.pingtai.zb.model.ZBChooseAreaResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;
import com.tortevia.pingtai.zb.model.ZBUpdateInfoModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the upload listener of the UploadUtil
 * singleton.
 */
public class CreateLiveActivity
  extends BaseActivityForSwipeBackZB
  implements View.OnClickListener, UploadUtil.OnUploadProcessListener
{
  /**
   * Parent category id, set by the category picker or by setInfo, and posted as category_1.
   */
  private String category_1;
  /**
   * Child category id from the second picker column or setInfo, posted as category_2.
   */
  private String category_2;
  /**
   * Request code used when launching ImageGridActivity and matched in onActivityResult.
   */
  public static final int REQUEST_CODE_SELECT = 10990;
  public static final int REQUEST_CODE_PREVIEW = 10991;
  /**
   * Tag for the area request; getAreaData passes the same literal string to cancelAll and setTag.
   */
  private static final String GETAREADATATAG = "GETAREADATATAG";
  /**
   * Tag for the category request, used as a literal in the same way by getCategoryData.
   */
  private static final String GETCATEGORYDATATAG = "getCategoryData";
  private ImageView img_fenmian;
  private ImageView img_bg;
  private EditText et_zbm;
  private EditText et_conent;
  private TextView tv_time;
  private TextView tv_add_bb;
  private TextView tv_zb_choose_address;
  private TextView tv_choose_fenlei;
  private EditText et_nickname;
  private EditText et_wxnum;
  protected CustomProgress dialog;
  /**
   * Cover whose upload is in flight: 0 for none, 1 for the share card, 2 for the room cover.
   * uploadCover sets it and onUploadDone clears it.
   */
  private int path_type = 0;
  /**
   * Covers picked while another upload runs (bit 1 the share card, bit 2 the room cover), with
   * their form fields; onUploadDone uploads them one at a time.
   */
  private int waiting_types = 0;
  /**
   * One map serves both waiting covers, and each new waiting pick replaces it.
   */
  private Map<String, String> waiting_params;
  /**
   * Local file of the latest share card pick. It is uploaded from here and counted by
   * isHaveWriteDate.
   */
  private String imgPath1;
  /**
   * Local file of the latest room cover pick, used the same way as imgPath1.
   */
  private String imgPath2;
  /**
   * Server path of the share card, taken from the upload reply or from update_info. It is emptied
   * while a new pick uploads, and submit needs it non-empty.
   */
  String path1;
  /**
   * Server path of the room cover, with the same life cycle as path1.
   */
  String path2;
  /**
   * Shared singleton; this activity registers as its listener in onCreate and removes itself in
   * onDestroy.
   */
  private UploadUtil uploadUtil;
  private TimePickerView pvTime;
  /**
   * Start time as "yyyy-MM-dd HH:mm:ss", set only when a valid time is picked and sent only on
   * create.
   */
  private String estimate_time;
  private InteractiveDialog interactiveDialog;
  /**
   * Three-level list (province, city, district) from the area request. It stays null until a
   * successful reply.
   */
  private List<ZBAreaModel> zbAreaModelList;
  private ChooseImgDialog chooseImgDialog;
  /**
   * 1 for the share card, 2 for the room cover. It is set when the picker dialog opens and read
   * again when the image comes back.
   */
  private int chooseType;
  /**
   * Crop frame size that initImagePicker passes to the picker as the focus size.
   */
  private int cropHeight;
  private int cropWidth;
  private TextView title;
  private Button btn_sure;
  private LinearLayout ll_add_live_goods;
  private LinearLayout ll_open_live_time;
  /**
   * A non-empty value switches the screen to edit mode.
   */
  private String live_id;
  private ZBUpdateInfoModel update_info;
  /**
   * District id from the third picker column or from update_info. It is posted only when
   * non-empty.
   */
  private String area_id;
  private LinearLayout ll_input_wxnum;
  /**
   * Flag from AppStore, read once. The value 1 shows and requires the WeChat field, sends it as
   * wxno, and opens MyLiveRoomActivity after a create.
   */
  private int open_tx_live;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Registers the upload listener first so that an upload callback reaches this screen, and
    // builds the time picker before tv_time can be clicked.
    super.onCreate(savedInstanceState);
    com.tortevia.pingtai.AppManager.getAppManager().addActivity(this);
    setContentView(R.layout.zb_activity_createlive);
    this.dialog = new CustomProgress(this);
    this.uploadUtil = UploadUtil.getInstance();
    this.uploadUtil.setOnUploadProcessListener(this);
    
    initTimePicker();
    
    this.title = findViewById(R.id.title);
    
    this.ll_input_wxnum = findViewById(R.id.ll_input_wxnum);
    AppStore mStore = new AppStore(getApplicationContext());
    this.open_tx_live = mStore.getInt("open_tx_live", 0);
    if (this.open_tx_live == 1)
    {
      this.ll_input_wxnum.setVisibility(View.VISIBLE);
    }
    else
    {
      this.ll_input_wxnum.setVisibility(View.GONE);
    }
  
    // The create labels set here are replaced later by isChangeLiveInfo in edit mode.
    this.title.setText(SHTApp.getForeign("创建直播"));
    findViewById(R.id.top_backs).setOnClickListener(this);
    this.btn_sure = findViewById(R.id.btn_sure);
    this.btn_sure.setOnClickListener(this);
    this.btn_sure.setText(SHTApp.getForeign("创建直播"));
    
    this.et_zbm = findViewById(R.id.et_zbm);
    this.et_zbm.setHint(SHTApp.getForeign("设置直播标题"));
    this.et_conent = findViewById(R.id.et_conent);
    this.et_conent.setHint(SHTApp.getForeign("介绍直播内容或注意事项"));
    this.et_nickname = findViewById(R.id.et_nickname);
    this.et_wxnum = findViewById(R.id.et_wxnum);
    this.et_nickname.setHint(SHTApp.getForeign("设置昵称"));
    this.et_wxnum.setHint(SHTApp.getForeign("填写微信号"));
    this.tv_time = findViewById(R.id.tv_time);
    
    this.ll_add_live_goods = findViewById(R.id.ll_add_live_goods);
    this.ll_open_live_time = findViewById(R.id.ll_open_live_time);
    
    this.tv_time.setHint(SHTApp.getForeign("设置时间"));
    this.tv_time.setOnClickListener(this);
    this.tv_choose_fenlei = findViewById(R.id.tv_choose_fenlei);
    this.tv_choose_fenlei.setHint(SHTApp.getForeign("选择分类"));
    this.tv_choose_fenlei.setOnClickListener(this);
    this.tv_add_bb = findViewById(R.id.tv_add_bb);
    this.tv_add_bb.setHint(SHTApp.getForeign("点击选择"));
    this.tv_add_bb.setOnClickListener(this);
    this.tv_zb_choose_address = findViewById(R.id.tv_zb_choose_address);
    this.tv_zb_choose_address.setHint(SHTApp.getForeign("请选择（选填）"));
    this.tv_zb_choose_address.setOnClickListener(this);
    
    this.btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color_ZB, true, 10));
    
    ((TextView)findViewById(R.id.tv_kpfm)).setText(SHTApp.getForeign("分享卡片封面图"));
    ((TextView)findViewById(R.id.tv_zbjfm)).setText(SHTApp.getForeign("直播间封面图"));
    ((TextView)findViewById(R.id.tv_zbbt_desc)).setText(SHTApp.getForeign("直播标题"));
    ((TextView)findViewById(R.id.tv_content_desc)).setText(SHTApp.getForeign("内容简介"));
    ((TextView)findViewById(R.id.tv_nickname)).setText(SHTApp.getForeign("主播昵称"));
    ((TextView)findViewById(R.id.tv_wxnum)).setText(SHTApp.getForeign("微信号"));
    
    ((TextView)findViewById(R.id.tv_y_time_desc)).setText(SHTApp.getForeign("预开始时间"));
    ((TextView)findViewById(R.id.tv_fenlei_desc)).setText(SHTApp.getForeign("所属分类"));
    ((TextView)findViewById(R.id.tv_zb_address)).setText(SHTApp.getForeign("直播地点"));
    ((TextView)findViewById(R.id.tv_add_bb_desc)).setText(SHTApp.getForeign("添加宝贝"));
    
    this.img_fenmian = findViewById(R.id.img_fenmian);
    this.img_fenmian.setOnClickListener(this);
    this.img_bg = findViewById(R.id.img_bg);
    this.img_bg.setOnClickListener(this);
    
    // Starts the area request, whose reply in turn starts the category request.
    getAreaData();
    // Runs after every view is found, because edit mode writes into those views.
    isChangeLiveInfo();
  }
  
  /**
   * Reads live_id and update_info from the intent. A non-empty live_id hides the goods and time
   * rows and fills the form through setInfo, so update_info must be present whenever live_id is.
   */
  private void isChangeLiveInfo()
  {
    this.live_id = getIntent().getStringExtra("live_id");
    this.update_info = ((ZBUpdateInfoModel)getIntent().getSerializableExtra("update_info"));
    if (!StringUtils.isEmpty(this.live_id))
    {
      this.ll_add_live_goods.setVisibility(View.GONE);
      this.ll_open_live_time.setVisibility(View.GONE);
      this.btn_sure.setText(SHTApp.getForeign("确认修改"));
      this.title.setText(SHTApp.getForeign("修改直播信息"));
      setInfo();
    }
  }
  
  /**
   * Refreshes the goods count each time the screen returns to the front. It shows the size of
   * SHTApp.zbGoodsList, or clears the text when the list is empty.
   */
  protected void onResume()
  {
    super.onResume();
    if (SHTApp.zbGoodsList.size() != 0) {
      this.tv_add_bb.setText(SHTApp.getForeign("已选") + SHTApp.zbGoodsList.size() + SHTApp.getForeign("个宝贝"));
    } else {
      this.tv_add_bb.setText("");
    }
  }
  
  /**
   * Loads the two-level category tree into zbCategoryList, reusing ZBAreaModel with area_id and
   * area_name holding the category id and name. For example,
   * {"id":"3","name":"A","son_list":[{"id":"31","name":"B"}]} becomes one parent with one child.
   * The first column of the category picker reads this list.
   */
  private void getCategoryData()
  {
    // Cancels any earlier category request so that only one reply refills the list.
    SHTApp.getHttpQueue().cancelAll("getCategoryData");
    StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getCategoryData(), new Response.Listener<String>()
    {
      public void onResponse(String response)
      {
        // Also hides the dialog shown by getAreaData, because this request runs right after that
        // one.
        CreateLiveActivity.this.hideProgressDialog();
        try
        {
          // The list is cleared before parsing so a reload does not add duplicates. A
          // JSONException part way through leaves only the entries parsed before it.
          CreateLiveActivity.this.zbCategoryList.clear();
          JSONObject object = new JSONObject(response);
          JSONObject result = object.optJSONObject("result");
          if (result != null)
          {
            JSONArray category = result.optJSONArray("category");
            if ((category != null) && (category.length() != 0))
            {
              int length = category.length();
              for (int i = 0; i < length; i++)
              {
                JSONObject area = category.optJSONObject(i);
                ZBAreaModel model = new ZBAreaModel();
                model.setArea_id(area.optString("id"));
                model.setArea_name(area.optString("name"));
                JSONArray area_son = area.optJSONArray("son_list");
                // A parent without children gets no son_list set here, and the category picker
                // ignores a selection of such a parent.
                if ((area_son != null) && (area_son.length() != 0))
                {
                  int area_son_length = area_son.length();
                  List<ZBAreaModel> list = new ArrayList();
                  for (int j = 0; j < area_son_length; j++)
                  {
                    JSONObject son = area_son.optJSONObject(j);
                    ZBAreaModel sonModel = new ZBAreaModel();
                    sonModel.setArea_id(son.optString("id"));
                    sonModel.setArea_name(son.optString("name"));
                    list.add(sonModel);
                  }
                  model.setSon_list(list);
                }
                CreateLiveActivity.this.zbCategoryList.add(model);
              }
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }, new Response.ErrorListener()
    {
      public void onErrorResponse(VolleyError error)
      {
        CreateLiveActivity.this.hideProgressDialog();
      }
    })
    {
      // Common form fields sent by every request in this class; the ticket is sent only when it is
      // non-empty.
      protected Map<String, String> getParams()
      {
        Map<String, String> params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
          params.put("ticket", SHTApp.ticket);
        }
        params.put("app_type", "2");
        params.put("now_lang", SHTApp.now_lang_value);
        params.put("now_city", SHTApp.area_id);
        params.put("app_version", SHTApp.versionCode + "");
        return params;
      }
    };
    request.setTag("getCategoryData");
    SHTApp.getHttpQueue().add(request);
  }
  
  /**
   * Shows a cancelable loading dialog and requests the area tree. Both the reply and the error
   * path then call getCategoryData, so the two loads always run one after the other.
   */
  private void getAreaData()
  {
    showProgressDialog(SHTApp.getForeign("加载中..."), true);
    SHTApp.getHttpQueue().cancelAll("GETAREADATATAG");
    StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getAreaData(), new Response.Listener<String>()
    {
      public void onResponse(String response)
      {
        CreateLiveActivity.this.hideProgressDialog();
        CreateLiveActivity.this.getCategoryData();
        // An HTML page instead of JSON is ignored
        if ((TextUtils.isEmpty(response)) || (!response.contains("DOCTYPE")))
        {
          ZBChooseAreaContentModel zbChooseAreaContentModel = SHTApp.gson.fromJson(response, ZBChooseAreaContentModel.class);
          // The list is kept only when errorCode is 0 and errorMsg equals "success". Any other
          // reply leaves zbAreaModelList null, and the address row then shows a toast instead of a
          // picker.
          if ((zbChooseAreaContentModel != null) && (zbChooseAreaContentModel.getErrorCode() == 0) && (zbChooseAreaContentModel.getErrorMsg().equals("success")))
          {
            ZBChooseAreaResultModel resultModel = zbChooseAreaContentModel.getResult();
            if (resultModel != null) {
              CreateLiveActivity.this.zbAreaModelList = resultModel.getArea();
            }
          }
        }
      }
    }, new Response.ErrorListener()
    {
      public void onErrorResponse(VolleyError error)
      {
        CreateLiveActivity.this.hideProgressDialog();
        CreateLiveActivity.this.getCategoryData();
      }
    })
    {
      protected Map<String, String> getParams()
      {
        Map<String, String> params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
          params.put("ticket", SHTApp.ticket);
        }
        params.put("app_type", "2");
        params.put("now_lang", SHTApp.now_lang_value);
        params.put("now_city", SHTApp.area_id);
        params.put("app_version", SHTApp.versionCode + "");
        return params;
      }
    };
    // 50 seconds per attempt. retry rethrows the error, so a timeout fails the request at once and
    // it is not sent again.
    request.setRetryPolicy(new RetryPolicy()
    {
      public int getCurrentTimeout()
      {
        return 50000;
      }
      
      public int getCurrentRetryCount()
      {
        return 50000;
      }
      
      public void retry(VolleyError error)
        throws VolleyError
      {
        throw error;
      }
    });
    request.setTag("GETAREADATATAG");
    SHTApp.getHttpQueue().add(request);
  }
  
  /**
   * Configures the ImagePicker singleton from chooseType, cropWidth and cropHeight, so
   * showChooseImgDialog sets those fields before calling it. The share card is saved at 400x400
   * and the room cover at 1080x1920.
   */
  private void initImagePicker()
  {
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new GlideImageLoader());
    imagePicker.setShowCamera(true);
    imagePicker.setCrop(true);
    
    imagePicker.setMultiMode(false);
    imagePicker.setSaveRectangle(true);
    // chosePic and openCarcme later replace this limit with 1.
    imagePicker.setSelectLimit(8);
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    imagePicker.setFocusWidth(this.cropWidth);
    imagePicker.setFocusHeight(this.cropHeight);
    if (this.chooseType == 1)
    {
      imagePicker.setOutPutX(400);
      imagePicker.setOutPutY(400);
    }
    else
    {
      imagePicker.setOutPutX(1080);
      imagePicker.setOutPutY(1920);
    }
  }
  
  /**
   * Builds the start time picker once. Its range runs from ten minutes after now to the same
   * moment one year later.
   */
  private void initTimePicker()
  {
    Calendar selectedDate = Calendar.getInstance();
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    // Both bounds move 10 minutes ahead of now.
    startDate.add(Calendar.MINUTE, 10);
    endDate.add(Calendar.MINUTE, 10);
    // The date fields (MONTH is zero-based) are read after the 10-minute shift.
    int day = startDate.get(Calendar.DAY_OF_MONTH);
    int month = startDate.get(Calendar.MONTH);
    int year = startDate.get(Calendar.YEAR);
    int hour = startDate.get(Calendar.HOUR);
    int minute = startDate.get(Calendar.MINUTE);
    // Calendar.set(year, month, day) keeps the hour and minute already in the object. If now is
    // 14:55, the range starts at today 15:05 and ends at 15:05 on the same day one year later.
    startDate.set(year, month, day);
    endDate.set(year + 1, month, day);
    this.pvTime = 
    
      new TimePickerBuilder(this, new OnTimeSelectListener()
    {
      public void onTimeSelect(Date date, View v)
      {
        // The range was fixed when the screen opened, so the picked time is compared with the
        // current moment again. A time at or before now shows a toast and keeps the previous
        // value.
        if (date.getTime() <= new Date().getTime())
        {
          Toast.makeText(CreateLiveActivity.this, SHTApp.getForeign("开始时间不能小于当前时间"), Toast.LENGTH_SHORT).show();
        }
        else
        {
          CreateLiveActivity.this.tv_time.setText(CreateLiveActivity.this.getTimeString(date));
          CreateLiveActivity.this.estimate_time = CreateLiveActivity.this.getTimeString2(date);
        }
      }
    }).setTimeSelectChangeListener(new OnTimeSelectChangeListener()
    {
      public void onTimeSelectChanged(Date date)
      {
        Log.i("pvTime", "onTimeSelectChanged");
      }
    }).setType(new boolean[] { true, true, true, true, true, false })
    

      .isDialog(true).setDate(selectedDate).setRangDate(startDate, endDate).addOnCancelClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {}
    }).build();
    
    // The dialog is null when the picker is not built as a dialog, so the layout changes are
    // skipped in that case.
    Dialog mDialog = this.pvTime.getDialog();
    if (mDialog != null)
    {
      // The picker spans the full width and sits at the bottom.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
      
      params.leftMargin = 0;
      params.rightMargin = 0;
      this.pvTime.getDialogContainerLayout().setLayoutParams(params);
      
      Window dialogWindow = mDialog.getWindow();
      if (dialogWindow != null)
      {
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.3F);
      }
    }
  }
  
  private String getTime(Date date)
  {
    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
    return format.format(date);
  }
  
  /**
   * Display format for tv_time.
   */
  private String getTimeString(Date date)
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return format.format(date);
  }
  
  /**
   * Format sent to the server as estimate_time.
   */
  private String getTimeString2(Date date)
  {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    return format.format(date);
  }
  
  /**
   * Records which cover is being chosen and sets its crop frame. It configures the picker and then
   * shows the camera or gallery dialog.
   */
  private void showChooseImgDialog(int chooseType)
  {
    this.chooseType = chooseType;
    if (this.chooseImgDialog == null)
    {
      this.chooseImgDialog = new ChooseImgDialog(this);
      // The listener is created only once, but the callbacks lead to onActivityResult, which reads
      // the chooseType field current at that moment.
      this.chooseImgDialog.setOnDialogClickListener(new OnDialogClickListener()
      {
        // OK goes to the camera, asking for the permission first when needed.
        public void onOk()
        {
          CreateLiveActivity.this.chooseImgDialog.dismiss();
          CreateLiveActivity.this.verifyIfRequestPermissionForCAMERA();
        }
        
        // Cancel opens the gallery.
        public void onCancel()
        {
          CreateLiveActivity.this.chooseImgDialog.dismiss();
          CreateLiveActivity.this.chosePic();
        }
      });
    }
    // The share card uses a square 1200x1200 crop frame. The room cover uses 810x1440, which is
    // the 9:16 ratio named in the submit checks.
    if (this.chooseType == 1)
    {
      this.cropWidth = 1200;
      this.cropHeight = 1200;
    }
    else
    {
      this.cropWidth = 810;
      this.cropHeight = 1440;
    }
    initImagePicker();
    if (!this.chooseImgDialog.isShowing()) {
      this.chooseImgDialog.show();
    }
  }
  
  private void chosePic()
  {
    ImagePicker.getInstance().setSelectLimit(1);
    Intent intent = new Intent(this, ImageGridActivity.class);
    startActivityForResult(intent, REQUEST_CODE_SELECT);
  }
  
  /**
   * Opens the same picker activity as chosePic, with a TAKE extra set to true.
   */
  private void openCarcme()
  {
    ImagePicker.getInstance().setSelectLimit(1);
    Intent intent = new Intent(this, ImageGridActivity.class);
    intent.putExtra("TAKE", true);
    startActivityForResult(intent, REQUEST_CODE_SELECT);
  }
  
  private void verifyIfRequestPermissionForCAMERA()
  {
    // Before Android M the camera permission is granted at install, so the camera opens directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      // Request code 2 is matched in onRequestPermissionsResult.
      if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.CAMERA" }, 2);
      } else {
        openCarcme();
      }
    }
    else {
      openCarcme();
    }
  }
  
  /**
   * Request code 2 is the camera request. An empty grantResults array, as when the request is
   * interrupted, counts as a denial.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 2: 
      if ((grantResults.length > 0) && 
        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
        openCarcme();
      } else {
        Toast.makeText(this, "Carcme Denied", Toast.LENGTH_SHORT).show();
      }
      break;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  /**
   * Fills the form from update_info. The upload paths come from the thumbnail fields, so an
   * unchanged cover passes the submit checks.
   */
  private void setInfo()
  {
    Glide.with(this).load(this.update_info.getImg_1()).into(this.img_fenmian);
    Glide.with(this).load(this.update_info.getImg_2()).into(this.img_bg);
    
    this.et_zbm.setText(this.update_info.getTitle());
    this.et_conent.setText(this.update_info.getDesc());
    this.et_nickname.setText(this.update_info.getNickname());
    this.path1 = this.update_info.getThumbimg_1();
    this.path2 = this.update_info.getThumbimg_2();
    // An exception anywhere in this block, such as category_txt having fewer than two entries, is
    // caught. The category ids and area_id are assigned after that line, so they then stay unset.
    try
    {
      this.tv_choose_fenlei.setText(this.update_info.getCategory_txt().get(0) + "-" + this.update_info.getCategory_txt().get(1));
    
      this.category_1 = this.update_info.getCategory_1();
      this.category_2 = this.update_info.getCategory_2();
      // Only area names with two or three parts are shown; any other count leaves the address text
      // empty.
      if (this.update_info.getArea_name().size() == 2)
      {
        this.tv_zb_choose_address.setText(this.update_info.getArea_name().get(0) + "-" + this.update_info.getArea_name().get(1));
      }
      else if (this.update_info.getArea_name().size() == 3)
      {
        this.tv_zb_choose_address.setText(this.update_info.getArea_name().get(0) + "-" + this.update_info.getArea_name().get(1) + "-" + this.update_info.getArea_name().get(2));
      }
      this.area_id = this.update_info.getArea_id();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Checks the form in edit mode and then sends the update. The start time, goods and WeChat
   * number are not checked because edit mode does not send them.
   */
  private void changeLiveInfo()
  {
    if (TextUtils.isEmpty(this.path1))
    {
      Toast.makeText(this, SHTApp.getForeign("请设置1:1封面图"), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.path2))
    {
      Toast.makeText(this, SHTApp.getForeign("请设置9:16封面图"), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.et_zbm.getText().toString().trim()))
    {
      Toast.makeText(this, SHTApp.getForeign("请设置直播标题"), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.et_conent.getText().toString().trim()))
    {
      Toast.makeText(this, SHTApp.getForeign("请填写主播内容或注意事项"), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.et_nickname.getText().toString().trim()))
    {
      Toast.makeText(this, SHTApp.getForeign("请设置主播昵称"), Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(this.tv_choose_fenlei.getText().toString().trim()))
    {
      Toast.makeText(this, SHTApp.getForeign("请选择分类"), Toast.LENGTH_SHORT).show();
      return;
    }
    showProgressDialog(SHTApp.getForeign("正在修改直播信息..."));
    updateLiveInfo();
  }
  
  /**
   * Routes clicks. Submit branches on edit mode, each cover view opens the picker with its type,
   * and the back arrow may ask before leaving.
   */
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.btn_sure: 
      if (!StringUtils.isEmpty(this.live_id))
      {
        changeLiveInfo();
      }
      else
      {
        // Each check shows a toast for the first missing field and returns, so the create request
        // is sent only when every check passes.
        if (TextUtils.isEmpty(this.path1))
        {
          Toast.makeText(this, SHTApp.getForeign("请设置1:1封面图"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(this.path2))
        {
         Toast.makeText(this, SHTApp.getForeign("请设置9:16封面图"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(this.et_zbm.getText().toString().trim()))
        {
          Toast.makeText(this, SHTApp.getForeign("请设置直播标题"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(this.et_conent.getText().toString().trim()))
        {
          Toast.makeText(this, SHTApp.getForeign("请填写主播内容或注意事项"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(this.et_nickname.getText().toString().trim()))
        {
          Toast.makeText(this, SHTApp.getForeign("请设置主播昵称"), Toast.LENGTH_SHORT).show();
          return;
        }
         String wxnum = this.et_wxnum.getText().toString().trim();
         // The WeChat number is required only when open_tx_live is 1, the same condition under
         // which its row is shown.
         if (this.open_tx_live== 1 && TextUtils.isEmpty(wxnum))
         {
            Toast.makeText(this, SHTApp.getForeign("请填写微信号"), Toast.LENGTH_SHORT).show();
            return;
         }
        if (TextUtils.isEmpty(this.tv_time.getText().toString().trim()))
        {
          Toast.makeText(this, SHTApp.getForeign("请设置预开始时间"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(this.tv_choose_fenlei.getText().toString().trim()))
        {
          Toast.makeText(this, SHTApp.getForeign("请选择分类"), Toast.LENGTH_SHORT).show();
          return;
        }
        if (SHTApp.zbGoodsList.size() == 0)
        {
          Toast.makeText(this, SHTApp.getForeign("请添加宝贝"), Toast.LENGTH_SHORT).show();
          return;
        }
        // The dialog stays until the create reply or error arrives.
        showProgressDialog(SHTApp.getForeign("正在创建直播..."));
        loadAllInfos();
      }
      break;
    case R.id.img_bg: 
      showChooseImgDialog(2);
      break;
    case R.id.img_fenmian: 
      showChooseImgDialog(1);
      break;
    case R.id.top_backs: 
      // In edit mode the back arrow leaves without the prompt, even though the form is pre-filled.
      if (!StringUtils.isEmpty(this.live_id)) {
        finish();
      } else if (isHaveWriteDate()) {
        showTipsDialog();
      } else {
        finish();
      }
      break;
    case R.id.tv_add_bb: 
      Intent intent = new Intent(this, AddPreciousActivity.class);
      startActivity(intent);
      break;
    case R.id.tv_choose_fenlei: 
      // zbCategoryList is empty until the category reply arrives or when parsing failed, and the
      // picker is not opened then.
      if ((this.zbCategoryList == null) || (this.zbCategoryList.size() == 0)) {
          Toast.makeText(this, SHTApp.getForeign("直播地点初始化失败！"), Toast.LENGTH_SHORT).show();
      } else {
        showChooseCategoryDialog();
      }
      break;
    case R.id.tv_time: 
      if (this.pvTime != null) {
        this.pvTime.show();
      }
      break;
    case R.id.tv_zb_choose_address: 
      if ((this.zbAreaModelList == null) || (this.zbAreaModelList.size() == 0)) {
        Toast.makeText(this, SHTApp.getForeign("直播地点初始化失败！"), Toast.LENGTH_SHORT).show();
      } else {
        showChooseAreaDialog();
      }
      break;
    }
  }
  
  /**
   * Builds the leave prompt once. OK finishes the screen and cancel keeps the form.
   */
  private void showTipsDialog()
  {
    if (this.interactiveDialog == null)
    {
      this.interactiveDialog = new InteractiveDialog(this);
      this.interactiveDialog.setTitle(SHTApp.getForeign("温馨提示"));
      this.interactiveDialog.setSummary(SHTApp.getForeign("关闭页面后，填写的信息将被删除"));
      this.interactiveDialog.setOnDialogClickListener(new OnDialogClickListener()
      {
        public void onOk()
        {
          CreateLiveActivity.this.finish();
        }
        
        public void onCancel() {}
      });
    }
    if (!this.interactiveDialog.isShowing()) {
      this.interactiveDialog.show();
    }
  }
  
  /**
   * Builds the two-column category picker once and reloads the current list on every opening.
   */
  private void showChooseCategoryDialog()
  {
    if (this.pvChooseCateGoryArea == null)
    {
      this.pvChooseCateGoryArea = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
      {
        public void onOptionsSelect(int options1, int option2, int options3, View v)
        {
          // A parent without children returns without changing the selection.
          if (CreateLiveActivity.this.zbCategoryList.get(options1).getSon_list() == null) {
            return;
          }
          String str_city = CreateLiveActivity.this.zbCategoryList.get(options1).getArea_name();
          String str_sheng = CreateLiveActivity.this.zbCategoryList.get(options1).getSon_list().get(option2).getArea_name();
          
          CreateLiveActivity.this.tv_choose_fenlei.setText(str_city + "-" + str_sheng);
          CreateLiveActivity.this.category_1 = CreateLiveActivity.this.zbCategoryList.get(options1).getArea_id();
          CreateLiveActivity.this.category_2 = CreateLiveActivity.this.zbCategoryList.get(options1).getSon_list().get(option2).getArea_id();
        }
      })
      
        .setTitleText(SHTApp.getForeign("城市选择")).setContentTextSize(20).setDividerColor(Color.LTGRAY).setBgColor(Color.WHITE).setTitleBgColor(Color.parseColor("#f5f5f5")).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#4ca0fc")).setSubmitColor(Color.parseColor("#4ca0fc")).setTextColorCenter(Color.BLACK).isRestoreItem(true).isCenterLabel(false).setOutSideColor(Color.WHITE).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener()
      {
        public void onOptionsSelectChanged(int options1, int options2, int options3) {}
      }).build();
    }
    // The list is set again on each opening so that a later reload is shown.
    this.pvChooseCateGoryArea.setPicker(this.zbCategoryList, this.zbCategoryList);
    this.pvChooseCateGoryArea.show();
  }
  
  /**
   * Returns true when any local cover, text field, start time, category or goods entry is set. The
   * WeChat field and the address are not counted.
   */
  private boolean isHaveWriteDate()
  {
    if (!TextUtils.isEmpty(this.imgPath1)) {
      return true;
    }
    if (!TextUtils.isEmpty(this.imgPath2)) {
      return true;
    }
    if (!TextUtils.isEmpty(this.et_zbm.getText().toString().trim())) {
      return true;
    }
    if (!TextUtils.isEmpty(this.et_conent.getText().toString().trim())) {
      return true;
    }
    if (!TextUtils.isEmpty(this.et_nickname.getText().toString().trim())) {
      return true;
    }
    if (!TextUtils.isEmpty(this.tv_time.getText().toString().trim())) {
      return true;
    }
    if (!TextUtils.isEmpty(this.tv_choose_fenlei.getText().toString().trim())) {
      return true;
    }
    if (SHTApp.zbGoodsList.size() != 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Created on first use and then reused.
   */
  OptionsPickerView pvChooseArea;
  OptionsPickerView pvChooseCateGoryArea;
  /**
   * Starts empty, so its size can be checked before the category reply arrives.
   */
  private List<ZBAreaModel> zbCategoryList = new ArrayList();
  
  /**
   * Builds the three-column province, city and district picker once. The selection indexes two
   * levels of son_list, so every province must have cities and every city must have districts.
   */
  private void showChooseAreaDialog()
  {
    if (this.pvChooseArea == null)
    {
      this.pvChooseArea = new OptionsPickerBuilder(this, new OnOptionsSelectListener()
      {
        public void onOptionsSelect(int options1, int options2, int options3, View v)
        {
          String province_name = CreateLiveActivity.this.zbAreaModelList.get(options1).getArea_name();
          String city_name = CreateLiveActivity.this.zbAreaModelList.get(options1).getSon_list().get(options2).getArea_name();
          String area_text = CreateLiveActivity.this.zbAreaModelList.get(options1).getSon_list().get(options2).getSon_list().get(options3).getArea_name();
          CreateLiveActivity.this.tv_zb_choose_address.setText(province_name + "-" + city_name + "-" + area_text);
          CreateLiveActivity.this.area_id = CreateLiveActivity.this.zbAreaModelList.get(options1).getSon_list().get(options2).getSon_list().get(options3).getArea_id();
        }
      })
      
        .setTitleText(SHTApp.getForeign("城市选择")).setContentTextSize(20).setDividerColor(Color.LTGRAY).setBgColor(Color.WHITE).setTitleBgColor(Color.parseColor("#f5f5f5")).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#4ca0fc")).setSubmitColor(Color.parseColor("#4ca0fc")).setTextColorCenter(Color.BLACK).isRestoreItem(true).isCenterLabel(false).setOutSideColor(Color.WHITE).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener()
      {
        public void onOptionsSelectChanged(int options1, int options2, int options3) {}
      }).build();
    }
    this.pvChooseArea.setPicker(this.zbAreaModelList, this.zbAreaModelList, this.zbAreaModelList);
    this.pvChooseArea.show();
  }
  
  /**
   * Does nothing when the dialog field is null.
   */
  public void showProgressDialog(String content, boolean cancelable)
  {
    if (this.dialog == null) {
      return;
    }
    this.dialog.setMessage(content);
    this.dialog.setCancelable(cancelable);
    
    this.dialog.show();
  }
  
  public void updateProgressContent(String text)
  {
    if (this.dialog != null) {
      this.dialog.setMessage(text);
    }
  }
  
  /**
   * Always cancelable.
   */
  public void showProgressDialog(String content)
  {
    showProgressDialog(content, true);
  }
  
  public void hideProgressDialog()
  {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
  
  /**
   * RESULT_CODE_ITEMS is the image picker's result. REQUEST_CODE_SELECT is used by both the
   * gallery and the camera launches. chooseType is read here, so it must still hold the value
   * set when the picker was opened.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((resultCode == ImageGridActivity.RESULT_CODE_ITEMS) && 
      (data != null) && (requestCode == REQUEST_CODE_SELECT))
    {
      // The picker is limited to one image, so the first item is the new cover.
      ArrayList<ImageItem> images = (ArrayList)data.getSerializableExtra("extra_result_items");
      Map<String, String> params = new HashMap();
      params.put("ticket", SHTApp.ticket);
      params.put("Device-Id", SHTApp.deviceUuid);
      if (this.chooseType == 1)
      {
        // Clearing the server path blocks submit until onUploadDone stores the path of the new
        // image.
        this.path1 = "";
        this.imgPath1 = images.get(0).path;
        File file1 = new File(this.imgPath1);
        Glide.with(this).load(file1).into(this.img_fenmian);
        uploadCover(1, params);
      }
      else
      {
        this.path2 = "";
        this.imgPath2 = images.get(0).path;
        File file2 = new File(this.imgPath2);
        Glide.with(this).load(file2).into(this.img_bg);
        uploadCover(2, params);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * A reply does not say which cover it is for, so one upload runs at a time and path_type names
   * its cover. A cover picked meanwhile waits until onUploadDone starts it.
   */
  private void uploadCover(int type, Map<String, String> params)
  {
    // An upload is already running, so this cover is marked in the bit mask and waits. For
    // example, when the room cover is picked during the share card upload, waiting_types becomes
    // 2.
    if (this.path_type != 0)
    {
      this.waiting_types |= type;
      this.waiting_params = params;
      return;
    }
    // The file is read from imgPath1 or imgPath2 when the upload starts, so a cover picked twice
    // while waiting uploads only its latest image.
    this.path_type = type;
    this.uploadUtil.uploadFile(type == 1 ? this.imgPath1 : this.imgPath2, "imgFile", UrlUtil.ROOT_URL + "/appapi.php?c=Live&a=upload_img", params);
  }
  
  /**
   * Clears the shared goods list so the next create form starts empty, and detaches from the
   * UploadUtil singleton so a late upload reply does not reach this finished screen.
   */
  protected void onDestroy()
  {
    SHTApp.zbGoodsList.clear();
    super.onDestroy();
    UploadUtil.getInstance().setOnUploadProcessListener(null);
    com.tortevia.pingtai.AppManager.getAppManager().finishActivity(CreateLiveActivity.class);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning true consumes the back key, which keeps the screen open while the prompt is
    // shown.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (isHaveWriteDate()))
    {
      showTipsDialog();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Upload start is not tracked.
   */
  public void initUpload(int sourceId) {}
  
  /**
   * Upload progress is not shown.
   */
  public void onUploadProcess(int uploadSize) {}
  
  /**
   * Stores result.path into path1 or path2 according to path_type, then resets path_type to 0 and
   * uploads the next waiting cover. A reply without "success", or one with unparsable JSON,
   * leaves the path empty, so the submit checks keep failing until the image is picked and
   * uploaded again.
   */
  public void onUploadDone(int responseCode, String message)
  {
    if ((!TextUtils.isEmpty(message)) && 
      (message.contains("success")))
    {
      JSONObject object = null;
      try
      {
        object = new JSONObject(message);
        JSONObject result = object.optJSONObject("result");
        if (result != null)
        {
          if (this.path_type == 1)
          {
            this.path1 = result.optString("path");
            this.path_type = 0;
          }
          else if (this.path_type == 2)
          {
            this.path2 = result.optString("path");
            this.path_type = 0;
          }
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // Resets the upload slot even when the reply failed, so the next cover can start.
    this.path_type = 0;
    if (this.waiting_types != 0)
    {
      // The share card goes first. With waiting_types at 3, type 1 uploads now and the mask drops
      // to 2, and the room cover follows on the next onUploadDone.
      int type = (this.waiting_types & 1) != 0 ? 1 : 2;
      this.waiting_types &= ~type;
      uploadCover(type, this.waiting_params);
    }
   }
  
  /**
   * Posts the edited fields with live_id. Success needs errorCode 0, errorMsg "success" and
   * result.submit equal to 1, and then it posts UpdateLiveInfoEvent and closes the screen.
   */
  private void updateLiveInfo()
  {
    StringRequest updateLiveInfoRequest = new StringRequest(Request.Method.POST, UrlUtil.update_show(), new Response.Listener<String>()
    {
      public void onResponse(String response)
      {
        CreateLiveActivity.this.hideProgressDialog();
        
        UpdateLiveContentModel zbCreateLiveModel = SHTApp.gson.fromJson(response, UpdateLiveContentModel.class);
        if ((zbCreateLiveModel != null) && (zbCreateLiveModel.getErrorCode() == 0) && (zbCreateLiveModel.getErrorMsg().equals("success")))
        {
          if ((zbCreateLiveModel.getResult() != null) && (zbCreateLiveModel.getResult().getSubmit() == 1))
          {
            
            Toast.makeText(CreateLiveActivity.this, SHTApp.getForeign("修改成功"), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new UpdateLiveInfoEvent());
            CreateLiveActivity.this.finish();
          }
          else
          {
            Toast.makeText(CreateLiveActivity.this, SHTApp.getForeign("修改失败"), Toast.LENGTH_SHORT).show();
          }
        }
        else if (zbCreateLiveModel != null) {
          // The server's error message is shown. A network error only hides the dialog and shows
          // no toast.
          Toast.makeText(CreateLiveActivity.this, zbCreateLiveModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
      }
    }, new Response.ErrorListener()
    {
      public void onErrorResponse(VolleyError error)
      {
        CreateLiveActivity.this.hideProgressDialog();
      }
    })
    {
      protected Map<String, String> getParams()
      {
        Map<String, String> params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
          params.put("ticket", SHTApp.ticket);
        }
        params.put("app_type", "2");
        params.put("now_lang", SHTApp.now_lang_value);
        params.put("now_city", SHTApp.area_id);
        params.put("app_version", SHTApp.versionCode + "");
        params.put("live_id", CreateLiveActivity.this.live_id);
        params.put("thumbimg_1", CreateLiveActivity.this.path1);
        params.put("thumbimg_2", CreateLiveActivity.this.path2);
        params.put("nickname", CreateLiveActivity.this.et_nickname.getText().toString().trim());
        params.put("title", CreateLiveActivity.this.et_zbm.getText().toString().trim());
        params.put("desc", CreateLiveActivity.this.et_conent.getText().toString().trim());
        params.put("category_1", CreateLiveActivity.this.category_1);
        params.put("category_2", CreateLiveActivity.this.category_2);
        if (!TextUtils.isEmpty(CreateLiveActivity.this.area_id)) {
          params.put("area_id", CreateLiveActivity.this.area_id);
        }
        return params;
      }
    };
    SHTApp.getHttpQueue().add(updateLiveInfoRequest);
  }
  
  /**
   * Posts the new broadcast with both cover paths, the form text, the start time, the category and
   * area ids and the goods ids. On success the screen closes, after opening the next screen when
   * the reply has a result.
   */
  private void loadAllInfos()
  {
    StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.create_show(), new Response.Listener<String>()
    {
      public void onResponse(String response)
      {
        CreateLiveActivity.this.hideProgressDialog();
        CreateLiveContentModel zbCreateLiveModel = SHTApp.gson.fromJson(response, CreateLiveContentModel.class);
        if ((zbCreateLiveModel != null) && (zbCreateLiveModel.getErrorCode() == 0) && (zbCreateLiveModel.getErrorMsg().equals("success")))
        {
          CreateLiveResultModel resultModel = zbCreateLiveModel.getResult();
         
          Toast.makeText(CreateLiveActivity.this, SHTApp.getForeign("创建成功"), Toast.LENGTH_SHORT).show();
          // With open_tx_live equal to 1 it opens MyLiveRoomActivity; otherwise it opens
          // ReadyStartLiveActivity with the new live_id. A null result skips both and only closes.
          if (resultModel != null) {
            if (CreateLiveActivity.this.open_tx_live == 1)
            {
              Intent intent = new Intent(CreateLiveActivity.this, MyLiveRoomActivity.class);
              CreateLiveActivity.this.startActivity(intent);
            }
            else
            {
              String live_id = resultModel.getLive_id();
              Intent intent = new Intent(CreateLiveActivity.this, ReadyStartLiveActivity.class);
              intent.putExtra("live_id", live_id);
              CreateLiveActivity.this.startActivity(intent);
            }
          }
          CreateLiveActivity.this.finish();
        }
        else if (zbCreateLiveModel != null)
        {
          Toast.makeText(CreateLiveActivity.this, zbCreateLiveModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
      }
    }, new Response.ErrorListener()
    {
      public void onErrorResponse(VolleyError error)
      {
        CreateLiveActivity.this.hideProgressDialog();
      }
    })
    {
      protected Map<String, String> getParams()
      {
        Map<String, String> params = new HashMap();
        params.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
          params.put("ticket", SHTApp.ticket);
        }
        params.put("app_type", "2");
        params.put("now_lang", SHTApp.now_lang_value);
        params.put("now_city", SHTApp.area_id);
        params.put("app_version", SHTApp.versionCode + "");
        params.put("thumbimg_1", CreateLiveActivity.this.path1);
        params.put("thumbimg_2", CreateLiveActivity.this.path2);
        params.put("nickname", CreateLiveActivity.this.et_nickname.getText().toString().trim());
        params.put("title", CreateLiveActivity.this.et_zbm.getText().toString().trim());
        params.put("desc", CreateLiveActivity.this.et_conent.getText().toString().trim());
        params.put("estimate_time", CreateLiveActivity.this.estimate_time);
        
        params.put("category_1", CreateLiveActivity.this.category_1);
        params.put("category_2", CreateLiveActivity.this.category_2);
        if (!TextUtils.isEmpty(CreateLiveActivity.this.area_id)) {
          params.put("area_id", CreateLiveActivity.this.area_id);
        }
        // Comma-separated goods ids
        StringBuilder sb = new StringBuilder();
        for (ZBGoodsModel model : SHTApp.zbGoodsList) {
          // For goods with ids 12, 15 and 20 this builds "12,15,20". The submit check makes sure
          // the list is not empty.
          if (sb.length() == 0)
          {
            sb.append(model.getGoods_id());
          }
          else
          {
            sb.append(",");
            sb.append(model.getGoods_id());
          }
        }
        params.put("goodids", sb.toString());
        // Sent only in the mode where the WeChat field is shown and required.
        if (CreateLiveActivity.this.open_tx_live == 1)
        {
          params.put("wxno", CreateLiveActivity.this.et_wxnum.getText().toString().trim());
        }
        return params;
      }
    };
    // Same policy as the area request: 50 seconds per attempt, and a timeout fails without sending
    // the create request again.
    request.setRetryPolicy(new RetryPolicy()
    {
      public int getCurrentTimeout()
      {
        return 50000;
      }
      
      public int getCurrentRetryCount()
      {
        return 50000;
      }
      
      public void retry(VolleyError error)
        throws VolleyError
      {
        throw error;
      }
    });
    SHTApp.getHttpQueue().add(request);
  }
}
