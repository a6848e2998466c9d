/*
 * Shows one community activity as a card, read from the fragment arguments under the key
 * "activity". initData fills in the picture, the title, the time line and the apply button from
 * that activity. Tapping the card or the apply button passes the activity's go_url to
 * CommunityMainActivity.handlerUrl. This happens only after checkIsLoginAnd2Login passes and only
 * when the host activity is of that type. The apply button changes style only for status 2 or 3;
 * any other status keeps the look from the layout.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;

public class ActivityPageFragment extends BaseMvpFragment {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(com.dormetix.tools.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.csl_layout)
    ConstraintLayout cslLayout;
    private CommunityHomeBean.HouseVillageActivityBean houseVillageActivityBean;

    @Override
    protected void loadData(int page) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_activity_page;
    }

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    protected void initData() {
        // The arguments must hold a parcelable under "activity". If the fragment was created
        // without arguments, getArguments() returns null and this line throws.
        houseVillageActivityBean = getArguments().getParcelable("activity");
        Glide.with(getActivity()).load(houseVillageActivityBean.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 5)).into(ivImage);
        tvTitle.setText(houseVillageActivityBean.getTitle());
        tvTime.setText(SHTApp.getForeign("小区活动 | " + houseVillageActivityBean.getAdd_time()));
        int status = houseVillageActivityBean.getStatuss();
        // Status 2 uses the normal apply background and status 3 the gray one. Both show the
        // server's status description as the button text.
        if (status == 2) {
            tvApply.setBackgroundResource(R.drawable.bg_text_activity_apply);
            tvApply.setText(houseVillageActivityBean.getStatusDesc());
        } else if (status == 3) {
            tvApply.setText(houseVillageActivityBean.getStatusDesc());
            tvApply.setBackgroundResource(R.drawable.bg_text_activity_apply_gray);
        }
    }


    @OnClick({R.id.csl_layout, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same branch, so the whole card and the apply button
            // behave alike.
            case R.id.csl_layout:
            case R.id.tv_apply://报名
                if (checkIsLoginAnd2Login()) {
                    String go_url = houseVillageActivityBean.getGo_url();
                    // Under any other host activity, the click does nothing once the login check
                    // has passed.
                    if (getActivity() instanceof CommunityMainActivity) {
                        ((CommunityMainActivity) getActivity()).handlerUrl(go_url);
                    }
                }
                break;
        }
    }
}
