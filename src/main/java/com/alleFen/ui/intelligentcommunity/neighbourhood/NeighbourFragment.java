/*
 * Shows the neighbourhood article feed as a paged, pull-to-refresh list, with a header banner for
 * unread messages. loadData asks NeighbourPresenter for a page using the stored village and
 * pigcms_id, and neighbourResult updates the banner only for the first page. The like and comment
 * callbacks edit the cached article beans in place and redraw only the affected row. Row taps open
 * another screen, toggle a like, or open one shared comment popup whose send button is rebound on
 * each opening. Most actions first pass checkIsLoginAnd2Login.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.fragment.MvpRefreshListFragment;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourView;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.ImagePagerActivity;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.ArrayList;
import java.util.List;

public class NeighbourFragment extends MvpRefreshListFragment<NeighbourBean.DataListBean> implements NeighbourView {


    /**
     * Request code for the publish screen; onActivityResult refreshes the feed only when it sees
     * this code together with RESULT_OK.
     */
    private static final int TO_PUBLISH = 111;

    /**
     * Inflated in initView and attached in getAdapter. It occupies adapter position 0, so every
     * article row sits one position after its data index.
     */
    private View header;
    private ViewHolder headHolder;
    /**
     * Read from CommunityStore once in initData and sent with list and comment requests; it is an
     * empty string when nothing is stored.
     */
    private String pigcms_id;
    private NeighbourPresenter presenter;
    private NeighbourAdapter neighbourAdapter;

    /**
     * Holds the banner views inside the header; ButterKnife fills the fields from the view passed
     * to the constructor.
     */
    class ViewHolder {
        @BindView(R.id.ll_msg)
        LinearLayout llMsg;
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_msg_num)
        TextView tvMsgNum;
        @BindView(R.id.csl_msg)
        ConstraintLayout cslMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected View getStatusRootView() {
        return rootView.findViewById(com.dormetix.tools.R.id.fl_content);
    }

    @Override
    protected void initData() {
        // loadData uses both pigcms_id and presenter, so they are assigned before the base
        // initialisation runs.
        pigcms_id = new CommunityStore(getActivity()).getString("pigcms_id", "");
        presenter = PresenterProviders.of(this, NeighbourPresenter.class);
        super.initData();
    }

    /*
     *@describe initView 只做view相关的初始化
     */
    @Override
    protected void initView(View view) {
        StatusBarUtils.addStatusBarHeightToViewAndSetPadding(mitleLayout);
        if (SHTApp.is_village_system)
            mitleLayout.getImageViewBack().setVisibility(View.GONE);
        super.initView(view);
        // getAdapter attaches this header, so it has to exist before the adapter is requested.
        header = inflater.inflate(R.layout.header_recycler_neighbout, null);
        headHolder = new ViewHolder(header);
        // Tapping the banner opens the message list and hides the banner at once. It shows again
        // only when a later first-page result reports a positive count.
        headHolder.cslMsg.setOnClickListener(view1 -> {
            if (!checkIsLoginAnd2Login()) {
                return;
            }
            Intent intent = new Intent(getActivity(), NeighbourMsgListActivity.class);
            getActivity().startActivity(intent);
            headHolder.llMsg.setVisibility(View.GONE);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_neighbour;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Kept in neighbourAdapter because the like and comment callbacks use it to redraw single
        // rows.
        neighbourAdapter = new NeighbourAdapter(false);
        neighbourAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's data list. The same value goes to the presenter and
            // later comes back as parentPosition.
            NeighbourBean.DataListBean dataListBean = (NeighbourBean.DataListBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_image:
                case R.id.tv_time:
                case R.id.tv_name:
                case R.id.ll_more_pinglun:
                case R.id.tv_more_pinglun:
                    if (checkIsLoginAnd2Login()) {
                        Intent intent = new Intent(getActivity(), NeighbourDetailActivity.class);
                        intent.putExtra("aricle_id", dataListBean.getAricle_id());
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.iv_zan:
                    if (checkIsLoginAnd2Login()) {
                        // The like flag is flipped locally before the request, then the new state
                        // is sent ("1" like, "0" unlike). A bean whose getMezan is neither 0 nor 1
                        // is left alone.
                        if (dataListBean.getMezan() == 0) {
                            dataListBean.setMezan(1);
                            presenter.articleZan(dataListBean.getAricle_id(), "1", position, dataListBean);
                        } else if (dataListBean.getMezan() == 1) {
                            dataListBean.setMezan(0);
                            presenter.articleZan(dataListBean.getAricle_id(), "0", position, dataListBean);
                        }
                    }
                    break;
                case R.id.ll_to_pinglun:
                case R.id.iv_pinglun:
                    if (checkIsLoginAnd2Login()) {
                        showSendMsgPopWindow(position, dataListBean, null);
                    }
                    break;
                // Category taps need no login, and articles without a category are ignored.
                case R.id.tv_label:
                    Intent intent = new Intent(getActivity(), NeighbourClassifyListActivity.class);
                    NeighbourBean.DataListBean.CateBean cateBean = dataListBean.getCate();
                    if (cateBean == null)
                        return;
                    intent.putExtra("cat_id", cateBean.getCat_id());
                    intent.putExtra("cat_name", cateBean.getCat_name());
                    startActivity(intent);
                    break;
            }
        });
        neighbourAdapter.setOnPinglunItemClickListener(new NeighbourAdapter.OnRecyclerItemClickListener() {
            @Override
            public void pinglunItemClick(int parentPosition, int position) {
                // Tapping one of your own comments does nothing, because its author uid equals the
                // stored user uid. Other comments open the popup as a reply to that author.
                if (!checkIsLoginAnd2Login()) {
                    return;
                }
                UserStore userStore = new UserStore(SHTApp.applicationContext);
                NeighbourBean.DataListBean dataListBean = neighbourAdapter.getData().get(parentPosition);
                NeighbourBean.ACommentBean aCommentBean = dataListBean.getAComment().get(position);
                if (aCommentBean.getUid().getUid().equals(userStore.getString("uid", "")))
                    return;
                showSendMsgPopWindow(parentPosition, dataListBean, aCommentBean);
            }

            // Opens the image viewer on the tapped picture of a post; image_index picks the
            // starting page.
            @Override
            public void imgItemClick(ArrayList<String> imgUrls, int position) {
                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                intent.putExtra("image_urls", imgUrls);
                intent.putExtra("image_index", position);
                intent.putExtra("name", SHTApp.getForeign("文章图片"));
                getActivity().startActivity(intent);
            }

        });
        // Once added, the header becomes adapter position 0, which is why the callbacks notify
        // parentPosition + 1.
        neighbourAdapter.addHeaderView(header);
        return neighbourAdapter;
    }


    @Override
    protected void loadData(int currentPage) {
        // The page number is sent as a decimal string; for example, page 2 becomes "2".
        presenter.getNeighbourList(currentPage + "", SHTApp.village_id, pigcms_id);
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("邻里");
    }


    @Override
    public void neighbourResult(NeighbourBean dataBean) {
        // Only the first page updates the banner, so loading more pages leaves it unchanged. A
        // total of 3 shows the banner with the avatar and "3" followed by the localized suffix; a
        // total of zero or less hides it.
        if (currentPage == 1) {
            if (dataBean.getTotle() > 0) {
                headHolder.llMsg.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(dataBean.getUser_message_avater())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 3))
                        .into(headHolder.ivImage);
                headHolder.tvMsgNum.setText(dataBean.getTotle() + SHTApp.getForeign("条新消息"));
            } else {
                headHolder.llMsg.setVisibility(View.GONE);
            }
        }
    }


    /*
     *@describe //点赞接口成功
     */
    @Override
    public void articleZanSuccess(int parentPosition, ArticleZanBean dataBean, NeighbourBean.DataListBean headBean, String my_zan) {
        // A null response skips the list edit but still redraws the row, so the locally flipped
        // like flag shows.
        if (dataBean != null) {
            try {
                ArticleZanBean.AriclePraiseBean aricle_praise = dataBean.getAricle_praise();
                ArticleZanBean.AriclePraiseBean.UidBean uid = aricle_praise.getUid();
                List<NeighbourBean.AZanListBean> a_zan_list = headBean.getAZanList();
                // For "0", the first like entry whose uid matches the response uid is removed. For
                // "1", a new entry is built from the response and put first, so the newest liker
                // leads the list.
                if ("0".equals(my_zan)) {
                    for (int i = 0; i < a_zan_list.size(); i++) {
                        String myUid = a_zan_list.get(i).getUid().getUid();
                        if (myUid.equals(uid.getUid())) {
                            a_zan_list.remove(i);
                            break;
                        }
                    }
                } else if ("1".equals(my_zan)) {
                    NeighbourBean.AZanListBean aZanListBean = new NeighbourBean.AZanListBean();
                    NeighbourBean.UidBean uidBean = new NeighbourBean.UidBean();
                    uidBean.setAvatar(uid.getAvatar());
                    uidBean.setNickname(uid.getNickname());
                    uidBean.setUid(uid.getUid());
                    aZanListBean.setUid(uidBean);
                    aZanListBean.setAricle_id(aricle_praise.getAricle_id());
                    aZanListBean.setId(aricle_praise.getId());
                    a_zan_list.add(0, aZanListBean);
                }
            } catch (Exception e) {
                // If reading the response throws, the trace is printed and the method returns
                // without redrawing the row.
                e.printStackTrace();
                return;
            }
        }
        // For example, the article at data index 4 is redrawn at adapter position 5.
        if (neighbourAdapter != null)
            neighbourAdapter.notifyItemChanged(parentPosition + 1);//因为增加了一个头部局
    }

    @Override
    public void neighbourDeleteSuccess(String message, int parentPosition) {

    }

    @Override
    public void neighbourPinglunSuccess(NeighboutPinglunBean neighboutPinglunBean, NeighbourBean.DataListBean headBean, int parentPosition, String huifuName) {
        // The new comment goes to the front of the article's cached comment list, and only that
        // row is redrawn; the list is not reloaded.
        List<NeighbourBean.ACommentBean> a_comment_list = headBean.getAComment();
        NeighbourBean.ACommentBean comment = neighboutPinglunBean.getComment();
        if (comment == null)
            return;
        // huifuName is non-empty only for replies, and then labels the comment with the replied-to
        // nickname.
        if (!StringUtils.isEmpty(huifuName))
            comment.setComment_fid_nickname(huifuName);
        a_comment_list.add(0, comment);
        if (neighbourAdapter != null)
            neighbourAdapter.notifyItemChanged(parentPosition + 1);//因为增加了一个头部局
    }


    /**
     * Created on the first showSendMsgPopWindow call and reused afterwards, together with its
     * input and send views.
     */
    private PopupWindow popupWindow;
    private EditText editInput;
    private TextView tvSend;

    private void showSendMsgPopWindow(int position, NeighbourBean.DataListBean dataListBean, NeighbourBean.ACommentBean aCommentBean) {
        // The popup is built once; later calls skip this block and only reset the hint and the
        // send listener.
        if (popupWindow == null) {
            View view = inflater.inflate(R.layout.pop_neighbour_send_msg, null);
            editInput = view.findViewById(R.id.edit_input);
            tvSend = view.findViewById(R.id.tv_send);
            tvSend.setText(SHTApp.getForeign("发送"));
            LinearLayout llSendMsg = view.findViewById(R.id.ll_send_msg);
            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            /**
             * 点击输入区域以外时关闭弹窗
             */
            view.setOnTouchListener((view1, motionEvent) -> {
                // Only a finger lift outside the input bar's left, top, right and bottom box
                // dismisses the popup. Returning true consumes every touch, so nothing passes to
                // views beneath.
                int height = llSendMsg.getTop();
                int bottom = llSendMsg.getBottom();
                int left = llSendMsg.getLeft();
                int right = llSendMsg.getRight();
                int y = (int) motionEvent.getY();
                int x = (int) motionEvent.getX();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // The popup leaves 100dp of the app screen uncovered. For example, on a 2000px screen
            // at 3x density it is 2000 − 300 = 1700px tall.
            int popheight = ScreenUtils.getAppScreenHeight() - DimensUtil.dp2px(mActivity, 100);
            popupWindow.setHeight(popheight);
            popupWindow.setFocusable(true);//获得焦点
            popupWindow.setOutsideTouchable(true);//window以外的部分是否可点击
            // Semi-transparent black backdrop behind the input bar.
            ColorDrawable dw = new ColorDrawable(0x80000000);
            popupWindow.setBackgroundDrawable(dw);
            // Closing the popup by any route also hides the soft keyboard. The visibility check
            // matters because toggling would open a hidden keyboard.
            popupWindow.setOnDismissListener(() -> {
                if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                    KeyboardUtils.toggleSoftInput();
                }
            });
        }
        // Replies name the comment author in the hint. Top-level comments restore the default
        // hint, replacing any left over from an earlier reply.
        if (aCommentBean != null) {
            editInput.setHint(SHTApp.getForeign("回复") + " " + aCommentBean.getUid().getNickname());
        } else {
            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
        }
        // The listener is replaced on every call, so it sends for this opening's article, position
        // and reply target rather than a previous one.
        tvSend.setOnClickListener(view -> {
            String s = editInput.getText().toString().trim();
            // Text is trimmed first, so whitespace-only input is rejected with a toast and the
            // popup stays open.
            if (StringUtils.isEmpty(s)) {
                ToastUtils.showShort(SHTApp.getForeign("请输入评论内容"));
                return;
            }
            // The input is cleared before dismissal, so the next opening starts empty.
            editInput.setText("");
            editInput.setHint(SHTApp.getForeign("走心的评论更容易看见哦~"));
            // After dismissal the comment is sent. For a top-level comment, the reply id and reply
            // name are empty strings, which neighbourPinglunSuccess treats as no reply.
            popupWindow.dismiss();
            /*
             *@describe 评论
             */
            presenter.neighbourComment(dataListBean.getAricle_id(), s, aCommentBean == null ? "" : aCommentBean.getComment_id(), SHTApp.village_id, pigcms_id, dataListBean, position, aCommentBean == null ? "" : aCommentBean.getUid().getNickname());
        });
        // Shown under the title bar only when it is not already visible, so a repeat tap doesn't
        // show it twice.
        if (!popupWindow.isShowing())
            popupWindow.showAsDropDown(mitleLayout, 0, 0);
    }

    @OnClick(R.id.iv_to_publish)
    public void onViewClicked() {
        if (!checkIsLoginAnd2Login()) {
            return;
        }
        Intent intent = new Intent(getActivity(), NeighbourPublishActivity.class);
        // Started for a result so that onActivityResult can refresh the feed after a successful
        // publish.
        startActivityForResult(intent, TO_PUBLISH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or any result other than RESULT_OK, leaves the list as it is.
        if (requestCode == TO_PUBLISH)
            if (resultCode == getActivity().RESULT_OK) {
                mRefreshLayout.autoRefresh();
            }
    }
}
