package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.List;

/**
 * The pictures of a review, as square cells (width65 each) of a four-column grid.
 */
public class NewPingJiaImgAdapter extends BaseAdapter {

    private List list;
    Context mycontext;
    private ImageLoader imageLoader;

    public NewPingJiaImgAdapter(Context context) {
        this.mycontext = context;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Raw list: the elements are the pictures' addresses (String).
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            int size = (int) mycontext.getResources().getDimension(R.dimen.width65);
            int padding = size / 20;
            imageView = new ImageView(mycontext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        Object url = list.get(position);
        imageLoader.displayImage(url == null ? null : url.toString(), imageView, SHTApp.options_cacheOnDisc);
        return convertView;
    }
}
