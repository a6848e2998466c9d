package com.alleFen.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.ShopOrderResultModel;

/**
 * Offer, after an order, to share coupons with friends: the share title and picture and how many
 * coupons there are to give. "分享" hands the coupon info to the listener's share(); closing the
 * dialog (the close button is shown when isShowBack) calls the listener's dismiss().
 */
public class CouponDialogFragment extends DialogFragment {
    private ShopOrderResultModel.ShareCouponInfo shareCouponInfo;
    private boolean isShowBack;
    private OnClickListener onClickListener;

    public static CouponDialogFragment setData(ShopOrderResultModel.ShareCouponInfo shareCouponInfo, boolean isShowBack) {
        CouponDialogFragment fragment = new CouponDialogFragment();
        fragment.shareCouponInfo = shareCouponInfo;
        fragment.isShowBack = isShowBack;
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screens_dialog_coupon, container, false);
        if (shareCouponInfo == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(shareCouponInfo.getShare_title());
        ((TextView) view.findViewById(R.id.tv_content)).setText(SHTApp.getForeign("可分享优惠券") + " "
                + shareCouponInfo.getShare_coupon_num() + "  " + SHTApp.getForeign("已领取") + " "
                + shareCouponInfo.getShare_coupon_get_num());
        ImageLoader.getInstance().displayImage(shareCouponInfo.getShare_image(), (ImageView) view.findViewById(R.id.img));
        Button share = view.findViewById(R.id.btn_sure);
        share.setText(SHTApp.getForeign("分享"));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.share(shareCouponInfo);
                }
            }
        });
        View close = view.findViewById(R.id.iv_close);
        close.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClickListener != null) {
            onClickListener.dismiss();
        }
    }

    public interface OnClickListener {
        void share(ShopOrderResultModel.ShareCouponInfo shareCouponInfo);

        void dismiss();
    }
}
