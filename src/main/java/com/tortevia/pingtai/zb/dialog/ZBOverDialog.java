/*
 * Shows the end-of-live summary popup: live duration, audience and sales counters, and one row per
 * purchased product, all taken from a result model. The constructor stores the result and then
 * calls the overridden setContentView, which does all the view binding, so the result must be set
 * before that call. Tapping the purchase-count header flips a flag and rebuilds the product rows
 * in list order or reversed order. The close image dismisses the dialog.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.ZBBuyGoodsModel;
import com.tortevia.pingtai.zb.model.ZBOverResultModel;

import java.util.ArrayList;
import java.util.List;

public class ZBOverDialog extends Dialog implements View.OnClickListener {
    /**
     * Source of every figure and product row shown; it is read inside setContentView, so it cannot
     * be null when the constructor calls it.
     */
    private ZBOverResultModel result;

    private LayoutInflater inflater;
    private TextView tv_goumai;
    private LinearLayout li_add;

    /**
     * True shows products in goodsList order, false shows them reversed; onClick flips it and
     * loadDate reads it.
     */
    private boolean isDefultSort=true;

    /**
     * Rows that loadDate renders, filled from the result in setContentView.
     */
    private List<ZBBuyGoodsModel> goodsList = new ArrayList<>();

    public ZBOverDialog(Context context, ZBOverResultModel result) {
        super(context, R.style.interactiveDialog);
        inflater = LayoutInflater.from(context);
        // Assigned before setContentView because the override reads result at once.
        this.result = result;
        setContentView(R.layout.zb_dialog_over);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating the layout, setting the window width and wiring the close button only happen
        // for a nonzero id, but the binding below always runs.
        if(layoutResID!=0){
            super.setContentView(layoutResID);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Sets the window width to the stored screen width so the dialog spans the screen.
            params.width =  SHTApp.screenWidth;
            getWindow().setAttributes(params);

            findViewById(R.id.img_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        ((TextView)findViewById(R.id.tv_live_end_title)).setText(SHTApp.getForeign("直播已结束"));
        ((TextView)findViewById(R.id.tv_time)).setText(SHTApp.getForeign("直播时长：") + formatSeconds(result.getTime()));
        ((TextView)findViewById(R.id.tv_see_count)).setText(SHTApp.getForeign("观看人数"));
        ((TextView)findViewById(R.id.tv_sale_count_desc)).setText(SHTApp.getForeign("商品售出"));
        ((TextView)findViewById(R.id.tv_share_desc)).setText(SHTApp.getForeign("分享"));
        ((TextView)findViewById(R.id.tv_talk_desc)).setText(SHTApp.getForeign("评论"));
        ((TextView)findViewById(R.id.tv_share_desc)).setText(SHTApp.getForeign("分享"));
        ((TextView)findViewById(R.id.tv_zan_desc)).setText(SHTApp.getForeign("赞"));
        ((TextView)findViewById(R.id.tv_goods)).setText(SHTApp.getForeign("直播商品"));
        ((TextView)findViewById(R.id.tv_goods_name)).setText(SHTApp.getForeign("商品"));
        tv_goumai = findViewById(R.id.tv_goumai);
        tv_goumai.setText(SHTApp.getForeign("购买数"));
        li_add=findViewById(R.id.li_add);
        // Appends the result's products to goodsList; loadDate below needs both goodsList and
        // li_add set first.
        goodsList.addAll(result.getGoods_list());
        tv_goumai.setOnClickListener(this);
        loadDate();
        ((TextView)findViewById(R.id.tv_see)).setText(result.getCount().getWatch());
        ((TextView)findViewById(R.id.tv_sale)).setText(result.getCount().getBuy());
        ((TextView)findViewById(R.id.tv_share)).setText(result.getCount().getShare());
        ((TextView)findViewById(R.id.tv_talk)).setText(result.getCount().getComment());
        ((TextView)findViewById(R.id.tv_zan)).setText(result.getCount().getZan());
    }

    /**
     * Builds the duration text from the largest unit down, with each unit label passed through
     * SHTApp.getForeign.
     */
    public String formatSeconds(long seconds){
        String tag = SHTApp.getForeign("秒");
        String timeString = seconds+tag ;
        // Uses strict comparisons, so exactly 60 stays in seconds and carrying starts at 61.
        // Example: 3725 gives restSeconds=5 and totalMinutes=62, then restMinutes=2 and
        // totalHours=1, so the text reads 1 hour 2 min 5 s.
        if (seconds > 60) {
            long restSeconds = seconds % 60 ;
            long totalMinutes = seconds / 60;
            tag = SHTApp.getForeign("分");
            timeString = totalMinutes + tag + restSeconds +  SHTApp.getForeign("秒");

            if (totalMinutes > 60) {
                long restMinutes = totalMinutes % 60 ;
                long totalHours = totalMinutes / 60;
                tag = SHTApp.getForeign("小时");
                timeString = totalHours + tag +  restMinutes + SHTApp.getForeign("分") + restSeconds + SHTApp.getForeign("秒");
                // Past 24 hours, the hours carry into days.
                if (totalHours > 24){
                    long restHours = totalHours % 24 ;
                    long days = totalHours / 24;
                    tag = SHTApp.getForeign("天");
                    timeString = days + tag + restHours + SHTApp.getForeign("小时") + restMinutes + SHTApp.getForeign("分") + restSeconds + SHTApp.getForeign("秒");
                }
            }
        }

        return timeString;
    }

    /**
     * Inflates one product row with no parent and fills the name and purchase-count text from the
     * model.
     */
    private View getView(ZBBuyGoodsModel model){
        View v = inflater.inflate(R.layout.zb_item_buy_goods, null);
        ((TextView)v.findViewById(R.id.name)).setText(model.getName());
        ((TextView)v.findViewById(R.id.num)).setText(model.getBuy());
        return v;
    }

    /**
     * Clears the container first so repeated calls replace rows instead of stacking them. For
     * products A, B, C it shows A, B, C when isDefultSort is true, and C, B, A otherwise. An empty
     * list leaves the container empty in both branches.
     */
    private void loadDate(){
        li_add.removeAllViews();
        int length =goodsList.size();
        if(isDefultSort){
            for (ZBBuyGoodsModel model:goodsList){
                li_add.addView(getView(model));
            }
        }else{
            int len=length-1;
            for(int i=len;i>=0;i--){
                ZBBuyGoodsModel model = goodsList.get(i);
                li_add.addView(getView(model));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each tap flips the order, shows zb_jt_1 for reversed order or zb_jt_2 for list order as
        // the right-hand icon, then re-renders.
        if(v.getId()==R.id.tv_goumai){//更改购买数升序降序
            if(isDefultSort){
                isDefultSort=false;
                tv_goumai.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.zb_jt_1, 0);
            }else{
                isDefultSort=true;
                tv_goumai.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.mipmap.zb_jt_2, 0);
            }
            loadDate();
        }
    }
}
