/*
 * Binds one row per community: its name, a count of usable doors, and a collapsible nested list of
 * that community's doors drawn by ItemDoorListAdapter. Every bind builds a new nested adapter and
 * starts collapsed. Tapping the row expands or collapses the list when the door count is positive.
 * Open-door taps inside the nested list are passed to the one registered
 * ItemChildOpenDoorListener.
 */
package com.alleFen.ui.intelligentcommunity.door.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorOpenListBean;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class DoorListAdapter extends BaseAppQuickAdapter<DoorOpenListBean.OpenListInfoBean, BaseViewHolder> {

    public DoorListAdapter(@Nullable List<DoorOpenListBean.OpenListInfoBean> data) {
        super(R.layout.item_recycler_door_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoorOpenListBean.OpenListInfoBean item) {
        helper.setText(R.id.tv_name_community, item.getVillage_name());
        // The count sits between two texts, each passed through SHTApp.getForeign; a count of 3
        // shows the first text, then 3, then the second.
        helper.setText(R.id.tv_door_num, SHTApp.getForeign("共有") + item.getDoor_num() + SHTApp.getForeign("个门禁可用"));

        // With this BaseViewHolder, setGone(id, true) shows the view, so the label appears only
        // for a positive count. It starts with the same text the row click uses for the collapsed
        // state.
        if (item.getDoor_num() > 0) {
            helper.setGone(R.id.tv_look_more, true);
            helper.setText(R.id.tv_look_more, SHTApp.getForeign("查看全部"));
        } else {
            helper.setGone(R.id.tv_look_more, false);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        // A new layout manager and inner adapter are built on every bind. With an empty or absent
        // door list, any earlier adapter is detached.
        if (ListUtil.notEmpty(item.getDoor_list())) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            ItemDoorListAdapter itemDoorListAdapter = new ItemDoorListAdapter(item.getDoor_list());
            recyclerView.setAdapter(itemDoorListAdapter);

            // Child clicks arrive only from views registered with addOnClickListener in
            // ItemDoorListAdapter, which happens just for face-type doors.
            itemDoorListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                DoorOpenListBean.OpenListInfoBean.DoorListBean doorListBean = (DoorOpenListBean.OpenListInfoBean.DoorListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_open_door:
                        // The field is read at click time, so a listener set after binding still
                        // gets taps; with none set, the tap is dropped.
                        if (listener != null) {
                            listener.itemChildOpenDoor(doorListBean);
                        }
                        break;
                }
            });
        } else {
            recyclerView.setAdapter(null);
        }

        // Each bind replaces the previous click listener, so the captured item, helper and
        // recyclerView always belong to the current row. A positive count with an empty door list
        // still toggles, showing an empty nested list.
        helper.getView(R.id.csl_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDoor_num() > 0) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                        helper.setText(R.id.tv_look_more, SHTApp.getForeign("查看全部"));
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_look_more, SHTApp.getForeign("收起"));
                    }
                }
            }
        });
    }


    private ItemChildOpenDoorListener listener;

    public interface ItemChildOpenDoorListener {

        void itemChildOpenDoor(DoorOpenListBean.OpenListInfoBean.DoorListBean bean);

    }

    public void setItemChildOpenDoorListener(ItemChildOpenDoorListener listener) {
        this.listener = listener;
    }
}
