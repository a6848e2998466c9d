/*
 * Binds a mixed list of NewCaiNiModel and ActivityListModel objects to rows of one layout,
 * item_like_new. getView builds or reuses a ListViewItem holder, then shows exactly one of two
 * sections: li_main_1 for NewCaiNiModel and li_main_new for ActivityListModel. Inside the
 * li_main_1 section, the model's re_type string decides which price, sales and badge views appear.
 * The two private getView overloads inflate small chip views, which are added to the FlowLayout
 * li_add and to li_add_desc. The list is set through setList and read by getCount, getItem and
 * getView.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ActivityListModel;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.NewCaiNiModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.userdefineview.ScrollTopViewNew2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are typed at runtime with instanceof, not through getItemViewType.
 * Both kinds of row therefore share one recycled layout, and every section has to be shown or
 * hidden explicitly on each bind.
 */
public class CaiNiXiHuanNewAdapter extends BaseAdapter {
    private Context mycontext;
    /**
     * Holds the row models as plain Objects. Only NewCaiNiModel and ActivityListModel instances
     * are drawn; any other type skips both branches of getView.
     */
    private List<Object> list;
    /**
     * Universal Image Loader singleton taken at construction; the images in getView are loaded
     * through Glide instead.
     */
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private boolean isSingleRefreshSonView = false;
    /**
     * Read once in the constructor from UserStore, with true passed as the fallback value.
     */
    private boolean shop_show_delivermoney;

    public CaiNiXiHuanNewAdapter(Context context) {
        this.mycontext = context;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(mycontext);
        shop_show_delivermoney = new UserStore(context).getBoolean("shop_show_delivermoney", true);
    }

    public void setSingleRefreshSonView(boolean isSingleRefreshSonView) {
        this.isSingleRefreshSonView = isSingleRefreshSonView;
    }

    public List<Object> getList() {
        return list;
    }

