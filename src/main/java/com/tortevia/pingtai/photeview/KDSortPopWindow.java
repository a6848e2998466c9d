/*
 * Shows a full-width single-choice list of NewSortModel entries over a dimmed background. Tapping
 * an entry marks it selected in the adapter, dismisses the window and then passes the entry's name
 * and sort_url to the closePopurwindow listener. Lifting a finger outside the list also dismisses.
 * dismiss closes the window first and only then runs the dismissCallBack2 hook.
 */
package com.tortevia.pingtai.photeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

public class KDSortPopWindow extends PopupWindow {

    private View mMenuView;
    private KDSortAdapter madapter;
    private ListView mainListView;
    private InterFaces.closePopurwindow popurwindow;

    dismissCallBack2 callBack;

    public KDSortPopWindow(Activity mContext) {
        super();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载ppw布局文件
        mMenuView = inflater.inflate(R.layout.sort2, null);
        mainListView = (ListView) mMenuView.findViewById(R.id.lists);
        madapter = new KDSortAdapter(mContext);
        mainListView.setAdapter(madapter);
        //在列表区域以外抬起手指时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The event position, relative to mMenuView, is compared with the lists view's
                // edges; y2 holds the right edge.
                int height = mMenuView.findViewById(R.id.lists).getTop();
                int y=(int) event.getY();
                int H2 = mMenuView.findViewById(R.id.lists).getBottom();

                int x2 = mMenuView.findViewById(R.id.lists).getLeft();
                int x = (int) event.getX();
                int y2 = mMenuView.findViewById(R.id.lists).getRight();

                // Only ACTION_UP outside the list dismisses, and returning true consumes every
                // touch on the root.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(   y < height
                                  || y > H2||
                            x < x2 || x > y2   ){
                        dismiss();
                    }
                }

                return true;
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        int width45 = (int) mContext.getResources().getDimension(R.dimen.width80);
        // Replaces the MATCH_PARENT height with screenHeight minus the width80 dimension, the
        // status bar and the width50 dimension, truncated to int.
        this.setHeight((int) (SHTApp.screenHeight-width45-Utils.getStatusBarHeight(mContext)-mContext.getResources().getDimension(R.dimen.width50)));

        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);//设置背景阴影透明

        madapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The selection is stored on the adapter before dismiss, and the entry is read
                // afterwards from the same adapter list, which dismiss leaves in place.
                madapter.setSelection(position);
                dismiss();
                // The list must hold a NewSortModel at this position, as the entry is cast without
                // a type check.
                NewSortModel model = (NewSortModel) madapter.getList().get(position);
                if(popurwindow!=null){
                    popurwindow.closePopurWindow(model.getName(),model.getSort_url());
                }
            }
        });
    }

    /**
     * Alternative height using the width45 dimension plus dip2px(40) in place of width80; it
     * overrides the constructor's height.
     */
    public void setHeight(Context mContext){
        int width40 = (int) mContext.getResources().getDimension(R.dimen.width45) + Utils.dip2px(40);
        this.setHeight((int) (SHTApp.screenHeight-width40-Utils.getStatusBarHeight(mContext)-mContext.getResources().getDimension(R.dimen.width50)));
    }

    /**
     * Sets the list and fixes the ListView at full width and the given pixel height through
     * LinearLayout params.
     */
    public void setData(List<NewSortModel> list,int height){
        madapter.setList(list);
        madapter.notifyDataSetChanged();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        mainListView.setLayoutParams(layoutParams);
    }

    public void setPopurwindow(InterFaces.closePopurwindow popurwindow){
        this.popurwindow = popurwindow;
    }

    /**
     * The window is closed before the hook runs, so isShowing() is already false inside the hook.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(callBack!=null){
            callBack.callBack();
        }
    }

    public interface dismissCallBack2 {
        public void callBack();
    }

    public void setCallBack(dismissCallBack2 callBack){
        this.callBack = callBack;
    }

}
