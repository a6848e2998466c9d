/*
 * Butter Knife binding for HelpMeBuyDialog. ButterKnife.bind finds this class by name, the
 * constructor fills the dialog's five @BindView fields from the inflated view, and unbind clears
 * them again.
 */
package com.tortevia.pingtai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortevia.pingtai.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HelpMeBuyDialog_ViewBinding implements Unbinder {
    private HelpMeBuyDialog target;

    /**
     * Each lookup finds the id under source and casts it to the field's type; a missing view or a
     * wrong type throws, and the quoted field name shows which binding failed.
     */
    @UiThread
    public HelpMeBuyDialog_ViewBinding(HelpMeBuyDialog target, View source) {
        this.target = target;

        target.reCha = Utils.findRequiredViewAsType(source, R.id.re_cha, "field 'reCha'", RelativeLayout.class);
        target.tvXiadan = Utils.findRequiredViewAsType(source, R.id.tv_xiadan, "field 'tvXiadan'", TextView.class);
        target.editYaoqiu = Utils.findRequiredViewAsType(source, R.id.edit_yaoqiu, "field 'editYaoqiu'", EditText.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator9, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Nulls target first, so a second unbind call throws instead of clearing twice, then drops
     * every view reference held by the dialog.
     */
    @Override
    @CallSuper
    public void unbind() {
        HelpMeBuyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reCha = null;
        target.tvXiadan = null;
        target.editYaoqiu = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
