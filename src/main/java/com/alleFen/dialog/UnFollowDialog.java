/*
 * Bottom sheet that asks whether to unfollow. initView routes clicks on the confirm and cancel
 * text views to onClick: cancel only dismisses, while confirm calls the listener, if one is set,
 * and then dismisses. initData and loadData do nothing, and the layout comes from getLayoutRes.
 */
package com.alleFen.dialog;

import android.view.View;
import android.widget.TextView;

import com.alleFen.mvp.fragment.BaseMvpBottomSheetFragment;
import com.tortevia.pingtai.R;

/**
 * 是否取消关注? Dialog
 */
public class UnFollowDialog extends BaseMvpBottomSheetFragment implements View.OnClickListener {

    /**
     * Optional; while null, confirming just closes the sheet.
     */
    UnFollowListener unFollowListener;

    public void setUnFollowListener(UnFollowListener unFollowListener) {
        this.unFollowListener = unFollowListener;
    }

    public static UnFollowDialog newInstance() {
        return new UnFollowDialog();
    }


    @Override
    protected void initView(View view) {

        TextView tvUnFollow=view.findViewById(R.id.tvUnFollow);
        TextView tvDismiss=view.findViewById(R.id.tvDismiss);

        tvUnFollow.setOnClickListener(this);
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

        // Only these two ids are handled; a click from any other view leaves the sheet open.
        switch (view.getId()) {

            case R.id.tvDismiss:

                dismiss();

                break;

            case R.id.tvUnFollow:

                if(unFollowListener!=null){

                    // Called before dismiss, so the listener runs while the sheet is still
                    // attached.
                    unFollowListener.unFollow();
                }

                dismiss();

                break;

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_unfollow;
    }

    public interface UnFollowListener{

        void unFollow();

    }

}
