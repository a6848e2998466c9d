/*
 * Binds a list of CouponModel items into RecyclerView rows for the BaseQuickAdapter library.
 * convert fills each row's picture, texts and labels from one coupon. Taps on the use button go to
 * a single onClickReceive callback, registered with setClickReceive, which receives the row's
 * adapter position.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.CouponModel;

import java.util.List;

public class ShouYeCouponAdapter extends BaseQuickAdapter<CouponModel, BaseViewHolder> {


    private Context mContext;


    public ShouYeCouponAdapter(Context mContext, @Nullable List<CouponModel> data) {
        super(R.layout.item_recycler_coupon_shouye, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponModel bean) {

        Glide.with(mContext).load(bean.getPic()).into((ImageView) holder.getView(R.id.iv_img));
        holder.setText(com.dormetix.tools.R.id.tv_title, bean.getCoupon_name());
        holder.setText(R.id.tv_explain, bean.getSub_title());

        holder.setText(R.id.tv_fuhao, SHTApp.urrency_symbol);
        holder.setText(R.id.tv_discount, bean.getDiscount());
        holder.setText(R.id.tv_zhe, SHTApp.getForeign("折"));
        // Type 1 shows the discount with the 折 suffix and no currency sign, and type 2 shows the
        // currency sign and no suffix. For any other type, both views keep whatever visibility the
        // recycled holder last had.
        if (bean.getCoupon_type() == 1) {
            holder.setGone(R.id.tv_fuhao, true);
            holder.setGone(R.id.tv_zhe, false);
        } else if (bean.getCoupon_type() == 2) {
            holder.setGone(R.id.tv_fuhao, false);
            holder.setGone(R.id.tv_zhe, true);
        }
        if ("mer".equals(bean.getType())) {
            holder.setText(R.id.tv_type, SHTApp.getForeign("商家券"));
        } else if ("plat".equals(bean.getType())) {
            holder.setText(R.id.tv_type, SHTApp.getForeign("平台券"));
        }
        holder.setText(R.id.tv_use, bean.getBtn_txt());

        // The position is read at tap time rather than at bind time, so it follows inserts and
        // moves. RecyclerView can report -1 (NO_POSITION) if the holder is no longer tied to an
        // item.
        holder.getView(R.id.tv_use).setOnClickListener(v -> {

            if (receive !=null){
                receive.receive(holder.getAdapterPosition());
            }
        });
    }

    private onClickReceive receive;

    public void setClickReceive( onClickReceive receive) {
        this.receive = receive;
    }

    public  interface onClickReceive {
         void receive(int position);
    }


}
