/*
 * Shows a paged, searchable list of communities with a header section for the user's bound
 * communities, and sends a chosen community on to its main screen. initView sets up the list,
 * attaches the header and loads page 1, and the presenter answers through communityListResult and
 * roomListResult. currentPage, the two data lists and communityStore are shared by the refresh,
 * search and click handlers. A refresh or a search resets to page 1 and replaces the data, while
 * load-more appends to it. Choosing a community saves it in communityStore and in SHTApp fields,
 * then either opens it directly or first asks the presenter for its rooms.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alleFen.dialog.RoomListDialogFragment;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.home.adapter.AllCommunityListAdapter;
import com.alleFen.ui.intelligentcommunity.home.adapter.MyCommunityListAdapter;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityListBean;
import com.alleFen.ui.intelligentcommunity.home.bean.RoomBean;
import com.alleFen.ui.intelligentcommunity.home.presenter.CommunityListActPresenter;
import com.alleFen.ui.intelligentcommunity.home.view.CommunityListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.dialog.BindSheQuDialog;
import com.tortevia.pingtai.dialog.KownDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.dialog.PermissionDialog;
import com.tortevia.pingtai.service.DownloadPicIntentService;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.util.ListUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends BaseMvpActivity implements CommunityListView {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.common_refreshLayout)
    SmartRefreshLayout commonRefreshLayout;
    @BindView(R.id.common_recycler_view)
    RecyclerView commonRecyclerView;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    long firstTime;

    private AllCommunityListAdapter allCommunityListAdapter;
    private MyCommunityListAdapter myCommunityListAdapter;
    private ViewHolder viewHolder;

    /**
     * 1-based page sent to the presenter; page 1 replaces both lists, and higher pages append to
     * the all-communities list only.
     */
    private int currentPage = 1;
    /**
     * Backing list passed to the all-communities adapter; it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private List<CommunityListBean.VillageListBean> allCommunityData = new ArrayList<>();
    /**
     * Backing list for the bound-communities list in the header; it is filled only from page-1
     * results.
     */
    private List<CommunityListBean.VillageListBean> myCommunityData = new ArrayList<>();

    private CommunityListActPresenter presenter;
    private BindSheQuDialog bindSheQuDialog;
    private UserStore store;

    private KownDialog kownDialog;
    private PermissionDialog permissionDialog;
    private CommunityStore communityStore;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_community_list;
    }

    @Override
    protected void initData() {
        setImmersionTopBar(true);
        presenter = PresenterProviders.of(this,
                CommunityListActPresenter.class);
        loadZipData();
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("社区列表");
    }

    @Override
    protected void initView() {
        store = new UserStore(getApplicationContext());
        // In village-system mode the back arrow is hidden, and the back key is handled by the
        // double-press exit in onKeyDown.
        if (SHTApp.is_village_system) {
            mitleLayout.getImageViewBack().setVisibility(View.GONE);
        }
        mitleLayout.setBottomDividerVisible(false);
        changeBackgroundResources(llSearch);
        // iniRecyclerView must run before initRVHeaderView, which adds the header to the adapter
        // created there.
        iniRecyclerView();
        initRVHeaderView();
        loadData(currentPage);
        openPermissionDialog();
    }

    @Override
    protected void loadData(int currentPage) {
        // communityStore is recreated on each load; roomListResult and the click handlers use it,
        // so they rely on at least one load having run.
        communityStore=new CommunityStore(getApplicationContext());
        // Coordinates and page are sent as strings, and the search text is trimmed, so a box
        // holding only spaces becomes an empty query.
        presenter.getCommunityList(SHTApp.Log_2+"", SHTApp.Lat+"", currentPage+"",
                etSearch.getText().toString().trim());
    }

    @Override
    public void communityListResult(CommunityListBean data) {
        hideWaitDialog();
        // currentPage tells which request this answers: page 1 clears the list and ends the
        // pull-to-refresh, and any other page ends load-more.
        if (currentPage == 1) {
            allCommunityData.clear();
            commonRefreshLayout.finishRefresh();
        } else {
            commonRefreshLayout.finishLoadMore();
        }
        // Bound communities are taken only from page-1 results; the header section is hidden when
        // that list is empty or missing.
        if (currentPage == 1) {
            myCommunityData.clear();
            List<CommunityListBean.VillageListBean> bindVillageList = data.getBind_village_list();
            if (ListUtil.notEmpty(bindVillageList)) {
                viewHolder.llMyCommunity.setVisibility(View.VISIBLE);
                myCommunityData.addAll(bindVillageList);
                myCommunityListAdapter.notifyDataSetChanged();
            } else {
                viewHolder.llMyCommunity.setVisibility(View.GONE);
            }
        }
        List<CommunityListBean.VillageListBean> villageList = data.getVillage_list();

        if (ListUtil.notEmpty(villageList)) {
            allCommunityData.addAll(villageList);
        } else {
            // An empty later page rolls currentPage back, so the next load-more asks for the same
            // page again; e.g. loading page 3 with no results leaves currentPage at 2, and the
            // next swipe requests 3 again.
            if (currentPage > 1) {
                currentPage--;
            }
        }
        allCommunityListAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the rooms of the chosen community. With one room, it is saved and opened at once;
     * with several, a picker opens and its choice is saved the same way. With none, the main
     * screen opens without a room if tourist is "1"; otherwise the no-house dialog opens with
     * is_redirect as its link.
     */
    @Override
    public void roomListResult(List<RoomBean> data,String tourist,String is_redirect) {
        if (ListUtil.notEmpty(data)) {
            if (data.size() == 1) {
                RoomBean room = data.get(0);
                communityStore.putString("pigcms_id", room.getPigcms_id());
                communityStore.putString("address", room.getAddress());
                communityStore.putString("usernum", room.getUsernum());
                // The room fields and isChooseCommunity are committed before the main screen
                // starts; finish then removes this list from the back stack.
                communityStore.putBoolean("isChooseCommunity",true);
                communityStore.commit();
                startActivity(new Intent(this,
                        CommunityMainActivity.class));
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                finish();
            } else {
                RoomListDialogFragment dialog = RoomListDialogFragment.setData(data);
                dialog.show(getSupportFragmentManager(), "RoomListDialog");
                dialog.setOnClickListener(room -> {
                    communityStore.putString("pigcms_id", room.getPigcms_id());
                    communityStore.putString("address", room.getAddress());
                    communityStore.putString("usernum", room.getUsernum());
                    communityStore.putBoolean("isChooseCommunity",true);
                    communityStore.commit();
                    startActivity(new Intent(this, CommunityMainActivity.class));
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    finish();
                });
            }
        } else {
            // With no rooms, tourist "1" still enters; pigcms_id stays as the click handler left
            // it, which is null.
            if (!StringUtils.isEmpty(tourist) && "1".equals(tourist)){
                Intent intent = new Intent(this, CommunityMainActivity.class);
                communityStore.putBoolean("isChooseCommunity",true);
                communityStore.commit();
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                finish();
            }else {
                showNoHouseDialog(is_redirect);
            }
        }
    }

    private void iniRecyclerView() {
        etSearch.setHint(SHTApp.getForeign("请输入社区名"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        commonRecyclerView.setLayoutManager(layoutManager);
        commonRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pulling down resets to page 1; load-more advances currentPage before loading, and
        // communityListResult undoes that step if the page comes back empty.
        commonRefreshLayout.setEnableRefresh(true);
        commonRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                loadData(currentPage);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                loadData(currentPage);
            }
        });

        allCommunityListAdapter = new AllCommunityListAdapter(allCommunityData);
        commonRecyclerView.setAdapter(allCommunityListAdapter);
        // When logged in, the village is saved, any earlier room is cleared and its rooms are
        // requested; roomListResult then decides where to go.
        allCommunityListAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityListBean.VillageListBean village = allCommunityData.get(position);
            if (checkIsLogin()) {
                SHTApp.village_name = village.getVillage_name();
                SHTApp.village_id = village.getVillage_id();
                communityStore.putString("village_name",village.getVillage_name());
                communityStore.putString("village_id", village.getVillage_id());
                communityStore.putString("pigcms_id", null);
                communityStore.putBoolean("isChooseCommunity",true);
                communityStore.commit();
                presenter.getRoomList(village.getVillage_id(),village.getTourist(),village.getIs_redirect());
            }else {
                if (!StringUtils.isEmpty(village.getTourist()) && "1".equals(village.getTourist())){
                    Intent intent = new Intent(this, CommunityMainActivity.class);
                    SHTApp.village_name = village.getVillage_name();
                    SHTApp.village_id = village.getVillage_id();
                    communityStore.putString("village_name",village.getVillage_name());
                    communityStore.putString("village_id", village.getVillage_id());
                    communityStore.putString("pigcms_id", null);
                    communityStore.putBoolean("isChooseCommunity",true);
                    communityStore.commit();
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                    finish();
                }else {
                    ToastUtils.showShort(SHTApp.getForeign("请先登录") + "！");
                    startActivityForResult(new Intent(this, LoginActivity.class), 111);
                }
            }
        });
        //注册搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard search action or a hardware Enter; returning true consumes the
            // event, even when the box is blank and only the prompt toast is shown.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showShort(SHTApp.getForeign("请输入社区名"));
                    return true;
                }
                // autoRefresh runs onRefresh, which resets to page 1 and reloads with the current
                // search text.
                commonRefreshLayout.autoRefresh();
                KeyboardUtils.hideSoftInput(this);

                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            // True when the text before this edit was non-blank, so clearing the box reloads the
            // list once.
            boolean isNoTextToRefresh;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!StringUtils.isEmpty(charSequence.toString().trim())) {
                    isNoTextToRefresh = true;
                } else {
                    isNoTextToRefresh = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: deleting the last character of "a" goes from non-blank to blank and
                // triggers a refresh with an empty query; later edits of blank text do nothing.
                if (StringUtils.isEmpty(charSequence.toString().trim()) && isNoTextToRefresh) {
                    commonRefreshLayout.autoRefresh();
                    isNoTextToRefresh = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reuses one dialog but replaces its listener on each call, so OK opens the url from the
     * latest room request; an empty url makes OK do nothing.
     */
    private void showNoHouseDialog(String url) {
        if (bindSheQuDialog == null) {
            bindSheQuDialog = new BindSheQuDialog(this);
            bindSheQuDialog.setTitle(SHTApp.getForeign("温馨提示"));
            bindSheQuDialog.setSummary(SHTApp.getForeign(SHTApp.getForeign("您不是当前小区业主!")));
        }
        bindSheQuDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                if (StringUtils.isEmpty(url)){
                    return;
                }
                Intent intent = new Intent(CommunityListActivity.this, WebViewActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        if (!bindSheQuDialog.isShowing()) {
            bindSheQuDialog.show();
        }
    }

    /**
     * Inflates the header holding the bound-communities list and adds it to the all-communities
     * adapter, so both lists scroll in one RecyclerView.
     */
    private void initRVHeaderView() {
        View headerView = inflater.inflate(R.layout.view_header_community_list, null);
        viewHolder = new ViewHolder(headerView);
        allCommunityListAdapter.addHeaderView(headerView);

        viewHolder.tvAllCommunity.setText(SHTApp.getForeign("小区列表"));
        viewHolder.tvMyCommunity.setText(SHTApp.getForeign("居住社区"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        viewHolder.rvMyCommunity.setLayoutManager(layoutManager);
        myCommunityListAdapter = new MyCommunityListAdapter(myCommunityData);
        viewHolder.rvMyCommunity.setAdapter(myCommunityListAdapter);
        // Clicking a bound community saves it and requests its rooms, but only when logged in with
        // a non-empty SHTApp.ticket; otherwise the click does nothing.
        myCommunityListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (checkIsLogin()) {
                CommunityListBean.VillageListBean village = myCommunityData.get(position);
                SHTApp.village_name = village.getVillage_name();
                SHTApp.village_id = village.getVillage_id();
                communityStore.putString("village_name",village.getVillage_name());
                communityStore.putString("pigcms_id", null);
                communityStore.putString("village_id", village.getVillage_id());
                communityStore.commit();
                if(!TextUtils.isEmpty(SHTApp.ticket)) {
                    presenter.getRoomList(village.getVillage_id(),village.getTourist(),village.getIs_redirect());
                }
            }
        });
    }

    /**
     * Forwards a url extra to the web view, and starts the picture download service only when both
     * the advType and advId extras are non-empty.
     */
    private void loadZipData() {
        redirectWebViewActivity();
        String advType = getIntent().getStringExtra("advType");
        String advId = getIntent().getStringExtra("advId");
        Intent downloadPic= new Intent(this, DownloadPicIntentService.class);
        if (!TextUtils.isEmpty(advType) && !TextUtils.isEmpty(advId)){
            downloadPic.putExtra("advType",advType);
            downloadPic.putExtra("advId",advId);
            startService(downloadPic);
        }
    }

    private void redirectWebViewActivity() {
        String url = getIntent().getStringExtra("url");
        if (url != null && !url.equals("")){
            Intent intent = new Intent(this,WebViewActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 when the login screen, opened from an item click with request 111,
        // returns result code 120.
        if (resultCode == 120 && requestCode == 111) {
            commonRefreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only in village-system mode. A back press more than 800 ms after the last toast
        // shows the toast again and is consumed, while a press within 800 ms reports to analytics
        // and ends the process. For example, presses at 10000 and 10500 ms exit, but presses at
        // 10000 and 11000 ms only show the toast again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (SHTApp.is_village_system) {
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 800) {
                    Toast.makeText(CommunityListActivity.this,
                            SHTApp.getForeign("连续按两次退出程序..."),
                            Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    MobclickAgent.onKillProcess(getApplicationContext());
                    System.exit(0);
                }
            }
        }

        // Outside village-system mode, the back key keeps its default behavior.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the agreement dialog only when the policy url and both stored hashes are present and
     * the locally accepted hashes are missing or differ from them.
     */
    private void openPermissionDialog(){
        String register_agreement_md5 = store.getString("register_agreement_md5", null);
        String privacy_policy_md5 = store.getString("privacy_policy_md5", null);
        String registerAgreementMd5Local = store.getString("register_agreement_md5Local", null);
        String privacyPolicyMd5Local = store.getString("privacy_policy_md5Local", null);
        String privacyPolicyUrl = store.getString("privacy_policy_url", null);
        if(TextUtils.isEmpty(privacyPolicyUrl) || TextUtils.isEmpty(register_agreement_md5) || TextUtils.isEmpty(privacy_policy_md5)){
            return;
        }

        if (!TextUtils.isEmpty(registerAgreementMd5Local) && !TextUtils.isEmpty(privacyPolicyMd5Local) && registerAgreementMd5Local.equals(register_agreement_md5) && privacy_policy_md5.equals(privacyPolicyMd5Local)){
            return;
        }
        if (permissionDialog == null){
            permissionDialog = new PermissionDialog(this, privacyPolicyUrl);
            permissionDialog.setGravity();
            permissionDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {
                    // Declining opens the notice dialog; this dialog is not dismissed here.
                    showKownDialog();
                }

                @Override
                public void onOk() {
                    // Accepting copies the current hashes into the accepted keys, so the dialog
                    // stays hidden until a stored hash changes.
                    permissionDialog.dismiss();
                    store.putString("register_agreement_md5Local",register_agreement_md5);
                    store.putString("privacy_policy_md5Local",privacy_policy_md5);
                    store.commit();
                }
            });
        }
        if (!permissionDialog.isShowing()){
            permissionDialog.show();
        }
    }

    /**
     * Creates the notice dialog once and shows it if not already showing; both of its button
     * handlers are empty here.
     */
    private void showKownDialog(){
        if (kownDialog == null){
            kownDialog = new KownDialog(this);
            kownDialog.setSummary(SHTApp.getForeign("若不同意协议则无法使用本软件！"));
            kownDialog.setGravity();
            kownDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                }
            });
        }
        if (!kownDialog.isShowing()){
            kownDialog.show();
        }
    }

    /**
     * Holds the header's views, bound by Butter Knife from the inflated header view;
     * communityListResult toggles llMyCommunity to show or hide that section.
     */
    class ViewHolder {
        // 我的小区
        @BindView(R.id.tv_my_community)
        TextView tvMyCommunity;
        @BindView(R.id.rv_my_community)
        RecyclerView rvMyCommunity;
        @BindView(R.id.ll_my_community)
        LinearLayout llMyCommunity;
        // 全部小区
        @BindView(R.id.tv_all_community)
        TextView tvAllCommunity;
        @BindView(R.id.ll_all_community)
        LinearLayout llAllCommunity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
