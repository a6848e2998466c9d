/*
 * Screen with two pages, a goods list fragment and a shop list fragment, under a tab indicator and
 * one shared search box. Switching pages records the page in type and clears the box. search()
 * sends the trimmed keyword to the fragment matching type, and runs on the keyboard's search
 * action or when the box becomes empty. On leaving, through onBackPressed or animalFinish, the
 * shared SHTApp.zbGoodsList is pruned to entries marked final, and those are flagged temporarily
 * selected again.
 */
package com.alleFen.ui.livebroadcast.addgoods;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.alleFen.adapter.ComFragmentAdapter;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AddZBGoodsAct extends BaseMvpActivity {

    @BindView(R.id.deleteedittext)
    FrameLayout deleteedittext;
    @BindView(R.id.edit_top)
    EditText editTop;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.mMagicIndicator)
    MagicIndicator mMagicIndicator;

    //商品，店铺
    String[] titles = {SHTApp.getForeign("商品"), SHTApp.getForeign("店铺")};

    /**
     * Starts at 0 to match the pager's first page, is kept in step by onPageSelected, and decides
     * which fragment search() refreshes.
     */
    private int type;//0商品,1店铺

    /**
     * Held as fields so search() can reach either page directly, including the one not on screen.
     */
    private ChooseZBGoodsFrag zbGoodsFrag;
    private ChooseZBShopFrag zbShopFrag;


    @Override
    protected int getLayoutRes() {
        return R.layout.act_select_zb_goods;
    }

    @Override
    protected void initView() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        zbGoodsFrag = new ChooseZBGoodsFrag();
        zbShopFrag = new ChooseZBShopFrag();
        fragments.add(zbGoodsFrag);
        fragments.add(zbShopFrag);

        // With two pages, a limit of 2 keeps both fragments alive while the user switches, so
        // refreshList is never called on a destroyed page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new ComFragmentAdapter(getSupportFragmentManager(), fragments));


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list, and getTitleView indexes titles with
                // the same index, so a third page would need a third title or titles[index] throws
                // ArrayIndexOutOfBoundsException.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                ConvertUtils.dp2px(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(SHTApp.mobile_head_color_ZB);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click only moves the pager; the indicator and type then follow
                        // through the pager's listeners.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(SHTApp.mobile_head_color_ZB);
                indicator.setRoundRadius(5);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll events so the line slides with swipes as well
        // as with tab clicks.
        ViewPagerHelper.bind(mMagicIndicator, viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // type is set before the text is cleared, so if the watcher reports the empty
                // text, its search() refreshes the newly selected page rather than the old one.
                switch (position) {
                    case 0:
                        type = 0;
                        editTop.setText("");
                        editTop.setHint(SHTApp.getForeign("请输入商品名称"));
                        break;
                    case 1:
                        type = 1;
                        editTop.setText("");
                        editTop.setHint(SHTApp.getForeign("请输入店铺名称"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        editTop.addTextChangedListener(watcher);
        // Typing alone never searches; only the keyboard's search action does, and returning true
        // consumes that action.
        editTop.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void loadData(int page) {

    }

    /**
     * Clearing the text also reaches the watcher's empty branch, which hides the button again and
     * reloads the current page with an empty keyword.
     */
    @OnClick({R.id.deleteedittext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deleteedittext:
                editTop.setText("");
                deleteedittext.setVisibility(View.GONE);
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Non-empty text shows the clear button and keeps the cursor at the end; empty text hides
        // it and searches, so deleting "tea" down to "" reloads the unfiltered list.
        @Override
        public void afterTextChanged(Editable s) {
            String edit = s.toString();

            if (!TextUtils.isEmpty(edit)) {
                deleteedittext.setVisibility(View.VISIBLE);
                editTop.setSelection(edit.length());
            } else {
                deleteedittext.setVisibility(View.GONE);
                search();
            }

        }
    };

    private void search() {
        // The key is trimmed, so "  tea " is sent as "tea" and a box holding only spaces sends "".
        String key = editTop.getText().toString().trim();
        // A type other than 0 or 1 matches no case and does nothing.
        switch (type) {
            case 0:
                if (zbGoodsFrag != null) {
                    zbGoodsFrag.refreshList(StringUtils.isEmpty(key) ? "" : key);
                }
                break;
            case 1:
                if (zbShopFrag != null) {
                    zbShopFrag.refreshList(StringUtils.isEmpty(key) ? "" : key);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Walks backwards, so removing an entry never shifts an entry that has not been visited
        // yet. For example, [A final, B not final, C final] becomes [A, C], with both marked
        // temporarily selected.
        for (int i = SHTApp.zbGoodsList.size() - 1; i >= 0; i--) {
            ZBGoodsModel data = SHTApp.zbGoodsList.get(i);
            if (data.isFinalSelected()) {
                data.setTemporarySeleted(true);
            } else {
                SHTApp.zbGoodsList.remove(data);
            }
        }
        // The list is reconciled before the screen closes.
        super.onBackPressed();
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("选择宝贝");
    }

    @Override
    protected void animalFinish() {
        // Same pruning as onBackPressed, so the shared list ends in the same state however the
        // screen finishes.
        for (int i = SHTApp.zbGoodsList.size() - 1; i >= 0; i--) {
            ZBGoodsModel data = SHTApp.zbGoodsList.get(i);
            if (data.isFinalSelected()) {
                data.setTemporarySeleted(true);
            } else {
                SHTApp.zbGoodsList.remove(data);
            }
        }
        super.animalFinish();
    }

    /**
     * Contract for a page that reloads its list for a keyword; search() calls refreshList with a
     * non-null string, which is empty when the box holds nothing.
     */
    public interface SearchCallback {
        void refreshList(String keyword);
    }
}
