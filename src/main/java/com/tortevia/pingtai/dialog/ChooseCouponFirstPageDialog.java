/*
 * Builds a coupon popup styled from a CouponResultModel. It applies an optional background colour
 * with rounded lower corners, sets the title text and colour, loads a top image with Glide, and
 * lists the coupons. A coupon's receive action in ShouYeCouponAdapter arrives as a position, is
 * translated to the CouponModel, and is passed to the optional onClickReceive callback. The finish
 * view dismisses.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.adapter.ShouYeCouponAdapter;
import com.tortevia.pingtai.zb.model.CouponModel;
import com.tortevia.pingtai.zb.model.CouponResultModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.List;

public class ChooseCouponFirstPageDialog extends Dialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private onClickReceive receive;

    public ChooseCouponFirstPageDialog(Context context, CouponResultModel dataModel) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialog_coupon_shouye);

        // The colour is applied only when present. Color.parseColor throws on strings it cannot
        // parse, and the catch absorbs that, leaving the layout's own background.
        if(!StringUtils.isEmpty(dataModel.getBackground_color())){
            try {
                LinearLayout linearLayout = findViewById(R.id.ll_coupon_list);
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(Color.parseColor(dataModel.getBackground_color()));
                //设置矩形圆角的半径
                gd.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
                linearLayout.setBackground(gd);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        TextView titleView = findViewById(com.dormetix.tools.R.id.tv_title);
        titleView.setText(dataModel.getTitle());

        // Same guard as the background: an empty colour keeps the default text colour, and an
        // unparsable one is logged and ignored.
        if(!StringUtils.isEmpty(dataModel.getColor())){
            try {
                titleView.setTextColor(Color.parseColor(dataModel.getColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ImageView imageView=findViewById(R.id.iv_top);
        Glide.with(context).load(dataModel.getBackground_pic()).into(imageView);

        recyclerView = findViewById(com.tencent.liteav.demo.videouploader.R.id.recycler_view);
        List<CouponModel> coupon_lists = dataModel.getCoupon_lists();

        // When ListUtil.notEmpty rejects the list, no layout manager, decoration or adapter is
        // set, so the list area stays blank.
        if (ListUtil.notEmpty(coupon_lists)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Spacing of 10 dp, converted to pixels for the current display density.
            recyclerView.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(context, 10f)));
            ShouYeCouponAdapter adapter = new ShouYeCouponAdapter(context, coupon_lists);
            adapter.setClickReceive(new ShouYeCouponAdapter.onClickReceive() {
                @Override
                public void receive(int position) {
                    if(receive!=null){
                        // The position maps straight into coupon_lists, the same list given to the
                        // adapter, so index i yields the ith coupon.
                        receive.receive(coupon_lists.get(position));
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                dismiss();
                break;
        }
    }

    public void setClickReceive(onClickReceive receive) {
        this.receive = receive;
    }

    public interface onClickReceive {
        void receive(CouponModel model);
    }
}
