/*
 * Binds OpenDoorActivity's annotated view fields by looking up each id in a root view. It also
 * routes clicks on iv_ble_open_door to onViewClicked through a debouncing listener. unbind
 * reverses this: it nulls the fields and removes the listener, and it may run only once.
 */
package com.alleFen.ui.intelligentcommunity.door;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

public class OpenDoorActivity_ViewBinding implements Unbinder {
    private OpenDoorActivity target;

    private View ivBleOpenDoorView;

    @UiThread
    public OpenDoorActivity_ViewBinding(OpenDoorActivity target) {
        // The single-argument form searches the window's decor view, so every bound id must exist
        // in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenDoorActivity_ViewBinding(final OpenDoorActivity target, View source) {
        this.target = target;

        target.tvOpenTips = Utils.findRequiredViewAsType(source, R.id.tv_open_tips, "field 'tvOpenTips'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.tencent.liteav.demo.videouploader.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivBgBle = Utils.findRequiredViewAsType(source, R.id.iv_bg_ble, "field 'ivBgBle'", ImageView.class);
        target.tvTipsBle = Utils.findRequiredViewAsType(source, R.id.tv_tips_ble, "field 'tvTipsBle'", TextView.class);
        View view;
        // Found as a plain View before casting so the same reference can take the click listener
        // and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_ble_open_door, "field 'ivBleOpenDoor' and method 'onViewClicked'");
        target.ivBleOpenDoor = Utils.castView(view, R.id.iv_ble_open_door, "field 'ivBleOpenDoor'", ImageView.class);
        ivBleOpenDoorView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap starts one Bluetooth
        // attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.cslBle = Utils.findRequiredViewAsType(source, R.id.csl_ble, "field 'cslBle'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenDoorActivity target = this.target;
        // Calling unbind twice throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpenTips = null;
        target.recyclerView = null;
        target.ivBgBle = null;
        target.tvTipsBle = null;
        target.ivBleOpenDoor = null;
        target.cslBle = null;


        // Removing the listener stops the view from keeping a reference to the activity after
        // unbind.
        ivBleOpenDoorView.setOnClickListener(null);
        ivBleOpenDoorView = null;
    }
}