    /**
     * A null argument is replaced with an empty list, so getItem and getView can call list.get
     * without a null check once setList has run. The method does not notify observers, so the
     * caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<Object> list) {
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        // Reports 0 rows while setList has never been called, so the ListView never asks getView
        // for a position in that state.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so the ids returned here cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or recycles one row. A new row is inflated and its holder is filled. After that, the
     * shared flags are reset and the model's type selects the section to fill.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewItem item;
        // A null convertView means the ListView has no recycled row to reuse, so the layout is
        // inflated against parent without attaching it. All child lookups happen once here and are
        // cached in the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_like_new, parent,
                    false);
            item = new ListViewItem();
            item.img = convertView.findViewById(R.id.img);
            item.sjname = convertView.findViewById(R.id.sjname);
            item.range = convertView.findViewById(R.id.range);
            item.sale = (TextView) convertView
                    .findViewById(R.id.sale);
            item.qsj = convertView.findViewById(R.id.qsj);
            item.li_add = (FlowLayout) convertView
                    .findViewById(R.id.li_add);
            item.tv_rate = convertView.findViewById(R.id.tv_rate);
            item.tv_pt = convertView.findViewById(R.id.tv_pt);
            // Keeps the layout's own background for tv_pt. The group branch replaces that
            // background with gradient_red on a shared view, and a later pin_group row restores it
            // from this copy.
            item.tv_pt_bg = item.tv_pt.getBackground();
            item.is_pinpai = convertView.findViewById(R.id.is_pinpai);
            // This label text is the same for every row, so it is set once at inflation rather
            // than on each bind.
            item.is_pinpai.setText(SHTApp.getForeign("品牌甄选"));
            item.li_price_other_desc = convertView.findViewById(R.id.li_price_other_desc);
            item.li_star_sale_count = convertView.findViewById(R.id.li_star_sale_count);
            item.tv_other_desc = convertView.findViewById(R.id.tv_other_desc);
            item.tv_price = convertView.findViewById(R.id.tv_price);
            item.tv_qi = convertView.findViewById(R.id.tv_qi);
            item.tv_tips = convertView.findViewById(R.id.tv_tips);
            item.li_two_label = convertView.findViewById(R.id.li_two_label);
            item.tv_tuan = convertView.findViewById(R.id.tv_tuan);
            item.tv_can = convertView.findViewById(R.id.tv_can);
            item.tv_wai = convertView.findViewById(R.id.tv_wai);
            item.sendTypeNew = convertView.findViewById(R.id.sendTypeNew);
            item.zengsong = convertView.findViewById(R.id.zengsong);
            item.scollview = convertView.findViewById(R.id.scollview);
            item.li_main_new = convertView.findViewById(R.id.li_main_new);
            item.li_main_1 = convertView.findViewById(R.id.li_main_1);
            item.sjnameNew = convertView.findViewById(R.id.sjnameNew);
            item.tv_star_new = convertView.findViewById(R.id.tv_star_new);
            item.tv_desc_new = convertView.findViewById(R.id.tv_desc_new);
            item.sendType = convertView.findViewById(R.id.sendType);
            item.tv_price_new = convertView.findViewById(R.id.tv_price_new);
            item.li_delivery_time = convertView.findViewById(R.id.li_delivery_time);
            item.tv_ps_desc = convertView.findViewById(R.id.tv_ps_desc);
            item.tv_qs_desc = convertView.findViewById(R.id.tv_qs_desc);
            item.tv_ps = convertView.findViewById(R.id.tv_ps);
            item.tv_qs = convertView.findViewById(R.id.tv_qs);
            item.li_delivery_range = convertView.findViewById(R.id.li_delivery_range);
            item.tv_delive_time_unit = convertView.findViewById(R.id.tv_delive_time_unit);
            item.tv_delive_time = convertView.findViewById(R.id.tv_delive_time);
            item.tv_range = convertView.findViewById(R.id.tv_range);
            item.li_add_desc = convertView.findViewById(R.id.li_add_desc);
            item.imgType1 = convertView.findViewById(R.id.imgType1);
            item.imgType2 = convertView.findViewById(R.id.imgType2);
            item.imgType3 = convertView.findViewById(R.id.imgType3);
            item.li_img_f1 = convertView.findViewById(R.id.li_img_f1);
            item.li_img_f2 = convertView.findViewById(R.id.li_img_f2);
            item.imgType21 = convertView.findViewById(R.id.imgType21);
            item.imgType22 = convertView.findViewById(R.id.imgType22);
            item.imgType23 = convertView.findViewById(R.id.imgType23);
            item.li_group_name = convertView.findViewById(R.id.li_group_name);
            item.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            item.tv_month_sale = convertView.findViewById(R.id.tv_month_sale);

            // Stores the holder on the row so recycled rows skip every findViewById call.
            convertView.setTag(item);

        } else {
            item = (ListViewItem) convertView.getTag();
        }

        // Rows are recycled, so each view touched below must be set for every item. li_group_name
        // and tv_month_sale are hidden here first because only the group branch shows them again.
        Object mmmm = list.get(position);
        item.li_group_name.setVisibility(View.GONE);
        item.tv_month_sale.setVisibility(View.GONE);
        item.zengsong.setVisibility(View.GONE);
        // Shows the li_main_1 section and hides li_main_new. This has to happen on every bind,
        // because the recycled row may have last shown an ActivityListModel.
        if (mmmm instanceof NewCaiNiModel) {
            item.li_main_new.setVisibility(View.GONE);
            item.li_main_1.setVisibility(View.VISIBLE);
            // Glide loads the store picture, centre-crops it, then applies GlideRoundTransform
            // with 6. SOURCE caches the original download on disk, not the transformed bitmap.
            Glide.with(mycontext).load(((NewCaiNiModel) mmmm).getPic())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.img);
            // The visibility is written only when it differs from the current state, so a recycled
            // row already in the right state is left untouched.
            if (((NewCaiNiModel) mmmm).getIs_brand() == 1) {
                if (item.is_pinpai.getVisibility() != View.VISIBLE) {
                    item.is_pinpai.setVisibility(View.VISIBLE);
                }
            } else {
                if (item.is_pinpai.getVisibility() != View.GONE) {
                    item.is_pinpai.setVisibility(View.GONE);
                }
            }
            item.sjname.setText(((NewCaiNiModel) mmmm).getStore_name());

            //上面为通用，下面为独特
            if (!TextUtils.isEmpty(((NewCaiNiModel) mmmm).getRange())) {
                item.range.setText(((NewCaiNiModel) mmmm).getRange());
                item.range.setVisibility(View.VISIBLE);
            } else {
                item.range.setVisibility(View.GONE);

            }
            // The string concatenation turns the star value into text; calling setText with a bare
            // int would be read as a resource id.
            item.tv_rate.setText("" + ((NewCaiNiModel) mmmm).getStar());

            // Hidden by default here; only the shop branch can show it again.
            item.sendTypeNew.setVisibility(View.GONE);
            String re_type = ((NewCaiNiModel) mmmm).getRe_type();

            // The re_type value selects the branch. pin_group and group share the price layout:
            // tv_price shows the price and tv_other_desc shows the old price, both prefixed with
            // SHTApp.urrency_symbol. A re_type matching none of the five listed values leaves
            // these views as the recycled row had them.
            if (re_type.equals("pin_group") || re_type.equals("group")) {
                item.tv_pt.setVisibility(View.VISIBLE);
                item.qsj.setVisibility(View.GONE);
                item.li_star_sale_count.setVisibility(View.GONE);
                item.li_price_other_desc.setVisibility(View.VISIBLE);
                item.tv_other_desc.setVisibility(View.GONE);
                item.tv_qi.setVisibility(View.GONE);
                item.tv_other_desc.setVisibility(View.VISIBLE);
                item.tv_price.setText(SHTApp.urrency_symbol + ((NewCaiNiModel) mmmm).getPrice());
                item.tv_other_desc.setText(SHTApp.getForeign("门市价：") + SHTApp.urrency_symbol + ((NewCaiNiModel) mmmm).getOld_price());
                // pin_group starts the scrolling ticker. It feeds the ticker two lines that are
                // both built from getSale_person.
                if (re_type.equals("pin_group")) {
                    item.tv_pt.setText(SHTApp.getForeign("拼团"));
                    // Restores the background saved at inflation, undoing gradient_red left behind
                    // by a group row that used this view earlier.
                    item.tv_pt.setBackground(item.tv_pt_bg);
                    item.scollview.setVisibility(View.VISIBLE);
                    List<String> dataList = new ArrayList<>();
                    dataList.add(((NewCaiNiModel) mmmm).getSale_person() + SHTApp.getForeign("人正在拼团"));
                    dataList.add(SHTApp.getForeign("已拼") + ((NewCaiNiModel) mmmm).getSale_person() + SHTApp.getForeign("件"));
                    item.scollview.setData(dataList);
                    item.scollview.startScoll();
                } else {
                    //团购
                    item.tv_pt.setText(SHTApp.getForeign("超值"));
                    // The group branch stops the ticker before hiding it, so a recycled pin_group
                    // row does not keep scrolling while it is invisible.
                    item.tv_pt.setBackgroundResource(R.drawable.gradient_red);
                    item.scollview.setVisibility(View.GONE);
                    item.scollview.stopScroll();
                    // This view and li_group_name were hidden at the start of the bind. This is
                    // the only branch that shows them again, with the monthly sale count and the
                    // group name.
                    item.tv_month_sale.setVisibility(View.VISIBLE);
                    item.tv_month_sale.setText(SHTApp.getForeign("月售") + ((NewCaiNiModel) mmmm).getSale_count());
                    item.range.setVisibility(View.VISIBLE);
                    item.li_group_name.setVisibility(View.VISIBLE);
                    item.tv_group_name.setText(((NewCaiNiModel) mmmm).getName());
                }
            } else if (re_type.equals("hotel")) {
                item.tv_pt.setVisibility(View.GONE);
                item.qsj.setVisibility(View.VISIBLE);
                item.li_star_sale_count.setVisibility(View.VISIBLE);
                item.qsj.setText(((NewCaiNiModel) mmmm).getAddress());
                item.sale.setText(((NewCaiNiModel) mmmm).getSale_count() + SHTApp.getForeign("+人消费"));
                item.li_price_other_desc.setVisibility(View.VISIBLE);
                item.tv_other_desc.setVisibility(View.GONE);
                item.tv_price = convertView.findViewById(R.id.tv_price);
                item.scollview.setVisibility(View.GONE);
                item.scollview.stopScroll();
                if (((NewCaiNiModel) mmmm).getPrice_up() == 1) {
                    item.tv_qi.setVisibility(View.VISIBLE);
                    item.tv_qi.setText(SHTApp.getForeign("起"));
                } else {
                    item.tv_qi.setVisibility(View.GONE);
                }
                item.tv_price.setText(SHTApp.urrency_symbol + ((NewCaiNiModel) mmmm).getPrice());
            } else if (re_type.equals("meal")) {
                item.tv_pt.setVisibility(View.GONE);
                item.qsj.setVisibility(View.GONE);
                item.li_star_sale_count.setVisibility(View.VISIBLE);
                item.li_price_other_desc.setVisibility(View.GONE);
                item.tv_other_desc.setVisibility(View.GONE);
                item.sale.setText("");
                item.scollview.setVisibility(View.GONE);
                item.scollview.stopScroll();
            } else if (re_type.equals("shop")) {
                item.tv_pt.setVisibility(View.GONE);
                item.qsj.setVisibility(View.VISIBLE);
                int type = ((NewCaiNiModel) mmmm).getDeliver_type();
                String score_get_percent = ((NewCaiNiModel) mmmm).getScore_get_percent();
                if (!StringUtils.isEmpty(score_get_percent)) {
                    item.zengsong.setVisibility(View.VISIBLE);
                    item.zengsong.setText(SHTApp.getForeign("赠送") + score_get_percent + "%" + SHTApp.score_name);
                } else {
                    item.zengsong.setVisibility(View.GONE);
                }
                // Delivery type 0 or 3 shows sendTypeNew in the selected state. Types 1, 4 and 5
                // show it unselected. Any other value hides it.
                if (type == 0 || type == 3) {
                    item.sendTypeNew.setVisibility(View.VISIBLE);
                    item.sendTypeNew.setSelected(true);
                } else if (type == 1 || type == 4) {
                    item.sendTypeNew.setVisibility(View.VISIBLE);
                    item.sendTypeNew.setSelected(false);
                } else if (type == 5) {
                    item.sendTypeNew.setVisibility(View.VISIBLE);
                    item.sendTypeNew.setSelected(false);
                } else {
                    item.sendTypeNew.setVisibility(View.GONE);
                    item.sendTypeNew.setSelected(false);
                }
                // This overrides the type switch above. The delivery badge stays hidden when there
                // is no delivery name, or when the score-gift label is shown, so the two never
                // appear together.
                if (TextUtils.isEmpty(((NewCaiNiModel) mmmm).getDelivery_name()) || !TextUtils.isEmpty(((NewCaiNiModel) mmmm).getScore_get_percent())) {
                    item.sendTypeNew.setVisibility(View.GONE);
                }
                item.sendTypeNew.setText(((NewCaiNiModel) mmmm).getDelivery_name());
                item.li_star_sale_count.setVisibility(View.VISIBLE);
                // qsj combines the minimum order, getPrice_1, and the delivery fee, getPrice_2.
                // Each amount is prefixed with the currency symbol, and the two parts are
                // separated by " | ".
                item.qsj.setText(SHTApp.getForeign("起送价") + SHTApp.urrency_symbol + ((NewCaiNiModel) mmmm).getPrice_1() + " | " + SHTApp.getForeign("配送费") + SHTApp.urrency_symbol + ((NewCaiNiModel) mmmm).getPrice_2());
                // INVISIBLE keeps the sale view's space in the layout when sale counts are turned
                // off globally, so the rest of the line does not shift.
                if (SHTApp.is_merchant_not_show_sale_num) {
                    item.sale.setVisibility(View.INVISIBLE);
                } else {
                    item.sale.setVisibility(View.VISIBLE);
                    item.sale.setText(SHTApp.getForeign("月售") + ((NewCaiNiModel) mmmm).getSale_count());
                }

                item.li_price_other_desc.setVisibility(View.GONE);
                item.tv_other_desc.setVisibility(View.GONE);
                item.scollview.setVisibility(View.GONE);
                item.scollview.stopScroll();
            } else if (re_type.equals("store") || re_type.equals("mall")) {
                String score_get_percent = ((NewCaiNiModel) mmmm).getScore_get_percent();
                if (!StringUtils.isEmpty(score_get_percent)) {
                    item.zengsong.setVisibility(View.VISIBLE);
                    item.zengsong.setText(SHTApp.getForeign("赠送") + score_get_percent + "%" + SHTApp.score_name);
                } else {
                    item.zengsong.setVisibility(View.GONE);
                }
                item.tv_pt.setVisibility(View.GONE);
                item.qsj.setVisibility(View.GONE);
                item.li_star_sale_count.setVisibility(View.VISIBLE);
                item.sale.setText("");

                item.li_price_other_desc.setVisibility(View.GONE);
                item.tv_other_desc.setVisibility(View.GONE);
                item.scollview.setVisibility(View.GONE);
                item.scollview.stopScroll();
            }

            // The tip line is shown only for a non-empty tip. Otherwise it is hidden, so a
            // recycled row's tip does not carry over.
            if (!TextUtils.isEmpty(((NewCaiNiModel) mmmm).getTip())) {
                item.tv_tips.setVisibility(View.VISIBLE);
                item.tv_tips.setText(((NewCaiNiModel) mmmm).getTip());
            } else {
                item.tv_tips.setVisibility(View.GONE);
            }

            // Each of the three looked-up texts found in business_label turns on its own tag view.
            // If any of them is found, range is hidden to make room. For example, a label
            // containing the first and third texts shows tv_can and tv_wai and hides tv_tuan.
            String business_label = ((NewCaiNiModel) mmmm).getBusiness_label();
            if (!TextUtils.isEmpty(business_label)) {
                if (business_label.contains(SHTApp.getForeign("餐")) ||
                        business_label.contains(SHTApp.getForeign("团")) ||
                        business_label.contains(SHTApp.getForeign("外"))) {
                    item.li_two_label.setVisibility(View.VISIBLE);
                    item.range.setVisibility(View.GONE);
                    if (business_label.contains(SHTApp.getForeign("餐"))) {
                        item.tv_can.setVisibility(View.VISIBLE);
                    } else {
                        item.tv_can.setVisibility(View.GONE);
                    }
                    if (business_label.contains(SHTApp.getForeign("团"))) {
                        item.tv_tuan.setVisibility(View.VISIBLE);
                    } else {
                        item.tv_tuan.setVisibility(View.GONE);
                    }
                    if (business_label.contains(SHTApp.getForeign("外"))) {
                        item.tv_wai.setVisibility(View.VISIBLE);
                    } else {
                        item.tv_wai.setVisibility(View.GONE);
                    }
                } else {
                    item.li_two_label.setVisibility(View.GONE);
                }
            } else {
                item.li_two_label.setVisibility(View.GONE);
            }

            // Coupon chips are rebuilt on every bind. removeAllViews runs in both branches, so
            // chips from the row's previous model are never left behind.
            List<CouponModel> infoList = ((NewCaiNiModel) mmmm).getInfo_arr();
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            if (infoList == null || infoList.size() == 0) {
                item.li_add.removeAllViews();
                if (item.li_add.getVisibility() != View.GONE) {
                    item.li_add.setVisibility(View.GONE);
                }
            } else {
                item.li_add.removeAllViews();
                item.li_add.setVisibility(View.VISIBLE);
                // Each CouponModel becomes one chip from getView(CouponModel), added in list
                // order; FlowLayout wraps them onto further lines.
                for (CouponModel couponModel : infoList) {
                    item.li_add.addView(getView(couponModel));
                }
            }

        } else if (mmmm instanceof ActivityListModel) {
            // Shows the li_main_new section and hides li_main_1 and the coupon FlowLayout, which
            // belong to the NewCaiNiModel layout.
            ActivityListModel model = (ActivityListModel) mmmm;
            item.li_main_new.setVisibility(View.VISIBLE);
            item.li_main_1.setVisibility(View.GONE);
            item.li_add.setVisibility(View.GONE);
            int activity_show_type = model.getActivity_show_type();
            item.sjnameNew.setText(model.getActivity_title());
            item.tv_star_new.setText(model.getStar() + SHTApp.getForeign("分"));
            item.tv_desc_new.setText(model.getActivity_description());
            item.sendType.setText(model.getDelivery_name());
            // The same delivery-type mapping as the shop branch, applied to sendType: 0 or 3 shows
            // it selected, 1, 4 or 5 shows it unselected, and anything else hides it.
            int type = model.getDeliver_type();
            if (type == 0 || type == 3) {
                item.sendType.setVisibility(View.VISIBLE);
                item.sendType.setSelected(true);
            } else if (type == 1 || type == 4) {
                item.sendType.setVisibility(View.VISIBLE);
                item.sendType.setSelected(false);
            } else if (type == 5) {
                item.sendType.setVisibility(View.VISIBLE);
                item.sendType.setSelected(false);
            } else {
                item.sendType.setVisibility(View.GONE);
                item.sendType.setSelected(false);
            }

            item.tv_price_new.setText(SHTApp.urrency_symbol + model.getActivity_price());
            List<String> imgList = model.getActivity_image();
            // With no images, both image strips are hidden. Otherwise getActivity_show_type picks
            // the strip: 0 selects li_img_f1, and any other value selects li_img_f2.
            if (imgList == null || imgList.size() == 0) {
                item.li_img_f1.setVisibility(View.GONE);
                item.li_img_f2.setVisibility(View.GONE);
            } else {
                int size = imgList.size();
                if (activity_show_type == 0) {
                    item.li_img_f1.setVisibility(View.VISIBLE);
                    item.li_img_f2.setVisibility(View.GONE);
                    // Three images fill all three slots. Two images fill the first and second
                    // slots and clear the third. Any other count, such as 1 or 4, loads only the
                    // first image and clears slots two and three. Clearing also cancels any
                    // pending load, so a recycled row cannot show another row's picture.
                    if (size == 3) {
                        Glide.with(mycontext).load(imgList.get(2))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType3);

                        Glide.with(mycontext).load(imgList.get(1))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType2);
                    } else if (size == 2) {
                        Glide.with(mycontext).load(imgList.get(1))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType2);
                        Glide.clear(item.imgType3);
                    } else {
                        Glide.clear(item.imgType2);
                        Glide.clear(item.imgType3);
                    }
                    // The first image is loaded in every non-empty case, after the optional slots.
                    Glide.with(mycontext).load(imgList.get(0))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType1);
                } else {
                    // The second strip uses the same slot rules as the first: three images fill
                    // imgType21 to imgType23, two fill imgType21 and imgType22 and clear
                    // imgType23, and other counts show only imgType21.
                    item.li_img_f1.setVisibility(View.GONE);
                    item.li_img_f2.setVisibility(View.VISIBLE);
                    if (size == 3) {
                        Glide.with(mycontext).load(imgList.get(2))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType23);

                        Glide.with(mycontext).load(imgList.get(1))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType22);
                    } else if (size == 2) {
                        Glide.with(mycontext).load(imgList.get(1))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType22);
                        Glide.clear(item.imgType23);
                    } else {
                        Glide.clear(item.imgType22);
                        Glide.clear(item.imgType23);
                    }
                    Glide.with(mycontext).load(imgList.get(0))
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(new CenterCrop(mycontext), new GlideRoundTransform(mycontext, 6)).into(item.imgType21);
                }
            }
            // These captions are fixed text. The delivery time, its unit and the range come from
            // the model on each bind.
            item.tv_qs_desc.setText(SHTApp.getForeign("起送"));
            item.tv_ps_desc.setText(SHTApp.getForeign("配送"));
            item.tv_delive_time.setText(model.getDelivery_time());
            item.tv_delive_time_unit.setText(model.getDelivery_time_type());
            item.tv_range.setText(model.getRange());
            // Label chips are cleared first, then rebuilt from getActivity_label, one
            // getView(String) chip per entry. A null or empty label list leaves the container
            // empty.
            item.li_add_desc.removeAllViews();
            List<String> mlist = model.getActivity_label();
            if (mlist != null && mlist.size() != 0) {
                for (String string : mlist) {
                    item.li_add_desc.addView(getView(string));
                }
            }
        }

        return convertView;
    }

    /**
     * View holder for one item_like_new row. It is filled once in getView when the row is
     * inflated, then reused through the row's tag for every later bind.
     */
    class ListViewItem {
        public ImageView img;
        public TextView sjname;
        public TextView range;
        public TextView sale;
        public TextView qsj;
        private LinearLayout li_group_name;
        public FlowLayout li_add;
        public TextView tv_rate;
        public TextView tv_pt;
        /**
         * The background tv_pt had when it was inflated, captured so that a later bind can put it
         * back.
         */
        public Drawable tv_pt_bg;
        public TextView is_pinpai;
        public View li_price_other_desc;
        public View li_star_sale_count;
        public TextView tv_other_desc;
        public TextView tv_price;
        public TextView tv_qi;
        private TextView tv_month_sale;
        public TextView tv_tips;
        public View li_two_label;
        public TextView tv_tuan;
        public TextView tv_can;
        public TextView tv_wai;
        private TextView sendTypeNew;
        private TextView zengsong;
        public ScrollTopViewNew2 scollview;
        private LinearLayout li_main_new;
        private LinearLayout li_main_1;
        private TextView sjnameNew;
        private TextView tv_star_new;
        private TextView tv_desc_new;
        private TextView sendType;
        private TextView tv_price_new;
        private LinearLayout li_delivery_time;
        private TextView tv_ps_desc;
        private TextView tv_qs_desc;
        private TextView tv_ps;
        private TextView tv_qs;
        private LinearLayout li_delivery_range;
        private TextView tv_delive_time_unit;
        private TextView tv_delive_time;
        private TextView tv_range;
        private LinearLayout li_add_desc;
        public ImageView imgType1;
        public ImageView imgType2;
        public ImageView imgType3;
        private LinearLayout li_img_f1;
        private LinearLayout li_img_f2;
        public ImageView imgType21;
        public ImageView imgType22;
        public ImageView imgType23;
        private TextView tv_group_name;
    }

