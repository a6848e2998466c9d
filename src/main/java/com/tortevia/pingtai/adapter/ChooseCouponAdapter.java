/*
 * Lists coupons from CouponNewModel items. Each row shows a fixed title string passed through
 * SHTApp.getForeign, then the end date after a localized prefix, and the discount after
 * SHTApp.urrency_symbol. It also shows a condition line built from the order threshold and the
 * discount, and the limit followed by a localized unit. Amounts go through Utils.doubleTrans
 * before display. setList does not redraw.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CouponNewModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class ChooseCouponAdapter extends BaseAdapter {
    Context mycontext;
    /**
     * Read in getView by position, so it must not shrink below getCount between a redraw and the
     * rows being drawn.
     */
    private List<CouponNewModel> list;

    public List<CouponNewModel> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must redraw after replacing the list.
     */
    public void setList(List<CouponNewModel> list) {
        this.list = list;
    }

    public ChooseCouponAdapter(Context mycontext) {
        super();
        this.mycontext = mycontext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listViewItem;
        // New rows cache their five TextViews in the tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_choose_yhj,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.tv_discount_name = convertView.findViewById(R.id.tv_discount_name);
            listViewItem.tv_time = convertView.findViewById(R.id.tv_time);
            listViewItem.tv_discount = convertView.findViewById(R.id.tv_discount);
            listViewItem.desc = convertView.findViewById(R.id.desc);
            listViewItem.tv_count = convertView.findViewById(R.id.tv_count);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        CouponNewModel mycouponitem = list.get(position);

        // The title is a constant label, not a model field, so every row shows the same title.
        listViewItem.tv_discount_name.setText(SHTApp.getForeign("商家优惠券"));
        listViewItem.tv_time.setText(SHTApp.getForeign("有效期至")+mycouponitem.getEnd_time());
        // The discount is formatted by Utils.doubleTrans and then prefixed with the app-wide
        // currency symbol.
        listViewItem.tv_discount.setText(SHTApp.urrency_symbol+ Utils.doubleTrans(mycouponitem.getDiscount()));
        // Joins two localized labels with the formatted order threshold and the formatted
        // discount, so the same discount value appears both here and in tv_discount.
        listViewItem.desc.setText(SHTApp.getForeign("满")+Utils.doubleTrans(mycouponitem.getOrder_money())+SHTApp.getForeign("减")+Utils.doubleTrans(mycouponitem.getDiscount()));
        // The limit is concatenated with a localized unit label.
        listViewItem.tv_count.setText(mycouponitem.getLimit()+SHTApp.getForeign("张"));
        return convertView;
    }

    class ListViewItem {
        public TextView tv_discount_name;
        public TextView tv_time;
        public TextView tv_discount;
        public TextView desc;
        public TextView tv_count;
    }

}
