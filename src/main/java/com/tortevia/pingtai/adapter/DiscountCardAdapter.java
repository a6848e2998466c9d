/*
 * Lists selectable discount cards: each CardModel row shows its value, description, time and a
 * variable set of usage lines, and greys out cards that can't be used. The id set through setId
 * marks which card shows as checked; it is compared against each card's had id at bind time. A
 * private getView overload builds one usage line, using the inflater created in the constructor.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.tortevia.pingtai.model.CardModel;

import java.util.List;

public class DiscountCardAdapter extends BaseAdapter {
    private List<CardModel> list;
    private LayoutInflater inflater;
    Context mycontext;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Id of the checked card. Null or empty leaves every row unchecked, and a change shows only
     * after notifyDataSetChanged.
     */
    private String id;

    public List<CardModel> getList() {
        return list;
    }

    public void setList(List<CardModel> list) {
        this.list = list;
    }
    public DiscountCardAdapter(Context context){
        inflater = LayoutInflater.from(context);
        mycontext=context;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_discountcard,parent,false);
            item=new ListViewItem();
            item.discount=( TextView) convertView.findViewById(R.id.discount);
            item.order_money=( TextView) convertView.findViewById(R.id.order_money);
            item.checked=( ImageView) convertView.findViewById(R.id.checked);
            item.time=( TextView) convertView.findViewById(R.id.time);
            item.tv_text50=convertView.findViewById(R.id.tv_text50);
            item.li222= convertView.findViewById(R.id.li222);
            item.li_add=convertView.findViewById(R.id.li_add);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        CardModel cardModel=list.get(position);
        if(!TextUtils.isEmpty(id)&&id.equals(cardModel.getHad_id())){
            // Both branches are needed because a recycled row may still be selected from its
            // previous position. The isSelected checks skip calls that would not change anything.
            if(!item.checked.isSelected()){
                item.checked.setSelected(true);
            }
        }else{
            if(item.checked.isSelected()){
                item.checked.setSelected(false);
            }
        }
        // Discount cards hide tv_text50 and show discount_value plus getForeign("折"). Others show
        // getDiscount with SHTApp.urrency_symbol in tv_text50.
        if(cardModel.getIs_discount()==1){
            item.tv_text50.setVisibility(View.GONE);
            item.discount.setText(cardModel.getDiscount_value()+SHTApp.getForeign("折"));
        }else {
            item.tv_text50.setVisibility(View.VISIBLE);
            item.discount.setText(cardModel.getDiscount());
            item.tv_text50.setText(SHTApp.urrency_symbol);
        }

        item.order_money.setText(SHTApp.getForeign(cardModel.getCoupon_des()));
        item.time.setText(cardModel.getTime());

        List<String>canUseInfo=cardModel.getCan_use_info();
        // Cleared first because a recycled row still holds the usage lines of its previous card;
        // without this they would pile up on every rebind.
        item.li_add.removeAllViews();
        if(canUseInfo!=null){
            for (int i=0;i<canUseInfo.size();i++){
                item.li_add.addView(getView(canUseInfo.get(i),i));
            }
        }
        // can_use 0 greys all four texts and hides the check mark. Any other value restores red,
        // black and dark grey and shows it, so recycled rows are always reset.
        if(cardModel.getCan_use()==0){
            item.tv_text50.setTextColor(Color.parseColor("#999999"));
            item.discount.setTextColor(Color.parseColor("#999999"));
            item.checked.setVisibility(View.GONE);
            item.time.setTextColor(Color.parseColor("#999999"));
            item.order_money.setTextColor(Color.parseColor("#999999"));
        }else {
            item.checked.setVisibility(View.VISIBLE);
            item.tv_text50.setTextColor(Color.RED);
            item.discount.setTextColor(Color.RED);
            item.order_money.setTextColor(Color.BLACK);
            item.time.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }
    /**
     * Builds one usage line, and only the line at position 0 shows its img. For example, three
     * lines give the icon on the first line and none on the next two. Inflating with a null root
     * drops the layout's root LayoutParams.
     */
    private View getView(String string,int position){
        View view= inflater.inflate(R.layout.item_discount_desc_new,null);
        ((TextView) view.findViewById(R.id.text)).setText(string);
        if(position==0){
            view.findViewById(R.id.img).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.img).setVisibility(View.GONE);
        }
        return view;
    }
    class ListViewItem{
        public TextView discount,order_money,time,tv_text50;
        public ImageView checked;
        public View li222;
        public LinearLayout li_add;
    }
}
