package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.util.CommonUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.zb.adapter.VideoListAdapter;
import com.tortevia.pingtai.zb.dialog.CommentDialog;
import com.tortevia.pingtai.zb.dialog.SVChooseGoodsDialog;
import com.tortevia.pingtai.zb.model.HuaTiModel;
import com.tortevia.pingtai.zb.model.SVItemModel;
import com.tortevia.pingtai.zb.model.ShopRedirectInfoModel;
import com.tortevia.pingtai.zb.model.ShortVideoContentModel;
import com.tortevia.pingtai.zb.model.ShortVideoResultModel;
import com.tortevia.pingtai.zb.model.VideoContentModel;
import com.tortevia.pingtai.zb.model.VideoResultModel;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;
import com.tortevia.pingtai.zb.model.ZBShareModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.util.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Short-video player: one full-screen video per page, paged by swiping up and down. It opens on
 * "video_id" (Live/livevideo_detail); the following videos come page by page from that author's
 * videos when "author_id" is given (Live/livevideo_author_index), otherwise from the short-video
 * list (Live/video_list). Each video that comes into view is played and its detail reloaded for
 * the counters and the share data. Likes, following, comments, goods, topics, the author page and
 * sharing are offered on every page.
 */
public class VideoListScrollActivity extends ZBBaseSlidingActivity implements VideoListAdapter.VideoOperateListener {

    private static final String TAG = "VideoListScrollActivity";

    private String video_id;
    private String author_id;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private VideoListAdapter adapter;
    private final List<SVItemModel> videoList = new ArrayList<>();
    /** Share data of each video, by video_id, from its detail. */
    private final Map<String, ZBShareModel> shareMap = new HashMap<>();

    private int currentPosition = -1;
    private int page = 1;
    private boolean hasMore = true;
    private boolean isLoading;

    private CommentDialog commentDialog;
    private ShareUtils shareUtils;

    @Override
    protected int getInflaterLayout() {
        return R.layout.zb_activity_video_list_scroll;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        video_id = bundle.getString("video_id");
        author_id = bundle.getString("author_id");
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_video_list);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        adapter = new VideoListAdapter(this, videoList, getSupportFragmentManager());
        adapter.setmOperateListener(this);
        // rows leave room for the navigation bar only when there is one
        adapter.setKeyVisible(DimensUtil.getBackButtonHight(this) > 0);
        adapter.init(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    if (snap != null) {
                        selectVideo(layoutManager.getPosition(snap));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // also called again by onNewIntent: start over with the video of the new intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parseInt(bundle);
        }
        SHTApp.getHttpQueue().cancelAll(TAG);
        isLoading = false;
        videoList.clear();
        shareMap.clear();
        currentPosition = -1;
        page = 1;
        hasMore = true;
        adapter.notifyDataSetChanged();
        loadFirstVideo();
    }

    /**
     * Makes the video at position the playing one: the others stop, its detail is reloaded, and
     * the next page is fetched when it is one of the last two.
     */
    private void selectVideo(int position) {
        if (position < 0 || position >= videoList.size() || position == currentPosition) {
            return;
        }
        int last = currentPosition;
        currentPosition = position;
        if (last >= 0 && last < videoList.size()) {
            videoList.get(last).setPlaying(false);
            adapter.notifyItemChanged(last);
        }
        videoList.get(position).setPlaying(true);
        adapter.notifyItemChanged(position);
        loadDetail(videoList.get(position).getVideo_id(), false);
        if (position >= videoList.size() - 2) {
            loadMore();
        }
    }

