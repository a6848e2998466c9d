/*
 * Lets the user pick up to MAXCOUNT goods from a paged, searchable list that the server filters by
 * merchant, store, business tab, keyword and sort order. Each search posts to the goods-list
 * endpoint through the shared Volley queue. The result either replaces or extends the adapter's
 * list, and the page counter advances on scroll and rolls back when a load-more fails. Selection
 * lives in the app-wide SHTApp.zbGoodsList, where each goods model carries a temporary flag set by
 * taps and a final flag set only on confirm. Confirm keeps temporary picks as final and returns
 * RESULT_OK, while the back arrow and back button drop temporary picks and restore the last
 * confirmed set.
 */
package com.tortevia.pingtai.zb;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tortevia.pingtai.AppManager;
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
 * Acts as its own click listener for the back arrow, confirm, clear, search and the three sort
 * headers, and as the refresh layout's listener so a pull restarts the search at page one.
 */
public class ChoosePreciousActivity extends BaseActivityForSwipeBackZB implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {

    /**
     * Tag on every search request; doSearch cancels all requests carrying it before queueing a new
     * one, so an older search still in flight is dropped rather than overwriting newer results.
     */
    private static final String SAREACHTAG = "SAREACHTAG";

    private CanRefreshLayout refresh;
    private ListView listView;

    private ZBChoosePreciousAdapter adapter;
    private View footerView;
    private LayoutInflater inflater;
    protected CustomProgress dialog;

    /**
     * True when the last response returned at least 10 goods; the scroll listener only asks for
     * another page while it is set.
     */
    private boolean isHasNextPag = false;
    private LinearLayout li_progress;

    /**
     * Set only by the scroll listener before a load-more and cleared on every completed response
     * path, so repeated idle events at the bottom don't queue the same next page twice.
     */
    private boolean isLoading = false;
    /**
     * One-based page sent to the server: reset to 1 for each fresh search, incremented before a
     * load-more and decremented again when that load-more fails.
     */
    private int page = 1;
    private EditText edit_top;
    private View deleteedittext;
    private View re_no_data, img_search;

    private String mer_id;
    private String store_id;
    private TextView  tv_price, tv_sale, tv_yongjin,tv_comfirm;

    //排序
    //1:佣金从高到低，2:佣金从低到高，3:销量从高到低，4:销量从低到高，5:价格从高到低，6:价格从低到高

    private String business;

    /**
     * Upper bound on temporarily selected goods across all pages and searches, checked against
     * currentChoosetCount on each tap and shown in tv_max_count.
     */
    private static int MAXCOUNT = 100;
    private TextView tv_now_count;

    /**
     * Sort code sent as orderby, using the codes listed above; it starts at 1, matching the
     * commission header and its down arrow being highlighted in onCreate.
     */
    private int orderby = 1;
    private LinearLayout li_title_add;

    /**
     * Number of entries in SHTApp.zbGoodsList whose temporary flag is set, recomputed from scratch
     * by refreshCount rather than adjusted per tap.
     */
    private int currentChoosetCount = 0;

