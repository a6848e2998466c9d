package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.PreferenceModel;

import java.util.List;

/**
 * The "为你优选" grid of the takeout home: per shop its picture, name and the reason it is
 * recommended, the reason in the shop's own colours when it has them.
 */
public class PreferenceAdapter extends BaseAdapter {

    private final Context mycontext;
    private List list;

    public PreferenceAdapter(Context context) {
        this.mycontext = context;
    }

    public List getList() {
        return list;
    }

    /** Raw list: the elements must be PreferenceModel. */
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
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_preference, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        TextView name = convertView.findViewById(R.id.name);
        TextView reason = convertView.findViewById(R.id.tv_reason);
        PreferenceModel model = (PreferenceModel) list.get(position);
        String image = TextUtils.isEmpty(model.getStore_image()) ? model.getMerchant_logo() : model.getStore_image();
        Glide.with(mycontext).load(image).centerCrop().into(img);
        name.setText(model.getStore_name());
        reason.setText(model.getPreference_reason());
        reason.setVisibility(TextUtils.isEmpty(model.getPreference_reason()) ? View.GONE : View.VISIBLE);
        try {
            reason.setBackgroundColor(TextUtils.isEmpty(model.getShop_fitment_color()) ? Color.TRANSPARENT : Color.parseColor("#" + model.getShop_fitment_color()));
            reason.setTextColor(TextUtils.isEmpty(model.getShop_fitment_front_color()) ? Color.parseColor("#666666") : Color.parseColor("#" + model.getShop_fitment_front_color()));
        } catch (IllegalArgumentException e) {
            reason.setBackgroundColor(Color.TRANSPARENT);
            reason.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
}
