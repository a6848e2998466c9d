/*
 * Bottom sheet that offers camera, gallery or cancel for choosing an image. initView attaches the
 * same click handler to all three text views; onClick calls the matching listener method when a
 * listener is set and then dismisses the sheet in every case, cancel included. initData and
 * loadData do nothing, and the layout comes from getLayoutRes.
 */
package com.alleFen.dialog;

import android.view.View;
import android.widget.TextView;

import com.alleFen.mvp.fragment.BaseMvpBottomSheetFragment;
import com.tortevia.pingtai.R;

/**
 * 选择图片 Dialog
 */
public class SelectImageDialog extends BaseMvpBottomSheetFragment implements View.OnClickListener {

    /**
     * Optional; while null, taps on camera or gallery just close the sheet.
     */
    SelectImageListener mSelectImageListener;

    public void setmSelectImageListener(SelectImageListener mSelectImageListener) {
        this.mSelectImageListener = mSelectImageListener;
    }

    public static SelectImageDialog newInstance() {
        return new SelectImageDialog();
    }


    @Override
    protected void initView(View view) {

        // All three views must exist in the layout, or setting their listeners below throws
        // NullPointerException.
        TextView tvCamera=view.findViewById(R.id.tvCamera);
        TextView tvGallery=view.findViewById(R.id.tvGallery);
        TextView tvDismiss=view.findViewById(R.id.tvDismiss);

        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData(int page) {

    }

    @Override
    public void onClick(View view) {

        // tvDismiss has no case of its own; it falls through the switch to the dismiss below like
        // the other two.
        switch (view.getId()) {

            case R.id.tvCamera:

                if(mSelectImageListener!=null){

                    mSelectImageListener.camera();
                }

                break;

            case R.id.tvGallery:

                if(mSelectImageListener!=null){

                    mSelectImageListener.gallery();
                }

                break;

        }

        // Reached for every tap, so the sheet closes after the listener returns.
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_selectimage;
    }

    public interface SelectImageListener{

        void camera();

        void gallery();
    }



}
