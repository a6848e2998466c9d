/*
 * Callbacks for the publishing flow: the category list to choose from, the result of one image
 * upload, and a success message once the post is published.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood.view;

import com.alleFen.mvp.view.BaseView;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;

public interface NeighbourPublishView extends BaseView {
    void cateListResult(PublishCateListBean publishCateListBean);

    void uploadSuccess(NeighbourUploadImgBean neighbourUploadImgBean);

    void publishSuccess(String msg);
}
