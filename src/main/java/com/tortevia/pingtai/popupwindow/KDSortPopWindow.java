/*
 * A single-choice sort menu shown as a popup list of NewSortModel items. Tapping an item marks it
 * in the adapter, closes the popup, and then passes the item's name and sort URL to the
 * closePopurwindow listener. Lifting a finger outside the list also closes it. The window height
 * is derived from the screen height, and setData sets the items and the list's pixel height.
 */
package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.KDSortAdapter;
import com.tortevia.pingtai.adapter.SortAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.NewSortModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class KDSortPopWindow extends PopupWindow{
	private View mMenuView;
	private   ListView mainListView;
	
	private KDSortAdapter madapter;

	private InterFaces.closePopurwindow popurwindow;

	public KDSortPopWindow(final Activity context){
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.sort2, null);
		
		mainListView = mMenuView.findViewById(R.id.lists);
		madapter = new KDSortAdapter(context);
		mainListView.setAdapter(madapter);

		// 点击列表区域以外时关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Same outside-tap rule as the filter popup: only an ACTION_UP beyond the bounds of
			// R.id.lists dismisses, and every event is consumed.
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
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

		// Overrides the MATCH_PARENT height. It equals the screen height minus the width80 and
		// width50 dimensions and the status bar height.
		int bottomHeight = (int) context.getResources().getDimension(R.dimen.width80);
		float taskHeight = context.getResources().getDimension(R.dimen.width50);
		int titlejavaHeight = Utils.getStatusBarHeight(context);
		int viewHeight = (int) (SHTApp.screenHeight - bottomHeight - titlejavaHeight- taskHeight);

		this.setHeight(viewHeight);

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

		// The order matters for listeners: the selection is recorded, then dismiss() fires the
		// dismiss callback, and only after that does closePopurwindow receive the chosen item. The
		// cast requires the adapter's list to hold NewSortModel objects.
		madapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				madapter.setSelection(position);
				dismiss();
				NewSortModel item = (NewSortModel) madapter.getList().get(position);
				if(popurwindow!=null){
					popurwindow.closePopurWindow(item.getName(),item.getSort_url());
				}
			}
		});
	}
	
	/**
	 * A variant height that subtracts width45 plus 40 dp instead of width80.
	 */
	public void setHeight(Context context){
		int bottomHeight = (int) context.getResources().getDimension(R.dimen.width45);
		int head = Utils.dip2px(40);
		int max = bottomHeight + head;
		float taskHeight = context.getResources().getDimension(R.dimen.width50);
		int titlejavaHeight = Utils.getStatusBarHeight(context);
		int viewHeight = (int) (SHTApp.screenHeight - max - titlejavaHeight- taskHeight);

		this.setHeight(viewHeight);
	}
	/**
	 * num is the list's height in pixels. The list view gets new full-width
	 * LinearLayout.LayoutParams of that height, which replace any params it had.
	 */
	public void setData(List<NewSortModel> mList,int num){
		madapter.setList(mList);
		madapter.notifyDataSetChanged();
		
		LinearLayout.LayoutParams src = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, num);
		mainListView.setLayoutParams(src);
	}

	public void setPopurwindow(InterFaces.closePopurwindow popurwindow){
		this.popurwindow = popurwindow;
	}
	/**
	 * Unlike the filter popup, this one runs the callback after the window has closed.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if(callBack!=null){
			callBack.callBack();
		}
	}
	dismissCallBack2 callBack;
	public void setCallBack(dismissCallBack2 callBack){
		this.callBack=callBack;
	}

	public  interface dismissCallBack2{
		public abstract void callBack();
	}
}
