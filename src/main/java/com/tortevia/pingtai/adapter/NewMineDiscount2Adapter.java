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
 * Asset entries of the personal centre (balance, points, coupons...; MineNewModel): the number
 * above its title.
 */
public class NewMineDiscount2Adapter extends BaseAdapter {
    private List list;
    private final Context mycontext;

    public NewMineDiscount2Adapter(Context context) {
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
        MineNewModel model = (MineNewModel) list.get(position);
        name.setText(SHTApp.getForeign(model.title));
        content.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(model.image)) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(model.image, icon, SHTApp.options_cacheOnDisc);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.number)) {
            name.setText(model.number + "\n" + SHTApp.getForeign(model.title));
        }
        return convertView;
    }
}
