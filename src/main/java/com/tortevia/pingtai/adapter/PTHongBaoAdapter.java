/*
 * Lists platform coupons as rows of mypthongbaoitem, each showing the category name, discount,
 * start and end times and a fixed localized label. Rows are reused through a ListViewItem holder
 * stored in the view tag.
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
import com.tortevia.pingtai.model.PTHongBaoModel;

import java.util.List;

public class PTHongBaoAdapter extends BaseAdapter {

    /**
     * Raw list; getView casts each element to PTHongBaoModel, so any other element type fails when
     * its row is drawn.
     */
    private List list;
    Context mycontext;
    /**
     * Overwritten on every getView call, so it only holds whichever record was bound most
     * recently, not a particular row's record.
     */
    PTHongBaoModel baoModel;

    public PTHongBaoAdapter(Context context) {
        mycontext=context;
    }

    public List getList() {
        return list;
    }

    public void setList(List lit) {
        this.list = lit;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewItem item = null;
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(
                    R.layout.mypthongbaoitem, viewGroup, false);
            item = new ListViewItem();
            item.money= view.findViewById(R.id.money);
            item.create_time= view.findViewById(R.id.create_time);
            item.out_time= view.findViewById(R.id.out_time);
            item.manjian= view.findViewById(R.id.manjian);
            item.name= view.findViewById(R.id.name);
            item.cate_name=view.findViewById(R.id.cate_name);
            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        baoModel=(PTHongBaoModel)list.get(i);
        item.cate_name.setText(baoModel.cate_name);
        // Joining with an empty string turns the number into text; a number passed straight to
        // setText could pick the int overload, which treats it as a string resource id.
        item.money.setText(baoModel.discount+"");
        item.create_time.setText(baoModel.start_time);
        item.out_time.setText(baoModel.end_time);
        item.name.setText(SHTApp.getForeign("平台优惠券"));

        // Caches the row's text views; manjian is looked up but not written by getView.
        return view;    }  class ListViewItem {
        public TextView money,create_time,out_time,manjian,name,cate_name;
    }
}
