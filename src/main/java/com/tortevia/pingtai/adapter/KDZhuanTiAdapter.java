/*
 * Binds KDGoodsModel products to item_zhuanti rows, keeping a holder of looked-up views in each
 * row's tag so that recycled rows skip findViewById. For each product, getView chooses between a
 * flash-sale layout, with limit text and a struck-through original price, and a normal layout with
 * per-order or per-user limit text. It then fills in the sold count or a new-product label, the
 * minimum purchase, the rating, and either a spec chooser or add and subtract buttons, and finally
 * picks the price format from the sell type. Clicks on those controls go with the row position to
 * the listener set through setOnfooditemclicklistener. The adapter never changes counts itself, so
 * the caller updates the models and refreshes the list.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * 商品列表
 */
public class KDZhuanTiAdapter extends BaseAdapter {

    Context mycontext;
    private List<KDGoodsModel> list;

    public List<KDGoodsModel> getList() {
        return list;
    }

    public void setList(List<KDGoodsModel> list) {
        this.list = list;
    }

    public KDZhuanTiAdapter(Context Context) {
        mycontext = Context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model itself, and throws if setList was never called, although getCount
        // reports 0 in that case.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The holder is created and stored in the tag only when a new view is inflated; a recycled
        // view already carries its holder from that first inflate.
        ListViewItem item ;
        if(view == null){
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_zhuanti,viewGroup,false);
            item = new ListViewItem();
            item.img = view.findViewById(R.id.img);
            item.img_xianshi = view.findViewById(R.id.img_xianshi);
            item.name = view.findViewById(R.id.name);
            item.xianshi = view.findViewById(R.id.xianshi);
            item.tv_qigou = view.findViewById(R.id.tv_qigou);
            item.sale = view.findViewById(R.id.sale);
            item.reply = view.findViewById(R.id.reply);
            item.price = view.findViewById(R.id.vPrice);
            item.oid_price = view.findViewById(R.id.old_price);
            item.te_guige = view.findViewById(R.id.te_guige);
            item.tv_count = view.findViewById(R.id.tv_count);
            item.li_add_jian = view.findViewById(R.id.li_add_jian);
            item.tv_uu = view.findViewById(R.id.tv_uu);
            item.jian = view.findViewById(R.id.jian);
            item.add = view.findViewById(R.id.add);
            item.numcounts = view.findViewById(R.id.numcounts);
            view.setTag(item);
        }else{
            item = (ListViewItem) view.getTag();
        }
        KDGoodsModel goods = list.get(position);
        item.name.setText(goods.getProduct_name());
        item.te_guige.setText(SHTApp.getForeign("选规格"));
        Glide.with(mycontext).load(goods.getProduct_image()).centerCrop().placeholder(null).crossFade().into(item.img);
        // A product with limit_type 1 takes the normal branch even while is_seckill_price is true,
        // so only limited flash-sale products get the flash-sale badge and the struck-through
        // price.
        if(goods.isIs_seckill_price()&&goods.getLimit_type()!=1){//秒杀中,0-每单限购 1-不限购 2-每个用户限购
            //秒杀活动
            if(item.img_xianshi.getVisibility() != View.VISIBLE){
                item.img_xianshi.setVisibility(View.VISIBLE);
            }
            if(item.xianshi.getVisibility() != View.VISIBLE){
                item.xianshi.setVisibility(View.VISIBLE);
            }
            // For example, max_num 3 with unit "kg" gives getForeign("限购") + "3kg" +
            // getForeign("优惠"); when max_num is 0 or below, the generic limited-time label is
            // shown instead.
            if(goods.getMax_num() > 0){
                item.xianshi.setText(SHTApp.getForeign("限购")+goods.getMax_num()+goods.getUnit()+SHTApp.getForeign("优惠"));
            }else{
                item.xianshi.setText(SHTApp.getForeign("限时优惠"));
            }
            // The original price appears only when it differs from the current price, so a
            // flash-sale product at its normal price shows a single price.
            if(goods.getO_price() != goods.getProduct_price()){
                if(item.oid_price.getVisibility() != View.VISIBLE){
                    item.oid_price.setVisibility(View.VISIBLE);
                }
                item.oid_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods.getO_price()));
                // setFlags replaces the paint's whole flag set with strike-through alone. Because
                // the holder is reused, the paint keeps this flag after recycling, but oid_price
                // is only visible in this branch, where the flag is always wanted.
                item.oid_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
            }else{
                if(item.oid_price.getVisibility() != View.GONE){
                    item.oid_price.setVisibility(View.GONE);
                }
            }

        }else{
            // Hides both flash-sale views, so that a recycled row that last showed a flash-sale
            // product doesn't keep its badge or old price.
            if(item.img_xianshi.getVisibility() != View.GONE){
                item.img_xianshi.setVisibility(View.GONE);
            }
            if(item.oid_price.getVisibility() != View.GONE){
                item.oid_price.setVisibility(View.GONE);
            }
            if (goods.getMax_num() > 0) {
                if(item.xianshi.getVisibility() != View.VISIBLE){
                    item.xianshi.setVisibility(View.VISIBLE);
                }
                // Only 0 gives per-order wording; any other limit_type value that reaches here
                // gets the per-user wording.
                if (goods.getLimit_type() == 0) {//0-每单限购
                    item.xianshi.setText(SHTApp.getForeign("每单限购") + goods.getMax_num()+goods.getUnit());

                } else {//2-每个用户限购
                    item.xianshi.setText(SHTApp.getForeign("每个用户限购") + goods.getMax_num()+goods.getUnit());
                }
            }else{
                if(item.xianshi.getVisibility() != View.GONE){
                    item.xianshi.setVisibility(View.GONE);
                }
                if(item.oid_price.getVisibility() != View.GONE){
                    item.oid_price.setVisibility(View.GONE);
                }
            }

        }

        // product_sale is a string parsed by Utils.stringToDouble. A positive number shows the
        // sold text; otherwise is_new 1 shows the new-product label, and any other value hides the
        // view and clears its text.
        if(Utils.stringToDouble(goods.getProduct_sale()) > 0){
            item.sale.setVisibility(View.VISIBLE);
            item.sale.setText(SHTApp.getForeign("已售")+goods.getProduct_sale()+goods.getUnit());
        }else{
            if(goods.getIs_new() == 1){//1为新品;0不是
                item.sale.setText(SHTApp.getForeign("新品上市"));
                item.sale.setVisibility(View.VISIBLE);
            }else{
                item.sale.setVisibility(View.GONE);
                item.sale.setText("");
            }

        }
        if(goods.getMin_num()>0){
            item.tv_qigou.setVisibility(View.VISIBLE);
            item.tv_qigou.setText(goods.getMin_num() + goods.getUnit()+SHTApp.getForeign("起购"));
        }else{
            item.tv_qigou.setVisibility(View.GONE);
        }

        item.reply.setText(SHTApp.getForeign("好评")+goods.getProduct_reply());
        // The subtract button and the count appear only above zero, so from this row the quantity
        // can't be lowered past zero.
        if(goods.getCounts() > 0){
            item.numcounts.setVisibility(View.VISIBLE);
            item.jian.setVisibility(View.VISIBLE);
            item.numcounts.setText(""+goods.getCounts());
        }else{
            item.numcounts.setVisibility(View.GONE);
            item.jian.setVisibility(View.GONE);
        }
        // Products with formats hide the add and subtract group and show the spec chooser instead,
        // along with the goods.counts field as a badge. The chooser click reports only the
        // position, leaving the choice of spec to the listener.
        if(goods.isHas_format()){
            item.te_guige.setVisibility(View.VISIBLE);
            item.li_add_jian.setVisibility(View.GONE);
            if(goods.counts > 0){
                item.tv_count.setVisibility(View.VISIBLE);
                item.tv_count.setText(""+goods.counts);
            }else{
                item.tv_count.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind and captures the final position, replacing
            // the one left on a recycled view, so each click reports the row currently shown.
            item.te_guige.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onfooditemclicklistener != null) {
                        onfooditemclicklistener.onItemClickItemGuiGe(position);
                    }
                }
            });
        }else{
            item.te_guige.setVisibility(View.GONE);
            item.tv_count.setVisibility(View.GONE);
            item.li_add_jian.setVisibility(View.VISIBLE);
            // add reports true and jian reports false, together with the tapped view, for the same
            // position; the listener decides how the count changes.
            item.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onfooditemclicklistener != null) {
                        onfooditemclicklistener.onItemClickItem(position, true, v);
                    }
                }
            });
            item.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onfooditemclicklistener != null) {
                        onfooditemclicklistener.onItemClickItem(position, false, v);
                    }
                }
            });
        }

        // sell_type 2 (weighed, per the existing comment) shows unit_price followed by "/" and the
        // translated "斤" unit. Format products show product_price with a "起" suffix, and all other
        // products show product_price alone.
        if(goods.getSell_type()==2){//称重
            item.tv_uu.setVisibility(View.VISIBLE);
            item.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods.getUnit_price()));
            item.tv_uu.setText("/"+ SHTApp.getForeign("斤"));
        }else{
            if(goods.isHas_format()){
                item.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods.getProduct_price()));
                item.tv_uu.setVisibility(View.VISIBLE);
                item.tv_uu.setText(SHTApp.getForeign("起"));
            }else{
                item.tv_uu.setVisibility(View.GONE);
                item.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods.getProduct_price()));
            }
        }

        return view;
    }

    /**
     * May be null; every click handler checks it before calling, so a click before a listener is
     * set does nothing.
     */
    private InterFaces.OnFoodItemClickListenerNew onfooditemclicklistener;

    public InterFaces.OnFoodItemClickListenerNew getOnfooditemclicklistener() {
        return onfooditemclicklistener;
    }

    public void setOnfooditemclicklistener(InterFaces.OnFoodItemClickListenerNew onfooditemclicklistener) {
        this.onfooditemclicklistener = onfooditemclicklistener;
    }

    class ListViewItem {
        public ImageView img;
        public ImageView img_xianshi;
        public TextView  name;
        public TextView  xianshi;
        public TextView tv_qigou;
        public TextView  sale;
        public TextView  reply;
        public TextView  price;
        public TextView oid_price;
        public TextView te_guige;
        public TextView tv_count;
        public View li_add_jian;
        public TextView tv_uu;
        public LinearLayout li_main;
        public ImageView jian, add;
        public TextView numcounts;
    }
}
