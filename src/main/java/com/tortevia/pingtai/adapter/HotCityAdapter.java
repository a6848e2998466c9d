package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.CityListModel;

import java.util.List;

/**
 * Grid of the hot cities of the city chooser; each cell shows a city name.
 */
public class HotCityAdapter extends BaseAdapter {
    private List<CityListModel> list;
    Context mycontext;

    public HotCityAdapter(Context context) {
        mycontext = context;
    }

    public List getList() {
        return list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_changcity, parent, false);
            name = convertView.findViewById(R.id.name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(list.get(position).area_name);
        return convertView;
    }
}
