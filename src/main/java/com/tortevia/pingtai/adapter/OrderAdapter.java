/*
 * Binds a list of AllOrderModel orders to order cards. Each card shows the store name, the status
 * text, the business name, the item count and the total price. It also shows one goods row per
 * OrderItemModel and, when the order allows it, a delete icon. Up to two action buttons are built
 * from the order's btn_arr. Taps go to the onClickBtn callback: delete(position) for the icon,
 * clickBtn(url) for a button and clickBtn(position) for the store name. The callback is set
 * through setClickBtn, and while it is null taps are ignored. Card views are recycled through the
 * ListViewItem holder, so each bind sets visibility, text and listeners again.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AllOrderModel;
import com.tortevia.pingtai.model.BtnModel;
import com.tortevia.pingtai.model.OrderItemModel;

import java.util.List;

/**
 * The NewApi suppression covers calls such as View.setBackground, which was added in API level 16.
 */
@SuppressLint("NewApi")
public class OrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mycontext;
    private ImageLoader imageLoader;
    private List<AllOrderModel> list;

    public List<AllOrderModel> getList() {
        return list;
    }

    /**
     * Takes a raw List; getView casts each element to AllOrderModel, so the list must hold only
     * that type.
     */
    public void setList(List list) {
        this.list = list;
    }

    public OrderAdapter(Context mycontext) {
        this.mycontext = mycontext;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(mycontext);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ListViewItem item;
        // Inflate the card only when no recycled view is offered; otherwise reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mycontext).inflate(R.layout.item_all_order, parent, false);
            item = new ListViewItem();

            item.tv_store_name = convertView.findViewById(R.id.tv_store_name);
            item.btn_sure = convertView.findViewById(R.id.btn_sure);
            item.btn_sure2 = convertView.findViewById(R.id.btn_sure2);
            item.type = convertView.findViewById(R.id.type);
            item.tv_count_all = convertView.findViewById(R.id.tv_count_all);
            item.tv_all_price = convertView.findViewById(R.id.tv_all_price);
            item.li_add = convertView.findViewById(R.id.li_add);
            item.tv_type_desc = convertView.findViewById(R.id.tv_type_desc);
            item.img_delete = convertView.findViewById(R.id.img_delete);
            convertView.setTag(item);
        } else {
            item = (ListViewItem) convertView.getTag();
        }
        final AllOrderModel allOrderModel = list.get(position);
        // The trailing arrow drawable appears only when the order has a store URL, and passing all
        // zeros removes one left from a recycled card.
        if (TextUtils.isEmpty(allOrderModel.getStore_url())) {
            item.tv_store_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            item.tv_store_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blackrightarrow2, 0);
        }
        item.tv_store_name.setText(allOrderModel.getStore_name());
        item.type.setText(allOrderModel.getStatus_txt());
        item.type.setTextColor(SHTApp.mobile_head_color);
        item.tv_type_desc.setText(allOrderModel.getBusiness_name());
        item.tv_count_all.setText(SHTApp.getForeign("共") + allOrderModel.getNum() + SHTApp.getForeign("件"));
        // Builds the total as the currency symbol followed by the price, with no other formatting.
        item.tv_all_price.setText(SHTApp.urrency_symbol + allOrderModel.getPrice());


        final List<OrderItemModel> goods_list = allOrderModel.getGoods_list();
        // With no goods the container is only hidden, and its children are cleared the next time
        // an order with goods binds into it.
        if (goods_list == null || goods_list.size() == 0) {
            item.li_add.setVisibility(View.GONE);
        } else {
            item.li_add.setVisibility(View.VISIBLE);
            // Clear the goods rows left by the previous order before adding one row per item.
            item.li_add.removeAllViews();
            for (OrderItemModel orderItemModel : goods_list) {
                item.li_add.addView(getItemView(orderItemModel));
            }
        }
        //是否显示删除按钮
        if (allOrderModel.getIs_del() == 1) {
            item.img_delete.setVisibility(View.VISIBLE);
        } else {
            item.img_delete.setVisibility(View.GONE);

        }
        // The listener is set again on every bind because it captures this card's position.
        item.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderAdapter.this.clickBtn != null) {
                    OrderAdapter.this.clickBtn.delete(position);
                }
            }
        });
        // Only the first two BtnModel entries are shown; any beyond index 1 are ignored.
        final List<BtnModel> btn_arr = allOrderModel.getBtn_arr();
        if (btn_arr == null || btn_arr.size() == 0) {
            item.btn_sure2.setVisibility(View.GONE);
            item.btn_sure.setVisibility(View.GONE);
        } else {
            if (btn_arr.size() >= 2) {
                item.btn_sure2.setVisibility(View.VISIBLE);
                item.btn_sure.setVisibility(View.VISIBLE);

                final BtnModel btnModel = btn_arr.get(0);
                // isImportant picks one of two text colour and border drawable pairs, and both
                // properties are set in each branch so recycled buttons do not keep the other
                // style.
                if (btnModel.isImportant()) {
                    item.btn_sure.setTextColor(Color.parseColor("#f20022"));
                    item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.hongse_border));
                } else {
                    item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.heise_border));
                    item.btn_sure.setTextColor(Color.parseColor("#333333"));

                }
                item.btn_sure.setText(btnModel.getText());
                // Each listener captures its own BtnModel and passes that button's URL to
                // clickBtn(String).
                item.btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OrderAdapter.this.clickBtn != null) {
                            OrderAdapter.this.clickBtn.clickBtn(btnModel.getUrl());
                        }
                    }
                });
                final BtnModel btnModel2 = btn_arr.get(1);
                if (btnModel2.isImportant()) {
                    item.btn_sure2.setBackground(mycontext.getResources().getDrawable(R.drawable.hongse_border));
                    item.btn_sure2.setTextColor(Color.parseColor("#f20022"));
                } else {
                    item.btn_sure2.setBackground(mycontext.getResources().getDrawable(R.drawable.heise_border));
                    item.btn_sure2.setTextColor(Color.parseColor("#333333"));
                }
                item.btn_sure2.setText(btnModel2.getText());
                item.btn_sure2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OrderAdapter.this.clickBtn != null) {
                            OrderAdapter.this.clickBtn.clickBtn(btnModel2.getUrl());
                        }
                    }
                });
            } else {
                // With a single button, the second button is hidden and the first shows btn_arr
                // entry 0.
                item.btn_sure2.setVisibility(View.GONE);
                item.btn_sure.setVisibility(View.VISIBLE);

                final BtnModel btnModel = btn_arr.get(0);
                if (btnModel.isImportant()) {
                    item.btn_sure.setTextColor(Color.parseColor("#f20022"));
                    item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.hongse_border));
                } else {
                    item.btn_sure.setTextColor(Color.parseColor("#333333"));
                    item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.heise_border));
                }
                item.btn_sure.setText(btnModel.getText());
                item.btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OrderAdapter.this.clickBtn != null) {
                            OrderAdapter.this.clickBtn.clickBtn(btnModel.getUrl());
                        }
                    }
                });
            }

        }
        // A store name tap calls the int overload of clickBtn with the card position, while button
        // taps pass a URL to the String overload.
        item.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OrderAdapter.this.clickBtn != null) {
                    OrderAdapter.this.clickBtn.clickBtn(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Inflates a new goods row each time with no reuse. The image is loaded with the rounded
     * disk-cache options, and for example a count of 3 is shown as "x3".
     */
    private View getItemView(OrderItemModel orderItemModel) {
        final View view = inflater.inflate(R.layout.item_all_goods, null);
        ImageView img = view.findViewById(R.id.img);
        TextView price = view.findViewById(R.id.price);
        TextView num = view.findViewById(R.id.num);
        TextView tv_order_name = view.findViewById(R.id.tv_order_name);
        imageLoader.displayImage(orderItemModel.getGoods_image(), img, SHTApp.options_cacheOnDiscWithRound);
        price.setText(SHTApp.urrency_symbol + orderItemModel.getPrice());
        num.setText("x" + orderItemModel.getNum());
        tv_order_name.setText(orderItemModel.getName());
        return view;
    }

    public void setClickBtn(onClickBtn clickBtn) {
        this.clickBtn = clickBtn;
    }

    onClickBtn clickBtn;

    /**
     * All card taps are routed through these three methods, which separate button URLs, store name
     * taps by position and delete taps by position.
     */
    public interface onClickBtn {
        void clickBtn(String url);

        void clickBtn(int position);

        void delete(int position);
    }

    class ListViewItem {
        public TextView tv_store_name;
        public TextView btn_sure;
        public TextView btn_sure2;
        public TextView type;
        public TextView tv_count_all;
        public TextView tv_all_price;
        public LinearLayout li_add;
        public TextView tv_type_desc;
        public ImageView img_delete;

    }

}
