/*
 * Shows a list of Area entries as single text rows, one item_area view per entry, with the text
 * taken from each area's getShowName. A null list yields zero rows, and recycled rows reuse the
 * TextView kept in the view tag.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.Area;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    Context mycontext;
    private List<Area> list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public AreaAdapter(Context mycontext) {
        this.mycontext = mycontext;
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
        // Every row reports id 0, so ids carry no meaning for these rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        ListViewItem item = null;
        if (convertview == null) {
            convertview = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_area, parent, false);
            item = new ListViewItem();
            item.Name = (TextView) convertview
                    .findViewById(R.id.name);
            convertview.setTag(item);
        } else {
            item = (ListViewItem) convertview.getTag();
        }
        // Only the name text is rebound, because the holder has no other views that could keep
        // stale content.
        item.Name.setText(list.get(position).getShowName());
        return convertview;

    }

    class ListViewItem {
        public TextView Name;
    }

}
