package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.KDSortModel;

import java.util.List;

/**
 * Grid of the store categories above the takeout list. Folded, it shows at most ten cells, the
 * tenth being the "more" cell (its show name); unfolded it shows them all. A cell shows the
 * category's show name when it has one, else its name, and the chosen category is drawn selected.
 */
public class KDGoodCaiAdapter extends BaseAdapter {

    private static final int FOLDED_COUNT = 10;

    private List<KDSortModel> list;
    Context mycontext;
    private boolean explandAll;

    public KDGoodCaiAdapter(Context context) {
        this.mycontext = context;
    }

    /**
     * Raw list: the elements must be KDSortModel.
     */
    public void setList(List list) {
        this.list = list;
    }

    public boolean isExplandAll() {
        return explandAll;
    }

    /** true shows every category, false folds the grid to ten cells. */
    public void setExplandAll(boolean explandAll) {
        this.explandAll = explandAll;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return explandAll ? list.size() : Math.min(list.size(), FOLDED_COUNT);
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
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_kd_good_cai, parent, false);
            name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        KDSortModel model = list.get(position);
        name.setText(TextUtils.isEmpty(model.getShowName()) ? model.getSort_name() : model.getShowName());
        name.setSelected(model.isSelected());
        return convertView;
    }
}
