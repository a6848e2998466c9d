/*
 * Shows promotional goods as tiles with a square picture loaded by Glide, a name, a description, a
 * price, a struck-through old price and an optional label. Tile pictures are sized from the screen
 * width and the column count num. setNum must set num to a positive value before the first row is
 * inflated, because inflation divides by it. The label view gets a translated default text at
 * inflation but is shown only when the model has an active_label.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.NewGoodeModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class CZQGAdapter extends BaseAdapter {
    private Context mycontext;
    private List<NewGoodeModel> list;
    private int num;

    public List<NewGoodeModel> getList() {
        return list;
    }

    public void setList(List<NewGoodeModel> list) {
        this.list = list;
    }

    public CZQGAdapter(Context mycontext) {
        this.mycontext = mycontext;

    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

            convertview = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_czqg, parent, false);

            item = new ListViewItem();
            item.name = (TextView) convertview
                    .findViewById(R.id.name);
            item.desc = (TextView) convertview
                    .findViewById(R.id.desc);
            item.price = (TextView) convertview
                    .findViewById(R.id.price);
            item.oldprice = (TextView) convertview
                    .findViewById(R.id.oldprice);

            item.is_pinpai = (TextView) convertview
                    .findViewById(R.id.is_pinpai);
            // Each bind either replaces this default with active_label or hides the view, so the
            // default text is never shown.
            item.is_pinpai.setText(SHTApp.getForeign("品牌甄选"));

            item.imageView = convertview.findViewById(R.id.img);

            item.re_img = convertview.findViewById(R.id.re_img);
            //根据屏幕宽度动态设置高度
            int w1 = SHTApp.screenWidth - 2 * Utils.dip2px(10) - (num - 1) * Utils.dip2px(5);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    w1 / num, w1 / num);
            item.re_img.setLayoutParams(params2);
            convertview.setTag(item);
        } else {
            item = (ListViewItem) convertview.getTag();
        }
        NewGoodeModel model = list.get(position);
        Glide.with(mycontext).load(model.active_img).into(item.imageView);

        item.name.setText(model.active_name);
        item.desc.setText(model.active_desc);
        item.price.setText(SHTApp.urrency_symbol + model.active_price);
        // The old price is shown only when it is positive and above the active price. Its text and
        // strike-through flags are still set in either case.
        if (model.old_price > 0 && model.old_price > model.active_price) {
            item.oldprice.setVisibility(View.VISIBLE);
        } else {
            item.oldprice.setVisibility(View.GONE);
        }
        item.oldprice.setText(SHTApp.urrency_symbol + model.old_price);
        item.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线

        if (TextUtils.isEmpty(model.active_label)) {
            item.is_pinpai.setVisibility(View.GONE);
        } else {
            item.is_pinpai.setVisibility(View.VISIBLE);
            item.is_pinpai.setText(model.active_label);
        }
        return convertview;

    }

    class ListViewItem {


        public TextView name;
        public TextView desc;
        public TextView is_pinpai;
        public ImageView imageView;
        public RelativeLayout re_img;

        public TextView price;
        public TextView oldprice;

    }

}
