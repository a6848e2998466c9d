/*
 * Shows a single ListView row whose text is the name field; getCount is fixed at 1, so the row
 * count does not depend on the list.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;

import java.util.List;

public class CurentCityAdapter extends BaseAdapter {
    private List list;
    Context mycontext;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    public CurentCityAdapter(Context context){
        mycontext=context;
    }

    @Override
    public int getCount() {
        return 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        // Inflates and caches the TextView only when no row is being recycled; otherwise the
        // holder comes back from the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_changcity,parent,false);
            item=new ListViewItem();
            item.Name=convertView.findViewById(R.id.name);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        // Reads name at each bind, so setName followed by notifyDataSetChanged updates the row. A
        // null name shows empty text.
        item.Name.setText(name);
        return convertView;
    }

    class ListViewItem{
        public TextView Name;
    }
}
