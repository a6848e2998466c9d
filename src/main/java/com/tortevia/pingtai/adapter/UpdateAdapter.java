/*
 * Shows an array of strings, one per row in a single text view. A null array gives zero rows.
 * getItem and getView index the array directly, so a position outside it throws
 * ArrayIndexOutOfBoundsException.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;

public class UpdateAdapter extends BaseAdapter {
    
    public String[] getList() {
        return list;
    }

    
    public void setList(String[] list) {
        this.list = list;
    }

    private String[] list;
    Context mycontext;
    
    public UpdateAdapter(Context context) {
        this.mycontext = context;
    }

    @Override
    public int getCount() {
        return list==null?0:list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    class ListViewItem {
        public TextView name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        // Only a new row looks up its text view; a recycled row reuses the holder stored in its
        // tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.text, parent, false);
            item = new ListViewItem();
            item.name = convertView.findViewById(R.id.text);
            convertView.setTag(item);
        }else{
            item = (ListViewItem)convertView.getTag();
        }
        item.name.setText(list[position]);
        return convertView;
    }

}
