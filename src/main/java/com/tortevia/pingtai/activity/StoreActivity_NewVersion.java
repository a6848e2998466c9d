/*
 * Shows one store's home page and lets the user jump between its sections. onCreate binds the
 * views, wires the click handlers and calls doAction, whose response fills the header, the section
 * blocks (group deals, appointments, member card, recommended dishes, reviews, other branches) and
 * the guess list. After the first full fill, handler waits 2000 ms, records the cumulative bottom
 * of each visible section in heightMap, and installs a scroll listener. That listener and the tab
 * clicks in onClick both read heightMap to sync the highlighted tab and the scroll position. Two
 * tab rows, the inline li_five_btn_scoll and the pinned li_foru_btn_fix, are kept in step by child
 * position. doCollect calls doAction again, and isLoadCompleted limits that second pass to the
 * header and the favourite icon.
 */
package com.tortevia.pingtai.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alleFen.utils.ListUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.BtnAdapter;
import com.tortevia.pingtai.adapter.CaiNiXiHuanNewAdapter;
import com.tortevia.pingtai.adapter.DoCallAdapter;
import com.tortevia.pingtai.model.ActivityListModel;
import com.tortevia.pingtai.model.AppointModel;
import com.tortevia.pingtai.model.NewCaiNiModel;
import com.tortevia.pingtai.model.NowStoreModel;
import com.tortevia.pingtai.model.PJNewModel;
import com.tortevia.pingtai.model.SBtnModel;
import com.tortevia.pingtai.model.SGroupModel;
import com.tortevia.pingtai.model.StoreContentModel;
import com.tortevia.pingtai.model.StoreResultModle;
import com.tortevia.pingtai.model.ZPCModel;
import com.tortevia.pingtai.popupwindow.ShowStoreTimePopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.userdefineview.IdeaScrollView;
import com.tortevia.pingtai.userdefineview.ListViewForScrollView;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a single store, chosen by the "store_id" intent extra. It handles all its own view
 * clicks through onClick, switching on the view id.
 */
public class StoreActivity_NewVersion extends BaseActivityForSwipeBack implements View.OnClickListener {
   private IdeaScrollView ideaScrollView;
   private MyGridView btnGridView;
   /**
    * Merchant id from the response, passed on to the other-branches screen when li_store_main is
    * tapped.
    */
   private String mer_id;
   private LayoutInflater inflater;
   /**
    * Tab labels come in pairs, one in the inline tab row and one in the pinned copy (the suffixed
    * names), and are recoloured together.
    */
   private TextView tv_bdtg, tv_bdyy, tv_zpc, tv_pj, tv_sj_info, tv_bdtg11, tv_zpc22, tv_pj33,tv_bdyy55, tv_sj_info44, tv_check_all_repaly;

   /**
    * Section containers whose visibility drives heightMap, getP and the tab highlighting;
    * li_foru_btn_fix and li_five_btn_scoll are the two tab rows.
    */
   private LinearLayout li_group_main, li_top_h, li_pj_main, li_zpc_main, li_appoint_main, li_foru_btn_fix, li_five_btn_scoll;
   private RelativeLayout li_store_main;
   /**
    * URL that every recommended-dish row opens; it is set in doAction before those rows are built.
    */
   private String store_meal_recommend_url;
   private RelativeLayout re_top_fix;
   private TextView tv_store_name, tv_store_name_fix;
   private ImageLoader imageLoader;
   private RatingBar room_ratingbar;
   /**
    * Total review count from the response, forwarded to the review list screen.
    */
   private int reply_count;
   private ImageView img_store, img_shoucang, img_shoucang_fix;
   private View lines1, lines2, lines3, lines4, lines11, lines22, lines33, lines44;

   /**
    * Maps a section's position among the visible sections (0, 1, 2 ...) to the scroll offset of
    * that section's bottom edge. It stays empty until handler runs, and the tab clicks do nothing
    * while it is empty.
    */
   private Map<Integer, Integer> heightMap = new HashMap<>();

