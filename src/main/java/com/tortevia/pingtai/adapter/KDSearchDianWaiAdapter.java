/*
 * Binds a list of store records (KDSJModel) to list rows, choosing one of two layouts per bind
 * from isShowAllDate: a detailed block with delivery info, a tag row, a description line and
 * nested goods rows, or a compact block with a single summary line. Rows are recycled through a
 * ListViewItem holder kept in the view tag, so every bind sets again each visibility and text it
 * might have changed earlier. Tag and goods sub-rows are inflated fresh on each bind into
 * containers that are cleared first. A goods tap goes to the optional onItemGoodsClick listener.
 * The expand/collapse toggle flips a flag on the model and redraws, so the expanded state lives in
 * the data list rather than in the views.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.GoodsModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KDSearchDianWaiAdapter extends BaseAdapter {
    /**
     * Universal Image Loader singleton, used only for the store logo; goods images inside a row
     * are loaded with Glide instead.
     */
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context mycontext;
    private List<KDSJModel> list;
    /**
     * Record being bound; getView overwrites it on every call, so it always holds the most
     * recently bound row, not a fixed one.
     */
    private KDSJModel model;
    private boolean isSingleRefreshSonView = false;
    /**
     * Picks the layout in getView: true gives the detailed block (re_type1), false the compact
     * summary (re_type2).
     */
    private boolean isShowAllDate = false;
    /**
     * Read once in the constructor with a default of true, so a later change to the stored value
     * only shows up in a new adapter.
     */
    private boolean shop_show_delivermoney;


    public KDSearchDianWaiAdapter(Context mycontext) {
        this.mycontext = mycontext;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(mycontext);
        shop_show_delivermoney = new UserStore(mycontext).getBoolean("shop_show_delivermoney", true);
    }

    public boolean isShowAllDate() {
        return isShowAllDate;
    }

    public void setShowAllDate(boolean showAllDate) {
        isShowAllDate = showAllDate;
    }

    public void setSingleRefreshSonView(boolean isSingleRefreshSonView) {
        this.isSingleRefreshSonView = isSingleRefreshSonView;
    }

    public List<KDSJModel> getList() {
        return list;
    }

    /**
     * Only stores the reference; callers must call notifyDataSetChanged themselves for the list
     * view to pick up the new data.
     */
    public void setList(List<KDSJModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem holder = null;
        // Inflates and caches child views only when the list view has no recycled row to hand
        // back; otherwise the cached holder is reused from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_kd_dianwai, parent, false);
            holder = new ListViewItem();
            holder.img = convertView.findViewById(R.id.img);
            holder.renzheng = convertView.findViewById(R.id.renzheng);
            // This label is the same for every store, so it is set once at inflation instead of on
            // each bind.
            holder.renzheng.setText(SHTApp.getForeign("已认证"));
            holder.sjname = convertView.findViewById(R.id.sjname);
            holder.sjname2 = convertView.findViewById(R.id.sjname2);
            holder.range = convertView.findViewById(R.id.range);
            holder.sale = convertView.findViewById(R.id.sale);
            holder.pstime = convertView.findViewById(R.id.pstime);
            holder.qsj = convertView.findViewById(R.id.qsj);
            holder.psf = convertView.findViewById(R.id.psf);
            holder.sendType = convertView.findViewById(R.id.sendType);
            holder.li_add = convertView.findViewById(R.id.li_add);
            holder.li_main = convertView.findViewById(R.id.li_main);
            holder.tv_ziyin = convertView.findViewById(R.id.tv_ziyin);
            holder.tv_rate = convertView.findViewById(R.id.tv_rate);
            holder.li_goods_add = convertView.findViewById(R.id.li_goods_add);
            holder.is_close = convertView.findViewById(R.id.is_close);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.tv_show_hide = convertView.findViewById(R.id.tv_show_hide);
            holder.tv_desc_three = convertView.findViewById(R.id.tv_desc_three);
            holder.re_bottom = convertView.findViewById(R.id.re_bottom);
            holder.re_hide_show = convertView.findViewById(R.id.re_hide_show);
            holder.re_type2 = convertView.findViewById(R.id.re_type2);
            holder.re_type1 = convertView.findViewById(R.id.re_type1);
            holder.tv_text58 = convertView.findViewById(R.id.tv_text58);
            holder.tv_text59 = convertView.findViewById(R.id.tv_text59);
            holder.tv_descnew = convertView.findViewById(R.id.tv_descnew);
            holder.li_psview = convertView.findViewById(R.id.li_psview);
            convertView.setTag(holder);
        } else {
            holder = (ListViewItem) convertView.getTag();
        }
        // The currency symbol is appended after the label, so the price text that follows in the
        // layout reads as an amount in that currency.
        holder.tv_text58.setText(SHTApp.getForeign("起送价") + SHTApp.urrency_symbol);
        holder.tv_text59.setText(SHTApp.getForeign("配送费") + SHTApp.urrency_symbol);
        holder.is_close.setText(SHTApp.getForeign("休息中"));
        holder.tv_ziyin.setText(SHTApp.getForeign("自营"));
        // Hides or shows the whole minimum-order and delivery-fee block according to the stored
        // flag read in the constructor.
        if (shop_show_delivermoney) {
            holder.li_psview.setVisibility(View.VISIBLE);
        } else {
            holder.li_psview.setVisibility(View.GONE);
        }
        model = list.get(position);
        imageLoader.displayImage(model.getImage(), holder.img, SHTApp.options_cacheOnDiscWithRound);
        holder.sjname.setText(model.getName());
        holder.sjname2.setText(model.getName());
        String store_id = model.getStore_id();
        // The badge shows the count from the shared SHTApp.storeGoodsCount map only when the store
        // id is non-empty, the map holds an Integer for it and that value is above zero; e.g. an
        // entry of 3 shows "3", while 0, a missing key or a non-Integer value hides the badge.
        if (!TextUtils.isEmpty(store_id) && SHTApp.storeGoodsCount.size() != 0) {
            Object o = SHTApp.storeGoodsCount.get(store_id);
            if (o != null && o instanceof Integer) {
                int tmp = (int) o;
                if (tmp > 0) {
                    holder.tv_count.setText(o + "");
                    holder.tv_count.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_count.setVisibility(View.GONE);
                }
            } else {
                holder.tv_count.setVisibility(View.GONE);
            }
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }
        // Detailed layout: shows re_type1, hides the compact block, and fills distance, rating,
        // sales, badges, delivery, tags, description and goods.
        if (isShowAllDate) {
            holder.re_type1.setVisibility(View.VISIBLE);
            holder.re_type2.setVisibility(View.GONE);

            holder.range.setText(model.getRange());
            holder.tv_rate.setText(model.getStar() + "");

            // Sales text order: a positive monthly count wins unless the global hide-sales flag is
            // set, then the new-store label when is_new is 1; otherwise the text is cleared so a
            // recycled row keeps no old value.
            if (model.getMonth_sale_count() > 0) {
                if (!SHTApp.is_merchant_not_show_sale_num) {
                    holder.sale.setText(SHTApp.getForeign("已售") + model.getMonth_sale_count() + SHTApp.getForeign("单"));
                } else {
                    holder.sale.setText("");
                }
            } else if (model.getIs_new() == 1) {
                holder.sale.setText(SHTApp.getForeign("新店上市"));
            } else {
                holder.sale.setText("");
            }
            if (model.getIs_self() == 1) {
                holder.tv_ziyin.setVisibility(View.VISIBLE);
            } else {
                holder.tv_ziyin.setVisibility(View.GONE);
            }
            // Visibility is changed only when it differs, avoiding needless layout requests on
            // recycled rows.
            if (model.getIsverify() == 1) {
                if (holder.renzheng.getVisibility() != View.VISIBLE) {
                    holder.renzheng.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.renzheng.getVisibility() != View.GONE) {
                    holder.renzheng.setVisibility(View.GONE);
                }
            }
            if (model.isDelivery()) {
                if (holder.pstime.getVisibility() != View.VISIBLE) {
                    holder.pstime.setVisibility(View.VISIBLE);
                }
                // With no delivery_time_type a localized minutes label is appended, e.g.
                // delivery_time 30 gives "30" plus that label; otherwise the type text itself is
                // the unit.
                if (TextUtils.isEmpty(model.getDelivery_time_type())) {
                    holder.pstime.setText(model.getDelivery_time() + SHTApp.getForeign("分钟"));
                } else {
                    holder.pstime.setText(model.getDelivery_time() + model.getDelivery_time_type());
                }
                // Text and selected state set here are overwritten below by the deliver_type
                // switch for every type, so that switch decides the final look of sendType.
                if (model.isDelivery_system()) {
                    holder.sendType.setText(model.getDeliver_name());
                    holder.sendType.setSelected(true);
                } else {
                    holder.sendType.setText(SHTApp.getForeign("商家配送"));
                    holder.sendType.setSelected(false);
                }
            } else {
                if (holder.pstime.getVisibility() != View.GONE) {
                    holder.pstime.setVisibility(View.GONE);
                }
                holder.sendType.setText(SHTApp.getForeign("门店自提"));
                holder.sendType.setSelected(false);
            }
            // Both amounts go through Utils.doubleTrans before display; the leading currency
            // symbol comes from the labels set above.
            holder.psf.setText(Utils.doubleTrans(model.getDelivery_money()));
            holder.qsj.setText(Utils.doubleTrans(model.getDelivery_price()));
            List<CouponModel> coupon_list = model.getCoupon_list();
            // A null coupon list is swapped for an empty one so the pickup tag can still be added
            // and the later size checks need no null guard.
            if (coupon_list == null) {
                coupon_list = new ArrayList<>();
            }
            // deliver_type decides the delivery tag: 0 or 3 shows deliver_name as selected, 1 or 4
            // the merchant-delivery label, 5 the express label, and any other value, 2 included,
            // hides it.
            int deliver_type = model.getDeliver_type();
            if (deliver_type == 0 || deliver_type == 3) {
                holder.sendType.setVisibility(View.VISIBLE);
                holder.sendType.setSelected(true);
                holder.sendType.setText(model.getDeliver_name());
            } else if (deliver_type == 1 || deliver_type == 4) {
                holder.sendType.setVisibility(View.VISIBLE);
                holder.sendType.setText(SHTApp.getForeign("商家配送"));
                holder.sendType.setSelected(false);
            } else if (deliver_type == 5) {
                holder.sendType.setVisibility(View.VISIBLE);
                holder.sendType.setText(SHTApp.getForeign("快递配送"));
                holder.sendType.setSelected(false);
            } else {
                holder.sendType.setVisibility(View.GONE);
                holder.sendType.setSelected(false);
            }

            // Stores offering pickup get a leading "pickup" tag in the coupon row
            if (deliver_type == 2 || deliver_type == 3 || deliver_type == 4) {
                // Checking the first entry's text means a list that already starts with the pickup
                // label gets no second copy.
                if (coupon_list.size() != 0) {
                    if (!coupon_list.get(0).getText().equals(SHTApp.getForeign("门店自提"))) {
                        CouponModel couponModel = new CouponModel();
                        couponModel.setText(SHTApp.getForeign("门店自提"));
                        // The "invoice" type makes getView(CouponModel) draw this tag with the
                        // kd_ziti_bg3 background and red text.
                        couponModel.setType("invoice");
                        coupon_list.add(0, couponModel);
                    }
                } else {
                    CouponModel couponModel = new CouponModel();
                    couponModel.setText(SHTApp.getForeign("门店自提"));
                    couponModel.setType("invoice");
                    coupon_list.add(0, couponModel);
                }

            }
            // Type 2 hides the bottom delivery block; every other type shows it.
            if (deliver_type == 2) {
                if (holder.re_bottom.getVisibility() != View.GONE) {
                    holder.re_bottom.setVisibility(View.GONE);
                }
            } else {
                if (holder.re_bottom.getVisibility() != View.VISIBLE) {
                    holder.re_bottom.setVisibility(View.VISIBLE);
                }
            }

            // A preference description takes priority and is drawn as a highlighted pill;
            // otherwise category names are joined, each followed by two spaces, e.g. ["A","B"]
            // gives "A  B  "; with neither, the line is hidden.
            if (!TextUtils.isEmpty(model.getPreference_desc())) {
                holder.tv_descnew.setVisibility(View.VISIBLE);
                holder.tv_descnew.setTextColor(Color.parseColor("#e08947"));
                // Clears the icon the category branch may have set on this recycled view; likewise
                // the background and padding are reset in each branch.
                holder.tv_descnew.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.tv_descnew.setBackground(mycontext.getResources().getDrawable(R.drawable.sd_bg));
                holder.tv_descnew.setPadding(12, 0, 12, 0);
                holder.tv_descnew.setText(model.getPreference_desc());
            } else if (model.getCategory_arr() != null && model.getCategory_arr().size() != 0) {
                holder.tv_descnew.setVisibility(View.VISIBLE);
                holder.tv_descnew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sd, 0, 0, 0);
                holder.tv_descnew.setTextColor(Color.parseColor("#666666"));
                holder.tv_descnew.setBackground(null);
                holder.tv_descnew.setPadding(0, 0, 0, 0);
                StringBuilder stringBuilder = new StringBuilder();
                for (String str : model.getCategory_arr()) {
                    stringBuilder.append(str).append("  ");
                }
                holder.tv_descnew.setText(stringBuilder.toString());
            } else {
                holder.tv_descnew.setVisibility(View.GONE);
            }


            // By this point coupon_list is never null, so only its size matters; the container is
            // emptied first so recycled rows don't stack tags from earlier binds.
            if (coupon_list != null && coupon_list.size() != 0) {
                holder.li_add.removeAllViews();
                holder.li_add.setVisibility(View.VISIBLE);
                CouponModel couponModel;
                // The addView runs in the loop's update clause, after next() has filled
                // couponModel in the body, so each coupon is added exactly once, in list order.
                for (Iterator<CouponModel> iterator = coupon_list.iterator(); iterator.hasNext(); holder.li_add.addView(getView(couponModel))) {
                    couponModel = iterator.next();
                }

            } else {
                if (holder.li_add.getVisibility() != View.GONE) {
                    holder.li_add.setVisibility(View.GONE);
                }

            }
            // A closed store shows the resting label and the grey huise2 background; an open one
            // restores main_item_backgroundcolor, since a recycled row may carry either.
            if (model.getIs_close() == 1) {
                if (holder.is_close.getVisibility() != View.VISIBLE) {
                    holder.is_close.setVisibility(View.VISIBLE);
                }
                holder.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.huise2));
            } else {
                holder.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));
                if (holder.is_close.getVisibility() != View.GONE) {
                    holder.is_close.setVisibility(View.GONE);
                }

            }
            // Cleared before the size check so a row switching to a store without goods drops the
            // old goods views.
            holder.li_goods_add.removeAllViews();
            List<GoodsModel> goods_list = model.getGoods_list();
            if (goods_list != null && goods_list.size() != 0) {
                holder.li_goods_add.setVisibility(View.VISIBLE);
                int size = goods_list.size();
                // With more than two goods the toggle row appears: collapsed shows the first two
                // and a count of the rest, e.g. 5 goods show 2 and the label says 3 more; expanded
                // shows all with the up arrow.
                if (size > 2) {
                    holder.re_hide_show.setVisibility(View.VISIBLE);
                    holder.li_goods_add.removeAllViews();


                    if (model.isShowGoodsView()) {
                        holder.tv_show_hide.setText(SHTApp.getForeign("收起"));
                        holder.tv_show_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blackrightarrow_up, 0);
                        for (int i = 0; i < size; i++) {
                            holder.li_goods_add.addView(getView(goods_list.get(i), position));
                        }
                    } else {
                        holder.tv_show_hide.setText(SHTApp.getForeign("查看其它") + (size - 2) + SHTApp.getForeign("个商品"));
                        holder.tv_show_hide.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blackrightarrow_down, 0);
                        for (int i = 0; i < 2; i++) {
                            holder.li_goods_add.addView(getView(goods_list.get(i), position));
                        }
                    }
                } else {
                    holder.re_hide_show.setVisibility(View.GONE);
                    for (int i = 0; i < size; i++) {
                        holder.li_goods_add.addView(getView(goods_list.get(i), position));
                    }
                }

            } else {
                holder.li_goods_add.setVisibility(View.GONE);
                holder.re_hide_show.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and captures this bind's position, so the toggle
            // flips the flag of the record now in this row; notifyDataSetChanged then rebuilds
            // every visible row.
            holder.re_hide_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KDSJModel kdsjModel = list.get(position);
                    kdsjModel.setShowGoodsView(!kdsjModel.isShowGoodsView());
                    notifyDataSetChanged();
                }
            });

        } else {
            // Compact layout: hides the tag row, toggle and goods container that the detailed
            // branch may have shown on this recycled view.
            holder.re_type1.setVisibility(View.GONE);
            holder.re_type2.setVisibility(View.VISIBLE);

            holder.li_add.setVisibility(View.GONE);
            holder.re_hide_show.setVisibility(View.GONE);
            holder.li_goods_add.setVisibility(View.GONE);
            if (model.getIs_close() == 1) {
                if (holder.is_close.getVisibility() != View.VISIBLE) {
                    holder.is_close.setVisibility(View.VISIBLE);
                }
                holder.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.huise2));
            } else {
                holder.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));
                if (holder.is_close.getVisibility() != View.GONE) {
                    holder.is_close.setVisibility(View.GONE);
                }

            }

            // The summary joins rating, sales text and distance with " | ", e.g. star 4.5 and 120
            // sales give the score label, "4.5 | ", the sold label with 120, then " | " and the
            // range; with sales hidden the middle part is empty.
            String desc2 = "";
            if (model.getMonth_sale_count() > 0) {
                if (!SHTApp.is_merchant_not_show_sale_num) {
                    desc2 = (SHTApp.getForeign("已售") + model.getMonth_sale_count() + SHTApp.getForeign("单"));
                }
            } else if (model.getIs_new() == 1) {
                desc2 = SHTApp.getForeign("新店上市");
            } else {
                holder.sale.setText("");
            }
            String showDesc = SHTApp.getForeign("评分") + model.getStar() + " | " + desc2 + " | " + model.getRange();
            holder.tv_desc_three.setText(showDesc);
        }

        return convertView;
    }

    /**
     * Builds one goods sub-row; it is inflated with a null parent, so layout_ attributes on the
     * XML root are not applied and the container's defaults size the row.
     */
    private View getView(GoodsModel goodsModel, int position) {
        View goods = inflater.inflate(R.layout.item_kd_goods, null);
        TextView name = goods.findViewById(R.id.name);
        TextView sale = goods.findViewById(R.id.sale);
        TextView price = goods.findViewById(R.id.price);
        TextView uu = goods.findViewById(R.id.tv_uu);
        ImageView img = goods.findViewById(R.id.img);
        TextView tv_old = goods.findViewById(R.id.tv_old);
        TextView tv_limit = goods.findViewById(R.id.tv_limit);
        TextView tv_zhekou = goods.findViewById(R.id.tv_zhekou);
        // The struck-through old price starts hidden and is shown below only when it exceeds the
        // price actually displayed.
        tv_old.setVisibility(View.GONE);

        // A flash-sale item always gets the limit tag, reading per-order limit plus unit when
        // max_num is positive; a normal item shows it only for a positive max_num.
        if (goodsModel.getIs_seckill() == 1) {
            tv_limit.setVisibility(View.VISIBLE);
            tv_limit.setText(SHTApp.getForeign("限时优惠"));
            if (goodsModel.getMax_num() > 0) {
                tv_limit.setText(SHTApp.getForeign("限购") + goodsModel.getMax_num() + goodsModel.getUnit() + SHTApp.getForeign("优惠"));
            } else {
                tv_limit.setText(SHTApp.getForeign("限时优惠"));
            }
        } else if (goodsModel.getMax_num() > 0) {
            tv_limit.setVisibility(View.VISIBLE);
            tv_limit.setText(SHTApp.getForeign("每单限购") + goodsModel.getMax_num() + goodsModel.getUnit());
        } else {
            tv_limit.setVisibility(View.GONE);
        }
        // The discount tag needs a value strictly between 0 and 10; 0, negatives and 10 or more
        // hide it.
        if (goodsModel.getSeckill_discount()>0&&goodsModel.getSeckill_discount()<10){
            tv_zhekou.setVisibility(View.VISIBLE);
            tv_zhekou.setText(goodsModel.getSeckill_discount()+SHTApp.getForeign("折"));
        }else {
            tv_zhekou.setVisibility(View.GONE);
        }

        Glide.with(mycontext).load(goodsModel.getImage()).into(img);
        name.setText(goodsModel.getName());
        // When sales are hidden globally the sale text is left as inflated, since this view is new
        // on every call.
        if (!SHTApp.is_merchant_not_show_sale_num) {
            sale.setText(SHTApp.getForeign("已售") + goodsModel.getSell_count() + goodsModel.getUnit());
        }
        // sell_type 2 shows unit_price with a per-weight suffix and no doubleTrans formatting;
        // other types prefer a positive seckill_price over the normal price.
        if (goodsModel.getSell_type() == 2) {
            uu.setVisibility(View.VISIBLE);
            uu.setText("/" + SHTApp.getForeign("斤"));
            price.setText(SHTApp.urrency_symbol + goodsModel.getUnit_price());
        } else {
            if (goodsModel.getSeckill_price() > 0) {
                price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.getSeckill_price()));
                if (goodsModel.getOld_price() > goodsModel.getSeckill_price()) {
                    tv_old.setVisibility(View.VISIBLE);
                    tv_old.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.getOld_price()));
                    tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.getPrice()));
                if (goodsModel.getOld_price() > goodsModel.getPrice()) {
                    tv_old.setVisibility(View.VISIBLE);
                    tv_old.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goodsModel.getOld_price()));
                    tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            uu.setVisibility(View.GONE);
        }

        // The tap passes the store row position with the goods and sort ids; without a registered
        // listener it does nothing.
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsClick != null) {
                    goodsClick.onGoodsClick(position, goodsModel.getGoods_id(), goodsModel.getSort_id());
                }
            }
        });

        return goods;
    }

    /**
     * Optional receiver for goods taps, set by the host screen; null is allowed and checked at
     * click time.
     */
    private onItemGoodsClick goodsClick;

    public onItemGoodsClick getGoodsClick() {
        return goodsClick;
    }

    public void setGoodsClick(onItemGoodsClick goodsClick) {
        this.goodsClick = goodsClick;
    }

    /**
     * Callback for a tapped goods sub-row: store row position, goods_id and sort_id.
     */
    public interface onItemGoodsClick {
        void onGoodsClick(int position, String goodsId, String sort_id);
    }

    /**
     * Builds one tag view: text falls back to value when text is empty; "system_newuser" and
     * "system_minus" get the kd_ziti_bg2 style, while "invoice" and every other type share
     * kd_ziti_bg3 with red text.
     */
    private View getView(CouponModel couponModel) {
        View discount = inflater.inflate(R.layout.item_kd_discount, null);
        TextView tv_text = discount.findViewById(R.id.tv_text);

        if (TextUtils.isEmpty(couponModel.getText())) {
            tv_text.setText(couponModel.getValue());
        } else {
            tv_text.setText(couponModel.getText());
        }
        if (couponModel.getType().equals("invoice")) {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            tv_text.setTextColor(Color.parseColor("#ff3e4a"));
        } else if (couponModel.getType().equals("system_newuser") || couponModel.getType().equals("system_minus")) {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg2));
            tv_text.setTextColor(Color.parseColor("#aa8023"));
        } else {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            tv_text.setTextColor(Color.parseColor("#ff3e4a"));
        }
        return discount;

    }

    /**
     * Looks up a declared int field by name through reflection, e.g. a drawable name on a
     * generated resource class; getInt ignores its argument for a static field, and any failure is
     * printed and gives -1.
     */
    public int getResId(String var, Class<?> c) {

        try {
            Field field = c.getDeclaredField(var);

            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Clamps a rating for display: values above 5 become 5 and values at or below zero become 3.5,
     * e.g. 7 gives 5, 0 gives 3.5 and 4.2 stays 4.2.
     */
    private float getFloat(float star) {
        if (star > 5) {
            star = 5;
        }
        if (star <= 0) {
            star = 3.5f;
        }
        return star;
    }

    /**
     * View holder stored in each row's tag so findViewById runs only when a row is first inflated.
     */
    class ListViewItem {
        public ImageView img;
        public TextView sjname, sjname2, sale, pstime, psf, qsj, sendType, tv_desc, tv_ziyin, is_close, tv_show_hide, renzheng, tv_rate, tv_desc_three, tv_text58, tv_text59, tv_descnew,tv_count;
        public LinearLayout li_main, li_goods_add;
        public FlowLayout li_add;
        public RelativeLayout re_bottom;
        public View re_hide_show, re_type2, re_type1, li_psview;
        public TextView range;

    }
}
