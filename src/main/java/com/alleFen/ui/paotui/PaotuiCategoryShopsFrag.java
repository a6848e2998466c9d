/*
 * Lists merchants in a two-column grid. It lets the user pick one for the parent HelpMeBuyDialog
 * or phone a merchant's service number. initData reads the BuySonModel list from the "list"
 * argument, sets a localized hint, and builds a BaseQuickAdapter that fills each cell with the
 * name, a delivery line and a rounded logo. A cell tap passes the model to selectCategoryShop
 * unless the merchant is closed. The contact button goes through doCallPhone, which asks for
 * confirmation, and then through callDirectly, which either dials at once or first requests
 * CALL_PHONE. onRequestPermissionsResult resumes the call from mMobile, or opens the dialer if the
 * permission is denied.
 */
package com.alleFen.ui.paotui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.star.baselibrary.util.ScreenUtils;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.HelpMeBuyDialog;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.imagepicker.view.GridSpacingItemDecoration;
import com.tortevia.pingtai.model.BuySonModel;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.util.DimensUtil;

import java.util.List;

public class PaotuiCategoryShopsFrag extends BaseMvpFragment {
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BaseQuickAdapter adapter;

    /**
     * onRequestPermissionsResult matches this code to tell the CALL_PHONE request apart from any
     * other request.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Built on first use and then reused for every call prompt.
     */
    InteractiveDialog mInteractiveDlg;
    /**
     * Holds the number that waits on the permission answer; it is set only when callDirectly has
     * to ask for CALL_PHONE.
     */
    private String mMobile;

    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, rootView);
        // The same list backs the adapter and the item click handler, so a clicked position
        // indexes straight into it.
        List<BuySonModel> list = (List<BuySonModel>) getArguments().get("list");
        hint.setText(SHTApp.getForeign("以下信息仅供参考，下单前请自行与商家联系。"));
        //region RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置间距
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DimensUtil.dp2px(getActivity(), 10), false));
        adapter = new BaseQuickAdapter<BuySonModel, BaseViewHolder>(R.layout.item_recycler_paootui_category_shops, list) {

            @Override
            protected void convert(@NonNull BaseViewHolder helper, BuySonModel item) {
                // Each cell gets half of the width left after five 10 dp gaps. For example, on a
                // 1080 px screen where dip2px(10) gives 30 px, the width is (1080 - 150) / 2 = 465
                // px.
                int innerWidth = (ScreenUtils.getScreenWidth() - Utils.dip2px(10) * 5) / 2 ;
                // 设置条目宽度
                ViewGroup.LayoutParams layoutParame = helper.itemView
                        .getLayoutParams();
                layoutParame.width = innerWidth;
                helper.itemView.setLayoutParams(layoutParame);
                helper.setText(R.id.tv_name, item.getMerchant_name());
                helper.setText(R.id.tv_contact_shop, SHTApp.getForeign("联系商家"));
                // Builds the delivery line from the currency symbol and the delivery fee. The
                // monthly sales part is added only when the count is not 0, so with a fee of 5 and
                // sales of 0 only the fee part appears.
                helper.setText(R.id.tv_peisong,SHTApp.getForeign("配送") + " " + SHTApp.urrency_symbol + item.getDelivery_fee() + " " + SHTApp.getForeign("起") + (item.getMouth_sale_count() == 0 ? "" : (" | " + SHTApp.getForeign("月售") + item.getMouth_sale_count())));

                // The logo is center-cropped first and then given corners of radius 6 by
                // GlideRoundTransform.
                Glide.with(getActivity()).load(item.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 使用缓存
                        .transform(new CenterCrop(getActivity()), new GlideRoundTransform(getActivity(), 6))
                        .into((ImageView) helper.getView(R.id.iv_image));
                // The listener is set again on every bind, so it always captures the item that
                // this recycled cell now shows.
                helper.getView(R.id.tv_contact_shop).setOnClickListener(v->{
                    String mobile = item.getKefu_phone();
                    doCallPhone(mobile);
                });

            }

        };
        // A merchant with is_close equal to 1 ignores taps. Any other merchant is handed to the
        // parent, and the cast works only if that parent is a HelpMeBuyDialog.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BuySonModel buySonModel = list.get(position);
            if(buySonModel.getIs_close() == 1){
                return;
            }
            ((HelpMeBuyDialog) getParentFragment()).selectCategoryShop(buySonModel);
        });
        recyclerView.setAdapter(adapter);
        //endregion
    }

    /**
     * 联系电话
     *
     * @param mobile
     */
    private void doCallPhone(final String mobile) {

        // The title and summary never change, so they are set only when the dialog is first built.
        if (mInteractiveDlg == null) {
            mInteractiveDlg = new InteractiveDialog(getActivity());
            mInteractiveDlg.setTitle(SHTApp.getForeign("拨打电话"));
            mInteractiveDlg.setSummary(SHTApp.getForeign("拨打此电话？"));
        }
        // 每次都重新设置监听，保证拨打的是当前商家的号码
        mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {

            @Override
            public void onOk() {
                callDirectly(mobile);
            }

            @Override
            public void onCancel() {
            }
        });
        mInteractiveDlg.show();
    }

    /**
     * 这样写是有一个隐患的，如果此时有一个新的手机号进来，那么之前的手机号就被新的顶替了，因此在一般情况下，不建议采用这样的写法
     *
     * @param mobile
     */
    private void callDirectly(String mobile) {
        String tel = mobile;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        // Without CALL_PHONE, the number is kept in mMobile and the runtime prompt is shown. The
        // call then continues in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            mMobile = tel;
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            return;
        }
        // This line is reached only when the permission is granted, so ACTION_CALL dials without
        // any further user step.
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //여기에서 전화 걸기
                    callDirectly(mMobile);
                } else {
                    //후에 토스트가 노출됩니다.
                    Toast.makeText(getActivity(), "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                    // ACTION_VIEW with a tel: URI opens the dialer with the saved number filled
                    // in, and this needs no permission.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + mMobile)));
                }
                break;
            default:
                // Request codes other than the call request go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_paotui_category_shops;
    }


    @Override
    protected void loadData(int position) {

    }
}
