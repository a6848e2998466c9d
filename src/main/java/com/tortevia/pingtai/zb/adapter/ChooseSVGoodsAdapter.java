/*
 * Binds ZBRecommendSonGoodsModel products into the same zb_item_choose_goods layout used by
 * ChooseGoodsAdapter, filling in number, name, price and a rounded cover image. For any type other
 * than 1, only the second button, the buy button, is shown. Type 1 sets no button visibility, so
 * those rows show the buttons in whatever state the inflated or recycled view already has. Taps on
 * the first two buttons go to the listener with the row position.
 */
package com.tortevia.pingtai.zb.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;

import java.util.List;

public class ChooseSVGoodsAdapter extends BaseQuickAdapter<ZBRecommendSonGoodsModel, BaseViewHolder> {

    private Context mContext;
    private boolean isAutherHideTwoBtn=false;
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

    public ChooseSVGoodsAdapter(Context context, @Nullable List<ZBRecommendSonGoodsModel> data) {
        super(R.layout.zb_item_choose_goods, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZBRecommendSonGoodsModel item) {
        helper.setText(R.id.name, item.getName());//title
        Glide.with(mContext).load(item.getImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 6)).into((ImageView) helper.getView(R.id.img));
        // The first button gets its label even though it is made GONE here; setGone(id, true)
        // shows a view and false hides it.
        if(type!=1){
            //只显示“去购买”按钮
            helper.setGone(R.id.tv_btn1,false);
            helper.setGone(R.id.tv_btn2,true);
            helper.setGone(R.id.tv_btn3,false);
            helper.setText(R.id.tv_btn1, SHTApp.getForeign("请求录制"));
            helper.setText(R.id.tv_btn2, SHTApp.getForeign("去购买"));
            // The stock label is hidden for these types, and nothing here fills it.
            helper.setGone(R.id.tv_kucun, false);
        }
        helper.setText(R.id.tv_record_no, item.getNo());//编号
        helper.setText(R.id.name, item.getName());//title
        // The price is shown as SHTApp.urrency_symbol followed by the price value.
        helper.setText(R.id.price, SHTApp.urrency_symbol + item.getPrice());//price
        // Only tv_btn1 and tv_btn2 get listeners; tv_btn3 in the shared layout gets none from this
        // adapter. Each listener is replaced on bind, reads clickItemBtn when tapped, and does
        // nothing if it is null.
        helper.getView(R.id.tv_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemBtn != null ) {
                    clickItemBtn.btn1(helper.getPosition());
                }
            }
        });
        helper.getView(R.id.tv_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItemBtn != null ) {
                    clickItemBtn.btn2(helper.getPosition());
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
     * Two callbacks, one for each wired button, each given the position from getPosition at tap
     * time.
     */
    public interface onClickItemBtn {
        void btn1(int position);
        void btn2(int position);
    }

}
