/*
 * Lays out a set of buttons, each an SBtnModel with a picture, a name and an optional description.
 * Rows are inflated from one of two layouts, chosen by the listSize given at construction.
 * Pictures are loaded through the shared ImageLoader with disk caching. listSize is fixed once the
 * adapter is built and decides both the layout and how an empty description is handled.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.SBtnModel;
import com.tortevia.pingtai.model.YuYueModel;

import java.util.List;

public class BtnAdapter extends BaseAdapter {
    Context mycontext;
    private List list;
    private List moreList;
    private String name;
    private int listSize;
    private ImageLoader imageLoader;

    public String getName() {
        return name;
    }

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

    public BtnAdapter(Context mycontext, int listSize) {
        this.mycontext = mycontext;
        this.listSize = listSize;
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
        if (convertview == null) {
            // More than three buttons use item_btn_s, and three or fewer use item_btn_s2. The
            // choice happens only at inflation and listSize never changes, so every row of one
            // adapter shares a layout.
            if (listSize > 3) {
                convertview = LayoutInflater.from(mycontext).inflate(
                        R.layout.item_btn_s, parent, false);
            } else {
                convertview = LayoutInflater.from(mycontext).inflate(
                        R.layout.item_btn_s2, parent, false);
            }

            item = new ListViewItem();
            item.img = convertview.findViewById(R.id.img);
            item.tv_name = convertview.findViewById(R.id.tv_name);
            item.tv_desc = convertview.findViewById(R.id.tv_desc);
            convertview.setTag(item);
        } else {
            item = (ListViewItem) convertview.getTag();
        }
        // The cast requires every list entry to be an SBtnModel.
        SBtnModel model = (SBtnModel) list.get(position);
        imageLoader.displayImage(model.getPic(), item.img, SHTApp.options_cacheOnDisc);

        item.tv_name.setText(model.getName());
        // With an empty description, the view is hidden only when listSize is three or fewer. For
        // larger sizes its text is just cleared, and the view is left in its current state.
        if (TextUtils.isEmpty(model.getDesc())) {
            if (listSize <= 3) {
                item.tv_desc.setVisibility(View.GONE);
            }
            item.tv_desc.setText("");
        } else {
            // Visibility is set explicitly because a recycled row may have been hidden by an
            // earlier empty description.
            item.tv_desc.setVisibility(View.VISIBLE);
            item.tv_desc.setText(model.getDesc());
        }
        return convertview;
    }

    /**
     * Returns 0 for null, empty or unparseable input.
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
        public ImageView img;
        public TextView tv_name;
        public TextView tv_desc;
    }
}
