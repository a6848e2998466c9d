/*
 * Shows the detail screen for one neighbourhood article: author, time, text, view count, an image
 * grid, the users who liked it and its comments. It also lets the user like or unlike the article
 * and post a comment or a reply. initData reads the article id from the Intent and the stored
 * pigcms_id. initView sets up both lists and then asks the presenter for the detail, and
 * articleDetailResult fills the views and caches the returned bean. Like and comment requests go
 * through the presenter, and their success callbacks re-request the whole detail so the screen is
 * redrawn from fresh data. The comment popup is built once and reused, and each opening rebinds
 * its send button to the comment being replied to, or to none.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourImgAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourPinglunAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleDetailBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourDetailPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourDetailView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ImagePagerActivity;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class NeighbourDetailActivity extends BaseMvpActivity implements NeighbourDetailView {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_look_num)
    TextView tvLookNum;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.fl_zan)
    FlowLayout flZan;
    @BindView(R.id.rv_pinglun)
    RecyclerView rvPinglun;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    private NeighbourDetailPresenter presenter;
    private String aricle_id;
    private NeighbourImgAdapter neighbourImgAdapter;
    /**
     * Backing list of the image adapter; it is cleared and refilled in place before the adapter is
     * notified, so it must not be reassigned.
     */
    private List<String> aricleImgs = new ArrayList<>();
    /**
     * Latest detail from the presenter; it stays null until the first result arrives, and the like
     * and send handlers do nothing while it is null.
     */
    private ArticleDetailBean articleDetailBean;
    private String pigcms_id;//邻动态评论注册用户ID
    private NeighbourPinglunAdapter neighbourPinglunAdapter;
    /**
     * Backing list of the comment adapter, updated in place like aricleImgs.
     */
    private List<NeighbourBean.ACommentBean> comments = new ArrayList<>();
    private EditText edit_input;
    private TextView tv_send;
    /**
     * Created on the first call to showSendMsgPopWindow; edit_input and tv_send are assigned at
     * the same time and are null before it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void initData() {
        setImmersionTopBar(true);
        // Falls back to "" when nothing is stored; the value is sent with every comment.
        pigcms_id = new CommunityStore(this).getString("pigcms_id", "");
        presenter = PresenterProviders.of(this, NeighbourDetailPresenter.class);
        // Null if the extra is absent; it is passed on to the presenter unchanged.
        aricle_id = getIntent().getStringExtra("aricle_id");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_neighbour_detail;
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("详情");
    }

    @Override
    protected void loadData(int stateType) {

    }

    @Override
    protected void initView() {
        tvPinglun.setText(SHTApp.getForeign("评论"));
        initRecycler();
        // Must come after initRecycler, because articleDetailResult notifies the adapters created
        // there.
        presenter.getArticleDetail(aricle_id, SHTApp.village_id);
    }

    @Override
    public void articleDetailResult(ArticleDetailBean articleDetailBean) {
        this.articleDetailBean = articleDetailBean;
        ArticleDetailBean.ADetailsBean aDetails = articleDetailBean.getADetails();
        ArticleDetailBean.ADetailsBean.UserBean user = aDetails.getUser();
        // With no user, the name and avatar keep whatever they showed before.
        if (user != null) {
            tvName.setText(user.getNickname());
            Glide.with(this).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(this), new GlideRoundTransform(this, 3)).into(ivImage);
        }
        tvTime.setText(aDetails.getUpdate_time());
        tvDesc.setText(aDetails.getAricle_title());
        // Built by concatenation, so with browse_num 12 the text is the localized prefix, then
        // "12", then the localized suffix.
        tvLookNum.setText(SHTApp.getForeign("浏览") + aDetails.getBrowse_num() + SHTApp.getForeign("次"));
        List<ArticleDetailBean.ADetailsBean.AricleImgsBean> aricle_imgs = aDetails.getAricle_imgs();
        // A null or empty image list leaves the grid as it was, so images from an earlier load
        // stay visible.
        if (ListUtil.notEmpty(aricle_imgs)) {
            aricleImgs.clear();
            for (int i = 0; i < aricle_imgs.size(); i++) {
                ArticleDetailBean.ADetailsBean.AricleImgsBean aricleImgsBean = aricle_imgs.get(i);
                aricleImgs.add(aricleImgsBean.getImg_path());
            }
            neighbourImgAdapter.notifyDataSetChanged();
        }

        // The like row is hidden entirely when nobody has liked the article.
        if (ListUtil.notEmpty(articleDetailBean.getaZanList())) {
            flZan.setVisibility(View.VISIBLE);
            addZanViews(this, flZan, articleDetailBean.getaZanList());
        } else {
            flZan.setVisibility(View.GONE);
        }

        List<NeighbourBean.ACommentBean> aComment = articleDetailBean.getaComment();
        // As with images, an empty comment list keeps the previously shown comments.
        if (ListUtil.notEmpty(aComment)) {
            comments.clear();
            comments.addAll(aComment);
            neighbourPinglunAdapter.notifyDataSetChanged();
        }

        // 0 shows the gray icon and 1 the black one; any other value leaves the icon unchanged.
        int mezan = articleDetailBean.getMezan();
        if (mezan == 0) {
            ivZan.setImageResource(R.mipmap.icon_zan_gray);
        } else if (mezan == 1) {
            ivZan.setImageResource(R.mipmap.icon_zan_black);
        }
    }

    @Override
    public void articleZanSuccess() {
        // A like toggle is not applied locally; the full detail is fetched again to update the
        // icon and the like row.
        presenter.getArticleDetail(aricle_id, SHTApp.village_id);
    }

    @Override
    public void neighbourPinglunSuccess() {
        // Refetching shows the new comment in the list returned by the server.
        presenter.getArticleDetail(aricle_id, SHTApp.village_id);
    }

    private void initRecycler() {
        // Article images are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        neighbourImgAdapter = new NeighbourImgAdapter(aricleImgs);
        recyclerView.setAdapter(neighbourImgAdapter);
        // Opens the image pager on the tapped image, passing the full URL list so the user can
        // swipe through the others.
        neighbourImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            //图片浏览
            List<String> urls = adapter.getData();
            Intent intent = new Intent(NeighbourDetailActivity.this, ImagePagerActivity.class);
            intent.putExtra("image_urls", (ArrayList<String>) urls);
            intent.putExtra("image_index", position);
            intent.putExtra("name", SHTApp.getForeign("文章图片"));
            startActivity(intent);
        });

        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvPinglun.setLayoutManager(commentLayoutManager);
        neighbourPinglunAdapter = new NeighbourPinglunAdapter(comments);
        rvPinglun.setAdapter(neighbourPinglunAdapter);
        // Tapping a comment opens a reply box for it, unless the comment was written by the user
        // stored in UserStore.
        neighbourPinglunAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<NeighbourBean.ACommentBean> data = adapter.getData();
            NeighbourBean.ACommentBean aCommentBean = data.get(position);
            UserStore userStore = new UserStore(SHTApp.applicationContext);
            String uid = userStore.getString("uid", "");
            String commentUid = aCommentBean.getUid().getUid();
            if (commentUid.equals(uid)) {
                return;
            }
            //弹出回复评论框
            showSendMsgPopWindow(aCommentBean);
        });
    }

    /**
     * 添加赞和名字
     *
     * @param context
     * @param flZan
     */
    private void addZanViews(Context context, FlowLayout flZan, List<NeighbourBean.AZanListBean> aZanList) {
        // Old views are removed first because this runs on every refresh, and a like icon always
        // leads the row, followed by one avatar-and-name item per liker.
        flZan.removeAllViews();
        ImageView headView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        headView.setImageResource(R.mipmap.icon_zan_black);
        flZan.addView(headView);
        for (int i = 0; i < aZanList.size(); i++) {
            NeighbourBean.AZanListBean aZanListBean = aZanList.get(i);
            View flowlayout = LayoutInflater.from(context).inflate(R.layout.item_flow_zan_list, null);
            ImageView ivAvatar = flowlayout.findViewById(R.id.iv_image);
            TextView tvNickName = flowlayout.findViewById(R.id.tv_name);
            NeighbourBean.UidBean uid = aZanListBean.getUid();
            // A liker without uid data still gets an item, but with an empty avatar and name.
            if (uid != null) {
                String avatar = uid.getAvatar();
                Glide.with(context).load(avatar).asBitmap().into(ivAvatar);
                String nickname = uid.getNickname();
                tvNickName.setText(nickname);
            }
            flZan.addView(flowlayout);
        }
    }

    /**
     * 发送消息弹框
     */
    private void showSendMsgPopWindow(NeighbourBean.ACommentBean aCommentBean) {
        // The popup and its listeners are set up only once; later calls only update the hint and
        // the send handler.
        if (null == popupWindow) {
            View view = inflater.inflate(R.layout.pop_neighbour_send_msg, null);
            edit_input = view.findViewById(R.id.edit_input);
            tv_send = view.findViewById(R.id.tv_send);
            edit_input.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            tv_send.setText(SHTApp.getForeign("发送"));
            LinearLayout ll_send_msg = view.findViewById(R.id.ll_send_msg);
            //view - 当前视图
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int top = ll_send_msg.getTop();
                    int bottom = ll_send_msg.getBottom();
                    int left = ll_send_msg.getLeft();
                    int right = ll_send_msg.getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    if (event.getAction() == MotionEvent.ACTION_UP) {  //抬起
                        //判断触摸区域不在下拉View区域内
                        if ((y < top || y > bottom) || (x < left || x > right)) {
                            //popuwindow消失
                            popupWindow.dismiss();
                        }
                        // Every event is consumed, so touches on the dimmed area never reach the
                        // screen below.
                        return true;
                    }
                    return true;
                }
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Leaves 100dp free at the top: on a 2000px screen at density 3 the popup is 2000 -
            // 300 = 1700px tall.
            int i = ScreenUtils.getAppScreenHeight() - DimensUtil.dp2px(this, 100);
            popupWindow.setHeight(i);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Half-transparent black, which dims the detail screen behind the input.
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#80000000"));
            popupWindow.setBackgroundDrawable(dw);
            // The keyboard is toggled only if it is visible, so dismissing never opens it.
            popupWindow.setOnDismissListener(() -> {
                //关闭键盘
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.toggleSoftInput();
                }
            });
        }
        // The hint is reset on every opening, so a reply hint never carries over to a plain
        // comment.
        if (aCommentBean != null) {
            edit_input.setHint(SHTApp.getForeign("回复") + " " + aCommentBean.getUid().getNickname());
        } else {
            edit_input.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
        }
        // The listener is replaced on every opening so that it captures the current aCommentBean;
        // otherwise a reply would go to the comment chosen last time.
        tv_send.setOnClickListener(v -> {
            String toString = edit_input.getText().toString().trim();
            // Whitespace-only input counts as empty because of the trim above.
            if (StringUtils.isEmpty(toString)) {
                ToastUtils.showShort(SHTApp.getForeign("请输入评论内容"));
                return;
            }
            // Before the detail has loaded, sending does nothing and the typed text is kept.
            if (articleDetailBean == null) {
                return;
            }
            edit_input.setText("");
            edit_input.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            // The input is cleared before the popup closes so the next opening starts empty; a
            // top-level comment sends "" as the reply comment id.
            popupWindow.dismiss();
            //发送评论
            presenter.neighbourComment(articleDetailBean.getAricle_id(), toString, aCommentBean == null ? "" : aCommentBean.getComment_id(), SHTApp.village_id, pigcms_id);
        });

        // Prevents calling show on a popup that is already on screen.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mitleLayout, 0, 0);
        }
    }

    @OnClick({R.id.tv_label, R.id.iv_zan, R.id.iv_pinglun, R.id.ll_to_pinglun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The label is bound for clicks but has no action.
            case R.id.tv_label:
                break;
            case R.id.iv_zan:
                if (articleDetailBean == null) {
                    break;
                }
                // Sends "1" to like when mezan is 0 and "0" to unlike when it is 1; any other
                // value sends nothing.
                if (articleDetailBean.getMezan() == 0) {
                    //点赞
                    presenter.articleZan(articleDetailBean.getAricle_id(), "1");
                } else if (articleDetailBean.getMezan() == 1) {
                    //取消点赞
                    presenter.articleZan(articleDetailBean.getAricle_id(), "0");
                }
                break;
            // Both views open the popup for a top-level comment with no reply target.
            case R.id.iv_pinglun:
            case R.id.ll_to_pinglun:
                //弹出发送消息输入框
                showSendMsgPopWindow(null);
                break;
        }
    }
}
