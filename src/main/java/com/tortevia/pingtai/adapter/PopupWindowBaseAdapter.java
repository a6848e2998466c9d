/*
 * Feeds a single-choice list in a popup: each row shows a KeyValueModel's _value, and its check
 * image is marked selected when the row's _key equals the key given to the constructor. The key is
 * set only in the constructor, so showing a different selection takes a new adapter. Rows are
 * reused through a ListViewItem holder kept in the view tag.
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
import com.tortevia.pingtai.model.KeyValueModel;

import java.util.List;

public class PopupWindowBaseAdapter extends BaseAdapter {
    private List<KeyValueModel> list;
    Context mycontext;
    /**
     * The selected key, compared against each row's _key in getView.
     */
    private String key;


    public List getList() {
        return list;
    }

    public void setList(List lit) {
        this.list = lit;
    }

    /**
     * selectedKey is the key of the currently chosen entry, and the row whose _key equals it is shown
     * selected. A null or empty selectedKey leaves every row unselected.
     */
    public PopupWindowBaseAdapter(Context context,String selectedKey)
    {
        key=selectedKey;
        mycontext=context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewItem item = null;
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_pp, viewGroup, false);
            item = new ListViewItem();
            item.name= view.findViewById(R.id.name);
            item.imageView=view.findViewById(R.id.checked);

            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        
        KeyValueModel keyValueModel=list.get(i);
        // Selection is set explicitly in both branches because a recycled row keeps the selected
        // state of the row it showed before.
        if(key!=null&&!key.equals("")&&key.equals(keyValueModel._key)){

            item.imageView.setSelected(true);

        }else{

            item.imageView.setSelected(false);

        }

        // Only the _value is displayed; the _key is used for matching the selection and never
        // shown.
        item.name.setText(keyValueModel._value);




        return view;
    }

    class ListViewItem {
        public TextView name;
        public ImageView imageView;
    }
}
