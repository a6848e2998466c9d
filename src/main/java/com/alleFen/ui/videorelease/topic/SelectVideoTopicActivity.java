package com.alleFen.ui.videorelease.topic;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.mvp.activity.MvpRefreshListActivity;
import com.alleFen.mvp.bean.BaseListEntity;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.videorelease.topic.bean.SelectVideoTopicListBean;
import com.alleFen.ui.videorelease.topic.bean.TopicBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

/**
 * 选择话题: pages through the video topics (Live/video_category_list). Tapping one returns it to
 * the caller as the Serializable extra "topic" with RESULT_OK.
 */
public class SelectVideoTopicActivity extends MvpRefreshListActivity<TopicBean> {

    @Override
    protected void loadData(int page) {
        NetService.getInstance(SHTApp.getInstance()).getVideoTopicPage(page, "", this,
                new HttpResultSubscriber<SelectVideoTopicListBean<TopicBean>>() {
                    @Override
                    public void onSuccess(SelectVideoTopicListBean<TopicBean> data) {
                        if (data != null) {
                            BaseListEntity<TopicBean> entity = new BaseListEntity<>();
                            entity.setListData(data.getList());
                            loadDataSuccessList(entity);
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        loadDataFail();
                    }
                });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return new BaseAppQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_select_video_topic) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TopicBean item) {
                helper.setText(R.id.tv_name, "#" + item.getName() + "#");
            }
        };
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("选择话题");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopicBean bean = (TopicBean) adapter.getData().get(position);
        Intent data = new Intent();
        data.putExtra("topic", bean);
        setResult(RESULT_OK, data);
        finish();
    }
}
