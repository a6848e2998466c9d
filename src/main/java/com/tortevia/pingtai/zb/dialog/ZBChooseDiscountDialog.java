/*
 * Shows a bottom sheet that lists coupons from a list the caller supplies and reports the chosen
 * coupon's id. The constructor stores the list and count and builds the views at once: a header
 * with the count, a vertical RecyclerView with 12 dp spacing between items, and a close icon. When
 * the adapter reports a receive click, the dialog looks up the coupon at that position in the same
 * list and passes its coupon_id to onClickChooseWeight.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.adapter.ChooseDiscountAdapter;
import com.tortevia.pingtai.zb.model.AuTicketModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.List;

public class ZBChooseDiscountDialog extends Dialog {

    private List<AuTicketModel> coupon_list;
    /**
     * Used only for the header text. It is not taken from coupon_list's size, so the two can
     * differ.
     */
    private int coupon_nums;
    private RecyclerView listview;
    private TextView tv_desc;
    /**
     * Read when a row is clicked, so it can be set after construction.
     */
    onClickChooseWeight clickChooseWeight;

    public ZBChooseDiscountDialog(Context context, List<AuTicketModel> coupon_list, int coupon_nums) {
        super(context, R.style.shareBoardDialog);
        this.coupon_list = coupon_list;
        this.coupon_nums = coupon_nums;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.zb_dialog_choose_discount);

        final Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        tv_desc = findViewById(R.id.tv_desc);
        listview = findViewById(R.id.listview);
        tv_desc.setText(SHTApp.getForeign("共" + coupon_nums + "张优惠券"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listview.setLayoutManager(layoutManager);

        SpaceItemDecoration decoration = new SpaceItemDecoration(DimensUtil.dp2px(context, 12.0F));
        listview.addItemDecoration(decoration);

        // Positions reported by the adapter are used to index coupon_list, so the adapter is given
        // that same list.
        ChooseDiscountAdapter chooseDiscountAdapter = new ChooseDiscountAdapter(context, coupon_list);
        listview.setAdapter(chooseDiscountAdapter);
        chooseDiscountAdapter.setClickReceiveTicket(new ChooseDiscountAdapter.onClickReceiveTicket() {
            @Override
            public void receiveTicket(int position) {
                // Without a callback the click does nothing and the dialog stays open. With one,
                // the dialog is dismissed before the id is delivered.
                if (clickChooseWeight != null) {
                    dismiss();
                    clickChooseWeight.chooseOneWeight(coupon_list.get(position).getCoupon_id());
                }
            }
        });

        // The close icon only dismisses the dialog; the callback is not invoked.
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public onClickChooseWeight getClickChooseWeight() {
        return clickChooseWeight;
    }

    public void setClickChooseWeight(onClickChooseWeight clickChooseWeight) {
        this.clickChooseWeight = clickChooseWeight;
    }

    public interface onClickChooseWeight {
        void chooseOneWeight(int couponId);
    }
}
