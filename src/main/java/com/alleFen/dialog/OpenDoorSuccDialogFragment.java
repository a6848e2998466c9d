package com.alleFen.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * Shown after a door opened: "door opened", the gift text if there is one, and the advert picture
 * the server sent. Tapping the advert reports it and opens its link; closing tells the host so it
 * can close the search dialog under it.
 */
public class OpenDoorSuccDialogFragment extends AbstractCustomNoTouchDialogFragment {
    private static final String ARG_KEY = "OpenDoorSuccDialogFragment";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_zensong_desc)
    TextView tvZensongDesc;

    private Unbinder unbinder;
    private DoorAdvBean data;
    private OnClickListener onClickListener;

    /**
     * Factory; the advert travels in the arguments, so it survives re-creation. It may be null.
     */
    public static OpenDoorSuccDialogFragment setData(DoorAdvBean bean) {
        OpenDoorSuccDialogFragment fragment = new OpenDoorSuccDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY, bean);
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (DoorAdvBean) bundle.getSerializable(ARG_KEY);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_door_succ, null);
        unbinder = ButterKnife.bind(this, view);

        tvSuccess.setText(SHTApp.getForeign("开门成功"));
        if (data != null && !TextUtils.isEmpty(data.getZensong_desc())) {
            tvZensongDesc.setVisibility(View.VISIBLE);
            tvZensongDesc.setText(data.getZensong_desc());
        } else {
            tvZensongDesc.setVisibility(View.GONE);
        }
        if (data != null && !TextUtils.isEmpty(data.getPic())) {
            ivAdv.setVisibility(View.VISIBLE);
            Glide.with(this).load(data.getPic()).into(ivAdv);
            ivAdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onClickListener != null) {
                        onClickListener.onItemClick(data.getAdver_id(), data.getUrl());
                        onClickListener.dismiss();
                    }
                }
            });
        } else {
            ivAdv.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The close button. */
    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        dismiss();
        if (onClickListener != null) {
            onClickListener.dismiss();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /** The advert was tapped: its id (to report the click) and the link it opens. */
        void onItemClick(String adId, String url);

        /** The dialog closed. */
        void dismiss();
    }
}
