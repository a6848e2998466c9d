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
import com.tortevia.pingtai.model.AccountManagerModel;

import java.util.List;

/**
 * Rows of the account page (AccountManagerModel): the title, and the current value (nickname,
 * phone...) on the right.
 */
public class AccontmanagerAdapter extends BaseAdapter {
    private List list;
    private final Context mycontext;

    public AccontmanagerAdapter(Context context) {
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
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.screens_item_text, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        AccountManagerModel model = (AccountManagerModel) list.get(position);
        name.setText(model.title);
        content.setText(model.content);
        return convertView;
    }
}
