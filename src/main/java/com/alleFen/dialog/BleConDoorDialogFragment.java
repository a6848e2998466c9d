/*
 * Full-screen dialog shown while the shared OpenDoorUtil searches for nearby door devices. On
 * creation it reads a CurrentEntity from its arguments, starts the door, lock and search
 * animations, starts a door-list fetch, and registers as both OpenDoorUtil listener and EventBus
 * subscriber. When the scan ends, it either calls positive() on found devices or reports notFound.
 * OpenDoorStatus events become openSuccess or openFail on the listener given to
 * setOnBleSearchListener. Pause and resume flip the shared isPause flag, and onDestroyView undoes
 * the registrations.
 */
package com.alleFen.dialog;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.alleFen.mvp.bean.CurrentEntity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.events.OpenDoorStatus;
import com.tortevia.pingtai.util.OpenDoorUtil;
import com.tortevia.pingtai.zb.util.DimensUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BleConDoorDialogFragment extends AbstractCustomNoTouchDialogFragment implements OpenDoorUtil.OpenDoorListener {
    /**
     * This is the bundle key under which setData stores the entity and onCreateDialogView reads it
     * back.
     */
    private static final String ARG_KEY = "BleConDoorDialogFragment";

    @BindView(com.dormetix.tools.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_door)
    ImageView ivDoor;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_ble_search)
    ImageView ivBleSearch;

    Unbinder unbinder;

    private CurrentEntity data;

    private OnBleSearchListener listener;
    private View view;

    private OpenDoorUtil openDoorUtil;

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so getDialog() is non-null. A transparent background with
        // MATCH_PARENT in both directions makes the window cover the screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置全屏
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
        window.setAttributes(lp);
    }

    @Override
    public View onCreateDialogView() {
        // This pairs with the unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            data = (CurrentEntity) bundle.getSerializable(ARG_KEY);
        }

        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ble_connect_door, null);
        unbinder = ButterKnife.bind(this, view);

        tvTitle.setText(SHTApp.getForeign("正在连接设备"));
        tvTips.setText(SHTApp.getForeign("正在搜寻，请尽可能将手机靠近设备"));

        // The door slides 15dp right and the lock 15dp left, each over 2000 ms, reversing and
        // repeating forever so the two move toward each other and apart.
        TranslateAnimation doorAnimation = new TranslateAnimation(0, DimensUtil.dp2px(getContext(), 15), 0, 0);
        doorAnimation.setDuration(2000);
        doorAnimation.setRepeatCount(Animation.INFINITE);
        doorAnimation.setRepeatMode(Animation.REVERSE);
        ivDoor.setAnimation(doorAnimation);
        doorAnimation.startNow();

        TranslateAnimation lockAnimation = new TranslateAnimation(0, DimensUtil.dp2px(getContext(), -15), 0, 0);
        lockAnimation.setDuration(2000);
        lockAnimation.setRepeatCount(Animation.INFINITE);
        lockAnimation.setRepeatMode(Animation.REVERSE);
        ivLock.setAnimation(lockAnimation);
        lockAnimation.startNow();

        ViewGroup.LayoutParams layoutParams = ivBleSearch.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        // The height is scaled by screen width over the laid-out width to keep the aspect ratio.
        // For example, a width of 360 px on a 1080 px screen gives a ratio of 3, so a height of
        // 200 becomes 600. The width must be a fixed positive pixel size.
        float ratio = (float) ScreenUtils.getScreenWidth() / width;
        layoutParams.width = ScreenUtils.getAppScreenWidth();
        layoutParams.height = (int) (height * ratio);
        ivBleSearch.setLayoutParams(layoutParams);

        ivBleSearch.setImageResource(R.drawable.anim_ble_search);
        // This cast holds only while anim_ble_search is an animation-list drawable.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) ivBleSearch.getDrawable();
        frameAnimation.start();

        // OpenDoorUtil is a shared instance, and this dialog is set as its listener so scanEnd
        // callbacks reach it.
        openDoorUtil = OpenDoorUtil.getInstance();
        openDoorUtil.getDoorList(getContext());
        openDoorUtil.setOpenDoorListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPause lives on the shared instance and stays true while this dialog is paused.
        openDoorUtil.isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        openDoorUtil.isPause = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // The shared instance outlives this dialog; a search still running ends without it.
        openDoorUtil.setOpenDoorListener(null);
    }

    /**
     * Putting the entity in the arguments, rather than a field, lets it come back when the
     * framework recreates the fragment.
     */
    public static BleConDoorDialogFragment setData(CurrentEntity currentEntity) {
        BleConDoorDialogFragment fragment = new BleConDoorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY, currentEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void scanEnd() {
        // A non-empty device map leads to positive(). A null or empty map is reported as notFound,
        // if a listener is set.
        if (openDoorUtil != null && MapUtils.isNotEmpty(openDoorUtil.getMap())) {
            openDoorUtil.positive();
        } else {
            if (listener != null) {
                listener.notFound();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener here makes any later callbacks hit the null checks and do nothing.
        listener = null;
    }

    @Subscribe
    public void onEventMainThread(OpenDoorStatus openDoorStatus) {
        if (openDoorStatus.getStatus() == 0) {
            if (listener != null) {
                listener.openSuccess();
            }
        } else {
            if (listener != null) {
                listener.openFail();
            }
        }
    }

    public void setOnBleSearchListener(OnBleSearchListener listener) {
        this.listener = listener;
    }

    public interface OnBleSearchListener {
        void notFound();

        void openSuccess();

        void openFail();
    }

}
