/*
 * Shows a list of TopImgModel items as rows with a name and an image that Glide loads from the
 * model's pic. setList only stores the list, so the caller must redraw after changing it.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.TopImgModel;

import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {
    private Context mycontext;

    public List<TopImgModel> getList() {
        return list;
    }

    public void setList(List<TopImgModel> list) {
        this.list = list;
    }

    /**
     * Rows read by position in getView and getItem.
     */
    private List<TopImgModel> list;

    public ChooseItemAdapter(Context mycontext) {
        super();
        this.mycontext = mycontext;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // New rows cache the name and image views in the tag, and recycled rows reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_choose,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.name = convertView.findViewById(R.id.name);
            listViewItem.imageView = convertView.findViewById(R.id.img);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        TopImgModel mycouponitem = list.get(position);


        listViewItem.name.setText(mycouponitem.name);

        // Glide ties the load to the context's lifecycle and clears any earlier request on the
        // same ImageView, so a recycled row does not end up with an image from the row it showed
        // before.
        Glide.with(mycontext).load(mycouponitem.pic).into(listViewItem.imageView);

        return convertView;
    }

    class ListViewItem {
        public ImageView imageView;
        public TextView name;
    }

}
