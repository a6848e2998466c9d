/*
 * Lists coupons from NewCouponModel items, showing each coupon's name, its discount prefixed by
 * the app currency symbol, a condition line and getDays. Unlike ChooseCouponAdapter, amounts are
 * concatenated as returned by the model, with no Utils.doubleTrans formatting. setList stores the
 * list without redrawing.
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
import com.tortevia.pingtai.model.NewCouponModel;

import java.util.List;

public class ChooseCouponFirstPageAdapter extends BaseAdapter {
    Context mycontext;
    /**
     * Backing rows, read by position in getView and getItem.
     */
    private List<NewCouponModel> list;

    public List<NewCouponModel> getList() {
        return list;
    }

    /**
     * Does not redraw, so the caller must call notifyDataSetChanged after replacing the list.
     */
    public void setList(List<NewCouponModel> list) {
        this.list = list;
    }

    public ChooseCouponFirstPageAdapter(Context mycontext) {
        super();
        this.mycontext = mycontext;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // New rows cache their four TextViews in the tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_choose_yhj_new,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.tv_discount_name = convertView.findViewById(R.id.tv_discount_name);
            listViewItem.tv_time = convertView.findViewById(R.id.tv_time);
            listViewItem.tv_discount = convertView.findViewById(R.id.tv_discount);
            listViewItem.desc = convertView.findViewById(R.id.desc);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        NewCouponModel mycouponitem = list.get(position);

        listViewItem.tv_discount_name.setText(mycouponitem.getName());
        // Uses getDiscount as returned, prefixed by the currency symbol.
        listViewItem.tv_discount.setText(SHTApp.urrency_symbol+mycouponitem.getDiscount());
        // Joins two localized labels with the raw order threshold and discount values.
        listViewItem.desc.setText(SHTApp.getForeign("满") +mycouponitem.getOrder_money() +SHTApp.getForeign("减") +mycouponitem.getDiscount());
        // getDays fills the time field of this layout.
        listViewItem.tv_time.setText(mycouponitem.getDays());
        return convertView;
    }

    class ListViewItem {
        public TextView tv_discount_name;
        public TextView tv_time;
        public TextView tv_discount;
        public TextView desc;
    }

}
