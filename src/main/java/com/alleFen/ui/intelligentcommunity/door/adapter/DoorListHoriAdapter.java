/*
 * Binds a flat list of door entries, one per row of the item_recycler_door_hori layout.
 */
package com.alleFen.ui.intelligentcommunity.door.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class DoorListHoriAdapter extends BaseAppQuickAdapter<DoorOpenListBean.OpenListInfoBean.DoorListBean, BaseViewHolder> {

    public DoorListHoriAdapter(@Nullable List<DoorOpenListBean.OpenListInfoBean.DoorListBean> data) {
        super(R.layout.item_recycler_door_hori, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoorOpenListBean.OpenListInfoBean.DoorListBean item) {
        // Only the device name is shown; the bean's door name, key type and validity fields are
        // left out here.
        helper.setText(R.id.tv_door_name,item.getDevice_name());
    }
}
