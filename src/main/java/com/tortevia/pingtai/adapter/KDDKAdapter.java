/*
 * Lists orders as cards showing the order number, an image, the name, the quantity, the total
 * price, the creation time, a status label and an optional action button. The paid flag and the
 * status of each KDDDModel choose both the button and the label. Unpaid orders whose status is
 * below 2 or equal to 7 get a red pay button, status 2 gets an amber review button, and every
 * other case hides the button. Taps on the button reach the onClickBtn callback with only the row
 * position, so the callback has to read that order's state to know which action was shown.
 */
package com.tortevia.pingtai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.KDDDModel;

import java.util.List;

@SuppressLint("NewApi")
public class KDDKAdapter extends BaseAdapter {

	private List<KDDDModel> list;

	public List<KDDDModel> getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	private Context mycontext;
	/**
	 * Colours shared by the button and the status label: grey for most later states, red for
	 * unpaid, green for statuses 1 and 3, amber for status 2.
	 */
	private static final int huise = Color.parseColor("#888888");
	private static final int hongse = Color.parseColor("#f20022");
	private static final int lvse = Color.parseColor("#06c1ae");
	private static final int huangse = Color.parseColor("#ff9600");

	private ImageLoader imageLoader;

	public KDDKAdapter(Context context) {
		this.mycontext = context;
		imageLoader = ImageLoader.getInstance();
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
			view = LayoutInflater.from(mycontext).inflate(R.layout.item_kddk, viewGroup, false);
			item = new ListViewItem();
			item.tv_text78 = view.findViewById(R.id.tv_text78);
			item.bianhao = view.findViewById(R.id.bianhao);
			item.sjname = view.findViewById(R.id.sjname);
			item.num = view.findViewById(R.id.num);
			item.price = view.findViewById(R.id.price);
			item.imageView = view.findViewById(R.id.img);
			item.time = view.findViewById(R.id.time);
			item.btn_sure = view.findViewById(R.id.btn_sure);
			item.type = view.findViewById(R.id.type);
			view.setTag(item);
		} else {
			item = (ListViewItem) view.getTag();
		}
		KDDDModel model = list.get(position);
		item.tv_text78.setText(SHTApp.getForeign("订单编号:"));
		item.bianhao.setText(model.getReal_orderid());
		// Loads through Universal Image Loader using the app's rounded disk-caching options.
		imageLoader.displayImage(model.getImage(), item.imageView, SHTApp.options_cacheOnDiscWithRound);

		item.sjname.setText(model.getName());
		item.num.setText(SHTApp.getForeign("数量")+":" + model.getNum());
		item.price.setText(SHTApp.getForeign("总价")+":" + SHTApp.urrency_symbol + model.getPrice());
		item.time.setText(model.getCreate_time());

		int paid = model.getPaid();
		int status = model.getStatus();
		// Example: paid 0 and status 1 shows the pay button, paid 1 and status 1 hides it, and
		// paid 0 with status 2 fails this test on status and falls to the review branch.
		if (paid == 0 && (status < 2 || status == 7)) {
			if (item.btn_sure.getVisibility() != View.VISIBLE) {
				item.btn_sure.setVisibility(View.VISIBLE);
			}
			item.btn_sure.setText(SHTApp.getForeign("去支付"));
			item.btn_sure.setTextColor(hongse);
			// setBackground needs API 16; the class-level NewApi suppression keeps lint from
			// flagging it.
			item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.hongse_border));
		} else if (status == 2) {
			if (item.btn_sure.getVisibility() != View.VISIBLE) {
				item.btn_sure.setVisibility(View.VISIBLE);
			}
			item.btn_sure.setText(SHTApp.getForeign("去评价"));
			item.btn_sure.setTextColor(huangse);
			item.btn_sure.setBackground(mycontext.getResources().getDrawable(R.drawable.huangse_border));
		} else {
			if (item.btn_sure.getVisibility() != View.GONE) {
				item.btn_sure.setVisibility(View.GONE);
			}
		}

		// 按订单状态显示状态文字和颜色
		switch (status) {
		// Status 0 splits on paid: unpaid shows the red awaiting-payment label, paid shows a grey
		// label.
		case 0:
			if (paid == 0) {
				item.type.setText(SHTApp.getForeign("待付款"));
				item.type.setTextColor(hongse);
			} else {
				item.type.setText(SHTApp.getForeign("未接单"));
				item.type.setTextColor(huise);
			}
			break;

		case 1:
			item.type.setText(SHTApp.getForeign("未消费"));
			item.type.setTextColor(lvse);
			break;
		case 2:
			item.type.setText(SHTApp.getForeign("待评价"));
			item.type.setTextColor(huangse);
			break;
		case 3:
			item.type.setText(SHTApp.getForeign("已评价"));
			item.type.setTextColor(lvse);
			break;
		case 4:
			item.type.setText(SHTApp.getForeign("已退款"));
			item.type.setTextColor(huise);
			break;
		case 5:
			item.type.setText(SHTApp.getForeign("已取消"));
			item.type.setTextColor(huise);
			break;
		case 7:
			item.type.setText(SHTApp.getForeign("分配到自提点"));
			item.type.setTextColor(huise);
			break;
		case 8:
			item.type.setText(SHTApp.getForeign("发货到自提点"));
			item.type.setTextColor(huise);

			break;
		case 9:
			item.type.setText(SHTApp.getForeign("自提点接货"));
			item.type.setTextColor(huise);
			break;
		case 10:
			item.type.setText(SHTApp.getForeign("自提点发货"));
			item.type.setTextColor(huise);

			break;
		// Status 6 and any value outside 0 to 10 clear the label, so a recycled card shows no
		// stale text, though the colour from the earlier row is kept.
		default:
			item.type.setText("");
			break;
		}
		// Rebuilt on every bind so the listener captures this row's position. A button set to GONE
		// receives no taps, so only rows showing a button can reach the callback.
		item.btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickBtn != null) {
					clickBtn.clickBtn(position);
				}
			}
		});

		return view;
	}

	class ListViewItem {
		public TextView tv_text78;
		public TextView bianhao;
		public TextView sjname;
		public TextView num;
		public TextView price;
		public ImageView imageView;
		public TextView time;
		public TextView btn_sure;
		public TextView type;
	}

	/**
	 * Package-visible callback; while it is null, button taps are ignored.
	 */
	onClickBtn clickBtn;

	public void setClickBtn(onClickBtn clickBtn) {
		this.clickBtn = clickBtn;
	}

	/**
	 * Receives the adapter position of the card whose button was tapped.
	 */
	public interface onClickBtn {
		void clickBtn(int position);
	}
}
