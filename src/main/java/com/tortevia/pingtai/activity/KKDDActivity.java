/*
 * Shows the user's orders in a pull-to-refresh list filtered by one of four tabs, and opens
 * payment, review, status or detail screens for a chosen order. onCreate binds the views, wires
 * the adapter's button callback and the row clicks, then starts the first list request (doAction)
 * and a separate prompt request (getPjData). doAction posts the current filter status and a page
 * number. It replaces the list on refresh or appends to it on load-more, and enables load-more
 * while the server's total exceeds the loaded page. Tab clicks and a matching result from the
 * confirm screen change status or reload through refresh.autoRefresh().
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDDKAdapter;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.ShowPJDialog;
import com.tortevia.pingtai.model.KDDDModel;
import com.tortevia.pingtai.model.KDDKListContentModel;
import com.tortevia.pingtai.popupwindow.SelectKDPopupWindow;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KKDDActivity extends BaseActivityForSwipeBack implements View.OnClickListener,CanRefreshLayout.OnRefreshListener,CanRefreshLayout.OnLoadMoreListener{
    /**
     * Volley tag for list requests; doAction cancels every request carrying it before queuing a
     * new one, so only the latest list load can deliver.
     */
    private static final String TAG="NewKDDDFragment";
    private ListView listview;
    /**
     * Last page loaded successfully, counting from 1; onRefresh resets it to 1 and only doAction's
     * success path advances it.
     */
    private int page=1;
    private KDDKAdapter adapter;
    /**
     * Underline views for the four tabs, in the order all, dfk, wxf, dpj; the selected tab's
     * underline and text take SHTApp.mobile_head_color.
     */
    private View  v1,v2,v3,v4;
    private TextView tv_all,tv_dfk,tv_wxf,tv_dpj,tv_nodate;
    private RelativeLayout re_all,re_dfk,re_wxf,re_dpj;
    private CanRefreshLayout refresh;
    private CustomProgress dialog;
    SelectKDPopupWindow  menuWindow;
    /**
     * Sent as the "status" request parameter only when non-zero, so 0 means the server gets no
     * filter.
     */
    private int status=0;//0 全部   -1 待付款   2 待评价  1 未消费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_new_kddd);
        // The title is overridden only when a shop alias is set; otherwise the layout's own title
        // text stays.
        if(!TextUtils.isEmpty(SHTApp.shop_alias_name)){
            ((TextView)findViewById(R.id.title)).setText(SHTApp.shop_alias_name+SHTApp.getForeign("订单"));
        }
        v1=findViewById(R.id.v1);
        v2=findViewById(R.id.v2);
        v3=findViewById(R.id.v3);
        v4=findViewById(R.id.v4);

        tv_all=findViewById(R.id.tv_all);
        tv_dfk=findViewById(R.id.tv_dfk);
        tv_wxf=findViewById(R.id.tv_wxf);
        tv_dpj=findViewById(R.id.tv_dpj);
        tv_all.setText(SHTApp.getForeign("全部"));
        tv_dfk.setText(SHTApp.getForeign("待付款"));
        tv_wxf.setText(SHTApp.getForeign("未消费"));
        tv_dpj.setText(SHTApp.getForeign("待评价"));

        tv_nodate=findViewById(R.id.tv_nodate);
        tv_nodate.setText(SHTApp.getForeign("暂无订单"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        dialog = new CustomProgress(this);
        refresh=findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        refresh.setOnLoadMoreListener(this);
        // Load-more starts disabled; doAction turns it on only after a response shows that more
        // pages exist.
        refresh.setLoadMoreEnabled(false);

        refresh.setStyle(1, 1);

        changeBackgroundResources(findViewById(R.id.re_kddd_top));
        listview=findViewById(R.id.list);

        adapter=new KDDKAdapter(getApplicationContext());
        adapter.setClickBtn(new KDDKAdapter.onClickBtn() {
            @Override
            public void clickBtn(int postion) {
                // postion indexes the adapter's current list, so it must match what getList
                // returns at click time.
                KDDDModel model=adapter.getList().get(postion);

                if(model!=null){
                    int paid = model.getPaid();
                    int status = model.getStatus();
                    // Unpaid orders with status below 2, and any status 7 order, go to the confirm
                    // screen to pay. For example, paid=0 with status=1 qualifies, while paid=1
                    // with status=1 does not and falls through to the status page.
                    if((paid==0&&status<2)||status==7){
                        String order_id=model.getOrder_id();
                        // An empty order_id skips the confirm screen and falls through to the
                        // generic status page below.
                        if(!TextUtils.isEmpty(order_id)){
                            Intent  intent=new Intent(KKDDActivity.this,ConfirmOrderActivityNewVersion.class);
                            intent.putExtra("type","shop");
                            intent.putExtra("orderId",order_id);
                            // Coupon flags are passed as the strings "1" or "0"; the merchant and
                            // balance money flags are always "0".
                            if (model.isUse_mer_coupon()) {
                                intent.putExtra("use_mer_coupon","1");
                            }else {
                                intent.putExtra("use_mer_coupon","0");
                            }
                            if (model.isUse_sys_coupon()) {
                                intent.putExtra("use_sys_coupon","1");
                            }else {
                                intent.putExtra("use_sys_coupon","0");
                            }
                            intent.putExtra("use_merchant_money","0");
                            intent.putExtra("use_balance_money","0");
                            intent.putExtra("system_coupon_id",model.getSystem_coupon_id());
                            intent.putExtra("merchant_coupon_id",model.getMerchant_coupon_id());
                            // Request code 88 is checked in onActivityResult, where a result code
                            // of 88 triggers a list reload.
                            startActivityForResult(intent,88);
                            return;
                        }

                    }else if(status==2){
                        // Status 2 orders open the feedback web page, with app_no_header=1 added
                        // to its query.
                        Intent intent=new Intent(KKDDActivity.this,WebViewActivity.class);
                        intent.putExtra("url", UrlUtil.ROOT_URL+"/wap.php?c=My&a=shop_feedback&order_id="+model.getOrder_id()+"&app_no_header=1");
                        startActivity(intent);
                        return;
                    }


                    // Reached for every other order, and for pay-eligible orders that have no
                    // order_id; opens the order status web page.
                    Intent intent=new Intent(KKDDActivity.this,WebViewActivity.class);
                    intent.putExtra("url", UrlUtil.ROOT_URL+"/wap.php?c=Shop&a=status&order_id="+model.getOrder_id());
                    startActivity(intent);
                }

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the button, a row click always opens the native order detail screen.
                KDDDModel model=adapter.getList().get(position);
                if(model!=null){
                    Intent intent=new Intent(KKDDActivity.this,ShopOrderInfoActivity_NewVersion.class);
                    intent.putExtra("order_id",model.getOrder_id());
                    startActivity(intent);
                }
            }
        });
        listview.setAdapter(adapter);
        re_all=findViewById(R.id.re_all);
        re_dfk=findViewById(R.id.re_dfk);
        re_wxf=findViewById(R.id.re_wxf);
        re_dpj=findViewById(R.id.re_dpj);
        re_all.setOnClickListener(this);
        re_dfk.setOnClickListener(this);
        re_wxf.setOnClickListener(this);
        re_dpj.setOnClickListener(this);
        // The "all" tab starts out highlighted, matching the initial status value of 0.
        tv_all.setTextColor(SHTApp.mobile_head_color);
        v1.setBackgroundColor(SHTApp.mobile_head_color);

        // A cancelable spinner is shown; doAction's success and error handlers dismiss it.
        showProgressDialog(SHTApp.getForeign("加载中..."),true);
        // The first load requests page 1 and replaces the list; getPjData runs alongside it and
        // does not wait for it.
        doAction(false);
        getPjData();

    }
    private ShowPJDialog showPJDialog;
    private String PJTAG="getPjData";
    /**
     * Asks the server whether a prompt is pending. When errorCode is 0 and result.is_have is 1, it
     * shows ShowPJDialog with order_reply_text and a url that is opened on OK. Malformed JSON is
     * only printed. Earlier requests tagged PJTAG are cancelled first.
     */
    private void getPjData() {


        SHTApp.getHttpQueue().cancelAll(PJTAG);
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getPjData(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    if(jsonObject.optInt("errorCode")==0){
                        JSONObject resultJson=jsonObject.optJSONObject("result");
                        if(resultJson!=null){
                            if(resultJson.optInt("is_have")==1){
                                showDialog(resultJson.optString("order_reply_text"),resultJson.optString("url"));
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
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the same device, ticket, language, city and version fields as the list
                // request, plus the current page and any non-zero status.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type",2 +"");
                map.put("now_lang",SHTApp.now_lang_value);
                map.put("now_city",SHTApp.area_id);
                map.put("app_version",SHTApp.versionCode+"");
                map.put("page",page+"");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang",SHTApp.now_lang_value);
                }
                if (status!=0){
                    map.put("status",status+"");
                }
                return map;
            }
        };
        request.setTag(PJTAG);
        SHTApp.getHttpQueue().add(request);


    }
    /**
     * The dialog is built once and reused later, so its text and the url opened on OK keep the
     * values from the first call. It is shown only when it is not already showing.
     */
    private void showDialog(String   etPassword,final  String  url){
        if(showPJDialog==null){
            showPJDialog = new ShowPJDialog(this);
            showPJDialog.setDesc(etPassword);
            showPJDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    Intent intent= new Intent(KKDDActivity.this,WebViewActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });

        }
        if(!showPJDialog.isShowing()){
            showPJDialog.show();
        }
    }
    private boolean isLoadCompleted=false;
    /**
     * Loads one page of orders. requestPage is fixed once, so getParams and the success handler
     * use the same number. With page=3, a load-more asks for 4 and sets page to 4 only on success.
     * A failed load-more leaves page at 3, so a retry asks for 4 again.
     */
    private void doAction(final boolean isLoadMore) {
        // Cancelling the in-flight list request stops an older tab's response from overwriting the
        // list after a quick tab switch.
        SHTApp.getHttpQueue().cancelAll(TAG);
        final int requestPage = isLoadMore ? page + 1 : page;
        VolleyRequest volleyRequest =new VolleyRequest(Request.Method.POST, UrlUtil.getKDList(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("KKK",response);

                hideProgressDialog();
                KDDKListContentModel model= SHTApp.gson.fromJson(response,KDDKListContentModel.class);

                if(model!=null){
                    // Success needs both errorCode 0 and an errorMsg of exactly "success". Any
                    // other response shows errorMsg as a toast and just stops both refresh
                    // indicators.
                    if (model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                        isLoadCompleted = true;
                        page = requestPage;
                        // getTotal is compared with the page number, so it acts as a page count. A
                        // total of 5 with page 4 enables load-more; a total of 4 with page 4
                        // disables it.
                        if (model.getResult().getTotal()>page) {
                            refresh.setLoadMoreEnabled(true);
                        } else {
                            refresh.setLoadMoreEnabled(false);
                        }
                        if (isLoadMore) {
                            // Load-more appends the new rows in place to the adapter's existing
                            // list.
                            adapter.getList().addAll(model.getResult().getList());
                            refresh.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }else{
                            // Refresh replaces the list and scrolls to the top. It then shows or
                            // hides the empty-state text based on the new list's size, counting
                            // null as empty.
                            adapter.setList(model.getResult().getList());
                            refresh.refreshComplete();
                            adapter.notifyDataSetChanged();
                            listview.setSelection(0);
                            if(model.getResult().getList()==null||model.getResult().getList().size()==0){
                                tv_nodate.setVisibility(View.VISIBLE);
                            }else{
                                tv_nodate.setVisibility(View.GONE);
                            }
                        }
                        listview.setFocusable(false);
                    }else{
                        Toast(model.getErrorMsg());
                        // Both indicators are stopped, whichever one started the request.
                        refresh.refreshComplete();
                        refresh.loadMoreComplete();
                    }
                }else{
                    // gson returns null for an empty body; in that case the indicators stop and no
                    // message is shown.
                    refresh.refreshComplete();
                    refresh.loadMoreComplete();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure shows a toast, stops both indicators and hides the spinner;
                // page stays unchanged.
                Toast(SHTApp.getForeign("数据请求失败！"));
                refresh.refreshComplete();
                refresh.loadMoreComplete();
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    map.put("ticket", SHTApp.ticket);
                }
                map.put("app_type",2 +"");
                map.put("now_lang",SHTApp.now_lang_value);
                map.put("now_city",SHTApp.area_id);
                map.put("app_version",SHTApp.versionCode+"");
                // Sends requestPage rather than page, so a load-more asks for the next page
                // without first changing page.
                map.put("page",requestPage+"");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    map.put("now_lang",SHTApp.now_lang_value);
                }
                // The "all" tab (0) omits the parameter; the other tabs send -1, 1 or 2.
                if (status!=0){
                    map.put("status",status+"");
                }
                return map;
            }
        };
        volleyRequest.setTag(TAG);
        SHTApp.getHttpQueue().add(volleyRequest);
    }

    @Override
    public void onDestroy() {
        // Dismisses the spinner and cancels both request tags, so no callback touches views after
        // the activity is gone.
        hideProgressDialog();
        // List requests use TAG; the prompt request uses PJTAG.
        SHTApp.getHttpQueue().cancelAll(TAG);
        SHTApp.getHttpQueue().cancelAll(PJTAG);
        AppManager.getAppManager().finishActivity(KKDDActivity.class);
        super.onDestroy();

    }
    private void Toast(String s) {
        Toast.makeText(this,s, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when dialog is null, that is, before onCreate has created it.
     */
    public  void showProgressDialog(String message, boolean isCancelable) {
        if (dialog == null){
            return;
        }
        dialog.setMessage(message);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }
    public   void updateProgressContent(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }
    public  void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    /**
     * 隐藏进度框
     */
    public  void hideProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch recolours all four tabs so that only the clicked one uses the head
        // color, then sets status and asks the refresh layout to reload.
        switch (v.getId()){
            case R.id.re_all:
                if(re_all.isSelected()){
                    return;
                }
                tv_all.setTextColor(SHTApp.mobile_head_color);
                v1.setBackgroundColor(SHTApp.mobile_head_color);

                tv_dfk.setTextColor(Color.BLACK);
                v2.setBackgroundColor(Color.TRANSPARENT);
                tv_wxf.setTextColor(Color.BLACK);
                v3.setBackgroundColor(Color.TRANSPARENT);
                tv_dpj.setTextColor(Color.BLACK);
                v4.setBackgroundColor(Color.TRANSPARENT);

                // getParams reads status when the request is built, so it must be set before
                // autoRefresh starts the load.
                status=0;
                refresh.autoRefresh();
                break;
            case R.id.re_dfk:
                if(re_dfk.isSelected()){
                    return;
                }
                tv_all.setTextColor(Color.BLACK);
                v1.setBackgroundColor(Color.TRANSPARENT);

                tv_dfk.setTextColor(SHTApp.mobile_head_color);
                v2.setBackgroundColor(SHTApp.mobile_head_color);
                tv_wxf.setTextColor(Color.BLACK);
                v3.setBackgroundColor(Color.TRANSPARENT);
                tv_dpj.setTextColor(Color.BLACK);
                v4.setBackgroundColor(Color.TRANSPARENT);

                status=-1;
                refresh.autoRefresh();
                break;
            case R.id.re_dpj:
                if(re_dpj.isSelected()){
                    return;
                }
                tv_all.setTextColor(Color.BLACK);
                v1.setBackgroundColor(Color.TRANSPARENT);

                tv_dfk.setTextColor(Color.BLACK);
                v2.setBackgroundColor(Color.TRANSPARENT);
                tv_wxf.setTextColor(Color.BLACK);
                v3.setBackgroundColor(Color.TRANSPARENT);
                tv_dpj.setTextColor(SHTApp.mobile_head_color);
                v4.setBackgroundColor(SHTApp.mobile_head_color);
                status=2;
                refresh.autoRefresh();
                break;
            case R.id.re_wxf:
                if(re_wxf.isSelected()){
                    return;
                }
                tv_all.setTextColor(Color.BLACK);
                v1.setBackgroundColor(Color.TRANSPARENT);

                tv_dfk.setTextColor(Color.BLACK);
                v2.setBackgroundColor(Color.TRANSPARENT);
                tv_wxf.setTextColor(SHTApp.mobile_head_color);
                v3.setBackgroundColor(SHTApp.mobile_head_color);
                tv_dpj.setTextColor(Color.BLACK);
                v4.setBackgroundColor(Color.TRANSPARENT);
                status=1;
                refresh.autoRefresh();
                break;
            case R.id.te_login:
                startActivity(new Intent(KKDDActivity.this,LoginActivity.class));
                break;
            case R.id.top_backs:
                finish();
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 88 from the request-88 confirm screen reloads; any other result
        // leaves the list as it is.
        if(requestCode==88&&resultCode==88){
            refresh.autoRefresh();
        }

    }

    @Override
    public void onLoadMore() {
        // getParams sends the next page number; page advances only when that page loads.
        doAction(true);
    }

    @Override
    public void onRefresh() {
        // Resetting page before doAction(false) makes the request ask for page 1 and replace the
        // list.
        page=1;
        doAction(false);
    }
}
