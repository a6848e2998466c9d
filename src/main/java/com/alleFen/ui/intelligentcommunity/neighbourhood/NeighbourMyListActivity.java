/*
 * Shows the current user's own neighbourhood posts as a refreshable list, with a header banner
 * that reports how many new messages are waiting. Paging comes from the base list activity:
 * loadData asks NeighbourMyListPresenter for a page, and the presenter answers through the
 * NeighbourView callbacks, of which this screen acts on the header result and on deletions. The
 * header holder, the delete dialog and pigcms_id are shared between the click handlers and those
 * callbacks.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleFen.mvp.activity.MvpRefreshListActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourMyListAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.ArticleZanBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighboutPinglunBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourMyListPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.util.GlideRoundTransform;

public class NeighbourMyListActivity extends MvpRefreshListActivity<NeighbourBean.DataListBean> implements NeighbourView {
    private NeighbourMyListPresenter presenter;
    private NeighbourMyListAdapter neighbourMyAdapter;
    private String pigcms_id;
    private View header;
    private ViewHolder headHolder;
    private InteractiveDialog deleteDialog;

    @Override
    protected void initData() {
        setImmersionTopBar(true);
        // Read once here and reused by every page request and every delete request; it falls back
        // to an empty string when the store has no value for the key.
        pigcms_id = new CommunityStore(this).getString("pigcms_id", "");
        // loadData and the delete confirmation both depend on the presenter and pigcms_id assigned
        // in this method.
        presenter = PresenterProviders.of(this, NeighbourMyListPresenter.class);
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // The header is inflated without a parent and attached later in getAdapter, so it must
        // exist before getAdapter runs.
        header = inflater.inflate(R.layout.header_recycler_neighbout, null);
        headHolder = new ViewHolder(header);

        headHolder.cslMsg.setOnClickListener(v -> {
            startActivity(new Intent(NeighbourMyListActivity.this, NeighbourMsgListActivity.class));
            // Opening the message list hides the banner at once; it becomes visible again only
            // when a first-page result reports new messages.
            headHolder.llMsg.setVisibility(View.GONE);
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        neighbourMyAdapter = new NeighbourMyListAdapter();

        // Only the delete icon is handled; position indexes adapter.getData(), and the same
        // position travels through the presenter back to neighbourDeleteSuccess.
        neighbourMyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NeighbourBean.DataListBean bean = (NeighbourBean.DataListBean) adapter.getData().get(position);
            int id = view.getId();
            if(id == com.dormetix.tools.R.id.iv_delete){
                showDeleteDialog(bean.getAricle_id(), position);
            }
        });

        neighbourMyAdapter.addHeaderView(header);
        return neighbourMyAdapter;
    }

    private void showDeleteDialog(String aricleId, int position) {
        if (deleteDialog == null) {
            deleteDialog = new InteractiveDialog(this);
            deleteDialog.setTitle(SHTApp.getForeign("提示"));
            deleteDialog.setSummary(SHTApp.getForeign("您确定要删除吗?"));
            deleteDialog.setOkTitle(SHTApp.getForeign("好的"));
            deleteDialog.setCancelTitle(SHTApp.getForeign("取消"));
        }
        // The dialog is built once but its listener is replaced on every call, so onOk always
        // deletes the article and position from the latest tap.
        deleteDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onOk() {
                presenter.getNeighbourDeleteList(aricleId, SHTApp.village_id, pigcms_id, position);
            }

            @Override
            public void onCancel() {

            }
        });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    protected void loadData(int page) {
        presenter.getNeighbourMyList("" + page, SHTApp.village_id, pigcms_id);
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("我的贴子");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_neighbour_my_list;
    }

    @Override
    public void neighbourResult(NeighbourBean bean) {
        // Only the first page touches the header; later pages leave it as it is. For example, a
        // getTotle() of 3 shows the avatar and the text 3 followed by the localized suffix, while
        // 0 hides the banner.
        if (currentPage == 1) {
            if (bean.getTotle() > 0) {
                headHolder.llMsg.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getUser_message_avater())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(NeighbourMyListActivity.this), new GlideRoundTransform(NeighbourMyListActivity.this, 3))
                        .into(headHolder.ivImage);
                headHolder.tvMsgNum.setText(bean.getTotle() + SHTApp.getForeign("条新消息"));

            } else {
                headHolder.llMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void articleZanSuccess(int position, ArticleZanBean bean, NeighbourBean.DataListBean dataListBean, String msg) {

    }

    @Override
    public void neighbourPinglunSuccess(NeighboutPinglunBean bean, NeighbourBean.DataListBean dataListBean, int position, String msg) {

    }

    @Override
    public void neighbourDeleteSuccess(String msg, int position) {
        // Removes the row at the position captured when the delete dialog was opened, then shows
        // the server's message.
        adapter.remove(position);
        ToastUtils.showShort(msg);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen keyed by the article id of the tapped row.
        NeighbourBean.DataListBean bean = (NeighbourBean.DataListBean) adapter.getData().get(position);

        Intent intent = new Intent(this, NeighbourDetailActivity.class);
        intent.putExtra("aricle_id", bean.getAricle_id());
        startActivity(intent);
    }

    /**
     * Holds the header views; ButterKnife fills the fields listed here, which the click handler
     * and neighbourResult then use.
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

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
