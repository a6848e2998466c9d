/*
 * Shows a bottom sheet listing the online users of one live session, with keyword search,
 * pull-to-refresh and paged loading, and lets the viewer toggle a user's admin or silenced state.
 * Nothing loads until setRequestValue stores the session id and fetches page 1. Refresh, load-more
 * and search all go through getOnlineUserList, which posts the shared page counter and keyword.
 * The row buttons pass an adapter position to setUserManager or setUserSilent, which post a toggle
 * and flip the matching entry in mOnlineUserModels only after a successful reply. All three
 * requests carry the same device, ticket, language and city fields from SHTApp.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.adapter.OnlineUserAdapter;
import com.tortevia.pingtai.zb.model.OnlineUserContentModel;
import com.tortevia.pingtai.zb.model.OnlineUserModel;
import com.tortevia.pingtai.zb.model.OnlineUserResultModel;
import com.tortevia.pingtai.zb.model.SetUserManagerContentModel;
import com.tortevia.pingtai.zb.model.SetUserManagerResultModel;
import com.tortevia.pingtai.zb.model.SetUserSilentContentModel;
import com.tortevia.pingtai.zb.model.SetUserSilentResultModel;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManagerDialog extends Dialog {
    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(com.tencent.liteav.demo.videouploader.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as live_id with every request. It is set only through setRequestValue, which also
     * triggers the first list load.
     */
    private String live_id;
    private Context context;
    /**
     * List handed to the adapter at construction. A full refresh clears and refills it, and both
     * toggle methods read and flip entries in it by adapter position.
     */
    private List<OnlineUserModel> mOnlineUserModels = new ArrayList<>();
    private OnlineUserAdapter adapter;
    /**
     * 1-based page number sent as page. A refresh, a search or setRequestValue resets it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 1;

    public UserManagerDialog(Context context) {
        super(context, R.style.mystylenew2);
        this.context = context;
        init(context);
    }

    int offset;
    private void init(Context context) {
        offset = 0;
        // Screen height is read before the layout is set so the window height below can be derived
        // from it.
        int heightPixels = DimensUtil.getInsatance().getheightPixels(context);
        setContentView(R.layout.dialog_user_manager);
        ButterKnife.bind(this);

        Window win = getWindow();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer division runs first: a 1920-pixel screen gives 1920 / 7 = 274, then 274 * 5 =
        // 1370 pixels, about five sevenths of the screen.
        p.height = heightPixels / 7 * 5;
        win.setAttributes(p);
        // ADJUST_NOTHING keeps the window size fixed when the keyboard opens for the search box.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        initView();
    }

    /**
     * Stores the session id and loads page 1 with no keyword, replacing whatever list is already
     * shown.
     */
    public void setRequestValue(String live_id) {
        this.live_id = live_id;
        page = 1;
        getOnlineUserList(false, "");
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {
        adapter = new OnlineUserAdapter(context, mOnlineUserModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Row buttons report the tapped adapter position, which the toggle methods use as an index
        // into mOnlineUserModels.
        adapter.setOnClildViewClick(new OnlineUserAdapter.OnChildViewClick() {
            @Override
            public void setManager(int pos) {
                setUserManager(pos);
            }

            @Override
            public void setSilent(int pos) {
                setUserSilent(pos);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                UserManagerDialog.this.offset = adapter.getItemCount();
                // The page is raised before the request so getParams sends the next page; the
                // error listener lowers it again if the request fails.
                page++;
                // The current search text is reused, so further pages stay filtered by the same
                // keyword.
                String keyword = editInput.getEditableText().toString().trim();
                getOnlineUserList(true, StringUtils.isEmpty(keyword) ? "" : keyword);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                UserManagerDialog.this.offset = 0;
                page = 1;
                String keyword = editInput.getEditableText().toString().trim();
                getOnlineUserList(false, StringUtils.isEmpty(keyword) ? "" : keyword);
            }
        });

        editInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionid, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // get default handling.
                if (actionid == EditorInfo.IME_ACTION_SEARCH) {
                    if (callBack != null) {
                        callBack.hideSoftInput();
                    }
                    page = 1;
                    String keyword = editInput.getEditableText().toString().trim();
                    getOnlineUserList(false, StringUtils.isEmpty(keyword) ? "" : keyword);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts an admin toggle for one row: cancel is "0" while is_admin is 0 and "1" otherwise.
     * is_admin is flipped locally only when the reply has errorCode 0, errorMsg "success" and
     * submit 1. Example: is_admin 0 sends cancel=0 and becomes 1 on success.
     */
    private void setUserManager(int position) {
        Response.Listener<String> listener = response -> {
            LogUtils.i("response", response);
            SetUserManagerContentModel setUserManagerContentModel = SHTApp.gson.fromJson(response, SetUserManagerContentModel.class);
            if (setUserManagerContentModel != null && setUserManagerContentModel.getErrorCode() == 0
                    && setUserManagerContentModel.getErrorMsg().equals("success")) {
                SetUserManagerResultModel setUserManagerResultModel = setUserManagerContentModel.getResult();
                if (setUserManagerResultModel != null) {
                    if (1 == setUserManagerResultModel.getSubmit()) {
                        OnlineUserModel onlineUserModel = mOnlineUserModels.get(position);
                        // Only 0 and 1 are flipped; any other is_admin value is left as it is.
                        if (onlineUserModel.getIs_admin() == 0) {
                            onlineUserModel.setIs_admin(1);
                        } else if (onlineUserModel.getIs_admin() == 1) {
                            onlineUserModel.setIs_admin(0);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A submit value other than 1 shows a short failure toast. Replies that
                        // fail the errorCode or errorMsg check show nothing.
                        ToastUtils.showShort("设置失败");
                    }
                }
            }
        };
        // A network error leaves the row unchanged and shows no message.
        Response.ErrorListener errorListener = error -> {
        };

        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.setUserManager(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                // The ticket is sent only when it is non-empty; the other common fields are always
                // sent.
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                map.put("uid", mOnlineUserModels.get(position).getUid() + "");
                map.put("cancel", (mOnlineUserModels.get(position).getIs_admin() == 0 ? "0" : "1") + "");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * Works like setUserManager but on the no_speaking flag, and sends the row's uid as point_uid
     * instead of uid.
     */
    private void setUserSilent(int position) {
        Response.Listener<String> listener = response -> {
            LogUtils.i("response", response);
            SetUserSilentContentModel setUserSilentContentModel = SHTApp.gson.fromJson(response, SetUserSilentContentModel.class);
            if (setUserSilentContentModel != null && setUserSilentContentModel.getErrorCode() == 0
                    && setUserSilentContentModel.getErrorMsg().equals("success")) {
                SetUserSilentResultModel setUserSilentResultModel = setUserSilentContentModel.getResult();
                if (setUserSilentResultModel != null) {
                    if (1 == setUserSilentResultModel.getSubmit()) {
                        OnlineUserModel onlineUserModel = mOnlineUserModels.get(position);
                        if (onlineUserModel.getNo_speaking() == 0) {
                            onlineUserModel.setNo_speaking(1);
                        } else if (onlineUserModel.getNo_speaking() == 1) {
                            onlineUserModel.setNo_speaking(0);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("设置失败");
                    }
                }
            }
        };
        Response.ErrorListener errorListener = error -> {
        };

        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.setUserSilent(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                map.put("point_uid", mOnlineUserModels.get(position).getUid() + "");
                map.put("cancel", (mOnlineUserModels.get(position).getNo_speaking() == 0 ? "0" : "1") + "");
                return map;
            }
        };
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * Loads one page of online users. isLoadMore chooses between appending to the adapter and
     * replacing the whole list.
     */
    private void getOnlineUserList(boolean isLoadMore, String keyword) {
        // Cancels any list request still queued under the tag set below, so an older page or
        // search cannot overwrite a newer one.
        SHTApp.getHttpQueue().cancelAll("getOnlineUserList");
        Response.Listener<String> listener = response -> {
            // Both indicators are stopped on every reply, whichever gesture started the request.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            OnlineUserContentModel onlineUserContentModel = SHTApp.gson.fromJson(response, OnlineUserContentModel.class);
            if (onlineUserContentModel != null) {
                // Success requires errorCode 0 and errorMsg exactly "success". Otherwise only the
                // indicators stop.
                if (onlineUserContentModel.getErrorCode() == 0 && onlineUserContentModel.getErrorMsg().equals("success")) {
                    OnlineUserResultModel onlineUserResultModel = onlineUserContentModel.getResult();
                    if (onlineUserResultModel != null) {
                        tvOnlineNum.setText(SHTApp.getForeign("共" + onlineUserResultModel.getUser_nums() + "个在线用户"));
                        List<OnlineUserModel> onlineUserModels = onlineUserResultModel.getUser_list();
                        if (onlineUserModels != null && onlineUserModels.size() != 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            // A page with fewer than 10 entries is taken as the last one. For
                            // example, 7 rows disable load-more, while exactly 10 keep it enabled.
                            if (onlineUserModels.size() < 10) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }

                            // Load-more hands the new rows only to the adapter. A refresh or
                            // search clears and refills mOnlineUserModels and resets the adapter's
                            // data.
                            if (isLoadMore) {
                                adapter.addData(onlineUserModels);
                            } else {
                                mOnlineUserModels.clear();
                                mOnlineUserModels.addAll(onlineUserModels);
                                adapter.setNewData(onlineUserModels);
                            }
                            // Clears any earlier no-more-data state so later load-more gestures
                            // work again.
                            refreshLayout.setNoMoreData(false);
                        } else if (isLoadMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // An empty first page hides the list, empties it and turns load-more
                            // off.
                            refreshLayout.setVisibility(View.GONE);
                            mOnlineUserModels.clear();
                            if (onlineUserModels != null) {
                                mOnlineUserModels.addAll(onlineUserModels);
                            }
                            adapter.setNewData(onlineUserModels);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // A missing result object empties and hides the list in the same way.
                        refreshLayout.setVisibility(View.GONE);
                        mOnlineUserModels.clear();
                        adapter.setNewData(null);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = error -> {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            // Only a failed load-more rolls back its page increase, so the next attempt asks for
            // the same page again.
            if (isLoadMore) {
                page--;
            }
        };

        StringRequest sr = new StringRequest(Request.Method.POST, UrlUtil.getOnlineUserList(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    map.put("ticket", SHTApp.ticket);
                map.put("app_type", "2");
                map.put("now_lang", SHTApp.now_lang_value);
                map.put("now_city", SHTApp.area_id);

                map.put("live_id", live_id);
                // The page is read when the request is sent, after any increase made by
                // onLoadMore.
                map.put("page", page + "");
                map.put("keyword", keyword);
                return map;
            }
        };
        // This is the tag that cancelAll matches at the start of each list load.
        sr.setTag("getOnlineUserList");
        SHTApp.getHttpQueue().add(sr);
    }

    /**
     * Lets the host hide the keyboard when a search is submitted. It is optional and skipped when
     * null.
     */
    public interface CallBack {
        void hideSoftInput();
    }
}
