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
import com.tortevia.pingtai.model.MineNewModel;

import java.util.List;

/**
 * Shortcut entries of the personal centre grid (MineNewModel): image and title; a tap opens the
 * entry url.
 */
public class NewMineCollectionAdapter extends BaseAdapter {
    private List list;
    private final Context mycontext;

    public NewMineCollectionAdapter(Context context) {
        this.mycontext = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.screens_item_grid, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        bind((MineNewModel) list.get(position), name, content, icon);
        return convertView;
    }

    /** Shows the entry's image and title, and its number unless that is empty or "0". */
    protected void bind(MineNewModel model, TextView name, TextView content, ImageView icon) {
        name.setText(SHTApp.getForeign(model.title));
        icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(model.image, icon, SHTApp.options_cacheOnDisc);
        if (!TextUtils.isEmpty(model.number) && !"0".equals(model.number)) {
            content.setVisibility(View.VISIBLE);
            content.setText(model.number);
        } else {
            content.setVisibility(View.GONE);
        }
    }
}