   private String store_id;
   /**
    * Favourite state from the latest response; it picks the sc2 or sc1 drawable for both favourite
    * icons.
    */
   private boolean is_collect;
   /**
    * One or more phone numbers separated by single spaces; the call dialog splits it into rows.
    */
   private String callno;
   protected CustomProgress dialog;
   private String adress;
   /**
    * lng and lat both 0 are treated as "no location" when the map button is tapped.
    */
   private double lng;
   private double lat;
   private String sName;
   /**
    * Receives only the delayed message posted after the first full load, so view heights have been
    * laid out by the time it measures them.
    */
   private Handler handler = new Handler() {
      @TargetApi(23)
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // The first section starts below li_top_all; 26 dp are taken off this start offset, and
         // every cumulative value below inherits that shift.
         int height = findViewById(R.id.li_top_all).getHeight();
         // Example: li_top_all 800 px and dip2px(26) = 78 give a start of 722; a visible group
         // section 400 px tall then stores 0 -> 1122.
         height-=Utils.dip2px(26);
         int index = 0;
         // Sections are added in layout order (group, appointment, dishes, reviews, other stores),
         // and only visible ones get a key, so the keys run 0..n-1 without gaps.
         if (li_group_main.getVisibility() == View.VISIBLE) {
            height += li_group_main.getHeight();
            heightMap.put(index++, height);
         }
         if (li_appoint_main.getVisibility() == View.VISIBLE) {
            height += li_appoint_main.getHeight();
            heightMap.put(index++, height);
         }
         if (li_zpc_main.getVisibility() == View.VISIBLE) {
            height += li_zpc_main.getHeight();
            heightMap.put(index++, height);
         }
         if (li_pj_main.getVisibility() == View.VISIBLE) {
            height += li_pj_main.getHeight();
            heightMap.put(index++, height);
         }

         if (li_store_main.getVisibility() == View.VISIBLE) {
            height += li_store_main.getHeight();
            heightMap.put(index++, height);
         }

         // Highlights the first visible tab now that positions are known.
         setSelectIndex(0);

         // Replaces the listener set in onCreate, because the view holds one scroll listener; from
         // here on scollIndex no longer changes.
         ideaScrollView//
                 .setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                       // Measured on every scroll event, because the top block's height can change
                       // after images load.
                       int top_all_height = findViewById(R.id.li_top_all).getHeight();
                       // The title bar hides at the very top and shows from 40 dp down. Between
                       // those two points it keeps whatever state it already had.
                       if (scrollY <= 0) {
                          re_top_fix.setVisibility(View.GONE);
                       } else if (scrollY >= Utils.dip2px(40)) {
                          re_top_fix.setVisibility(View.VISIBLE);
                       }
                       // The pinned tab row appears only once the scroll reaches the full height
                       // of the top block, and is hidden anywhere above that.
                       if (scrollY <= 0) {
                          li_foru_btn_fix.setVisibility(View.GONE);
                       } else if (scrollY >= top_all_height) {
                          li_foru_btn_fix.setVisibility(View.VISIBLE);
                       } else {
                          li_foru_btn_fix.setVisibility(View.GONE);
                       }
                       // Nothing to highlight if the pinned row has no tabs or no heights were
                       // recorded.
                       int childCount = li_foru_btn_fix.getChildCount();
                       if (childCount == 0) {
                          return;
                       }
                       if (heightMap.size()==0){
                          return;
                       }
                       int size = heightMap.size();
                       // Picks the first section whose recorded bottom is below the current
                       // scroll. Example: heightMap {0:1122, 1:1500} and scrollY 1200 select
                       // position 1. Past the last bottom, no tab changes.
                       for (int i = 0; i < childCount; i++) {
                          // The loop runs over tab children, but there can be fewer visible
                          // sections than tabs, so it stops at the map size.
                          if (i>=size){
                             return;
                          }
                          Integer integer = heightMap.get(i);
                          if (scrollY < integer) {
                             setSelectIndex(i);
                             return;
                          }
                       }
                    }
                 });
      }
   };
   /**
    * index counts only visible tabs in the inline row. Each inline child at position i is matched
    * with the pinned child at the same i, so both rows need the same child count and order, and
    * each child needs a TextView at slot 0 and an underline view at slot 1. Example: if child 0 is
    * hidden and children 1 and 2 are visible, index 1 highlights child 2.
    */
   private void setSelectIndex(int index) {
      int childCount = li_five_btn_scoll.getChildCount();
      int color = Color.parseColor("#666666");
      int index_now = 0;
      for (int i = 0; i < childCount; i++) {
         RelativeLayout childAt = (RelativeLayout) li_five_btn_scoll.getChildAt(i);
         // Only visible tabs advance index_now, so hidden tabs never take up a position.
         if (childAt.getVisibility() == View.VISIBLE) {
            if (index_now == index) {
               TextView b_u_t = (TextView) childAt.getChildAt(0);
               View view = childAt.getChildAt(1);
               b_u_t.setTextColor(SHTApp.mobile_head_color);
               view.setBackgroundColor(SHTApp.mobile_head_color);
               RelativeLayout childAt1 = (RelativeLayout) li_foru_btn_fix.getChildAt(i);
               TextView b_u_t1 = (TextView) childAt1.getChildAt(0);
               View view1 = childAt1.getChildAt(1);
               b_u_t1.setTextColor(SHTApp.mobile_head_color);
               view1.setBackgroundColor(SHTApp.mobile_head_color);
            } else {
               TextView b_u_t = (TextView) childAt.getChildAt(0);
               View view = childAt.getChildAt(1);
               b_u_t.setTextColor(color);
               view.setBackgroundColor(Color.TRANSPARENT);
               RelativeLayout childAt1 = (RelativeLayout) li_foru_btn_fix.getChildAt(i);
               TextView b_u_t1 = (TextView) childAt1.getChildAt(0);
               View view1 = childAt1.getChildAt(1);
               b_u_t1.setTextColor(color);
               view1.setBackgroundColor(Color.TRANSPARENT);
            }
            index_now++;
         } else {
            TextView b_u_t = (TextView) childAt.getChildAt(0);
            View view = childAt.getChildAt(1);
            b_u_t.setTextColor(color);
            view.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout childAt1 = (RelativeLayout) li_foru_btn_fix.getChildAt(i);
            TextView b_u_t1 = (TextView) childAt1.getChildAt(0);
            View view1 = childAt1.getChildAt(1);
            b_u_t1.setTextColor(color);
            view1.setBackgroundColor(Color.TRANSPARENT);
         }
      }
   }
   /**
    * true 表示 页面数据已加载完成
    */
   private boolean isLoadCompleted = false;


   /**
    * Created on the first load when the guess list is non-empty; the item click handler reads its
    * list.
    */
   CaiNiXiHuanNewAdapter xiHuanAdapter;


   /**
    * Last scrollY seen by the listener set in onCreate; loadCheckedView does nothing while it is
    * negative.
    */
   private int scollIndex;

   /**
    * Highlights one tab pair, numbered 1 to 4, and greys the rest. Unless forceLoad is set, it
    * first moves the number forward past hidden sections. Example: 1 with the group section hidden
    * becomes 2; 2 with the group or dish section hidden becomes 3; 3 with reviews hidden becomes
    * 4.
    */
   private void loadCheckedView(int index, boolean forceLoad) {
      if (scollIndex<0){
         return;
      }
      if (!forceLoad) {
         switch (index) {
            case 3:
               if (li_pj_main.getVisibility() != View.VISIBLE) {
                  index = 4;
               }
               break;
            case 2:
               if (li_group_main.getVisibility() != View.VISIBLE) {
                  index = 3;
               }
               if (li_zpc_main.getVisibility() != View.VISIBLE) {
                  index = 3;
               }
               break;
            case 1:
               if (li_group_main.getVisibility() != View.VISIBLE) {
                  index = 2;
               }
               break;
            default:
               break;
         }
      }
      // All four pairs are greyed first so that only the chosen pair ends up coloured.
      int color = Color.parseColor("#666666");
      tv_bdtg.setTextColor(color);
      lines1.setBackgroundColor(Color.TRANSPARENT);
      tv_bdtg11.setTextColor(color);
      lines11.setBackgroundColor(Color.TRANSPARENT);
      li_five_btn_scoll = findViewById(R.id.li_five_btn_scoll);


      tv_zpc.setTextColor(color);
      lines2.setBackgroundColor(Color.TRANSPARENT);
      tv_zpc22.setTextColor(color);
      lines22.setBackgroundColor(Color.TRANSPARENT);

      tv_pj.setTextColor(color);
      lines3.setBackgroundColor(Color.TRANSPARENT);
      tv_pj33.setTextColor(color);
      lines33.setBackgroundColor(Color.TRANSPARENT);


      tv_sj_info44.setTextColor(color);
      lines4.setBackgroundColor(Color.TRANSPARENT);
      tv_sj_info.setTextColor(color);
      lines44.setBackgroundColor(Color.TRANSPARENT);
      // 1 is the group tabs, 2 the dish tabs, 3 the review tabs and 4 the merchant-info tabs. 5
      // and any other value leave every pair grey.
      switch (index) {
         case 1:
            tv_bdtg.setTextColor(SHTApp.mobile_head_color);
            lines1.setBackgroundColor(SHTApp.mobile_head_color);
            tv_bdtg11.setTextColor(SHTApp.mobile_head_color);
            lines11.setBackgroundColor(SHTApp.mobile_head_color);
            break;
         case 2:

            tv_zpc.setTextColor(SHTApp.mobile_head_color);
            lines2.setBackgroundColor(SHTApp.mobile_head_color);
            tv_zpc22.setTextColor(SHTApp.mobile_head_color);
            lines22.setBackgroundColor(SHTApp.mobile_head_color);
            break;

         case 3:

            tv_pj.setTextColor(SHTApp.mobile_head_color);
            lines3.setBackgroundColor(SHTApp.mobile_head_color);
            tv_pj33.setTextColor(SHTApp.mobile_head_color);
            lines33.setBackgroundColor(SHTApp.mobile_head_color);
            break;

         case 4:
            tv_sj_info44.setTextColor(SHTApp.mobile_head_color);
            lines4.setBackgroundColor(SHTApp.mobile_head_color);
            tv_sj_info.setTextColor(SHTApp.mobile_head_color);
            lines44.setBackgroundColor(SHTApp.mobile_head_color);
            break;
         case 5:

         default:
            break;
      }
   }


   /**
    * Guess list shown at the bottom of the page; it is hidden when the response has no guess
    * items.
    */
   ListViewForScrollView list;

   /**
    * Single field reused as the row container for each section in turn: groups, appointments,
    * dishes, then reviews.
    */
   private LinearLayout li_groud_add;

   @SuppressLint("NewApi")
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registers with AppManager; onDestroy asks it to finish this activity class.
      AppManager.getAppManager().addActivity(this);
      setContentView(R.layout.activity_store);
      dialog = new CustomProgress(this);
      tv_bdtg11 = findViewById(R.id.tv_bdtg11);
      tv_bdyy55 = findViewById(R.id.tv_bdyy55);
      tv_zpc22 = findViewById(R.id.tv_zpc22);
      tv_pj33 = findViewById(R.id.tv_pj33);
      tv_sj_info44 = findViewById(R.id.tv_sj_info44);
      lines11 = findViewById(R.id.lines11);
      lines22 = findViewById(R.id.lines22);
      lines33 = findViewById(R.id.lines33);
      lines44 = findViewById(R.id.lines44);
      li_group_main = findViewById(R.id.li_group_main);
      li_appoint_main = findViewById(R.id.li_appoint_main);
      li_zpc_main = findViewById(R.id.li_zpc_main);
      li_pj_main = findViewById(R.id.li_pj_main);
      re_top_fix = findViewById(R.id.re_top_fix);
      li_store_main = findViewById(R.id.li_store_main);

      li_store_main.setOnClickListener(this);
      findViewById(R.id.img_call).setOnClickListener(this);
      tv_store_name_fix = findViewById(R.id.tv_store_name_fix);
      img_shoucang_fix = findViewById(R.id.img_shoucang_fix);
      li_foru_btn_fix = findViewById(R.id.li_foru_btn_fix);
      findViewById(R.id.img_location).setOnClickListener(this);
      ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("店铺主页"));
      findViewById(R.id.top_backs).setOnClickListener(this);
      // When the extra is missing, store_id stays empty and getParams leaves the parameter out.
      store_id = getIntent().getStringExtra("store_id");
      // Shown before the request; both the success and the error callback of doAction dismiss it.
      showProgressDialog(SHTApp.getForeign("加载中..."));
      tv_store_name = findViewById(R.id.tv_store_name);
      img_shoucang = findViewById(R.id.img_shoucang);
      imageLoader = ImageLoader.getInstance();
      room_ratingbar = findViewById(R.id.room_ratingbar);
      img_store = findViewById(R.id.img_store);
      inflater = LayoutInflater.from(this);
      btnGridView = findViewById(R.id.btnGridView);


      tv_bdtg = findViewById(R.id.tv_bdtg);


      tv_bdyy = findViewById(R.id.tv_bdyy);
      tv_zpc = findViewById(R.id.tv_zpc);

      tv_pj = findViewById(R.id.tv_pj);
      tv_check_all_repaly = findViewById(R.id.tv_check_all_repaly);

      tv_check_all_repaly.setText(SHTApp.getForeign("查看全部"));
      tv_check_all_repaly.setOnClickListener(this);

      tv_sj_info = findViewById(R.id.tv_sj_info);

      lines1 = findViewById(R.id.lines1);
      lines2 = findViewById(R.id.lines2);
      lines3 = findViewById(R.id.lines3);
      lines4 = findViewById(R.id.lines4);

      li_top_h = findViewById(R.id.li_top_h);
      findViewById(R.id.re1).setOnClickListener(this);
      findViewById(R.id.re2).setOnClickListener(this);
      findViewById(R.id.re3).setOnClickListener(this);
      findViewById(R.id.re4).setOnClickListener(this);
      findViewById(R.id.re5).setOnClickListener(this);

      li_five_btn_scoll = findViewById(R.id.li_five_btn_scoll);
      findViewById(R.id.re11).setOnClickListener(this);
      findViewById(R.id.re22).setOnClickListener(this);
      findViewById(R.id.re33).setOnClickListener(this);
      findViewById(R.id.re44).setOnClickListener(this);
      findViewById(R.id.re55).setOnClickListener(this);
      // Called before the scroll view and its listeners are bound. Volley delivers the response
      // later on the main thread, so every view is bound by the time onResponse runs.
      doAction();
      findViewById(R.id.re_check_time).setOnClickListener(this);

      ideaScrollView = findViewById(R.id.ideaScrollView);
      img_shoucang.setOnClickListener(this);
      img_shoucang_fix.setOnClickListener(this);

      // Only logs; the tab state is driven by the scroll listeners instead.
      ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
         @Override
         public void onSelectedChanged(int index) {
            Log.e("MMM","onSelectedChanged");
         }
      });
      list = findViewById(R.id.listview);
      // Initial listener, used until handler replaces it. It stores scrollY in scollIndex and
      // shows the title bar from 40 dp. It shows the pinned tabs once the scroll passes li_top_h
      // plus 60 dp. Example: li_top_h 500 px at 3x density gives 500 + 180 = 680.
      ideaScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

         @Override
         public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Log.e("OOO",scrollY+"");

            scollIndex = scrollY;
            int variety_plunge_height_tip = findViewById(R.id.li_top_h).getHeight() + Utils.dip2px(60);
            // Between 0 and 40 dp neither bar is changed, so they keep their last state.
            if (scrollY <= 0) {
               re_top_fix.setVisibility(View.GONE);
               li_foru_btn_fix.setVisibility(View.GONE);

            } else if (scrollY >= Utils.dip2px(40)) {
               re_top_fix.setVisibility(View.VISIBLE);
               if (scrollY >= variety_plunge_height_tip) {
                  li_foru_btn_fix.setVisibility(View.VISIBLE);
               } else {
                  li_foru_btn_fix.setVisibility(View.GONE);
               }
            }
         }
      });
   }


   /**
    * Posts the store request and fills the page from the JSON reply, parsed with the shared Gson
    * into StoreContentModel. The first successful call builds every section; later calls stop
    * after the header because of isLoadCompleted.
    */
   private void doAction() {
      final String url = UrlUtil.getStoreDate();
      VolleyRequest r = new VolleyRequest(Request.Method.POST, url,
              new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                    // Dismissed before any checks, so the dialog closes even when the body is
                    // rejected below.
                    hideProgressDialog();
                    // A non-empty body that looks like an HTML page, or has no "result" key, is
                    // dropped and the page is left unchanged.
                    if (!TextUtils.isEmpty(response)) {
                       if (response.contains("DOCTYPE") || !response.contains("result")) {
                          return;
                       }
                    }
                    StoreContentModel modle = SHTApp.gson.fromJson(response, StoreContentModel.class);
                    // Only errorCode 0 together with errorMsg "success" counts as a valid reply.
                    if (modle != null && modle.getErrorCode() == 0 && modle.getErrorMsg().equals("success")) {
                       StoreResultModle result = modle.getResult();
                       if (result != null) {


                          // Header fields below are refreshed on every response, including the
                          // reload after a favourite toggle.
                          NowStoreModel now_store = result.getNow_store();
                          if (now_store != null) {
                             adress = now_store.getAdress();
                             lng = now_store.getLng();
                             mer_id = now_store.getMer_id();
                             lat = now_store.getLat();
                             time_arr = now_store.getTime_arr();
                             tv_store_name.setText(now_store.getName());
                             sName = now_store.getName();
                             callno = now_store.getPhone();
                             String user_distance = now_store.getUser_distance();
                             if (!TextUtils.isEmpty(user_distance)) {
                                TextView tv_address_desc = findViewById(R.id.tv_address_desc);
                                tv_address_desc.setVisibility(View.VISIBLE);
                                tv_address_desc.setText(user_distance);
                             }
                             tv_store_name_fix.setText(now_store.getName());
                             room_ratingbar.setRating((float) now_store.getStore_score());
                             // A reply count of "0" removes the compound drawables and adds no
                             // click. Any other value makes the count open the review list.
                             if (now_store.getReply_count().equals("0")) {
                                ((TextView) findViewById(R.id.tv_repaly_count)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                             } else {
                                findViewById(R.id.tv_repaly_count).setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                      Intent intent = new Intent(StoreActivity_NewVersion.this, PingLunInFoActivity_NewVersion.class);
                                      intent.putExtra("store_id", store_id);//店铺id
                                      intent.putExtra("reply_count", reply_count);//reply_count
                                      startActivity(intent);
                                   }
                                });
                             }
                             ((TextView) findViewById(R.id.tv_repaly_count)).setText(now_store.getReply_count() + SHTApp.getForeign("条"));
                             ((TextView) findViewById(R.id.re_rj_desc)).setText(SHTApp.getForeign("人均") + SHTApp.urrency_symbol + now_store.getPermoney() + " | " + now_store.getCat_name());
                             ((TextView) findViewById(R.id.tv_yyz_desc)).setText(now_store.getOpen_status() + " | " + now_store.getTime());
                             ((TextView) findViewById(R.id.tv_address)).setText(now_store.getAdress().trim());

                             // Both favourite icons, inline and pinned, follow the same flag.
                             is_collect = now_store.isIs_collect();
                             if (is_collect) {
                                img_shoucang.setBackground(getResources().getDrawable(R.drawable.sc2));
                                img_shoucang_fix.setBackground(getResources().getDrawable(R.drawable.sc2));
                             } else {
                                img_shoucang.setBackground(getResources().getDrawable(R.drawable.sc1));
                                img_shoucang_fix.setBackground(getResources().getDrawable(R.drawable.sc1));
                             }

                             // Stops here on reloads so the section rows are not added a second
                             // time.
                             if (isLoadCompleted) {
                                return;
                             }
                             loadHSImg(now_store.getAll_pic());// 更新页面数据
                             loadBtnView(result.getBtn_arr());
                             // Taken from the result, not from now_store; this is the count sent
                             // to the review list.
                             reply_count = result.getReply_count();
                             List<SGroupModel> store_group_list = result.getStore_group_list();
                             store_meal_recommend_url = result.getStore_meal_recommend_url();
                             // Local count of shown sections; the dish and review branches raise
                             // it only when nothing was shown before them.
                             int index = 0;
                             // The group section appears only for a non-empty list. Its rows are
                             // rebuilt after removeAllViews, and its header reads "name(count)".
                             if (store_group_list != null && store_group_list.size() != 0) {
                                findViewById(R.id.re1).setVisibility(View.VISIBLE);
                                li_group_main.setVisibility(View.VISIBLE);
                                findViewById(R.id.re11).setVisibility(View.VISIBLE);

                                tv_bdtg.setText(result.getStore_group_list_name());
                                tv_bdtg11.setText(result.getStore_group_list_name());
                                li_groud_add = findViewById(R.id.li_groud_add);
                                li_groud_add.removeAllViews();
                                for (SGroupModel sGroupModel : store_group_list) {
                                   View groupView = getGroupView(sGroupModel);
                                   li_groud_add.addView(groupView);
                                }
                                ((TextView) findViewById(R.id.tv_tg_desc_name)).setText(result.getStore_group_list_name() + "(" + store_group_list.size() + ")");
                                index++;
                             } else {
                                findViewById(R.id.re1).setVisibility(View.GONE);
                                findViewById(R.id.re11).setVisibility(View.GONE);
                                findViewById(R.id.tv_tg_desc_name).setVisibility(View.GONE);
                                findViewById(R.id.li_groud_add).setVisibility(View.GONE);
                             }


                             List<AppointModel> appointModels = result.getStore_appoint_list();
                             String appoint_str = result.getStore_appoint_list_name();
                             // Appointments follow the same pattern as groups, with their own tab
                             // pair re5/re55.
                             if (ListUtil.notEmpty(appointModels)) {
                                findViewById(R.id.re5).setVisibility(View.VISIBLE);
                                li_appoint_main.setVisibility(View.VISIBLE);
                                findViewById(R.id.re55).setVisibility(View.VISIBLE);
                                tv_bdyy.setText(appoint_str);
                                tv_bdyy55.setText(appoint_str);
                                index++;
                                li_groud_add = findViewById(R.id.li_appoint_add);
                                li_groud_add.removeAllViews();
                                for (AppointModel appointModel : appointModels) {
                                   View groupView = getAppointView(appointModel);
                                   li_groud_add.addView(groupView);
                                }
                                ((TextView) findViewById(R.id.tv_yy_desc_name)).setText(appoint_str + "(" + appointModels.size() + ")");
                             } else {
                                findViewById(R.id.re5).setVisibility(View.GONE);
                                findViewById(R.id.re55).setVisibility(View.GONE);
                                findViewById(R.id.tv_yy_desc_name).setVisibility(View.GONE);
                                findViewById(R.id.li_appoint_add).setVisibility(View.GONE);
                             }


                             boolean have_card = now_store.isHave_card();
                             NowStoreModel.CardInfo card_info = now_store.getCard_info();
                             // A store with a card also turns on the group tabs re1/re11, even
                             // when the group list was empty.
                             if (have_card) {
                                findViewById(R.id.re1).setVisibility(View.VISIBLE);
                                findViewById(R.id.re11).setVisibility(View.VISIBLE);
                                findViewById(R.id.li_card).setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_card_name)).setText(SHTApp.getForeign("会员卡"));
                                ((TextView) findViewById(R.id.tv_store_vip)).setText(now_store.getName() + SHTApp.getForeign("会员卡"));
                                ((TextView) findViewById(R.id.tv_hyqx)).setText(SHTApp.getForeign("入会即享") + now_store.getName() + SHTApp.getForeign("会员权益"));
                                // No card_info, or a card_info without a card, means the user has
                                // not joined: the fields are blanked and tapping the card opens
                                // the card URL. Otherwise the nickname, balance and points are
                                // shown.
                                if (card_info == null || !card_info.isHave_card()) {
                                   ((TextView) findViewById(R.id.tv_name_vip)).setText("");
                                   ((TextView) findViewById(R.id.tv_yue_vip)).setText("");
                                   ((TextView) findViewById(R.id.tv_jifen_vip)).setText("");
                                   ((TextView) findViewById(R.id.tv_jairu)).setVisibility(View.VISIBLE);
                                   ((TextView) findViewById(R.id.tv_jairu)).setText(SHTApp.getForeign("立即加入"));
                                   findViewById(R.id.rl_card).setOnClickListener(view -> handlerUrl(now_store.getCard_url()));
                                } else {
                                   ((TextView) findViewById(R.id.tv_jairu)).setVisibility(View.GONE);
                                   ((TextView) findViewById(R.id.tv_name_vip)).setText(card_info.getNickname());
                                   ((TextView) findViewById(R.id.tv_yue_vip)).setText(SHTApp.getForeign("余额：") + card_info.getMoney());
                                   ((TextView) findViewById(R.id.tv_jifen_vip)).setText(SHTApp.getForeign("积分：") + card_info.getScore());
                                }
                             } else {
                                findViewById(R.id.li_card).setVisibility(View.GONE);
                             }
                             /**
                              * "store_meal_recommend_list":实体数组ZPCModel:招牌菜列表
                              */
                             List<ZPCModel> store_meal_recommend_list = result.getStore_meal_recommend_list();
                             // Dish rows are appended without clearing the container first; the
                             // isLoadCompleted gate keeps this block to a single pass.
                             if (store_meal_recommend_list != null && store_meal_recommend_list.size() != 0) {
                                findViewById(R.id.re2).setVisibility(View.VISIBLE);
                                findViewById(R.id.re22).setVisibility(View.VISIBLE);
                                if (index == 0) {
                                   index++;
                                }
                                tv_zpc.setText(SHTApp.getForeign("招牌菜"));
                                tv_zpc22.setText(SHTApp.getForeign("招牌菜"));

                                findViewById(R.id.hs_zpc).setVisibility(View.VISIBLE);
                                li_zpc_main.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_zpc_name)).setText(SHTApp.getForeign("招牌菜"));
                                li_groud_add = findViewById(R.id.li_zpc_add);
                                for (ZPCModel zpcModel : store_meal_recommend_list) {
                                   View groupView = getZPCView(zpcModel);
                                   li_groud_add.addView(groupView);
                                }
                             } else {
                                findViewById(R.id.hs_zpc).setVisibility(View.GONE);
                                findViewById(R.id.re2).setVisibility(View.GONE);
                                findViewById(R.id.re22).setVisibility(View.GONE);
                                li_zpc_main.setVisibility(View.GONE);
                             }

                             List<PJNewModel> reply_list = result.getReply_list();
                             // The review section shows the rows sent in reply_list. The "view
                             // all" link appears only when the total exceeds 3, for example 5
                             // reviews with 3 rows sent.
                             if (reply_list != null && reply_list.size() != 0) {
                                findViewById(R.id.re3).setVisibility(View.VISIBLE);
                                findViewById(R.id.re33).setVisibility(View.VISIBLE);

                                tv_pj.setText(SHTApp.getForeign("评价"));
                                tv_pj33.setText(SHTApp.getForeign("评价"));
                                ((TextView) findViewById(R.id.tv_pj_name)).setText(SHTApp.getForeign("评价"));

                                li_pj_main.setVisibility(View.VISIBLE);
                                if (index == 0) {
                                   index++;
                                }
                                if (result.getReply_count()>3){
                                   tv_check_all_repaly.setVisibility(View.VISIBLE);
                                }else {
                                   tv_check_all_repaly.setVisibility(View.GONE);
                                }
                                li_groud_add = findViewById(R.id.li_pj_add);
                                for (PJNewModel pjNewModel : reply_list) {
                                   View groupView = getPJView(pjNewModel);
                                   li_groud_add.addView(groupView);
                                }
                             } else {
                                li_pj_main.setVisibility(View.GONE);
                                findViewById(R.id.re3).setVisibility(View.GONE);
                                findViewById(R.id.re33).setVisibility(View.GONE);
                             }

                             // Other branches are offered only when the merchant has more than one
                             // store; the count is shown in the link text.
                             int mer_store_count = result.getMer_store_count();
                             if (mer_store_count > 1) {
                                tv_sj_info44.setText(SHTApp.getForeign("商家信息"));
                                tv_sj_info.setText(SHTApp.getForeign("商家信息"));
                                findViewById(R.id.re4).setVisibility(View.VISIBLE);
                                findViewById(R.id.re44).setVisibility(View.VISIBLE);

                                li_store_main.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.tv_check_all_store)).setText(SHTApp.getForeign("查看其他门店") + "(" + mer_store_count + SHTApp.getForeign("家") + ")");
                             } else {
                                li_store_main.setVisibility(View.GONE);
                                findViewById(R.id.re4).setVisibility(View.GONE);
                                findViewById(R.id.re44).setVisibility(View.GONE);
                             }


                             // Set before the guess list is handled, so the delayed height
                             // measurement is posted even when the guess list is empty.
                             isLoadCompleted = true;
                             // The 2000 ms delay lets layout and the first image loads settle
                             // before handler reads section heights.
                             handler.sendEmptyMessageDelayed(1, 2000);



                             /**
                              * "guess_list":"猜你喜欢"
                              */

                             List guess_list = result.getGuess_list();
                             // With no guess items, the list is hidden and the rest of this pass
                             // is skipped.
                             if (guess_list == null || guess_list.size() == 0) {
                                list.setVisibility(View.GONE);
                                return;
                             }
                             findViewById(R.id.tv_caini).setVisibility(View.VISIBLE);
                             xiHuanAdapter = new CaiNiXiHuanNewAdapter(StoreActivity_NewVersion.this);
                             list.setVisibility(View.VISIBLE);
                             xiHuanAdapter.setList(guess_list);
                             list.setAdapter(xiHuanAdapter);
                             // Items are either NewCaiNiModel or ActivityListModel. For
                             // NewCaiNiModel, "shop" opens the ordering screen with the model and
                             // its re_id, and every other re_type goes through handlerUrl;
                             // ActivityListModel items also go through handlerUrl.
                             list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                   if (position < 0) {
                                      return;
                                   }
                                   List<Object> data = xiHuanAdapter.getList();
                                   if (data == null) {
                                      return;
                                   }
                                   // Guards against a position outside the adapter's current list.
                                   if (position >= 0 && position < data.size()) {
                                      if (data.get(position) instanceof NewCaiNiModel) {
                                         NewCaiNiModel newCaiNiModel = (NewCaiNiModel) data.get(position);
                                         String re_type = newCaiNiModel.getRe_type();
                                         if (re_type.equals("group")) {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         } else if (re_type.equals("pin_group")) {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         } else if (re_type.equals("hotel")) {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         } else if (re_type.equals("meal")) {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         } else if (re_type.equals("shop")) {
                                            Intent intent = new Intent(StoreActivity_NewVersion.this, NewKDOrderActivity_NewVison.class);
                                            intent.putExtra("modelCaiNi", newCaiNiModel);
                                            intent.putExtra("store_id", newCaiNiModel.getRe_id());
                                            startActivity(intent);
                                         } else if (re_type.equals("store")) {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         } else {
                                            handlerUrl(newCaiNiModel.getUrl());
                                         }
                                      } else {
                                         ActivityListModel activityNewListModel = (ActivityListModel) data.get(position);
                                         handlerUrl(activityNewListModel.getUrl());
                                      }
                                   }
                                }
                             });
                          }
                       }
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
            Map<String, String> params = new HashMap<String, String>();
            params.put("Device-Id", SHTApp.deviceUuid);
            if (!TextUtils.isEmpty(SHTApp.ticket)){
               params.put("ticket", SHTApp.ticket);
            }
            params.put("app_type", "2");
            if (!TextUtils.isEmpty(SHTApp.now_lang_value)){
               params.put("now_lang",SHTApp.now_lang_value);
            }
            params.put("now_city",SHTApp.area_id);
            params.put("app_version", SHTApp.versionCode+"");
            params.put("lat", SHTApp.Lat + "");
            params.put("lng", SHTApp.Log_2 + "");
            if (!TextUtils.isEmpty(SHTApp.area_id)) {
               params.put("city_id", SHTApp.area_id);
            }
            if (!TextUtils.isEmpty(SHTApp.area_id2)) {
               params.put("city_id2", SHTApp.area_id2);
            }
            if (!TextUtils.isEmpty(store_id)) {
               params.put("store_id", store_id);
            }

            return params;
         }


      };
      // Queued on the app-wide Volley queue; the listeners above run when it completes.
      SHTApp.getHttpQueue().add(r);
   }




   /**
    * Returns 0 for a view that is not VISIBLE. Otherwise it measures the view with UNSPECIFIED
    * width and height and returns its natural height, which can differ from its laid-out height.
    */
   public int getMeasureHeight(View view) {
      int i = view.getVisibility();
      if (i!= View.VISIBLE){
         return 0;
      }
      int w = View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED);
      int h = View.MeasureSpec.makeMeasureSpec(0,
              View.MeasureSpec.UNSPECIFIED);
      view.measure(w, h);
      return view.getMeasuredHeight();
   }

   /**
    * Builds one review row. The comment, liked goods and merchant reply each appear only when
    * present, and visibility is changed only when it differs from the current state.
    */
   private View getPJView(final PJNewModel model) {
      View convertView = inflater.inflate(R.layout.item_pj_new, null);
      
      ((TextView) convertView.findViewById(R.id.tv_text76)).setText(SHTApp.getForeign("店铺回复:"));

      TextView time01 = convertView.findViewById(R.id.time1);
      time01.setText(model.getAdd_time_hi());

      TextView name = convertView.findViewById(R.id.name);
      name.setText(model.getNickname());


      RatingBar room_ratingbar = convertView.findViewById(R.id.room_ratingbar);
      TextView reply1 = convertView.findViewById(R.id.reply1);
      LinearLayout li_zan = convertView.findViewById(R.id.li_zan);

      RoundImageView img = convertView.findViewById(R.id.img);
      imageLoader.displayImage(model.getAvatar(), img, SHTApp.options_cacheOnDisc_HeadImg);//userImg

      room_ratingbar.setRating(model.getScore());

      TextView te_zan = convertView.findViewById(R.id.te_zan);
      TextView reply2 = convertView.findViewById(R.id.reply2);
      TextView time02 = convertView.findViewById(R.id.time2);
      ((TextView) convertView.findViewById(R.id.pscount)).setText(SHTApp.getForeign("评分："));
      RelativeLayout re_reply = convertView.findViewById(R.id.re_reply);
      if (TextUtils.isEmpty(model.getComment())) {
         if (reply1.getVisibility() != View.GONE) {
            reply1.setVisibility(View.GONE);
         }
      } else {
         if (reply1.getVisibility() != View.VISIBLE) {
            reply1.setVisibility(View.VISIBLE);
         }
         reply1.setText(model.getComment());
      }
      List<String> goods_arr = model.getGoods_arr();
      if (goods_arr != null && goods_arr.size() != 0) {
         if (li_zan.getVisibility() != View.VISIBLE) {
            li_zan.setVisibility(View.VISIBLE);
         }
         StringBuilder builder = new StringBuilder();
         // Goods are joined with a trailing space after each one, so ["a", "b"] becomes "a b ".
         for (String s : goods_arr) {
            builder.append(s);
            builder.append(" ");
         }
         te_zan.setText(builder.toString());

      } else {
         if (li_zan.getVisibility() != View.GONE) {
            li_zan.setVisibility(View.GONE);
         }
      }
      if (TextUtils.isEmpty(model.getMerchant_reply_content())) {
         if (reply2.getVisibility() != View.GONE) {
            reply2.setVisibility(View.GONE);
         }
         if (re_reply.getVisibility() != View.GONE) {
            re_reply.setVisibility(View.GONE);
         }
      } else {
         if (reply2.getVisibility() != View.VISIBLE) {
            reply2.setVisibility(View.VISIBLE);
         }
         if (re_reply.getVisibility() != View.VISIBLE) {
            re_reply.setVisibility(View.VISIBLE);
         }
         reply2.setText(model.getMerchant_reply_content());
         // The reply time comes in seconds and is turned into milliseconds. The 1000L literal
         // keeps the product a long, because a seconds value around 1.7e9 times 1000 would
         // overflow an int.
         time02.setText(Utils.changeToTimeYMDHm(model.getMerchant_reply_time()*1000L));
      }


      // Empty listener, so a tap on the row is taken without any action.
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
         }
      });


      return convertView;
   }

   /**
    * Dish rows show only an image and a name, and every one of them opens the same
    * store_meal_recommend_url.
    */
   private View getZPCView(final ZPCModel modelCaiNi) {
      View convertView = inflater.inflate(R.layout.item_zpc, null);
      ImageView img = convertView.findViewById(R.id.img);
      imageLoader.displayImage(modelCaiNi.getImage(), img, //
              SHTApp.options_cacheOnDiscWithRound);
      TextView tv_name = convertView.findViewById(R.id.tv_name);
      tv_name.setText(modelCaiNi.getName());
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            handlerUrl(store_meal_recommend_url);
         }
      });
      return convertView;
   }

   /**
    * Builds one group-deal row that opens the deal's own URL.
    */
   private View getGroupView(final SGroupModel sGroupModel) {
      View convertView = inflater.inflate(R.layout.item_s_group, null);
      ImageView img = convertView.findViewById(R.id.img);
      imageLoader.displayImage(sGroupModel.getList_pic(), img, //
              SHTApp.options_cacheOnDiscWithRound);


      TextView tv_group_name = ((TextView) convertView.findViewById(R.id.tv_group_name));
      tv_group_name.setText(sGroupModel.getGroup_name());

      TextView tv_group_desc = ((TextView) convertView.findViewById(R.id.tv_group_desc));
      tv_group_desc.setText(sGroupModel.getIntro());



      ((TextView) convertView.findViewById(R.id.tv_price)).setText(SHTApp.urrency_symbol + sGroupModel.getPrice());
      double old_price = sGroupModel.getOld_price();
      // The old price is struck through and shown only when it is non-zero and above the current
      // price. Example: price 50 and old price 80 show both; old price 0 or 40 leaves the field as
      // laid out.
      if (old_price != 0 && old_price > sGroupModel.getPrice()) {
         TextView tv_price_old = convertView.findViewById(R.id.tv_price_old);
         Paint paint = tv_price_old.getPaint();
         paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
         tv_price_old.setText(SHTApp.urrency_symbol + old_price);
      }

      int sale_count = sGroupModel.getSale_count();
      // The sold count is written only when it is positive.
      if (sale_count > 0) {
         ((TextView) convertView.findViewById(R.id.tv_sale_count)).setText(SHTApp.getForeign("已售") + sale_count + SHTApp.getForeign("份"));
      }
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            handlerUrl(sGroupModel.getUrl());
         }
      });


      return convertView;
   }

   /**
    * Builds one appointment row with price, tip text, service mode and served count, and opens the
    * appointment URL on tap.
    */
   private View getAppointView(final AppointModel appointModel) {
      View convertView = inflater.inflate(R.layout.item_s_appoint, null);
      ImageView img = convertView.findViewById(R.id.img);
      imageLoader.displayImage(appointModel.getList_pic(), img, //
              SHTApp.options_cacheOnDiscWithRound);


      TextView tv_appoint_name = ((TextView) convertView.findViewById(R.id.tv_appoint_name));
      tv_appoint_name.setText(appointModel.getAppoint_name());

      TextView tv_appoint_desc = ((TextView) convertView.findViewById(R.id.tv_appoint_desc));
      tv_appoint_desc.setText(appointModel.getAppoint_content());



      ((TextView) convertView.findViewById(R.id.tv_price)).setText(SHTApp.urrency_symbol+ appointModel.getPay_price());

     ((TextView) convertView.findViewById(R.id.tv_price_type)).setText(appointModel.getTxt_tip());
      TextView tv_sale_way = convertView.findViewById(R.id.tv_sale_way);
      String appoint_type = appointModel.getAppoint_type();
      // "0" and "1" choose between the two service-mode labels; any other type leaves the text as
      // laid out.
      switch (appoint_type){
         case "0":
            tv_sale_way.setText(SHTApp.getForeign("到店服务"));
            break;
         case "1":
            tv_sale_way.setText(SHTApp.getForeign("上门服务"));
            break;
            default:
               break;
      }


      int sale_count = appointModel.getAppoint_sum();
      if (sale_count > 0) {
         ((TextView) convertView.findViewById(R.id.tv_sale_count)).setText(SHTApp.getForeign("已服务") + sale_count);
      }
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            handlerUrl(appointModel.getUrl());
         }
      });


      return convertView;
   }

   /**
    * 小按钮
    */
   private void loadBtnView(final List<SBtnModel> btn_arr) {
      if (btn_arr == null || btn_arr.size() == 0) {
         btnGridView.setVisibility(View.GONE);
         return;
      }
      btnGridView.setVisibility(View.VISIBLE);

      int size = btn_arr.size();
      if (size == 1) {
         btnGridView.setHorizontalSpacing(0);
      } else if (size == 2 || size == 3) {
         btnGridView.setHorizontalSpacing(Utils.dip2px(10));
      }
      // At most 5 columns. Example: 12 buttons give 5 columns, with 10 items shown across two
      // rows.
      btnGridView.setNumColumns(Math.min(size, 5));


      BtnAdapter btnAdapter = null;
      // The adapter gets at most the first 10 buttons.
      if (size <= 10) {
         btnAdapter = new BtnAdapter(this, size);
         btnAdapter.setList(btn_arr);
      } else {
         btnAdapter = new BtnAdapter(this, 10);
         btnAdapter.setList(btn_arr.subList(0, 10));
      }
      btnGridView.setAdapter(btnAdapter);
      btnGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

         @Override
         public void onItemClick(AdapterView<?> parent, View view,
                                 int position, long id) {
            // Indexes the full list; because the first 10 items of the full list are the ones
            // shown, a grid position maps to the same button.
            handlerUrl(btn_arr.get(position).getUrl());
         }
      });


   }

   /**
    * All web-style links on this page go through CommonUtil.handlerUrl with this activity as
    * context.
    */
   private void handlerUrl(String url) {
      CommonUtil.handlerUrl(StoreActivity_NewVersion.this, url);
   }

   /**
    * Rebuilds the picture strip from scratch. Each thumbnail gets its index and the full list, so
    * tapping it opens the pager at that picture.
    */
   private void loadHSImg(final ArrayList<String> all_pic) {
      if (all_pic == null || all_pic.size() == 0) {
         findViewById(R.id.hs_img).setVisibility(View.GONE);
         return;
      }
      findViewById(R.id.hs_img).setVisibility(View.VISIBLE);
      LinearLayout li_title_add = findViewById(R.id.li_title_add);
      li_title_add.removeAllViews();
      int size = all_pic.size();
      for (int i = 0; i < size; i++) {
         View groupView = getStoreItemImg(all_pic.get(i), i, all_pic);
         li_title_add.addView(groupView);
      }
   }

   private View getStoreItemImg(String edu_img, final int index, final ArrayList<String> imgList) {
      View convertView = inflater.inflate(R.layout.item_s_img, null);
      ImageView img = convertView.findViewById(R.id.img);
      imageLoader.displayImage(edu_img, img, //
              SHTApp.options_cacheOnDiscWithRound);
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The pager receives the whole URL list and starts at the tapped index.
            Intent intent = new Intent(StoreActivity_NewVersion.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imgList);
            intent.putExtra("image_index", index);
            intent.putExtra("name", SHTApp.getForeign("图片预览"));
            startActivity(intent);
         }
      });
      return convertView;
   }


   /**
    * Sends the favourite request for store_id with the same parameters as doAction.
    */
   private void doCollect() {
      final String url = UrlUtil.store_collection();
      VolleyRequest r = new VolleyRequest(Request.Method.POST, url,
              new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                    hideProgressDialog();
                    try {
                       JSONObject obj = new JSONObject(response);
                       String result = obj.optString("result");
                       // A non-empty "result" is shown as a toast, then doAction reloads so
                       // is_collect and both favourite icons match the server.
                       if (!TextUtils.isEmpty(result)) {
                          Toast.makeText(StoreActivity_NewVersion.this, result, Toast.LENGTH_SHORT).show();
                          doAction();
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
            Map<String, String> params = new HashMap<String, String>();
            params.put("Device-Id", SHTApp.deviceUuid);
            if (!TextUtils.isEmpty(SHTApp.ticket)){
               params.put("ticket", SHTApp.ticket);
            }
            params.put("app_type", "2");
            if (!TextUtils.isEmpty(SHTApp.now_lang_value)){
               params.put("now_lang",SHTApp.now_lang_value);
            }
            params.put("now_city", SHTApp.area_id);
            params.put("app_version", SHTApp.versionCode + "");
            params.put("lat", SHTApp.Lat + "");
            params.put("lng", SHTApp.Log_2 + "");
            if (!TextUtils.isEmpty(SHTApp.area_id)) {
               params.put("city_id", SHTApp.area_id);
            }
            if (!TextUtils.isEmpty(SHTApp.area_id2)) {
               params.put("city_id2", SHTApp.area_id2);
            }
            if (!TextUtils.isEmpty(store_id)) {
               params.put("store_id", store_id);
            }

            return params;
         }

      };
      SHTApp.getHttpQueue().add(r);
   }

   /**
    * Created on the first tap with the opening-hours list current at that moment, then reused on
    * later taps.
    */
   private ShowStoreTimePopupWindow storeTimePopupWindow;
   /**
    * Opening-hours lines from now_store, filled by doAction; taps before the first response find
    * it null.
    */
   private List<String> time_arr;

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.re_check_time:
            // Without hours data, a toast is shown instead of the popup.
            if (time_arr == null || time_arr.size() == 0) {
               Toast.makeText(this, SHTApp.getForeign("数据错误！"), Toast.LENGTH_SHORT).show();
               return;
            }
            if (storeTimePopupWindow == null) {
               storeTimePopupWindow = new ShowStoreTimePopupWindow(StoreActivity_NewVersion.this, time_arr);
            }
            if (!storeTimePopupWindow.isShowing()) {
               // Anchored through img_shoucang only to reach the window; it is placed at the
               // bottom centre of the screen.
               storeTimePopupWindow.showAtLocation(img_shoucang, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
         case R.id.img_shoucang:
         case R.id.img_shoucang_fix:
            // Favouriting needs a login ticket; without one the login screen opens instead.
            if (TextUtils.isEmpty(SHTApp.ticket)) {
               startActivity(new Intent(StoreActivity_NewVersion.this, LoginActivity.class));
               return;
            }
            doCollect();
            break;
         // Tab taps in either row scroll to the matching section. They work only after handler has
         // filled heightMap.
         case R.id.re1:
         case R.id.re5:
         case R.id.re11:
         case R.id.re2:
         case R.id.re22:
         case R.id.re3:
         case R.id.re33:
         case R.id.re4:
         case R.id.re55:
         case R.id.re44:
            switch (v.getId()) {
               case R.id.re1:
               case R.id.re11:
                  // The first section begins right after the top block, so its offset is the top
                  // block's height.
                  if (heightMap.size() != 0) {
                     int height = findViewById(R.id.li_top_all).getHeight();
                     ideaScrollView.scrollTo(0, height);
                  }
                  break;
               case R.id.re2:
               case R.id.re22:
                  if (heightMap.size() != 0) {
                     int height = findViewById(R.id.li_top_all).getHeight();
                     // getP gives how many visible sections come before the target. The target's
                     // top is the stored bottom of the last of them, or the top block height when
                     // there are none. Example: with group and appointment visible, getP(2) is 2,
                     // so the scroll goes to heightMap.get(1), the appointment bottom.
                     int index = getP(2);
                     if (index == 0) {
                        ideaScrollView.scrollTo(0, height);
                     } else {
                        Integer integer = heightMap.get(index - 1);
                        ideaScrollView.scrollTo(0, integer);
                     }
                  }
                  break;
               case R.id.re3:
               case R.id.re33:
                  if (heightMap.size() != 0) {
                     int height = findViewById(R.id.li_top_all).getHeight();
                     int index = getP(3);
                     if (index == 0) {
                        ideaScrollView.scrollTo(0, height);
                     } else {
                        Integer integer = heightMap.get(index - 1);
                        ideaScrollView.scrollTo(0, integer);
                     }
                  }
                  break;
               
               case R.id.re4:
               case R.id.re44:
                  if (heightMap.size() != 0) {
                     int height = findViewById(R.id.li_top_all).getHeight();
                     int index = getP(4);
                     if (index == 0) {
                        ideaScrollView.scrollTo(0, height);
                     } else {
                        Integer integer = heightMap.get(index - 1);
                        ideaScrollView.scrollTo(0, integer);
                     }
                  }
                  break;
               case R.id.re5:
               case R.id.re55:
                  if (heightMap.size() != 0) {
                     int height = findViewById(R.id.li_top_all).getHeight();
                     // Appointment tabs use getP(1), which counts only the group section before
                     // them.
                     int index = getP(1);
                     if (index == 0) {
                        ideaScrollView.scrollTo(0, height);
                     } else {
                        Integer integer = heightMap.get(index - 1);
                        ideaScrollView.scrollTo(0, integer);
                     }
                  }
                  break;
               default:
                  break;
            }
            break;
         case R.id.img_call:
            // A null or empty number shows a toast, and no dialog opens.
            if (callno == null || callno.equals("")) {
               Toast.makeText(getApplicationContext(), SHTApp.getForeign("商家暂无电话！"), Toast.LENGTH_SHORT).show();
               return;
            }
            // Bottom sheet that lists each space-separated number. Example: callno "010-123 456"
            // gives two rows, and tapping the first dials "tel:010123".
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.docall);
            TextView quxiao = window.findViewById(R.id.quxiao);
            quxiao.setText(SHTApp.getForeign("取消"));
            // 设置窗口的大小
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 设置显示动画
            window.setWindowAnimations(R.style.mystyle);
            // 置于底部
            window.setGravity(Gravity.BOTTOM);
            window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  dialog.dismiss();
               }
            });
            final ListView plistview = window.findViewById(R.id.plistview);
            DoCallAdapter callAdapter = new DoCallAdapter(getApplicationContext());
            final String[] list = callno.split(" ");
            callAdapter.setList(list);
            plistview.setAdapter(callAdapter);
            dialog.show();
            // A transparent selector, so rows show no highlight when pressed.
            plistview.setSelector(new ColorDrawable(0));
            plistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  dialog.dismiss();
                  // Hyphens are stripped before the number goes into the tel: URI.
                  callDirectly(list[position].replaceAll("-", ""));
               }
            });

            break;
         case R.id.top_backs:
            finish();
            break;
         case R.id.img_location:
            // Coordinates still at 0,0 mean the response had no location, so the map screen is not
            // opened.
            if (lng == 0 && lat == 0) {
               Toast.makeText(getApplicationContext(), //
                       SHTApp.getForeign("商家位置信息获得失败！"), Toast.LENGTH_SHORT).show();
               return;
            }
            Intent intent = new Intent(StoreActivity_NewVersion.this, MerchantsActivity.class);
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            intent.putExtra("sjname", sName);
            intent.putExtra("name", adress);
            startActivity(intent);
            break;
         case R.id.li_store_main:
            // Reuses the intent variable declared in the map case above.
            intent = new Intent(this, StorePhoneActivity_NewVersion.class);
            intent.putExtra("mer_id", mer_id);
            startActivity(intent);
            break;
         case R.id.tv_check_all_repaly:
            intent = new Intent(this, PingLunInFoActivity_NewVersion.class);
            intent.putExtra("store_id", store_id);//店铺id
            intent.putExtra("reply_count", reply_count);//reply_count
            startActivity(intent);
            break;
         default:
            break;
      }
   }

   // 返回该栏目在已显示栏目中的位置：栏目序号减去其前面被隐藏的栏目数
   private int getP(int i) {

      // Arguments match onClick: 1 appointments, 2 dishes, 3 reviews, 4 other stores; any other
      // value returns 0. Example: group hidden, with appointments, dishes and reviews visible,
      // gives getP(3) = 3 - 1 = 2, and heightMap.get(1) is the dishes' bottom, where reviews
      // begin.
      int index = 0;
      switch (i) {
         case 4:
            if (li_group_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_appoint_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_zpc_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_pj_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            return i - index;

         case 3:
            if (li_group_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_appoint_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_zpc_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            return i - index;
         case 2:
            if (li_group_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            if (li_appoint_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            return i - index;
         case 1:
            if (li_group_main.getVisibility() != View.VISIBLE) {
               index++;
            }
            return i - index;

         default:
            return index;
      }
   }

   private void callDirectly(String phoneNum) {
      // ACTION_VIEW with a tel: URI opens the dialer with the number filled in.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
      startActivity(intent);
   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Removes this class from AppManager's stack after the system teardown.
      AppManager.getAppManager().finishActivity(StoreActivity_NewVersion.class);
   }

   /**
    * Does nothing when dialog is null; otherwise sets the text and whether back can dismiss it.
    */
   public void showProgressDialog(String message, boolean cancel) {
      if (dialog == null) {
         return;
      }
      dialog.setMessage(message);
      dialog.setCancelable(cancel);
      dialog.show();
   }

   /**
    * Changes the text of the dialog without showing or hiding it.
    */
   public void updateProgressContent(String message) {
      if (dialog != null) {
         dialog.setMessage(message);
      }
   }

   public void showProgressDialog(String message) {
      showProgressDialog(message, true);// 默认dialog可以被关闭
   }

   /**
    * Safe to call when the dialog is not showing; both request callbacks call it.
    */
   public void hideProgressDialog() {
      if (dialog != null) {
         dialog.dismiss();
      }
   }

}
