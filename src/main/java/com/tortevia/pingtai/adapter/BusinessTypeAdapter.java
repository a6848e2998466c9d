/*
 * Presents merchant type names in a grid, translating each through SHTApp.getForeign and drawing
 * the selected cell with a bordered background. The selection is a single index kept in mClickTmp.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.List;

/**
 * 商家类型grid adapter
 */
public class BusinessTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mTypeList;
    private LayoutInflater layoutInflater;
    /**
     * Index of the highlighted cell. The initial -1 matches no position, so nothing is highlighted
     * until setSelection is called.
     */
    private int mClickTmp = -1;

    public BusinessTypeAdapter(Context context, List<String> types) {
        this.mContext = context;
        this.mTypeList = types;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTypeList == null ? 0 : mTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertview == null) {
            convertview = layoutInflater.inflate(R.layout.grid_business_type, null);
            holder = new ViewHolder();

            holder.text = convertview.findViewById(R.id.tv_type);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        holder.text.setText(SHTApp.getForeign(mTypeList.get(position)));
        // Both backgrounds are set explicitly because a recycled cell may still carry the
        // highlight from its previous position.
        if (mClickTmp == position) {
            holder.text.setBackgroundResource(
                    R.drawable.theme_color_border_rounded_retangle);
        } else {
            holder.text.setBackgroundResource(
                    R.drawable.grid_business_type_text_normal);

        }
        return convertview;
    }

    /**
     * Only stores the index. Cells already on screen keep their old background until getView runs
     * again, for example after notifyDataSetChanged.
     */
    public void setSelection(int position) {
        mClickTmp = position;
    }

    class ViewHolder {
        TextView text;

    }
}
