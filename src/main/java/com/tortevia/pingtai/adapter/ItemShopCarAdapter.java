/*
 * Renders shopping-cart goods rows: an image through Glide, the name, the quantity as "X" plus the
 * count, an optional spec line and a price with the app's currency symbol. The colour of the check
 * mark follows one of two selection flags on each ServiceGoodsModel, picked by the adapter's
 * isDelete mode, so delete mode and normal mode keep separate selections. Taps on the check area
 * go to the clickAllShopCar callback with the row position. The adapter never changes either flag
 * itself; that and the redraw are left to whoever handles the callback.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class ItemShopCarAdapter extends BaseAdapter {

	private List<ServiceGoodsModel> list;
	Context mycontext;
	/**
	 * Picks which selection flag drives the check colour: isDeleteChoose when true,
	 * isModifyChoosed when false.
	 */
	private boolean isDelete = false;

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Grey for unchecked marks; checked marks use SHTApp.mobile_head_color instead.
	 */
	private static final int huise = Color.parseColor("#e6e6e6");

	public List<ServiceGoodsModel> getList() {
		return list;
	}

	public void setList(List<ServiceGoodsModel> list) {
		this.list = list;
	}

	public ItemShopCarAdapter(Context context) {
		this.mycontext = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		ListViewItem item = null;
		if (view == null) {
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_son_shop, viewGroup, false);
			item = new ListViewItem();
			item.fl_check = view.findViewById(R.id.fl_check);
			item.checked = view.findViewById(R.id.checked);
			item.goodsImg = view.findViewById(R.id.goodsImg);
			item.goodName = view.findViewById(R.id.goodName);
			item.attribute = view.findViewById(R.id.tv_guige);
			item.tv_count = view.findViewById(R.id.tv_count);
			item.tv_price = view.findViewById(R.id.tv_price);
			item.tv_o_price = view.findViewById(R.id.tv_o_price);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		ServiceGoodsModel model = list.get(position);

		// Glide ties the load to the ImageView, so a recycled row's earlier request is replaced by
		// this row's image.
		Glide.with(mycontext).load(model.getImage()).into(item.goodsImg);

		item.goodName.setText(model.getName());

		item.tv_count.setText("X" + model.getNum());
		// All four branches set the same iconfont typeface; only the colour differs, taken from
		// the flag that belongs to the current mode.
		if (isDelete) {
			if (model.isDeleteChoose()) {
				Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
				item.checked.setTextColor(SHTApp.mobile_head_color);
				item.checked.setTypeface(iconfont);
			} else {
				Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
				item.checked.setTextColor(huise);
				item.checked.setTypeface(iconfont);
			}
		} else {
			if (model.isModifyChoosed()) {
				Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
				item.checked.setTextColor(SHTApp.mobile_head_color);
				item.checked.setTypeface(iconfont);
			} else {
				Typeface iconfont = Typeface.createFromAsset(mycontext.getAssets(), "iconfont.ttf");
				item.checked.setTextColor(huise);
				item.checked.setTypeface(iconfont);
			}
		}

		// Null or empty spec text hides the spec line. Visibility is set both ways because the
		// view may be recycled from a row in the other state.
		if (TextUtils.isEmpty(model.getStr())) {
			if (item.attribute.getVisibility() != View.GONE) {
				item.attribute.setVisibility(View.GONE);
			}
		} else {
			if (item.attribute.getVisibility() != View.VISIBLE) {
				item.attribute.setVisibility(View.VISIBLE);
			}
			item.attribute.setText(model.getStr());

		}

		// The currency symbol is placed in front of the price after Utils.doubleTrans has turned
		// the double into text.
		item.tv_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getPrice()));

		// A new listener is attached on each bind so the final position it captures matches the
		// row now shown; with no callback set, a tap does nothing.
		item.fl_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickAllShopCar != null) {
					clickAllShopCar.clickShopItem(position);
				}

			}
		});
		return view;
	}

	class ListViewItem {
		public TextView checked;
		public ImageView goodsImg;
		public TextView goodName;
		public TextView attribute;
		public TextView tv_count;
		public TextView tv_price;
		public TextView tv_o_price;
		public View fl_check;
	}

	private clickAllShopCar clickAllShopCar;

	public clickAllShopCar getClickAllShopCar() {
		return clickAllShopCar;
	}

	public void setClickAllShopCar(clickAllShopCar clickAllShopCar) {
		this.clickAllShopCar = clickAllShopCar;
	}

	/**
	 * Callback for taps on a row's check area; it receives only the adapter position and must look
	 * the goods item up in the list.
	 */
	public interface clickAllShopCar {
		void clickShopItem(int position);
	}
}
