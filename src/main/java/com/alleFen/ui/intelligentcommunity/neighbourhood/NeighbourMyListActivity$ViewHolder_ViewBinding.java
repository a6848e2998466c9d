package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

/**
 * Binds the four header views by id. findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
public class NeighbourMyListActivity$ViewHolder_ViewBinding implements Unbinder {
    private NeighbourMyListActivity.ViewHolder target;

    @UiThread
    public NeighbourMyListActivity$ViewHolder_ViewBinding(NeighbourMyListActivity.ViewHolder target, View source) {
        this.target = target;

        target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
        target.cslMsg = Utils.findRequiredViewAsType(source, R.id.csl_msg, "field 'cslMsg'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeighbourMyListActivity.ViewHolder target = this.target;
        // unbind may run only once. A second call throws because the target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so the bindings count as released
        // from this point on.
        this.target = null;

        target.llMsg = null;
        target.ivImage = null;
        target.tvMsgNum = null;
        target.cslMsg = null;
    }
}
