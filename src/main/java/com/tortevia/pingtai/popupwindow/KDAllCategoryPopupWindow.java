package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.AllCategoryChildAdapter;
import com.tortevia.pingtai.adapter.MealSonCategoryAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.MealCategoryFatherModel;
import com.tortevia.pingtai.model.MealCategorySonModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

/**
 * The "all categories" filter of the takeout lists: the categories on the left, the sub
 * categories of the chosen one on the right. Picking a category without sub categories, or a sub
 * category ("全部" stands for the whole category), dismisses the popup and reports its name and
 * url through closePopurWindow.
 */
public class KDAllCategoryPopupWindow extends PopupWindow {

    private final View mMenuView;
    private final MainAdapter mainAdapter;
    private final MealSonCategoryAdapter childAdapter;
    private InterFaces.closePopurwindow popurwindow;
    private InterFaces.dismissCallBack callBack;

    public KDAllCategoryPopupWindow(Activity mContext) {
        super();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.allcategory2, null);
        ListView mainListView = mMenuView.findViewById(R.id.listView);
        ListView secondaryListView = mMenuView.findViewById(R.id.listView2);
        mainAdapter = new MainAdapter(mContext);
        mainListView.setAdapter(mainAdapter);
        childAdapter = new MealSonCategoryAdapter(mContext);
        secondaryListView.setAdapter(childAdapter);
        // A finger lifted outside the lists closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View li = mMenuView.findViewById(R.id.li);
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (y < li.getTop() || y > li.getBottom() || x < li.getLeft() || x > li.getRight())) {
                    dismiss();
                }
                return true;
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(SHTApp.screenHeight - Utils.dip2px(50) - Utils.dip2px(45) - Utils.getStatusBarHeight(mContext) - Utils.dip2px(40));
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        childAdapter.setChildOnItemClickListener(new AllCategoryChildAdapter.GoodChildOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MealCategorySonModel model = (MealCategorySonModel) childAdapter.getList().get(position);
                dismiss();
                if (popurwindow != null) {
                    popurwindow.closePopurWindow(model.getCat_name(), model.getCat_url());
                }
            }
        });
    }

    private void onMainItemClick(int position) {
        mainAdapter.selection = position;
        mainAdapter.notifyDataSetChanged();
        MealCategoryFatherModel model = mainAdapter.list.get(position);
        List<MealCategorySonModel> son_list = model.getSon_list();
        if (son_list != null && son_list.size() != 0) {
            // The "全部" entry with the category's own url is added once, at the top.
            if (!TextUtils.equals(son_list.get(0).getCat_url(), model.getCat_url())) {
                MealCategorySonModel all = new MealCategorySonModel();
                all.setCat_name(SHTApp.getForeign("全部"));
                all.setCat_url(model.getCat_url());
                son_list.add(0, all);
            }
            childAdapter.setList(son_list);
            childAdapter.notifyDataSetChanged();
        } else {
            childAdapter.setList(null);
            childAdapter.notifyDataSetChanged();
            dismiss();
            if (popurwindow != null) {
                popurwindow.closePopurWindow(model.getCat_name(), model.getCat_url());
            }
        }
    }

    /** The categories to offer; the sub category list starts empty until one is chosen. */
    public void setData(List<MealCategoryFatherModel> list) {
        if (list != mainAdapter.list || list == null || mainAdapter.selection >= list.size()) {
            mainAdapter.selection = -1;
        }
        mainAdapter.list = list;
        mainAdapter.notifyDataSetChanged();
        if (mainAdapter.selection != -1) {
            childAdapter.setList(list.get(mainAdapter.selection).getSon_list());
        } else {
            childAdapter.setList(null);
        }
        childAdapter.notifyDataSetChanged();
    }

    public void setPopurwindow(InterFaces.closePopurwindow popurwindow) {
        this.popurwindow = popurwindow;
    }

    public void setCallBack(InterFaces.dismissCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void dismiss() {
        if (callBack != null) {
            callBack.callBack();
        }
        super.dismiss();
    }

    /** The category list; the chosen row is white with the head colour, the others grey. */
    private class MainAdapter extends BaseAdapter {
        private final Context context;
        List<MealCategoryFatherModel> list;
        int selection = -1;

        MainAdapter(Context context) {
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(context);
                int height = Utils.dip2px(45);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(Utils.dip2px(15), 0, Utils.dip2px(5), 0);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            row.setText(list.get(position).getCat_name());
            boolean selected = position == selection;
            row.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#f4f4f4"));
            row.setTextColor(selected ? SHTApp.mobile_head_color : Color.parseColor("#333333"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMainItemClick(position);
                }
            });
            return row;
        }
    }
}
