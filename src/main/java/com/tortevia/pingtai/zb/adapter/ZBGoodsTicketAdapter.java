/*
 * Binds coupon rows in a RecyclerView through BaseQuickAdapter. Each row shows the title, the
 * discount with the currency symbol, the usage text, the coupon count, and a send button whose
 * label, background and enabled state follow the item's send flag. A tap on that button is passed,
 * with the row's adapter position, to the listener set by setClickItemBtn.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.GoodsTicketModel;

import java.util.List;

public class ZBGoodsTicketAdapter extends BaseQuickAdapter<GoodsTicketModel, BaseViewHolder> {
    private Context mContext;


    /**
     * Receives the adapter position of the row whose send button was tapped.
     */
    public  interface onClickItemBtn{
        public void sendTicket(int position);
    }

    onClickItemBtn clickItemBtn;

    public ZBGoodsTicketAdapter(Context mContext, @Nullable List<GoodsTicketModel> data) {
        super(R.layout.item_recycler_coupon_an, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsTicketModel item) {
        helper.setText(com.dormetix.tools.R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, SHTApp.urrency_symbol + item.getDiscount());
        helper.setText(R.id.tv_usage, item.getDiscount_title());
        // The count is joined into the text before the getForeign lookup, so the lookup key
        // includes the number.
        helper.setText(R.id.tv_sum, SHTApp.getForeign("共" + item.getNums() + "张券"));

        // A send value of 0 gives the enabled send button and 1 gives the disabled sent style. Any
        // other value changes nothing, so the button keeps whatever state this holder last had.
        if (item.getSend() == 0) {
            helper.setText(R.id.tv_send, "点击发送");
            helper.setBackgroundRes(R.id.tv_send, R.drawable.bg_btn_receive_no);
            helper.getView(R.id.tv_send).setEnabled(true);
        } else if (item.getSend() == 1) {
            helper.setText(R.id.tv_send, "已发送");
            helper.setBackgroundRes(R.id.tv_send, R.drawable.bg_btn_receive_gray);
            helper.getView(R.id.tv_send).setEnabled(false);
        }

        // The listener field and the position are both read at click time, so the listener may be
        // set after binding and the position reflects moves since binding.
        helper.getView(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemBtn != null) {
                    clickItemBtn.sendTicket(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setClickItemBtn(onClickItemBtn clickItemBtn) {
        this.clickItemBtn = clickItemBtn;
    }
}