    /**
     * Builds one text chip from item_cn for the activity label list. It is inflated without a
     * parent, so it takes the layout params that the container assigns in addView.
     */
    private View getView(String content) {
        View view = inflater.inflate(R.layout.item_cn, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(content);
        return view;
    }

    /**
     * Builds one discount chip from item_kd_discount. getText is shown when it is not empty;
     * otherwise getValue is shown.
     */
    private View getView(CouponModel content) {
        View view = inflater.inflate(R.layout.item_kd_discount, null);

        TextView tv_text = view.findViewById(R.id.tv_text);
        if (TextUtils.isEmpty(content.getText())) {
            tv_text.setText(content.getValue());
        } else {
            tv_text.setText(content.getText());
        }
        // The style is chosen from getType. system_newuser and system_minus get kd_ziti_bg2 with
        // text colour #aa8023. invoice and every other type get kd_ziti_bg3 with #ff3e4a.
        if (content.getType().equals("invoice")) {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            tv_text.setTextColor(Color.parseColor("#ff3e4a"));
        } else if (content.getType().equals("system_newuser") || content.getType().equals("system_minus")) {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg2));
            tv_text.setTextColor(Color.parseColor("#aa8023"));
        } else {
            tv_text.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
            tv_text.setTextColor(Color.parseColor("#ff3e4a"));
        }

        return view;
    }

    /**
     * Looks up a static int field named variableName on class c by reflection and returns its
     * value. For example, getResId("kd_ziti_bg3", R.drawable.class) returns that drawable's id.
     * Any failure, such as a missing name, prints the stack trace and returns -1.
     */
    public int getResId(String variableName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(variableName);
            // The field is static, so getInt ignores the object passed to it.
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Clamps a star score for display. Values above 5 become 5, and zero or negative values become
     * 3.5. For example, 7 gives 5, 0 gives 3.5, -1 gives 3.5, and 4.2 is returned unchanged.
     */
    private float getFloat(float star) {

        if (star > 5) {
            star = 5;
        }
        if (star <= 0) {
            star = (float) 3.5;
        }
        return star;
    }
}
