/*
 * Lets the user pick goods from a paged, sortable, category-filtered list fetched from the server,
 * and keeps the picks in the shared SHTApp.zbGoodsList. initView wires the views and calls
 * autoRefresh; onRefresh resets page to 1 and calls doSearch. Scrolling to the end while
 * isHasNextPag is set raises page and calls doSearch(true), which appends. Each item tap flips the
 * model's temporary flag, and refreshCount copies the flags into the global list and recounts. The
 * confirm button marks kept entries final and drops the rest; orderby, business, mer_id and the
 * search text are read only when request params are built.
 */
package com.tortevia.pingtai.zb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

/**
 * 选择直播商品
 */
public class ChooseZBGoodsFragment extends BaseMvpFragment implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    //最多可选择的商品个数
    private static int MAXCOUNT = 100;
    /**
     * The progress helpers below check this for null and do nothing while it is unset.
     */
    protected CustomProgress dialog;
    private View deleteedittext;
    private LinearLayout li_title_add;
    private EditText edit_top;
    private TextView tv_now_count;
    private ImageView yjimg1;
    private ImageView yjimg2;
    private ImageView xlimg1;
    private ImageView xlimg2;
    private ImageView jgimg1;
    private ImageView jgimg2;
    private ListView listView;
    private TextView tv_yongjin;
    private TextView tv_sale;
    private TextView tv_price;
    private TextView tv_comfirm;
    private LinearLayout li_progress;
    private LayoutInflater inflater;
    private CanRefreshLayout refresh;
    private ZBChoosePreciousAdapter adapter;
    private View re_no_data;
    /**
     * Set by doSearch from the size of the last page and checked by the scroll listener before it
     * asks for another page.
     */
    private boolean isHasNextPag = false;
    /**
     * Set to true just before a load-more request and cleared on every response path, so reaching
     * the end of the list twice cannot stack requests.
     */
    private boolean isLoading = false;
    /**
     * One-based page number sent as the "page" param; a failed load-more lowers it again, so the
     * next scroll retries the same page.
     */
    private int page = 1;
    /**
     * Starts at 1, which matches the commission column that initView highlights with its down
     * arrow selected.
     */
    private int orderby = 1;//1/2:按佣金， 3/4:按销量，5/6:按价格
    private String mer_id;
    //当前选中的分类
    private String business;
    /**
     * Every list request carries this tag, and doSearch cancels all of them first, so a reply to
     * an older query is never delivered over a newer one.
     */
    private static final String SAREACHTAG = "SAREACHTAG";
    //当前已选中的个数
    private int currentChoosetCount = 0;
    /**
     * A message with what == 7 turns pull-to-refresh back on; no other message value has an
     * effect.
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
    /**
     * Footer row added under the list; its li_progress part is shown only while another page is
     * expected.
     */
    private View footerView;
    /**
     * Toggle state for the commission, sales and price columns. On a column's first tap its index
     * is 0, so onClick takes the else branch: odd orderby, down arrow, index set to 1. A second
     * tap gives even orderby and the up arrow. Tapping another column sets the other two indexes
     * back to 0.
     */
    int yxIndex = 1;
    int xlIndex = 0;
    int jgIndex = 0;

    /**
     * Child index in li_title_add of the highlighted category tab; a tab click un-highlights this
     * child before highlighting itself.
     */
    private int chooseIndex = 0;

    /**
     * Works in two passes. The first copies each item's flag on the current adapter page into the
     * global list: newly selected items are added, and deselected ones are flagged false but kept.
     * The second counts the flagged entries in the whole global list, so picks made under other
     * categories or pages count too. Example: 3 picked earlier plus 2 tapped here shows 5.
     */
    private void refreshCount() {
        currentChoosetCount = 0;
        List<ZBGoodsModel> list = adapter.getList();
        if (list != null && list.size() != 0) {
            for (ZBGoodsModel zbGoodsModel : list) {
                //先记录当前选中的
                if (zbGoodsModel.isTemporarySeleted()) {
                    refreshGlobalList(zbGoodsModel, true);
                } else {
                    refreshGlobalList(zbGoodsModel, false);
                }
            }
        }
        //记录当前选中的个数
        if (SHTApp.zbGoodsList.size() != 0) {
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.isTemporarySeleted()) {
                    currentChoosetCount++;
                }
            }
        }
        tv_now_count.setText(currentChoosetCount + "");
    }

    /**
     * Returns the flag of the global entry whose goods_id matches, or false when there is none.
     * doSearch uses it to restore check state on freshly parsed items, which are new objects.
     */
    private boolean isSeleted(String goods_id) {
        if (SHTApp.zbGoodsList.size() != 0) {
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.getGoods_id().equals(goods_id)) {
                    return zbGoodsModel.isTemporarySeleted();
                }
            }
        }
        return false;
    }

    private boolean isExist(String goods_id) {
        if (SHTApp.zbGoodsList.size() != 0) {
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.getGoods_id().equals(goods_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When selecting and no entry has this id, the given object itself is flagged and added. The
     * flag is then written to the first entry with a matching id. Deselected goods stay in the
     * list with a false flag until confirm removes them.
     */
    private void refreshGlobalList(ZBGoodsModel temp, boolean isSelected) {
        if (isSelected) {
            if (!isExist(temp.getGoods_id())) {
                temp.setTemporarySeleted(true);
                SHTApp.zbGoodsList.add(temp);
            }
        }
        // Reached when deselecting an item that was never added to an empty list; there is nothing
        // to update.
        if (SHTApp.zbGoodsList.size() == 0) {
            return;
        }
        for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
            if (zbGoodsModel.getGoods_id().equals(temp.getGoods_id())) {
                if (isSelected) {
                    zbGoodsModel.setTemporarySeleted(true);
                } else {
                    zbGoodsModel.setTemporarySeleted(false);
                }
                // Stopping at the first match is enough, because an id is added only when no entry
                // already has it.
                return;
            }
        }
    }

    /**
     * Builds one category tab. Tab 0 starts highlighted and sets business. Because tabs are built
     * from the first response, that first request goes out without business, and later ones carry
     * tab 0's number until another tab is tapped.
     */
    private View getTitleView(int index, ZBChoooseBBTitileModel titileModel) {
        View headerView = inflater.inflate(R.layout.zb_item_precious_title, null);
        TextView name = headerView.findViewById(R.id.name);
        View line = headerView.findViewById(R.id.lines);
        name.setText(titileModel.getText());
        //默认选中第一个分类
        if (index == 0) {
            business = titileModel.getNo();
            name.setTextColor(SHTApp.mobile_head_color_ZB);
            line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
        } else {
            name.setTextColor(Color.parseColor("#666666"));
            line.setBackgroundColor(Color.TRANSPARENT);
        }
        // Moves the highlight from the tab at chooseIndex to this one, stores its category number
        // and refreshes. The refresh resets page to 1 and replaces the list.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View oldView = li_title_add.getChildAt(chooseIndex);
                ((TextView) oldView.findViewById(R.id.name)).setTextColor(Color.parseColor("#666666"));
                oldView.findViewById(R.id.lines).setBackgroundColor(Color.TRANSPARENT);
                name.setTextColor(SHTApp.mobile_head_color_ZB);
                line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
                chooseIndex = index;
                business = titileModel.getNo();
                refresh.autoRefresh();
            }
        });
        return headerView;
    }

    /**
     * Posts the goods query. With isLoadMore false the reply replaces the adapter list and ends
     * the pull-refresh animation; with true it is appended to the current list.
     */
    private void doSearch(boolean isLoadMore) {
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.select_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ZBChooseBBContentModel contentModel = SHTApp.gson.fromJson(s, ZBChooseBBContentModel.class);
                // A reply counts as good only with errorCode 0 and errorMsg "success"; anything
                // else goes to the failure branch below.
                if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getErrorMsg().equals("success")) {
                    ZBChooseBBResultModel result = contentModel.getResult();
                    if (result != null) {
                        //分类标题只添加一次
                        List<ZBChoooseBBTitileModel> businessList = result.getBusiness();
                        // The child-count check ensures the category tabs are built from the first
                        // reply only; later replies leave them as they are.
                        if (businessList != null && businessList.size() != 0 && li_title_add.getChildCount() == 0) {
                            int size = businessList.size();
                            for (int i = 0; i < size; i++) {
                                ZBChoooseBBTitileModel titileModel = businessList.get(i);
                                li_title_add.addView(getTitleView(i, titileModel));
                            }
                        }
                        List<ZBGoodsModel> goods_list = result.getGoods_list();
                        if (goods_list != null && goods_list.size() != 0) {
                            for (ZBGoodsModel zbGoodsModel : goods_list) {
                                // Restores each item's check mark from the global list, so goods
                                // picked earlier still show as picked after paging, sorting or
                                // searching.
                                zbGoodsModel.setTemporarySeleted(isSeleted(zbGoodsModel.getGoods_id()));
                            }
                        }
                        // A page shorter than 10 items is treated as the last one, and so is a
                        // missing list; only a full page keeps the footer loader
                        // shown.
                        if (goods_list != null && goods_list.size() >= 10) {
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
                        // Appending skips the empty-state view, because earlier pages are still on
                        // screen.
                        if (isLoadMore) {
                            if (goods_list != null) {
                                adapter.getList().addAll(goods_list);
                            }
                        } else {
                            // On a first-page load the empty-state view is shown for a missing or
                            // empty list and hidden otherwise, before the list is replaced.
                            if (goods_list != null && goods_list.size() != 0) {
                                re_no_data.setVisibility(View.GONE);
                            } else {
                                re_no_data.setVisibility(View.VISIBLE);
                            }
                            adapter.setList(goods_list);
                            refresh.refreshComplete();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no result object the empty-state view is shown but the adapter list
                        // is left as it was.
                        re_no_data.setVisibility(View.VISIBLE);
                    }
                    hideProgressDialog();
                    isLoading = false;
                } else {
                    // Undoes the page++ done by the scroll listener. Example: page 3 fails, so
                    // page goes back to 2 and the next scroll asks for 3 again.
                    if (isLoadMore) {
                        page--;
                    }
                    hideProgressDialog();
                    refresh.refreshComplete();
                    isLoading = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Network failures get the same rollback and state reset as a bad server reply.
                if (isLoadMore) {
                    page--;
                }
                isLoading = false;
                hideProgressDialog();
                refresh.refreshComplete();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, so the fields read here have the values
                // they hold at that moment.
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
                map.put("app_version", "" + SHTApp.versionCode);
                // SHTApp.LatKD and LogKD are sent unless both are exactly 0.0; in that case Lat
                // and Log_2 are used, each for both key pairs.
                if (SHTApp.LatKD == 0.0 && SHTApp.LogKD == 0.0) {
                    map.put("user_lat", "" + SHTApp.Lat);
                    map.put("user_long", "" + SHTApp.Log_2);
                    map.put("lat", "" + SHTApp.Lat);
                    map.put("lng", "" + SHTApp.Log_2);
                } else {
                    map.put("user_lat", "" + SHTApp.LatKD);
                    map.put("user_long", "" + SHTApp.LogKD);
                    map.put("lat", "" + SHTApp.LatKD);
                    map.put("lng", "" + SHTApp.LogKD);
                }
                map.put("page", "" + ChooseZBGoodsFragment.this.page);
                // Overwrites the now_city put above whenever now_shop_city is non-empty.
                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    map.put("now_city", SHTApp.now_shop_city);
                }
                if (!TextUtils.isEmpty(ChooseZBGoodsFragment.this.mer_id)) {
                    map.put("mer_id", ChooseZBGoodsFragment.this.mer_id);
                }
                map.put("orderby", "" + ChooseZBGoodsFragment.this.orderby);
                if (!TextUtils.isEmpty(ChooseZBGoodsFragment.this.business)) {
                    map.put("business", ChooseZBGoodsFragment.this.business);
                }
                // The keyword is trimmed, so text made only of spaces sends no keyword at all.
                if (!TextUtils.isEmpty(ChooseZBGoodsFragment.this.edit_top.getText().toString().trim())) {
                    map.put("keyword", ChooseZBGoodsFragment.this.edit_top.getText().toString().trim());
                }
                return map;
            }
        };
        request.setTag(SAREACHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    //恢复所有排序箭头为未选中状态
    @RequiresApi(api = 21)
    private void reset() {
        yjimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
        yjimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
        xlimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
        xlimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
        jgimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
        jgimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
    }

    @Override
    @RequiresApi(api = 21)
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the search text, so the next request goes out without a keyword; the list is
            // not reloaded here.
            case R.id.deleteedittext:
                edit_top.setText("");
                deleteedittext.setVisibility(View.GONE);
                break;
            case R.id.img_search:
                // Opens a separate search screen; this fragment's list is not changed.
                startActivity(new Intent(getActivity(), SearchGoodsOrStoreActivity.class));
                break;
            // Commission column: orderby 1 or 2 as set by the yxIndex toggle; the other two
            // columns go back to their default color and indexes.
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
                    yjimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
                    yjimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
                } else {
                    yxIndex = 1;
                    orderby = 1;
                    yjimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
                    yjimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
                }
                refresh.autoRefresh();
                break;
            // Sales column, same toggle pattern with orderby 3 or 4.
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
                    xlimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
                    xlimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
                } else {
                    xlIndex = 1;
                    orderby = 3;
                    xlimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
                    xlimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
                }
                refresh.autoRefresh();
                break;
            // Price column, same toggle pattern with orderby 5 or 6.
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
                    jgimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up_select));
                    jgimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down));
                } else {
                    jgIndex = 1;
                    orderby = 5;
                    jgimg1.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_up));
                    jgimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
                }
                refresh.autoRefresh();
                break;
            case R.id.tv_comfirm:
                //确认选择：保留选中的，移除未选中的
                for (int i = SHTApp.zbGoodsList.size() - 1; i >= 0; i--) {
                    ZBGoodsModel zbGoodsModel = SHTApp.zbGoodsList.get(i);
                    if (zbGoodsModel.isTemporarySeleted()) {
                        zbGoodsModel.setFinalSelected(true);
                    } else {
                        SHTApp.zbGoodsList.remove(zbGoodsModel);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog with the given text and cancel setting, or does nothing when no dialog is
     * set.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        CustomProgress progress = this.dialog;
        if (progress == null) {
            return;
        }
        progress.setMessage(message);
        this.dialog.setCancelable(cancelable);
        this.dialog.show();
    }

    public void updateProgressContent(String message) {
        CustomProgress progress = this.dialog;
        if (progress != null) {
            progress.setMessage(message);
        }
    }

    /**
     * Same as the two-argument form, with the dialog cancelable.
     */
    public void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    public void hideProgressDialog() {
        CustomProgress progress = this.dialog;
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Called on pull-down and by every autoRefresh call, so each sort, tab or first load starts
     * again from page 1 and replaces the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        doSearch(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        refresh = view.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // The layout's own load-more is off; paging is driven only by the list's scroll listener
        // below.
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);
        listView = view.findViewById(R.id.videolist);
        adapter = new ZBChoosePreciousAdapter(getActivity());
        inflater = LayoutInflater.from(getActivity());
        tv_comfirm = view.findViewById(R.id.tv_comfirm);
        tv_comfirm.setText(SHTApp.getForeign("\u786e\u5b9a"));
        tv_comfirm.setOnClickListener(this);
        footerView = inflater.inflate(R.layout.loading3, null);
        ((TextView) footerView.findViewById(R.id.loadstate))
                .setText(SHTApp.getForeign("\u062a\u0649\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e\u5546\u5bb6\u63a5\u5165\u4e2d\uff0c\u656c\u8bf7\u671f\u5f85~"));
        li_progress = footerView.findViewById(R.id.li_progress);
        li_progress.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.tv_max_count)).setText("" + MAXCOUNT);
        edit_top = view.findViewById(R.id.edit_top);
        edit_top.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the send action or an Enter key event runs the search; any other action
                // returns false so the default handling goes on.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Empty input shows a toast and consumes the event without a request.
                if (TextUtils.isEmpty(edit_top.getText().toString())) {
                    Toast.makeText(getActivity(),
                            SHTApp.getForeign("\u8bf7\u8f93\u5165\u5546\u54c1\u540d\u79f0\uff01"), Toast.LENGTH_SHORT).show();
                    return true;
                }
                //隐藏软键盘
                View decorView = getActivity().getWindow().peekDecorView();
                if (decorView != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                // A new keyword always starts from the first page and replaces the list.
                page = 1;
                doSearch(false);
                return true;
            }
        });
        deleteedittext = view.findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //滑动到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading
                        && absListView.getLastVisiblePosition() == absListView.getCount() - 1
                        && isHasNextPag) {
                    // getCount includes the footer row, so the footer being the last visible row
                    // means the end was reached. page is raised before the request and lowered
                    // again if the request fails.
                    isLoading = true;
                    page++;
                    doSearch(true);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                //点击底部加载项时不处理
                if (adapter.getList() != null && position != adapter.getList().size()) {
                    View decorView = getActivity().getWindow().peekDecorView();
                    if (decorView != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                    ZBGoodsModel zbGoodsModel = adapter.getList().get(position);
                    // The limit blocks only new picks: deselecting always works. Example: with 100
                    // picked, tapping an unpicked item only shows the toast, while tapping a
                    // picked one brings the count down to 99.
                    if (!zbGoodsModel.isTemporarySeleted() && currentChoosetCount >= MAXCOUNT) {
                        Toast.makeText(getActivity(),
                                SHTApp.getForeign("\u6700\u591a\u53ea\u80fd\u9009\u62e9100\u4e2a"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (zbGoodsModel.isTemporarySeleted()) {
                        zbGoodsModel.setTemporarySeleted(false);
                    } else {
                        zbGoodsModel.setTemporarySeleted(true);
                    }
                    adapter.notifyDataSetChanged();
                    // Copies the new flag into the global list and updates the counter text.
                    refreshCount();
                }
            }
        });
        re_no_data = view.findViewById(R.id.re_no_data);
        ((TextView) view.findViewById(R.id.tv_s_nodata))
                .setText(SHTApp.getForeign("\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6570\u636e"));
        li_title_add = view.findViewById(R.id.li_title_add);
        tv_price = view.findViewById(R.id.tv_price);
        tv_sale = view.findViewById(R.id.tv_sale);
        tv_yongjin = view.findViewById(R.id.tv_yongjin);
        tv_yongjin.setText(SHTApp.getForeign("\u4f63\u91d1"));
        tv_price.setText(SHTApp.getForeign("\u4ef7\u683c"));
        tv_sale.setText(SHTApp.getForeign("\u9500\u91cf"));
        yjimg1 = view.findViewById(R.id.yjimg1);
        yjimg2 = view.findViewById(R.id.yjimg2);
        xlimg1 = view.findViewById(R.id.xlimg1);
        xlimg2 = view.findViewById(R.id.xlimg2);
        jgimg1 = view.findViewById(R.id.jgimg1);
        jgimg2 = view.findViewById(R.id.jgimg2);
        tv_yongjin.setTextColor(SHTApp.mobile_head_color_ZB);
        yjimg2.setBackground(getActivity().getResources().getDrawable(R.mipmap.zb_sjx_down_select));
        view.findViewById(R.id.li1).setOnClickListener(this);
        view.findViewById(R.id.li2).setOnClickListener(this);
        view.findViewById(R.id.li3).setOnClickListener(this);
        view.findViewById(R.id.img_search).setOnClickListener(this);
        // Starts the first load through onRefresh.
        refresh.autoRefresh();
        tv_now_count = view.findViewById(R.id.tv_now_count);
        refreshCount();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zb_choose_goods_search;
    }

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    protected void initData() {}

    @Override
    protected void loadData(int i) {}
}
