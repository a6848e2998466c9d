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
import com.tortevia.pingtai.model.GoodsModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * Shop search results: one row per shop with its matching goods under it. With more than two
 * goods only two show until the row is opened (showOrHide); a goods tap reports the goods and
 * sort ids (clickGoods).
 */
public class KDSearcherAdapter extends BaseAdapter {

    public interface itemClickKDItem {
        void showOrHide(int pos);

        /** name carries the goods id and price the sort id of the goods tapped. */
        void clickGoods(String name, String price, int pos);
    }

    private final Context mycontext;
    private final LayoutInflater inflater;
    private List<KDSJModel> list;
    private itemClickKDItem clickKDItem;

    public KDSearcherAdapter(Context context) {
        this.mycontext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<KDSJModel> getList() {
        return list;
    }

    public void setList(List<KDSJModel> list) {
        this.list = list;
    }

    public void setClickKDItem(itemClickKDItem clickKDItem) {
        this.clickKDItem = clickKDItem;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_kd_dianwai, parent, false);
            holder = new Holder();
            holder.img = convertView.findViewById(R.id.img);
            holder.sjname = convertView.findViewById(R.id.sjname);
            holder.range = convertView.findViewById(R.id.range);
            holder.sale = convertView.findViewById(R.id.sale);
            holder.pstime = convertView.findViewById(R.id.pstime);
            holder.qsj = convertView.findViewById(R.id.qsj);
            holder.psf = convertView.findViewById(R.id.psf);
            holder.is_close = convertView.findViewById(R.id.is_close);
            holder.li_goods_add = convertView.findViewById(R.id.li_goods_add);
            holder.re_hide_show = convertView.findViewById(R.id.re_hide_show);
            holder.tv_show_hide = convertView.findViewById(R.id.tv_show_hide);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        KDSJModel model = list.get(position);
        Glide.with(mycontext).load(model.getImage()).into(holder.img);
        holder.sjname.setText(model.getName());
        holder.range.setText(model.getRange());
        if (model.getMonth_sale_count() > 0 && !SHTApp.is_merchant_not_show_sale_num) {
            holder.sale.setText(SHTApp.getForeign("已售") + model.getMonth_sale_count() + SHTApp.getForeign("单"));
        } else if (model.getIs_new() == 1) {
            holder.sale.setText(SHTApp.getForeign("新店上市"));
        } else {
            holder.sale.setText("");
        }
        holder.pstime.setText(model.getDelivery_time() + (model.getDelivery_time_type() == null ? SHTApp.getForeign("分钟") : model.getDelivery_time_type()));
        holder.qsj.setText(SHTApp.getForeign("起送") + SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_price()));
        holder.psf.setText(SHTApp.getForeign("配送费") + SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_money()));
        holder.is_close.setVisibility(model.getIs_close() == 1 ? View.VISIBLE : View.GONE);

        holder.li_goods_add.removeAllViews();
        List<GoodsModel> goods_list = model.getGoods_list();
        if (goods_list != null && goods_list.size() != 0) {
            holder.li_goods_add.setVisibility(View.VISIBLE);
            int size = goods_list.size();
            int shown = size;
            if (size > 2) {
                holder.re_hide_show.setVisibility(View.VISIBLE);
                if (model.isShowGoodsView()) {
                    holder.tv_show_hide.setText(SHTApp.getForeign("收起"));
                } else {
                    shown = 2;
                    holder.tv_show_hide.setText(SHTApp.getForeign("查看其它") + (size - 2) + SHTApp.getForeign("个商品"));
                }
            } else {
                holder.re_hide_show.setVisibility(View.GONE);
            }
            for (int i = 0; i < shown; i++) {
                holder.li_goods_add.addView(goodsView(goods_list.get(i), position));
            }
        } else {
            holder.li_goods_add.setVisibility(View.GONE);
            holder.re_hide_show.setVisibility(View.GONE);
        }
        holder.re_hide_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickKDItem != null) {
                    clickKDItem.showOrHide(position);
                }
            }
        });
        return convertView;
    }

    private View goodsView(final GoodsModel goodsModel, final int position) {
        View goods = inflater.inflate(R.layout.item_kd_goods, null);
        TextView name = goods.findViewById(R.id.name);
        TextView price = goods.findViewById(R.id.price);
        ImageView img = goods.findViewById(R.id.img);
        Glide.with(mycontext).load(goodsModel.getImage()).into(img);
        name.setText(goodsModel.getName());
        double shownPrice = goodsModel.getSeckill_price() > 0 ? goodsModel.getSeckill_price() : goodsModel.getPrice();
        price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(shownPrice));
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickKDItem != null) {
                    clickKDItem.clickGoods(goodsModel.getGoods_id(), goodsModel.getSort_id(), position);
                }
            }
        });
        return goods;
    }

    static class Holder {
        ImageView img;
        TextView sjname, range, sale, pstime, qsj, psf, is_close, tv_show_hide;
        LinearLayout li_goods_add;
        View re_hide_show;
    }
}
