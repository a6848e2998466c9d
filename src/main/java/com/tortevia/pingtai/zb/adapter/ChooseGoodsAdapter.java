/*
 * Binds ZBGoodModel products into zb_item_choose_goods rows and decides which of three action
 * buttons appear and what they say. The type field picks between two schemes: type 1 shows
 * commission, sales and stock and uses one set of labels, while any other type hides that block
 * and uses another. Within each scheme, isLiving and the item's recording state set the first
 * button. An offline item overrides all of this: it hides every button, shows a cover label, and
 * makes the click listeners ignore taps. setType, setLiving and setAutherHideTwoBtn only take
 * effect on the next bind.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBGoodModel;

import java.util.List;

public class ChooseGoodsAdapter extends BaseQuickAdapter<ZBGoodModel, BaseViewHolder> {

    private Context mContext;
    /**
     * When true, type 1 rows hide all three buttons after the living logic has run. Other types
     * ignore it.
     */
    private boolean isAutherHideTwoBtn=false;
    /**
     * A value of 1 selects the first scheme in convert. Every other value, including the default
     * 0, selects the second.
     */
    private int type;
    private boolean isLiving;//是否直播

    public boolean isAutherHideTwoBtn() {
        return isAutherHideTwoBtn;
    }

    public void setAutherHideTwoBtn(boolean autherHideTwoBtn) {
        isAutherHideTwoBtn = autherHideTwoBtn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public ChooseGoodsAdapter(Context context, @Nullable List<ZBGoodModel> data) {
        super(R.layout.zb_item_choose_goods, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBGoodModel item) {
        helper.setText(R.id.name, item.getName());//title
        Glide.with(mContext).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).into((ImageView) helper.getView(R.id.img));
        // BaseViewHolder.setGone(id, true) makes the view VISIBLE and false makes it GONE, so true
        // below means shown.
        if(type==1){
            helper.setTextColor(R.id.tv_btn1, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.tv_btn2, Color.parseColor("#ff4a2a"));

            if (isLiving) {//直播中
                helper.setGone(R.id.tv_btn1,true);
                helper.setGone(R.id.tv_btn2,true);
                // The third button is shown only when discount equals 1.
                if(item.getDiscount()==1){
                    helper.setGone(R.id.tv_btn3,true);//是否显示发卷
                }else{
                    helper.setGone(R.id.tv_btn3,false);
                }
                if (item.getRecording() == 0) {//讲解状态，0-没有录制，1-完成录制，2-正在录制
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("录制讲解"));
                } else if (item.getRecording() == 1) {
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("已录制"));
                } else if (item.getRecording() == 2) {
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("结束录制"));
                } else {
                    // Any recording value outside 0 to 2 hides the first button, while the second
                    // and third stay as set above.
                    helper.setGone(R.id.tv_btn1,false);
                }
                helper.setText(R.id.tv_btn2, SHTApp.getForeign("上屏"));//上屏状态
                helper.setText(R.id.tv_btn3, SHTApp.getForeign("发券"));
            } else {//not living  直播未开始，这里显示 没有任何按钮
                helper.setGone(R.id.tv_btn1,false);
                helper.setGone(R.id.tv_btn2,false);
                helper.setGone(R.id.tv_btn3,false);
            }
            helper.setGone(R.id.ll_commission, true);
            helper.setGone(R.id.tv_kucun, true);
            helper.setText(R.id.tv_yongjin, SHTApp.getForeign("佣金:"));
            helper.setText(R.id.tv_xiaoliang, SHTApp.getForeign("销量:"));
            // A null or empty commission shows the currency symbol followed by 0.0.
            if (!StringUtils.isEmpty(item.getCommission())) {
                helper.setText(R.id.tv_commission, SHTApp.urrency_symbol + item.getCommission());//佣金
            } else {
                helper.setText(R.id.tv_commission, SHTApp.urrency_symbol + "0.0");
            }
            helper.setText(R.id.tv_sales, item.getSales() + "");
            // Stock -1 shows the unlimited-stock label. Any other value is appended to the
            // remaining label, e.g. stock 5 gives that label followed by 5.
            if (item.getStock() == -1) {
                helper.setText(R.id.tv_kucun, SHTApp.getForeign("无限量库存"));
            } else {
                helper.setText(R.id.tv_kucun, SHTApp.getForeign("剩余") + item.getStock());
            }
            // This runs after the living branch, so it overrides any buttons that branch had
            // shown.
            if(isAutherHideTwoBtn){
                helper.setGone(R.id.tv_btn1,false);
                helper.setGone(R.id.tv_btn2,false);
                helper.setGone(R.id.tv_btn3,false);
            }
        }else{
            helper.setGone(R.id.ll_commission, false);

            // Unlike type 1, this scheme also sets button backgrounds, and it swaps the text
            // colors of the first two buttons.
            helper.setGone(R.id.tv_btn1,true);//显示“求讲解”/“回放”和“去购买”按钮
            helper.setGone(R.id.tv_btn2,true);
            helper.setGone(R.id.tv_btn3,false);
            helper.setTextColor(R.id.tv_btn1, Color.parseColor("#ff4a2a"));
            helper.setTextColor(R.id.tv_btn2, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.tv_btn1,R.drawable.zb_gobug_bg);
            helper.setBackgroundRes(R.id.tv_btn2,R.drawable.zb_huifang_bg);
            if (isLiving) {//直播中
                if (item.getRecording() == 0) {//讲解状态，0-没有录制，1-完成录制，2-正在录制
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("求讲解"));
                } else if (item.getRecording() == 1) {
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("回放"));
                } else if (item.getRecording() == 2) {
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("讲解中"));
                } else {
                    helper.setGone(R.id.tv_btn1,false);
                }
            } else {//非直播中
                // When not living, the first button appears only for a finished recording (1),
                // with the replay label. The second button stays as the buy button.
                if (item.getRecording() == 1) {
                    helper.setGone(R.id.tv_btn1,true);
                    helper.setText(R.id.tv_btn1, SHTApp.getForeign("回放"));
                }else{
                    helper.setGone(R.id.tv_btn1,false);
                }
            }
            helper.setText(R.id.tv_btn2, SHTApp.getForeign("去购买"));
            helper.setGone(R.id.tv_kucun, false);
        }

        helper.setText(R.id.tv_offline_cover, SHTApp.getForeign("已下架"));
        // This is checked last, so it overrides every earlier button choice in both schemes. For
        // example, type 1, living and discount 1 would show all three buttons, but offline 1 hides
        // them and shows the cover.
        int offline=item.getOffline();
        if (offline == 1) {//1-下架
            helper.setGone(R.id.tv_offline_cover, true);
            helper.setGone(R.id.tv_btn1,false);
            helper.setGone(R.id.tv_btn2,false);
            helper.setGone(R.id.tv_btn3,false);
        } else {
            helper.setGone(R.id.tv_offline_cover, false);
        }

        helper.setText(R.id.tv_record_no, item.getNo());//编号
        helper.setText(R.id.name, item.getName());//title
        helper.setText(R.id.price, SHTApp.urrency_symbol + item.getPrice());//price

        // Listeners are replaced on each bind and capture offline from that bind, so an offline
        // row ignores taps even if a button is visible. The position is read with getPosition when
        // tapped, and a null listener makes taps do nothing.
        helper.getView(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemBtn != null && offline!=1) {
                    clickItemBtn.btn1(helper.getPosition());
                }
            }
        });
        helper.getView(R.id.tv_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemBtn != null && offline!=1) {
                    clickItemBtn.btn2(helper.getPosition());
                }
            }
        });
        helper.getView(R.id.tv_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemBtn != null && offline!=1) {
                    clickItemBtn.btn3(helper.getPosition());
                }
            }
        });
    }

    onClickItemBtn clickItemBtn;

    public onClickItemBtn getClickItemBtn() {
        return clickItemBtn;
    }

    public void setClickItemBtn(onClickItemBtn clickItemBtn) {
        this.clickItemBtn = clickItemBtn;
    }

    /**
     * btn1 to btn3 match tv_btn1 to tv_btn3 and receive the row position at tap time.
     */
    public interface onClickItemBtn {
        void btn1(int position);
        void btn2(int position);
        void btn3(int position);
    }

}
