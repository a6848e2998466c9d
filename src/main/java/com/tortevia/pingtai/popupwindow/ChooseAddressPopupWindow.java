/*
 * Shows a full-screen, semi-transparent popup listing addresses in a ListView backed by
 * AddressPopupWindowBaseAdapter. Picking a row dismisses the window and passes that address's
 * area_name and area_id to the callback set with setClickForPopupWindow. A release outside the
 * R.id.li rectangle also dismisses it.
 */
package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.adapter.AddressPopupWindowBaseAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.AddressModel;

import java.util.List;

public class ChooseAddressPopupWindow extends PopupWindow {

	private View mMenuView;
	private InterFaces.onItemClickForPopupWindow clickForPopupWindow;

	public ChooseAddressPopupWindow(Activity context,
			final List<AddressModel> list, String stringFromPage) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.ppp, null);
		ListView listView = mMenuView.findViewById(R.id.mlist);
		// The adapter gets the application context and stringFromPage. On click, the row is read
		// back from adapter.getList(), so the position maps to what the adapter holds.
		final AddressPopupWindowBaseAdapter adapter = new AddressPopupWindowBaseAdapter(
				context.getApplicationContext(), stringFromPage);
		adapter.setList(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismissal comes first and happens even when no callback is set.
				dismiss();
				if (clickForPopupWindow != null) {
					AddressModel ak = (AddressModel) adapter.getList().get(position);
					clickForPopupWindow.onItemClickForPopupWindow(
							ak.area_name, ak.area_id);
				}
			}

		});
		// A transparent selector removes the pressed-row highlight.
		listView.setSelector(new ColorDrawable(0));
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 触摸位置在列表区域之外时销毁弹出框
				int height = mMenuView.findViewById(R.id.li).getTop();
				int height1 = mMenuView.findViewById(R.id.li).getBottom();
				int height2 = mMenuView.findViewById(R.id.li).getLeft();
				int height3 = mMenuView.findViewById(R.id.li).getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// If li spans x 40..680 and y 300..900, a release at (20, 500) dismisses the
				// window and one at (100, 500) does not. Every event is consumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > height1 || x < height2
							|| x > height3) {
						dismiss();
					}
				}
				return true;
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}

	/**
	 * The callback is read at click time, so it may be set after construction.
	 */
	public void setClickForPopupWindow(
			InterFaces.onItemClickForPopupWindow clickForPopupWindow) {

		this.clickForPopupWindow = clickForPopupWindow;
	}
}
