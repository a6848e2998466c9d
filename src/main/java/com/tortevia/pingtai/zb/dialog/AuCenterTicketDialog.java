/*
 * Centered coupon popup that shows the discount, order rule and limit text from an
 * AuTicketDetailModel. The receive button is styled by the model's get state. show starts a
 * six-second countdown that updates the timer label each second and closes the dialog when it
 * ends, and dismiss cancels it. Pressing receive while get is 0 closes the dialog and then passes
 * the coupon id to the clickReceive listener.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.zb.model.AuTicketDetailModel;

public class AuCenterTicketDialog extends Dialog {
    /**
     * These fields are filled by ButterKnife.bind in init through the generated binding class.
     */
    @BindView(R.id.tv_assign)
    TextView tvAssign;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_limit_tips)
    TextView tvLimitTips;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_receive)
    TextView tvReceive;

    private CountDownTimer timer;
    private AuTicketDetailModel model;


    onClickReceive clickReceive;

    /**
     * The model is stored before init because init reads it to fill the views.
     */
    public AuCenterTicketDialog(Context context, AuTicketDetailModel model) {
        super(context, R.style.custom_dialog);
        this.model = model;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_au_center_ticket);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        tvPrice.setText("¥" + model.getDiscount());
        tvRule.setText(model.getOrder_money());
        tvLimitTips.setText(model.getLimit_tips());
        // This is the label before the first tick. Ticks then write the whole seconds left by
        // integer division, so 4500 ms shows 4.
        tvTimer.setText("5");

        // get 0 shows the claim label in red, 1 shows the claimed label in red, and any other
        // value falls to the sold-out style with white text.
        if (model.getGet() == 0) {
            tvReceive.setText("立即领取");
            tvReceive.setTextColor(Color.parseColor("#f54631"));
            tvReceive.setBackgroundResource(R.drawable.bg_receive_centerticket_no);
        } else if (model.getGet() == 1) {
            tvReceive.setText("已领取");
            tvReceive.setTextColor(Color.parseColor("#f54631"));
            tvReceive.setBackgroundResource(R.drawable.bg_receive_centerticket_have);
        } else {
            tvReceive.setText("已抢光");
            tvReceive.setTextColor(Color.parseColor("#ffffff"));
            tvReceive.setBackgroundResource(R.drawable.bg_receive_centerticket_not);
        }
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭
            }
        });

        findViewById(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks act only when a listener is set and get is 0. The dialog is dismissed
                // before the callback runs.
                if (clickReceive != null) {
                    if (model.getGet() == 0) {
                        dismiss();
                        clickReceive.clickReceive(model.getCoupon_id());
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The timer is built on the first show. Later shows call start again, which restarts the
        // countdown from the full 6000 ms.
        if (timer == null) {
            timer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimer.setText(millisUntilFinished / 1000 + "");
                }

                @Override
                public void onFinish() {
                    // Closing here goes through the dismiss override, which also cancels the
                    // timer.
                    dismiss();
                }
            }.start();

        } else {
            timer.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops further ticks, so onFinish does not fire after a manual close.
        timer.cancel();

    }

    public interface onClickReceive {
        public void clickReceive(int coupon_id);
    }

    public onClickReceive getClickReceive() {
        return clickReceive;
    }

    public void setClickReceive(onClickReceive clickReceive) {
        this.clickReceive = clickReceive;
    }
}
