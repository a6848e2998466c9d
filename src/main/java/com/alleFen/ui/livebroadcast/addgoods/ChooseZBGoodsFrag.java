/*
 * Shows a pickable list of goods for a live broadcast, with category tabs, three sort headers,
 * keyword search, pull-to-refresh and scroll paging, all fed by doSearch posting to the goods-list
 * endpoint. Selection is held in two places: the temporary flag on each row model and the shared
 * SHTApp.zbGoodsList. Each tap flips a row's flag, then refreshCount copies the adapter's flags
 * into the shared list and recounts it. Fetched rows take their flag back from the shared list, so
 * picks survive paging, sorting and tab changes. The confirm button marks flagged entries final,
 * drops the rest from the shared list and finishes the activity.
 */
package com.alleFen.ui.livebroadcast.addgoods;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;
import com.tortevia.pingtai.zb.adapter.ZBChoosePreciousAdapter;
import com.tortevia.pingtai.zb.model.ZBChoooseBBTitileModel;
import com.tortevia.pingtai.zb.model.ZBChooseBBContentModel;
import com.tortevia.pingtai.zb.model.ZBChooseBBResultModel;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseZBGoodsFrag extends BaseMvpFragment implements View.OnClickListener, CanRefreshLayout.OnRefreshListener, AddZBGoodsAct.SearchCallback {
   /**
    * Tag on every search request; doSearch cancels all requests with it first, so an older page,
    * sort or tab answer cannot land after a newer request.
    */
   private static final String SAREACHTAG = "SAREACHTAG";
   protected CustomProgress dialog;
   private ListView listView;
   private ImageView yjimg1, yjimg2, xlimg1, xlimg2, jgimg1, jgimg2;

   private TextView tv_yongjin, tv_price, tv_sale, tv_comfirm;
   private LinearLayout li_title_add;
   private String mer_id;
   private CanRefreshLayout refresh;
   private View re_no_data;
   private ZBChoosePreciousAdapter adapter;
   /**
    * Set from the last successful response and read by the scroll listener; false stops load-more
    * requests.
    */
   private boolean isHasNextPag = false;
   /**
    * Set true by the scroll listener just before a load-more and cleared on every response and
    * error path, so a second page request is not started while one is in flight.
    */
   private boolean isLoading = false;
   /**
    * One-based page sent with each request: onRefresh sets it to 1, the scroll listener adds one,
    * and a failed load-more takes one back.
    */
   private int page = 1;
   /**
    * Sort code sent as orderby: the headers set 1 or 2 for commission, 3 or 4 for sales, 5 or 6
    * for price; the default 1 matches the commission header drawn highlighted with its down arrow
    * in initView.
    */
   private int orderby = 1;
   private String keyword = "";
   private LayoutInflater inflater;
   private TextView tv_now_count;
   /**
    * Recomputed by refreshCount over the whole shared list, not just the visible rows, and checked
    * against MAXCOUNT before a row can be selected.
    */
   private int currentChoosetCount = 0; // 当前选中的数量
   private View footerView;
   private LinearLayout li_progress;
   /**
    * Selection cap, also shown in tv_max_count.
    */
   private static int MAXCOUNT = 100;
   /**
    * Child index in li_title_add of the highlighted tab; a tab click uses it to find and grey out
    * the previous tab.
    */
   private int chooseIndex = 0;
   /**
    * Number of the chosen tab, sent as the business parameter; while null or empty the parameter
    * is left out.
    */
   private String business;

   /**
    * On message code 7 turns pull-to-refresh back on; every other code is ignored.
    */
   private final Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {

         switch (msg.what) {
            case 7:
               refresh.setRefreshEnabled(true);
               break;
         }
      }
   };

   @Override
   public int getLayoutRes() {
      return R.layout.frag_zb_choose_goods;
   }

   @Override
   protected String getTitleContent() {
      return null;
   }

   @Override
   protected void loadData(int position) {

   }

   /**
    * Two passes: the first pushes every adapter row's flag into the shared list, adding newly
    * flagged rows not yet in it; the second counts flagged entries across the shared list. For
    * example, 3 items picked on another tab plus 2 flagged here gives 5.
    */
   private void refreshCount() {
      // 先更新临时选中状态
      currentChoosetCount = 0;
      List<ZBGoodsModel> temporaryList = adapter.getList();
      if (temporaryList != null && temporaryList.size() != 0) {
         for (ZBGoodsModel model : temporaryList) {
            if (model.isTemporarySeleted()) { // 临时是已选中
               // 判断要不要添加到最终列表里
               refreshGlobalList(model, true);
            } else {
               // 在全局列表中取消选中
               refreshGlobalList(model, false);
            }
         }
      }

      // Counting the shared list, not the adapter, is what makes picks from other tabs and pages
      // count toward the cap.
      if (SHTApp.zbGoodsList.size() != 0) {
         for (ZBGoodsModel model : SHTApp.zbGoodsList) {
            if (model.isTemporarySeleted()) {
               currentChoosetCount++;
            }
         }
      }

      tv_now_count.setText(currentChoosetCount + "");
   }

   /**
    * Linear search by goods id returning the flag of the first match, or false when the id is not
    * stored; doSearch uses it to restore flags on fresh rows.
    */
   private boolean isSeleted(String goods_id) {
      if (SHTApp.zbGoodsList.size() != 0) {
         for (ZBGoodsModel model : SHTApp.zbGoodsList) {
            if (model.getGoods_id().equals(goods_id)) {
               return model.isTemporarySeleted();
            }
         }
      }
      return false;
   }

   /**
    * True when the id is stored at all, flagged or not; refreshGlobalList uses it to keep one
    * entry per goods id.
    */
   private boolean isExist(String goods_id) {
      if (SHTApp.zbGoodsList.size() != 0) {
         for (ZBGoodsModel model : SHTApp.zbGoodsList) {
            if (model.getGoods_id().equals(goods_id)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Adds this model instance when it is being selected and its id is absent, then sets the flag
    * on the first entry with that id. Deselecting an id that was never stored changes nothing, and
    * a deselected entry stays in the list with its flag off until confirm removes it.
    */
   private void refreshGlobalList(ZBGoodsModel model, boolean isSeleted) {
      if (isSeleted && !isExist(model.getGoods_id())) {
         model.setTemporarySeleted(true);
         SHTApp.zbGoodsList.add(model);
      }

      if (SHTApp.zbGoodsList.size() != 0) {
         for (ZBGoodsModel globalModel : SHTApp.zbGoodsList) {
            if (globalModel.getGoods_id().equals(model.getGoods_id())) {
               if (isSeleted) {
                  globalModel.setTemporarySeleted(true);
               } else {
                  globalModel.setTemporarySeleted(false);
               }
               // Stops at the first match; entries added here never share an id, so later matches
               // are not expected.
               break;
            }
         }
      }
   }

   /**
    * Builds one category tab; index 0 is drawn highlighted and sets business, so requests after
    * the first successful one carry the first tab's number. A click greys the old tab, highlights
    * this one, stores its index and number and reloads.
    */
   private View getTitleView(int index, ZBChoooseBBTitileModel titile) {
      View view = inflater.inflate(R.layout.zb_item_precious_title, null);
      TextView name = view.findViewById(R.id.name);
      View line = view.findViewById(R.id.lines);

      name.setText(titile.getText());
      if (index == 0) {
         business = titile.getNo();
         name.setTextColor(SHTApp.mobile_head_color_ZB);
         line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
      } else {
         name.setTextColor(Color.parseColor("#666666"));
         line.setBackgroundColor(Color.TRANSPARENT);
      }

      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            //先把旧的变为灰色
            View lastChooseView = li_title_add.getChildAt(chooseIndex);
            TextView lastName = lastChooseView.findViewById(R.id.name);
            lastName.setTextColor(Color.parseColor("#666666"));
            View last_line = lastChooseView.findViewById(R.id.lines);
            last_line.setBackgroundColor(Color.TRANSPARENT);

            //再把新的变为选中色
            name.setTextColor(SHTApp.mobile_head_color_ZB);
            line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
            chooseIndex = index;
            business = titile.getNo();
            // Triggers the refresh layout, whose listener here is onRefresh, so the new category
            // loads from page 1.
            refresh.autoRefresh();
         }
      });
      return view;
   }

   /**
    * Posts the form built in getParams and parses the body with Gson; success needs error code 0
    * and the message "success". With isloadmore the rows are appended, otherwise they replace the
    * list, toggle the empty view and end the refresh animation.
    */
   private void doSearch(boolean isloadmore) {
      SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
      VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST, UrlUtil.select_goods_list(), new Response.Listener<String>() {
         @Override
         public void onResponse(String response) {
            LogUtils.i("response", response);
            ZBChooseBBContentModel contentModel = SHTApp.gson.fromJson(response, ZBChooseBBContentModel.class);
            if (contentModel != null) {
               if (contentModel.getErrorCode() == 0) {
                  String message = contentModel.getErrorMsg();
                  if (message.equals("success")) {
                     ZBChooseBBResultModel resultModel = contentModel.getResult();
                     if (resultModel != null) {
                        List<ZBChoooseBBTitileModel> titles = resultModel.getBusiness();
                        if (titles != null && titles.size() != 0) {
                           // Tabs are built only while the bar is empty, that is from the first
                           // successful response; later category lists are ignored.
                           if (li_title_add.getChildCount() == 0) {
                              int size = titles.size();
                              for (int i = 0; i < size; i++) {
                                 ZBChoooseBBTitileModel titile = titles.get(i);
                                 View view = getTitleView(i, titile);
                                 li_title_add.addView(view);
                              }
                           }
                        }

                        // 列表
                        List<ZBGoodsModel> sub = resultModel.getGoods_list();
                        if (sub != null && sub.size() != 0) {
                           for (ZBGoodsModel model : sub) {
                              // Restores each row's flag from the shared list so a reload does not
                              // lose earlier picks.
                              model.setTemporarySeleted(isSeleted(model.getGoods_id()));
                           }
                        }

                        boolean isHasNext = true;
                        // A page with fewer than 10 rows, or with no list, is taken as the last one.
                        // For example, 7 rows hides the footer spinner and stops scroll paging.
                        if (sub == null || sub.size() < 10) {
                           isHasNext = false;
                        }

                        // The footer spinner is shown only while another page is expected.
                        if (isHasNext) {
                           isHasNextPag = true;
                           if (li_progress.getVisibility() != View.VISIBLE) {
                              li_progress.setVisibility(View.VISIBLE);
                           }
                        } else {
                           if (li_progress.getVisibility() != View.GONE) {
                              li_progress.setVisibility(View.GONE);
                           }
                           isHasNextPag = false;
                        }

                        // Load-more appends; a null list adds nothing but the adapter is still
                        // notified.
                        if (isloadmore) {
                           if (sub != null) {
                              adapter.getList().addAll(sub);
                           }
                        } else {
                           if (sub == null || sub.size() == 0) {
                              re_no_data.setVisibility(View.VISIBLE);
                           } else {
                              re_no_data.setVisibility(View.GONE);
                           }
                           // Only a fresh load ends the refresh animation here; load-more has no
                           // animation to end.
                           adapter.setList(sub);
                           refresh.refreshComplete();
                        }
                        adapter.notifyDataSetChanged();
                     } else {
                        // Without a result the empty view shows and the current rows are kept.
                        re_no_data.setVisibility(View.VISIBLE);
                     }
                     hideProgressDialog();
                     isLoading = false;
                     // Returning skips the failure cleanup below, which would otherwise take a
                     // page back.
                     return;
                  }

               }
            }
            // A refused answer ends the request as a network error does.
            if (isloadmore) {
               page--;
            }
            hideProgressDialog();
            refresh.refreshComplete();
            isLoading = false;
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError volleyError) {
            // A failed load-more steps the page counter back, so the next scroll asks for the same
            // page again.
            if (isloadmore) {
               page--;
            }
            hideProgressDialog();
            // On a network error the refresh animation ends and paging is unblocked.
            refresh.refreshComplete();
            isLoading = false;
         }
      }) {
         @Override
         protected Map<String, String> getParams() {
            Map<String, String> MyMap = new HashMap<String, String>();
            MyMap.put("Device-Id", SHTApp.deviceUuid);
            if (!TextUtils.isEmpty(SHTApp.ticket)) {
               MyMap.put("ticket", SHTApp.ticket);
            }
            MyMap.put("app_type", "2");
            if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
               MyMap.put("now_lang", SHTApp.now_lang_value);
            }
            // now_city starts as the area id and is replaced below by the shop city when that is
            // set.
            MyMap.put("now_city", SHTApp.area_id);
            MyMap.put("app_version", SHTApp.versionCode + "");
            // When both of the first pair of coordinates are 0 the other pair is used; the chosen
            // pair goes out under both key sets.
            if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0) {
               MyMap.put("user_lat", SHTApp.Lat + "");
               MyMap.put("user_long", SHTApp.Log_2 + "");
               MyMap.put("lat", SHTApp.Lat + "");
               MyMap.put("lng", SHTApp.Log_2 + "");
            } else {
               MyMap.put("user_lat", SHTApp.LatKD + "");
               MyMap.put("user_long", SHTApp.LogKD + "");
               MyMap.put("lat", SHTApp.LatKD + "");
               MyMap.put("lng", SHTApp.LogKD + "");
            }
            MyMap.put("page", page + "");
            if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
               MyMap.put("now_city", SHTApp.now_shop_city);
            }
            if (!TextUtils.isEmpty(mer_id)) {
               MyMap.put("mer_id", mer_id);
            }
            MyMap.put("orderby", orderby + "");
            if (!TextUtils.isEmpty(business)) {
               MyMap.put("business", business);
            }
            // A null or empty keyword is sent as an empty string rather than omitted.
            MyMap.put("keyword", StringUtils.isEmpty(keyword) ? "" : keyword);
            return MyMap;
         }
      };
      stringRequest.setTag(SAREACHTAG);
      SHTApp.getHttpQueue().add(stringRequest);
   }

   @Override
   protected void initView(View view) {
      super.initView(view);
      refresh = view.findViewById(R.id.refresh);
      refresh.setOnRefreshListener(this);
      // The layout's own load-more stays off; paging is done by the scroll listener and the list
      // footer instead.
      refresh.setLoadMoreEnabled(false);

      // 设置刷新和加载样式
      refresh.setStyle(1, 1);

      listView = view.findViewById(R.id.videolist);
      adapter = new ZBChoosePreciousAdapter(getActivity());

      inflater = LayoutInflater.from(getActivity());

      tv_comfirm = view.findViewById(R.id.tv_comfirm);
      tv_comfirm.setText(SHTApp.getForeign("确定"));
      tv_comfirm.setOnClickListener(this);

      // The footer is added before setAdapter, which older Android versions require for list
      // footers; its spinner starts hidden until a response shows more pages.
      footerView = inflater.inflate(R.layout.loading3, null);
      TextView loadstate = footerView.findViewById(R.id.loadstate);
      loadstate.setText(SHTApp.getForeign("\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e\u5546\u5bb6\u63a5\u5165\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85~"));
      li_progress = footerView.findViewById(R.id.li_progress);
      li_progress.setVisibility(View.GONE);
      listView.addFooterView(footerView);

      listView.setAdapter(adapter);

      TextView tv_max_count = view.findViewById(R.id.tv_max_count);
      tv_max_count.setText(MAXCOUNT + "");

      // When scrolling stops with the last position visible, no load running and more pages
      // expected, requests the next page. getCount includes the footer: with 10 rows it is 11, so
      // position 10 must be visible.
      listView.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView absListView, int i) {
            if (i == SCROLL_STATE_IDLE) {
               if (!isLoading && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                  if (isHasNextPag) {
                     isLoading = true;
                     page++;
                     doSearch(true);
                  }
               }
            }
         }

         @Override
         public void onScroll(AbsListView absListView, int i, int i1, int i2) {

         }
      });

      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The footer sits at position size, so taps on it are ignored; with 10 rows, position
            // 10 is the footer.
            if (adapter.getList() != null && position != adapter.getList().size()) {

               //隐藏键盘
               View v = getActivity().getWindow().peekDecorView();
               if (v != null) {
                  InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                  imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
               }

               ZBGoodsModel model = adapter.getList().get(position);
               // 已达上限时只允许取消选中
               if (!model.isTemporarySeleted() && currentChoosetCount >= MAXCOUNT) {
                  Toast.makeText(getActivity(), SHTApp.getForeign("最多只能选择" + MAXCOUNT + "个"), Toast.LENGTH_SHORT).show();
                  return;
               }

               if (model.isTemporarySeleted()) {
                  model.setTemporarySeleted(false);
               } else {
                  model.setTemporarySeleted(true);
               }

               adapter.notifyDataSetChanged();
               // Copies the new flag into the shared list and updates the counter text.
               refreshCount();
            }
         }
      });

      re_no_data = view.findViewById(R.id.re_no_data);
      TextView tv_s_nodata = view.findViewById(R.id.tv_s_nodata);
      tv_s_nodata.setText(SHTApp.getForeign("没有搜索到相关数据"));

      li_title_add = view.findViewById(R.id.li_title_add);
      tv_price = view.findViewById(R.id.tv_price);
      tv_sale = view.findViewById(R.id.tv_sale);

      tv_yongjin = view.findViewById(R.id.tv_yongjin);
      tv_yongjin.setText(SHTApp.getForeign("佣金"));

      tv_price.setText(SHTApp.getForeign("价格"));
      tv_sale.setText(SHTApp.getForeign("销量"));

      yjimg1 = view.findViewById(R.id.yjimg1);
      yjimg2 = view.findViewById(R.id.yjimg2);
      xlimg1 = view.findViewById(R.id.xlimg1);
      xlimg2 = view.findViewById(R.id.xlimg2);
      jgimg1 = view.findViewById(R.id.jgimg1);
      jgimg2 = view.findViewById(R.id.jgimg2);

      tv_yongjin.setTextColor(SHTApp.mobile_head_color_ZB);
      yjimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));

      view.findViewById(R.id.li1).setOnClickListener(this);
      view.findViewById(R.id.li2).setOnClickListener(this);
      view.findViewById(R.id.li3).setOnClickListener(this);

      tv_now_count = view.findViewById(R.id.tv_now_count);
   }

   @Override
   protected void initData() {
      // First load goes through the refresh layout, so it takes the same path as a
      // pull-to-refresh.
      refresh.autoRefresh();
   }

   /*  重置所有排序箭头*/
   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   private void reset() {
      // Draws all six arrows unselected; each header click then highlights exactly one.
      yjimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
      yjimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
      xlimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
      xlimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
      jgimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
      jgimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
   }

   /**
    * Per-header toggles: 1 means the next tap on that header sorts up. yxIndex starts at 1 to
    * match the default orderby 1, so the first commission tap gives orderby 2 with the up arrow.
    */
   int yxIndex = 1;
   int xlIndex = 0;
   int jgIndex = 0;

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         // Commission alternates orderby 1 and 2; clearing the other toggles makes a later tap on
         // sales or price start at its down order.
         case R.id.li1:
            reset();
            xlIndex = 0;
            jgIndex = 0;

            tv_yongjin.setTextColor(SHTApp.mobile_head_color_ZB);
            tv_sale.setTextColor(Color.parseColor("#333333"));
            tv_price.setTextColor(Color.parseColor("#333333"));
            if (yxIndex == 1) {
               yxIndex = 0;
               orderby = 2;
               yjimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
               yjimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
            } else {
               yxIndex = 1;
               orderby = 1;
               yjimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
               yjimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
            }
            refresh.autoRefresh();
            break;
         // Sales: first tap gives orderby 3 with the down arrow, the next gives 4 with the up
         // arrow.
         case R.id.li2:
            reset();
            yxIndex = 0;
            jgIndex = 0;

            tv_sale.setTextColor(SHTApp.mobile_head_color_ZB);
            tv_yongjin.setTextColor(Color.parseColor("#333333"));
            tv_price.setTextColor(Color.parseColor("#333333"));
            if (xlIndex == 1) {
               xlIndex = 0;
               orderby = 4;
               xlimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
               xlimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
            } else {
               xlIndex = 1;
               orderby = 3;
               xlimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
               xlimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
            }
            refresh.autoRefresh();
            break;
         // Price: first tap gives orderby 5 with the down arrow, the next gives 6 with the up
         // arrow.
         case R.id.li3:
            reset();
            tv_price.setTextColor(SHTApp.mobile_head_color_ZB);
            tv_yongjin.setTextColor(Color.parseColor("#333333"));
            tv_sale.setTextColor(Color.parseColor("#333333"));

            yxIndex = 0;
            xlIndex = 0;
            if (jgIndex == 1) {
               jgIndex = 0;
               orderby = 6;
               jgimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
               jgimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
            } else {
               jgIndex = 1;
               orderby = 5;
               jgimg1.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
               jgimg2.setBackground(this.getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
            }
            refresh.autoRefresh();
            break;
         case R.id.tv_comfirm:
            // 把所有选中的变为最终选中，未选中的从列表移除
            for (int i = SHTApp.zbGoodsList.size() - 1; i >= 0; i--) {
               ZBGoodsModel model = SHTApp.zbGoodsList.get(i);
               if (model.isTemporarySeleted()) {
                  model.setFinalSelected(true);
               } else {
                  SHTApp.zbGoodsList.remove(model);
               }
            }

            // The flags are settled before finishing, so the shared list then holds only final
            // picks.
            getActivity().finish();
            break;
      }
   }

   /**
    * Does nothing while dialog is null.
    */
   public void showProgressDialog(String message, boolean cancelable) {
      if (dialog == null) {
         return;
      }
      dialog.setMessage(message);
      dialog.setCancelable(cancelable);
      dialog.show();
   }

   public void updateProgressContent(String message) {
      if (dialog != null) {
         dialog.setMessage(message);
      }
   }

   /**
    * Defaults to a cancelable dialog.
    */
   public void showProgressDialog(String message) {
      showProgressDialog(message, true);
   }

   /**
    * Safe to call when no dialog exists; every doSearch outcome calls it.
    */
   public void hideProgressDialog() {
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   /**
    * Resets to page 1 and reloads, replacing the rows; pull-to-refresh, tab and sort changes and
    * refreshList all arrive here.
    */
   @Override
   public void onRefresh() {
      page = 1;
      doSearch(false);
   }

   @Override
   public void refreshList(String keyword) {
      this.keyword = keyword;
      this.onRefresh();
   }
}
