/*
 * Displays review records as rows built from the item_pj layout, showing the reviewer's avatar,
 * nickname, time, star score, comment, a line of goods names and an optional shop reply. The
 * caller supplies the records through setList, and getCount reads that same list, so a null list
 * shows zero rows. getView keeps the looked-up child views in a ListViewItem holder stored as the
 * row's tag, so lookups happen only when a row is first inflated. Every optional section is shown
 * or hidden on every bind, because a recycled row keeps the visibility left by the record it
 * showed before.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.PJModel;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class PJAdapter extends BaseAdapter {
    /**
     * Held by reference, exactly as passed to setList, so later changes the caller makes to it
     * appear once the adapter is told its data changed.
     */
    private List<PJModel> list;
    Context mycontext;
    /**
     * The library's process-wide instance from getInstance, so all avatar loads share its
     * configuration and caches.
     */
    private ImageLoader imageLoader;



    public PJAdapter(Context context) {
        mycontext=context;
        imageLoader= ImageLoader.getInstance();
    }

    public List getList() {
        return list;
    }

    /**
     * Takes a raw List, so nothing checks the element type here; getView reads each element as a
     * PJModel, and an element of another type fails only when its row is bound.
     */
    public void setList(List lit) {
        this.list = lit;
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
        // Every row reports id 0, so code that needs to tell rows apart has to use the position
        // instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListViewItem item = null;
        // A new row is inflated only when the ListView offers no recycled one; passing viewGroup
        // with attachToRoot false gives the row its parent's layout params and leaves attaching it
        // to the ListView.
        if (view == null) {
            view = LayoutInflater.from(mycontext).inflate(
                    R.layout.item_pj, viewGroup, false);
            item = new ListViewItem();
            item.tv_text76= view.findViewById(R.id.tv_text76);
            item.name= view.findViewById(R.id.name);
            item.img=view.findViewById(R.id.img);
            item.time1= view.findViewById(R.id.time1);
            item.time2= view.findViewById(R.id.time2);
            item.te_zan= view.findViewById(R.id.te_zan);
            item.name=view.findViewById(R.id.name);
            item.reply1= view.findViewById(R.id.reply1);
            item.reply2= view.findViewById(R.id.reply2);
            item.re_reply= view.findViewById(R.id.re_reply);
            item.room_ratingbar= view.findViewById(R.id.room_ratingbar);
            item.li_zan= view.findViewById(R.id.li_zan);
            view.setTag(item);
        } else {
            item = (ListViewItem) view.getTag();
        }
        PJModel model=list.get(i);
        item.tv_text76.setText(SHTApp.getForeign("店铺回复:"));

        item.time1.setText(model.getAdd_time_hi());
        item.name.setText(model.getNickname());
        imageLoader.displayImage(model.getAvatar(), item.img, SHTApp.options_cacheOnDisc_HeadImg);
        item.room_ratingbar.setRating(model.getScore());

        // Visibility is only changed when it differs, and the visible branch also sets the text,
        // so a recycled row never shows the previous record's comment.
        if ( TextUtils.isEmpty(model.getComment())) {
            if (item.reply1.getVisibility() != View.GONE)
                item.reply1.setVisibility(View.GONE);
        }else {
            if (item.reply1.getVisibility() != View.VISIBLE)
                item.reply1.setVisibility(View.VISIBLE);
            item.reply1.setText(model.getComment());
        }

        // A null or empty goods list hides the whole li_zan block; otherwise every name is
        // followed by one space, e.g. ["A","B"] becomes "A B ".
        if (model.getGoods()==null||model.getGoods().size()==0){
            if (item.li_zan.getVisibility() != View.GONE)
                item.li_zan.setVisibility(View.GONE);
        }else {
            if (item.li_zan.getVisibility() != View.VISIBLE)
                item.li_zan.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer=new StringBuffer();
            for (String str : model.getGoods()){
                stringBuffer.append(str);
                stringBuffer.append(" ");
            }
            item.te_zan.setText(stringBuffer.toString());
        }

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
            // The stored reply time is treated as seconds and multiplied by 1000L into
            // milliseconds for the formatter; the long literal keeps the product from overflowing
            // an int.
            item.time2.setText(Utils.changeToTimeYMDHm(model.getMerchant_reply_time() *1000L));
        }





        return view;
    }

    /**
     * Holds the child views of one inflated row so getView can rebind a recycled row without
     * searching its hierarchy again.
     */
    class ListViewItem {
        public TextView tv_text76,time2,time1,te_zan,name,reply1,reply2;
        public ImageView img;
        public LinearLayout li_zan;
        public RatingBar room_ratingbar;
        public RelativeLayout re_reply;
    }
}
