/*
 * Displays evaluation records from item_pingjia with rating, time, nickname, comment, a picture
 * grid and the shop reply, and supports appending further pages through setMoreList. The comment
 * is clipped to the record's maxLine, and an arrow appears when an estimate of the comment's line
 * count is larger than that limit. Tapping the arrow raises the record's maxLine to 20 and
 * redraws, and since the limit lives on the model the expanded state survives row recycling. Taps
 * on a picture are passed to the registered listener with the row position and the picture
 * position.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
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

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.util.DisplayUtil;

import java.util.List;

public class PPAdapter extends BaseAdapter {
    private List<NewPingJiaModel> list;
    Context mycontext;
    private InterFaces.OnItemClickCheckBigImgListener clickCheckBigImgListener;

    public List<NewPingJiaModel> getList() {
        return list;
    }

    public void setList(List lit) {
        this.list = lit;
    }

    /**
     * Appends in place to the list given to setList, so setList must have been called with a list
     * that accepts add; a null or empty argument changes nothing, and the caller still has to call
     * notifyDataSetChanged.
     */
    public void setMoreList(List<NewPingJiaModel> list) {
        if (list!=null&&list.size()!=0){
            for (NewPingJiaModel model:list){
                this.list.add(model);
            }
        }

    }

    public PPAdapter(Context context) {
        mycontext=context;

        // Same width estimate as the other review list: available width divided by a 14sp glyph
        // width, rounded up, gives textCountOneLines.
        contentWidth = SHTApp.screenWidth - (int)(mycontext.getResources().getDimension(R.dimen.width12) * 2);
        int textWidth = DisplayUtil.sp2px(context, 14);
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


    int contentWidth = 0;
    int textCountOneLines = 0;


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ListViewItem item = null;
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_pingjia, viewGroup, false);
            item = new ListViewItem();
            item.time= view.findViewById(R.id.time);
            item.nickname= view.findViewById(R.id.nickname);
            item.content= view.findViewById(R.id.content);
            item.reply_content= view.findViewById(R.id.reply_content);
            item.img_gridview=view.findViewById(R.id.img_gridview);
            item.rating=view.findViewById(R.id.rating);
            item.jiantou=view.findViewById(R.id.jiantou);
            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        final NewPingJiaModel model=list.get(i);


        // The grid is hidden for records with no pictures and otherwise sized to ceiling(pictures
        // / 4) rows of width65 cells, e.g. 7 pictures give 2 rows.
        if (model.picList == null || model.picList.size()==0)
        {
            item.img_gridview.setVisibility(View.GONE);
        }
        else
        {
            item.img_gridview.setVisibility(View.VISIBLE);

            int  linesCount;
            if(model.picList.size()%4==0)
            {
                linesCount = model.picList.size()/4;
            }
            else
            {
                linesCount = model.picList.size()/4 + 1;
            }


            int gridViewHeight = (int)(mycontext.getResources().getDimension(R.dimen.width65)*linesCount);
            int gridViewWidth =(int)(mycontext.getResources().getDimension(R.dimen.width65)*4);


            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(gridViewWidth, gridViewHeight);
            item.img_gridview.setLayoutParams(params);

            NewPingJiaImgAdapter pingimg=new NewPingJiaImgAdapter(mycontext);
            pingimg.setList(model.picList);
            item.img_gridview.setAdapter(pingimg);

            // Reports (row i, picture position) to the listener if one is set; with no listener a
            // tap does nothing.
            item.img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(clickCheckBigImgListener!=null)
                        clickCheckBigImgListener.onItemClick(i , position);
                }
            });



        }


        item.rating.setRating((float) model.score);
        item.time.setText(model.add_time);
        item.nickname.setText(model.nickname);
        // The line limit is read from the model on every bind, so a row expanded earlier stays
        // expanded after being recycled and bound again.
        item.content.setMaxLines(model.maxLine);
        item.content.setText(model.comment);


        // The estimate counts characters only and rounds up, e.g. 50 characters at 24 per line
        // give 3 lines.
        String content = model.comment;
        // estimated number of lines the comment needs at the current width
        int lineCount = content.length() % textCountOneLines == 0 ? content.length() / textCountOneLines : content.length() / textCountOneLines + 1;


        // When the estimate exceeds the current limit the arrow is shown; its click sets maxLine
        // to 20 and notifyDataSetChanged rebinds the row, which hides the arrow unless the
        // estimate is still above 20.
        if(lineCount > model.maxLine)
        {
            item.jiantou.setVisibility(View.VISIBLE);
            item.jiantou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.maxLine = 20;
                    notifyDataSetChanged();
                }
            });
        }else{
            item.jiantou.setVisibility(View.GONE);
        }

        // li_reply is not kept in the holder, so it is looked up on each bind; a null or empty
        // reply hides the whole block.
        if(model.merchant_reply_content != null && !model.merchant_reply_content.equals("")){
            LinearLayout li_reply = view.findViewById(R.id.li_reply);
            li_reply.setVisibility(View.VISIBLE);
            item.reply_content.setText(model.merchant_reply_content);

        }else {
            LinearLayout li_reply = view.findViewById(R.id.li_reply);
            li_reply.setVisibility(View.GONE);
        }






        return view;
    }

    public InterFaces.OnItemClickCheckBigImgListener getClickCheckBigImgListener() {
        return clickCheckBigImgListener;
    }

    public void setClickCheckBigImgListener(InterFaces.OnItemClickCheckBigImgListener clickCheckBigImgListener) {
        this.clickCheckBigImgListener = clickCheckBigImgListener;
    }

    class ListViewItem {
        public TextView time,nickname,content,reply_content;
        public RatingBar rating;
        public RelativeLayout jiantou;
        public GridView img_gridview;
    }

}
