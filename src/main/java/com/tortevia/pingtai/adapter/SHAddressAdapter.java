/*
 * Fills a ListView of GroupAddress entries from item_shaddress, reusing each row's views through a
 * ListViewItem stored as the view tag. Each row shows name, phone, province and city, address and
 * zip code. Labels and button texts pass through SHTApp.getForeign, and the edit and delete
 * buttons are tinted with SHTApp.mobile_head_color. Constructor and setter flags decide whether a
 * check image is shown and whether undeliverable rows are flagged, and the row whose id matches
 * the one given to the constructor is marked selected. Edit and delete taps go to an
 * OnClick_Delete_Modify callback, and removeItem drops a row and refreshes the list.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.GroupAddress;

import java.util.List;

/**
 * listview的适配器
 */

public class SHAddressAdapter extends BaseAdapter {
    private List<GroupAddress> list;
    private Context mycontext;
    /**
     * Fixed at construction; true shows the check image on every row, false hides it.
     */
    private boolean isShowCheckImg;//true 在列表中选择，false列表中点击修改
    /**
     * Off by default. When on, rows whose model is not deliverable show errorText.
     */
    private boolean isShowVerify = false;
    /**
     * Id of the address to mark as selected, compared against each row's adress_id.
     */
    private String adress_id;

    public List<GroupAddress> getList() {
        return list;
    }

    public void setShowVerify(boolean showVerify) {
        isShowVerify = showVerify;
    }

    /**
     * Takes a raw List, so a non-GroupAddress element fails with a ClassCastException only when
     * getView reads it. Does not notify the view.
     */
    public void setList(List list) {
        this.list = list;
    }

    /**
     * Optional; while null, edit and delete taps do nothing.
     */
    OnClick_Delete_Modify onClick_Delete_Modify;

    public SHAddressAdapter(Context mycontext, String id, boolean isShowCheckImg) {
        this.adress_id = id;
        this.mycontext = mycontext;
        this.isShowCheckImg = isShowCheckImg;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem mHolder;
        // A null convertView means a fresh row, so it is inflated and every view is looked up
        // once. Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_shaddress, parent, false);
            mHolder = new ListViewItem();
            mHolder.name = convertView.findViewById(R.id.name);
            mHolder.phone = convertView.findViewById(R.id.phone);
            mHolder.address = convertView.findViewById(R.id.address);
            mHolder.code = convertView.findViewById(R.id.code);
            mHolder.city = convertView.findViewById(R.id.city);
            mHolder.bianji = convertView.findViewById(R.id.bianji);
            mHolder.delete = convertView.findViewById(R.id.delete);
            mHolder.li_main = convertView.findViewById(R.id.li_main);
            mHolder.imageView = convertView.findViewById(R.id.checked);
            mHolder.errorText = convertView.findViewById(R.id.errorText);
            mHolder.tv_text71 = convertView.findViewById(R.id.tv_text71);
            mHolder.tv_text72 = convertView.findViewById(R.id.tv_text72);
            mHolder.tv_text73 = convertView.findViewById(R.id.tv_text73);
            mHolder.tv_text74 = convertView.findViewById(R.id.tv_text74);
            mHolder.tv_text75 = convertView.findViewById(R.id.tv_text75);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ListViewItem) convertView.getTag();
        }

        final GroupAddress model = list.get(position);
        mHolder.name.setText(model.name);
        mHolder.phone.setText(model.phone);

        mHolder.tv_text71.setText(SHTApp.getForeign("姓名:"));
        mHolder.tv_text72.setText(SHTApp.getForeign("手机:"));
        mHolder.tv_text73.setText(SHTApp.getForeign("省市:"));
        mHolder.tv_text74.setText(SHTApp.getForeign("地址:"));
        mHolder.tv_text75.setText(SHTApp.getForeign("邮编:"));
        mHolder.errorText.setText(SHTApp.getForeign("不属于配送范围"));
        mHolder.bianji.setText(SHTApp.getForeign("编辑"));
        mHolder.delete.setText(SHTApp.getForeign("删除"));
        mHolder.bianji.setTextColor(SHTApp.mobile_head_color);
        mHolder.delete.setTextColor(SHTApp.mobile_head_color);

        // A null or empty province shows the city alone; otherwise the two are joined by a space,
        // e.g. "Guangdong Shenzhen".
        if (!TextUtils.isEmpty(model.province_txt)) {
            mHolder.city.setText(model.province_txt + " " + model.city_txt);
        } else {
            mHolder.city.setText(model.city_txt);
        }

        mHolder.address.setText(model.show_address);
        mHolder.code.setText(model.zipcode);

        if (isShowCheckImg) {
            if (mHolder.imageView.getVisibility() != View.VISIBLE) {
                mHolder.imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mHolder.imageView.getVisibility() != View.GONE) {
                mHolder.imageView.setVisibility(View.GONE);
            }
        }

        // When verification is off, errorText visibility is not set here and keeps whatever the
        // layout or a previous row left.
        if (isShowVerify) {
            if (model.is_deliver) {
                if (mHolder.errorText.getVisibility() != View.GONE) {
                    mHolder.errorText.setVisibility(View.GONE);
                }
            } else {
                if (mHolder.errorText.getVisibility() != View.VISIBLE) {
                    mHolder.errorText.setVisibility(View.VISIBLE);
                }
            }
        }

        // equals is called on the model's id, so each GroupAddress needs a non-null adress_id. A
        // null adapter-level id simply selects no row.
        if (model.adress_id.equals(adress_id)) {
            mHolder.imageView.setSelected(true);
        } else {
            mHolder.imageView.setSelected(false);
        }

        // Both listeners capture this row's model and position, so a tap reports the id and
        // position from the latest getView call for this view.
        mHolder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_Delete_Modify != null) {

                    onClick_Delete_Modify.modify(model.adress_id, position);
                }


            }
        });

        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick_Delete_Modify != null) {
                    onClick_Delete_Modify.delete(model.adress_id, position);
                }
            }
        });
        return convertView;

    }


    public void setOnClick_Delete_Modify(OnClick_Delete_Modify modify) {
        this.onClick_Delete_Modify = modify;
    }

    /**
     * Receives the address id and list position of the tapped row.
     */
    public interface OnClick_Delete_Modify {
        void delete(String address_id, int position);

        void modify(String address_id, int position);

    }


    /**
     * Requires a mutable list and a valid index. Removal shifts later rows down by one: removing 1
     * from [A, B, C] leaves C at position 1.
     */
    public void removeItem(int position) {
        list.remove(position);
        // 调用此方法刷新数据集合
        notifyDataSetChanged();
    }


    /**
     * Per-row view cache kept in the row's tag; li_main is looked up but not read in getView.
     */
    class ListViewItem {
        public TextView name, phone, address, code, city, bianji, delete;
        public TextView errorText;
        public ImageView imageView;
        public LinearLayout li_main;
        public TextView tv_text71;
        public TextView tv_text72;
        public TextView tv_text73;
        public TextView tv_text74;
        public TextView tv_text75;


    }

}
