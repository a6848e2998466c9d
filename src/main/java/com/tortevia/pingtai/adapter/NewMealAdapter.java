package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.MerchantsSonModel;
import com.tortevia.pingtai.model.NewMealModel;

import java.util.List;

/**
 * Meal-shop search results: per shop its picture, name and distance, then its group deals. A deal
 * tap reports the group id and pin_num (click(String,int)); a tap on the shop's name reports the
 * shop id and name (click(String,String)).
 */
public class NewMealAdapter extends BaseAdapter {

    public interface onClickItemMeal {
        /** A group deal: its group_id and pin_num (above 0 for a pin group). */
        void click(String group_id, int pin_num);

        /** The shop: its store_id and name. */
        void click(String store_id, String sjname);
    }

    private final Context mycontext;
    private List<NewMealModel> list;
    private onClickItemMeal clickItemMeal;

    public NewMealAdapter(Context context) {
        this.mycontext = context;
    }

    public List<NewMealModel> getList() {
        return list;
    }

    public void setList(List<NewMealModel> list) {
        this.list = list;
    }

    public void setClickItemMeal(onClickItemMeal clickItemMeal) {
        this.clickItemMeal = clickItemMeal;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_new_meal, parent, false);
        }
        ImageView img = convertView.findViewById(R.id.img);
        TextView name = convertView.findViewById(R.id.name);
        TextView range = convertView.findViewById(R.id.range);
        LinearLayout li_group = convertView.findViewById(R.id.li_group);
        final NewMealModel model = list.get(position);
        Glide.with(mycontext).load(model.getImage()).centerCrop().into(img);
        name.setText(model.getName());
        range.setText(model.getRange());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItemMeal != null) {
                    clickItemMeal.click(model.getStore_id(), model.getName());
                }
            }
        });
        li_group.removeAllViews();
        List<MerchantsSonModel> groups = model.getGroup_list();
        if (groups != null) {
            for (final MerchantsSonModel group : groups) {
                TextView row = new TextView(mycontext);
                int pad = (int) (6 * mycontext.getResources().getDisplayMetrics().density);
                row.setPadding(0, pad, 0, pad);
                row.setText(group.group_name + "  " + SHTApp.urrency_symbol + group.price);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickItemMeal != null) {
                            clickItemMeal.click(group.group_id, group.pin_num);
                        }
                    }
                });
                li_group.addView(row);
            }
        }
        return convertView;
    }
}
