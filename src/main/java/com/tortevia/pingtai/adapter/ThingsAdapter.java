/*
 * Lists selectable items as rounded text tags, one per ThingsNewModel, and styles each tag by its
 * isSelected flag. Selected tags use the app header color for the text over a faint tint of the
 * same color. Other tags use gray text on a light background.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ThingsNewModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class ThingsAdapter extends BaseAdapter {
    Context mycontext;

    private List list;

    public List<ThingsNewModel> getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public ThingsAdapter(Context mycontext) {
        this.mycontext = mycontext;
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private int radics = 14;
    /**
     * The header color string is copied without '#' once, when the adapter is created, so later
     * changes to SHTApp.mobile_head_colorStr do not reach this adapter.
     */
    private String mobile_head_colorStr = SHTApp.mobile_head_colorStr.replaceAll("#","");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listViewItem = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_thing, parent, false);
            listViewItem = new ListViewItem();
            listViewItem.name = convertView.findViewById(R.id.name);
            convertView.setTag(listViewItem);
        } else {
            listViewItem = (ListViewItem) convertView.getTag();
        }
        ThingsNewModel map = (ThingsNewModel) list.get(position);
        if (map.isSelected()) {

            listViewItem.name.setTextColor(SHTApp.mobile_head_color);
            // Prefixing "#10" adds an alpha byte of 0x10 (16 of 255), so a header color "ff5500"
            // becomes "#10ff5500", a mostly transparent tint. This requires the stored color to
            // have exactly six hex digits.
            listViewItem.name.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#10"+mobile_head_colorStr), true, 10));
        } else {

            listViewItem.name.setTextColor(Color.parseColor("#7e7e7e"));
            listViewItem.name.setBackground(Utils.getRoundRectDrawable(radics, Color.parseColor("#f8f8f8"), true, 10));
        }

        listViewItem.name.setText(map.getName());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ListViewItem {
        public TextView name;
    }
}
