/*
 * Binds a list of store, activity and goods entries into ListView rows that all use one layout,
 * item_kd_new2, which holds three alternative sections. The mode set by setClcikNew decides the
 * layout. In goods mode each row pairs two consecutive KDFindGoodModel entries. Otherwise each
 * entry fills one row, and its runtime type picks the activity section (ActivityListModel) or the
 * store section (KDSJModel). Views are cached in a ListViewItem holder on each recycled row, so
 * every bind resets the visibility, text and images of every section it touches. Row clicks go to
 * the optional onitemClickKD listener, and changeTextColor styles delivery tags with the app-wide
 * head color.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ActivityListModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.KDFindGoodModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.NextDateModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one ListView. The list, the mode flag and the listener are plain fields,
 * which the caller sets before the list is next drawn.
 */
public class KDSJNewAdapter2 extends BaseAdapter {
    private Context mycontext;
    /**
     * Holds mixed entries. In goods mode getView casts every entry it reads to KDFindGoodModel.
     * Otherwise an entry is an ActivityListModel, and any entry that is not one is cast to
     * KDSJModel.
     */
    private List<Object> list;
    private LayoutInflater inflater;
    private KDSJModel model;
    private ImageLoader imageLoader;
    private boolean isSingleRefreshSonView = false;//是否单只刷新子条目
    /**
     * Read by both getCount and getView, so changing it changes the row count and the meaning of
     * each row index together.
     */
    private boolean isClickNew = false; //是否点击了新列表
    /**
     * May be null. Every click handler below checks it before dispatching, so clicks are ignored
     * until setOnitemClickKD is called.
     */
    onitemClickKD onitemClickKD;
    /**
     * Read once from UserStore in the constructor. It decides whether store rows show the
     * delivery-fee block.
     */
    private boolean shop_show_delivermoney;

    /**
     * Takes the inflater and the shared ImageLoader instance from the given context and reads the
     * delivery-fee flag once. A later change to that stored flag only takes effect in a new
     * adapter.
     */
    public KDSJNewAdapter2(Context context) {
        this.mycontext = context;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        UserStore userStore = new UserStore(mycontext);
        // When the key has never been stored, the fee block is shown.
        shop_show_delivermoney = userStore.getBoolean("shop_show_delivermoney", true);
    }

    public void setSingleRefreshSonView(boolean isSingleRefreshSonView) {
        this.isSingleRefreshSonView = isSingleRefreshSonView;
    }

    /**
     * Switches between paired goods rows and one-entry rows. Call it together with setList and a
     * redraw so the count and the bind logic agree.
     */
    public void setClcikNew(boolean isClickNew) {
        this.isClickNew = isClickNew;
    }

    public List<Object> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference and does not notify the view. The caller triggers a
     * redraw, for example with notifyDataSetChanged on this BaseAdapter.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // In goods mode the count is the number of pairs rounded up; otherwise it is the list
        // size. A null list gives 0 in both modes.
        int count = 0;

        // in the new layout each row shows two goods
        if (isClickNew) {
            if (list != null) {
                // For example, 6 goods give 3 rows and 5 goods give 5 / 2 + 1 = 3 rows, the last
                // one half filled.
                if (list.size() % 2 == 0) {
                    count = list.size() / 2;
                } else {
                    count = list.size() / 2 + 1;
                }
            }
            return count;
        } else {
            // Each entry, whether activity or store, takes a full row.
            if (list != null) {
                count = list.size();
            }
            return count;
        }

    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        final ListViewItem item;
        // A new row inflates the layout against the parent without attaching it, and caches every
        // child view in a holder. A recycled row takes its holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_kd_new2, arg2, false);
            item = new ListViewItem();
            item.img = convertView.findViewById(R.id.img);
            item.renzheng = convertView.findViewById(R.id.renzheng);
            // These labels never depend on the entry, so they are localized once when the row is
            // created and not on every bind.
            item.renzheng.setText(SHTApp.getForeign("已认证"));
            item.sjname = convertView.findViewById(R.id.sjname);
            item.range = convertView.findViewById(R.id.range);
            item.sale = convertView.findViewById(R.id.sale);
            item.pstime = convertView.findViewById(R.id.pstime);
            item.qsj = convertView.findViewById(R.id.qsj);
            item.psf = convertView.findViewById(R.id.psf);
            item.sendType = convertView.findViewById(R.id.sendType);
            item.li_add = convertView.findViewById(R.id.li_add);
            item.li_main = convertView.findViewById(R.id.li_main);
            item.tv_ziyin = convertView.findViewById(R.id.tv_ziyin);
            item.te_yuding = convertView.findViewById(R.id.te_yuding);
            item.te_yuding.setText(SHTApp.getForeign("接受预订"));
            item.te_yuding_desc = convertView.findViewById(R.id.te_yuding_desc);
            item.li_yuding = convertView.findViewById(R.id.li_yuding);
            item.tv_rate = convertView.findViewById(R.id.tv_rate);
            item.is_close = convertView.findViewById(R.id.is_close);
            item.is_close.setText(SHTApp.getForeign("休息中"));
            item.tv_count = convertView.findViewById(R.id.tv_count);
            item.tv_desc = convertView.findViewById(R.id.tv_desc);
            item.re_bottom = convertView.findViewById(R.id.re_bottom);
            item.li_psview = convertView.findViewById(R.id.li_psview);
            item.tv_text56 = convertView.findViewById(R.id.tv_text56);
            item.tv_text57 = convertView.findViewById(R.id.tv_text57);
            item.imgNew = convertView.findViewById(R.id.imgNew);
            item.nameNew = convertView.findViewById(R.id.nameNew);
            item.imgNew2 = convertView.findViewById(R.id.imgNew2);
            item.li_view_origial = convertView.findViewById(R.id.li_view_origial);
            item.li_new = convertView.findViewById(R.id.li_new);
            item.re_part_two = convertView.findViewById(R.id.re_part_two);
            item.nameNew = convertView.findViewById(R.id.nameNew);
            item.nameNew2 = convertView.findViewById(R.id.nameNew2);
            item.saleNew = convertView.findViewById(R.id.saleNew);
            item.saleNew2 = convertView.findViewById(R.id.saleNew2);
            item.tv_delive_time = convertView.findViewById(R.id.tv_delive_time);
            item.tv_delive_time2 = convertView.findViewById(R.id.tv_delive_time2);
            item.tv_delive_price = convertView.findViewById(R.id.tv_delive_price);
            item.tv_delive_price2 = convertView.findViewById(R.id.tv_delive_price2);
            item.tv_priceNew = convertView.findViewById(R.id.tv_priceNew);
            item.tv_priceNew2 = convertView.findViewById(R.id.tv_priceNew2);
            item.tv_oldpriceNew = convertView.findViewById(R.id.tv_oldpriceNew);
            item.tv_oldpriceNew2 = convertView.findViewById(R.id.tv_oldpriceNew2);
            item.tv_zhekouNew = convertView.findViewById(R.id.tv_zhekouNew);
            item.tv_zhekouNew2 = convertView.findViewById(R.id.tv_zhekouNew2);
            item.litileImgNew2 = convertView.findViewById(R.id.litileImgNew2);
            item.litileImgNew = convertView.findViewById(R.id.litileImgNew);


