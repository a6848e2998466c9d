/*
 * Lists AuTicketModel coupons in item_recycler_coupon_au rows: amount, usage title, limit tips and
 * title. A state button's text, color and background follow the coupon's status. A tap on that
 * button reaches the listener, with the row's position, only while the status is 0.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.model.AuTicketModel;

import java.util.List;

public class ChooseDiscountAdapter extends BaseQuickAdapter<AuTicketModel, BaseViewHolder> {
    private Context mContext;

    public ChooseDiscountAdapter(Context context, @Nullable List<AuTicketModel> data) {
        super(R.layout.item_recycler_coupon_au, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AuTicketModel item) {

        // The amount gets a ¥ prefix, e.g. money 10 becomes "¥10".
        helper.setText(R.id.tv_money, "¥" + item.getMoney()).setText(R.id.tv_usage, item.getDiscount_title()).setText(R.id.tv_explain, item.getLimit_tips()).setText(com.dormetix.tools.R.id.tv_title,
                item.getTitle());

        TextView tvState = helper.getView(R.id.tv_receive);

        // Statuses other than 0, 1 or 2 set nothing, so the button keeps whatever an earlier bind
        // of the recycled view left on it.
        if (item.getStatus() == 0) {//可领取
            tvState.setText("点击领取");
            tvState.setTextColor(Color.parseColor("#ffffff"));
            tvState.setBackgroundResource(R.drawable.bg_btn_receive_no);
        } else if (item.getStatus() == 1) {//已领完的文字和样式
            tvState.setText("已抢光");
            tvState.setTextColor(Color.parseColor("#ffffff"));
            tvState.setBackgroundResource(R.drawable.bg_btn_receive_gray);
        } else if (item.getStatus() == 2) {//已经领取
            tvState.setText("已领取");
            tvState.setTextColor(Color.parseColor("#fe4537"));
            tvState.setBackgroundResource(R.drawable.bg_btn_receive_have);
        }

        tvState.setOnClickListener(v -> {
            if (receiveTicket != null) {
                // The status is read from the bound item when tapped, so changing that item's
                // status away from 0 stops taps from being forwarded even before a rebind. The
                // position is also taken at tap time through getAdapterPosition.
                if (item.getStatus() == 0) {
                    //领卷
                    receiveTicket.receiveTicket(helper.getAdapterPosition());
                }
            }
        });

    }

    private ChooseDiscountAdapter.onClickReceiveTicket receiveTicket;

    public void setClickReceiveTicket(ChooseDiscountAdapter.onClickReceiveTicket receiveTicket) {
        this.receiveTicket = receiveTicket;
    }

    public interface onClickReceiveTicket {
        void receiveTicket(int position);
    }
}
