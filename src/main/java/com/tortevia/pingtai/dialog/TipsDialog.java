/*
 * Bottom-sheet dialog for picking a tip from a grid of preset amounts or an optional free-entry
 * field. Choosing a preset clears the other selections, records its price in choosePrice and hides
 * the entry field. Tapping the other-amount label does the opposite: it shows the field and clears
 * the grid selection. On confirm the amount is read from the field if it is visible, otherwise
 * from choosePrice, and handed to the interPredictPrice callback; the dialog stays open after
 * confirm. A text watcher keeps the typed amount in a valid money format.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ThingsAdapter;
import com.tortevia.pingtai.model.ThingsNewModel;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TipsDialog extends Dialog {
    private TextView tv_title, tv_cancel, tv_sure, tv_oher;
    private MyGridView gridview;
    private ThingsAdapter adapter;
    private EditText et_price;
    private RelativeLayout re_other_jine;
    /**
     * Price of the last tapped preset. It is 0.0 until a preset is tapped, and it is left
     * unchanged when switching to free entry, where confirm ignores it.
     */
    private double choosePrice;

    public TipsDialog(Context context) {
        super(context, R.style.shareBoardDialog);
        init(context);

    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 小费选择监听接口:点击确定后 把选择的金额返回出去
     */
    public interface interPredictPrice {
        public void predict(double price);
    }

    interPredictPrice predictPrice;

    /**
     * Called from the constructor, so every view is bound and every listener set before the caller
     * can touch the dialog.
     */
    private void init(Context context) {
        // 加载布局文件
        setContentView(R.layout.tips);
        // 设置Dialog宽度铺满并显示在底部
        Window dialogWindow = this.getWindow();

        // Full-width, content-height window pinned to the bottom edge.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 从布局文件中获取控件
        tv_title = findViewById(com.dormetix.tools.R.id.tv_title);

        tv_title.setText(SHTApp.getForeign("小费"));

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel.setText(SHTApp.getForeign("取消"));
        tv_sure.setText(SHTApp.getForeign("确定"));
        re_other_jine = findViewById(R.id.re_other_jine);

        tv_oher = findViewById(R.id.tv_oher);
        tv_oher.setText(SHTApp.getForeign("其他金额"));
        tv_oher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_oher.setVisibility(View.GONE);
                re_other_jine.setVisibility(View.VISIBLE);

                for (ThingsNewModel string : adapter.getList()) {
                    string.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double yuce = 0.0;
                // The field's visibility, not choosePrice, decides the source. An empty field
                // yields 0.0; otherwise the trimmed text goes through Utils.stringToDouble.
                if (re_other_jine.getVisibility() == View.VISIBLE) {
                    String price = et_price.getText().toString().trim();
                    yuce = TextUtils.isEmpty(price) ? 0.0 : Utils.stringToDouble(price);
                } else {
                    yuce = choosePrice;
                }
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
        et_price = findViewById(R.id.et_price);

        TextView tv_yuce_desc = findViewById(R.id.tv_yuce_desc);

        tv_yuce_desc.setText(SHTApp.getForeign("其他金额") + "  " + SHTApp.urrency_symbol);

        tv_yuce_desc.setTextColor(SHTApp.mobile_head_color);
        et_price.setTextColor(SHTApp.mobile_head_color);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345", length 6 minus 1 minus
                    // index 2 gives 3, so the text is cut to "12.34" and the cursor moves to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires this watcher again, but the shortened text passes every
                        // check, so the second pass changes nothing.
                        et_price.setText(s);
                        et_price.setSelection(s.length());
                    }
                }

                // 如果等于小数点
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    et_price.setText(s);
                    et_price.setSelection(2);
                }

                // A leading zero followed by anything but a point is reduced to "0". For example,
                // "05" becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_price.setText(s.subSequence(0, 1));
                        et_price.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Preset amounts are 0, 2, 5 and 8, 10 and 20. Every label except the first is prefixed
        // with the currency symbol; the first is a text label.
        final List<ThingsNewModel> list = new ArrayList<>();
        list.add(new ThingsNewModel(SHTApp.getForeign("不加了"), false, 0.00));
        list.add(new ThingsNewModel(SHTApp.urrency_symbol+SHTApp.getForeign("2"), false, 2.00));
        list.add(new ThingsNewModel(SHTApp.urrency_symbol+SHTApp.getForeign("5"), false, 5.00));
        list.add(new ThingsNewModel(SHTApp.urrency_symbol+SHTApp.getForeign("8"), false, 8.00));
        list.add(new ThingsNewModel(SHTApp.urrency_symbol+SHTApp.getForeign("10"), false, 10.00));
        list.add(new ThingsNewModel(SHTApp.urrency_symbol+SHTApp.getForeign("20"), false, 20.00));
        gridview = findViewById(R.id.gridview);
        adapter = new ThingsAdapter(context);
        adapter.setList(list);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps exactly one preset selected.
                for (ThingsNewModel string : list) {
                    string.setSelected(false);
                }

                ThingsNewModel model = list.get(position);
                model.setSelected(true);
                choosePrice = model.getPrice();
                adapter.notifyDataSetChanged();

                // Switching back to a preset hides the entry field, so confirm reads choosePrice.
                tv_oher.setVisibility(View.VISIBLE);
                re_other_jine.setVisibility(View.GONE);

            }
        });
    }


    public interPredictPrice getPredictPrice() {
        return predictPrice;
    }

    public void setPredictPrice(interPredictPrice predictPrice) {
        this.predictPrice = predictPrice;
    }
}
