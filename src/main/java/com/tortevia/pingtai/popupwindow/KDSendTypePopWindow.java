/*
 * A full-screen-width popup with two tappable grids, a delivery-method grid backed by madapter and
 * a discount-method grid backed by sadapter. Each tap flips one item's selected flag and calls
 * setCount, which totals the selections from both grids into count and shows the total beside the
 * finish label. The reset label clears both grids. The bottom bar joins the selected URLs of each
 * grid with "-", hands both strings and count to the closePopurwindowNew listener, and then
 * dismisses. Callers fill the grids through setData after construction.
 */
package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDTypeAdapterNew;
import com.tortevia.pingtai.adapter.SortAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SpecialModel;
import com.tortevia.pingtai.model.TypeModel;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class KDSendTypePopWindow extends PopupWindow{
	private View mMenuView;

	/**
	 * Both grids use the same adapter class, so the item click handlers check each item's type at
	 * runtime instead of relying on the list's declared element type.
	 */
	private KDTypeAdapterNew madapter,sadapter;

	private MyGridView psGridView,yh_gridview;

	private InterFaces.closePopurwindowNew popurwindow;

	private TextView tv_chongzhi;

	/**
	 * Number of selected items across both grids. Only setCount and the reset handler change it,
	 * and it is sent to the listener when the user finishes.
	 */
	public int count=0;
	private TextView tv_completed_count;
	private TextView tv_completed;

	public KDSendTypePopWindow(final Activity context){
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.sort3, null);

		psGridView = mMenuView.findViewById(R.id.ps_gridview);
		yh_gridview = mMenuView.findViewById(R.id.yh_gridview);
		tv_chongzhi = mMenuView.findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setText(SHTApp.getForeign("重置"));
		TextView psName = mMenuView.findViewById(R.id.psName);
		psName.setText(SHTApp.getForeign("配送方式"));
		TextView yhName = mMenuView.findViewById(R.id.yhName);
		yhName.setText(SHTApp.getForeign("优惠方式"));

		tv_completed_count = mMenuView.findViewById(R.id.tv_completed_count);
		tv_completed = mMenuView.findViewById(R.id.tv_completed);
		tv_completed.setText(SHTApp.getForeign("完成"));
		mMenuView.findViewById(R.id.re_com).setBackgroundColor(SHTApp.mobile_head_color);
		// The strings are built before dismiss() runs, so they reflect the current selections. The
		// listener always receives null as its first argument.
		mMenuView.findViewById(R.id.re_com).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String psTypeUrl = getPsString();
				String yhTypeUrl = getYhString();
				if (popurwindow != null) {
					popurwindow.closePopurWindow(null, psTypeUrl, yhTypeUrl, count);
				}
				KDSendTypePopWindow.this.dismiss();
			}
		});
		// Reset only clears the flags and the badge; it neither notifies the listener nor closes
		// the popup. Finishing right after a reset therefore sends two empty strings and a count
		// of 0.
		tv_chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<TypeModel> list = madapter.getList();
				if (list != null && list.size() != 0) {
					for (TypeModel t : list) {
						t.setSelected(false);
					}
				}
				madapter.notifyDataSetChanged();

				List<SpecialModel> specialList = sadapter.getList();
				if (specialList != null && specialList.size() != 0) {
					for (SpecialModel t : specialList) {
						t.setSelected(false);
					}
				}
				count = 0;
				sadapter.notifyDataSetChanged();
				tv_completed_count.setVisibility(View.GONE);
			}
		});
		madapter = new KDTypeAdapterNew(context);
		sadapter = new KDTypeAdapterNew(context);

		psGridView.setAdapter(madapter);
		yh_gridview.setAdapter(sadapter);

		// 点击列表区域以外时关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// On a finger lift whose point lies outside the top/bottom/left/right bounds of
			// R.id.lists, the popup is dismissed. Returning true consumes every touch event that
			// reaches the root view, including down and move events.
			public boolean onTouch(View v, MotionEvent event) {

				int top = mMenuView.findViewById(R.id.lists).getTop();
				int bottom =  mMenuView.findViewById(R.id.lists).getBottom();
				int left =  mMenuView.findViewById(R.id.lists).getLeft();
				int right =  mMenuView.findViewById(R.id.lists).getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y<top || y>bottom || x<left || x>right){
						dismiss();
					}

				}
				return true;
			}
		});
		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体可在外穿点击
		this.setOutsideTouchable(true);

		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupWindowAnimation);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// This replaces the MATCH_PARENT height set above. For example, a 1920 px screen minus
		// width80=160 px, a 60 px status bar and width50=100 px gives a height of 1600 px.
		int bottomHeight = (int) context.getResources().getDimension(R.dimen.width80);
		float taskHeight = context.getResources().getDimension(R.dimen.width50);
		int titlejavaHeight = Utils.getStatusBarHeight(context);
		int viewHeight = (int) (SHTApp.screenHeight - bottomHeight - titlejavaHeight- taskHeight);

		this.setHeight(viewHeight);

		// The tapped item's flag is inverted, whichever model type it is. setCount then recounts
		// both grids, so the badge always matches the flags rather than being adjusted by plus or
		// minus one.
		madapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				List<TypeModel> list = madapter.getList();
				if (list != null && list.size() != 0) {
					Object t = list.get(position);
					if (t instanceof TypeModel) {
						TypeModel tt = (TypeModel) t;
						if (tt.isSelected()) {
							tt.setSelected(false);
						} else {
							tt.setSelected(true);
						}
					} else if (t instanceof SpecialModel){
						SpecialModel tt = (SpecialModel) t;
						if (tt.isSelected()) {
							tt.setSelected(false);
						} else {
							tt.setSelected(true);
						}
					}
				}
				madapter.notifyDataSetChanged();
				setCount();
			}
		});
		// Mirrors the delivery-grid handler for the discount grid. Only sadapter is refreshed
		// here, while setCount also refreshes madapter.
		sadapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				List<SpecialModel> list = sadapter.getList();
				if (list != null && list.size() != 0) {
					Object t = list.get(position);
					if (t instanceof TypeModel) {
						TypeModel tt = (TypeModel) t;
						if (tt.isSelected()) {
							tt.setSelected(false);
						} else {
							tt.setSelected(true);
						}
					} else if (t instanceof SpecialModel) {
						SpecialModel tt = (SpecialModel) t;
						if (tt.isSelected()) {
							tt.setSelected(false);
						} else {
							tt.setSelected(true);
						}
					}
				}
				sadapter.notifyDataSetChanged();
				setCount();
			}
		});
	}

	/**
	 * Joins the type_url values of the selected delivery items in list order, with "-" only
	 * between entries. For example, if items A, B and C have URLs "a", "b" and "c" and A and C are
	 * selected, the result is "a-c". If nothing is selected or the list is null, the result is "".
	 */
	private String getPsString() {
		List<TypeModel> list = madapter.getList();
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() != 0) {
			for (TypeModel t : list) {
				if (t.isSelected()) {
					if (sb.length() == 0) {
						sb.append(t.getType_url());
					} else {
						sb.append("-");
						sb.append(t.getType_url());
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Uses the same joining rule as getPsString, but reads special_url from the discount items.
	 */
	private String getYhString() {
		List<SpecialModel> list = sadapter.getList();
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() != 0) {
			for (SpecialModel t : list) {
				if (t.isSelected()) {
					if (sb.length() == 0) {
						sb.append(t.getSpecial_url());
					} else {
						sb.append("-");
						sb.append(t.getSpecial_url());
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Counts from zero on every call, so repeated taps cannot make the total drift. For example,
	 * two selected delivery items and one selected discount item give count 3 and the label "(" +
	 * translated "已选" + "3)". A total of zero hides the label.
	 */
	private void setCount() {
		List<TypeModel> list = madapter.getList();
		count = 0;
		if (list != null && list.size() != 0) {
			for (TypeModel t : list) {
				if (t.isSelected()) {
					count++;
				}
			}
		}
		madapter.notifyDataSetChanged();

		List<SpecialModel> specialList = sadapter.getList();
		if (specialList != null && specialList.size() != 0) {
			for (SpecialModel t : specialList) {
				if (t.isSelected()) {
					count++;
				}
			}
		}
		if (count == 0) {
			tv_completed_count.setVisibility(View.GONE);
		} else {
			tv_completed_count.setVisibility(View.VISIBLE);
			tv_completed_count.setText("(" + SHTApp.getForeign("已选") + count + ")");
		}
	}

	/**
	 * An alternative height for callers that need it: it subtracts width45 plus 40 dp, instead of
	 * width80, along with the status bar and width50.
	 */
	public void setHeight(Context context) {
		int bottomHeight = (int) context.getResources().getDimension(R.dimen.width45);
		int head = Utils.dip2px(40);
		int max = bottomHeight + head;
		float taskHeight = context.getResources().getDimension(R.dimen.width50);
		int titlejavaHeight = Utils.getStatusBarHeight(context);
		int viewHeight = (int) (SHTApp.screenHeight - max - titlejavaHeight - taskHeight);

		this.setHeight(viewHeight);
	}
	/**
	 * Replaces only the delivery grid's items and leaves the discount grid as it was.
	 */
	public void setData(List<TypeModel> mList, int psNum){
		madapter.setList(mList);
		madapter.notifyDataSetChanged();
	}

	/**
	 * Replaces both grids' items. The ps and yh strings are not read here, and count and the badge
	 * are not recomputed until the next tap or reset.
	 */
	public void setData(List<TypeModel> mList, int psNum, List<SpecialModel> yhList, String ps, String yh){
		madapter.setList(mList);
		madapter.notifyDataSetChanged();

		sadapter.setList(yhList);
		sadapter.notifyDataSetChanged();
	}

	public void setPopurwindow(InterFaces.closePopurwindowNew popurwindow){
		this.popurwindow = popurwindow;
	}
	/**
	 * The dismiss callback runs before the window actually closes, on every path in this class
	 * that calls dismiss(): finishing, and lifting a finger outside the list.
	 */
	@Override
	public void dismiss() {
		if(callBack!=null){
			callBack.callBack();
		}
		super.dismiss();
	}
	dismissCallBack3 callBack;
	public void setCallBack(dismissCallBack3 callBack){
		this.callBack=callBack;
	}

	/**
	 * A no-argument hook that the owner registers through setCallBack to learn that the popup is
	 * closing.
	 */
	public  interface dismissCallBack3{
		public abstract void callBack();
	}
}
