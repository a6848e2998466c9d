/*
 * Adapts a list of goods models into search-result rows for an Android list view, inflating
 * item_kd_search once per recycled row and caching its child views in a ListViewItem holder stored
 * as the view tag. getView rebuilds every label, badge, price and visibility on each call, because
 * a recycled view still shows the previous row's state. The theme chosen at construction switches
 * every row into a single-button mode. Taps on the format button or the plus and minus controls
 * are passed back through one OnFoodItemClickListenerNew with the row position.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class KDSearchNewAdapter extends BaseAdapter {
     /**
      * Used to inflate rows, as the Glide request context, and to reach the assets that hold
      * iconfont.ttf.
      */
     Context mycontext;
    /**
     * May stay null until setList is called; getCount then reports zero rows.
     */
    private List<KDGoodsModel> list;

    public List<KDGoodsModel> getList() {
        return list;
    }

    public void setList(List<KDGoodsModel> list) {
        this.list = list;
    }
    /**
     * A value of 1 shows the format button on every row with the buy label and no click handler;
     * any other value keeps the per-item format or plus and minus layout.
     */
    int theme = 0;
    public KDSearchNewAdapter(Context ctx, int theme) {
        mycontext = ctx;
        this.theme = theme;
    }
    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Does not check for a null list, so it relies on callers asking only for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ListViewItem lv;
        // A fresh view gets all child lookups done once and kept in the holder; a recycled view
        // reuses the holder from its tag.
        if (convertview == null) {
            convertview = LayoutInflater.from(mycontext).inflate(R.layout.item_kd_search, viewGroup, false);
            lv = new ListViewItem();
            lv.vName = convertview.findViewById(R.id.vName);
            lv.vIcon = convertview.findViewById(R.id.vIcon);
            lv.vDesc = convertview.findViewById(R.id.vDesc);
            lv.tv_sq = convertview.findViewById(R.id.tv_sq);
            lv.tv_sale_zan = convertview.findViewById(R.id.tv_sale_zan);
            lv.tv_zhekou = convertview.findViewById(R.id.tv_zhekou);

            lv.tv_discount_desc = convertview.findViewById(R.id.tv_discount_desc);
            lv.tv_qigou = convertview.findViewById(R.id.tv_qigou);
            lv.tv_discount_desc = convertview.findViewById(R.id.tv_discount_desc);
            lv.li_add_jian = convertview.findViewById(R.id.li_add_jian);

            lv.numcounts = convertview.findViewById(R.id.numcounts);
            lv.jian = convertview.findViewById(R.id.jian);
            lv.add = convertview.findViewById(R.id.add);



            lv.vPrice = convertview.findViewById(R.id.vPrice);
            lv.old_price = convertview.findViewById(R.id.old_price);
            lv.te_guige = convertview.findViewById(R.id.te_guige);
            lv.tv_count = convertview.findViewById(R.id.tv_count);
            lv.tv_uu = convertview.findViewById(R.id.tv_uu);
            convertview.setTag(lv);
        } else {
            lv = (ListViewItem) convertview.getTag();
        }

        // The model is final so the click listeners below can capture it, although they pass only
        // the position.
        final KDGoodsModel mod = list.get(position);
        lv.tv_sq.setText(SHTApp.getForeign("已售罄"));
        if(theme == 1){
            lv.te_guige.setText( SHTApp.getForeign("立即购买") );
        }else {
            lv.te_guige.setText( SHTApp.getForeign("选规格") );
        }


        lv.vName.setText(mod.getProduct_name());
        Glide.with(mycontext).load(mod.getProduct_image()).into(lv.vIcon);
        if (TextUtils.isEmpty(mod.getDescribe())) {
            lv.vDesc.setVisibility(View.GONE);
        } else {
            lv.vDesc.setVisibility(View.VISIBLE);
            lv.vDesc.setText(mod.getDescribe());
        }
        // Collects the sales, likes and stock text for tv_sale_zan; it stays empty when none of
        // those apply.
        StringBuffer buffer = new StringBuffer();
        final Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
        lv.add.setTextColor(SHTApp.mobile_head_color);
        lv.add.setTypeface(iconfont);
        lv.jian.setTextColor(SHTApp.mobile_head_color);
        lv.jian.setTypeface(iconfont);

        // A new item shows the new label whether or not it has sales; otherwise a sale count other
        // than "0" is shown unless SHTApp.is_merchant_not_show_sale_num is set.
        if (!TextUtils.isEmpty(mod.getProduct_sale()) && !mod.getProduct_sale().equals("0")) {

            if(mod.getIs_new() == 1){
                buffer.append(SHTApp.getForeign("新品上市"));
            }else if(!SHTApp.is_merchant_not_show_sale_num) {
                buffer.append(SHTApp.getForeign("已售") + mod.getProduct_sale() + mod.getUnit());
            }
        }else{
            if(mod.getIs_new() == 1){
                buffer.append(SHTApp.getForeign("新品上市"));
            }
        }
        // Likes are appended directly after the sales text with no separator, and skipped when
        // empty or "0".
        if (!TextUtils.isEmpty(mod.getProduct_reply()) && !mod.getProduct_reply().equals("0")) {
            buffer.append(SHTApp.getForeign("赞") + mod.getProduct_reply());
        }

        // A stock of -1 adds no stock text and hides the sold-out badge. For example, stock 5 with
        // unit "kg" appends a space, the remaining label and "5kg".
        if(mod.getStock() != -1){
            buffer.append(" "+SHTApp.getForeign("剩余") + mod.getStock()+mod.getUnit());
            // Zero stock shows the sold-out badge, except for the product id "-10", which keeps it
            // hidden.
            if(mod.getStock() == 0 ){
                if(! mod.getProduct_id().equals("-10")){
                    lv.tv_sq.setVisibility(View.VISIBLE);
                }else {
                    lv.tv_sq.setVisibility(View.GONE);
                }
            }else {
                lv.tv_sq.setVisibility(View.GONE);
            }
        }else {
            lv.tv_sq.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE keeps the line's space in the layout when there is nothing to
        // show.
        if (buffer.length() == 0) {
            lv.tv_sale_zan.setVisibility(View.INVISIBLE);
        } else {
            lv.tv_sale_zan.setVisibility(View.VISIBLE);
            lv.tv_sale_zan.setText(buffer.toString());
        }

        // In seckill mode the description shows the limited-purchase wording when a positive max
        // count exists, else the limited-time wording. The old price appears only when it is
        // positive and differs from the current price.
        if (mod.isIs_seckill_price()) {
            lv.tv_discount_desc.setVisibility(View.VISIBLE);
            lv.tv_discount_desc.setText(SHTApp.getForeign("限时优惠"));

            if(mod.getMax_num() >0){
                lv.tv_discount_desc.setText(SHTApp.getForeign("限购")+mod.getMax_num() + mod.getUnit() + SHTApp.getForeign("优惠"));
            }else{
                lv.tv_discount_desc.setText(SHTApp.getForeign("限时优惠"));
            }

            if (mod.getO_price() > 0 && mod.getO_price() != mod.getProduct_price()) {
                lv.old_price.setVisibility(View.VISIBLE);
                lv.old_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mod.getO_price()));
                // setFlags replaces the paint's flags with just the strike-through flag.
                lv.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                lv.old_price.setVisibility(View.GONE);
            }
        } else {
            // Outside seckill mode the old price is always hidden, and the description only shows
            // a per-order limit when max count is positive.
            if (mod.getMax_num() > 0) {
                lv.tv_discount_desc.setVisibility(View.VISIBLE);
                lv.tv_discount_desc.setText(SHTApp.getForeign("每单限购") + mod.getMax_num() + mod.getUnit());
                lv.old_price.setVisibility(View.GONE);
            } else {
                lv.tv_discount_desc.setVisibility(View.GONE);
                lv.old_price.setVisibility(View.GONE);
            }
        }
        // Only values strictly between 0 and 10 get the discount badge. For example, 8 shows 8
        // followed by the discount label, while 0 or 10 hide it.
        if (mod.getSeckill_discount() > 0 && mod.getSeckill_discount() < 10) {
            lv.tv_zhekou.setVisibility(View.VISIBLE);
            lv.tv_zhekou.setText(mod.getSeckill_discount() + SHTApp.getForeign("折"));
        } else {
            lv.tv_zhekou.setVisibility(View.GONE);
        }
        // A positive minimum count such as 3 with unit "kg" shows "3kg" followed by the
        // minimum-purchase label.
        if (mod.getMin_num() > 0) {
            lv.tv_qigou.setVisibility(View.VISIBLE);
            lv.tv_qigou.setText(mod.getMin_num() + mod.getUnit() + SHTApp.getForeign("起购"));
        } else {
            lv.tv_qigou.setVisibility(View.GONE);
        }
        // The minus button and count are shown only once the item already has a positive count, so
        // the count cannot be stepped below zero from this row.
        if(mod.getCounts() > 0){
            lv.numcounts.setVisibility(View.VISIBLE);
            lv.jian.setVisibility(View.VISIBLE);
            lv.numcounts.setText( "" + mod.getCounts() );
        }else {
            lv.numcounts.setVisibility(View.GONE);
            lv.jian.setVisibility(View.GONE);
        }
        // Items with formats, or any item under theme 1, use the single format button. The
        // quantity controls are hidden and the count badge uses the public counts field.
        if(mod.isHas_format() || theme == 1){
            lv.te_guige.setVisibility(View.VISIBLE);
            lv.li_add_jian.setVisibility(View.GONE);
            if(mod.counts>0){
                lv.tv_count.setVisibility(View.VISIBLE);
                lv.tv_count.setText(""+mod.counts);
            }else {
                lv.tv_count.setVisibility(View.GONE);
            }
            // Under theme 1 no listener is attached here, so the button has no click handler from
            // this adapter.
            if(theme != 1){
                lv.te_guige.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onfooditemclicklistener != null){
                            onfooditemclicklistener.onItemClickItemGuiGe( position );
                        }
                    }
                });
            }

        }else{
            lv.te_guige.setVisibility(View.GONE);
            lv.tv_count.setVisibility(View.GONE);
            lv.li_add_jian.setVisibility(View.VISIBLE);
            // Each bind replaces the listeners on recycled buttons, so a tap reports the position
            // of the item currently shown. true means plus and false means minus, with the tapped
            // view passed along.
            lv.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onfooditemclicklistener != null){
                        onfooditemclicklistener.onItemClickItem(position,true,v);
                    }
                }
            });
            lv.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onfooditemclicklistener != null){
                        onfooditemclicklistener.onItemClickItem(position,false,v);
                    }
                }
            });
        }

        // Sell type 2 is priced per jin using the unit price
        if (mod.getSell_type() == 2) {
            lv.vPrice.setText(SHTApp.urrency_symbol +  Utils.doubleTrans(mod.getUnit_price()));
            lv.tv_uu.setVisibility(View.VISIBLE);
            lv.tv_uu.setText("/"+ SHTApp.getForeign("斤"));
        }else
        if (mod.isHas_format()) {
            lv.tv_uu.setVisibility(View.VISIBLE);
            lv.vPrice.setText(SHTApp.urrency_symbol +  Utils.doubleTrans(mod.getProduct_price()));
            lv.tv_uu.setText( SHTApp.getForeign("起"));
        } else {
            lv.tv_uu.setVisibility(View.GONE);
            lv.vPrice.setText(SHTApp.urrency_symbol +  Utils.doubleTrans(mod.getProduct_price()));
        }

        return convertview;
    }


    /**
     * Holder for one row's child views, filled once when the row is inflated and then reused from
     * the view tag.
     */
    class ListViewItem {
        public TextView vName;
        public ImageView vIcon;
        public TextView vDesc;
        public TextView tv_sq;
        public TextView tv_sale_zan;
        public TextView tv_zhekou;
        public TextView tv_qigou;
        public TextView tv_discount_desc;
        public TextView old_price;
        public TextView tv_uu;
        public View li_add_jian;
        public TextView numcounts;
        public TextView jian;
        public TextView add;

        public TextView vPrice;
        public TextView te_guige;

        public TextView tv_count;
    }


    public InterFaces.OnFoodItemClickListenerNew getOnfooditemclicklistener() {
        return onfooditemclicklistener;
    }

    /**
     * The listener is read at tap time, not at bind time, so setting or replacing it later also
     * affects rows already on screen.
     */
    public void setOnfooditemclicklistener(InterFaces.OnFoodItemClickListenerNew onfooditemclicklistener) {
        this.onfooditemclicklistener = onfooditemclicklistener;
    }

    private InterFaces.OnFoodItemClickListenerNew onfooditemclicklistener;

}
