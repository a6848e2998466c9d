/*
 * Lists rooms in a dialog, one address per row.
 */
package com.alleFen.ui.intelligentcommunity.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class RoomListAdapter extends BaseAppQuickAdapter<RoomBean, BaseViewHolder> {

    public RoomListAdapter(@Nullable List<RoomBean> data) {
        super(R.layout.item_dialog_room_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomBean item) {
        // Only the address is shown; no other RoomBean field is bound.
        holder.setText(R.id.tv_name,item.getAddress());
    }
}
