/*
 * Shows a full-width filter panel with two grids of toggleable options, one backed by TypeModel
 * items and one by SpecialModel items, and reports the picks when the confirm area is tapped. Each
 * tap flips the tapped model's own selected flag, so the selection lives in the model lists handed
 * to setData and not in the window, and setCount then recounts both lists into the public count
 * field and the count label. The reset button clears every flag in both lists. On confirm,
 * getPsString and getYhString join the selected URLs with hyphens and pass them with count to the
 * closePopurwindowNew listener, then dismiss runs the dismissCallBack3 hook before the window
 * closes.
 */
package com.tortevia.pingtai.photeview;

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

public class KDSendTypePopWindow extends PopupWindow {

    private View mMenuView;
    /**
     * madapter drives the upper grid and must hold TypeModel items; sadapter drives the lower grid
     * and must hold SpecialModel items, because getPsString, getYhString, setCount and the reset
     * handler cast the lists to those types.
     */
    private KDTypeAdapterNew madapter,sadapter;
    /**
     * Receives the joined selections and the count on confirm; if it is never set, confirm only
     * dismisses.
     */
    private InterFaces.closePopurwindowNew popurwindow;
    private MyGridView psGridView,yh_gridview;
    /**
     * tv_completed_count shows the number of selected items and is hidden whenever that number is
     * zero.
     */
    private TextView tv_completed_count,tv_chongzhi,tv_completed;

    /**
     * Run by dismiss before the window closes; null means no hook.
     */
    dismissCallBack3 callBack;

