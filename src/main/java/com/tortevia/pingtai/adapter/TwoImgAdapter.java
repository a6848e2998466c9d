/*
 * Shows items as a name over an image in square cells, each sized to half the screen width less a
 * margin on both sides, which suits a two-column grid. The list is given by setList, and each
 * element is cast to TopImgModel when bound.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.TopImgModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class TwoImgAdapter extends BaseAdapter {
    
    public List getList() {
        return list;
    }

    
    public void setList(List list) {
        this.list = list;
    }

    private List list;
    Context mycontext;
    private ImageLoader imageLoader;
    
    public TwoImgAdapter(Context context) {
        this.mycontext = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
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
    
    class ListViewItem {
        public TextView name;
        public ImageView imageView;
        public RelativeLayout re_main;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_tt, parent, false);
            item = new ListViewItem();
            item.name = convertView.findViewById(R.id.tv_name);
            item.imageView = convertView.findViewById(R.id.img);
            item.re_main = convertView.findViewById(R.id.re_main);
            // 两列正方形格子
            int width = (SHTApp.screenWidth - Utils.dip2px(5.0F) * 2);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width/2,width/2);
            item.re_main.setLayoutParams(layoutParams);
            convertView.setTag(item);
        }else{
            item = (ListViewItem)convertView.getTag();
        }
        // The cast throws ClassCastException if the list holds anything other than TopImgModel.
        TopImgModel model = (TopImgModel) list.get(position);
        imageLoader.displayImage(model.pic,item.imageView,SHTApp.options_cacheOnDisc);
        item.name.setText(model.name);
        return convertView;
    }

}
