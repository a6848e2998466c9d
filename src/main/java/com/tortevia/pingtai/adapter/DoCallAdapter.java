/*
 * Feeds a ListView from a String array, one TextView row per entry, reusing rows through a holder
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

/**
 * 拨打电话列表适配器
 */

public class DoCallAdapter extends BaseAdapter {
    private String[] list;
    Context mycontext;
    public DoCallAdapter(Context context){
        mycontext=context;
    }
    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null array gives zero rows.
        return list==null?0:list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string entry itself.
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.textview,parent,false);
            item=new ListViewItem();
            item.name=convertView.findViewById(R.id.textview);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        // Set on every bind, since a recycled row still shows its previous entry.
        item.name.setText(list[position]);
        return convertView;
    }
    class ListViewItem{
        public TextView name;
    }
}
