package com.alleFen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Shown when a Bluetooth door could not be opened: type 1 the door did not open, type 2 no door
 * was found nearby. The button closes it and tells the host, which closes the search dialog too.
 */
public class OpenDoorFailDialogFragment extends AbstractCustomNoTouchDialogFragment {
    private static final String ARG_KEY = "OpenDoorFailDialogFragment";
    /** The door was found but did not open. */
    private static final int TYPE_FAIL = 1;
    /** No door was found. */
    private static final int TYPE_NOT_FOUND = 2;

    private View.OnClickListener onClickListener;

    public static OpenDoorFailDialogFragment setData(int type) {
        OpenDoorFailDialogFragment fragment = new OpenDoorFailDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        showCentredFullWidth();
    }

    @Override
    public View onCreateDialogView() {
        int type = getArguments() == null ? TYPE_FAIL : getArguments().getInt(ARG_KEY, TYPE_FAIL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_door_fail, null);
        TextView title = view.findViewById(com.dormetix.tools.R.id.tv_title);
        TextView tips = view.findViewById(R.id.tv_tips);
        TextView sure = view.findViewById(R.id.tv_sure);
        if (type == TYPE_NOT_FOUND) {
            title.setText(SHTApp.getForeign("未发现门禁设备"));
            tips.setText(SHTApp.getForeign("请靠近门禁设备，并确认手机蓝牙已打开"));
        } else {
            title.setText(SHTApp.getForeign("开门失败"));
            tips.setText(SHTApp.getForeign("请靠近门禁设备后重试"));
        }
        sure.setText(SHTApp.getForeign("知道了"));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
