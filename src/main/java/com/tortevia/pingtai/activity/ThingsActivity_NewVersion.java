/*
 * Android screen where the user picks an item category from a grid and a weight from a seek bar,
 * then hands both back to the caller with result code 666. On layout it reads the intent extras
 * and builds eight localized categories, preselecting the one that matches the passed name. It
 * also posts a request for weight tiers. The response sets the seek bar range from the first and
 * last tier and restores the saved weight. While those values are applied, isRetProgress mutes the
 * progress listener, and a handler message clears it 500 ms later. In buy mode the grid is hidden
 * and only the weight is returned.
 */
package com.tortevia.pingtai.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.ThingsAdapter;
import com.tortevia.pingtai.model.ThingModel;
import com.tortevia.pingtai.model.ThingsContentModel;
import com.tortevia.pingtai.model.ThingsNewModel;
import com.tortevia.pingtai.model.ThingsResultModel;
import com.tortevia.pingtai.userdefineview.MyGridView;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThingsActivity_NewVersion extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private MyGridView gridview;
    private ThingsAdapter adapter;
    private TextView tv_zl;
    private SeekBar seekBar;
    private String type;
    /**
     * Fallback bounds until the server response replaces them. Progress below defultMin is
     * labelled "less than min" instead of an exact weight.
     */
    private double defultMin = 2;
    private double defultMax = 20;
    private int kiloIndexTemp;
    boolean isBuy;//是否只选择重量（隐藏物品类型）

    @Override
    public void ininlayout() {
        type = this.getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("物品信息"));
        findViewById(R.id.top_backs).setOnClickListener(this);
        gridview = findViewById(R.id.gridview);
        // The saved weight only reaches the seek bar in the response callback, so it is not
        // applied if the request fails.
        kiloIndex = getIntent().getIntExtra("kiloIndex", 0);
        String typeName = getIntent().getStringExtra("typeName");
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        if (isBuy) {
            gridview.setVisibility(View.GONE);
            findViewById(R.id.lines).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setText(SHTApp.getForeign("物品重量"));
        }
        // The same list instance goes to the adapter and is captured by the click listener, so
        // changing selection flags here changes what the grid shows.
        List<ThingsNewModel> list = new ArrayList<>();
        list.add(new ThingsNewModel(SHTApp.getForeign("鲜花"), isChecked(typeName, SHTApp.getForeign("鲜花")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("餐饮"), isChecked(typeName, SHTApp.getForeign("餐饮")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("生鲜"), isChecked(typeName, SHTApp.getForeign("生鲜")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("文件"), isChecked(typeName, SHTApp.getForeign("文件")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("电子产品"), isChecked(typeName, SHTApp.getForeign("电子产品")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("钥匙"), isChecked(typeName, SHTApp.getForeign("钥匙")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("服饰"), isChecked(typeName, SHTApp.getForeign("服饰")), 0));
        list.add(new ThingsNewModel(SHTApp.getForeign("其他"), isChecked(typeName, SHTApp.getForeign("其他")), 0));
        adapter = new ThingsAdapter(this);
        adapter.setList(list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clearing every entry before marking the clicked one keeps at most one category
                // selected.
                for (ThingsNewModel model : list) {
                    model.setSelected(false);
                }
                list.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        ((TextView) findViewById(R.id.tv_zl_desc)).setText(SHTApp.getForeign("重量"));
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_sure.setText(SHTApp.getForeign("确定"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        seekBar = findViewById(R.id.seekBar);
        // Matches the default defultMax of 20 until the server supplies its own maximum.
        seekBar.setMax(20);
        setSeekBarColor(seekBar, SHTApp.mobile_head_color);
        seekBar.setOnSeekBarChangeListener(this);
        tv_zl = findViewById(R.id.tv_zl);
        tv_zl.setTextColor(SHTApp.mobile_head_color);
        // Translates whatever initial text the layout supplies for this label.
        tv_zl.setText(SHTApp.getForeign(tv_zl.getText().toString()));
        ((TextView) findViewById(R.id.tv1)).setText(SHTApp.getForeign("小于2公斤"));
        ((TextView) findViewById(R.id.tv2)).setText(SHTApp.getForeign("20公斤"));
        doAction();
    }

    /**
     * Null or empty names match nothing. The comparison is against the localized name, so
     * preselection needs typeName in that same form.
     */
    private boolean isChecked(String typeName, String s) {
        if (TextUtils.isEmpty(typeName)) {
            return false;
        }
        return typeName.equals(s) ? true : false;
    }

    private void doAction() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlUtil.weight_info(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set before setMax and setProgress below so onProgressChanged returns early and
                // these programmatic changes don't overwrite kiloIndex or the label.
                isRetProgress = true;
                ThingsContentModel model = SHTApp.gson.fromJson(response, ThingsContentModel.class);
                if (model != null) {
                    // Only errorCode 0 with message "success" is applied. Any other reply keeps
                    // the defaults of 2 and 20.
                    if (model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                        ThingsResultModel resultModel = model.getResult();
                        if (resultModel != null) {
                            List<ThingModel> list = resultModel.getService_weight_info();
                            if (list != null && list.size() != 0) {
                                // The first tier's end weight becomes the minimum and the last
                                // tier's becomes the maximum. For tiers ending at 2, 5, 10 and 30,
                                // that gives min 2, a bar of 0..30 and labels "less than 2 kg" and
                                // "30 kg". The int cast drops fractions, so 25.5 gives a max of
                                // 25.
                                ThingModel minThingModel = list.get(0);
                                defultMin = minThingModel.getEnd_weight();
                                ThingModel maxThingModel = list.get(list.size() - 1);
                                defultMax = maxThingModel.getEnd_weight();
                                seekBar.setMax((int) defultMax);
                                tv_zl.setText("小于" + Utils.doubleTrans(defultMin) + "公斤");
                                ((TextView) findViewById(R.id.tv1)).setText("小于" + Utils.doubleTrans(defultMin) + "公斤");
                                ((TextView) findViewById(R.id.tv2)).setText(Utils.doubleTrans(defultMax) + "公斤");
                            }
                            // Runs even when the tier list is empty, in which case the restored
                            // value is checked against the default bounds.
                            seekBar.setProgress(kiloIndex);
                            // For example, with min 2 a saved index of 1 shows "less than 2 kg"
                            // and 5 shows "5 kg".
                            if (kiloIndex < defultMin) {
                                tv_zl.setText("小于" + Utils.doubleTrans(defultMin) + "公斤");
                            } else {
                                tv_zl.setText(kiloIndex + SHTApp.getForeign("公斤"));
                            }
                        }
                    }
                }
                // Posted after every response, parsed or not, so the listener is re-enabled half a
                // second later.
                handler.sendEmptyMessageDelayed(1, 500);
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure isRetProgress was never set, so there is nothing to clear. The
                // defaults stay in place.
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent with the POST. ticket and now_lang are included only when
                // non-empty, and type is the value passed in the intent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if(!TextUtils.isEmpty(SHTApp.ticket))
                    params.put("ticket", SHTApp.ticket);
                params.put("app_type", "2");
                if(!TextUtils.isEmpty(SHTApp.now_lang_value))
                    params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("lat", "" + SHTApp.Lat);
                params.put("lng", "" + SHTApp.Log_2);
                params.put("type", type);
                return params;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    // Re-enables progress tracking after the server values have been applied
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isRetProgress = false;
        }
    };

    /**
     * True only between a response arriving and the delayed handler message. While true, seek bar
     * changes are ignored.
     */
    private boolean isRetProgress = false;

    /**
     * Assumes the progress drawable is a LayerDrawable with at least three layers. SRC mode
     * replaces layer 2's pixels with progressColor.
     */
    public void setSeekBarColor(SeekBar seekBar, int progressColor) {
        LayerDrawable ld = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable d = ld.getDrawable(2);
        d.setColorFilter(progressColor, PorterDuff.Mode.SRC);
        seekBar.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_backs:
                finish();
                break;
            case R.id.btn_sure:
                // Buy mode returns the weight without requiring a category.
                if (isBuy) {
                    Intent intent = new Intent();
                    intent.putExtra("kiloIndex", kiloIndex);
                    intent.putExtra("defultMin", defultMin);
                    setResult(666, intent);
                    finish();
                    return;
                }
                // Takes the name of the first selected entry. flag stays false when nothing is
                // selected.
                boolean flag = false;
                String value = null;
                for (ThingsNewModel model : adapter.getList()) {
                    if (model.isSelected()) {
                        flag = true;
                        value = model.getName();
                        break;
                    }
                }
                if (flag) {
                    Intent intent = new Intent();
                    intent.putExtra("typeName", value);
                    intent.putExtra("kiloIndex", kiloIndex);
                    intent.putExtra("defultMin", defultMin);
                    setResult(666, intent);
                    finish();
                } else {
                    // The screen stays open so the user can pick a category.
                    Toast(SHTApp.getForeign("请选择物品类型"));
                }
                break;
        }
    }

    /**
     * Seek bar progress in whole kilograms, returned to the caller as kiloIndex. This initializer
     * runs at construction, before ininlayout reads the extra.
     */
    private int kiloIndex = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignored while server values are being applied, so programmatic changes don't count as
        // user input.
        if (isRetProgress) return;
        kiloIndex = progress;
        switch (seekBar.getId()) {
            case R.id.seekBar:
                // Compares the int progress with the double minimum. Progress 1 against 2.0 shows
                // the "less than" label.
                if (progress < defultMin) {
                    tv_zl.setText("小于" + Utils.doubleTrans(defultMin) + "公斤");
                } else {
                    tv_zl.setText(progress + SHTApp.getForeign("公斤"));
                }
                break;
        }
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_newthinginfo;
    }

    /**
     * Required by the listener interface. Progress is tracked in onProgressChanged only.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
