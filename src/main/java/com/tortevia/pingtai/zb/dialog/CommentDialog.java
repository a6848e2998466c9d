/*
 * A bottom-anchored dialog lists a video's comments page by page and posts new comments and
 * replies. refresh stores the video id and count and loads page 1. Pull-to-refresh reloads page 1,
 * and load-more raises page and appends. sendText and getCommentList each POST form fields through
 * the shared Volley queue, first cancelling any queued request with the same tag, so only the
 * latest list or submit request stays queued. A successful submit reloads page 1, and a reply also
 * marks the replied-to row expanded.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.adapter.HomeCommentAdapter;
import com.tortevia.pingtai.zb.model.CommentContentModel;
import com.tortevia.pingtai.zb.model.CommentResultModel;
import com.tortevia.pingtai.zb.model.VideoComment;
import com.tortevia.pingtai.zb.model.VideoSubComment;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the back icon and the add-comment prompt itself, dispatching on view id in
 * onClick.
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View decorView;
    private RelativeLayout rlButtom;
    /**
     * Filled from DimensUtil in init and used there to size the window height.
     */
    private int screen_height = 0;
    private int screen_width = 0;
    private TextView tv_title;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HomeCommentAdapter commentAdapter;
    private TextView viewAddcomment;
    private String video_id;
    /**
     * Copy of the first page's rows, cleared and refilled on every replacing load; load-more pages
     * go only to the adapter, not here.
     */
    private List<VideoComment> mVideoComments;
    /**
     * Created on first use and then reused, so its send callback and hint are overwritten on each
     * showAddCommentDialog call.
     */
    AddCommentDialog addCommentDialog;
    /**
     * One-based page sent with each list request. It is raised before a load-more and lowered
     * again if that request fails at the network level.
     */
    private int page = 1;
    /**
     * Shown instead of the refresh layout when the first page comes back empty or without a
     * result.
     */
    private View ll_empty;

    /**
     * All views are built here in the constructor, so they exist before refresh or any click
     * arrives.
     */
    public CommentDialog(Context context) {
        super(context, R.style.mystylenew2);
        this.context = context;
        init(context);
    }

    /**
     * The window is pinned to the bottom, full width, and sized from the screen height with
     * integer division first. Example: 1920 pixels gives 1920 / 7 = 274, times 5 = 1370, not 1371.
     */
    private void init(Context context) {
        offset = 0;
        screen_height = DimensUtil.getInsatance().getheightPixels(context);
        screen_width = DimensUtil.getInsatance().getwidthPixels(context);
        setContentView(R.layout.sv_comment);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        decorView = window.getDecorView();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // 也可以动态的改高
        params.height = screen_height / 7 * 5;
        window.setAttributes(params);
        // The soft keyboard neither resizes nor pans this window when it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mVideoComments = new ArrayList<>();
        // Must come after setContentView, because the no-argument init looks its views up by id.
        init();
    }

    /**
     * nums is used twice: as the title text and, through Utils.stringToInt, as textCount, which
     * the title later shows plus one while a comment is sent.
     */
    public void refresh(String video_id, String nums) {
        this.video_id = video_id;
        textCount = Utils.stringToInt(nums);
        if (tv_title != null) {
            tv_title.setText(nums + SHTApp.getForeign("条评论"));
        }
        // Starts over from page 1 and replaces the list rather than appending.
        page = 1;
        getCommentList(false, false, 0);
    }

    /**
     * Run after every dismiss, including the one triggered by the back icon.
     */
    InterFaces.dismissCallBack callBack;

    public InterFaces.dismissCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(InterFaces.dismissCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        // The window is dismissed before the callback is told.
        super.dismiss();
        if (callBack != null) {
            callBack.callBack();
        }
    }

    /**
     * Some view ids come from R classes of other packages; every lookup needs setContentView to
     * have run already.
     */
    private void init() {

        this.ll_empty = findViewById(R.id.ll_empty);
        this.tv_title = findViewById(com.dormetix.tools.R.id.tv_title);
        this.viewAddcomment = findViewById(R.id.viewAddcomment);

        findViewById(com.vincent.filepicker.R.id.iv_back).setOnClickListener(this);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.rlButtom = findViewById(R.id.rl_buttom);

        this.viewAddcomment.setOnClickListener(this);
        this.viewAddcomment.setText(SHTApp.getForeign("说点什么，和大家参与评论~"));

        commentAdapter = new HomeCommentAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentAdapter);

        // The adapter's state value passes straight through as showAddCommentDialog's type, 1 for
        // a reply to a comment, 2 for a reply to a reply.
        commentAdapter.setOnClildViewClick(new HomeCommentAdapter.OnChildViewClick() {
            @Override
            public void reportComment(int state, int groupPos, VideoComment mComment, VideoSubComment mSubComment) {
                showAddCommentDialog(state, groupPos, mComment, mSubComment);
            }

            @Override
            public void deleteItem(VideoComment comment, int position) {

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 用于加载评论
                offset = commentAdapter.getItemCount();
                // Raised before the request because getParams reads page when Volley builds the
                // body; the error listener undoes this on failure.
                page += 1;
                getCommentList(true, false, 0);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always replaces the list with page 1 and never expands a row.
                offset = 0;
                page = 1;
                getCommentList(false, false, 0);

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.vincent.filepicker.R.id.iv_back) {
            dismiss();
        } else if (id == R.id.viewAddcomment) {
            // The prompt opens a top-level comment: type 0 with no target objects.
            showAddCommentDialog(0, 0, null, null);
        }
    }

    /**
     * 显示添加评论dialog
     */
    private void showAddCommentDialog(int type, int groupPos, VideoComment mComment, VideoSubComment mSubComment) {
        // Built lazily once and kept for later taps.
        if (addCommentDialog == null) {
            addCommentDialog = new AddCommentDialog(context);
        }
        // Replaced on every call so the captured type, groupPos and targets match the latest tap.
        // The title shows textCount + 1 immediately, e.g. 13 for nums "12", before the server
        // answers.
        addCommentDialog.setSendText(text -> {
            if (tv_title != null) {
                tv_title.setText((textCount + 1) + SHTApp.getForeign("条评论"));
            }
            sendText(text, type, groupPos, mComment, mSubComment);
        });

        // Type 1 hints the comment author's nickname and type 2 the reply author's; type 0 sets no
        // hint.
        switch (type) {
            case 1:
                // 评别人的评论
                if (mComment != null) {
                    addCommentDialog.setEditHint(mComment.getNickname());
                }
                break;
            case 2:
                // 评别人的回复
                if (mSubComment != null) {
                    addCommentDialog.setEditHint(mSubComment.getNickname());
                }
                break;
            default:

                break;
        }

        // Shown only when hidden, since the callback and hint were changed in place above.
        if (!addCommentDialog.isShowing()) {
            addCommentDialog.show();
        }
    }

    /**
     * POSTs the comment tagged comment_submit; cancelling first keeps at most one submit from this
     * tag in the queue.
     */
    private void sendText(final String text, final int type, final int groupPos, final VideoComment mComment, final VideoSubComment mSubComment) {
        SHTApp.getHttpQueue().cancelAll("comment_submit");
        StringRequest send_comment_submit_ServiceRequest = new StringRequest(Request.Method.POST, UrlUtil.comment_submit(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseModel2 baseModel = SHTApp.gson.fromJson(response, BaseModel2.class);
                // Success needs both error code 0 and the message exactly "success". Other parsed
                // answers show the server message, and network errors restore the title and tell the user.
                if (baseModel != null && baseModel.getErrorCode() == 0 && baseModel.getErrorMsg().equals("success")) {
                    // 评论成功
                    if (type == 0) {
                        // A top-level comment only reloads page 1. A reply reloads page 1 and asks
                        // getCommentList to mark row groupPos expanded.
                        page = 1;
                        getCommentList(false, false, 0);
                    } else {
                        page = 1;
                        getCommentList(false, true, groupPos);
                    }
                } else if (baseModel != null) {
                    Toast.makeText(context, baseModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (tv_title != null) {
                    tv_title.setText(textCount + SHTApp.getForeign("条评论"));
                }
                Toast.makeText(context, SHTApp.getForeign("评论失败"), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Common fields shared with the list request; ticket is added only when non-empty.
                params.put("Device-Id", SHTApp.deviceUuid);
                // ticket
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                // 视频id
                params.put("video_id", video_id);
                params.put("comment", text);

                // Type 1 sends the comment id as both ait and first. Type 2 sends the reply id as
                // ait and the top comment id as first. If a needed object is null, neither key is
                // sent.
                switch (type) {
                    case 1:
                        // 评别人的评论
                        if (mComment != null) {
                            params.put("ait", mComment.getId());
                            params.put("first", mComment.getId());
                        }
                        break;
                    case 2:
                        // 评别人的回复
                        if (mComment != null && mSubComment != null) {
                            params.put("ait", mSubComment.getId());
                            params.put("first", mComment.getId());
                        }

                        break;
                    default:
                        break;
                }
                params.put("app_version", SHTApp.versionCode + "");

                return params;
            }
        };
        // The tag is what cancelAll at the top of the next sendText matches.
        send_comment_submit_ServiceRequest.setTag("comment_submit");
        SHTApp.getHttpQueue().add(send_comment_submit_ServiceRequest);
    }

    /**
     * isLoadmore chooses append over replace; isBreakItemOrAdd with groupPos marks one row of the
     * freshly loaded page expanded.
     */
    private void getCommentList(final boolean isLoadmore, final boolean isBreakItemOrAdd, final int groupPos) {

        // Cancelling any queued list request keeps a slower older page from landing after a newer
        // one.
        SHTApp.getHttpQueue().cancelAll("getCommentList");
        StringRequest getCommentList_ServiceRequest = new StringRequest(Request.Method.POST, UrlUtil.livevideo_comments(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommentContentModel commentsModels = SHTApp.gson.fromJson(response, CommentContentModel.class);
                // Only error code 0 with the message exactly "success" counts; any other parsed
                // answer stops the spinners and toasts the server message.
                if (commentsModels != null && commentsModels.getErrorCode() == 0
                        && commentsModels.getErrorMsg().equals("success")) {
                    CommentResultModel commentResultModel = commentsModels.getResult();
                    // Both spinners are stopped whichever gesture started this load.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (commentResultModel != null) {
                        List<VideoComment> mVideoCommentList = commentResultModel.getComments_list();
                        if (mVideoCommentList != null && mVideoCommentList.size() != 0) {
                            if (isBreakItemOrAdd && groupPos < mVideoCommentList.size()) {
                                // groupPos indexes the freshly loaded first page, so it is only
                                // used when below that page's size.
                                mVideoCommentList.get(groupPos).setExpandItem(true);
                            }

                            ll_empty.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);

                            // A page with fewer than 10 rows is taken as the last. Example: 7 rows
                            // turns load-more off; exactly 10 leaves it on, so the next load-more
                            // may come back empty and reach the branch below.
                            if (mVideoCommentList.size() < 10) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            // 列表不为空
                            if (isLoadmore) {
                                commentAdapter.addData(mVideoCommentList);
                            } else {
                                mVideoComments.clear();
                                mVideoComments.addAll(mVideoCommentList);
                                // The adapter takes the response list itself, while mVideoComments
                                // holds a separate copy of its rows.
                                commentAdapter.setNewData(mVideoCommentList);
                            }
                            // Clears the no-more-data state that an earlier empty load-more may
                            // have set.
                            refreshLayout.setNoMoreData(false);
                        } else if (isLoadmore) {
                            // An empty or null list on load-more keeps the loaded rows and stops
                            // further loading.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            // An empty or null list shows the empty view,
                            // replaces the adapter data with it and stops further loading.
                            ll_empty.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);

                            mVideoComments.clear();
                            if (mVideoCommentList != null) {
                                mVideoComments.addAll(mVideoCommentList);
                            }
                            commentAdapter.setNewData(mVideoCommentList);
                            // A reply-triggered load notifies only row groupPos; other loads
                            // notify the whole list.
                            if (isBreakItemOrAdd) {
                                // 如果加楼
                                commentAdapter.notifyItemChanged(groupPos);
                            } else {
                                commentAdapter.notifyDataSetChanged();
                            }

                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // A missing result object is treated like an empty first page, whether or
                        // not this was a load-more.
                        ll_empty.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);

                        mVideoComments.clear();
                        commentAdapter.setNewData(null);
                        commentAdapter.notifyDataSetChanged();

                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (commentsModels != null) {
                        Toast.makeText(context, commentsModels.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only load-more raised page, so only it is rolled back. Example: a failed load of
                // page 3 returns page to 2, and the next load-more asks for 3 again.
                if (isLoadmore) {
                    page -= 1;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                // ticket
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }

                params.put("app_type", "2");
                params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("video_id", video_id);
                // Read at send time, so it reflects any change made before Volley builds the body.
                params.put("page", page + "");
                params.put("app_version", SHTApp.versionCode + "");

                return params;
            }
        };
        getCommentList_ServiceRequest.setTag("getCommentList");
        SHTApp.getHttpQueue().add(getCommentList_ServiceRequest);
    }

    /**
     * Set to 0 in init and pull-to-refresh, and to the adapter's item count just before each
     * load-more.
     */
    int offset;
    /**
     * Comment count parsed in refresh; the title shows it, or it plus one right after a send.
     */
    int textCount;
}
