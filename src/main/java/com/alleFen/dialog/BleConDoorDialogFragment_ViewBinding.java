/*
 * Finds the fragment's five views by id in the given root and assigns them to its fields, then
 * sets those fields to null on unbind. findRequiredViewAsType fails if a view is missing or has
 * the wrong type.
 */
package com.alleFen.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormetix.tools.R;

public class BleConDoorDialogFragment_ViewBinding implements Unbinder {
    private BleConDoorDialogFragment target;

    @UiThread
    public BleConDoorDialogFragment_ViewBinding(BleConDoorDialogFragment target, View source) {
        this.target = target;

        // tv_title comes from com.dormetix.tools.R and the rest from com.tortevia.pingtai.R,
        // matching the fragment's annotations.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.ivDoor = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.iv_door, "field 'ivDoor'", ImageView.class);
        target.ivLock = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.iv_lock, "field 'ivLock'", ImageView.class);
        target.ivBleSearch = Utils.findRequiredViewAsType(source, com.tortevia.pingtai.R.id.iv_ble_search, "field 'ivBleSearch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BleConDoorDialogFragment target = this.target;
        // target is cleared before the fields, so a second unbind is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references into the destroyed view tree.
        target.tvTitle = null;
        target.tvTips = null;
        target.ivDoor = null;
        target.ivLock = null;
        target.ivBleSearch = null;
    }
}
