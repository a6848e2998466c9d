/*
 * Shows a non-cancellable two-option dialog and reports the user's pick as an integer to an
 * optional callback. Construction inflates the layout through the overridden setContentView, which
 * binds the views, wires three click targets and swaps in localized texts. onClick then marks one
 * image selected, invokes the callback with 1 or 2, and closes the dialog.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

public class ChangeTDDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional receiver of the choice. It may stay null, in which case a click only updates the
     * two images and dismisses.
     */
    interChooseTwoYH chooseTwoYH;

    private ImageView img_yh_choose, img_jf_choose;

    public ChangeTDDialog(Context context) {
        super(context, R.style.interactiveDialog);
        setContentView(R.layout.dialog_choosetd);
    }

    @Override
    public void setContentView(int layoutResId) {
        // A zero resource id skips inflation and binding entirely, leaving both image fields
        // unset.
        if (layoutResId != 0) {
            super.setContentView(layoutResId);

            img_yh_choose = findViewById(R.id.img_yh_choose);
            img_jf_choose = findViewById(R.id.img_jf_choose);
            findViewById(R.id.re_yh).setOnClickListener(this);
            findViewById(R.id.re_jf).setOnClickListener(this);
            img_jf_choose.setOnClickListener(this);

            // Back press and outside taps cannot close the dialog, so it ends only through
            // onClick.
            setCancelable(false);

            // 页面text 替换
            //选择优惠通道
            ((TextView) findViewById(R.id.tv_text102)).setText(SHTApp.getForeign("选择优惠通道"));
            //(2选1且必选)
            ((TextView) findViewById(R.id.tv_text103)).setText(SHTApp.getForeign("(2选1且必选)"));
            //优惠通道
            ((TextView) findViewById(R.id.tv_name_td)).setText(SHTApp.getForeign("优惠通道"));
            //此通道除了不可获取平台积分，其他优惠均可享受
            ((TextView) findViewById(R.id.tv_desc_td)).setText(SHTApp.getForeign("此通道除了不可获取平台积分，其他优惠均可享受"));
            //积分通道
            ((TextView) findViewById(R.id.tv_text104)).setText(SHTApp.getForeign("积分通道"));
            //此通道支付时只可获得平台积分，其他商家会员卡折扣、平台/商家优惠等优惠均不可享受
            ((TextView) findViewById(R.id.tv_text105)).setText(SHTApp.getForeign("此通道支付时只可获得平台积分，其他商家会员卡折扣、平台/商家优惠等优惠均不可享受"));
        }
    }

    @Override
    public void onClick(View view) {
        // Only re_yh yields type 1. Clicks on re_jf or on img_jf_choose fall to the else branch
        // and yield type 2.
        if (view.getId() == R.id.re_yh){
            img_yh_choose.setSelected(true);
            img_jf_choose.setSelected(false);
            if (chooseTwoYH != null){
                chooseTwoYH.chooseType(1);
            }
        }else{
            img_jf_choose.setSelected(true);
            img_yh_choose.setSelected(false);
            if (chooseTwoYH != null){
                chooseTwoYH.chooseType(2);
            }
        }

        dismiss();
    }

    public interface interChooseTwoYH{
        void chooseType(int type);
    }

    public interChooseTwoYH getChooseTwoYH() {
        return chooseTwoYH;
    }

    public void setChooseTwoYH(interChooseTwoYH chooseTwoYH) {
        this.chooseTwoYH = chooseTwoYH;
    }
}
