/*
 * Binds goods rows with a quantity control. Each FGoodsModel shows its name and unit price, plus
 * either plus/minus buttons with a count or a spec button with a count badge. Taps are not handled
 * here: they go to the onClickItemFCGoods set by setOnItemFCGoods, along with the row position and
 * the tapped view.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.FGoodsModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class FCAdapter extends BaseAdapter {
    private List<FGoodsModel> list;
    Context mycontext;
    public FCAdapter(Context context){
        mycontext=context;
    }
    public List<FGoodsModel> getList() {
        return list;
    }

    public void setList(List<FGoodsModel> list) {
        this.list = list;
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
    /**
     * Read when a button is tapped, so it may be set after rows are bound; while null, taps do
     * nothing.
     */
    onClickItemFCGoods onItemFCGoods;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_fc_son,parent,false);
            item=new ListViewItem();
              item.price=convertView.findViewById(R.id.price);
            item.te_guige=convertView.findViewById(R.id.te_guige);
            item.tv_count=convertView.findViewById(R.id.tv_count);
            item.name=convertView.findViewById(R.id.name);
            item.numcounts=convertView.findViewById(R.id.numcounts);
            item.li_add_jian=convertView.findViewById(R.id.li_add_jian);
            item.jian=convertView.findViewById(R.id.jian);
            item.add=convertView.findViewById(R.id.add);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        // The iconfont.ttf asset is loaded at every bind and applied to add and jian, which are
        // TextViews colored with SHTApp.mobile_head_color.
        Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
        item.add.setTextColor(SHTApp.mobile_head_color);
        item.add.setTypeface(iconfont);
        item.jian.setTextColor(SHTApp.mobile_head_color);
        item.jian.setTypeface(iconfont);
        FGoodsModel goodsModel=list.get(position);
        item.name.setText(goodsModel.getName());
        item.te_guige.setText(SHTApp.getForeign("选规格"));
        item.price.setText("("+SHTApp.urrency_symbol+goodsModel.getPrice_sug()+"/"+SHTApp.getForeign("份")+")");
        // An empty spec_value shows the inline stepper: counts 0 shows only add, while counts 3
        // shows jian, "3" and add. A non-empty spec_value hides the whole li_add_jian group, so
        // jian and numcounts need no reset there. It then shows tv_count only when counts is above
        // 0; for example, 2 gives a badge "2".
        if(TextUtils.isEmpty(goodsModel.getSpec_value())){
            item.te_guige.setVisibility(View.GONE);
            item.li_add_jian.setVisibility(View.VISIBLE);
            item.tv_count.setVisibility(View.GONE);
            if(goodsModel.getCounts()>0){
                item.jian.setVisibility(View.VISIBLE);
                item.numcounts.setVisibility(View.VISIBLE);
                item.numcounts.setText(""+goodsModel.getCounts());
            }else {
                item.jian.setVisibility(View.GONE);
                item.numcounts.setVisibility(View.GONE);
            }
        }else {
            item.te_guige.setVisibility(View.VISIBLE);
            item.li_add_jian.setVisibility(View.GONE);
            if(goodsModel.getCounts()>0){
                item.tv_count.setVisibility(View.VISIBLE);
                item.tv_count.setText(""+goodsModel.getCounts());
            }else {
                item.tv_count.setVisibility(View.GONE);
            }
        }
        // Rounded background built from SHTApp.mobile_head_color through
        // Utils.getRoundRectDrawable on every bind.
        item.te_guige.setBackground(Utils.getRoundRectDrawable(30, SHTApp.mobile_head_color, true, 10));
        // Listeners are replaced on each bind so a recycled row reports its current position. add
        // sends isAdd true and jian sends false.
        item.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemFCGoods!=null){
                    onItemFCGoods.action(true,position,v);
                }
            }
        });
        item.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemFCGoods!=null){
                    onItemFCGoods.action(false,position,v);
                }
            }
        });

        // Routed to guige with the te_guige view.
        item.te_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemFCGoods!=null){
                    onItemFCGoods.guige(position,v);
                }
            }
        });
        return convertView;
    }

    public onClickItemFCGoods getOnItemFCGoods() {
        return onItemFCGoods;
    }

    public void setOnItemFCGoods(onClickItemFCGoods onItemFCGoods) {
        this.onItemFCGoods = onItemFCGoods;
    }

    class ListViewItem{
        public TextView price,te_guige,tv_count,name,numcounts,
                add,jian;
        public View li_add_jian;
    }
    /**
     * action receives isAdd, the row position and the tapped button; guige receives the position
     * and the spec button.
     */
    public interface onClickItemFCGoods{
        void action(boolean isAdd,int position,View view);
        void guige(int positon,View view);
    }
}
