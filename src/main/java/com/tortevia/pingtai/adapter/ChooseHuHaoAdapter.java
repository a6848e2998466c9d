/*
 * Lists HuHaoModel entries, each with a number line and an optional address line. When the address
 * is empty, the address view is hidden and the number is shown after one localized label.
 * Otherwise the address is shown and the number follows a different localized label.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.HuHaoModel;

import java.util.List;

public class ChooseHuHaoAdapter extends BaseAdapter {
    Context mycontext;
    /**
     * Raw list whose elements getView casts to HuHaoModel.
     */
    private List list;
    private List moreList;
    public List getList() {
        return list;
    }
    /**
     * Does not redraw, so the caller must call notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
    }
    public ChooseHuHaoAdapter(Context mycontext) {
        super();
        this.mycontext = mycontext;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listViewItem;
        // New rows cache the name and code TextViews in the tag, and recycled rows read them back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_choosehuhao,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.name = convertView.findViewById(R.id.name);
            listViewItem.code = convertView.findViewById(R.id.code);

            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        HuHaoModel mymodle = (HuHaoModel) list.get(position);

        // Choosing the label by address emptiness means null and "" address both take this branch;
        // each branch sets visibility so recycled rows do not keep the previous state.
        if (TextUtils.isEmpty(mymodle.address)){
            listViewItem.code.setText(SHTApp.getForeign("工作编号：") + mymodle.usernum);
            listViewItem.name.setVisibility(View.GONE);
        }else{
            listViewItem.name.setVisibility(View.VISIBLE);
            listViewItem.name.setText(mymodle.address);
            listViewItem.code.setText(SHTApp.getForeign("物业编号：")+mymodle.usernum);
        }

        return convertView;
    }

    class ListViewItem {
        public TextView name;
        public TextView code;
    }

}
