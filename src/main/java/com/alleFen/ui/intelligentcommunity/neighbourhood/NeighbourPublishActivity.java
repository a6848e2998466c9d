/*
 * Composes and submits a new neighbourhood post: text, one category, an optional location and up
 * to nine uploaded images. initView fills the header from UserStore and seeds the image grid with
 * a single add item; tapping it opens a chooser dialog, then the camera or gallery picker, and
 * onActivityResult uploads the picked file through NeighbourPublishPresenter. Each uploadSuccess
 * inserts the returned image before the add item, so that item stays last. Categories arrive
 * through cateListResult as a FlowLayout of check boxes that act like radio buttons and set catId,
 * and publishArticle gathers everything for the presenter.
 */
package com.alleFen.ui.intelligentcommunity.neighbourhood;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.alleFen.mvp.activity.BaseMvpActivity;
import com.alleFen.mvp.presenter.PresenterProviders;
import com.alleFen.ui.intelligentcommunity.neighbourhood.adapter.NeighbourPublishImgsAdapter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.MultiPublishImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.NeighbourUploadImgBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.bean.PublishCateListBean;
import com.alleFen.ui.intelligentcommunity.neighbourhood.presenter.NeighbourPublishPresenter;
import com.alleFen.ui.intelligentcommunity.neighbourhood.view.NeighbourPublishView;
import com.alleFen.utils.ListUtil;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.imagepicker.GlideImageLoader;
import com.tortevia.pingtai.imagepicker.ImagePicker;
import com.tortevia.pingtai.imagepicker.bean.ImageItem;
import com.tortevia.pingtai.imagepicker.ui.ImageGridActivity;
import com.tortevia.pingtai.imagepicker.view.CropImageView;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.SearchAddressModle;
import com.tortevia.pingtai.store.UserStore;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.GlideRoundTransform;
import com.tortevia.pingtai.util.ActionUtil;
import com.tortevia.pingtai.zb.dialog.ChooseImgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NeighbourPublishActivity extends BaseMvpActivity implements NeighbourPublishView {
    private NeighbourPublishPresenter presenter;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_my_article)
    TextView tvMyArticle;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.tv_classify)
    TextView tvClassify;
    @BindView(R.id.flow_classify)
    FlowLayout flowClassify;
    @BindView(R.id.tv_get_location)
    TextView tvGetLocation;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rv_upload_images)
    RecyclerView rvUploadImages;
    /**
     * Backs the grid adapter: type 2 entries are uploaded images and the single type 1 entry is
     * the add button, kept at the end.
     */
    private List<MultiPublishImgBean> images = new ArrayList<>();
    private NeighbourPublishImgsAdapter adapter;
    public static final int REQUEST_CODE_SELECT = 10990;
    public static final int REQUEST_CODE_PREVIEW = 10991;
    private ActionUtil actionUtil;
    private ChooseImgDialog chooseImgDialog;
    /**
     * Stays null until a location lookup succeeds, and is then sent with the post as it stands.
     */
    private String address;
    /**
     * Id of the checked category; publishArticle refuses to send while it is empty.
     */
    private String catId;

    @Override
    protected void initData() {
        setImmersionTopBar(true);
        actionUtil = ActionUtil.getInstance();
        presenter = PresenterProviders.of(this, NeighbourPublishPresenter.class);
    }

    @Override
    protected String getTitleContent() {
        return SHTApp.getForeign("发布");
    }

    @Override
    protected void initView() {
        UserStore store = new UserStore(this);
        String nickName = store.getString("nickname", "");
        String avatar = store.getString("avatar", "");

        tvMyArticle.setText(SHTApp.getForeign("我的贴子"));
        editInput.setHint(SHTApp.getForeign("快来晒晒你的新鲜事吧~"));
        tvClassify.setText(SHTApp.getForeign("选择分类"));
        tvGetLocation.setText(SHTApp.getForeign("你在哪里？"));
        tvPublish.setText(SHTApp.getForeign("发布"));

        // The avatar is center-cropped and rounded; name and avatar come from UserStore and fall
        // back to empty strings.
        Glide.with(NeighbourPublishActivity.this)
                .load(avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CenterCrop(NeighbourPublishActivity.this), new GlideRoundTransform(NeighbourPublishActivity.this, 2))
                .into(ivHead);

        tvName.setText(nickName);
        initRecycler();
        // loadData both requests the categories and resets the image list to just the add item.
        loadData();
    }

    private void initRecycler() {
        // Four columns, so the add item plus nine images fill at most three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvUploadImages.setLayoutManager(manager);

        adapter = new NeighbourPublishImgsAdapter(images);
        rvUploadImages.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<MultiPublishImgBean> dataList = adapter.getData();
            MultiPublishImgBean dataBean = dataList.get(position);
            int itemType = dataBean.getItemType();
            // type 1 is the "add image" item
            if (1 == itemType) {
                // The list holds the add item plus the images, so a size of 10 means nine images
                // are already in place and the chooser is not shown.
                if(dataList.size() >= 10){
                    ToastUtils.showShort(SHTApp.getForeign("最多只能上传9张图片"));
                    return;
                }
                showChooseImgDialog();
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if(id == com.dormetix.tools.R.id.iv_delete){
                try {
                    // Removing by position relies on the add item being last; the catch keeps a
                    // stale position from crashing the screen.
                    images.remove(position);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected void loadData(int page) {
        presenter.getPublishCateList(SHTApp.village_id);

        // Clearing first keeps a repeated loadData from adding a second add item.
        images.clear();
        MultiPublishImgBean bean = new MultiPublishImgBean(1, "", "");
        images.add(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_neighbour_publish;
    }

    @Override
    public void cateListResult(PublishCateListBean bean) {
        // Old check boxes are removed so that outPosition in getClassifyItemView matches each
        // box's child index in flowClassify.
        flowClassify.removeAllViews();
        List<PublishCateListBean.BbsListBean> bbsList = bean.getBbs_list();
        if (ListUtil.notEmpty(bbsList)) {
            for (int i = 0; i < bbsList.size(); i++) {
                PublishCateListBean.BbsListBean dataBean = bbsList.get(i);
                View itemView = getClassifyItemView(i, dataBean);
                flowClassify.addView(itemView);
            }
        }
    }

    @Override
    public void publishSuccess(String message) {
        ToastUtils.showShort(message);
        // RESULT_OK tells a caller that started this screen for a result that a post was
        // published.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Called after the presenter uploads a picked file; the bean carries the display url and the
     * server path, and the path is what publishArticle later sends.
     */
    @Override
    public void uploadSuccess(NeighbourUploadImgBean bean) {
        MultiPublishImgBean imgBean = new MultiPublishImgBean(2, bean.getUrl(), bean.getImageUrl_path());
        // The emptiness check guards the insert at size() - 1; with images holding only the add
        // item, the new image lands at index 0, giving image then add item.
        if (ListUtil.notEmpty(images)) {
            // insert before the trailing "add image" item
            images.add(images.size() - 1, imgBean);
            adapter.notifyDataSetChanged();
        }
    }

    private View getClassifyItemView(int outPosition, PublishCateListBean.BbsListBean dataBean) {
        View view = inflater.inflate(R.layout.item_flow_neighbour_publish_cate_list, null);
        CheckBox ckbTitle = view.findViewById(R.id.ckb_title);
        ckbTitle.setText(dataBean.getCat_name());
        ckbTitle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                catId = dataBean.getCat_id();

                // Disabling the checked box stops a second tap from unchecking it, so one category
                // stays selected.
                ckbTitle.setEnabled(false);

                int childCount = flowClassify.getChildCount();
                for (int innerChildIndex = 0; innerChildIndex < childCount; innerChildIndex++) {
                    if(outPosition != innerChildIndex){
                        View childAt = flowClassify.getChildAt(innerChildIndex);
                        CheckBox innerCheckBox = childAt.findViewById(R.id.ckb_title);
                        // Unchecking a sibling fires its own listener with false, which re-enables
                        // that box; catId keeps the newly chosen id.
                        innerCheckBox.setChecked(false);
                    }
                }

            }else{
                ckbTitle.setEnabled(true);
            }
        });

        return view;
    }

    @OnClick({R.id.tv_my_article, R.id.tv_get_location, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_article:
                startActivity(new Intent(NeighbourPublishActivity.this, NeighbourMyListActivity.class));
                break;
            case R.id.tv_get_location:
                getLocation();
                break;
            case R.id.tv_publish:
                publishArticle();
                break;
        }
    }

    private void getLocation() {
        // The query is latitude and longitude joined by a comma.
        actionUtil.getAllAddressByLocation(SHTApp.Lat + "," + SHTApp.Log_2);
        actionUtil.setAddressByLocation(new InterFaces.interGetAddressByLocation() {
            @Override
            public void success(List list) {
                if (ListUtil.notEmpty(list)) {
                    // Only the first returned place is used; its name is both displayed and kept
                    // in address for publishing.
                    SearchAddressModle model = (SearchAddressModle) list.get(0);
                    address = model.name;
                    tvGetLocation.setText(address);
                }
            }

            @Override
            public void faild() {
                ToastUtils.showShort(SHTApp.getForeign("获取位置失败"));
            }
        });
    }

    private void publishArticle() {
        // The trimmed text is used only for the emptiness check; the untrimmed text is what gets
        // sent.
        String inputMsg = editInput.getText().toString().trim();
        if (StringUtils.isEmpty(inputMsg)) {
            ToastUtils.showShort(SHTApp.getForeign("请输入内容"));
            return;
        }

        // Joins the server paths of the uploaded images with semicolons and skips the add item;
        // for example, paths a and b give a;b, and no images give an empty string.
        StringBuffer buffer = new StringBuffer();
        if(ListUtil.notEmpty(images)){
            for (int i = 0; i < images.size(); i++) {
                MultiPublishImgBean dataBean = images.get(i);
                int itemType = dataBean.getItemType();
                if(2 == itemType){
                    if(buffer.length() == 0){
                        buffer.append(dataBean.getImageUrl_path());
                    }else{
                        buffer.append(";");
                        buffer.append(dataBean.getImageUrl_path());
                    }
                }
            }
        }
        String imgsUrl = buffer.toString();

        // Content is checked first, then the category; either failure shows a toast and sends
        // nothing.
        if(StringUtils.isEmpty(catId)){
            ToastUtils.showShort(SHTApp.getForeign("请选择分类"));
            return;
        }

        presenter.neighbourPublishArticle(SHTApp.village_id, catId, editInput.getText().toString(), imgsUrl, address);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 2 is the request code used in verifyIfRequestPermissionForCAMERA; granting it opens
        // the camera picker at once.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCarcme();
            } else {
                Toast.makeText(this, "Carcme Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // The base class still receives every result, including codes other than 2.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker reports success with RESULT_CODE_ITEMS, not RESULT_OK. Only the first
        // selected item is uploaded.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // This local list holds the picker's results and hides the images field; only the
                // first item's file path is uploaded, and the grid changes later in uploadSuccess.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String s = images.get(0).path;

                File file = new File(s);
                presenter.neighbourUploadImage(file);
            }
        }
        // The base class still sees every activity result, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showChooseImgDialog() {
        if (chooseImgDialog == null) {
            chooseImgDialog = new ChooseImgDialog(this);
            chooseImgDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    // The dialog's ok button leads to the camera and its cancel button to the
                    // gallery picker; both dismiss the dialog first.
                    chooseImgDialog.dismiss();
                    verifyIfRequestPermissionForCAMERA();
                }

                @Override
                public void onCancel() {
                    chooseImgDialog.dismiss();
                    chosePic();
                }
            });
        }
        // Runs each time the dialog is shown, to reset the shared ImagePicker singleton before
        // either picker flow starts.
        initImagePicker();
        if (!chooseImgDialog.isShowing()) {
            chooseImgDialog.show();
        }
    }

    private void verifyIfRequestPermissionForCAMERA() {
        // Below API 23 camera permission is granted at install, so the picker opens directly; from
        // 23 on, a runtime request may come first, and its answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 API level 是大于等于 23(Android 6.0) 时
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        2);
            } else {
                openCarcme();
            }
        } else {
            //如果 API level 是小于 23（Android6.0） 时
            openCarcme();
        }
    }

    private void openCarcme() {
        // Overrides the limit of 8 set in initImagePicker, so each pick yields one image.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    private void chosePic() {
        // Same single-image limit as the camera flow, but without the extra that opens the camera
        // directly.
        ImagePicker.getInstance().setSelectLimit(1);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * Sets up rectangular cropping with a 1200 by 1200 frame saved as 400 by 400 output, in
     * single-selection mode; the select limit set here is replaced by 1 before each picker starts.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(8);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(1200);                       //裁剪框的宽度
        imagePicker.setFocusHeight(1200);                      //裁剪框的高度
        imagePicker.setOutPutX(400);                          //保存文件的宽度
        imagePicker.setOutPutY(400);                          //保存文件的高度
    }
}
