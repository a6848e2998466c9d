/*
 * Binds each SendClockTimeModel to a row showing its hour-minute text, its getText value and a
 * check image when isSelected is true. When the model has notes, a vertical nested RecyclerView
 * lists them. The notes are greyed like the rest of the row when getIs_choosable() is 0. The
 * nested list forwards its touches to the outer row, so taps on the notes still reach the row's
 * own touch handling.
 */
package com.tortevia.pingtai.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.SendClockTimeModel;
import com.tortevia.pingtai.zb.adapter.BaseAppQuickAdapter;

import java.util.List;

public class NewChooseClockTimeRightAdapter extends BaseAppQuickAdapter<SendClockTimeModel, BaseViewHolder> {
    /**
     * All rows use R.layout.aboutusitem2; data is passed straight to the parent adapter.
     */
    public NewChooseClockTimeRightAdapter(@Nullable List<SendClockTimeModel> data) {
        super(R.layout.aboutusitem2, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SendClockTimeModel item) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        List<String> list = item.getNotes();
        // Rows without notes hide the nested list; because holders are recycled, visibility is set
        // in both branches.
        if (ListUtil.notEmpty(list)) {
            recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on each bind, so the nested list shows
            // this item's notes rather than a recycled holder's old ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new BaseAppQuickAdapter<String, BaseViewHolder>(R.layout.item_recycler_timing_delivery_notes, list) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String s) {
                    holder.setText(R.id.tv_notes, s);
                    // item is captured from the outer convert call, so all notes of one time slot
                    // share its greyed or normal colour.
                    if (item.getIs_choosable() == 0) {
                        holder.setTextColor(R.id.tv_notes, Color.parseColor("#cecece"));
                    } else {
                        holder.setTextColor(R.id.tv_notes, Color.parseColor("#666666"));
                    }
                }
            });
            //解决父view拦截点击事件
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Replays the event on the outer row's view and reports it consumed only if
                    // that view consumed it; on false, the nested RecyclerView handles the touch
                    // itself.
                    if (helper.itemView.onTouchEvent(event)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        // A value of 0 greys the time and fee text, and 1 falls through to 2 so both get the
        // darker colour. Any other value leaves the colours as they were on the recycled holder.
        switch (item.getIs_choosable()) {
            case 0:
                //不可选
                helper.setTextColor(R.id.time, Color.parseColor("#cecece"));
                helper.setTextColor(R.id.sendmoney, Color.parseColor("#cecece"));
                break;
            case 1:
                //可选
            case 2:
                helper.setTextColor(R.id.time, Color.parseColor("#333333"));
                helper.setTextColor(R.id.sendmoney, Color.parseColor("#333333"));
                break;
        }
        helper.setText(R.id.time, item.getShow_hour_minute());
        helper.setText(R.id.sendmoney, item.getText());

        if (item.isSelected()) {
            helper.setImageResource(R.id.img, R.drawable.checked);
        } else {
            // Unselected rows still set an image so a recycled holder drops the check mark of its
            // previous item.
            helper.setImageResource(R.id.img, R.drawable.transparent);
        }
    }
}
