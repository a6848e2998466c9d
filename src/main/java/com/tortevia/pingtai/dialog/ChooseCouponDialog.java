/*
 * Shows a list of coupons in a fixed dialog with a localized title and labels, closed by either of
 * two views. The constructor binds the title, fills a ChooseCouponAdapter with the given list and
 * registers itself for the finish and getorder clicks. onClick handles both of those clicks by
 * dismissing.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseCouponAdapter;
import com.tortevia.pingtai.model.CouponNewModel;

import java.util.List;

public class ChooseCouponDialog extends Dialog implements View.OnClickListener {
    private TextView titleView, descView;
    private Button okBtn, cancelBtn;
    private OnDialogClickListener mClickListener;
    private ListView listview;
    private ChooseCouponAdapter adapter;

    public ChooseCouponDialog(Context context, List<CouponNewModel> list) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.choosecoupon_dialog);
        // The title starts with a localized default, which setTitle can overwrite afterwards.
        titleView = findViewById(R.id.dialog_title);   //领取成功
        titleView.setText(SHTApp.getForeign("领取成功"));
        //仅限该商家使用
        ((TextView) findViewById(R.id.tv_text112)).setText(SHTApp.getForeign("仅限该商家使用"));
        //去下单
        ((TextView) findViewById(R.id.getorder)).setText(SHTApp.getForeign("去下单"));
        descView = findViewById(R.id.dialog_description);
        listview = findViewById(R.id.listview);
        adapter = new ChooseCouponAdapter(context);
        // The list is handed to the adapter before the adapter is attached to the ListView, so the
        // first layout already shows the coupons.
        adapter.setList(list);
        listview.setAdapter(adapter);

        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.getorder).setOnClickListener(this);

    }

    /**
     * descView is bound in the constructor, so this can be called any time after construction.
     */
    public void setGravity() {
        descView.setGravity(Gravity.LEFT);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSummary(String summary) {
        if (descView != null) {
            descView.setText(summary);
        }
    }

    public void setOkTitle(String title) {
        if (okBtn != null) {
            okBtn.setText(title);
        }
    }

    public void setCancelTitle(String title) {
        if (cancelBtn != null) {
            cancelBtn.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the finish and getorder views only dismiss; no listener is notified from here.
            case R.id.finish:
            case R.id.getorder:
                dismiss();
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener l) {
        mClickListener = l;
    }
}