    public KDSendTypePopWindow(Activity mContext) {
        super();
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载ppw布局文件
        mMenuView = inflater.inflate(R.layout.sort3, null);
        psGridView = (MyGridView) mMenuView.findViewById(R.id.ps_gridview);
        yh_gridview = (MyGridView) mMenuView.findViewById(R.id.yh_gridview);
        tv_chongzhi = (TextView)mMenuView.findViewById(R.id.tv_chongzhi);
        // Label text comes from SHTApp.getForeign keyed by the literal, here and for the other
        // labels below.
        tv_chongzhi.setText(SHTApp.getForeign("重置"));
        TextView psName = (TextView)mMenuView.findViewById(R.id.psName);
        psName.setText(SHTApp.getForeign("配送方式"));
        TextView yhName = (TextView)mMenuView.findViewById(R.id.yhName);
        yhName.setText(SHTApp.getForeign("优惠方式"));
        tv_completed_count = (TextView)mMenuView.findViewById(R.id.tv_completed_count);
        tv_completed = (TextView)mMenuView.findViewById(R.id.tv_completed);
        tv_completed.setText(SHTApp.getForeign("完成"));
        mMenuView.findViewById(R.id.re_com).setBackgroundColor(SHTApp.mobile_head_color);
        mMenuView.findViewById(R.id.re_com).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String send_type = getPsString();
                String sale_type = getYhString();
                // The first argument is always null here; the listener gets the two hyphen-joined
                // URL strings and the count last computed by setCount or zeroed by reset.
                if(popurwindow!=null)
                    popurwindow.closePopurWindow(null,send_type,sale_type,count);
                dismiss();
            }
        });
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the flags in place on the model objects, so a list passed in again
                // later through setData comes back unselected.
                List list = madapter.getList();
                if(list!=null&&list.size()!=0){
                    for(TypeModel model:(List<TypeModel>) list){
                       model.setSelected(false);
                    }
                }
                madapter.notifyDataSetChanged();
                List list2 = sadapter.getList();
                if(list2!=null&&list2.size()!=0){
                    for(SpecialModel model:(List<SpecialModel>) list2){
                        model.setSelected(false);
                    }
                }
                // count is zeroed directly instead of calling setCount, and the label is hidden to
                // match.
                count = 0;
                sadapter.notifyDataSetChanged();
                tv_completed_count.setVisibility(View.GONE);

            }
        });

        // The adapters are created after the click handlers above, which only read madapter and
        // sadapter once a click happens.
        madapter = new KDTypeAdapterNew(mContext);
        sadapter = new KDTypeAdapterNew(mContext);
        psGridView.setAdapter(madapter);
        yh_gridview.setAdapter(sadapter);
        //在内容区域以外抬起手指时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The event position, relative to mMenuView, is compared with the lists view's
                // top, bottom, left and right edges; y2 holds the right edge and x2 the left.
                int height = mMenuView.findViewById(R.id.lists).getTop();
                int y=(int) event.getY();
                int H2 = mMenuView.findViewById(R.id.lists).getBottom();

                int x2 = mMenuView.findViewById(R.id.lists).getLeft();
                int x = (int) event.getX();
                int y2 = mMenuView.findViewById(R.id.lists).getRight();

                // Only a finger lifted outside those edges dismisses; returning true consumes
                // every touch that reaches the root, including down and move events.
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
        // The MATCH_PARENT height is replaced a few lines below by a height computed from the
        // screen.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);//设置背景阴影透明

        int width45 = (int) mContext.getResources().getDimension(R.dimen.width80);
        // Height is screenHeight minus the width80 dimension, the status bar height and the
        // width50 dimension, in pixels, truncated to int; if these were 1920, 240, 72 and 150 the
        // window would be 1458 tall.
        this.setHeight((int) (SHTApp.screenHeight-width45-Utils.getStatusBarHeight(mContext)-mContext.getResources().getDimension(R.dimen.width50)));

        // An upper-grid tap toggles the tapped model's selected flag, handling either TypeModel or
        // SpecialModel, then refreshes the grid and lets setCount recount and update the label.
        madapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List list = madapter.getList();
                if(list!=null&&list.size()!=0){
                    // position is used as an index into the adapter's list; a null or empty list
                    // skips the toggle but still refreshes and recounts.
                    Object o = list.get(position);
                    if(o instanceof TypeModel){
                        TypeModel model = (TypeModel) o;
                        if(model.isSelected()){
                            model.setSelected(false);
                        }else {
                            model.setSelected(true);
                        }
                    }else if(o instanceof SpecialModel){
                        SpecialModel model = (SpecialModel) o;
                        if(model.isSelected()){
                            model.setSelected(false);
                        }else {
                            model.setSelected(true);
                        }
                    }
                }
                madapter.notifyDataSetChanged();
                setCount();

            }
        });

        // A lower-grid tap does the same against sadapter's list.
        sadapter.setmOnItemClickListener(new SortAdapter.NewOnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List list = sadapter.getList();
                if(list!=null&&list.size()!=0){
                    Object o = list.get(position);
                    if(o instanceof TypeModel){
                        TypeModel model = (TypeModel) o;
                        if(model.isSelected()){
                            model.setSelected(false);
                        }else {
                            model.setSelected(true);
                        }
                    }else if(o instanceof SpecialModel){
                        SpecialModel model = (SpecialModel) o;
                        if(model.isSelected()){
                            model.setSelected(false);
                        }else {
                            model.setSelected(true);
                        }
                    }
                }
                sadapter.notifyDataSetChanged();
                setCount();
            }
        });
    }
    /**
     * Joins type_url of the selected TypeModel items in list order with a hyphen and no leading
     * separator; selected urls a and c give a-c, and no selection gives an empty string.
     */
    private String getPsString(){
        List list = madapter.getList();
        StringBuffer sb = new StringBuffer();
        if(list!=null&&list.size()!=0){
            for(TypeModel model:(List<TypeModel>) list){
                if(model.isSelected()){
                    if(sb.length()==0)
                        sb.append(model.getType_url());
                    else {
                        sb.append("-");
                        sb.append(model.getType_url());
                    }
                }
            }
        }
        return sb.toString();
    }
    /**
     * Same joining as getPsString, over special_url of the selected SpecialModel items in
     * sadapter.
     */
    private String getYhString(){
        List list = sadapter.getList();
        StringBuffer sb = new StringBuffer();
        if(list!=null&&list.size()!=0){
            for(SpecialModel model:(List<SpecialModel>) list){
                if(model.isSelected()){
                    if(sb.length()==0)
                        sb.append(model.getSpecial_url());
                    else {
                        sb.append("-");
                        sb.append(model.getSpecial_url());
                    }
                }
            }
        }
        return sb.toString();
    }
    /**
     * Total selected across both grids, public for callers to read, kept current by setCount and
     * zeroed by reset.
     */
    public int count = 0;
    /**
     * Recounts from zero over both lists, so repeated calls never double count; two selected upper
     * items and one selected lower item give count 3 and a label of an opening bracket, the
     * getForeign text, 3 and a closing bracket.
     */
    private void setCount(){
        List list = madapter.getList();
        count = 0;
        if(list!=null&&list.size()!=0){
            for(TypeModel model:(List<TypeModel>) list){
                if(model.isSelected()){
                    count++;
                }
            }
        }
        madapter.notifyDataSetChanged();
        List list2 = sadapter.getList();
        if(list2!=null&&list2.size()!=0){
            for(SpecialModel model:(List<SpecialModel>) list2){
                if(model.isSelected()){
                    count++;
                }
            }
        }

        // A zero total hides the label instead of showing a count of 0.
        if(count==0)
            tv_completed_count.setVisibility(View.GONE);
        else {
            tv_completed_count.setVisibility(View.VISIBLE);
            tv_completed_count.setText("("+SHTApp.getForeign("已选")+count+")");
        }

    }
    /**
     * Alternative height that subtracts the width45 dimension plus dip2px(40) in place of width80,
     * along with the status bar and width50; it replaces the height set in the constructor.
     */
    public void setHeight(Context mContext){
        int width40 = (int) mContext.getResources().getDimension(R.dimen.width45) + Utils.dip2px(40);
        this.setHeight((int) (SHTApp.screenHeight-width40-Utils.getStatusBarHeight(mContext)-mContext.getResources().getDimension(R.dimen.width50)));
    }

    /**
     * Replaces only the upper grid's list, leaving the lower grid as it was; each item shows as
     * selected according to its model's own flag.
     */
    public void setData(List<TypeModel> list,int height){
        madapter.setList(list);
        madapter.notifyDataSetChanged();
    }

    /**
     * Replaces both lists; count and its label are not recomputed here, so they change only on the
     * next tap or reset.
     */
    public void setData(List<TypeModel> list, int height, List<SpecialModel> list2,String sendType,String sale_type){
        madapter.setList(list);
        madapter.notifyDataSetChanged();
        sadapter.setList(list2);
        sadapter.notifyDataSetChanged();
    }
    public void setPopurwindow(InterFaces.closePopurwindowNew popurwindow){
        this.popurwindow = popurwindow;
    }

    /**
     * The hook runs before the window closes, for every dismissal here: outside tap and confirm
     * alike.
     */
    @Override
    public void dismiss() {
        if(callBack!=null)
            callBack.callBack();
        super.dismiss();
    }
    public interface dismissCallBack3 {
        public void callBack();
    }

    public void setCallBack(dismissCallBack3 callBack){
        this.callBack = callBack;
    }

}
