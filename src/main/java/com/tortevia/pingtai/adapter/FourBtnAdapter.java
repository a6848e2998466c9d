/*
 * Fills a list or grid of TopImgModel entries, each showing an image loaded by Glide from pic and
 * its name. Rows are reused through a holder stored in the view tag.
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

public class FourBtnAdapter extends BaseAdapter {
    private List<TopImgModel> list;

    private Context mycontext;

    public List<TopImgModel> getList() {
        return list;
    }

    public void setList(List<TopImgModel> list) {
        this.list = list;
    }

    public FourBtnAdapter(Context context){
        mycontext=context;
    }

    @Override
    public int getCount() {
        // A null list yields zero entries.
        return list==null?0:list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView==null){
            // Inflated without attaching to parent, and the lookups are cached only for newly
            // created rows.
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_four_btn,parent,false);
            item=new ListViewItem();
            item.name=convertView.findViewById(R.id.name);
            item.imageView=convertView.findViewById(R.id.img);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }

        TopImgModel getShopFosModel=list.get(position);
        // Glide replaces any earlier request on this ImageView, so a recycled cell gets only its
        // new entry's picture.
        Glide.with(mycontext).load(getShopFosModel.pic).into(item.imageView);
        item.name.setText(getShopFosModel.name);
        return convertView;
    }


    class ListViewItem{
        public TextView name;
       public ImageView imageView;
    }
}
