package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;


import java.util.List;

/**
 * Past order-search words (newest as stored), one per row.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private List list;
    private final Context mycontext;

    public SearchHistoryAdapter(Context context) {
        this.mycontext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.screens_item_text, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        name.setText(String.valueOf(list.get(position)));
        return convertView;
    }
}
