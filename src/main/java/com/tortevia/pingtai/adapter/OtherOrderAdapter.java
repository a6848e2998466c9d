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
 * Rows of the "other" drop-down (other order kinds, member card menu; OrderNewModel): icon and
 * label. The icon is a picture URL, or a drawable id written as digits.
 */
public class OtherOrderAdapter extends BaseAdapter {
    private final Context mycontext;
    private final List<OrderNewModel> list;

    public OtherOrderAdapter(Context context, List<OrderNewModel> list) {
        this.mycontext = context;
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
        OrderNewModel model = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(SHTApp.getForeign(model.getText()));
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        String src = model.getIcon();
        if (TextUtils.isEmpty(src)) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            if (TextUtils.isDigitsOnly(src)) {
                icon.setImageResource(Integer.parseInt(src));
            } else {
                ImageLoader.getInstance().displayImage(src, icon, SHTApp.options_cacheOnDisc);
            }
        }
        return convertView;
    }
}
