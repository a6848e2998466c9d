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
import com.tortevia.pingtai.model.OrderNewModel;

import java.util.List;

/**
 * Order-status entries of the personal centre grid (OrderNewModel): icon, label and, when there
 * are any, the number of orders in that status.
 */
public class NewMineOrderAdapter extends BaseAdapter {
    private List list;
    private final Context mycontext;

    public NewMineOrderAdapter(Context context) {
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
        OrderNewModel model = (OrderNewModel) list.get(position);
        name.setText(SHTApp.getForeign(model.getText()));
        icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(model.getIcon(), icon, SHTApp.options_cacheOnDisc);
        if (model.getNums() > 0) {
            content.setVisibility(View.VISIBLE);
            content.setText(model.getNums() > 99 ? "99+" : String.valueOf(model.getNums()));
        } else {
            content.setVisibility(View.GONE);
        }
        return convertView;
    }
}
