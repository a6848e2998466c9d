/*
 * A bottom-anchored, full-width dialog lists goods in a RecyclerView and forwards taps to an
 * onClickZBGoodList listener. The constructor stores the type, goods list, author image URL and
 * live flag, then builds all views and the adapter at once. Type 1 shows a goods-count header and
 * hides the author row and follow button, while any other type does the reverse. The adapter's
 * second item button calls getUpScreen for type 1 and toBuy otherwise, and the follow button calls
 * focus. setValue later fills the author row, and refreshValue swaps the goods list.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.GlideRoundTransform;
import com.tortevia.pingtai.zb.adapter.ChooseSVGoodsAdapter;
import com.tortevia.pingtai.zb.model.ZBRecommendSonGoodsModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.MyLinearLayoutManager;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.util.List;

public class SVChooseGoodsDialog extends Dialog {
    ChooseSVGoodsAdapter adapter;
    private Context context;
    private RecyclerView listview;
    private int type;
    private TextView tv_desc;
    private List<ZBRecommendSonGoodsModel> goods_list;
    private ImageView new_img_top;
    private TextView tv_foucs;
    private TextView tv_nickname;
    private String author_img;
    private boolean isLiving;
    /**
     * Kept here and pushed into the adapter, which is rebound in full on every change.
     */
    private boolean isAutherHideTwoBtn = false;

    public SVChooseGoodsDialog(Context context, int type, List<ZBRecommendSonGoodsModel> goods_list,
                               String author_img, boolean isLiving) {
        super(context, R.style.shareBoardDialog);
        this.type = type;
        this.context = context;
        this.goods_list = goods_list;
        this.author_img = author_img;
        this.isLiving = isLiving;
        init(context);
    }

    public boolean isAutherHideTwoBtn() {
        return isAutherHideTwoBtn;
    }

    /**
     * The adapter always exists once the constructor returns, so the new flag shows right away.
     */
    public void setAutherHideTwoBtn(boolean autherHideTwoBtn) {
        isAutherHideTwoBtn = autherHideTwoBtn;
        if (adapter != null) {
            adapter.setAutherHideTwoBtn(autherHideTwoBtn);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes into views found in init, so it only works after construction. gzState 1 selects the
     * followed label and background; any other value selects the follow style. The count shown is
     * goods_list.size(), so 4 goods with nums "120" shows 4 and 120.
     */
    public void setValue(String img, String nums, String nickname, int gzState) {
        // Replaces the author image loaded in init, center-cropped then passed through
        // GlideRoundTransform, with the source cached on disk.
        Glide.with(context)
                .load(img)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                .into(new_img_top);
        tv_nickname.setText(nickname);
        tv_desc.setText(SHTApp.getForeign("共") + goods_list.size() + SHTApp.getForeign("件商品")
                + " | " + SHTApp.getForeign("关注") + "："
                + nums);

        if (gzState == 1) {
            tv_foucs.setText(SHTApp.getForeign("已关注"));
            tv_foucs.setBackground(context.getResources().getDrawable(R.drawable.zb_zhuanzhu_complete_bg));
        } else {
            tv_foucs.setText(SHTApp.getForeign("关注"));
            tv_foucs.setBackground(context.getResources().getDrawable(R.drawable.zb_zhuanzhu_bg));
        }
    }

    public void refreshValue(List<ZBRecommendSonGoodsModel> goods_list) {
        // The field and the adapter both take the new list. The new list also feeds the count in
        // later setValue calls.
        this.goods_list = goods_list;
        if (adapter != null) {
            // Only the adapter is refreshed; the type 1 header count set in init is not updated
            // here.
            adapter.setNewData(goods_list);
        }
    }

    private void init(Context context) {
        setContentView(R.layout.zb_dialog_choose_goods);
        Window window = getWindow();
        // Full width and only as tall as its content, pinned to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        new_img_top = findViewById(R.id.new_img_top);
        // Loads the constructor's author_img first, so the image shows before any setValue call.
        Glide.with(context)
                .load(author_img)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, 6))
                .into(new_img_top);
        tv_foucs = findViewById(R.id.tv_foucs);
        listview = findViewById(R.id.listview);
        LinearLayout ll_goods_ifno = findViewById(R.id.ll_goods_ifno);
        TextView tv_zb_count = findViewById(R.id.tv_zb_count);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_desc = findViewById(R.id.tv_desc);
        listview.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Rows are spaced by 1 dp converted to pixels through DimensUtil.
        listview.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(context, 1)));

        adapter = new ChooseSVGoodsAdapter(context, goods_list);
        // Items fade in with ALPHAIN, except the first 2, which the adapter does not animate.
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(2);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The follow button starts with the unfollowed label; setValue switches it from gzState.
        tv_foucs.setText(SHTApp.getForeign("关注"));
        tv_foucs.setSelected(true);
        tv_foucs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickZBGoodList != null) {
                    clickZBGoodList.focus();
                }
            }
        });
        // The live flag is also set again for every type just below, so both branches end with it
        // applied.
        if (type == 1) {
            adapter.setLiving(isLiving);
            ll_goods_ifno.setVisibility(View.VISIBLE);
            tv_zb_count.setVisibility(View.VISIBLE);
            tv_zb_count.setText(SHTApp.getForeign("共") + goods_list.size() + SHTApp.getForeign("件商品"));
            new_img_top.setVisibility(View.GONE);
            tv_foucs.setVisibility(View.GONE);
            findViewById(R.id.li_top).setVisibility(View.GONE);
        } else {
            ll_goods_ifno.setVisibility(View.GONE);
            tv_zb_count.setVisibility(View.GONE);
            new_img_top.setVisibility(View.VISIBLE);
            tv_foucs.setVisibility(View.VISIBLE);
            findViewById(R.id.li_top).setVisibility(View.VISIBLE);
        }
        adapter.setType(type);
        adapter.setLiving(isLiving);
        listview.setAdapter(adapter);
        adapter.setClickItemBtn(new ChooseSVGoodsAdapter.onClickItemBtn() {
            @Override
            public void btn1(int position) {

            }

            @Override
            public void btn2(int position) {
                // The same button means different actions by dialog type: type 1 calls
                // getUpScreen, any other type calls toBuy, each with the tapped position.
                if (clickZBGoodList != null) {
                    if (SVChooseGoodsDialog.this.type == 1) {
                        clickZBGoodList.getUpScreen(position);
                    } else {
                        clickZBGoodList.toBuy(position);
                    }
                }
            }
        });
    }

    /**
     * May stay null; each call site checks it, so taps do nothing until a listener is set.
     */
    private onClickZBGoodList clickZBGoodList;

    public onClickZBGoodList getClickZBGoodList() {
        return clickZBGoodList;
    }

    public void setClickZBGoodList(onClickZBGoodList clickZBGoodList) {
        this.clickZBGoodList = clickZBGoodList;
    }

    /**
     * Of these callbacks, this class itself calls only focus, getUpScreen and toBuy.
     */
    public interface onClickZBGoodList {
        public void focus();

        public void recordScreen(int pos);

        public void getUpScreen(int pos);

        public void huifang(int pos);

        public void stopRecordScreen(int pos);

        public void toBuy(int pos);
    }
}
