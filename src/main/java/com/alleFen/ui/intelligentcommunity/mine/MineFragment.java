/*
 * Shows the community user's profile page: a header with name, number, address, avatar and wallet
 * values, plus a RecyclerView of grouped menu lists. On each resume loadData reads pigcms_id from
 * CommunityStore and asks MinePresenter whether a house is bound. getHouseList then either calls
 * neighbourMine with that id or has CommunityMainActivity show its no-house view, and mineResult
 * fills the header and rebuilds the menu groups. List and wallet clicks are handed to
 * CommunityMainActivity, while a scroll listener fades the top bar in.
 */
package com.alleFen.ui.intelligentcommunity.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.alleFen.base.BaseMvpLazyLoadFragment;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.mine.adapter.MineAdapter;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MineHouseBean;
import com.alleFen.ui.intelligentcommunity.mine.bean.MultiListBean;
import com.alleFen.ui.intelligentcommunity.mine.presenter.MinePresenter;
import com.alleFen.ui.intelligentcommunity.mine.view.MineView;
import com.alleFen.utils.ListUtil;
import com.dormetix.statusbarkit.StatusBarUtils;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.SetUpActivity;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.userdefineview.RoundImageView;
import com.vincent.filepicker.R;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseMvpLazyLoadFragment implements MineView {

    @BindView(com.tortevia.pingtai.R.id.riv_head)
    RoundImageView rivHead;
    @BindView(com.tortevia.pingtai.R.id.tv_name)
    TextView tvName;
    @BindView(com.tortevia.pingtai.R.id.tv_id)
    TextView tvId;
    @BindView(com.tortevia.pingtai.R.id.tv_address)
    TextView tvAddress;
    @BindView(com.tortevia.pingtai.R.id.ll_my_wallet)
    LinearLayout llMyWallet;
    @BindView(com.tortevia.pingtai.R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(com.tortevia.pingtai.R.id.tv_yue)
    TextView tvYue;
    @BindView(com.tortevia.pingtai.R.id.tv_jifen)
    TextView tvJifen;
    @BindView(com.tortevia.pingtai.R.id.tv_dengji)
    TextView tvDengji;
    @BindView(com.tortevia.pingtai.R.id.ll_wallet_yue)
    LinearLayout llWalletYue;
    @BindView(com.tortevia.pingtai.R.id.line)
    View line;
    @BindView(com.tortevia.pingtai.R.id.tv_wallet_yue)
    TextView tvWalletYue;
    @BindView(com.tortevia.pingtai.R.id.ll_wallet_jifen)
    LinearLayout llWalletJifen;
    @BindView(com.tortevia.pingtai.R.id.tv_wallet_jifen)
    TextView tvWalletJifen;
    @BindView(com.tortevia.pingtai.R.id.ll_wallet_dengji)
    LinearLayout llWalletDengji;
    @BindView(com.tortevia.pingtai.R.id.tv_wallet_dengji)
    TextView tvWalletDengji;
    @BindView(com.tencent.liteav.demo.videouploader.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.tortevia.pingtai.R.id.rl_topbar)
    RelativeLayout rlTopbar;
    @BindView(com.tortevia.pingtai.R.id.v_top_background)
    View vTopBackground;
    @BindView(com.tortevia.pingtai.R.id.nest_scrollView)
    NestedScrollView nestScrollView;
    @BindView(com.dormetix.tools.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.tortevia.pingtai.R.id.tv_login_out)
    TextView tvLoginOut;

    private MinePresenter minePresenter;
    private MineAdapter mineAdapter;
    /**
     * Last user received by mineResult; the wallet click handler reads its money URL and does
     * nothing while this is still null.
     */
    private MineBean.UserBean user;
    /**
     * The same list object is handed to MineAdapter in initRecycler; mineResult clears and refills
     * it in place rather than assigning a new list.
     */
    private List<MultiListBean<MineBean.ListBean>> listData = new ArrayList<>();
    /**
     * Refreshed by every loadData call and read later by getHouseList, so it holds the value from
     * the most recent resume.
     */
    private String pigcms_id;

    @Override
    public int getLayoutRes() {
        return com.tortevia.pingtai.R.layout.fragment_mine_community;
    }

    @Override
    protected void initView(View view) {
        StatusBarUtils.addStatusBarHeightToViewAndSetPadding(rlTopbar);

        // In village-system mode the back arrow is hidden and the logout text is shown instead;
        // otherwise the layout's own visibility is kept.
        if (SHTApp.is_village_system) {
            ivBack.setVisibility(View.GONE);
            tvLoginOut.setVisibility(View.VISIBLE);
        }

        // The top bar starts with a fully transparent background; setTopbarGradient later replaces
        // it with a solid color whose alpha follows the scroll position.
        changeBackgroundResources(rlTopbar);
        rlTopbar.getBackground().setAlpha(0);
        changeBackgroundResources(vTopBackground);
        // The icon font asset is applied to the three wallet value views, which mineResult later
        // fills with money, score and level text.
        Typeface iconfont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
        tvWalletYue.setTypeface(iconfont);
        tvWalletJifen.setTypeface(iconfont);
        tvWalletDengji.setTypeface(iconfont);

        tvTitle.setText(SHTApp.getForeign("我的"));
        tvYue.setText(SHTApp.getForeign("账户余额"));
        tvJifen.setText(SHTApp.getForeign("账户积分"));
        tvDengji.setText(SHTApp.getForeign("账户等级"));

        initRecycler();
        initTopbarGradient();
    }

    /**
     * Item clicks are forwarded to the host activity only when it is a CommunityMainActivity;
     * under any other host they are ignored.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mineAdapter = new MineAdapter(listData);
        recyclerView.setAdapter(mineAdapter);
        mineAdapter.setOnHousekeeperItemClickListener(new MineAdapter.OnHousekeeperItemClickListener() {
            @Override
            public void onCommonItemClickListener(String url) {
                if (getActivity() instanceof CommunityMainActivity) {
                    ((CommunityMainActivity) getActivity()).handlerUrl(url);
                }
            }

            @Override
            public void onHousekeeperItemClickListener(String tel) {
                if (getActivity() instanceof CommunityMainActivity) {
                    ((CommunityMainActivity) getActivity()).doCallPhone(tel);
                }
            }
        });
    }

    private void initTopbarGradient() {
        nestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setTopbarGradient(scrollY);
            }
        });
    }

    /**
     * The alpha fraction is scroll distance over the height difference between the background view
     * and the top bar, capped at 1. Example: background 600 px and bar 150 px give a divisor of
     * 450; scrollY 225 gives 0.5, a half-transparent bar, and scrollY 900 gives 2, capped to fully
     * opaque. Both layout heights must be fixed pixel values, since the wrap and match settings
     * are negative constants.
     */
    private void setTopbarGradient(int scrollY) {
        float radio = (float) scrollY / (vTopBackground.getLayoutParams().height - rlTopbar.getLayoutParams().height);
        if (radio >= 1) {
            radio = 1;
        }
        int alpha = ColorUtils.setAlphaComponent(SHTApp.mobile_head_color, radio);
        rlTopbar.setBackgroundColor(alpha);
    }

    @Override
    protected void initData() {
        // loadData calls minePresenter directly, so this must have run before the first
        // onFragmentResume.
        minePresenter = PresenterProviders.of(this, MinePresenter.class);
    }

    @Override
    public void onFragmentResume() {
        loadData();
    }

    @Override
    protected void loadData(int pager) {

    }

    public void loadData() {
        // pigcms_id is read before the house check is sent because getHouseList uses it for the
        // next request; a missing key gives an empty string, which is passed on as is.
        pigcms_id = new CommunityStore(getActivity()).getString("pigcms_id", "");
        minePresenter.isHaveBindHouse(SHTApp.village_id);
    }

    @Override
    protected String getTitleContent() {
        return null;
    }


    @Override
    public void mineResult(MineBean bean) {
        // Clearing first makes each result replace the previous menu rather than append to it.
        listData.clear();
        user = bean.getUser();
        if (user != null) {
            tvName.setText(user.getName());
            tvId.setText(user.getUsernum());
            tvAddress.setText(user.getAddress());
            Glide.with(getActivity()).load(user.getAvatar()).asBitmap().into(rivHead);
            tvWalletYue.setText(user.getMoney());
            tvWalletJifen.setText(user.getScore());
            // The level is shown with a VIP prefix, so a level of 3 reads VIP3.
            tvWalletDengji.setText("VIP" + user.getLevel());
        }

        List<List<MineBean.ListBean>> list = bean.getList();
        if (ListUtil.notEmpty(list)) {

            // Each non-empty inner list becomes one adapter row: view type 1 when its first item's
            // name is empty or null, otherwise type 2. Example: [[A with empty name], [], [B
            // named, C]] yields (1, [A]) and (2, [B, C]); the empty inner list is skipped.
            for (int i = 0; i < list.size(); i++) {
                List<MineBean.ListBean> item = list.get(i);
                if (ListUtil.notEmpty(item)) {
                    if (StringUtils.isEmpty(item.get(0).getName())) {
                        MultiListBean<MineBean.ListBean> initializeBean = new MultiListBean<>(1, item);
                        listData.add(initializeBean);
                    } else {
                        MultiListBean<MineBean.ListBean> housekeeperBean = new MultiListBean<>(2, item);
                        listData.add(housekeeperBean);
                    }
                }
            }
        }
        mineAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHouseList(List<MineHouseBean> list) {
        // A non-empty house list moves on to neighbourMine with the pigcms_id read in loadData;
        // otherwise CommunityMainActivity is asked to show its no-house view, and nothing happens
        // under another host.
        if (ListUtil.notEmpty(list)) {
            minePresenter.neighbourMine(SHTApp.village_id, pigcms_id);
        } else {
            if (getActivity() instanceof CommunityMainActivity) {
                ((CommunityMainActivity) getActivity()).showNoHouseIDView();
            }
        }
    }

    @OnClick({com.tortevia.pingtai.R.id.iv_setup, com.tortevia.pingtai.R.id.ll_my_wallet, com.tortevia.pingtai.R.id.ll_wallet_dengji, com.tortevia.pingtai.R.id.ll_wallet_jifen, com.tortevia.pingtai.R.id.ll_wallet_yue, com.tortevia.pingtai.R.id.tv_login_out, com.tortevia.pingtai.R.id.ll_phone, com.tortevia.pingtai.R.id.tv_id, com.tortevia.pingtai.R.id.tv_name, com.tortevia.pingtai.R.id.tv_address, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.tortevia.pingtai.R.id.iv_setup:
                Intent intent = new Intent(getActivity(), SetUpActivity.class);
                startActivity(intent);
                break;
            case com.tortevia.pingtai.R.id.ll_my_wallet:
            case com.tortevia.pingtai.R.id.ll_wallet_dengji:
            case com.tortevia.pingtai.R.id.ll_wallet_jifen:
            case com.tortevia.pingtai.R.id.ll_wallet_yue:
                // All four wallet areas open the same money URL, and only once mineResult has
                // stored a user.
                if (getActivity() instanceof CommunityMainActivity) {
                    if (user != null)
                        ((CommunityMainActivity) getActivity()).handlerUrl(user.getMy_money_url());
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case com.tortevia.pingtai.R.id.tv_login_out:
                if (getActivity() instanceof CommunityMainActivity) {
                    ((CommunityMainActivity) getActivity()).loginOut();
                }
                break;
        }
    }
}