            item.tv_store_nameNew2 = convertView.findViewById(R.id.tv_store_nameNew2);
            item.tv_store_nameNew = convertView.findViewById(R.id.tv_store_nameNew);
            item.tv_pj_qsNew = convertView.findViewById(R.id.tv_pj_qsNew);
            item.tv_pj_qsNew2 = convertView.findViewById(R.id.tv_pj_qsNew2);

            item.re_part_one = convertView.findViewById(R.id.re_part_one);


            item.tv_qisong_price1 = convertView.findViewById(R.id.tv_qisong_price1);
            item.tv_qisong_price2 = convertView.findViewById(R.id.tv_qisong_price2);

            item.sjnameNew  =convertView.findViewById(R.id.sjnameNew);
            item.tv_star_new  =convertView.findViewById(R.id.tv_star_new);
            item.tv_desc_new  =convertView.findViewById(R.id.tv_desc_new);
            item.sendType_new  =convertView.findViewById(R.id.sendType_new);
            item.tv_price_new  =convertView.findViewById(R.id.tv_price_new);
            item.li_delivery_time   =convertView.findViewById(R.id.li_delivery_time);

            item.tv_ps_desc =convertView.findViewById(R.id.tv_ps_desc);
            item.tv_qs_desc  =convertView.findViewById(R.id.tv_qs_desc);
            item.tv_ps  =convertView.findViewById(R.id.tv_ps);
            item.tv_qs  =convertView.findViewById(R.id.tv_qs);
            item.li_delivery_range    =convertView.findViewById(R.id.li_delivery_range);
            item.tv_delive_time_unit =convertView.findViewById(R.id.tv_delive_time_unit);
            item.tv_delive_time_new  =convertView.findViewById(R.id.tv_delive_time_new);
            item.tv_range  =convertView.findViewById(R.id.tv_range);
            item.li_add_desc  =convertView.findViewById(R.id.li_add_desc);

            item.imgType1  =convertView.findViewById(R.id.imgType1);
            item.imgType2  =convertView.findViewById(R.id.imgType2);
            item.imgType3  =convertView.findViewById(R.id.imgType3);
            item.li_img_f1   =convertView.findViewById(R.id.li_img_f1);
            item.li_img_f2   =convertView.findViewById(R.id.li_img_f2);
            item.imgType21 =convertView.findViewById(R.id.imgType21);
            item.imgType22  =convertView.findViewById(R.id.imgType22);
            item.imgType23  =convertView.findViewById(R.id.imgType23);
            item.li_main_new   =convertView.findViewById(R.id.li_main_new);

