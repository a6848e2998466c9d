/*
 * Bottom-anchored dialog that lists coupons to send during a live. The constructor sets the layout
 * and sizes the window to full width and content height. onCreate then fills the count header and
 * the RecyclerView. Taps on an item button in the adapter are passed on by position to the
 * listener set through setClickZBGoodList. That listener can be set at any time before a tap,
 * because the field is read when the tap happens.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.adapter.ZBGoodsTicketAdapter;
import com.tortevia.pingtai.zb.model.GoodsTicketModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.List;

/**
 * 直播发送优惠券弹框
 */
public class ZBSendGoodsTicketDialog extends Dialog {

    private Context context;

    /**
     * Null until setClickZBGoodList is called; taps made before then are ignored.
     */
    private onClickZBGoodsTicket clickZBGoodsTicket ;
    private  List<GoodsTicketModel> tickets_list;
    /**
     * Coupon count shown in the header, given by the caller separately from the list size.
     */
    private  int nums;

    public interface onClickZBGoodsTicket{
        void send(int position);
    }

    public ZBSendGoodsTicketDialog(Context context,List<GoodsTicketModel> tickets_list,int nums) {
        super(context, R.style.shareBoardDialog);
        this.context = context;
        this.tickets_list = tickets_list;
        this.nums = nums;
        init(context);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        // The layout is set in the constructor, so it already exists when initView looks up views
        // during onCreate.
        setContentView(R.layout.zb_dialog_goods_ticket_list);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        TextView tvModel = findViewById(R.id.tv_ticket_sum);
        // The RecyclerView id comes from another module's R class, so the layout must contain a
        // view with that id.
        RecyclerView recyclerView = findViewById(com.tencent.liteav.demo.videouploader.R.id.recycler_view);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        // The count is joined into the text before it goes through getForeign; for nums 3 the text
        // is 共3张优惠券.
        tvModel.setText(SHTApp.getForeign("共"+nums+"张优惠券"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        //添加ItemDecoration
        recyclerView.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(context, 1.0F)));

        ZBGoodsTicketAdapter adapter = new ZBGoodsTicketAdapter(context,tickets_list);
        recyclerView.setAdapter(adapter);
        // The listener is looked up at tap time, so one set after the dialog is shown still
        // receives taps.
        adapter.setClickItemBtn(position -> {
            if (clickZBGoodsTicket != null) {
                clickZBGoodsTicket.send(position);
            }
        });

    }

    public void setClickZBGoodList(onClickZBGoodsTicket clickZBGoodsTicket) {
        this.clickZBGoodsTicket = clickZBGoodsTicket;
    }
}
