/*
 * Lists available languages from LanglistModel items, showing each item's getDisplay text in a
 * single TextView. The list comes from the constructor or from setList, which redraws at once.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.LanglistModel;

import java.util.List;

public class ChooseLanguageAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list instance is kept as is, so changes to it show after the next redraw.
     */
    private List<LanglistModel> list;

    public List<LanglistModel> getList() {
        return list;
    }

    /**
     * Calls notifyDataSetChanged so the new languages appear immediately.
     */
    public void setList(List<LanglistModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseLanguageAdapter(List<LanglistModel> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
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
        // The model is read first so both the recycled and the new path bind the same item.
        LanglistModel mymodle = list.get(position);
        // New rows cache the TextView in the tag, and recycled rows read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_language,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.tv_language = convertView.findViewById(R.id.tv_language);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        listViewItem.tv_language.setText(mymodle.getDisplay());
        return convertView;
    }

    class ListViewItem {
        public TextView tv_language;
    }

}
