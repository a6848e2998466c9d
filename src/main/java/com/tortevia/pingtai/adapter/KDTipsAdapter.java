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
import com.tortevia.pingtai.model.KDTipsModel;

import java.util.List;

/**
 * Remark rows of the order submit page (KDTipsModel): the remark name and what the user wrote, or
 * a prompt to fill it in while it is empty.
 */
public class KDTipsAdapter extends BaseAdapter {
    private List<KDTipsModel> list;
    private final Context mycontext;

    public KDTipsAdapter(Context context) {
        this.mycontext = context;
    }

    public List<KDTipsModel> getList() {
        return list;
    }

    public void setList(List<KDTipsModel> list) {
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
        KDTipsModel model = list.get(position);
        name.setText(SHTApp.getForeign(model.getName()));
        content.setText(TextUtils.isEmpty(model.getContent()) ? SHTApp.getForeign("请填写") : model.getContent());
        return convertView;
    }
}
