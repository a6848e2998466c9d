/*
 * Shows a dropdown menu popup that lists TopImgModel entries through ChooseItemAdapter. When a
 * listener is set, a tap on a row dismisses the popup and passes that entry's url and name to
 * OnclickItems.handUrl. The window width comes from the screen width and the height from the item
 * count. The background is transparent, and a release above pop_layout dismisses the popup.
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
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ChooseItemAdapter;
import com.tortevia.pingtai.model.TopImgModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class FirstPagePopupNewWindow extends PopupWindow {

	OnclickItems onclickItems;

	public FirstPagePopupNewWindow(Activity context,
			final List<TopImgModel> plat_index_more_sliderList) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View mMenuView = inflater.inflate(R.layout.pop_new, null);
		
		ListView listView = mMenuView.findViewById(R.id.listView);
		final ChooseItemAdapter adapter = new ChooseItemAdapter(context);
		adapter.setList(plat_index_more_sliderList);
		listView.setAdapter(adapter);
		
		this.setContentView(mMenuView);
		// The width is truncated to int: a 1080 px screen gives 1080 / 2.6 = 415.38, so 415.
		this.setWidth((int) (SHTApp.screenWidth / 2.6));
		// With fewer than four items, the height is items × dip2px(40.5) + 10 + dip2px(5). Three
		// items give 3·dip2px(40.5) + 10 + dip2px(5), and an empty list gives only 10 + dip2px(5).
		// Four or more items use WRAP_CONTENT.
		if (plat_index_more_sliderList.size() < 4) {
			this.setHeight(plat_index_more_sliderList.size() * Utils.dip2px(40.5f) + 10 + Utils.dip2px(5f));
		}else{
			this.setHeight( LayoutParams.WRAP_CONTENT);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
				// With no listener, a tap neither dismisses the popup nor does anything else. The
				// entry is read by position from the list passed to the constructor.
				if (onclickItems!= null) {
					dismiss();
					TopImgModel weatherMessage = plat_index_more_sliderList.get(position);
					onclickItems.handUrl(weatherMessage.url,weatherMessage.name);
				}
			}
		});

		
		this.setFocusable(true);
		this.setAnimationStyle(R.style.weixinstyle);
		// 0000000000 is an octal literal equal to 0, so the background is fully transparent.
		ColorDrawable dw = new ColorDrawable(0000000000);
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only a release above pop_layout's top dismisses the popup, and every touch is
				// consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public interface OnclickItems {
		void handUrl(String url, String name);
	}

	public void setOnclickItems(OnclickItems onclickItems) {
		this.onclickItems = onclickItems;
	}

}
