/*
 * Lists selectable areas from AreaCodeModel items and marks the chosen one. The chosen item has a
 * visible check image and red text, and the rest have a hidden image and black text. The list
 * comes from the constructor or from setList, which redraws at once. Each row's label is the
 * model's getShow value.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AreaCodeModel;

import java.util.List;

public class ChooseAreaAdapter extends BaseAdapter {
    Context context;
    /**
     * The same list instance is kept, so the caller's changes to it appear after the next redraw.
     */
    private List<AreaCodeModel> list;

    public List<AreaCodeModel> getList() {
        return list;
    }

    /**
     * Redraws immediately, so callers do not need a separate notifyDataSetChanged.
     */
    public void setList(List<AreaCodeModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ChooseAreaAdapter(List<AreaCodeModel> list, Context context) {
        super();
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listViewItem;
        // The model is read before the view is prepared because both the recycled and the new path
        // bind from it.
        AreaCodeModel mymodle = list.get(position);
        // A new row caches its TextView and ImageView in the view tag, and a recycled row reads
        // them back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_area,
                    parent, false);
            listViewItem = new ListViewItem();
            listViewItem.name = convertView.findViewById(R.id.tv_area);
            listViewItem.name.setText(SHTApp.getForeign(context.getResources().getString(R.string.country)));
            listViewItem.imageView = convertView.findViewById(R.id.iv_choose);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        // Both the image visibility and the text color are set in each branch so a recycled row
        // does not keep the look of a previously chosen item.
        if (mymodle.isChoose) {
            listViewItem.imageView.setVisibility(View.VISIBLE);
            listViewItem.name.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            listViewItem.imageView.setVisibility(View.GONE);
            listViewItem.name.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Runs last, so the label shown is always the model's getShow value.
        listViewItem.name.setText(mymodle.getShow());
        return convertView;
    }

    class ListViewItem {
        public TextView name;
        public ImageView imageView;
    }

}
