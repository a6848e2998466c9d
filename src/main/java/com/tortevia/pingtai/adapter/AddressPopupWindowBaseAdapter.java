package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.AddressModel;

import java.util.List;

/**
 * Area list of the address popup. Each row shows an area name; the row whose area_id equals the
 * id given to the constructor is shown selected.
 */
public class AddressPopupWindowBaseAdapter extends BaseAdapter {
    private List<AddressModel> list;
    Context mycontext;
    private String key;

    public AddressPopupWindowBaseAdapter(Context context, String selectedAreaId) {
        key = selectedAreaId;
        mycontext = context;
    }

    public List getList() {
        return list;
    }

    /**
     * Raw list: the elements must be AddressModel.
     */
    public void setList(List list) {
        this.list = list;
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewItem item;
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(R.layout.item_pp, viewGroup, false);
            item = new ListViewItem();
            item.name = view.findViewById(R.id.name);
            item.imageView = view.findViewById(R.id.checked);
            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        AddressModel model = list.get(i);
        item.imageView.setSelected(!TextUtils.isEmpty(key) && key.equals(model.area_id));
        item.name.setText(model.area_name);
        return view;
    }

    class ListViewItem {
        public TextView name;
        public ImageView imageView;
    }
}
