/*
 * Binds KuaiDianModel store entries to kuaidiansitem rows, keeping a holder of looked-up views in
 * each row's tag and loading each store image through the ImageLoader singleton with
 * SHTApp.options. Each row shows the name, range, sold count, address with an optional per-person
 * spend, an open or resting label on a matching background color, and a pair of icons chosen by
 * store_type. setList hands over the list to show, and setMoreList appends further entries to that
 * same list object. The caller refreshes the view after either call.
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
import com.tortevia.pingtai.model.KuaiDianModel;

import java.util.List;

public class KuaiDianAdapter extends BaseAdapter {
    Context mycontext;
    private ImageLoader imageLoader;

    private List list;
    private List moreList;

    private String name;

    public String getName() {
        return name;
    }

    /**
     * Adds into the list object passed to setList, so the caller's own list grows as well. setList
     * must have been called first with a list that accepts adds, or add throws.
     */
    public void setMoreList(List<KuaiDianModel> list) {
        for (KuaiDianModel product : list) {
            this.list.add(product);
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

    public KuaiDianAdapter(Context Context) {
        mycontext = Context;

        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;
        ListViewItem item;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mycontext);
            vi = inflater.inflate(R.layout.kuaidiansitem, parent, false);
            item = new ListViewItem();
            item.img = vi.findViewById(R.id.img);
            item.img1 = vi.findViewById(R.id.img1);
            item.img2 = vi.findViewById(R.id.img2);
            item.name = vi.findViewById(R.id.name);
            item.range = vi.findViewById(R.id.range);
            item.group_name = vi.findViewById(R.id.group_name);
            item.salecounts = vi.findViewById(R.id.salecounts);
            item.sjtype = vi.findViewById(R.id.sjtype);
            item.sjbj = vi.findViewById(R.id.sjbj);

            item.li_weixin =  vi.findViewById(R.id.li_weixin);
            vi.setTag(item);
        } else {
            item = (ListViewItem) vi.getTag();
        }
        // Every element must be a KuaiDianModel, or this cast throws ClassCastException.
        KuaiDianModel model = (KuaiDianModel) list.get(position);
        item.salecounts.setText(SHTApp.getForeign("已售")+model.sale_count);
        String fxurl = model.url;
        // store_type 0 shows both icons, 1 shows only img1, and any other value shows only img2.
        // Each branch sets both views, so recycled rows stay correct.
        if (model.store_type==0)
        {
            item.img1.setVisibility(View.VISIBLE);
            item.img2.setVisibility(View.VISIBLE);
        }else if(model.store_type==1){
            item.img1.setVisibility(View.VISIBLE);
            item.img2.setVisibility(View.GONE);
        }else{
            item.img1.setVisibility(View.GONE);
            item.img2.setVisibility(View.VISIBLE);
        }

            // For example, mean_money "35" shows the address, " | ", the per-person label, 35 and
            // the currency word, while "", null or "abc" give 0 here and show the address alone.
            if (getDouble(model.mean_money)>0){
                item.group_name.setText(model.adress+" | "+SHTApp.getForeign("人均")+model.mean_money+SHTApp.getForeign("元"));
            }else{
                item.group_name.setText(model.adress);
            }

            imageLoader.displayImage(model.image, item.img, SHTApp.options);
            item.name.setText(model.name);
            item.range.setText(model.range);
            // Only state 1 counts as open, with color s1; every other value shows the resting
            // label on color s2.
            if (model.state == 1) {
                item.sjbj.setBackgroundColor(mycontext.getResources()
                        .getColor(R.color.s1));
                item.sjtype.setText(SHTApp.getForeign("营业中"));

            } else {
                item.sjtype.setText(SHTApp.getForeign("休息中"));
                item.sjbj.setBackgroundColor(mycontext.getResources().getColor(
                        R.color.s2));
            }


        return vi;
    }

    /**
     * Returns 0 for null, empty or unparseable text, because the parse exception is swallowed.
     * Double.parseDouble trims surrounding whitespace, so " 12 " yields 12.
     */
    private double getDouble(String mean_money) {
        if (mean_money==null||mean_money.equals("")){
            return 0;
        }
        double value=0;
        try {
            value = Double.parseDouble(mean_money);
        }catch (Exception e){}
        return value;
    }

    class ListViewItem {
        ImageView img;
        ImageView img1;
        ImageView img2;
        public TextView name;
        public TextView range;
        public TextView group_name;
        public TextView salecounts;
        public TextView sjtype;
        RelativeLayout sjbj;

        LinearLayout li_weixin;
    }
}
