package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.Utils;

/**
 * Bottom sheet of the help-me-buy order where the user types the estimated price of the goods to
 * buy. Confirming reports the amount (0 when empty); it does not dismiss by itself.
 */
public class PredictGoodsMoneyDialog extends Dialog {

    public interface interPredictPrice {
        void predict(double yuce);
    }

    private interPredictPrice predictPrice;
    private final EditText et_price;

    public PredictGoodsMoneyDialog(Context context) {
        super(context, R.style.shareBoardDialog);
        setContentView(R.layout.predict_goods_money);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(SHTApp.getForeign("预估商品价格"));
        et_price = findViewById(R.id.et_price);
        et_price.setHint(SHTApp.getForeign("请输入预估商品价格"));
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);
        tv_cancel.setText(SHTApp.getForeign("取消"));
        tv_sure.setText(SHTApp.getForeign("确定"));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = et_price.getText().toString().trim();
                double yuce = TextUtils.isEmpty(price) ? 0.0 : Utils.stringToDouble(price);
                if (predictPrice != null) {
                    predictPrice.predict(yuce);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPredictPrice(interPredictPrice predictPrice) {
        this.predictPrice = predictPrice;
    }
}
