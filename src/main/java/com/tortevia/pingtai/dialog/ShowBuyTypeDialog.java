/*
 * Shows a bottom sheet where the user picks a category tab, taps item chips from that category to
 * build a requirement text, and presses an order button. Each BuyFatherModel in result becomes one
 * tab, and mFatherModel holds the selected one, whose BuySonModel goods fill the FlowLayout below.
 * Tapping a tab stores it as the selection and rebuilds every tab, so only the matching tab is
 * highlighted. Typing and chip taps both pass the current text to clickXiaDanBtn.assignStr, and
 * the order button calls xiaDan. Nothing is reported until setXiaDanBtn has been called.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.BuyFatherModel;
import com.tortevia.pingtai.model.BuySonModel;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.util.Utils;

import java.util.List;

public class ShowBuyTypeDialog extends Dialog {

    /**
     * Categories shown as tabs; when this is null or empty, no tabs or chips are built.
     */
    private List<BuyFatherModel> result;
    private LinearLayout li_cat_add;
    private FlowLayout li_cat_add_son;
    private LayoutInflater inflater;
    private Context context;
    private EditText edit_yaoqiu;

    /**
     * Callback for the host: assignStr gets the full requirement text after each change, and
     * xiaDan is fired by the order button.
     */
    public interface clickXiaDanBtn{
        void assignStr(String content);
        void xiaDan();
    }

    clickXiaDanBtn xiaDanBtn;

    /**
     * Currently selected category; it may start null, in which case getCatTitleView falls back to
     * the first entry of result.
     */
    private BuyFatherModel mFatherModel;

    public ShowBuyTypeDialog(Context context, List<BuyFatherModel> result, BuyFatherModel mFatherModel) {
        super(context, R.style.shareBoardDialog);
        this.result = result;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.mFatherModel = mFatherModel;

        init(context);
    }

    private void init(Context context) {
        this.setContentView(R.layout.choosebuytype);
        Window window = this.getWindow();
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        edit_yaoqiu = findViewById(R.id.edit_yaoqiu);

        li_cat_add = findViewById(R.id.li_cat_add);
        li_cat_add_son = findViewById(R.id.li_cat_add_son);

        // Tabs are built before loadTypeView, so getCatTitleView has already replaced a null
        // selection with result.get(0).
        if(result!=null&&result.size()!=0){
            li_cat_add.removeAllViews();
            for (BuyFatherModel mFatherModel : result) {
                li_cat_add.addView(getCatTitleView(mFatherModel));
            }

            // The matching tab already filled the chips inside getCatTitleView; this call clears
            // them and refills them with the same goods.
            loadTypeView(this.mFatherModel);
        }

        findViewById(R.id.re_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput();
                ShowBuyTypeDialog.this.dismiss();
            }
        });
        TextView tv_xiadan = findViewById(R.id.tv_xiadan);
        tv_xiadan.setText(SHTApp.getForeign("下单"));
        findViewById(R.id.tv_xiadan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xiaDanBtn != null) xiaDanBtn.xiaDan();
            }
        });
        
        edit_yaoqiu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including the setText done by a chip tap, is forwarded as the full
                // current text.
                if(xiaDanBtn!=null)xiaDanBtn.assignStr(editable.toString());
            }
        });
    }

    private void loadTypeView(BuyFatherModel mFatherModel) {
        // Clearing first makes repeated calls harmless: each call leaves only the goods of the
        // given category, or nothing when the category is null or has no goods.
        li_cat_add_son.removeAllViews();
        if(mFatherModel!=null){
            List<BuySonModel> list = mFatherModel.getGoods();
            if(list!=null&&list.size()!=0){
                for (BuySonModel couponModel : list) {
                    li_cat_add_son.addView(getView(couponModel));
                }
            }
        }
    }

    private View getCatTitleView(final BuyFatherModel mFather) {
        View view = inflater.inflate(R.layout.buy_cat, null);
        TextView textView = view.findViewById(R.id.name);
        ImageView img_img = view.findViewById(R.id.img);
        View v_select = view.findViewById(R.id.v_select);

        img_img.setVisibility(View.GONE);
        v_select.setVisibility(View.GONE);
        // This is only reached when result is non-empty, so result.get(0) exists and the first tab
        // built fixes the default selection.
        if(mFatherModel==null)mFatherModel = result.get(0);

        // The tab whose id equals the selection gets larger black text and a visible indicator,
        // and its goods are loaded.
        if(this.mFatherModel.getId() == mFather.getId()){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.BLACK);
            loadTypeView(mFather);
            v_select.setVisibility(View.VISIBLE);
        }
        RelativeLayout r_r = view.findViewById(R.id.re_main);
        textView.setText(mFather.getName());
        // The cast holds only while re_main sits inside a FrameLayout in buy_cat.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) r_r.getLayoutParams();
        // Five tabs share the screen width minus 10dp on each side; on a 1080 px screen where
        // dip2px(10) is 30, each tab is (1080 - 60) / 5 = 204 px wide.
        lp.width = (SHTApp.screenWidth - Utils.dip2px(10) * 2) / 5;
        r_r.setLayoutParams(lp);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding every tab, not just this one, moves the highlight, because each new
                // view compares itself against the updated selection.
                ShowBuyTypeDialog.this.mFatherModel = mFather;
                if(result!=null&&result.size()!=0){
                    li_cat_add.removeAllViews();
                    for (BuyFatherModel mFatherModel : result) {
                        li_cat_add.addView(getCatTitleView(mFatherModel));
                    }

                    loadTypeView(mFather);
                }
            }
        });

        return view;
    }

    private View getView(final BuySonModel couponModel) {
        View view = inflater.inflate(R.layout.item_buy_son, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(couponModel.getName());
        tv_text.setBackground(context.getResources().getDrawable(R.drawable.buy_bg));
        tv_text.setTextColor(Color.parseColor("#666666"));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chip name is appended to the trimmed current text with one space: "less
                // sugar" plus chip "hot" becomes "less sugar hot", while an empty field gets just
                // "hot".
                String content = edit_yaoqiu.getText().toString().trim();
                String con = "";
                if(TextUtils.isEmpty(content)){
                    con = couponModel.getName();
                }else{
                    con = content + " " + couponModel.getName();
                }

                edit_yaoqiu.setText(con);
                // Moves the cursor to the end so further typing continues after the added name.
                edit_yaoqiu.setSelection(con.length());
                // setText has already triggered the watcher's assignStr with the same text, so the
                // listener receives con twice.
                if(xiaDanBtn!=null)xiaDanBtn.assignStr(con);
            }
        });

        return view;
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; then there is no token and
        // nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    public clickXiaDanBtn getXiaDanBtn() {
        return xiaDanBtn;
    }

    public void setXiaDanBtn(clickXiaDanBtn xiaDanBtn) {
        this.xiaDanBtn = xiaDanBtn;
    }
}