    private Map<String, String> baseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("Device-Id", SHTApp.deviceUuid);
        if (!TextUtils.isEmpty(SHTApp.ticket)) {
            map.put("ticket", SHTApp.ticket);
        }
        map.put("app_type", "2");
        map.put("now_lang", SHTApp.now_lang_value);
        map.put("now_city", SHTApp.area_id);
        map.put("app_version", SHTApp.versionCode + "");
        return map;
    }

    private void loadFirstVideo() {
        if (TextUtils.isEmpty(video_id)) {
            loadMore();
            return;
        }
        loadDetail(video_id, true);
    }

    /**
     * Loads one video's detail. For the first video it becomes the first page and the list
     * after it is fetched; otherwise it refreshes the counters of the video already shown.
     */
    private void loadDetail(final String id, final boolean isFirst) {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.livevideo_detail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VideoContentModel contentModel = SHTApp.gson.fromJson(response, VideoContentModel.class);
                VideoResultModel result = null;
                if (contentModel != null && contentModel.getErrorCode() == 0 && "success".equals(contentModel.getErrorMsg())) {
                    result = contentModel.getResult();
                } else if (contentModel != null && isFirst) {
                    showToast(contentModel.getErrorMsg());
                }
                SVItemModel info = result == null ? null : result.getBasic_info();
                if (result != null && result.getShare() != null) {
                    shareMap.put(id, result.getShare());
                }
                if (isFirst) {
                    if (info != null) {
                        if (TextUtils.isEmpty(info.getVideo_id())) {
                            info.setVideo_id(id);
                        }
                        info.setPlaying(true);
                        videoList.add(0, info);
                        currentPosition = 0;
                        adapter.notifyDataSetChanged();
                    }
                    loadMore();
                } else if (info != null) {
                    int index = indexOf(id);
                    if (index >= 0) {
                        SVItemModel shown = videoList.get(index);
                        shown.setZan(info.getZan());
                        shown.setIs_zan(info.getIs_zan());
                        shown.setFollow(info.getFollow());
                        shown.setFollow_nums(info.getFollow_nums());
                        shown.setCommonts(info.getCommonts());
                        shown.setShare(info.getShare());
                        // the playing row is not rebound, so its player keeps running; its counters are set in place
                        if (index != currentPosition) {
                            adapter.notifyItemChanged(index);
                        } else {
                            refreshCurrentRow();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isFirst) {
                    loadMore();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("video_id", id);
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Appends the next page of videos; the video the screen opened on is not repeated. The first
     * video of an empty screen starts playing.
     */
    private void loadMore() {
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        String url = TextUtils.isEmpty(author_id) ? UrlUtil.video_list() : UrlUtil.livevideo_author_index();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoading = false;
                ShortVideoContentModel contentModel = SHTApp.gson.fromJson(response, ShortVideoContentModel.class);
                if (contentModel == null || contentModel.getErrorCode() != 0 || !"success".equals(contentModel.getErrorMsg())) {
                    hasMore = false;
                    return;
                }
                ShortVideoResultModel result = contentModel.getResult();
                List<SVItemModel> list = result == null ? null : result.getLive_video_list();
                // a page of fewer than 10 videos is the last one
                hasMore = list != null && list.size() >= 10;
                page++;
                if (list == null) {
                    return;
                }
                int start = videoList.size();
                for (SVItemModel model : list) {
                    if (indexOf(model.getVideo_id()) < 0) {
                        model.setPlaying(false);
                        videoList.add(model);
                    }
                }
                adapter.notifyItemRangeInserted(start, videoList.size() - start);
                if (currentPosition < 0 && videoList.size() > 0) {
                    selectVideo(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("page", page + "");
                map.put("type", "2");
                if (!TextUtils.isEmpty(author_id)) {
                    map.put("author_id", author_id);
                }
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    private int indexOf(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (id.equals(videoList.get(i).getVideo_id())) {
                return i;
            }
        }
        return -1;
    }

    private SVItemModel currentVideo() {
        if (currentPosition < 0 || currentPosition >= videoList.size()) {
            return null;
        }
        return videoList.get(currentPosition);
    }

    @Override
    public void clickEditText(boolean isShow, int position) {
    }

    @Override
    public void openGoodsPanel(final List<ZBRecommendSonGoodsModel> goods_list) {
        final SVItemModel video = currentVideo();
        if (video == null || goods_list == null) {
            return;
        }
        final SVChooseGoodsDialog dialog = new SVChooseGoodsDialog(this, 2, goods_list, video.getAvatar(), false);
        dialog.setValue(video.getAvatar(), video.getFollow_nums(), video.getNickname(), video.getFollow());
        dialog.setClickZBGoodList(new SVChooseGoodsDialog.onClickZBGoodList() {
            @Override
            public void focus() {
                dialog.dismiss();
                VideoListScrollActivity.this.focus(video.getFollow());
            }

            @Override
            public void recordScreen(int pos) {
            }

            @Override
            public void getUpScreen(int pos) {
            }

            @Override
            public void huifang(int pos) {
            }

            @Override
            public void stopRecordScreen(int pos) {
            }

            @Override
            public void toBuy(int pos) {
                dialog.dismiss();
                ZBRecommendSonGoodsModel goods = goods_list.get(pos);
                VideoListScrollActivity.this.toBuy(goods.getType(), goods.getShop_redirect_info(), goods.getRedirect_url());
            }
        });
        dialog.show();
    }

    /**
     * follow is the current state of the author of the video on screen: 1 unfollows (type 2),
     * anything else follows (type 1). On success every video of that author shows the new state.
     */
    @Override
    public void focus(int follow) {
        final SVItemModel video = currentVideo();
        if (video == null) {
            return;
        }
        final int type = follow == 1 ? 2 : 1;
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.follow_live(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseModel2 baseModel = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (baseModel != null && baseModel.getErrorCode() == 0 && "success".equals(baseModel.getErrorMsg())) {
                    showToast(type == 1 ? SHTApp.getForeign("关注成功") : SHTApp.getForeign("已取消关注"));
                    int newFollow = type == 1 ? 1 : 2;
                    for (int i = 0; i < videoList.size(); i++) {
                        SVItemModel model = videoList.get(i);
                        if (TextUtils.equals(model.getAuthor_id(), video.getAuthor_id())) {
                            model.setFollow(newFollow);
                            if (i != currentPosition) {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                    refreshCurrentRow();
                } else if (baseModel != null) {
                    showToast(baseModel.getErrorMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("author_id", video.getAuthor_id());
                map.put("video_id", video.getVideo_id());
                map.put("type", type + "");
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    @Override
    public void onTopicClickListener(HuaTiModel topic) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        intent.putExtra("category_id", topic.getCate_id());
        startActivity(intent);
    }

    @Override
    public void openAutherpage(String author_id) {
        Intent intent = new Intent(this, AutherVideoPageActivity.class);
        intent.putExtra("id", author_id);
        startActivity(intent);
    }

    /**
     * Likes the video at position, or takes the like back when it is liked (type 1 / 2). The
     * count shown is the server's "zan" when it sends one.
     */
    @Override
    public void zan(final int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        final SVItemModel video = videoList.get(position);
        final int type = video.getIs_zan() == 1 ? 2 : 1;
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.livevideo_zan(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("errorCode") != 0 || !"success".equals(json.optString("errorMsg"))) {
                        showToast(json.optString("errorMsg"));
                        return;
                    }
                    video.setIs_zan(type == 1 ? 1 : 0);
                    JSONObject result = json.optJSONObject("result");
                    String count = result == null ? "" : result.optString("zan");
                    if (TextUtils.isEmpty(count)) {
                        int old = 0;
                        try {
                            old = Integer.parseInt(video.getZan());
                        } catch (NumberFormatException e) {
                            old = 0;
                        }
                        count = String.valueOf(Math.max(0, old + (type == 1 ? 1 : -1)));
                    }
                    video.setZan(count);
                    if (position == currentPosition) {
                        refreshCurrentRow();
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("video_id", video.getVideo_id());
                map.put("type", type + "");
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Updates the counters and buttons of the playing row without rebinding it, so its video goes
     * on playing.
     */
    private void refreshCurrentRow() {
        SVItemModel video = currentVideo();
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (video == null || !(vh instanceof VideoListAdapter.ViewHolder)) {
            return;
        }
        VideoListAdapter.ViewHolder holder = (VideoListAdapter.ViewHolder) vh;
        holder.tv_zan.setText(video.getZan());
        holder.imgZan.setSelected(video.getIs_zan() == 1);
        holder.tv_pj.setText(video.getCommonts());
        if (video.getFollow() == 1) {
            holder.tv_guanzhu.setText(SHTApp.getForeign("已关注"));
            holder.tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
        } else {
            holder.tv_guanzhu.setText(SHTApp.getForeign("+ 关注"));
            holder.tv_guanzhu.setBackground(getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
        }
    }

    @Override
    public void PL(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        SVItemModel video = videoList.get(position);
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
        }
        commentDialog.setCallBack(() -> loadDetail(video.getVideo_id(), false));
        commentDialog.refresh(video.getVideo_id(), video.getCommonts());
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }

    /**
     * Opens the share sheet with the share data of the video's detail; without it, the detail is
     * fetched first and the sheet opens from its reply.
     */
    @Override
    public void openSharePanel(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        final String id = videoList.get(position).getVideo_id();
        ZBShareModel share = shareMap.get(id);
        if (share != null) {
            openShare(share);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.livevideo_detail(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VideoContentModel contentModel = SHTApp.gson.fromJson(response, VideoContentModel.class);
                if (contentModel != null && contentModel.getErrorCode() == 0 && contentModel.getResult() != null
                        && contentModel.getResult().getShare() != null) {
                    shareMap.put(id, contentModel.getResult().getShare());
                    openShare(contentModel.getResult().getShare());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = baseParams();
                map.put("video_id", id);
                return map;
            }
        };
        request.setTag(TAG);
        SHTApp.getHttpQueue().add(request);
    }

    private void openShare(ZBShareModel share) {
        if (shareUtils == null) {
            shareUtils = new ShareUtils(this);
        }
        shareUtils.openShareDialog(share);
    }

    /**
     * A "shop" goods opens the native goods page; any other opens its redirect url.
     */
    @Override
    public void toBuy(String type, ShopRedirectInfoModel shopRedirectInfo, String redirectUrl) {
        if ("shop".equals(type) && shopRedirectInfo != null) {
            Intent intent = new Intent(this, NewKDOrderActivity_NewVison.class);
            intent.putExtra("store_id", shopRedirectInfo.getStore_id());
            intent.putExtra("goods_id", shopRedirectInfo.getGoods_id());
            intent.putExtra("sort_id", shopRedirectInfo.getCate_id());
            startActivity(intent);
        } else if (!TextUtils.isEmpty(redirectUrl)) {
            CommonUtil.handlerUrl(this, redirectUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (vh instanceof VideoListAdapter.ViewHolder) {
            ((VideoListAdapter.ViewHolder) vh).gsyVideoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (vh instanceof VideoListAdapter.ViewHolder) {
            ((VideoListAdapter.ViewHolder) vh).gsyVideoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        SHTApp.getHttpQueue().cancelAll(TAG);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
