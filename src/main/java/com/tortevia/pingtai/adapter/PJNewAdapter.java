/*
 * Displays merchant reviews as rows of item_pj_new, like a plain review list but also showing the
 * score label and a grid of the review's pictures. The constructor works out, once per adapter,
 * the text width available to a row and how many 14sp characters fit on one line. getView reuses
 * rows through a ListViewItem holder kept in the view tag, resizes the picture grid for each
 * record and gives it a fresh picture adapter. Optional sections are shown or hidden on every bind
 * so recycled rows do not keep the previous record's state.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.PJNewModel;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.tortevia.pingtai.util.DisplayUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

//商家评价
public class PJNewAdapter extends BaseAdapter {
    private List<PJNewModel> list;
    Context mycontext;
    private ImageLoader imageLoader;
    /**
     * Kept only for callers through the getter and setter at the end of the class.
     */
    private InterFaces.OnItemClickCheckBigImgListener clickCheckBigImgListener;

    public List<PJNewModel> getList() {
        return list;
    }

    public void setList(List lit) {
        this.list = lit;
    }

    public PJNewAdapter(Context context) {
        mycontext=context;
        imageLoader= ImageLoader.getInstance();
        // Content width is the screen width minus the width12 margin on both sides, e.g. 1080 -
        // 2*36 = 1008 px.
        contentWidth = SHTApp.screenWidth - (int)(mycontext.getResources().getDimension(R.dimen.width12) * 2);
        int textWidth = DisplayUtil.sp2px(context, 14);
        // Ceiling division: with 1008 px and a 14sp glyph of 42 px this gives 24 exactly, and with
        // 1000 px it gives 23 + 1 = 24.
        textCountOneLines = contentWidth % textWidth == 0 ? contentWidth / textWidth :  contentWidth / textWidth + 1;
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


    /**
     * Java runs these "= 0" initializers before the constructor body, so the values computed in
     * the constructor are kept even though the declarations sit lower in the class.
     */
    int contentWidth = 0;
    int textCountOneLines = 0;


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewItem item = null;
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_pj_new, viewGroup, false);
            item = new ListViewItem();
            item.img= view.findViewById(R.id.img);
            item.tv_text76= view.findViewById(R.id.tv_text76);
            item.time1= view.findViewById(R.id.time1);
            item.name= view.findViewById(R.id.name);
            item.li_zan= view.findViewById(R.id.li_zan);
            item.reply1= view.findViewById(R.id.reply1);
            item.te_zan= view.findViewById(R.id.te_zan);
            item.reply2= view.findViewById(R.id.reply2);
            item.time2= view.findViewById(R.id.time2);
            item.pscount= view.findViewById(R.id.pscount);
            item.img_gridview=view.findViewById(R.id.img_gridview);
            item.room_ratingbar= view.findViewById(R.id.room_ratingbar);
            item.re_reply= view.findViewById(R.id.re_reply);
            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        PJNewModel  model=list.get(i);

        // A null or empty picture list hides the grid; otherwise the grid is resized for the
        // current record, since a recycled row may have held a different number of pictures.
        if (model.getPic() == null || model.getPic().size()==0)
        {
            item.img_gridview.setVisibility(View.GONE);
        }
        else
        {
            item.img_gridview.setVisibility(View.VISIBLE);
            int  linesCount;
            // Rows are the ceiling of pictures / 4, e.g. 4 pictures give 1 row and 5 give 2.
            if(model.getPic().size()%4==0)
            {
                linesCount = model.getPic().size()/4;
            }
            else
            {
                linesCount = model.getPic().size()/4 + 1;
            }

            // Each cell is width65 square, so the grid is four cells wide and as tall as its rows,
            // which gives it room for every picture.
            int gridViewHeight = (int)(mycontext.getResources().getDimension(R.dimen.width65)*linesCount);
            int gridViewWidth =(int)(mycontext.getResources().getDimension(R.dimen.width65)*4);

            // LinearLayout.LayoutParams are used because the grid's parent in item_pj_new is a
            // LinearLayout; other params types would not suit that parent.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight);
            item.img_gridview.setLayoutParams(params);

            // A new picture adapter is created on every bind, so the grid always shows the current
            // record's pictures even in a recycled row.
            NewPingJiaImgAdapter pingimg=new NewPingJiaImgAdapter(mycontext);
            pingimg.setList(model.getPic());
            item.img_gridview.setAdapter(pingimg);

            item.img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }


        item.tv_text76.setText(SHTApp.getForeign("店铺回复:"));
        item.time1.setText(model.getAdd_time_hi());
        item.name.setText(model.getNickname());
        imageLoader.displayImage(model.getAvatar(), item.img, SHTApp.options_cacheOnDisc_HeadImg);
        item.room_ratingbar.setRating(model.getScore());
        // The score label is set on every bind, just like the reply label above.
        item.pscount.setText(SHTApp.getForeign("评分："));
        if ( TextUtils.isEmpty(model.getComment())) {
            if (item.reply1.getVisibility() != View.GONE)
                item.reply1.setVisibility(View.GONE);
        }else {
            if (item.reply1.getVisibility() != View.VISIBLE)
                item.reply1.setVisibility(View.VISIBLE);
            item.reply1.setText(model.getComment());
        }

        // Same rule as the comment text: a null or empty goods_arr hides li_zan, otherwise the
        // names are joined with a space after each.
        if (model.getGoods_arr()==null||model.getGoods_arr().size()==0){
            if (item.li_zan.getVisibility() != View.GONE)
                item.li_zan.setVisibility(View.GONE);
        }else {
            if (item.li_zan.getVisibility() != View.VISIBLE)
                item.li_zan.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer=new StringBuffer();
            for (String str : model.getGoods_arr()){
                stringBuffer.append(str);
                stringBuffer.append(" ");
            }
            item.te_zan.setText(stringBuffer.toString());
        }

        // With no shop reply both the reply text and its re_reply container are hidden; time2 is
        // written only when a reply is present.
        if ( TextUtils.isEmpty(model.getMerchant_reply_content())) {
            if (item.reply2.getVisibility() != View.GONE)
                item.reply2.setVisibility(View.GONE);
            if (item.re_reply.getVisibility() != View.GONE)
                item.re_reply.setVisibility(View.GONE);
        }else {
            if (item.reply2.getVisibility() != View.VISIBLE)
                item.reply2.setVisibility(View.VISIBLE);
            if (item.re_reply.getVisibility() != View.VISIBLE)
                item.re_reply.setVisibility(View.VISIBLE);
            item.reply2.setText(model.getMerchant_reply_content());
            // The reply time is treated as seconds and turned into milliseconds with long
            // arithmetic before formatting.
            item.time2.setText(Utils.changeToTimeYMDHm(model.getMerchant_reply_time() * 1000L));
        }
        return view;
    }

    public InterFaces.OnItemClickCheckBigImgListener getClickCheckBigImgListener() {
        return clickCheckBigImgListener;
    }

    public void setClickCheckBigImgListener(InterFaces.OnItemClickCheckBigImgListener clickCheckBigImgListener) {
        this.clickCheckBigImgListener = clickCheckBigImgListener;
    }

    /**
     * Caches the row's child views, including the round avatar image and the picture grid, so
     * recycled rows are rebound without new lookups.
     */
    class ListViewItem {
        public TextView tv_text76,time2,time1,te_zan,name,reply1,reply2,pscount;
        public RoundImageView img;
        public LinearLayout li_zan;
        public RatingBar room_ratingbar;
        public RelativeLayout re_reply;
        public GridView img_gridview;
    }

}
