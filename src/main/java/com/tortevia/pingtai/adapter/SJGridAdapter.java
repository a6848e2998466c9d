/*
 * Displays image URL strings as item_sj cells through Universal Image Loader with
 * SHTApp.options_cacheOnDiscWithRound, reusing each cell's ImageView via a ListViewItem stored in
 * the view tag.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.List;

public class SJGridAdapter extends BaseAdapter {
    private List<String> list;
    Context mycontext;

    /**
     * Getter and setter use a raw List, so elements must be Strings; getView assigns each element
     * to a String and fails with a ClassCastException otherwise.
     */
    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    private ImageLoader imageLoader;

    public SJGridAdapter(Context mycontext) {
        this.mycontext = mycontext;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Constant id 0 for every position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem mHolder;
        // The ImageView is inflated and cached only for a new cell; recycled cells take the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_sj, parent, false);
            mHolder = new ListViewItem();
            mHolder.imageView = convertView.findViewById(R.id.img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ListViewItem) convertView.getTag();
        }

        String path = list.get(position);

        imageLoader.displayImage(path,
                mHolder.imageView, SHTApp.options_cacheOnDiscWithRound);

        return convertView;

    }

    class ListViewItem {
        public ImageView imageView;

    }

}
