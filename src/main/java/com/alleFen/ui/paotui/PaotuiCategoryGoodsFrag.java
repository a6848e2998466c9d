/*
 * Shows goods categories as tappable chips in a FlowLayout and reports the chosen name to the
 * parent HelpMeBuyDialog. initData binds the views, reads the BuySonModel list from the "list"
 * argument, clears the layout and adds one chip per entry built by getFlowView. Tapping a chip
 * calls selectCategoryGood with that entry's name. The chips come only from the arguments, because
 * loadData does nothing.
 */
package com.alleFen.ui.paotui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.dialog.HelpMeBuyDialog;
import com.tortevia.pingtai.model.BuySonModel;
import com.tortevia.pingtai.userdefineview.FlowLayout;

import java.util.List;

public class PaotuiCategoryGoodsFrag extends BaseMvpFragment {

    @BindView(R.id.flowlayout)
    FlowLayout flowLayout;

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, rootView);
        // The arguments must be set. The cast is unchecked, so a list holding other types fails
        // only when the loop reads an element.
        List<BuySonModel> list = (List<BuySonModel>) getArguments().get("list");
        // Clearing first keeps a repeated initData from adding a second copy of every chip.
        flowLayout.removeAllViews();
        if (ListUtil.notEmpty(list)) {
            {
                if(null!=list&&list.size()!=0){
                    for (BuySonModel buyListBean : list) {
                        View view = getFlowView(buyListBean);
                        flowLayout.addView(view);
                    }
                }
            }
        }
    }

    private View getFlowView(BuySonModel bean) {
        View view = inflater.inflate(R.layout.item_buy_son, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(bean.getName());
        tv_text.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.buy_bg));
        tv_text.setTextColor(Color.parseColor("#666666"));
        // This works only while the fragment is a child of HelpMeBuyDialog; with any other parent
        // the cast throws when a chip is tapped.
        view.setOnClickListener(v -> ((HelpMeBuyDialog) getParentFragment()).selectCategoryGood(bean.getName()));
        return view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_paotui_category_goods;
    }


    @Override
    protected void loadData(int position) {

    }
}
