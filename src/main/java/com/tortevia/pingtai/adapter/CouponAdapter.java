/*
 * Binds coupon rows of a ListView from a raw list of CouponArrModel objects, keeping view lookups
 * in a ListViewItem holder stored as each row's tag. Data comes in through setList and the button
 * handler through setCoupon. Each bind chooses price text, backgrounds and button state from the
 * model, starts a Glide image load and wires the button to report its row position.
 */
package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.CouponArrModel;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;

import java.util.List;

/*
优惠券样式
* */
public class CouponAdapter extends BaseAdapter {
    private List list;
    Context mycontext;
    public CouponAdapter(Context context){
        mycontext=context;
    }
    public List getList() {
        return list;
    }

    /**
     * Only swaps the reference; rows redraw after the caller invokes notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }
    /**
     * Read at click time, not bind time, so setting it after rows exist still takes effect; while
     * null, button taps do nothing.
     */
    onClickCoupon coupon;
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewItem item = null;
        // When no row is available for reuse, inflate without attaching to parent, cache the
        // lookups in a holder and store it as the tag so later binds of this row skip
        // findViewById.
        if(convertView==null){
            convertView= LayoutInflater.from(mycontext).inflate(R.layout.item_coupon,parent,false);
            item=new ListViewItem();
            item.tv_price=convertView.findViewById(R.id.tv_price);
            item.tv_desc=convertView.findViewById(R.id.tv_desc);
            item.tv_left_name=convertView.findViewById(R.id.tv_left_name);
            item.re_main=convertView.findViewById(R.id.re_main);
            item.tv_btn=convertView.findViewById(R.id.tv_btn);
            item.img=convertView.findViewById(R.id.img);
            convertView.setTag(item);
        }else{
            item=(ListViewItem)convertView.getTag();
        }
        CouponArrModel couponArrModel=((CouponArrModel)list.get(position));

        // Discount coupons show discount_value followed by getForeign("折"). Others show
        // getDiscount prefixed with SHTApp.urrency_symbol.
        if(couponArrModel.getIs_discount()==1){
            item.tv_price.setText(couponArrModel.getDiscount_value()+SHTApp.getForeign("折"));
        }else {
            item.tv_price.setText(SHTApp.urrency_symbol+couponArrModel.getDiscount());
        }
        item.tv_left_name.setText(couponArrModel.getName());
        // There are three states. Can and had gives red text on qg_bg_3. Can but not had gives
        // white text on qg_bg_4. Not can gives conpon2 with qg_bg_2 whatever is_had says. Every
        // branch sets text, color and both backgrounds because a recycled row keeps whatever its
        // previous position left there.
        if(couponArrModel.isCan()){
            item.re_main.setBackground(mycontext.getResources().getDrawable(R.drawable.conpon1));
            if(couponArrModel.isIs_had()){
                item.tv_btn.setText(SHTApp.getForeign("去使用 >"));
                item.tv_btn.setTextColor(Color.RED);
                item.tv_btn.setBackground(mycontext.getResources().getDrawable(R.drawable.qg_bg_3));
            }else {
                item.tv_btn.setText(SHTApp.getForeign("立即领取"));
                item.tv_btn.setTextColor(Color.WHITE);
                item.tv_btn.setBackground(mycontext.getResources().getDrawable(R.drawable.qg_bg_4));
            }
        }else {
            item.re_main.setBackground(mycontext.getResources().getDrawable(R.drawable.conpon2));
            item.tv_btn.setText(SHTApp.getForeign("已抢完"));
            item.tv_btn.setTextColor(Color.WHITE);
            item.tv_btn.setBackground(mycontext.getResources().getDrawable(R.drawable.qg_bg_2));
        }

        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // position rather than the one it was created for.
        item.tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(coupon!=null){
                    coupon.onClickItem(position);
                }
            }
        });

        // Glide.into on a reused ImageView replaces the earlier request for that view, so a late
        // load for another row does not land here. SOURCE keeps the original download on disk, and
        // CenterCrop runs before the rounding transform.
        Glide.with(mycontext).load(couponArrModel.getImg())
                .diskCacheStrategy( DiskCacheStrategy.SOURCE)
                .transform( new CenterCrop(mycontext),  new GlideRoundTransform(mycontext,6))
                .into(item.img);
        // For example, order_money 50 gives getForeign("满") + SHTApp.urrency_symbol + "50" +
        // getForeign("可用").
        item.tv_desc.setText(SHTApp.getForeign("满")+SHTApp.urrency_symbol+couponArrModel.getOrder_money()+SHTApp.getForeign("可用"));
        return convertView;
    }

    public onClickCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(onClickCoupon coupon) {
        this.coupon = coupon;
    }

    class ListViewItem{
        public TextView tv_price,tv_desc,tv_left_name,tv_btn;
        public RelativeLayout re_main;
        public ImageView img;
    }
    /**
     *垂直显示文字
     */
    public String toVerticalText(String text){
        // Appends each UTF-16 char followed by a newline, so "ab" becomes "a\nb\n" and an empty
        // string gives an empty result. A null text throws NullPointerException at length().
        int length=text.length();
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<length;i++){
            stringBuffer.append(text.substring(i,i+1));
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }
    public interface onClickCoupon{
        public void onClickItem(int position);
    }
}
