/*
 * Shows a bottom dialog listing live-stream goods in a RecyclerView backed by ChooseGoodsAdapter,
 * in one of two layouts chosen by type. init wires all views once; after construction the caller
 * fills the header through setRewardValue or setConcernValue and swaps the list through
 * refreshValue. Row buttons reported by the adapter are routed to the onClickZBGoodList listener,
 * and which callback fires depends on type and, for type 1, on the good's recording state. Every
 * click path checks the listener first, so with none set all taps are ignored.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.ChooseGoodsAdapter;
import com.tortevia.pingtai.zb.model.ZBGoodModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.MyLinearLayoutManager;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.List;

public class ZBChooseGoodsDialog extends Dialog {
    private int type;//1代表主播   2代表观众
    private onClickZBGoodList clickZBGoodList;
    ChooseGoodsAdapter adapter;
    private Context context;
    private List<ZBGoodModel> goods_list;
    private TextView tv_zb_count;
    private TextView tv_commission;
    private TextView tv_sales;
    private TextView tv_nickname;
    private TextView tv_desc;
    private RecyclerView listview;
    private TextView tv_foucs;
    private TextView tv_goods_manager;
    private ImageView new_img_top;
    private String author_img;
    /**
     * Passed to the adapter only inside init; later changes through setIsLiving are not forwarded.
     */
    private boolean isLiving;

    public ZBChooseGoodsDialog(Context context, int type, List<ZBGoodModel> goods_list, String author_img, boolean isLiving) {

        super(context, R.style.shareBoardDialog);
        this.type = type;
        this.context = context;
        this.goods_list = goods_list;
        this.author_img = author_img;
        this.isLiving = isLiving;
        init(context);
    }

    /**
     * Initialised before the constructor body runs, so it is already false when init executes.
     */
    private boolean isAutherHideTwoBtn = false;

    public boolean isAutherHideTwoBtn() {
        return isAutherHideTwoBtn;
    }

    /**
     * Forwards the flag to the adapter and redraws all rows so the item buttons update at once.
     */
    public void setAutherHideTwoBtn(boolean autherHideTwoBtn) {
        isAutherHideTwoBtn = autherHideTwoBtn;
        if (adapter != null) {
            adapter.setAutherHideTwoBtn(autherHideTwoBtn);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only updates the field; the adapter received its living flag in init and is not told here.
     */
    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
    }

    /**
     * 设置直播间状态，状态为3时隐藏商品管理
     *
     * @param status 直播间状态
     */
    public void setLiveStatus(int status) {
        // Only status 3 changes anything, and it only hides the manager button; no other value
        // shows it again.
        switch (status) {
            case 3:
                tv_goods_manager.setVisibility(View.GONE);
                break;
        }

    }

    public void setRewardValue(int gift_count, String reward_count, int ticket_count) {

        // The prefix must stay five characters long, because the colour span starts at index 5;
        // e.g. gift_count 12 colours characters 5 to 7, exactly the digits "12".
        SpannableString spannableString = new SpannableString(SHTApp.getForeign("本场直播共") + gift_count + SHTApp.getForeign("件商品参加"));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SHTApp.mobile_head_color_ZB);
        spannableString.setSpan(foregroundColorSpan, 5, (gift_count + "").length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_zb_count.setText(spannableString);
        // An empty reward_count, as judged by StringUtils.isEmpty, is shown as the currency symbol
        // followed by 0.
        if (!StringUtils.isEmpty(reward_count)) {
            tv_commission.setText(SHTApp.urrency_symbol + reward_count);
        } else {
            tv_commission.setText(SHTApp.urrency_symbol + "0");
        }
        tv_sales.setText(ticket_count + "");
    }

    public void setConcernValue(String focus_count, String nick_name, int had_focus) {
        tv_nickname.setText(nick_name);
        // The goods count comes from the list the dialog holds, so it reflects the last
        // refreshValue call.
        tv_desc.setText(SHTApp.getForeign("共") + goods_list.size() + SHTApp.getForeign("件商品") + " | " + SHTApp.getForeign("关注") + "：" + focus_count);
        // Only 1 counts as followed; every other value shows the follow text and the unfollowed
        // background.
        if (had_focus == 1) {
            tv_foucs.setText(SHTApp.getForeign("已关注"));
            tv_foucs.setBackground(context.getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
        } else {
            tv_foucs.setText(SHTApp.getForeign("关注"));
            tv_foucs.setBackground(context.getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
        }
    }

    /**
     * Clears and refills the held list in place, then notifies the adapter; passing the very list
     * the dialog already holds empties it, because clear runs before addAll.
     */
    public void refreshValue(List<ZBGoodModel> goods_list) {
        this.goods_list.clear();
        this.goods_list.addAll(goods_list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ChooseGoodsAdapter(context, goods_list);
            adapter.openLoadAnimation();
            adapter.setNotDoAnimationCount(2);
            adapter.openLoadAnimation(1);
        }

    }

    private void init(Context context) {

        setContentView(R.layout.zb_dialog_choose_goods);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.BOTTOM);
        new_img_top = this.findViewById(R.id.new_img_top);
        // Loads the author image centre-cropped with corners rounded by GlideRoundTransform at
        // radius 6.
        Glide.with(context)
                .load(author_img)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                .into(new_img_top);

        tv_foucs = this.findViewById(R.id.tv_foucs);
        tv_goods_manager = this.findViewById(R.id.tv_goods_manager);
        listview = this.findViewById(R.id.listview);

        LinearLayout ll_goods_ifno = this.findViewById(R.id.ll_goods_ifno);
        tv_zb_count = this.findViewById(R.id.tv_zb_count);
        tv_commission = this.findViewById(R.id.tv_commission);
        tv_sales = this.findViewById(R.id.tv_sales);
        tv_nickname = this.findViewById(R.id.tv_nickname);
        tv_desc = this.findViewById(R.id.tv_desc);
         /*商品列表*/
        listview.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds a 1dp gap between goods rows, converted to pixels for the screen density.
        listview.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(context, 1.0F)));
        adapter = new ChooseGoodsAdapter(context, goods_list);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(2);
        adapter.openLoadAnimation(1);

        tv_foucs.setText(SHTApp.getForeign("关注"));
        // Starts in the unfollowed state; setConcernValue replaces text and background once the
        // follow status is known.
        tv_foucs.setSelected(true);
        tv_foucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickZBGoodList != null) {
                    clickZBGoodList.focus();
                }
            }
        });

        tv_goods_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickZBGoodList != null) {
                    clickZBGoodList.goodsManager();
                }
            }
        });

        // Type 1 shows the stream goods summary and the manager button and hides the author image,
        // follow button and top bar; any other type shows the reverse.
        if (type == 1) {
            adapter.setLiving(isLiving);
            ll_goods_ifno.setVisibility(View.VISIBLE);
            new_img_top.setVisibility(View.GONE);
            tv_foucs.setVisibility(View.GONE);
            tv_goods_manager.setVisibility(View.VISIBLE);
            findViewById(R.id.li_top).setVisibility(View.GONE);
        } else {
            ll_goods_ifno.setVisibility(View.GONE);
            new_img_top.setVisibility(View.VISIBLE);
            tv_foucs.setVisibility(View.VISIBLE);
            tv_goods_manager.setVisibility(View.GONE);
            findViewById(R.id.li_top).setVisibility(View.VISIBLE);
        }
        // The adapter needs type and living state before it is attached, so that the first layout
        // pass draws the right buttons.
        adapter.setType(type);
        adapter.setLiving(isLiving);
        listview.setAdapter(adapter);
        adapter.setClickItemBtn(new ChooseGoodsAdapter.onClickItemBtn() {
            @Override
            public void btn1(int postion) {
                if (clickZBGoodList != null) {
                    if (type == 1) {
                        /**主播点击按钮*/
                        ZBGoodModel goodModel = goods_list.get(postion);
                        if (goodModel.getRecording() == 0) {
                            clickZBGoodList.recordScreen(postion);
                        } else if (goodModel.getRecording() == 1) {
                        } else if (goodModel.getRecording() == 2) {
                            clickZBGoodList.stopRecordScreen(postion);
                        }

                    } else if (type == 2) {
                        /**观众点击按钮*/
                        clickZBGoodList.huifang(postion);
                    }
                }
            }

            @Override
            public void btn2(int postion) {

                // Any type other than 1 takes the buy path, not only type 2.
                if (clickZBGoodList != null) {
                    if (type == 1) {
                        /**主播点击按钮*/
                        clickZBGoodList.getUpScreen(postion);
                    } else {
                        /**观众点击按钮*/
                        clickZBGoodList.toBuy(postion);

                    }
                }
            }

            @Override
            public void btn3(int postion) {
                // The third button only has a meaning for type 1; taps from other types are
                // dropped.
                if (clickZBGoodList != null && type == 1) {
                    /**主播点击按钮*/
                    clickZBGoodList.sendCoupon(postion);

                }
            }
        });
    }

    public onClickZBGoodList getClickZBGoodList() {
        return clickZBGoodList;
    }

    public void setClickZBGoodList(onClickZBGoodList clickZBGoodList) {
        this.clickZBGoodList = clickZBGoodList;
    }

    /**
     * Positions passed to these callbacks are adapter positions and index into the dialog's goods
     * list.
     */
    public interface onClickZBGoodList {


        /**观众点击按钮*/
        void huifang(int postion);

        void toBuy(int postion);

        /**主播点击按钮*/
        void recordScreen(int postion);

        void getUpScreen(int pisotion);

        void stopRecordScreen(int position);

        void sendCoupon(int postion);


        void goodsManager();

        void focus();
    }

}
