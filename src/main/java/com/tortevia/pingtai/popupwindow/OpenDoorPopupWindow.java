package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alleFen.netmodle.HttpResultSubscriber;
import com.alleFen.netmodle.NetService;
import com.alleFen.ui.intelligentcommunity.door.bean.DoorAdvBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

/**
 * The home page's open-door window: "opening the door" while OpenDoorUtil works, then the outcome.
 * When the door opened, the door advert the server returns for it (Login/open_door_notice) is
 * shown; tapping it counts the click and hands its link to the host.
 */
public class OpenDoorPopupWindow extends PopupWindow {

    /** Opens a link of the window in the host. */
    public interface interJumpToWebView {
        void jump(String url);
    }

    private final Activity activity;
    private final View mMenuView;
    private final ProgressBar progress;
    private final TextView tvStatus;
    private final TextView tvZensongDesc;
    private final ImageView ivAdv;
    private interJumpToWebView jumpToWebView;

    public OpenDoorPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        mMenuView = LayoutInflater.from(activity).inflate(R.layout.popup_open_door, null);
        progress = mMenuView.findViewById(R.id.pb_open_door);
        tvStatus = mMenuView.findViewById(R.id.tv_status);
        tvZensongDesc = mMenuView.findViewById(R.id.tv_zensong_desc);
        ivAdv = mMenuView.findViewById(R.id.iv_adv);
        TextView sure = mMenuView.findViewById(R.id.tv_sure);
        sure.setText(SHTApp.getForeign("关闭"));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View li = mMenuView.findViewById(R.id.li);
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (y < li.getTop() || y > li.getBottom() || x < li.getLeft() || x > li.getRight())) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        reset();
    }

    public void setJumpToWebView(interJumpToWebView jumpToWebView) {
        this.jumpToWebView = jumpToWebView;
    }

    /** Back to the "opening the door" state, for a new attempt. */
    public void reset() {
        progress.setVisibility(View.VISIBLE);
        tvStatus.setText(SHTApp.getForeign("正在开门..."));
        tvZensongDesc.setVisibility(View.GONE);
        ivAdv.setVisibility(View.GONE);
        ivAdv.setOnClickListener(null);
    }

    /**
     * Shows the outcome of the attempt: status 0 is success, text the words to show.
     */
    public void refreshPopupWindow(int status, String text) {
        progress.setVisibility(View.GONE);
        tvStatus.setText(text);
        if (status == 0 && !TextUtils.isEmpty(SHTApp.door_id)) {
            loadAdvert(SHTApp.door_id);
        }
    }

    private void loadAdvert(String doorId) {
        NetService.getInstance(activity).openDoorNotice(doorId, new HttpResultSubscriber<DoorAdvBean>() {
            @Override
            public void onSuccess(DoorAdvBean bean) {
                if (bean == null || !isShowing()) {
                    return;
                }
                showAdvert(bean);
            }

            @Override
            public void _onError(int code, String message) {
            }
        });
    }

    private void showAdvert(final DoorAdvBean bean) {
        if (!TextUtils.isEmpty(bean.getZensong_desc())) {
            tvZensongDesc.setVisibility(View.VISIBLE);
            tvZensongDesc.setText(bean.getZensong_desc());
        }
        if (TextUtils.isEmpty(bean.getPic())) {
            return;
        }
        ivAdv.setVisibility(View.VISIBLE);
        Glide.with(activity).load(bean.getPic()).into(ivAdv);
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getAdver_id())) {
                    NetService.getInstance(activity).doorAdverClick(bean.getAdver_id(), new HttpResultSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void _onError(int code, String message) {
                        }
                    });
                }
                if (jumpToWebView != null && !TextUtils.isEmpty(bean.getUrl())) {
                    jumpToWebView.jump(bean.getUrl());
                }
            }
        });
    }
}
