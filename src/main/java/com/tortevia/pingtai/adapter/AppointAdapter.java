/*
 * Feeds a list view of appointment offers, binding each YuYueModel in the list to an inflated
 * yuyueitem row. The list comes from setList and can be extended in place with setMoreList.
 * getCount reads the list, so an unset list shows no rows. getView reuses recycled rows through a
 * ListViewItem kept in the view tag. It then sets the booked count, a type badge, a deposit or
 * no-deposit line, the list picture through the shared ImageLoader and the distance text.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.YuYueModel;

import java.util.List;

public class AppointAdapter extends BaseAdapter {
    Context mycontext;
    private List list;
    private List moreList;
    private String name;
    private ImageLoader imageLoader;

    public String getName() {
        return name;
    }

    /**
     * Appends each model to the current list rather than replacing it, so setList must have
     * supplied a mutable list first. The list view still needs a notifyDataSetChanged call before
     * the new rows appear.
     */
    public void setMoreList(List<YuYueModel> list) {
        for (YuYueModel model : list) {
            this.list.add(model);
        }
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AppointAdapter(Context mycontext) {
        this.mycontext = mycontext;
        imageLoader = ImageLoader.getInstance();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ListViewItem item = null;
        // The tag on an inflated row carries its ListViewItem, so recycled rows skip the view
        // lookups.
        if (convertview == null) {
            convertview = LayoutInflater.from(mycontext).inflate(
                    R.layout.yuyueitem, parent, false);
            item = new ListViewItem();
            item.img = convertview.findViewById(R.id.img);
            item.img1 = convertview.findViewById(R.id.img1);
            item.img2 = convertview.findViewById(R.id.img2);
            item.name = convertview.findViewById(R.id.name);
            item.range = convertview.findViewById(R.id.range);
            item.group_name = convertview.findViewById(R.id.group_name);
            item.salecounts = (TextView) convertview
                    .findViewById(R.id.salecounts);
            item.sjtype = convertview.findViewById(R.id.sjtype);
            item.sjbj = convertview.findViewById(R.id.sjbj);
            item.li_weixin = convertview.findViewById(R.id.li_weixin);
            convertview.setTag(item);
        } else {
            item = (ListViewItem) convertview.getTag();
        }
        YuYueModel model = (YuYueModel) list.get(position);
        item.salecounts.setText(SHTApp.getForeign("已预约") + model.appoint_sum);
        String img = model.url;

        // Both branches set both badges because a recycled row keeps whatever visibility its
        // previous item left. Type 0 shows img1 and every other type shows img2.
        if (model.appoint_type == 0) {
            item.img1.setVisibility(View.VISIBLE);
            item.img2.setVisibility(View.GONE);
        } else {
            item.img1.setVisibility(View.GONE);
            item.img2.setVisibility(View.VISIBLE);
        }

        // A payment_money of "50" parses to 50.0 and yields the deposit label, currency symbol,
        // "50", a bar and the content. Null, empty or unparseable values parse to 0 and take the
        // no-deposit label instead.
        if (getDouble(model.payment_money) > 0) {
            item.group_name.setText(SHTApp.getForeign("定金:") + SHTApp.urrency_symbol + model.payment_money + " | " + model.appoint_content);
        } else {
            item.group_name.setText(SHTApp.getForeign("无需定金") + "  | " + model.appoint_content);
        }

        imageLoader.displayImage(model.list_pic, item.img, SHTApp.options);

        item.name.setText(model.appoint_name);
        // A range equal to "m" is shown as blank text, and any other value, including null, is
        // passed straight to the view.
        if (model.range != null && model.range.equals("m")) {
            item.range.setText("");
        } else {
            item.range.setText(model.range);
        }

        return convertview;

    }

    /**
     * Returns 0 for null or empty input and also when parsing throws, so "abc" and "" both count
     * as no deposit.
     */
    private double getDouble(String str) {
        double value = 0;
        if (str == null || str.equals("")) {
            return 0;
        }
        try {
            value = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return value;
    }


    class ListViewItem {
        ImageView img;
        ImageView img1;
        ImageView img2;
        public TextView name;
        public TextView range;
        public TextView salecounts;//已预约数
        public TextView group_name;
        public TextView sjtype;
        RelativeLayout sjbj;

        LinearLayout li_weixin;
    }

}
