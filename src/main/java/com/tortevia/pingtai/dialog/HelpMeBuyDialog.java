/*
 * Shows a bottom sheet where the user types a purchase request and browses categories in a tabbed
 * pager, and reports what happens through the clickXiaDanBtn callback. The constructor keeps the
 * activity, the category list and the starting tab. initView binds the views, wires the close,
 * order and text-change listeners, and builds the pager and tab strip in initMagicIndicator before
 * selecting the starting tab. selectCategoryGood and selectCategoryShop are public entry points:
 * the first appends a title to the request text, and the second passes a shop on. Every event goes
 * through the xiaDanBtn field and is skipped while that field is null, so setXiaDanBtn should be
 * called before the user interacts.
 */
package com.tortevia.pingtai.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.alleFen.adapter.PaoTuiCategoryFragAdapter;
import com.alleFen.mvp.fragment.BaseMvpBottomSheetFragment;
import com.alleFen.wighet.nestedscrollview.ScaleTransitionPagerTitleView;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.BuySonModel;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HelpMeBuyDialog extends BaseMvpBottomSheetFragment {
    @BindView(R.id.re_cha)
    RelativeLayout reCha;
    @BindView(R.id.tv_xiadan)
    TextView tvXiadan;
    @BindView(R.id.edit_yaoqiu)
    EditText editYaoqiu;
    @BindView(R.id.magic_indicator9)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    /**
     * Activity passed to the constructor; hideInput gets the input method service from it, and the
     * tab strip is built with it.
     */
    private Activity context;
    /**
     * Category list shared by the page adapter and the tab strip, so tab i always titles page i;
     * getCount treats a null list as zero tabs.
     */
    private List<BuyFatherModel> result;
    private PaoTuiCategoryFragAdapter fragmentAdapter;
    /**
     * Starting tab; ViewPager clamps values outside the list's range to the first or last page.
     */
    private int index;

    public HelpMeBuyDialog(Activity context, List<BuyFatherModel> result, int index) {
        this.context = context;
        this.result = result;
        this.index = index;
    }

    @Override
    protected void loadData(int loadType) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_help_me_buy;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        tvXiadan.setText(SHTApp.getForeign("下单"));

        editYaoqiu.setHint(SHTApp.getForeign("点击输入你的商品需求，例如糖炒栗子1斤"));

        // Hides the keyboard opened by the request field before dismissing, so it closes along
        // with the sheet.
        reCha.setOnClickListener(view1 -> {
            hideInput();
            dismiss();
        });

        tvXiadan.setOnClickListener(view1 -> {
            if (xiaDanBtn != null) {
                xiaDanBtn.xiaDan();
            }
        });

        // Every edit is pushed to assignStr, including edits made by selectCategoryGood's setText,
        // so the callback always holds the current request text.
        editYaoqiu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (xiaDanBtn != null) {
                    xiaDanBtn.assignStr(editable.toString());
                }
            }
        });

        // The pager only gets its adapter inside initMagicIndicator, and setCurrentItem has no
        // effect until an adapter is attached, so these two calls cannot be swapped.
        initMagicIndicator();
        viewPager.setCurrentItem(index);
    }

    /**
     * peekDecorView returns null if the activity has no decor view yet, and in that case nothing
     * is hidden.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Builds the page adapter and a CommonNavigator tab strip over the same list, then binds the
     * strip to the pager so scrolling and tab taps stay in sync.
     */
    private void initMagicIndicator() {
        fragmentAdapter = new PaoTuiCategoryFragAdapter(getChildFragmentManager(), result);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(0);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Without adjust mode the tabs keep their own width and the strip scrolls; a pivot of 0.65
        // places the selected tab slightly right of centre while scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return result == null ? 0 : result.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(result.get(index).getName());
                simplePagerTitleView.setMinScale(0.9f);
                int padding = ConvertUtils.dp2px(10f);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#232323"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(SHTApp.mobile_head_color);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }


    /**
     * Appends title to the trimmed current request with a space between them. If "  rice " is
     * already typed and the title is "eggs", the field becomes "rice eggs"; if the field is empty,
     * it becomes just "eggs".
     */
    public void selectCategoryGood(String title) {

        String beforeStr = editYaoqiu.getText().toString().trim();
        String assignStr = title;
        if (!TextUtils.isEmpty(beforeStr)) {
            assignStr = beforeStr + " " + title;
        }
        // setText fires afterTextChanged, so assignStr receives this string from the watcher and
        // again from the call below.
        editYaoqiu.setText(assignStr);
        // Moves the cursor to the end so further typing continues after the appended title.
        editYaoqiu.setSelection(assignStr.length());
        if (xiaDanBtn != null) {
            xiaDanBtn.assignStr(assignStr);
        }

    }

    /**
     * Passes the chosen shop straight to the callback; nothing in the sheet itself changes.
     */
    public void selectCategoryShop(BuySonModel result) {
        if (xiaDanBtn != null) {
            xiaDanBtn.selectShop(result);
        }
    }

    /**
     * Null until setXiaDanBtn is called; each use checks for null, so events raised before then
     * are dropped.
     */
    clickXiaDanBtn xiaDanBtn;

    public clickXiaDanBtn getXiaDanBtn() {
        return xiaDanBtn;
    }

    public void setXiaDanBtn(clickXiaDanBtn xiaDanBtn) {
        this.xiaDanBtn = xiaDanBtn;
    }


    /**
     * Host callback: xiaDan fires on the order button, assignStr receives the full request text
     * after each change, and selectShop receives a chosen shop.
     */
    public interface clickXiaDanBtn {
        void xiaDan();

        void assignStr(String changeStr);

        void selectShop(BuySonModel result);
    }


}
