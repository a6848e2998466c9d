package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.TopImgModel;

import java.util.List;

/**
 * Grid of picture tiles of the home page's four-picture block; each tile shows a picture and its
 * name.
 */
public class FourImgAdapter extends BaseAdapter {

    private List<TopImgModel> list;
    Context mycontext;
    private ImageLoader imageLoader;

    public FourImgAdapter(Context context) {
        this.mycontext = context;
        imageLoader = ImageLoader.getInstance();
    }

    public List<TopImgModel> getList() {
        return list;
    }

    /**
     * Raw list: the elements must be TopImgModel.
     */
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

    class ListViewItem {
        public TextView name;
        public ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item;
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_tt, parent, false);
            item = new ListViewItem();
            item.name = convertView.findViewById(R.id.tv_name);
            item.imageView = convertView.findViewById(R.id.img);
            convertView.setTag(item);
        } else {
            item = (ListViewItem) convertView.getTag();
        }
        TopImgModel model = list.get(position);
        imageLoader.displayImage(model.pic, item.imageView, SHTApp.options_cacheOnDisc);
        item.name.setText(model.name);
        return convertView;
    }
}
