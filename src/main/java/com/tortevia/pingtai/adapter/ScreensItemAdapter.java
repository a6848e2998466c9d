package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;

import java.util.List;

/**
 * Base of the adapters whose rows are the screens_item_text or screens_item_grid layout: it holds
 * the list and looks up each row's name, content and iv_icon views, in which a subclass shows one
 * item.
 */
public abstract class ScreensItemAdapter<T> extends BaseAdapter {
    private List<T> list;
    private final Context mycontext;
    private final int layout;

    protected ScreensItemAdapter(Context context, int layout) {
        this.mycontext = context;
        this.layout = layout;
    }

    public List<T> getList() {
        return list;
    }

    /** Raw list: the elements must be what the subclass shows. */
    @SuppressWarnings("unchecked")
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
            convertView = LayoutInflater.from(mycontext).inflate(layout, parent, false);
        }
        TextView name = convertView.findViewById(R.id.name);
        TextView content = convertView.findViewById(R.id.content);
        ImageView icon = convertView.findViewById(R.id.iv_icon);
        bind(list.get(position), name, content, icon);
        return convertView;
    }

    /** Shows item in its row's views. */
    protected abstract void bind(T item, TextView name, TextView content, ImageView icon);
}
