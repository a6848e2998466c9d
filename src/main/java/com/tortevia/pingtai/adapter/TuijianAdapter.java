/*
 * Shows recommended goods in rows with a rounded image, name and price, where the price shown
 * depends on the sell type. Once the image has been laid out, its height is made equal to its
 * width. The list is given by setList, and getView casts each element to RecommendGoodsModel, so
 * other element types fail there.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.RecommendGoodsModel;

import java.util.List;

public class TuijianAdapter extends BaseAdapter {
    
    public List getList() {
        return list;
    }

    
    public void setList(List list) {
        this.list = list;
    }

    private List list;
    Context mycontext;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    
    public TuijianAdapter(Context context) {
        this.mycontext = context;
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
    
    class ListViewItem {
        public TextView tv_name,tv_price,tv_uu;
        public ImageView imageView;
        public View re_main;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        if(convertView == null){
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_tuijian_adapter, parent, false);
            item = new ListViewItem();
            item.tv_name = convertView.findViewById(R.id.tv_name);
            item.imageView = convertView.findViewById(R.id.img);
            item.tv_price = convertView.findViewById(R.id.tv_price);
            item.tv_uu = convertView.findViewById(R.id.tv_uu);
            item.re_main = convertView.findViewById(R.id.re_main);
            convertView.setTag(item);
        }else{
            item = (ListViewItem)convertView.getTag();
        }
        // The cast throws ClassCastException if the list holds anything other than
        // RecommendGoodsModel.
        RecommendGoodsModel model = (RecommendGoodsModel) list.get(position);
        imageLoader.displayImage(model.getImage(), item.imageView,SHTApp.options_cacheOnDiscWithRound);
        item.tv_name.setText(model.getName());
        // Sell type 2 shows the unit price followed by "/" and a translated unit label. Any other
        // value shows the plain price and hides the unit view. For example, a unit price "8" is
        // shown as the currency symbol and "8".
        if (model.getSell_type() ==2) {
            item.tv_price.setText(SHTApp.urrency_symbol+model.getUnit_price());
            item.tv_uu.setVisibility(View.VISIBLE);
            item.tv_uu.setText("/"+SHTApp.getForeign("斤"));
        }else {
            item.tv_price.setText(SHTApp.urrency_symbol+model.getPrice());
            item.tv_uu.setVisibility(View.GONE);
        }
        // The anonymous listener needs a final reference to the holder bound in this call.
        final ListViewItem holder = item;
        // 图片宽度确定后把高度设成与宽度相同
        item.imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = holder.imageView.getWidth();
                // Removing the listener on its first call makes each one run once. Without it, a
                // listener added on every bind of a recycled row would pile up and run on every
                // layout pass.
                holder.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The new params carry no margins or rules, so any set for the image in the layout
                // are replaced. Set only when the height differs: new params lay the grid out again,
                // which binds the rows again and would go on without end.
                if (holder.imageView.getLayoutParams().height != width) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,width);
                    holder.imageView.setLayoutParams(layoutParams);
                }
                
            }
        });
        return convertView;
    }

}
