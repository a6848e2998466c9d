/*
 * Presents a bottom-anchored pick-up time picker with days on the left and each day's time slots
 * on the right, both as ListViews. The constructor stores the day names and a parallel list of
 * slot lists before init, because init reads them. Picking a day swaps in the timeList entry at
 * the same index and clears the slot selection. Picking a slot closes the dialog and hands the
 * slot's time, fee, date, distance pricing and both indices to the callback.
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

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.HelpMeBuyChooseTimeLeftAdapter;
import com.tortevia.pingtai.adapter.HelpMeBuyChooseTimeRightAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.TimeModel;

import java.util.List;

public class ChooseHelpTimeDialog extends Dialog {

    private ListView list_left;
    private ListView list_right;

    private TextView tv_title;

    private HelpMeBuyChooseTimeLeftAdapter leftAdapter;
    private HelpMeBuyChooseTimeRightAdapter rightAdapter;

    InterFaces.onClickItemLPP2 clickItemLPP;

    /**
     * daysList and timeList are parallel: timeList.get(i) holds the slots for daysList.get(i).
     * timeList must have at least one entry for init.
     */
    private List<String> daysList;
    private List<List<TimeModel>> timeList;

    public ChooseHelpTimeDialog(@NonNull Context context, List<String> daysList, List<List<TimeModel>> timeList) {
        super(context, R.style.shareBoardDialog);
        this.daysList = daysList;
        this.timeList = timeList;
        this.init(context);
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public int getFIndex() {
        // Falls back to 0 when the adapter is missing. init creates both adapters during
        // construction.
        return leftAdapter == null ? 0 : leftAdapter.getSelectedPosition();
    }

    public int getSIndex() {
        return rightAdapter == null ? 0 : rightAdapter.getSelectedPosition();
    }

    private void init(Context context) {
        setContentView(R.layout.choosetime);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        list_left = findViewById(R.id.list_left);
        tv_title = findViewById(com.dormetix.tools.R.id.tv_title);
        tv_title.setText(SHTApp.getForeign("取件时间"));
        list_right = findViewById(R.id.list_right);

        leftAdapter = new HelpMeBuyChooseTimeLeftAdapter(context.getApplicationContext());
        rightAdapter = new HelpMeBuyChooseTimeRightAdapter(context.getApplicationContext());

        leftAdapter.setList(daysList);
        // The first day's slots are shown initially, so an empty timeList throws here.
        rightAdapter.setList(timeList.get(0));

        list_left.setAdapter(leftAdapter);
        list_right.setAdapter(rightAdapter);

        list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();

                rightAdapter.setList(timeList.get(position));
                rightAdapter.setlIndex(position);
                // -1 marks no slot as selected after switching days, so a stale index from the
                // previous day is not shown.
                rightAdapter.setSelectedPosition(-1);
                rightAdapter.notifyDataSetChanged();


            }
        });


        list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TimeModel model = rightAdapter.getList().get(position);
                rightAdapter.setSelectedPosition(position);
                rightAdapter.notifyDataSetChanged();
                dismiss();
                if (clickItemLPP != null) {
                    // The fourth argument is always -1 here. The indices are read from the
                    // adapters after this click, so the slot index equals position.
                    clickItemLPP.onClickLpp(leftAdapter.getTimeName(),model.getTime(),model.getDelivery_fee(), -1,model.getDate(), leftAdapter.getSelectedPosition(), rightAdapter.getSelectedPosition(),model.getBasic_distance(),model.getPer_km_price());
                }
            }
        });
    }

    public void setClickItemLPP(InterFaces.onClickItemLPP2 clickItemLPP) {
        this.clickItemLPP = clickItemLPP;
    }

    public void setIndex(int lIndex, int sIndex) {
        // Only the stored positions change: the right list is not swapped to timeList.get(lIndex),
        // and neither adapter is notified.
        leftAdapter.setSelectedPosition(lIndex);
        rightAdapter.setSelectedPosition(sIndex);
    }

}
