/*
 * Binds a list of shop models to rows of a list view, one recycled row layout per shop. getView
 * inflates a row once, caches its child views in a ListViewItem kept as the row's tag, and then on
 * every call resets text, visibility and backgrounds from the model at that position, so a reused
 * row keeps nothing from the shop it showed before. While binding it reads app-wide state
 * directly: goods counts per store, the ticket, the currency symbol, the theme color and display
 * flags. The deliver type picks the delivery label and decides whether the bottom strip shows and
 * whether a pickup tag goes in front of the coupon tags. Those tags are built by the private
 * getView(CouponModel) overload, and changeTextColor styles the delivery label.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CouponModel;
import com.tortevia.pingtai.model.KDSJModel;
import com.tortevia.pingtai.model.NextDateModel;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KDSJNewAdapter extends BaseAdapter {

	private Context mycontext;
	private ImageLoader imageLoader;
	private List<KDSJModel> list;
	private LayoutInflater inflater;
	/**
	 * Holds the model of the row bound most recently; each getView call overwrites it before
	 * reading any field.
	 */
	private KDSJModel model;
	/**
	 * Read once in the constructor, so a later change to the stored preference only takes effect
	 * in a new adapter.
	 */
	private boolean shop_show_delivermoney;
	private boolean isSingleRefreshSonView = false;

	public KDSJNewAdapter(Context context) {
		mycontext = context;
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		UserStore userStore = new UserStore(mycontext);
		// The preference defaults to true, so the delivery-fee view shows unless the preference
		// was saved as false.
		shop_show_delivermoney = userStore.getBoolean("shop_show_delivermoney", true);//是否显示配送费
	}

	public List<KDSJModel> getList() {
		return list;
	}

	/**
	 * Only stores the reference; the caller still has to call notifyDataSetChanged for the list
	 * view to redraw.
	 */
	public void setList(List<KDSJModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setList is
		// called.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; nothing here depends on item ids.
		return 0;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		// Labels set in this branch are fixed per row layout, so they are only set when a row is
		// first inflated and survive recycling.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_kd_new, parent, false);
			item = new ListViewItem();
			item.img = convertView.findViewById(R.id.img);
			item.renzheng = convertView.findViewById(R.id.renzheng);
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
			item.tv_ziyin.setText(SHTApp.getForeign("自营"));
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
			item.li_live_bg = convertView.findViewById(R.id.li_live_bg);
			item.tv_live_status = convertView.findViewById(R.id.tv_live_status);
			item.tv_live_status.setText(SHTApp.getForeign("直播中"));
			convertView.setTag(item);
		} else {
			item = (ListViewItem) convertView.getTag();
		}
		// Shown and hidden on every bind, so a recycled row always follows the current preference.
		if (shop_show_delivermoney) {
			item.li_psview.setVisibility(View.VISIBLE);
		} else {
			item.li_psview.setVisibility(View.GONE);
		}
		model = list.get(position);
		// 设置图片
		imageLoader.displayImage(model.getImage(), item.img, SHTApp.options_cacheOnDiscWithRound);
		item.sjname.setText(model.getName());
		item.range.setText(model.getRange());
		item.tv_rate.setText(model.getStar() + "");
		// 点单数量
		String store_id = model.getStore_id();
		// The count badge shows only when the store id is non-empty, the app-wide count map is
		// non-empty and a ticket exists. The stored value must also be an Integer above 0 or a
		// Double above 0; an Integer 0, a negative value or any other type hides it.
		if (!TextUtils.isEmpty(store_id)) {
			if (SHTApp.storeGoodsCount.size() == 0 || TextUtils.isEmpty(SHTApp.ticket)) {
				item.tv_count.setVisibility(View.GONE);
			} else {
				Object obj = SHTApp.storeGoodsCount.get(store_id);
				if (obj != null) {
					if (obj instanceof Integer && (Integer) obj > 0) {
						item.tv_count.setText(obj + "");
						item.tv_count.setVisibility(View.VISIBLE);
					} else if (obj instanceof Double) {
						double count = (double) obj;
						if (count > 0) {
							item.tv_count.setText(Utils.doubleTrans(count) + "");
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
		} else {
			item.tv_count.setVisibility(View.GONE);
		}
		// 销量展示
		if (model.getMonth_sale_count() > 0) {
			if (SHTApp.is_merchant_not_show_sale_num) {
				// 不展示已售单
				item.sale.setText("");
			} else {
				item.sale.setText(SHTApp.getForeign("已售") + model.getMonth_sale_count() + SHTApp.getForeign("单"));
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
		// Sets the verified tag first, because the live check below must be able to hide it again:
		// a verified shop with a live show id above 0 shows only the live tag.
		if (model.getIsverify() == 1) {
			if (item.renzheng.getVisibility() != View.VISIBLE) {
				item.renzheng.setVisibility(View.VISIBLE);
			}
		} else {
			if (item.renzheng.getVisibility() != View.GONE) {
				item.renzheng.setVisibility(View.GONE);
			}
		}
		// 直播标签
		if (model.getCurrent_liveshow_id() > 0) {
			item.li_live_bg.setVisibility(View.VISIBLE);
			//隐藏认证标签
			if (item.renzheng.getVisibility() != View.GONE) {
				item.renzheng.setVisibility(View.GONE);
			}
		} else {
			item.li_live_bg.setVisibility(View.GONE);
		}
		// 配送时间
		if (item.pstime.getVisibility() != View.VISIBLE) {
			item.pstime.setVisibility(View.VISIBLE);
		}
		// An empty delivery time unit falls back to the translated minutes label, appended after
		// the delivery time.
		String distencetime = model.getDelivery_time_type();
		if (TextUtils.isEmpty(distencetime)) {
			distencetime = SHTApp.getForeign("分钟");
			item.pstime.setText(model.getDelivery_time() + distencetime);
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
		// Delivery fee and minimum order price are both shown as the currency symbol followed by
		// the value formatted by Utils.doubleTrans.
		item.psf.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_money()));
		item.qsj.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getDelivery_price()));
		// Two styles share one TextView, so each branch resets the drawable, color, background and
		// padding (in pixels) that the other branch may have left on a recycled row. The
		// preference text wins over the category list.
		if (!TextUtils.isEmpty(model.getPreference_desc())) {
			item.tv_desc.setVisibility(View.VISIBLE);
			item.tv_desc.setTextColor(Color.parseColor("#e08947"));
			item.tv_desc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			item.tv_desc.setBackground(mycontext.getResources().getDrawable(R.drawable.sd_bg));
			item.tv_desc.setPadding(12, 0, 12, 0);
			item.tv_desc.setText(model.getPreference_desc());
		} else if (model.getCategory_arr() != null && model.getCategory_arr().size() != 0) {
			item.tv_desc.setVisibility(View.VISIBLE);
			item.tv_desc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sd, 0, 0, 0);
			item.tv_desc.setTextColor(Color.parseColor("#666666"));
			item.tv_desc.setBackground(null);
			item.tv_desc.setPadding(0, 0, 0, 0);
			List<String> arr = model.getCategory_arr();
			StringBuilder stringBuilder = new StringBuilder();
			// Each category is followed by two spaces, so ["A", "B"] becomes "A  B  ".
			for (String string : arr) {
				stringBuilder.append(string).append("  ");
			}
			item.tv_desc.setText(stringBuilder.toString());
		} else {
			item.tv_desc.setVisibility(View.GONE);
		}
		// A null coupon list is replaced by a local empty list so the pickup tag can still be
		// added below; that list is not stored on the model.
		List<CouponModel> lists = model.getCoupon_list();
		if (lists == null) {
			lists = new ArrayList<CouponModel>();
		}
		int type_deliver = model.getDeliver_type();
		// This switch decides the final delivery label for every type and overrides the text and
		// color set just above. Types 0 and 3 show the delivery name on a filled background; types
		// 1, 4 and 5 show fixed labels with a border; type 2 and unknown types hide the label.
		switch (type_deliver) {
		case 0:
		case 3:
			item.sendType.setVisibility(View.VISIBLE);
			changeTextColor(item.sendType, true);
			item.sendType.setText(model.getDeliver_name());
			break;
		case 1:// 商家配送
		case 4:
			item.sendType.setVisibility(View.VISIBLE);
			item.sendType.setText(SHTApp.getForeign("商家配送"));
			changeTextColor(item.sendType, false);
			break;
		case 5:// 快递配送
			item.sendType.setVisibility(View.VISIBLE);
			item.sendType.setText(SHTApp.getForeign("快递配送"));
			changeTextColor(item.sendType, false);
			break;
		case 2:// 到店自提
		default:
			item.sendType.setVisibility(View.GONE);
			changeTextColor(item.sendType, false);
			break;
		}
		// Only deliver type 2 hides the bottom strip; every other value shows it.
		if (type_deliver == 2) {
			if (item.re_bottom.getVisibility() != View.GONE) {
				item.re_bottom.setVisibility(View.GONE);
			}
		} else {
			if (item.re_bottom.getVisibility() != View.VISIBLE) {
				item.re_bottom.setVisibility(View.VISIBLE);
			}
		}
		// For types 2, 3 and 4 a pickup tag is put first. A non-null coupon list belongs to the
		// model and is changed in place, so the next bind of the same shop finds the label already
		// first and adds no second copy. The first coupon's text falls back to its value; when
		// both are empty, no tag is added.
		if (type_deliver == 2 || type_deliver == 3 || type_deliver == 4) {
			if (lists.size() != 0) {
				CouponModel couponModel = lists.get(0);
				String ticketText = couponModel.getText();
				if (TextUtils.isEmpty(ticketText)) {
					ticketText = couponModel.getValue();
				}
				if (couponModel != null && !TextUtils.isEmpty(ticketText) && !ticketText.equals(SHTApp.getForeign("门店自提"))) {
					CouponModel couponModel1 = new CouponModel();
					couponModel1.setText(SHTApp.getForeign("门店自提"));
					couponModel1.setType("invoice");
					lists.add(0, couponModel1);
				}
			} else {
				CouponModel couponModel1 = new CouponModel();
				couponModel1.setText(SHTApp.getForeign("门店自提"));
				couponModel1.setType("invoice");
				lists.add(0, couponModel1);
			}
		}
		// The tag container is cleared before refilling because a recycled row still holds the
		// previous shop's tags; lists is never null at this point.
		if (lists != null && lists.size() != 0) {
			item.li_add.removeAllViews();
			item.li_add.setVisibility(View.VISIBLE);
			for (CouponModel couponModel : lists) {
				View couponView = getView(couponModel);
				item.li_add.addView(couponView);
			}
		} else {
			item.li_add.removeAllViews();
			if (item.li_add.getVisibility() != View.GONE) {
				item.li_add.setVisibility(View.GONE);
			}
		}
		// Hidden first so that only a closed shop that accepts advance orders shows the
		// reservation block.
		item.li_yuding.setVisibility(View.GONE);
		// Three states: an open shop gets the normal background with the closed tag hidden. A
		// closed shop that takes advance orders shows the reservation block instead of the closed
		// tag. Any other closed shop shows the closed tag on the grey background.
		if (model.getIs_close() == 1) {
			if (model.isIs_advance()) {
				item.li_yuding.setVisibility(View.VISIBLE);
				item.is_close.setVisibility(View.GONE);
				item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));
				NextDateModel dateModel = model.getNext_date();
				if (dateModel != null) {
					// The description appears when either the date or the time is present; with
					// neither, or with no next date, the second reservation background is used and
					// the description is hidden.
					if (!TextUtils.isEmpty(dateModel.getDate()) || !TextUtils.isEmpty(dateModel.getTime())) {
						item.te_yuding.setText(SHTApp.getForeign("接受预订"));
						item.te_yuding.setBackground(mycontext.getResources().getDrawable(R.drawable.yuding_bg1));
						item.te_yuding_desc.setVisibility(View.VISIBLE);
						// Reached when date or time is present. An empty date shows ""; otherwise
						// the date is shown followed by the time, if present.
						item.te_yuding_desc.setText(TextUtils.isEmpty(dateModel.getDate()) ? "" : dateModel.getDate() + (TextUtils.isEmpty(dateModel.getTime()) ? "" : dateModel.getTime()));
					} else {
						item.te_yuding.setBackground(mycontext.getResources().getDrawable(R.drawable.yuding_bg3));
						item.te_yuding_desc.setVisibility(View.GONE);
					}
				} else {
					item.te_yuding.setBackground(mycontext.getResources().getDrawable(R.drawable.yuding_bg3));
					item.te_yuding_desc.setVisibility(View.GONE);
				}
			} else {
				if (item.is_close.getVisibility() != View.VISIBLE) {
					item.is_close.setVisibility(View.VISIBLE);
				}
				item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.huise2));
			}
		} else {
			item.li_main.setBackground(mycontext.getResources().getDrawable(R.drawable.main_item_backgroundcolor));
			if (item.is_close.getVisibility() != View.GONE) {
				item.is_close.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * 修改TextView字体颜色，背景颜色但变色
	 * 
	 * @param isSelected true为主题色填充背景，false为主题色边框
	 */
	public void changeTextColor(TextView textView, boolean isSelected) {
		// A null view is ignored. A theme color of 0 is taken as unset and replaced app-wide with
		// the default color before use.
		if (textView == null) {
			return;
		}
		if (SHTApp.mobile_head_color == 0) {
			SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
		}
		try {
			if (isSelected) {
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setBackgroundResource(R.drawable.viewbackgroundborder_tanlanse_6r);
				// The filled style recolors the background drawable's fill; this cast and the one
				// below need both background resources to be GradientDrawable.
				GradientDrawable drawableSelected = (GradientDrawable) textView.getBackground();
				drawableSelected.setColor(SHTApp.mobile_head_color);
			} else {
				textView.setTextColor(SHTApp.mobile_head_color);
				textView.setBackgroundResource(R.drawable.viewbackgroundborder_nomal_6r);
				// The border style mutates the drawable before changing its stroke, so the 1-pixel
				// theme-colored border does not reach other views that share the same resource
				// drawable.
				GradientDrawable drawableSelected = (GradientDrawable) textView.getBackground().mutate();
				drawableSelected.setStroke(1, SHTApp.mobile_head_color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View getView(CouponModel couponModel) {
		// Inflated with no parent, because the caller adds the view to the row's FlowLayout
		// itself.
		View couponView = inflater.inflate(R.layout.item_kd_discount, null);
		TextView tv_coupon = couponView.findViewById(R.id.tv_text);
		// Empty coupon text falls back to the coupon value, the same rule the pickup check uses.
		if (TextUtils.isEmpty(couponModel.getText())) {
			tv_coupon.setText(couponModel.getValue());
		} else {
			tv_coupon.setText(couponModel.getText());
		}
		String type = couponModel.getType();
		// The "invoice" tags added in getView and any unknown type share the red style; only the
		// two system types get the second background and color.
		if (type.equals("invoice")) {
			tv_coupon.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
			tv_coupon.setTextColor(Color.parseColor("#ff3e4a"));
		} else if (type.equals("system_newuser") || type.equals("system_minus")) {
			tv_coupon.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg2));
			tv_coupon.setTextColor(Color.parseColor("#aa8023"));
		} else {
			tv_coupon.setBackground(mycontext.getResources().getDrawable(R.drawable.kd_ziti_bg3));
			tv_coupon.setTextColor(Color.parseColor("#ff3e4a"));
		}
		return couponView;
	}

	/**
	 * 根据 属性名获取属性值
	 */
	public int getResId(String variableName, Class<?> c) {
		try {
			// Looks up the named field declared in class c and reads it as an int. For a static
			// field, such as a resource id in a generated R class, the object passed to getInt is
			// ignored. Any lookup or access failure returns -1.
			Field field = c.getDeclaredField(variableName);
			return field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 星级设置范围 0-5, 0代表3.5
	 */
	private float getFloat(float star) {
		// Clamps the rating: 7 becomes 5, 0 or -1 becomes 3.5, and 4.2 stays 4.2.
		if (star > 5) {
			star = 5f;
		}
		if (star <= 0) {
			star = 3.5f;
		}
		return star;
	}

	/**
	 * View holder: one instance per inflated row, stored as the row's tag, so findViewById runs
	 * only when a row is created.
	 */
	class ListViewItem {
		ImageView img;
		TextView renzheng, sjname, range, sale, sendType, pstime, psf, qsj, tv_rate, is_close, tv_count, tv_desc;
		public TextView te_yuding, te_yuding_desc;
		View li_yuding;
		FlowLayout li_add;
		public LinearLayout li_main;
		TextView tv_ziyin;
		RelativeLayout re_bottom;
		View li_psview;//配送费view
		TextView tv_text56, tv_text57;//文字：起送、配送
		View li_live_bg;
		TextView tv_live_status;
	}

	public void setSingleRefreshSonView(boolean isSingleRefreshSonView) {
		this.isSingleRefreshSonView = isSingleRefreshSonView;
	}
}
