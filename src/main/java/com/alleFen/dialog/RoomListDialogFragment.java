/*
 * Shows a list of rooms in a centred, full-width dialog and reports the room the user taps.
 * setData is the factory: it stores the list in the fragment arguments, and onCreateDialogView
 * reads it back, inflates the layout, binds views with ButterKnife and fills a vertical
 * RecyclerView. A listener set through setOnClickListener receives the tapped RoomBean, while the
 * close icon dismisses the dialog. onDestroyView releases the bindings made in onCreateDialogView,
 * so the bound view fields are only usable between those two calls.
 */
package com.alleFen.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleFen.ui.intelligentcommunity.home.adapter.RoomListAdapter;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;
import com.tencent.liteav.demo.player.R;
import com.tortevia.pingtai.SHTApp;

import java.util.ArrayList;
import java.util.List;

public class RoomListDialogFragment extends AbstractCustomNoTouchDialogFragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    /**
     * Set in onCreateDialogView and released in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;
    private View view;
    @BindView(com.dormetix.tools.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.tortevia.pingtai.R.id.rv_room)
    RecyclerView rvRoom;
    /**
     * Filled from the arguments in onCreateDialogView; it stays null when no arguments were given.
     */
    private List<RoomBean> data;
    /**
     * Argument key shared by setData, which writes the list, and onCreateDialogView, which reads
     * it.
     */
    private static final String Sbundle = "RoomListDialogFragment";
    /**
     * Optional; while null, item taps do nothing and the dialog stays open.
     */
    private OnClickListener onClickListener;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, so its size and background are
        // set here, and again each time the fragment starts.
        Window dialogWindow = getDialog().getWindow();

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕宽、高用

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Combined with MATCH_PARENT width and WRAP_CONTENT height, the dialog spans the screen
        // width and sits vertically centred at the height of its content.
        lp.gravity = Gravity.CENTER;

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度 这里设置为屏宽

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);

    }

    public static RoomListDialogFragment setData(List<RoomBean> data) {
        RoomListDialogFragment fragment = new RoomListDialogFragment();
        Bundle bundle = new Bundle();
        // The cast needs the caller's list to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList(Sbundle, (ArrayList<? extends Parcelable>) data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateDialogView() {
        Bundle bundle = getArguments();
        if (bundle != null) {

            data = bundle.getParcelableArrayList(Sbundle);

        }

        // Inflated with a null parent, so the root's XML layout params are not applied and the
        // window settings from onStart decide the size.
        view = LayoutInflater.from(getContext()).inflate(com.tortevia.pingtai.R.layout.dialog_room_list, null);

        // Must come before tvTitle and rvRoom are used below, because those fields are null until
        // binding.
        unbinder = ButterKnife.bind(this, view);

        tvTitle.setText(SHTApp.getForeign("请选择户号"));



        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rvRoom.setLayoutManager(layoutManager);

        // The adapter gets the same list reference that item clicks index into below.
        RoomListAdapter roomListAdapter = new RoomListAdapter(data);

        rvRoom.setAdapter(roomListAdapter);

        roomListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes data directly, so this relies on the adapter showing the rows in
            // the order of the list it was given.
            RoomBean roomBean = data.get(position);

            if(onClickListener!=null){

                onClickListener.onItemClick(roomBean);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // iv_close is the only id bound to this handler, so every call dismisses the dialog.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public interface OnClickListener {
        void onItemClick(RoomBean bean);
    }
}
