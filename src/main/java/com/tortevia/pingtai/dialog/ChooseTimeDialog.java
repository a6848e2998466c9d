package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SendTimeFatherModel;
import com.tortevia.pingtai.model.SendTimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to choose a delivery time (or, with setZiti(true), a pick-up time): days on the
 * left, that day's slots on the right. Slots whose time_select is 0 cannot be chosen. Choosing a
 * slot closes the sheet and reports (is_right_now, ymd, hour_minute, delivery_fee, time_select,
 * show_date, day index, slot index, show_hour_minute, delivery_free).
 */
public class ChooseTimeDialog extends Dialog {
    private final List<SendTimeFatherModel> days = new ArrayList<>();
    private final List<SendTimeModel> slots = new ArrayList<>();
    private int dayIndex;
    private int slotIndex = -1;
    private int shownDay;
    private boolean ziti;
    private InterFaces.onClickItemLPP clickItemLPP;
    private final TextView tv_title;
    private final BaseAdapter dayAdapter;
    private final BaseAdapter slotAdapter;

    public ChooseTimeDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.screens_dialog_choose_time);
        getWindow().setGravity(Gravity.BOTTOM);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(SHTApp.getForeign("配送时间"));
        ListView list_left = findViewById(R.id.list_left);
        ListView list_right = findViewById(R.id.list_right);
        dayAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return days.size();
            }

            @Override
            public Object getItem(int position) {
                return days.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = text(convertView, parent);
                view.setText(days.get(position).getShow_date());
                view.setBackgroundColor(position == shownDay ? Color.WHITE : Color.TRANSPARENT);
                view.setTextColor(position == shownDay ? SHTApp.mobile_head_color : Color.BLACK);
                return view;
            }
        };
        slotAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return slots.size();
            }

            @Override
            public Object getItem(int position) {
                return slots.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = text(convertView, parent);
                SendTimeModel slot = slots.get(position);
                String label = slot.getShow_hour_minute();
                if (!ziti && slot.getDelivery_free() != 1 && slot.getDelivery_fee() > 0) {
                    label = label + "  (" + SHTApp.getForeign("配送费") + SHTApp.urrency_symbol + slot.getDelivery_fee() + ")";
                }
                view.setText(label);
                boolean chosen = shownDay == dayIndex && position == slotIndex;
                view.setTextColor(slot.getTime_select() == 0 ? Color.parseColor("#cccccc")
                        : (chosen ? SHTApp.mobile_head_color : Color.BLACK));
                return view;
            }
        };
        list_left.setAdapter(dayAdapter);
        list_right.setAdapter(slotAdapter);
        list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDay(position);
            }
        });
        list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SendTimeModel slot = slots.get(position);
                if (slot.getTime_select() == 0) {
                    return;
                }
                dayIndex = shownDay;
                slotIndex = position;
                SendTimeFatherModel day = days.get(shownDay);
                if (clickItemLPP != null) {
                    clickItemLPP.onClickLpp(slot.getIs_right_now(), day.getYmd(), slot.getHour_minute(),
                            slot.getDelivery_fee(), slot.getTime_select(), day.getShow_date(), shownDay, position,
                            slot.getShow_hour_minute(), slot.getDelivery_free());
                }
                dismiss();
            }
        });
    }

    private TextView text(View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
        }
        return view;
    }

    private void showDay(int position) {
        shownDay = position;
        slots.clear();
        if (position >= 0 && position < days.size() && days.get(position).getDate_list() != null) {
            slots.addAll(days.get(position).getDate_list());
        }
        dayAdapter.notifyDataSetChanged();
        slotAdapter.notifyDataSetChanged();
    }

    /** Pick-up mode: titled pick-up time and without delivery fees. */
    public void setZiti(boolean ziti) {
        this.ziti = ziti;
        tv_title.setText(SHTApp.getForeign(ziti ? "自提时间" : "配送时间"));
    }

    public void setData(List<SendTimeFatherModel> list) {
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        showDay(dayIndex < days.size() ? dayIndex : 0);
    }

    /** The day and slot chosen last time, shown as chosen. */
    public void setIndex(int day, int slot) {
        this.dayIndex = day;
        this.slotIndex = slot;
        showDay(day < days.size() ? day : 0);
    }

    public void setClickItemLPP(InterFaces.onClickItemLPP clickItemLPP) {
        this.clickItemLPP = clickItemLPP;
    }
}
