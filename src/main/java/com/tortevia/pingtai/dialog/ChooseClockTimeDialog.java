/*
 * Presents a bottom-anchored two-pane delivery-time picker: a ListView of day groups on the left
 * and a RecyclerView of time slots on the right. setData fills the left pane and shows the first
 * group's slots. Tapping a group swaps its slots into the shared rightList and clears their
 * selection. Tapping a choosable slot marks it alone as selected, closes the dialog, and reports
 * the group name, group index, slot index and slot model to the callback. setIndex restores an
 * earlier choice by reading the left adapter's list, so it must run after setData.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseClockTimeLeftAdapter;
import com.tortevia.pingtai.adapter.NewChooseClockTimeRightAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SendClockTimeFatherModel;
import com.tortevia.pingtai.model.SendClockTimeModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseClockTimeDialog extends Dialog {

    private ListView list_left;
    private RecyclerView list_right;

    private ChooseClockTimeLeftAdapter leftAdapter;
    private NewChooseClockTimeRightAdapter rightAdapter;

    /**
     * Backing list handed to rightAdapter at construction. It is cleared and refilled in place and
     * then notifyDataSetChanged is called, rather than being replaced.
     */
    private List<SendClockTimeModel> rightList = new ArrayList<>();

    InterFaces.onClickItemLPP3 clickItemLPP;

    public ChooseClockTimeDialog(@NonNull Context context) {
        super(context, R.style.shareBoardDialog);
        this.init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.choosetime_new);
        Window window = this.getWindow();
        // Full width and content height, pinned to the bottom, so the picker spans the screen
        // width and sits at the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        list_left = findViewById(R.id.list_left);
        list_right = findViewById(R.id.list_right);

        leftAdapter = new ChooseClockTimeLeftAdapter(context.getApplicationContext());
        rightAdapter = new NewChooseClockTimeRightAdapter(rightList);


        list_left.setAdapter(leftAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        list_right.setLayoutManager(linearLayoutManager);
        list_right.setAdapter(rightAdapter);

        ((TextView) findViewById(com.dormetix.tools.R.id.tv_title)).setText(SHTApp.getForeign("配送时间"));

        list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();
                // Switching groups drops any slot selection: each slot in the newly chosen group
                // is unselected before being copied in.
                rightList.clear();
                List<SendClockTimeModel> mList = leftAdapter.getList().get(position).getTime_list();
                for (SendClockTimeModel item : mList) {
                    item.setSelected(false);
                }
                rightList.addAll(mList);
                rightAdapter.notifyDataSetChanged();
            }
        });

        //////////////点击某一项/////////////////////
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SendClockTimeModel> data = adapter.getData();
                SendClockTimeModel item = data.get(position);
                // Slots with is_choosable 0 ignore taps: there is no selection change, no dismiss
                // and no callback.
                if (item.getIs_choosable() == 0) {
                    return;
                }
                for (int i = 0; i < data.size(); i++) {
                    SendClockTimeModel modelA = data.get(i);
                    if (i == position) {
                        modelA.setSelected(true);
                    } else {
                        modelA.setSelected(false);
                    }
                }
                rightAdapter.notifyDataSetChanged();
                // The dialog closes before the callback runs, so the callback sees the selection
                // already applied.
                dismiss();
                if (clickItemLPP != null) {
                    clickItemLPP.onClickLpp(leftAdapter.getShowName(), leftAdapter.getSelectedPosition(), position, item);
                }
            }
        });
    }

    public void setData(List<SendClockTimeFatherModel> datas) {
        // The adapter receives the list even when it is null or empty. The early return then
        // leaves the right pane unchanged.
        leftAdapter.setList(datas);
        if (datas == null || datas.size() == 0) {
            return;
        }

        rightList.clear();
        rightList.addAll(datas.get(0).getTime_list());
        rightAdapter.notifyDataSetChanged();
    }

    public void setClickItemLPP(InterFaces.onClickItemLPP3 clickItemLPP) {
        this.clickItemLPP = clickItemLPP;
    }

    /**
     * lIndex must be a valid group index or the get call throws. An sIndex outside the slot range
     * leaves every slot unselected. For example, sIndex 5 on 4 slots selects none, while sIndex 2
     * selects only the third slot.
     */
    public void setIndex(int lIndex, int sIndex) {
        leftAdapter.setSelectedPosition(lIndex);
        leftAdapter.notifyDataSetChanged();

        rightList.clear();
        List<SendClockTimeModel> mList = leftAdapter.getList().get(lIndex).getTime_list();
        for (int i = 0; i < mList.size(); i++) {
            SendClockTimeModel item = mList.get(i);
            if (i == sIndex) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }

        }
        rightList.addAll(mList);
        rightAdapter.notifyDataSetChanged();

    }

}
