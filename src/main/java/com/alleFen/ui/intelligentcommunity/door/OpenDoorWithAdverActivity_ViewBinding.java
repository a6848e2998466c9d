/*
 * Connects each annotated view field of the activity to its view by id and routes clicks on the
 * close button to onViewClicked. A missing view or a view of the wrong type throws with the
 * field's name. unbind clears those fields and the listener, and may be called only once.
 */
package com.alleFen.ui.intelligentcommunity.door;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

public class OpenDoorWithAdverActivity_ViewBinding implements Unbinder {
    private OpenDoorWithAdverActivity target;

    private View closeView;

    @UiThread
    public OpenDoorWithAdverActivity_ViewBinding(OpenDoorWithAdverActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenDoorWithAdverActivity_ViewBinding(final OpenDoorWithAdverActivity target, View source) {
        this.target = target;

        target.ivAdver = Utils.findRequiredViewAsType(source, R.id.iv_adver, "field 'ivAdver'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RoundLinesIndicator.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
        target.ivVillage = Utils.findRequiredViewAsType(source, R.id.iv_village, "field 'ivVillage'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
        target.cslDoorList = Utils.findRequiredViewAsType(source, R.id.csl_door_list, "field 'cslDoorList'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        // Kept only so unbind can remove its click listener.
        closeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenDoorWithAdverActivity target = this.target;
        // target is nulled below, so a second unbind throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAdver = null;
        target.banner = null;
        target.indicator = null;
        target.flLayout = null;
        target.llBanner = null;
        target.ivVillage = null;
        target.recyclerView = null;
        target.tvVillageName = null;
        target.cslDoorList = null;

        // Removing the listener drops the reference it holds to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
