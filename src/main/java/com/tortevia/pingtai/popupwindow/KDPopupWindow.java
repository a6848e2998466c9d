/*
 * Shows a two-column category picker, with a parent list of CategoryFatherModel entries and a
 * child list of CategorySonModel entries. Tapping a parent that has children fills the child list,
 * first inserting an entry for the parent itself at the top, labelled through getForeign. Tapping
 * a parent without children, or tapping any child, dismisses the window and reports the chosen
 * name and cat_url to the closePopurwindow listener. selectIndex marks a parent as preselected and
 * lets setData show its children at once. dismiss runs the InterFaces.dismissCallBack hook before
 * closing.
 */
package com.tortevia.pingtai.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.AllCategoryChildAdapter;
import com.tortevia.pingtai.adapter.AllCategoryMainAdapter;
import com.tortevia.pingtai.adapter.KDMainCategoryAdapter;
import com.tortevia.pingtai.adapter.KDSonCategoryAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.CategoryFatherModel;
import com.tortevia.pingtai.model.CategorySonModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class KDPopupWindow extends PopupWindow {


    private View mMenuView;
    private KDMainCategoryAdapter madapter;
    private KDSonCategoryAdapter childAdapter;
    private ListView mainListView,secondaryListView;
    private InterFaces.closePopurwindow popurwindow;
    /**
     * -1 means no parent is preselected; set through setSelectIndex.
     */
    private int selectIndex = -1;

    InterFaces.dismissCallBack callBack;

    public KDPopupWindow(Activity mContext) {
        super();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载ppw布局文件
        mMenuView = inflater.inflate(R.layout.allcategory2, null);
        mainListView = mMenuView.findViewById(R.id.listView);
        secondaryListView = mMenuView.findViewById(R.id.listView2);
        madapter = new KDMainCategoryAdapter(mContext);
        if(selectIndex!=-1)
            madapter.setSelection(selectIndex);
        mainListView.setAdapter(madapter);
        childAdapter = new KDSonCategoryAdapter(mContext);
        secondaryListView.setAdapter(childAdapter);
        //在内容区域以外抬起手指时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The edges of the li view are compared with the event position; only an ACTION_UP
                // outside them dismisses, and returning true consumes every touch on the root.
                int height = mMenuView.findViewById(R.id.li).getTop();
                int y=(int) event.getY();
                int H2 = mMenuView.findViewById(R.id.li).getBottom();

                int x2 = mMenuView.findViewById(R.id.li).getLeft();
                int x = (int) event.getX();
                int y2 = mMenuView.findViewById(R.id.li).getRight();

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
        // Height is screenHeight less dip2px of 50, 45 and 40 and the status bar height.
        this.setHeight(SHTApp.screenHeight - Utils.dip2px(50) - Utils.dip2px(45)- Utils.getStatusBarHeight(mContext)- Utils.dip2px(40));
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);//设置背景阴影透明
        this.setBackgroundDrawable(dw);

        madapter.setNewOnItemClickListener(new AllCategoryMainAdapter.GoodMainOnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Selection is updated and redrawn before the model is read, so the tapped parent
                // shows as selected even when the tap goes on to dismiss.
                madapter.setSelection(position);
                madapter.notifyDataSetChanged();
                CategoryFatherModel model = (CategoryFatherModel) madapter.getList().get(position);
                List<CategorySonModel> son_list = model.getSon_list();
                if(son_list!=null&&son_list.size()!=0){
                    // The insert changes the model's own son_list, so checking the first child's
                    // url keeps repeated taps from adding it again: with parent url p and children
                    // c1 and c2, the first tap gives the parent entry, c1, c2, and later taps find
                    // p first and add nothing. A list whose first child already has the parent's
                    // url gets no extra entry.
                    if(!TextUtils.equals(son_list.get(0).getCat_url(), model.getCat_url())){
                        CategorySonModel allItem = new CategorySonModel();
                        allItem.setCat_name(SHTApp.getForeign("全部"));
                        allItem.setCat_url(model.getCat_url());
                        son_list.add(0,allItem);
                    }
                    childAdapter.setList(son_list);
                    childAdapter.notifyDataSetChanged();
                }else {
                    childAdapter.setList(null);
                    childAdapter.notifyDataSetChanged();
                    dismiss();
                    if(popurwindow!=null){
                        popurwindow.closePopurWindow(model.getCat_name(),model.getCat_url());
                    }
                }
            }
        });
        childAdapter.setChildOnItemClickListener(new AllCategoryChildAdapter.GoodChildOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped child, including the inserted parent entry, is reported; popurwindow
                // is expected to be set before any child tap, as it is called directly here.
                CategorySonModel model = (CategorySonModel) childAdapter.getList().get(position);
                dismiss();
                popurwindow.closePopurWindow(model.getCat_name(),model.getCat_url());
            }
        });
    }

    /**
     * Stores the index and passes it to the parent adapter; call it before setData so setData also
     * loads that parent's children.
     */
    public void setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
        if(madapter!=null){
            madapter.setSelection(selectIndex);

        }
    }

    /**
     * With an index preselected, selectIndex must fall within list, and the children are shown as
     * stored, without the inserted parent entry unless an earlier tap already added it. A null
     * entry at that index stops after the parent list is set.
     */
    public void setData(List<CategoryFatherModel> list){
        madapter.setList(list);
        madapter.notifyDataSetChanged();
        if(selectIndex!=-1){
           CategoryFatherModel model = list.get(selectIndex);
           if(model==null)
               return;
           List<CategorySonModel> son_list = model.getSon_list();
           childAdapter.setList(son_list);
           childAdapter.notifyDataSetChanged();
       }
    }
    public void setPopurwindow(InterFaces.closePopurwindow popurwindow){
        this.popurwindow = popurwindow;
    }

    /**
     * The hook runs before the window closes, whether the dismissal came from an outside tap, a
     * childless parent or a child tap.
     */
    @Override
    public void dismiss() {
        if(callBack!= null){
            callBack.callBack();
        }
        super.dismiss();
    }

    public void setCallBack(InterFaces.dismissCallBack callBack){
        this.callBack = callBack;
    }
}
