/*
 * Lists nearby merchants from AroundMersModel entries. Each entry is bound to a baiduitem row
 * showing its name, phone and address, beside phone and address captions fetched through
 * SHTApp.getForeign. Rows are recycled through a ListViewItem kept in the view tag, and a null
 * list gives no rows.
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
import com.tortevia.pingtai.model.AroundMersModel;

import java.util.List;

public class BaiDuAdapter extends BaseAdapter {
    Context mycontext;
    private List list;
    /**
     * Holds the model of the row most recently bound. getView overwrites it on every call, so it
     * only reflects the last position drawn.
     */
    AroundMersModel model;

    public BaiDuAdapter(Context mycontext) {
        this.mycontext = mycontext;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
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
    public View getView(int position, View convertview, ViewGroup parent) {

        ListViewItem item = null;
        if (convertview == null) {
            convertview = LayoutInflater.from(mycontext).inflate(
                    R.layout.baiduitem, parent, false);
            item = new ListViewItem();
            item.name = (TextView) convertview
                    .findViewById(R.id.name);
            item.phone = (TextView) convertview
                    .findViewById(R.id.phone);
            item.address = (TextView) convertview
                    .findViewById(R.id.address);
            item.tv_text121 = (TextView) convertview
                    .findViewById(R.id.tv_text121);
            item.tv_text122 = (TextView) convertview
                    .findViewById(R.id.tv_text122);
            convertview.setTag(item);
        } else {
            item = (ListViewItem) convertview.getTag();

        }
        // The cast requires every list entry to be an AroundMersModel; any other type throws
        // ClassCastException here.
        model = (AroundMersModel) list.get(position);
        // The captions are set on every bind, not only at inflation, so each bind shows the
        // current getForeign result.
        item.tv_text121.setText(SHTApp.getForeign("电话："));
        item.tv_text122.setText(SHTApp.getForeign("地址："));
        item.name.setText(model.name);
        item.phone.setText(model.phone);
        item.address.setText(model.adress);


        return convertview;

    }

    class ListViewItem {
        public TextView name;
        public TextView phone;
        public TextView address;
        public TextView tv_text121;
        public TextView tv_text122;

    }

}
