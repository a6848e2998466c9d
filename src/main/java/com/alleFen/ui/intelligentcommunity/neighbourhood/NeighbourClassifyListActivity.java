/*
 * Shows a paged list of neighbourhood posts for one category, and lets the user like them, comment
 * on or reply to them, or open a post's details or images. List rows come from loadData through
 * NeighbourClassifyListPresenter. The presenter answers through the NeighbourView callbacks, which
 * edit the in-memory DataListBean and refresh only that row. A header view sits above the posts,
 * so every refresh targets adapter position + 1. One comment popup, with its input and send
 * button, is built on first use and reused; each showing rebinds the send action to the post and
 * comment that were tapped.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.activity.MvpRefreshListActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourClassifyListPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ImagePagerActivity;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里
 */
public class NeighbourClassifyListActivity extends MvpRefreshListActivity<NeighbourBean.DataListBean>
        implements NeighbourView{
    /**
     * Set in initData and used for every like, comment and page request.
     */
    private NeighbourClassifyListPresenter presenter;
    private View header;
    /**
     * Read from CommunityStore with an empty-string default; sent with list and comment requests.
     */
    private String pigcms_id;
    private String cat_id;
    private String cat_name;
    private NeighbourAdapter neighbourAdapter;
    private PopupWindow popupWindow;
    private EditText editInput;
    private TextView tvSend;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_neighbour_classify_list;
    }

    @Override
    protected void initData() {
        setImmersionTopBar(true);
        Intent intent = getIntent();
        // Category id and title come from the launching Intent; either is null if the extra was
        // not supplied.
        cat_id = intent.getStringExtra("cat_id");
        cat_name = intent.getStringExtra("cat_name");
        CommunityStore store = new CommunityStore(this);
        pigcms_id = store.getString("pigcms_id", "");

        // The presenter and ids are assigned before super.initData() so they are in place by the
        // time loadData can be called.
        presenter = PresenterProviders.of(this, NeighbourClassifyListPresenter.class);
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflated here and attached in getAdapter, which makes the header occupy adapter position
        // 0.
        header = inflater.inflate(R.layout.header_recycler_neighbout, null);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        neighbourAdapter = new NeighbourAdapter(true);
        // position is an index into adapter.getData(), so it excludes the header row.
        neighbourAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NeighbourBean.DataListBean data_bean = (NeighbourBean.DataListBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_zan: //点赞
                    // Likes toggle optimistically: mezan is flipped before the request, and the
                    // new state is sent as "1" (like) or "0" (unlike); a mezan other than 0 or 1
                    // does nothing.
                    if (checkIsLoginAnd2Login()) {
                        if (data_bean.getMezan() == 0) {
                            data_bean.setMezan(1);
                            presenter.articleZan(data_bean.getAricle_id(), "1", position, data_bean);
                        } else if (data_bean.getMezan() == 1) {
                            data_bean.setMezan(0);
                            presenter.articleZan(data_bean.getAricle_id(), "0", position, data_bean);
                        }
                    }
                    break;
                case R.id.iv_pinglun: //评论
                case R.id.ll_to_pinglun:
                    if (checkIsLoginAnd2Login()) {
                        showSendMsgPopWindow(position, data_bean, null);
                    }
                    break;
                // Several child views share one action and open the article detail screen by
                // aricle_id.
                case R.id.iv_image: //图片
                case R.id.tv_name: //姓名
                case R.id.tv_time:
                case R.id.ll_more_pinglun:
                case R.id.tv_more_pinglun://文章详情
                    if (checkIsLoginAnd2Login()) {
                        Intent intent = new Intent(this, NeighbourDetailActivity.class);
                        intent.putExtra("aricle_id", data_bean.getAricle_id());
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        });

        neighbourAdapter.setOnPinglunItemClickListener(new NeighbourAdapter.OnRecyclerItemClickListener() {
            @Override
            public void pinglunItemClick(int groupPosition, int childPosition) {
                if (checkIsLoginAnd2Login()) {
                    UserStore userStore = new UserStore(SHTApp.applicationContext);
                    NeighbourBean.DataListBean data_bean = neighbourAdapter.getData().get(groupPosition);
                    NeighbourBean.ACommentBean comment_bean = data_bean.getAComment().get(childPosition);
                    // Tapping one of your own comments does nothing; only another user's comment
                    // opens a reply popup. The stored uid defaults to an empty string.
                    if (comment_bean.getUid().getUid().equals(userStore.getString("uid", ""))) {
                        return;
                    }
                    // groupPosition is the post index and childPosition the comment index within
                    // that post's comment list.
                    showSendMsgPopWindow(groupPosition, data_bean, comment_bean);
                }
            }

            @Override
            public void imgItemClick(ArrayList<String> imageList, int position) {
                Intent intent = new Intent(NeighbourClassifyListActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageList);
                intent.putExtra("image_index", position);
                intent.putExtra("name", SHTApp.getForeign("文章图片"));
                NeighbourClassifyListActivity.this.startActivity(intent);
            }

        });

        neighbourAdapter.addHeaderView(header);
        return neighbourAdapter;
    }

    @Override
    protected void loadData(int pageNo) {
        // The page number goes to the presenter as a string, together with the village, the member
        // id and the category.
        presenter.getNeighbourClassifyList("" + pageNo,
                SHTApp.village_id, pigcms_id,cat_id);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Article点赞
     *
     * @param zanBean
     */
    @Override
    public void articleZanSuccess(int position, ArticleZanBean zanBean, NeighbourBean.DataListBean dataBean, String isPraise) {
        // A failure inside this block, such as a null aricle_praise from getUid, is printed, and
        // the method returns without refreshing the row.
        try {
            if (zanBean != null) {
                ArticleZanBean.AriclePraiseBean aricle_praise_bean = zanBean.getAricle_praise();
                ArticleZanBean.AriclePraiseBean.UidBean zanUidBean = aricle_praise_bean.getUid();

                List<NeighbourBean.AZanListBean> zan_list = dataBean.getAZanList();
                // isPraise is the value sent in articleZan: "0" removes the first like whose uid
                // matches the responding user, and "1" inserts a new like at the front of the
                // list.
                if ("0".equals(isPraise)) {    //取消点赞
                    for (int i = 0; i < zan_list.size(); i++) {
                        if (zan_list.get(i).getUid().getUid().equals(zanUidBean.getUid())) {
                            zan_list.remove(i);
                            break;
                        }
                    }
                } else if ("1".equals(isPraise)) {   //点赞
                    // The like entry is rebuilt from the response's praise data, so the list shows
                    // the server's id, article id, avatar and nickname.
                    NeighbourBean.AZanListBean azan_bean = new NeighbourBean.AZanListBean();

                    NeighbourBean.UidBean zan_uid_bean = new NeighbourBean.UidBean();
                    zan_uid_bean.setAvatar(zanUidBean.getAvatar());
                    zan_uid_bean.setNickname(zanUidBean.getNickname());
                    zan_uid_bean.setUid(zanUidBean.getUid());

                    azan_bean.setUid(zan_uid_bean);
                    azan_bean.setAricle_id(aricle_praise_bean.getAricle_id());
                    azan_bean.setId(aricle_praise_bean.getId());
                    zan_list.add(0, azan_bean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (neighbourAdapter != null) {
            // The +1 skips the header row; for example, post index 2 is adapter row 3. A null
            // zanBean still refreshes the row, which redraws the already flipped mezan state.
            neighbourAdapter.notifyItemChanged(position + 1);
        }

    }

    @Override
    public void neighbourResult(NeighbourBean result) {
        //暂不处理
    }

    /**
     * 评论成功
     */
    @Override
    public void neighbourPinglunSuccess(NeighboutPinglunBean result, NeighbourBean.DataListBean data_bean, int position, String reply) {
        // reply is the nickname being replied to, or an empty string for a top-level comment.
        List<NeighbourBean.ACommentBean> comment_list = data_bean.getAComment();
        NeighbourBean.ACommentBean comment_bean = result.getComment();
        // A response without a comment leaves the list and the row unchanged.
        if(comment_bean==null){
            return;
        }
        if (!StringUtils.isEmpty(reply)) {
            comment_bean.setComment_fid_nickname(reply);
        }
        // The new comment is inserted first, so it appears at the top of the post's comment list.
        comment_list.add(0, comment_bean);

        if (neighbourAdapter != null) {
            neighbourAdapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * 邻里删除
     *
     * @param result
     */
    @Override
    public void neighbourDeleteSuccess(String result, int position) {

    }


    /**
     * 显示底部弹出对话框
     *
     * @param position
     * @param dataBean
     */
    private void showSendMsgPopWindow(int position, NeighbourBean.DataListBean dataBean,
                                      NeighbourBean.ACommentBean comment_bean) {

        // The popup and its views are created once; later calls reuse them and only update the
        // hint and the send action.
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.pop_neighbour_send_msg, null);
            editInput = view.findViewById(R.id.edit_input);
            tvSend = view.findViewById(R.id.tv_send);

            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            tvSend.setText(SHTApp.getForeign("发送"));

            final LinearLayout ll = view.findViewById(R.id.ll_send_msg);
            // Every touch is consumed. On ACTION_UP outside the ll_send_msg bounds the popup
            // closes; for example, with ll spanning y 1200 to 1620, a release at y 300 dismisses
            // it.
            view.setOnTouchListener((V, event) -> {
                int top = ll.getTop();
                int bottom = ll.getBottom();
                int left = ll.getLeft();
                int right = ll.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            });

            // The height is then replaced by screen height minus 100dp. For example, 1920px at
            // density 3 gives 1920 - 300 = 1620px.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            int heigth = ScreenUtils.getAppScreenHeight() - DimensUtil.dp2px(mActivity, 100);
            popupWindow.setHeight(heigth);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The colour is semi-transparent black (ARGB alpha 0x80), which dims the content
            // behind the input area.
            ColorDrawable cd = new ColorDrawable(Color.parseColor("#80000000"));
            popupWindow.setBackgroundDrawable(cd);
            // toggleSoftInput runs only when the keyboard is visible, so it closes the keyboard
            // rather than opening it.
            popupWindow.setOnDismissListener(() -> {  //pop隐藏时收起软键盘
                if (KeyboardUtils.isSoftInputVisible(NeighbourClassifyListActivity.this)) {
                    KeyboardUtils.toggleSoftInput();
                }
            });
        }

        // The hint names the user being replied to, or falls back to the general comment prompt.
        if(comment_bean!=null){
            editInput.setHint(SHTApp.getForeign("回复")+" "+comment_bean.getUid().getNickname());
        }else{
            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
        }
        // The click listener is replaced on each call so it captures the current dataBean,
        // position and comment_bean, not those from the first showing.
        tvSend.setOnClickListener((v) -> {
            String content = editInput.getText().toString().trim();
            // Whitespace-only input is trimmed to empty, shows a toast and leaves the popup open.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort(SHTApp.getForeign("请输入评论内容"));
                return;
            }
            // The input and hint are reset before dismissing, so the next showing starts empty.
            editInput.setText("");
            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            popupWindow.dismiss();
            //发送信息
            presenter.neighbourComment(dataBean.getAricle_id(), content,
                    (comment_bean == null?"":comment_bean.getComment_id()),
                    SHTApp.village_id, pigcms_id, dataBean, position,
                    (comment_bean == null?"":comment_bean.getUid().getNickname())
            );
        });

        // The isShowing guard prevents a second show call while the popup is already open below
        // mitleLayout.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mitleLayout, 0, 0);
        }

    }

    @Override
    protected String getTitleContent() {
        // The title is the category name from the launching Intent.
        return cat_name;
    }
}
