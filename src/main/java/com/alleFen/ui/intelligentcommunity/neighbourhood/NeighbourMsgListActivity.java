/*
 * Lists the user's neighbourhood notifications, which are likes and comments on articles. loadData
 * fetches the whole list in one call with the stored village and pigcms_id and ignores the page
 * number, which is why load-more is turned off. Each row shows the other user's avatar, the
 * article image, name, time and title, plus either a like icon or the comment text depending on
 * the item type. A 10dp spacer sits above the rows, and tapping a row opens the article detail.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.mvp.activity.MvpRefreshListActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MsgListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourMsgListPresenter;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.util.DimensUtil;

public class NeighbourMsgListActivity extends MvpRefreshListActivity<MsgListBean.MyListBean> {


    private LinearLayout header;
    private String pigcms_id;
    private NeighbourMsgListPresenter presenter;

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("我的消息");
    }


    @Override
    protected void initData() {
        setImmersionTopBar(true);
        // Assigned before the base initialisation runs, since loadData reads both pigcms_id and
        // presenter.
        pigcms_id = new CommunityStore(this).getString("pigcms_id", "");
        presenter = PresenterProviders.of(this, NeighbourMsgListPresenter.class);
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // A plain 10dp strip in the layout background colour, used only as top spacing above the
        // first message.
        header = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensUtil.dp2px(this, 10));
        header.setLayoutParams(layoutParams);
        header.setBackgroundColor(getResources().getColor(R.color.bg_layout));
        // Paging is off because loadData ignores currentPage and always fetches the full list.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_msg_list_community;
    }

    @Override
    protected void loadData(int currentPage) {
        // currentPage is not sent, so each refresh reloads everything.
        presenter.getMessageList(SHTApp.village_id,pigcms_id);
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<MsgListBean.MyListBean, BaseViewHolder>(R.layout.item_recycler_neighbour_msg_list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, MsgListBean.MyListBean item) {
                // Both images are centre-cropped and then rounded with a radius argument of 3
                // before display.
                Glide.with(mContext).load(item.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .into((ImageView) helper.getView(R.id.iv_head));
                Glide.with(mContext).load(item.getAricle_img())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                        .into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_time,item.getTime_status());
                // The title is set when it is non-empty, and cleared otherwise.
                if (!StringUtils.isEmpty(item.getAricle_title())) {
                    helper.setText(R.id.tv_article,item.getAricle_title());
                } else {
                    helper.setText(R.id.tv_article, "");
                }
                // Type "1" is a like: the like icon shows and the comment text is hidden. Type "2"
                // is a comment: its text shows and the icon is hidden. setGone(id, true) makes a
                // view visible and false makes it gone. Any other type changes neither view.
                String type = item.getType();
                if ("1".equals(type)) {
                    helper.setImageResource(R.id.iv_zan, R.mipmap.icon_zan_black);
                    helper.setGone(R.id.iv_zan,true);
                    helper.setGone(com.dormetix.tools.R.id.tv_content,false);
                } else if ("2".equals(type)) {
                    helper.setText(com.dormetix.tools.R.id.tv_content,item.getComment_content());
                    helper.setGone(com.dormetix.tools.R.id.tv_content,true);
                    helper.setGone(R.id.iv_zan,false);
                }
            }
        };
        // Added as a header, the spacer sits above the first message row.
        baseQuickAdapter.addHeaderView(header);
        return baseQuickAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The click position is read as an index into the adapter data. That item's article id
        // opens NeighbourDetailActivity under the extra key "aricle_id", the same key the feed
        // uses.
        MsgListBean.MyListBean item = (MsgListBean.MyListBean) adapter.getData().get(position);
        Intent intent = new Intent(this, NeighbourDetailActivity.class);
        intent.putExtra("aricle_id",item.getAricle_id());
        startActivity(intent);
    }

}