    private ImageView yjimg1, yjimg2, xlimg1, xlimg2, jgimg1, jgimg2;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.zb_activity_chooseprecious);
        mer_id = getIntent().getStringExtra("mer_id");
        store_id = getIntent().getStringExtra("store_id");
        dialog = new CustomProgress(this);

        TextView tv = findViewById(R.id.title);
        tv.setText(SHTApp.getForeign("选择宝贝"));
        findViewById(R.id.top_backs).setOnClickListener(this);

        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // Only pull-to-refresh is used here; paging comes from the scroll listener below, not from
        // the layout's load-more.
        refresh.setLoadMoreEnabled(false);
        refresh.setStyle(1, 1);

        listView = findViewById(R.id.listView);

        adapter = new ZBChoosePreciousAdapter(this);

        inflater = LayoutInflater.from(this);
        tv_comfirm=findViewById(R.id.tv_comfirm);
        tv_comfirm.setText(SHTApp.getForeign("确定"));

        tv_comfirm.setOnClickListener(this);

        // The footer sits after the last data row, so its position equals the adapter list size;
        // the item click listener relies on that to ignore taps on it.
        footerView = inflater.inflate(R.layout.loading3, null);
        ((TextView) footerView.findViewById(R.id.loadstate)).setText(SHTApp.getForeign("تىخىمۇ كۆپ商家接入中，敬请期待~"));

        li_progress = footerView.findViewById(R.id.li_progress);
        // The footer spinner stays hidden until a response shows that another page may exist.
        li_progress.setVisibility(View.GONE);

        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        edit_top = findViewById(R.id.edit_top);
        edit_top.setHint(SHTApp.getForeign("请输入商品名称"));
        // Every text change, including clearing the field, resets to page one and searches again,
        // so typing alone filters the list without pressing search.
        edit_top.addTextChangedListener(watcher);
        ((TextView) findViewById(R.id.tv_max_count)).setText(MAXCOUNT + "");

        edit_top.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and a hardware Enter key event; any
                // other action returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty field is refused here with a toast, although clearing the field
                    // still triggers an unfiltered search through the text watcher.
                    if (TextUtils.isEmpty(edit_top.getText().toString())) {
                        Toast.makeText(ChoosePreciousActivity.this, SHTApp.getForeign("请输入商品名称！"), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    View view = ChoosePreciousActivity.this.getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) ChoosePreciousActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    page = 1;
                    doSearch(false);
                    return true;
                } else {
                    return false;
                }
            }
        });

        deleteedittext = findViewById(R.id.deleteedittext);
        deleteedittext.setOnClickListener(this);
        img_search = findViewById(R.id.img_search);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only once scrolling stops with the final row visible; getCount includes
                // the footer, so reaching the footer is what requests the next page.
                if (scrollState == SCROLL_STATE_IDLE && !isLoading && (view.getLastVisiblePosition() == view.getCount() - 1)) {

                    if (isHasNextPag) {
                        isLoading = true;
                        page = page + 1;
                        doSearch(true);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null list or the footer's position means no goods row was tapped.
                if (adapter.getList() == null || position == adapter.getList().size()) {
                    return;
                }
                View decorView = ChoosePreciousActivity.this.getWindow().peekDecorView();
                if (decorView != null) {
                    InputMethodManager imm = (InputMethodManager) ChoosePreciousActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }

                // Deselecting is always allowed; only a tap that would add a pick is refused at
                // the limit. For example, with 100 picked a ticked row can still be cleared, but
                // an unticked one only shows the limit toast.
                ZBGoodsModel model = adapter.getList().get(position);

                //判断上限，100个
                if (currentChoosetCount>=MAXCOUNT && !model.isTemporarySeleted()){
                    Toast.makeText(ChoosePreciousActivity.this, SHTApp.getForeign("最多只能选择100个"), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (model.isTemporarySeleted()){
                    model.setTemporarySeleted(false);
                }else {
                    model.setTemporarySeleted(true);
                }

                // Redraws the rows, then refreshCount pushes the new flag into the shared list;
                // that is where a newly picked model is first added to SHTApp.zbGoodsList.
                adapter.notifyDataSetChanged();
                refreshCount();
            }
        });

        re_no_data = findViewById(R.id.re_no_data);
        ((TextView) findViewById(R.id.tv_s_nodata)).setText(SHTApp.getForeign("没有搜索到相关数据"));

        li_title_add = findViewById(R.id.li_title_add);

        tv_price = findViewById(R.id.tv_price);
        tv_sale = findViewById(R.id.tv_sale);
        tv_yongjin = findViewById(R.id.tv_yongjin);

        tv_yongjin.setText(SHTApp.getForeign("佣金"));
        tv_price.setText(SHTApp.getForeign("价格"));
        tv_sale.setText(SHTApp.getForeign("销量"));

        yjimg1 = findViewById(R.id.yjimg1);
        yjimg2 = findViewById(R.id.yjimg2);

        xlimg1 = findViewById(R.id.xlimg1);
        xlimg2 = findViewById(R.id.xlimg2);

        jgimg1 = findViewById(R.id.jgimg1);
        jgimg2 = findViewById(R.id.jgimg2);

        // This initial highlight matches orderby 1 and yxIndex 1, so the first tap on the
        // commission header switches to ascending.
        tv_yongjin.setTextColor(SHTApp.mobile_head_color_ZB);
        yjimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down_select));

        findViewById(R.id.li1).setOnClickListener(this);
        findViewById(R.id.li2).setOnClickListener(this);
        findViewById(R.id.li3).setOnClickListener(this);
        img_search.setOnClickListener(this);
        // Starts the first search through the refresh layout; until a response builds the tabs,
        // business is null and left out of the params.
        refresh.autoRefresh();

        tv_now_count = findViewById(R.id.tv_now_count);
        refreshCount();
    }

    /**
     * Works in two passes. First every row in the adapter is merged into SHTApp.zbGoodsList with
     * its current temporary flag. Then the count is taken over the whole shared list, so picks
     * made on earlier pages or in earlier searches still count. Unticked rows that were never
     * added stay out, because refreshGlobalList only adds on select.
     */
    private void refreshCount(){
        currentChoosetCount = 0;
        List<ZBGoodsModel> list = adapter.getList();
        if (list!=null&&list.size()!=0){
            for (ZBGoodsModel model:list){
                if (model.isTemporarySeleted()){
                    refreshGlobalList(model,true);
                }else {
                    refreshGlobalList(model,false);
                }
            }
        }

        if (SHTApp.zbGoodsList.size()!=0){
            for (ZBGoodsModel model: SHTApp.zbGoodsList){
                if (model.isTemporarySeleted()){
                    currentChoosetCount++;
                }
            }
        }
        tv_now_count.setText(currentChoosetCount+"");
    }

    /**
     * Finds the first shared entry with this goods id and returns its temporary flag; an id that
     * is absent counts as not selected. Used to restore ticks on rows that come back in a new
     * response.
     */
    private boolean isSeleted(String goodsID){
        if (SHTApp.zbGoodsList.size()!=0){
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.getGoods_id().equals(goodsID)) {
                    if (zbGoodsModel.isTemporarySeleted()){
                        return true;
                    }else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True when any shared entry has this goods id, whatever its flags.
     */
    private boolean isExist(String goodsID){
        if (SHTApp.zbGoodsList.size()!=0){
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.getGoods_id().equals(goodsID)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Adds the model to the shared list only when selecting an id not yet present, then sets the
     * temporary flag on the first entry with that id. Deselecting never removes entries; they stay
     * with the flag cleared until confirm or back prunes them. Each response is parsed into new
     * model objects, so the shared entry, not the row, carries a selection across searches.
     */
    private void refreshGlobalList(ZBGoodsModel model,boolean select){
        if (select&&(!isExist(model.getGoods_id()))){
            model.setTemporarySeleted(true);
            SHTApp.zbGoodsList.add(model);
        }

        if (SHTApp.zbGoodsList.size()!=0){
            for (ZBGoodsModel zbGoodsModel : SHTApp.zbGoodsList) {
                if (zbGoodsModel.getGoods_id().equals(model.getGoods_id())) {
                    if (select){
                        zbGoodsModel.setTemporarySeleted(true);
                    }else {
                        zbGoodsModel.setTemporarySeleted(false);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Index in li_title_add of the highlighted business tab; each tab's click un-highlights the
     * child at this index before highlighting itself.
     */
    private int chooseIndex = 0;

    /**
     * Turns pull-to-refresh back on when it receives a message whose what is 7.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                refresh.setRefreshEnabled(true);
            }
        }
    };

    /**
     * Builds one business tab. The tab at index 0 starts highlighted and sets business, so the
     * response that builds the tabs also fixes the business filter for later requests. Tapping a
     * tab moves the highlight, stores its number and refreshes the list.
     */
    private View getTitleView(final int index, final ZBChoooseBBTitileModel titile) {
        View view = inflater.inflate(R.layout.zb_item_precious_title, null);
        final TextView name = view.findViewById(R.id.name);
        final View line = view.findViewById(R.id.lines);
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
            public void onClick(View v) {
                View view = li_title_add.getChildAt(chooseIndex);
                TextView lastName = view.findViewById(R.id.name);
                lastName.setTextColor(Color.parseColor("#666666"));
                view.findViewById(R.id.lines).setBackgroundColor(Color.TRANSPARENT);
                name.setTextColor(SHTApp.mobile_head_color_ZB);
                line.setBackgroundColor(SHTApp.mobile_head_color_ZB);
                chooseIndex = index;
                business = titile.getNo();
                refresh.autoRefresh();
            }
        });
        return view;
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // Keeps the caret after the text; the clear button is shown here but hidden only by
            // its own click handler.
            if (!TextUtils.isEmpty(value)) {
                deleteedittext.setVisibility(View.VISIBLE);
                edit_top.setSelection(value.length());
            }
            page = 1;
            doSearch(false);
        }
    };

    /**
     * 搜索
     */
    private void doSearch(final boolean isLoadMore) {
        // isLoadMore chooses between appending the next page and replacing the list. The page is
        // read from the field only when Volley calls getParams, so callers must set page before
        // calling.
        SHTApp.getHttpQueue().cancelAll(SAREACHTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST,
                UrlUtil.select_goods_list(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ZBChooseBBContentModel result = SHTApp.gson.fromJson(response, ZBChooseBBContentModel.class);
                // Success needs a non-null body, error code 0 and the message "success"; anything
                // else takes the failure branch below.
                if (result != null && result.getErrorCode() == 0 && result.getErrorMsg().equals("success")) {

                    ZBChooseBBResultModel resultModel = result.getResult();

                    if (resultModel != null) {
                        List<ZBChoooseBBTitileModel> business = resultModel.getBusiness();
                        // Tabs are built only while li_title_add is empty, so they come from the
                        // first response that lists any, and later responses don't duplicate them.
                        if (business != null && business.size() != 0 && li_title_add.getChildCount() == 0) {
                            int size = business.size();
                            for (int a = 0; a < size; a++) {
                                ZBChoooseBBTitileModel zbChoooseBBTitileModel = business.get(a);
                                li_title_add.addView(getTitleView(a, zbChoooseBBTitileModel));
                            }
                        }


                        List<ZBGoodsModel> goods_list = resultModel.getGoods_list();

                        // Re-applies selection from the shared list, so a good picked earlier
                        // shows as picked when it reappears on this page.
                        if (goods_list!=null&&goods_list.size()!=0){
                            for (ZBGoodsModel model:goods_list){
                                model.setTemporarySeleted(isSeleted(model.getGoods_id()));
                            }
                        }

                        // A page with fewer than 10 goods is treated as the last. For example, 10
                        // goods keeps paging on and shows the footer spinner, while 9 stops it; an
                        // exactly full last page leads to one more request.
                        boolean isHasNext = (goods_list == null || goods_list.size() < 10) ? false : true;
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
                        // Load-more appends to the adapter's existing list; a fresh search swaps
                        // in the new list, toggles the empty view and ends the refresh animation.
                        if (isLoadMore) {
                            if (goods_list != null) {
                                adapter.getList().addAll(goods_list);
                            }
                        } else {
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
                        // A success with no result object shows the empty view and keeps the list
                        // currently in the adapter.
                        re_no_data.setVisibility(View.VISIBLE);
                    }
                    // isLoading is cleared here and on the failure paths.
                    hideProgressDialog();
                    isLoading = false;

                } else {
                    hideProgressDialog();
                    refresh.refreshComplete();
                    // Rolls the page back so the next scroll to the bottom asks for the same page
                    // again.
                    if (isLoadMore) {
                        page = page - 1;
                    }
                    isLoading = false;
                    // Only a non-empty server message is shown; a null result ends without a
                    // toast.
                    if (result != null && !TextUtils.isEmpty(result.getErrorMsg())) {
                        Toast.makeText(ChoosePreciousActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Same cleanup as a server failure, but without any message to the user.
                hideProgressDialog();
                refresh.refreshComplete();
                if (isLoadMore) {
                    page = page - 1;
                }
                isLoading = false;
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, so it reflects page, orderby, business and
                // keyword as they are at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                // now_city is first the area id and is replaced further down by the shop city
                // whenever that is set.
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                // Coordinates come from LatKD/LogKD unless both are exactly 0, in which case
                // Lat/Log_2 are sent under the same four keys.
                if (SHTApp.LatKD == 0 && SHTApp.LogKD == 0) {
                    params.put("user_lat", SHTApp.Lat + "");
                    params.put("user_long", SHTApp.Log_2 + "");
                    params.put("lat", SHTApp.Lat + "");
                    params.put("lng", SHTApp.Log_2 + "");
                } else {
                    params.put("user_lat", SHTApp.LatKD + "");
                    params.put("user_long", SHTApp.LogKD + "");
                    params.put("lat", SHTApp.LatKD + "");
                    params.put("lng", SHTApp.LogKD + "");
                }

                params.put("page", ChoosePreciousActivity.this.page + "");

                if (!TextUtils.isEmpty(SHTApp.now_shop_city)) {
                    params.put("now_city", SHTApp.now_shop_city);
                }

                if (!TextUtils.isEmpty(mer_id)) {
                    params.put("mer_id", mer_id);
                }

                if (!TextUtils.isEmpty(store_id)) {
                    params.put("store_id", store_id);
                }

                params.put("orderby", orderby + "");

                if (!TextUtils.isEmpty(business)) {
                    params.put("business", business);
                }

                // The keyword is trimmed, so input of only spaces sends no keyword at all.
                if (!TextUtils.isEmpty(edit_top.getText().toString().trim())) {
                    params.put("keyword", edit_top.getText().toString().trim());

                }
                return params;
            }
        };

        request.setTag(SAREACHTAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Direction state for the three sort headers. A value of 1 means that header is currently
     * sorted high to low, so its next tap switches to low to high. Tapping one header zeroes the
     * other two, so moving to a new header always starts descending.
     */
    int yxIndex = 1;
    int xlIndex = 0;
    int jgIndex = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void reset() {
        yjimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
        yjimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));

        xlimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
        xlimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));

        jgimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
        jgimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                //恢复为已确认的选择
                for (int a = SHTApp.zbGoodsList.size()-1; a>=0 ; a--) {
                    ZBGoodsModel model = SHTApp.zbGoodsList.get(a);
                    if (model.isFinalSelected()){
                        model.setTemporarySeleted(true);
                    }else {
                        SHTApp.zbGoodsList.remove(model);
                    }
                }

                finish();
                break;

            case R.id.tv_comfirm:
                //保留临时选中的商品
                for (int a = SHTApp.zbGoodsList.size()-1; a>=0 ; a--) {
                    // Temporary picks become final, so a later back press keeps them; unpicked
                    // entries are removed, leaving the shared list equal to the confirmed
                    // selection.
                    ZBGoodsModel model = SHTApp.zbGoodsList.get(a);
                    if (model.isTemporarySeleted()){
                        model.setFinalSelected(true);
                    }else {
                        SHTApp.zbGoodsList.remove(model);
                    }
                }

                // The result intent carries no data; the caller reads the new selection from
                // SHTApp.zbGoodsList.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.deleteedittext:
                // Clearing the text fires the watcher, which runs the search again without a
                // keyword.
                edit_top.setText("");
                deleteedittext.setVisibility(View.GONE);
                break;

            case R.id.img_search:
                startActivity(new Intent(ChoosePreciousActivity.this, SearchGoodsOrStoreActivity.class));
                break;
            case R.id.li1:
                reset();
                xlIndex = 0;
                jgIndex = 0;
                tv_yongjin.setTextColor(SHTApp.mobile_head_color_ZB);
                tv_sale.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                // Example: on opening yxIndex is 1, so the first tap sends orderby 2 and the next
                // tap sends 1 again.
                if (yxIndex == 1) {
                    yxIndex = 0;
                    orderby = 2;
                    yjimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up_select));
                    yjimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));
                } else {
                    yxIndex = 1;
                    orderby = 1;
                    yjimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
                    yjimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down_select));
                }
                // Each header tap starts over from page one through the refresh layout.
                refresh.autoRefresh();
                break;
            case R.id.li2:
                reset();
                yxIndex = 0;
                jgIndex = 0;
                tv_sale.setTextColor(SHTApp.mobile_head_color_ZB);
                tv_yongjin.setTextColor(Color.parseColor("#333333"));
                tv_price.setTextColor(Color.parseColor("#333333"));
                // The first tap on sales after another header finds xlIndex at 0 and sends 3; a
                // second tap sends 4.
                if (xlIndex == 1) {
                    xlIndex = 0;
                    orderby = 4;
                    xlimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up_select));
                    xlimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));

                } else {
                    xlIndex = 1;
                    orderby = 3;
                    xlimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
                    xlimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down_select));
                }
                refresh.autoRefresh();
                break;
            case R.id.li3:
                reset();
                tv_price.setTextColor(SHTApp.mobile_head_color_ZB);
                tv_yongjin.setTextColor(Color.parseColor("#333333"));
                tv_sale.setTextColor(Color.parseColor("#333333"));
                yxIndex = 0;
                xlIndex = 0;
                // The first tap on price after another header finds jgIndex at 0 and sends 5; a
                // second tap sends 6.
                if (jgIndex == 1) {
                    jgIndex = 0;
                    orderby = 6;
                    jgimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up_select));
                    jgimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down));
                } else {
                    jgIndex = 1;
                    orderby = 5;
                    jgimg1.setBackground(getDrawable(R.mipmap.zb_sjx_up));
                    jgimg2.setBackground(getDrawable(R.mipmap.zb_sjx_down_select));
                }

                refresh.autoRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //恢复为已确认的选择
        for (int a = SHTApp.zbGoodsList.size()-1; a>=0 ; a--) {
            // Applies the same restore as the back arrow: confirmed goods are re-marked and
            // unconfirmed ones removed, before the default back handling finishes the activity.
            ZBGoodsModel model = SHTApp.zbGoodsList.get(a);
            if (model.isFinalSelected()){
                model.setTemporarySeleted(true);
            }else {
                SHTApp.zbGoodsList.remove(model);
            }
        }
        super.onBackPressed();
    }


    public void showProgressDialog(String msgContent, boolean isCancleable) {
        if (dialog == null) {
            return;
        }
        dialog.setMessage(msgContent);
        dialog.setCancelable(isCancleable);
        dialog.show();
    }

    public void updateProgressContent(String msgContent) {
        if (dialog != null) {
            dialog.setMessage(msgContent);
        }
    }

    public void showProgressDialog(String msgContent) {
        showProgressDialog(msgContent, true);
    }

    public void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        doSearch(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also has AppManager finish this activity class, pairing the addActivity call made in
        // onCreate.
        AppManager.getAppManager().finishActivity(ChoosePreciousActivity.class);
    }
}