            // The holder is kept in the tag so that later binds skip the findViewById lookups.
            convertView.setTag(item);
        } else {
            item = (ListViewItem) convertView.getTag();
        }

        // Goods mode: row index i shows list entries 2i and 2i+1.
        if (isClickNew) {

            // For example, row 2 reads entries 4 and 5.
            int nextIndex = index * 2;
            final Object nextModel = list.get(nextIndex);

            // Store rows set their own background on li_main, so a recycled store row would keep
            // it unless it is made transparent here.
            item.li_main.setBackground(mycontext.getResources().getDrawable(R.color.transparent));
            // Hides the store section here. The activity section li_main_new is hidden in both
            // branches of the pairing check below.
            item.li_view_origial.setVisibility(View.GONE);
            item.li_new.setVisibility(View.VISIBLE);

            final KDFindGoodModel model = (KDFindGoodModel) nextModel;
            Glide.with(mycontext).load(model.getImage()).into(item.imgNew);
            item.nameNew.setText(model.getName());

            // A global flag hides the monthly sales label but keeps its space (INVISIBLE, not
            // GONE), so both halves of the pair stay aligned.
            if (SHTApp.is_merchant_not_show_sale_num) {
                item.saleNew.setVisibility(View.INVISIBLE);
            } else {
                item.saleNew.setVisibility(View.VISIBLE);
                item.saleNew.setText(SHTApp.getForeign("月售") + model.getSell_count());
            }


            // The delivery time and range are joined into one label by getDeliverTime.
            item.tv_delive_time.setText(getDeliverTime(model));
            item.tv_delive_price.setText(SHTApp.getForeign("配送") + SHTApp.urrency_symbol + model.getDelivery_money());


            item.tv_priceNew.setText(SHTApp.urrency_symbol + model.getPrice());
            // The old price appears, struck through, only when it is strictly above the current
            // price. For example, 12 against 9.9 shows it, and 9.9 against 9.9 hides it.
            if (model.getO_price() > model.getPrice()) {
                item.tv_oldpriceNew.setText(SHTApp.urrency_symbol + model.getO_price());
                item.tv_oldpriceNew.setVisibility(View.VISIBLE);
                item.tv_oldpriceNew.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                item.tv_oldpriceNew.setVisibility(View.GONE);
            }
            // The discount badge appears for any positive value other than 10. For example, 8
            // shows "8折", while 0, negative values and exactly 10 hide it.
            if (model.getSeckill_discount() > 0 && model.getSeckill_discount() != 10) {
                item.tv_zhekouNew.setVisibility(View.VISIBLE);
                item.tv_zhekouNew.setText(model.getSeckill_discount() + "折");
            } else {
                item.tv_zhekouNew.setVisibility(View.GONE);
            }


            // The store thumbnail is center-cropped and then rounded with radius 6.
            // DiskCacheStrategy.SOURCE caches the downloaded source rather than the transformed
            // result.
            Glide.with(mycontext).load(model.getStore_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                    .into(item.litileImgNew);// 图片小圆角

            item.tv_store_nameNew.setText(model.getStore_name());

            item.tv_qisong_price1.setText(SHTApp.getForeign("起送") + SHTApp.urrency_symbol + model.getDelivery_price());
            item.tv_pj_qsNew.setText(model.getStar() + SHTApp.getForeign("分"));
            // A new listener is set on every bind and captures this bind's final model, so a
            // recycled row always opens the URL of the goods it currently shows.
            item.re_part_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( KDSJNewAdapter2.this.onitemClickKD != null) {
                        KDSJNewAdapter2.this.onitemClickKD.onItemClick(model.getUrl());
                    }
                }
            });


            // The second half is filled when the size is even or a next entry exists. For example,
            // with 5 entries, row 1 (entries 2 and 3) passes, and row 2 (nextIndex 4) fails
            // because 5 is odd and 5 is not above 5.
            if (list.size() % 2 == 0 || nextIndex + 1 < list.size()) {
                item.li_main_new.setVisibility(View.GONE);
                item.re_part_two.setVisibility(View.VISIBLE);
                // Entry nextIndex + 1 exists here because the guard above holds.
                final KDFindGoodModel nextModel1 = (KDFindGoodModel) list.get(nextIndex + 1);
                Glide.with(mycontext).load(nextModel1.getImage()).into(item.imgNew2);
                item.nameNew2.setText(nextModel1.getName());
                if (SHTApp.is_merchant_not_show_sale_num) {
                    item.saleNew2.setVisibility(View.INVISIBLE);
                } else {
                    item.saleNew2.setVisibility(View.VISIBLE);
                    item.saleNew2.setText(SHTApp.getForeign("月售") + nextModel1.getSell_count());
                }
                item.tv_delive_time2.setText(getDeliverTime(nextModel1));
                item.tv_delive_price2.setText(SHTApp.getForeign("配送") + SHTApp.urrency_symbol + nextModel1.getDelivery_money());
                item.tv_priceNew2.setText(SHTApp.urrency_symbol + nextModel1.getPrice());
                if (nextModel1.getO_price()>nextModel1.getPrice()){
                    item.tv_oldpriceNew2.setText(SHTApp.urrency_symbol + nextModel1.getO_price());
                    item.tv_oldpriceNew2.setVisibility(View.VISIBLE);
                    item.tv_oldpriceNew2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    item.tv_oldpriceNew2.setVisibility(View.GONE);
                }

                // This repeats the badge rule of the first half, with the suffix passed through
                // SHTApp.getForeign.
                if (nextModel1.getSeckill_discount() > 0 && nextModel1.getSeckill_discount() != 10) {
                    item.tv_zhekouNew2.setVisibility(View.VISIBLE);
                    item.tv_zhekouNew2.setText(nextModel1.getSeckill_discount() + SHTApp.getForeign("折"));
                } else {
                    item.tv_zhekouNew2.setVisibility(View.GONE);
                }
                Glide.with(mycontext).load(nextModel1.getStore_image()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                        .into(item.litileImgNew2);// 图片小圆角

                item.tv_store_nameNew2.setText(nextModel1.getStore_name());

                item.tv_pj_qsNew2.setText(nextModel1.getStar() + SHTApp.getForeign("分"));

                item.tv_qisong_price2.setText(SHTApp.getForeign("起送") + SHTApp.urrency_symbol + nextModel1.getDelivery_price());


                // This half dispatches its own captured entry, so the two halves of one row open
                // different URLs.
                item.re_part_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( KDSJNewAdapter2.this.onitemClickKD != null) {
                            KDSJNewAdapter2.this.onitemClickKD.onItemClick(nextModel1.getUrl());
                        }
                    }
                });

            } else {
                // Only the last row of an odd-sized list ends here: it shows just its left goods
                // and hides the empty right half.
                item.li_main_new.setVisibility(View.GONE);
                item.re_part_two.setVisibility(View.GONE);
            }


        } else {
            // Single-entry mode: the entry's runtime type picks the section.
            Object object = list.get(index);
            if (object instanceof ActivityListModel) {



                // Activity entries show li_main_new and hide the goods and store sections. The
                // store coupon flow li_add is hidden as well.
                final ActivityListModel model2 = (ActivityListModel) object;
                item.li_view_origial.setVisibility(View.GONE);
                item.li_new.setVisibility(View.GONE);
                item.li_main_new.setVisibility(View.VISIBLE);
                item.li_add.setVisibility(View.GONE);
                int activity_show_type =  model2.getActivity_show_type() ;

                item.sjnameNew.setText(model2.getActivity_title());
                item.tv_star_new.setText(model2.getStar()+SHTApp.getForeign("分"));
                item.tv_desc_new.setText(model2.getActivity_description());
                item.sendType_new.setText(model2.getDelivery_name());

                int deliverType = model2.getDeliver_type();


                // Delivery types 0 and 3 get the filled tag style, types 1, 4 and 5 get the
                // outlined style, and any other value hides the tag.
                switch (deliverType) {

                    case 0:
                    case 3:
                        item.sendType_new.setVisibility(View.VISIBLE);
                        changeTextColor(item.sendType_new, true);
                        break;
                    case 1:
                    case 4:
                        item.sendType_new.setVisibility(View.VISIBLE);
                        changeTextColor(item.sendType_new, false);
                        break;
                    case 5:
                        item.sendType_new.setVisibility(View.VISIBLE);
                        changeTextColor(item.sendType_new, false);
                        break;
                    default:
                        item.sendType_new.setVisibility(View.GONE);
                        changeTextColor(item.sendType_new, false);
                        break;

                }
                item.tv_price_new.setText(SHTApp.urrency_symbol + model2.getActivity_price());


                // The click passes the activity's URL to the listener's String overload.
                item.li_main_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( KDSJNewAdapter2.this.onitemClickKD != null) {
                            KDSJNewAdapter2.this.onitemClickKD.onItemClick(model2.getUrl());
                        }
                    }
                });

                List<String> activity_image  = model2.getActivity_image();

                // A null or empty image list hides both image strips.
                if (activity_image==null||activity_image.size()==0){

                    item.li_img_f1.setVisibility(View.GONE);
                    item.li_img_f2.setVisibility(View.GONE);

                }else {
                    int image_size = activity_image.size();
                    // Show type 0 uses the first strip (imgType1 to imgType3). Any other value
                    // uses the second strip (imgType21 to imgType23).
                    if (activity_show_type ==0){
                        item.li_img_f1.setVisibility(View.VISIBLE);
                        item.li_img_f2.setVisibility(View.GONE);

                        // The first slot is always loaded. Slots two and three are loaded only for
                        // lists of exactly 2 or 3 images and cleared otherwise. For example, 2
                        // images load slots one and two and clear slot three, and 4 images fall to
                        // the else branch and show only slot one.
                        if (image_size==3){
                            Glide.with(mycontext).load(activity_image.get(2)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType3);
                            Glide.with(mycontext).load(activity_image.get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType2);
                        }else if (image_size==2){
                            Glide.with(mycontext).load(activity_image.get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType2);
                            // Clearing cancels any pending load and empties the recycled
                            // ImageView, so it cannot keep an image from an earlier row.
                            Glide.clear(item.imgType3);
                        }else {
                            Glide.clear(item.imgType2);
                            Glide.clear(item.imgType3);
                        }
                        Glide.with(mycontext).load(activity_image.get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                .into(item.imgType1);

                    }else {
                        item.li_img_f1.setVisibility(View.GONE);
                        item.li_img_f2.setVisibility(View.VISIBLE);

                        if (image_size==3){
                            Glide.with(mycontext).load(activity_image.get(2)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType23);
                            Glide.with(mycontext).load(activity_image.get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType22);
                        }else if (image_size==2){
                            Glide.with(mycontext).load(activity_image.get(1)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                    .into(item.imgType22);
                            Glide.clear(item.imgType23);
                        }else {
                            Glide.clear(item.imgType22);
                            Glide.clear(item.imgType23);
                        }
                        Glide.with(mycontext).load(activity_image.get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6))
                                .into(item.imgType21);


                    }
                }

                item.tv_qs_desc.setText(SHTApp.getForeign("起送"));
                item.tv_ps_desc.setText(SHTApp.getForeign("配送"));
                item.tv_ps.setText(SHTApp.urrency_symbol+ model2.getDelivery_money());
                item.tv_qs.setText(SHTApp.urrency_symbol+ model2.getDelivery_price());
                item.tv_delive_time_new.setText(model2.getDelivery_time());
                item.tv_delive_time_unit.setText(model2.getDelivery_time_type());
                item.tv_range.setText(model2.getRange());

                // Label views are added on every bind, so the container is emptied first;
                // otherwise a recycled row would pile up labels.
                item.li_add_desc.removeAllViews();

                List<String> activity_label  = model2.getActivity_label();

                // With no labels, the container stays empty after the removeAllViews above.
                if (activity_label==null||activity_label.size()==0){

                }else {
                    for (String label :activity_label){
                        // Each label becomes its own small inflated view from the String overload
                        // of getView.
                        item.li_add_desc.addView(getView(label));
                    }

                }



            } else {

                // Store entry: shows li_view_origial and hides the goods and activity sections.
                item.li_view_origial.setVisibility(View.VISIBLE);
                item.li_new.setVisibility(View.GONE);
                item.li_main_new.setVisibility(View.GONE);
                // The delivery-fee block follows the flag read in the constructor.
                if (shop_show_delivermoney) {
                    item.li_psview.setVisibility(View.VISIBLE);
                } else {
                    item.li_psview.setVisibility(View.GONE);
                }

                final KDSJModel model = (KDSJModel) list.get(index);

                // Store clicks pass the whole KDSJModel to the listener's model overload, not a
                // URL.
                item.li_view_origial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ( KDSJNewAdapter2.this.onitemClickKD != null) {
                            KDSJNewAdapter2.this.onitemClickKD.onItemClick(model);
                        }
                    }
                });

                // Store logos go through Universal Image Loader with the app's shared rounded,
                // disk-cached options rather than through Glide.
                imageLoader.displayImage(model.getImage(), item.img, SHTApp.options_cacheOnDiscWithRound);
                item.sjname.setText(model.getName());

                item.range.setText(model.getRange());
                item.tv_rate.setText(model.getStar() + "");

                String currentStoreId = model.getStore_id();
                // The goods-count badge needs a store id, a non-empty SHTApp.storeGoodsCount map
                // and a non-empty SHTApp.ticket. If any one is missing, the badge is hidden.
                if (TextUtils.isEmpty(currentStoreId) || SHTApp.storeGoodsCount.size() == 0 || TextUtils.isEmpty(SHTApp.ticket)) {
                    item.tv_count.setVisibility(View.GONE);
                } else {
                    // Map values can be Integer or Double. Each is shown only when above zero, and
                    // a Double is formatted through Utils.doubleTrans. Any other type, or a
                    // missing key, hides the badge.
                    Object count = SHTApp.storeGoodsCount.get(currentStoreId);

                    if (count != null) {
                        if (count instanceof Integer) {
                            if ((Integer) count > 0) {
                                item.tv_count.setText("" + count);
                                item.tv_count.setVisibility(View.VISIBLE);
                            } else {
                                item.tv_count.setVisibility(View.GONE);
                            }
                        } else if (count instanceof Double) {
                            if (((Double) count) > 0) {
                                item.tv_count.setText(Utils.doubleTrans((Double) count));
                                item.tv_count.setVisibility(View.VISIBLE);
                            } else {

                                item.tv_count.setVisibility(View.GONE);
                            }
                        } else {

                            item.tv_count.setVisibility(View.GONE);
                        }

                    } else {
                        item.tv_count.setVisibility(View.GONE);
                    }
                }

                // A store with sales shows the localized sold-count text unless the global flag
                // hides it. A store with none shows the new-store label only when is_new is 1, and
                // otherwise shows an empty text.
                if (model.getMonth_sale_count() > 0) {
                    if (!SHTApp.is_merchant_not_show_sale_num) {

                        item.sale.setText(SHTApp.getForeign("已售")+ model.getMonth_sale_count() +SHTApp.getForeign("单") );
                    } else {
                        item.sale.setText("");
                    }
                } else {
                    if (model.getIs_new() == 1) {
                        item.sale.setText(SHTApp.getForeign("新店上市"));
                    } else {
                        item.sale.setText("");
                    }
                }

                item.tv_text56.setText(SHTApp.getForeign("起送"));
                item.tv_text57.setText(SHTApp.getForeign("配送"));
                if (model.getIs_self() == 1) {
                    item.tv_ziyin.setVisibility(View.VISIBLE);
                } else {
                    item.tv_ziyin.setVisibility(View.GONE);
                }
                if (model.getIsverify() == 1) {
                    if (item.renzheng.getVisibility() != View.VISIBLE) {
                        item.renzheng.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (item.renzheng.getVisibility() != View.GONE) {
                        item.renzheng.setVisibility(View.GONE);
                    }

                }

                if (item.pstime.getVisibility() != View.VISIBLE) {
                    item.pstime.setVisibility(View.VISIBLE);
                }
                // With an empty unit, the localized minutes word is appended instead. For example,
                // a delivery time of 30 with no unit gives "30" followed by that word, while the
                // unit "h" gives "30h".
                if (TextUtils.isEmpty(model.getDelivery_time_type())) {

                    item.pstime.setText(model.getDelivery_time() + SHTApp.getForeign("分钟"));
                } else {

                    item.pstime.setText(model.getDelivery_time() + model.getDelivery_time_type());
                }

                if (model.isDelivery_system()) {
                    item.sendType.setText(model.getDeliver_name());

                    changeTextColor(item.sendType, true);
                } else {
                    item.sendType.setText(SHTApp.getForeign("商家配送"));
                    changeTextColor(item.sendType, false);

                }
                item.psf.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_money()));
                item.qsj.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_price()));
                // A preference description takes priority and is drawn as an orange-text pill with
                // padding 12. Otherwise the category names are shown with an icon and no
                // background. Each setting is reapplied because the recycled TextView may carry
                // the other style.
                if (!TextUtils.isEmpty(model.getPreference_desc())) {
                    item.tv_desc.setVisibility(View.VISIBLE);
                    item.tv_desc.setTextColor(Color.parseColor("#e08947"));
                    item.tv_desc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    item.tv_desc.setBackground(mycontext.getResources().getDrawable(R.drawable.sd_bg));
                    item.tv_desc.setPadding(12, 0, 12, 0);
                    item.tv_desc.setText(model.getPreference_desc());
                } else {
                    if (model.getCategory_arr() != null && model.getCategory_arr().size() != 0) {
                        item.tv_desc.setVisibility(View.VISIBLE);
                        item.tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sd, 0, 0, 0);
                        item.tv_desc.setTextColor(Color.parseColor("#666666"));
                        item.tv_desc.setBackground(null);
                        item.tv_desc.setPadding(0, 0, 0, 0);
                        // Each name is followed by two spaces, so ["A", "B"] becomes "A  B  ".
                        StringBuilder names = new StringBuilder();
                        for (String name : model.getCategory_arr()) {
                            names.append(name);
                            names.append("  ");
                        }
                        item.tv_desc.setText(names.toString());
                    } else {
                        item.tv_desc.setVisibility(View.GONE);
                    }
                }


                // A null coupon list becomes an empty one, so the size checks and insertions below
                // need no null branch.
                List<CouponModel> list = model.getCoupon_list();
                if (list == null) {
                    list = new ArrayList<>();
                }

                // This switch sets the final tag text and style: the deliverer name for types 0
                // and 3, the localized merchant-delivery text for 1 and 4, the localized express
                // text for 5, and a hidden tag for any other type.
                int deliverType = model.getDeliver_type();
                switch (deliverType) {

                    case 0:
                    case 3:
                        item.sendType.setVisibility(View.VISIBLE);
                        changeTextColor(item.sendType, true);
                        item.sendType.setText(model.getDeliver_name());
                        break;
                    case 1:
                    case 4:
                        item.sendType.setVisibility(View.VISIBLE);
                        item.sendType.setText(SHTApp.getForeign("商家配送"));
                        changeTextColor(item.sendType, false);
                        break;
                    case 5:
                        item.sendType.setVisibility(View.VISIBLE);
                        item.sendType.setText(SHTApp.getForeign("快递配送"));
                        changeTextColor(item.sendType, false);
                        break;
                    default:
                        item.sendType.setVisibility(View.GONE);
                        changeTextColor(item.sendType, false);
                        break;

                }


                // Type 2 hides the whole bottom block; every other type shows it.
                if (deliverType == 2) {

                    if (item.re_bottom.getVisibility() != View.GONE) {
                        item.re_bottom.setVisibility(View.GONE);
                    }
                } else {
                    if (item.re_bottom.getVisibility() != View.VISIBLE) {
                        item.re_bottom.setVisibility(View.VISIBLE);
                    }
                }

                // stores offering pickup get a leading pickup label
                if (deliverType == 2 || deliverType == 3 || deliverType == 4) {

                    // The pickup label is inserted at the front unless the first label's text, or
                    // its value when the text is empty, already reads as the localized pickup
                    // label. A first label with an empty text and an empty value also prevents the
                    // insertion.
                    if (list.size() != 0) {
                        CouponModel pickUpDiscountModel = list.get(0);
                        String value1 = pickUpDiscountModel.getText();
                        if (TextUtils.isEmpty(value1)) {
                            value1 = pickUpDiscountModel.getValue();
                        }
                        if (pickUpDiscountModel != null && !TextUtils.isEmpty(value1) && !value1.equals(SHTApp.getForeign("门店自提"))) {
                            CouponModel pickUpModel = new CouponModel();
                            pickUpModel.setText(SHTApp.getForeign("门店自提"));
                            pickUpModel.setType("invoice");
                            list.add(0, pickUpModel);
                        }
                    } else {
                        // With no coupons, the pickup label becomes the only entry.
                        CouponModel pickUpModel = new CouponModel();
                        pickUpModel.setText(SHTApp.getForeign("门店自提"));
                        pickUpModel.setType("invoice");
                        list.add(0, pickUpModel);
                    }
                }



                // Cards are rebuilt from scratch on every bind so a recycled row never shows the
                // previous store's coupons.
                if (list != null && list.size() != 0) {
                    item.li_add.removeAllViews();
                    item.li_add.setVisibility(View.VISIBLE);
                    for (CouponModel t : list) {
                        // Each coupon becomes a card from the CouponModel overload of getView,
                        // styled by its type.
                        item.li_add.addView(getView(t));
                    }
                } else {
                    item.li_add.removeAllViews();
                    if (item.li_add.getVisibility() != View.GONE) {
                        item.li_add.setVisibility(View.GONE);
                    }
                }
                //门店打洋   并且是预定门店

                item.li_yuding.setVisibility(View.GONE);
                // li_yuding was just hidden, so only a closed store that accepts advance orders
                // shows the reservation block. A closed store without advance orders gets the grey
                // background and the closed label, and an open store gets the normal background.
                if (model.getIs_close() == 1) {
                    if (model.isIs_advance()) {

                        item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));
                        if (item.is_close.getVisibility() != View.GONE) {
                            item.is_close.setVisibility(View.GONE);
                        }
                        item.li_yuding.setVisibility(View.VISIBLE);
                        NextDateModel nextDate = model.getNext_date();

                        // The next-delivery description needs nextDate with at least a date or a
                        // time. Otherwise only the reservation tag is shown, with the yuding_bg3
                        // background.
                        if (nextDate != null && (!TextUtils.isEmpty(nextDate.getDate()) || !TextUtils.isEmpty(nextDate.getTime()))) {


                            item.te_yuding.setText(SHTApp.getForeign("接受预订"));
                            item.te_yuding.setBackground(mycontext.getResources().getDrawable(R.drawable.yuding_bg1));
                            item.te_yuding_desc.setVisibility(View.VISIBLE);
                            // With date D and time T the text is D, then T, then the localized "后"
                            // and "配送". With D alone it is D followed by those two words. With
                            // only a time the description is empty but stays visible.
                            item.te_yuding_desc.setText(!TextUtils.isEmpty(nextDate.getDate()) ? (nextDate.getDate() + (TextUtils.isEmpty(nextDate.getTime()) ? (SHTApp.getForeign("后") + SHTApp.getForeign("配送")) : (nextDate.getTime() + SHTApp.getForeign("后") + SHTApp.getForeign("配送")))) : "");
                        } else {
                            item.te_yuding.setBackground(mycontext.getResources().getDrawable(R.drawable.yuding_bg3));
                            item.te_yuding_desc.setVisibility(View.GONE);
                        }
                    } else {

                        if (item.is_close.getVisibility() != View.VISIBLE) {
                            item.is_close.setVisibility(View.VISIBLE);

                        }
                        // A plain closed store gets the grey background; the closed label is made
                        // visible just above.
                        item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.huise2));
                    }

                } else {
                    // An open store resets the background, which a recycled closed-store row would
                    // otherwise keep.
                    item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));

                    if (item.is_close.getVisibility() != View.GONE) {
                        item.is_close.setVisibility(View.GONE);
                    }

                }

            }

        }

        return convertView;
    }




    /**
     * Styles a delivery tag with SHTApp.mobile_head_color. The filled style gives white text on a
     * background filled with that color. The outlined style gives text in that color with a
     * 1-pixel stroke of it. A null view is ignored.
     */
    public void changeTextColor(TextView tv, boolean fill) {
        if (tv == null) {
            return;
        }
        // A head color of 0 is treated as unset and replaced in the shared static field with a
        // default. The new value then applies to every later caller.
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        try {

            if (fill) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.viewbackgroundborder_tanlanse_6r);
                // The cast assumes the drawable resource inflates to a GradientDrawable.
                GradientDrawable background = (GradientDrawable) tv.getBackground();
                background.setColor(SHTApp.mobile_head_color);
            } else {
                tv.setTextColor(SHTApp.mobile_head_color);
                tv.setBackgroundResource(R.drawable.viewbackgroundborder_nomal_6r);
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // alter other views that use the same resource.
                GradientDrawable background = (GradientDrawable) tv.getBackground().mutate();

                background.setStroke(1, SHTApp.mobile_head_color);
            }

        } catch (Exception e) {
            // Any failure, such as a background that is not a GradientDrawable, is printed and
            // leaves the tag partly styled rather than crashing the bind.
            e.printStackTrace();
        }
    }

    /**
     * Click callbacks: store rows pass their KDSJModel, while goods halves and activity rows pass
     * a URL string.
     */
    public interface onitemClickKD {
        public void onItemClick(KDSJModel model);
        public void onItemClick(String url);

    }

    /**
     * View holder stored in each row's tag. It holds the views of all three sections, so any
     * recycled row can be rebound in any mode.
     */
    class ListViewItem {

        public ImageView img;
        public TextView renzheng, sjname, sale, range, sendType, psf, pstime, qsj;
        public FlowLayout li_add;
        public LinearLayout li_main;
        public TextView tv_ziyin;
        public TextView te_yuding;
        public TextView te_yuding_desc;
        public View li_yuding;
        public TextView tv_rate;
        public TextView is_close;
        public TextView tv_count;
        public TextView tv_desc;
        public RelativeLayout re_bottom;
        public View li_psview;
        public TextView tv_text56, tv_text57;

        public ImageView imgNew;
        public TextView nameNew;
        public TextView saleNew;


        public TextView tv_delive_time;
        public TextView tv_delive_price;
        public TextView tv_priceNew;
        public TextView tv_zhekouNew;

        public ImageView litileImgNew;
        public TextView tv_store_nameNew;
        public TextView tv_pj_qsNew;
        public TextView tv_qisong_price1;
        public TextView tv_oldpriceNew;

        public ImageView imgNew2;
        public TextView nameNew2;
        public TextView saleNew2;


        public TextView tv_delive_time2;
        public TextView tv_delive_price2;
        public TextView tv_priceNew2;
        public TextView tv_zhekouNew2;
        public TextView tv_oldpriceNew2;

        public ImageView litileImgNew2;
        public TextView tv_store_nameNew2;
        public TextView tv_pj_qsNew2;
        public TextView tv_qisong_price2;


        public LinearLayout li_view_origial;
        public LinearLayout li_new;
        public RelativeLayout re_part_two, re_part_one;


        public TextView sjnameNew, tv_star_new, tv_desc_new, sendType_new, tv_price_new,tv_delive_time_new,
                tv_ps, tv_qs, tv_ps_desc, tv_qs_desc,tv_delive_time_unit, tv_range;
        public LinearLayout li_delivery_time, li_delivery_range, li_add_desc,li_img_f1, li_img_f2, li_main_new;
        public ImageView imgType1,imgType2, imgType3,imgType21,imgType22, imgType23;

    }

    /**
     * Inflates one activity label view without a parent; the caller adds it to li_add_desc.
     */
    private View getView(String model) {
        View convertView = inflater.inflate(R.layout.item_cn, null);
        TextView labelTv = convertView.findViewById(R.id.tv_text);
        labelTv.setText(model);
        return convertView;
    }

    /**
     * Builds one coupon card. The text falls back to the value when the text is empty. The type
     * "system_newuser" or "system_minus" gets the kd_ziti_bg2 background with #aa8023 text, and
     * every other type, including the "invoice" pickup label, gets kd_ziti_bg3 with #ff3e4a text.
     */
    private View getView(CouponModel model) {
        //卡片
        View convertView = inflater.inflate(R.layout.item_kd_discount, null);
        TextView valueTv = convertView.findViewById(R.id.tv_text);

        if (TextUtils.isEmpty(model.getText())) {
            valueTv.setText(model.getValue());
        } else {
            valueTv.setText(model.getText());
        }
        String key_str = model.getType();

        if (key_str.equals("invoice")) {
            valueTv.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            valueTv.setTextColor(Color.parseColor("#ff3e4a"));
        } else if (key_str.equals("system_newuser") || key_str.equals("system_minus")) {

            valueTv.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg2));
            valueTv.setTextColor(Color.parseColor("#aa8023"));

        } else {
            valueTv.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            valueTv.setTextColor(Color.parseColor("#ff3e4a"));
        }
        return convertView;
    }

    /**
     * Looks up a static int field by name on the given class through reflection, for example an id
     * constant. If the field is missing or cannot be read, it prints the exception and returns -1.
     */
    public int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    public onitemClickKD getOnitemClickKD() {
        return onitemClickKD;
    }

    public void setOnitemClickKD(onitemClickKD onitemClickKD) {
        this.onitemClickKD = onitemClickKD;
    }

    /**
     * Joins the delivery time, its unit and the range, putting "|" before the range only when
     * something comes before it. For example, "30", "min" and "2km" give "30min|2km", and a range
     * alone gives "2km". If all three are empty, the result is "".
     */
    private String getDeliverTime(KDFindGoodModel model) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(model.getDelivery_time())) {
            sb.append(model.getDelivery_time());
        }

        if (!TextUtils.isEmpty(model.getDelivery_time_type())) {
            sb.append(model.getDelivery_time_type());
        }

        if (!TextUtils.isEmpty(model.getRange())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("|");
                sb.append(model.getRange());
            } else {
                sb.append(model.getRange());
            }
        }
        return sb.toString();
    }
    /**
     * Clamps a rating for display: values above 5 become 5, and zero or negative values become
     * 3.5. For example, 7 gives 5, 0 gives 3.5 and 4.2 stays 4.2.
     */
    private float getFloat(float num){
        if (num>5){
            num = 5;
        }
        if (num<=0){
            num =3.5f;
        }
        return num;
    }
}
