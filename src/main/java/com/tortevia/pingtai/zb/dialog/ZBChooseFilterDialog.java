/*
 * Shows a bottom-anchored, full-width picker listing beauty filters as inflated rows, with one row
 * highlighted in red as the current choice. initFilterData builds the ordered list and init adds
 * one row per entry to li_add, so a filter's list index equals its child index there. Tapping a
 * row or the reset button recolours the old and new rows through lastIndex and then calls
 * setFilter. setFilter saves the index under "filterIndex", loads the matching bitmap through
 * ZbUtils and hands it to the chooseItemFilter listener when one is set.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.model.BeautyDataModel;
import com.tortevia.pingtai.zb.store.BeautyStore;
import com.tortevia.pingtai.zb.util.ZbUtils;

import java.util.ArrayList;

public class ZBChooseFilterDialog extends Dialog {

    private Context context;
    /**
     * Holds one child per filter in list order; the lookups by lastIndex rely on child position
     * matching the filter index.
     */
    LinearLayout li_add;
    private BeautyStore beautyStore;
    private LayoutInflater inflater;

    public ZBChooseFilterDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {

        // Created before any row is built, because building row 0 already calls setFilter, which
        // writes to this store.
        beautyStore = new BeautyStore(context);


        setContentView(R.layout.zb_dialog_set_filter);
        Window window = this.getWindow();
        // Full width and content height, so together with bottom gravity the dialog appears as a
        // bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //修改dialog显示位置在屏幕的底部
        window.setWindowAnimations(R.style.mystylenew);
        window.setGravity(Gravity.BOTTOM);

        TextView re_reset = this.findViewById(R.id.re_reset);
        re_reset.setText(SHTApp.getForeign("重置"));
        re_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset always selects row 0, the first entry in initFilterData.
                TextView tv1 = li_add.getChildAt(0).findViewById(R.id.name);
                tv1.setTextColor(Color.RED);
                // Row 0 is skipped here because it was just turned red; -1 means no row was
                // selected yet.
                if (lastIndex != -1 && lastIndex != 0) {
                    TextView tv3 = li_add.getChildAt(lastIndex).findViewById(R.id.name);
                    tv3.setTextColor(Color.WHITE);
                }
                lastIndex = 0;
                setFilter(lastIndex);

            }
        });
        // The list must exist before the loop below, and li_add must be found before getView runs,
        // since getView and its click handlers read li_add.
        initFilterData();

        li_add = this.findViewById(R.id.li_add);
        int size = mFilterBeautyDataModelList.size();
        for (int i = 0; i < size; i++) {
            BeautyDataModel beautyDataModel = mFilterBeautyDataModelList.get(i);
            li_add.addView(getView(beautyDataModel, i));
        }
    }

    /**
     * -1 marks "no selection"; the field initializer runs before the constructor body, so it is
     * still -1 while init builds the rows.
     */
    int lastIndex = -1;

    private View getView(BeautyDataModel beautyDataModel, int postion) {

        View view = inflater.inflate(R.layout.zb_item_filter, null);
        ImageView img = view.findViewById(R.id.img);
        Drawable drawable = context.getResources().getDrawable(beautyDataModel.icon);
        img.setBackground(drawable);
        TextView name = view.findViewById(R.id.name);
        name.setText(beautyDataModel.text);

        // Building row 0 selects it by default; lastIndex is -1 during init, so the branch below
        // is skipped on first build.
        if (postion == 0) {
            name.setTextColor(Color.RED);
            if (lastIndex != -1) {
                TextView tv3 = li_add.getChildAt(lastIndex).findViewById(R.id.name);
                tv3.setTextColor(Color.WHITE);
            }
            lastIndex = postion;
            // During construction no listener can be set yet, so this call only stores index 0 and
            // loads its bitmap; every new dialog therefore writes filterIndex 0.
            setFilter(lastIndex);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setTextColor(Color.RED);
                // Tapping the already selected row leaves it red and re-applies the same filter;
                // e.g. selection 3, tap 5: row 3 turns white, row 5 red, index 5 stored and its
                // bitmap delivered.
                if (lastIndex != -1 && lastIndex != postion) {
                    TextView tv = li_add.getChildAt(lastIndex).findViewById(R.id.name);
                    tv.setTextColor(Color.WHITE);
                }
                lastIndex = postion;
                setFilter(lastIndex);
            }
        });

        return view;

    }

    private ArrayList<BeautyDataModel> mFilterBeautyDataModelList;

    /**
     * Commits the index before resolving the bitmap, so the stored value is updated even when no
     * listener is attached.
     */
    private void setFilter(int lastIndex) {
        beautyStore.putInt("filterIndex", lastIndex);
        beautyStore.commit();
        Bitmap bitmap = ZbUtils.getFilterBitmapByIndex(context, lastIndex);
        if (chooseFilter != null) {
            chooseFilter.chooseFiler(bitmap);
        }

    }

    /**
     * The order here defines the indices 0 to 17 that setFilter stores and passes to
     * ZbUtils.getFilterBitmapByIndex; reordering entries changes which filter an index means.
     */
    private void initFilterData() {
        mFilterBeautyDataModelList = new ArrayList<>();

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.ic_effect_non,
                SHTApp.getForeign("无")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.biaozhun,
                SHTApp.getForeign("标准")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.yinghong,
                SHTApp.getForeign("樱红")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.yunshang,
                SHTApp.getForeign("云裳")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.chunzhen,
                SHTApp.getForeign("纯真")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.bailan,
                SHTApp.getForeign("白兰")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.yuanqi,
                SHTApp.getForeign("元气")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.chaotuo,
                SHTApp.getForeign("超脱")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.xiangfen,
                SHTApp.getForeign("香氛")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.fwhite,
                SHTApp.getForeign("美白")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.langman,
                SHTApp.getForeign("浪漫")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.qingxin,
                SHTApp.getForeign("清新")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.weimei,
                SHTApp.getForeign("唯美")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.fennen,
                SHTApp.getForeign("粉嫩")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.huaijiu,
                SHTApp.getForeign("怀旧")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.landiao,
                SHTApp.getForeign("蓝调")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.qingliang,
                SHTApp.getForeign("清凉")));

        mFilterBeautyDataModelList.add(new BeautyDataModel(R.drawable.rixi,
                SHTApp.getForeign("日系")));
    }


    public chooseItemFilter getChooseFilter() {
        return chooseFilter;
    }

    public void setChooseFilter(chooseItemFilter chooseFilter) {
        this.chooseFilter = chooseFilter;
    }

    private ZBChooseFilterDialog.chooseItemFilter chooseFilter;

    /**
     * Receives the bitmap resolved for the chosen index each time a row or reset is tapped after
     * the listener is set.
     */
    public interface chooseItemFilter {
        void chooseFiler(Bitmap bitmap);
    }

}
