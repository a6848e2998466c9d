/*
 * Shows category tiles, each a BianMingModel bound to an item_bianming2 row with its name and a
 * picture loaded through the shared ImageLoader using the disk-caching options. Every bound row
 * gets a fresh click listener carrying that model's category url. A click is forwarded to the
 * interOnClickItem registered with setClickItem, if one is set. Rows are recycled through the
 * holder kept in the view tag.
 */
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
import com.tortevia.pingtai.model.BianMingModel;

import java.util.List;

public class BianMingAdapter extends BaseAdapter {
    private Context mycontext;
    private ImageLoader imageLoader;

    public List<BianMingModel> getList() {
        return list;
    }

    public void setList(List<BianMingModel> list) {
        this.list = list;
    }

    private List<BianMingModel> list;

    public BianMingAdapter(Context context) {
        mycontext = context;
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
    public View getView(int position, View convertView, ViewGroup group) {
        ListViewItem item = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mycontext).inflate(
                    R.layout.item_bianming2, group, false);

            item = new ListViewItem();
            item.Name = convertView.findViewById(R.id.name);
            item.img = convertView.findViewById(R.id.img);
            convertView.setTag(item);
        } else {
            item = (ListViewItem) convertView.getTag();
        }
        BianMingModel model = list.get(position);
        item.Name.setText(model.getCat_name());
        imageLoader.displayImage(model.getCat_img(), item.img,
                SHTApp.options_cacheOnDisc);
        // A new listener is attached on each bind so a recycled row reports the url of the item it
        // now shows, not the one it was inflated for.
        convertView.setOnClickListener(new OnclickItems(model.getCat_url()));

        return convertView;
    }

    class ListViewItem {
        public TextView Name;
        public ImageView img;

    }

    /**
     * The listener reads this field at click time rather than when it is created, so a callback
     * set after rows are drawn still receives their clicks. While the field is null, clicks are
     * ignored.
     */
    interOnClickItem clickItem;


    public void setClickItem(interOnClickItem item) {
        clickItem = item;
    }

    class OnclickItems implements View.OnClickListener {
        private String cat_url;

        public OnclickItems(String cat_url) {
            this.cat_url = cat_url;
        }

        @Override
        public void onClick(View v) {
            if (clickItem != null) {
                clickItem.OnclickItems(cat_url);
            }
        }
    }

    public interface interOnClickItem {
        public void OnclickItems(String bianming_url);
    }


}
