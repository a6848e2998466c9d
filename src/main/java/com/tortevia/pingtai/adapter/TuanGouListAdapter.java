/*
 * Builds list rows for entries whose type field is "store" or anything else. A store row shows a
 * header with the store name and range, its first child item in the fixed upper slot, and further
 * children as inflated sub-views in a second container. If more than two children exist and the
 * entry's isShowAllViews flag is false, only the second child is shown along with a load-more bar;
 * clicking the bar sets the flag and rebinds through notifyDataSetChanged. Other rows show the
 * entry's own fields in the upper slot. Clicks go to the listener given by setEvent: header clicks
 * pass the row position, item clicks pass group id, pin number and trade type.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.MerchantsFatherModel;
import com.tortevia.pingtai.model.MerchantsSonModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class TuanGouListAdapter extends BaseAdapter {

	/**
	 * Null until setEvent is called; every click handler checks it, so clicks made before then do
	 * nothing.
	 */
	myAllOnclickEvent event;
	
	// 产品摘要
	private List<MerchantsFatherModel> list;
	/**
	 * Overwritten with the current entry's type on each getView and read only within that call.
	 */
	String type;
	private List moreList;

	/**
	 * Appends each model to the current list in order, so the list must already be set and must
	 * accept add. The adapter is not notified here.
	 */
	public void setMoreList(List<MerchantsFatherModel> moreList) {
		for (MerchantsFatherModel model : moreList) {
			list.add(model);
		}
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	/**
	 * 上下文
	 */
	Context mycontext;
	ImageLoader imageLoader;
	private LayoutInflater inflater;

	/**
	 * The inflater and the shared ImageLoader instance are fetched once and reused for every row
	 * and sub-view.
	 */
	public TuanGouListAdapter(Context context) {
		this.mycontext = context;
		this.inflater = LayoutInflater.from(mycontext);
		imageLoader = ImageLoader.getInstance();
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

	class ListViewItem {
		TextView sjname,
		range,
		name,
		group_name,
		salecounts,
		price,
		old_price,
		weixin,
		texts;

		LinearLayout li1,
		li2;
		RelativeLayout re_top,
		loadmore;
		ImageView img,
		imgpg;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View contentView = convertView;
		ListViewItem item = null;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.mytuanlistsitem, parent, false);
			item = new ListViewItem();
			item.sjname = contentView.findViewById(R.id.sjname);
			item.range = contentView.findViewById(R.id.range);
			item.texts = contentView.findViewById(R.id.texts);
			item.loadmore = contentView.findViewById(R.id.loadmore);
			item.li1 = contentView.findViewById(R.id.li1);
			item.li2 = contentView.findViewById(R.id.li2);
			item.re_top = contentView.findViewById(R.id.re_top);
			item.img = contentView.findViewById(R.id.img);
			item.imgpg = contentView.findViewById(R.id.imgpg);
			item.price = contentView.findViewById(R.id.price);
			item.weixin = contentView.findViewById(R.id.weixin);
			item.salecounts = contentView.findViewById(R.id.salecounts);
			item.name = contentView.findViewById(R.id.name);
			item.group_name = contentView.findViewById(R.id.group_name);
			item.old_price = contentView.findViewById(R.id.old_price);
			contentView.setTag(item);
		} else {
			item = (ListViewItem) contentView.getTag();
		}
		// A row view may have held a store entry before and a product now, or the reverse, so each
		// branch below sets the visibility of every part it uses.
		final MerchantsFatherModel fatherModel = list.get(position);
		type = fatherModel.type;
		// ================店铺图形
		if (!TextUtils.isEmpty(type) && type.equals("store")) {
			item.re_top.setVisibility(View.VISIBLE);
			item.sjname.setText(fatherModel.store_name);
			item.range.setText(fatherModel.range_txt);
			// 顶部店铺的点击 topClick
			item.re_top.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (event != null) {
						event.topClick(position);
					}
				}
			});
			// A store with no children hides the upper slot and empties the second container so a
			// recycled row shows no earlier children. It then returns early, leaving the header as
			// its only visible part.
			if (fatherModel.sonList == null || fatherModel.sonList.size() == 0) {
				item.li1.setVisibility(View.GONE);
				item.li2.removeAllViews();
				item.loadmore.setVisibility(View.GONE);
                return contentView;
            }
			item.li1.setVisibility(View.VISIBLE);
			final MerchantsSonModel son = fatherModel.sonList.get(0);
			// getDouble gives 0 for null, empty or unparsable text, so all of those hide the
			// discount line. Text such as "2.5" shows the line with the raw text in it.
			if (getDouble(son.wx_cheap) <= 0d) {
				item.weixin.setVisibility(View.GONE);
			} else {
				item.weixin.setVisibility(View.VISIBLE);
				item.weixin.setText(SHTApp.getForeign("APP再减") + son.wx_cheap + SHTApp.getForeign("元"));
			}
			item.name.setVisibility(View.GONE);
			imageLoader.displayImage(son.list_pic, item.img, SHTApp.options_cacheOnDisc);
			item.price.setText(son.price + "");
			item.group_name.setText(son.group_name);
			// Set on every binding because recycled rows move between this two-line form and the
			// one-line product form.
			item.group_name.setMaxLines(2);
			item.salecounts.setText(son.sale_txt);
			// Index 0 is looked up in sonList only when the click happens.
			item.li1.setOnClickListener(new onclicks(fatherModel, 0));
			// 设置划线价格
			if (son.old_price > 0) {
				item.old_price.setVisibility(View.VISIBLE);
				item.old_price.setText(Utils.doubleTrans(son.old_price) + SHTApp.getForeign("元"));
				item.old_price.setPaintFlags(item.old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else
				item.old_price.setVisibility(View.GONE);
			if (son.pin_num > 0)
				item.imgpg.setVisibility(View.VISIBLE);
			else
				item.imgpg.setVisibility(View.GONE);
			item.loadmore.setVisibility(View.GONE);

			// A recycled row may still hold sub-views from the entry it showed before; without
			// clearing them, children would pile up.
			if (item.li2.getChildCount() > 0) {
				item.li2.removeAllViews();
			}
			// 有两个子项的情况
			if (fatherModel.son_counts == 2) {
				item.li2.addView(getSonView(fatherModel, 1, false));
				item.loadmore.setVisibility(View.GONE);
				// Returns before the bar text is set, since the bar stays hidden for two children.
				return contentView;
			} else if (fatherModel.son_counts > 2) {
				item.li2.addView(getSonView(fatherModel, 1, false));
				item.loadmore.setVisibility(View.GONE);
				int son_counts = fatherModel.son_counts;
				// The flag lives on the model, so an entry stays expanded when its row is recycled
				// and bound again.
				if (!fatherModel.isShowAllViews) {
					item.loadmore.setVisibility(View.VISIBLE);
					item.loadmore.setOnClickListener(new myItemClick(fatherModel));
				} else {
					for (int i = 2; i < son_counts; i++) {
						if (i == son_counts - 1) {
							item.li2.addView(getSonView(fatherModel, i, true));
						} else {
							item.li2.addView(getSonView(fatherModel, i, false));
						}
					}
				}
				// Set in both the collapsed and the expanded state, from the count of children
				// beyond the first two.
				item.texts.setText(SHTApp.getForeign("其他") + (fatherModel.son_counts - 2) + SHTApp.getForeign("个") + SHTApp.group_alias_name);
			}
		}
		// ========================================== type 为product 的
		else {
			// Hides the header and bar and empties the second container, which a recycled store
			// row may still show.
			item.re_top.setVisibility(View.GONE);
			item.li1.setVisibility(View.VISIBLE);
			item.loadmore.setVisibility(View.GONE);
			item.imgpg.setVisibility(View.GONE);
			if (item.li2.getChildCount() > 0) {
				item.li2.removeAllViews();
			}
			if (getDouble(fatherModel.wx_cheap) <= 0d) {
				item.weixin.setVisibility(View.GONE);
			} else {
				item.weixin.setVisibility(View.VISIBLE);
				item.weixin.setText(SHTApp.getForeign("APP再减") + fatherModel.wx_cheap + SHTApp.getForeign("元"));
			}
			if (fatherModel.pin_num > 0) {
				item.imgpg.setVisibility(View.VISIBLE);
			} else
				item.imgpg.setVisibility(View.GONE);
			item.name.setVisibility(View.VISIBLE);
			item.name.setText(fatherModel.s_name);
			imageLoader.displayImage(fatherModel.list_pic, item.img, SHTApp.options_cacheOnDisc);
			item.price.setText(fatherModel.price + "");
			// 设置划线价格
			if (fatherModel.old_price > 0) {
				item.old_price.setVisibility(View.VISIBLE);
				item.old_price.setText(Utils.doubleTrans(fatherModel.old_price) + SHTApp.getForeign("元"));
				item.old_price.setPaintFlags(item.old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else
				item.old_price.setVisibility(View.GONE);
			// One line here against two in the store branch, reset on each binding for the same
			// recycling reason.
			item.group_name.setMaxLines(1);
			item.group_name.setText(fatherModel.intro);
			item.salecounts.setText(fatherModel.sale_txt);
			// The listener captures this binding's entry and is replaced each time the row is
			// bound again.
			item.li1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (event != null) {
						event.turnToWeb(fatherModel.group_id, fatherModel.pin_num, fatherModel.trade_type);
					}
				}
			});
		}

		return contentView;
	}

	/**
	 * Inflates a new sub-view with no parent on every call, with no recycling, and fills it from
	 * sonList at the given index. lastess hides the divider line, and the title view is always
	 * hidden.
	 */
	private View getSonView(MerchantsFatherModel models, int position, boolean lastess) {
		View sonView = inflater.inflate(R.layout.tugoulitleitem, null);
		final MerchantsSonModel son = models.sonList.get(position);

		ImageView img = sonView.findViewById(R.id.img2);

		// 拼购
		ImageView imgpg = sonView.findViewById(R.id.imgpg);
		if (son.pin_num > 0)
			imgpg.setVisibility(View.VISIBLE);
		else
			imgpg.setVisibility(View.GONE);

		ImageView lines = sonView.findViewById(R.id.lines);
		LinearLayout liWeixin = sonView.findViewById(R.id.li_weixin);// 微信减价
		TextView weixin = sonView.findViewById(R.id.weixin);
		TextView oldPrice = sonView.findViewById(R.id.old_price);// 原价
		TextView title = sonView.findViewById(R.id.title);
		TextView groupName = sonView.findViewById(R.id.group_name2);
		TextView price = sonView.findViewById(R.id.price2);
		TextView saleCounts = sonView.findViewById(R.id.salecounts2);
		if (getDouble(son.wx_cheap) <= 0d) {
			liWeixin.setVisibility(View.GONE);
		} else {
			liWeixin.setVisibility(View.VISIBLE);
			weixin.setText(SHTApp.getForeign("APP再减") + son.wx_cheap + SHTApp.getForeign("元"));
		}

		// 控制分割线
		if (lastess) {
			lines.setVisibility(View.GONE);
		} else {
			lines.setVisibility(View.VISIBLE);
		}
		title.setVisibility(View.GONE);
		price.setText(son.price + "");
		// 设置划线价格
		if (son.old_price > 0) {
			oldPrice.setVisibility(View.VISIBLE);
			oldPrice.setText(Utils.doubleTrans(son.old_price) + SHTApp.getForeign("元"));
			oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else
			oldPrice.setVisibility(View.GONE);
		imageLoader.displayImage(son.list_pic, img, SHTApp.options_cacheOnDisc);
		groupName.setText(son.group_name);
		saleCounts.setText(son.sale_txt);
		// 控制这个view的点击事件
		sonView.setOnClickListener(new onclicks(models, position));
		return sonView;
	}

	/**
	 * Keeps the entry and the child index, and reads the child from sonList only when clicked, so
	 * the values passed reflect the list at click time.
	 */
	class onclicks implements OnClickListener {
		private int _i;
		MerchantsSonModel _sonModel;
		private MerchantsFatherModel _model;

		public onclicks(MerchantsFatherModel model, int i) {
			this._i = i;
			this._model = model;
		}

		@Override
		public void onClick(View v) {
			_sonModel = _model.sonList.get(_i);
			if (event != null) {
				event.turnToWeb(_sonModel.group_id, _sonModel.pin_num, _sonModel.trade_type);
			}
		}
	}

	/**
	 * Expands the clicked entry by setting its flag and asks the list to rebind, which lets
	 * getView add the remaining children.
	 */
	class myItemClick implements OnClickListener {
		MerchantsFatherModel lModel;

		public myItemClick(MerchantsFatherModel model) {
			lModel = model;
		}

		@Override
		public void onClick(View v) {
			lModel.isShowAllViews = true;
			TuanGouListAdapter.this.notifyDataSetChanged();
		}
	}

	public void setEvent(myAllOnclickEvent _event) {
		this.event = _event;
	}

	/**
	 * Receives the clicks from the rows. topClick gets the row position; turnToWeb gets the
	 * clicked item's group id, pin number and trade type.
	 */
	public interface myAllOnclickEvent {
		//顶部的点击事件
		void topClick(int position);
		//是小box的点击事件
		void turnToWeb(String group_id,
			int pin_num,
			String type);
	}
	/**
	 * Turns price-like text into a number for comparison: "3" gives 3.0. Null, empty or text that
	 * Double.parseDouble rejects, such as "abc", gives 0.
	 */
	private double getDouble(String str) {
		double doubles = 0;
		if (str == null || str.equals("")) {
			return 0;
		} else {
			try {
				doubles = Double.parseDouble(str);
			} catch (Exception e) {
			}
		}
		return doubles;
	}
}
