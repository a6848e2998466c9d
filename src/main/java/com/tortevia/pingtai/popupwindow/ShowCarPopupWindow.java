/*
 * A full-screen popup that shows one store's shopping cart, lets the user change quantities or
 * clear the cart, offers a delivery surcharge when the order is below the minimum, and hands off
 * to payment or sub-packaging. Cart data lives in shared maps on SHTApp, keyed by store_id or, in
 * sub-package mode, by listMapChooseIndex. refresh re-derives the totals, button state and hint
 * texts from that shared model each time it runs. Quantity taps change local counters at once and
 * then post the new count to the server, whose reply replaces the shared model and re-binds the
 * list. Results reach the host screen through the myClick callbacks, and refresh does nothing
 * until setStore_id has given a non-empty id.
 */
package com.tortevia.pingtai.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.RequiredSortModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ShowCarPopupWindow extends PopupWindow {
    /**
     * Label of the confirm button rather than a log tag; refresh, showAdd and the surcharge reply
     * restore it, and hideFenabo replaces it.
     */
    private String TAG = SHTApp.getForeign("去结算");
    private Context _context;
    private myAdapter adapter;
    private ListView mlist;
    private TextView bottom_add_text;
    private LinearLayout topli;
    /**
     * Minimum order amount; refresh compares it with sumMoney to decide whether checkout is
     * allowed.
     */
    private double start_send_money;
    /**
     * Packing fee; refresh reloads it from the shared model's pack price whenever a model exists.
     */
    private double dabao;
    /**
     * Order total including the packing fee; refresh rebuilds it from zero, while item taps adjust
     * it in between.
     */
    private double sumMoney;
    /**
     * Item count shown in the counts label; only setData and the quantity taps change it, and
     * refresh dismisses the popup when it is zero.
     */
    private int sums;
    private TextView sjname;
    private TextView tools;
    private TextView counts;
    private TextView totalmoney;
    private TextView clear;
    private TextView tv_add_money;
    private Button btn_sure;
    private RelativeLayout tv_diancan;
    /**
     * Built on the first tap of the clear label and reused for later taps.
     */
    private InteractiveDialog mInteractiveDlg;
    private String store_id;
    /**
     * Surcharge amount kept as text and parsed with Utils.stringToDouble wherever it is compared
     * or added.
     */
    private String extra_price;
    /**
     * True once the surcharge is accepted: the adapter then shows one extra row for it, refresh
     * adds extra_price to the displayed total, and refresh stops blocking checkout.
     */
    private boolean isChooseAddBtn;
    /**
     * Required category; Utils.checkRequestSortId uses the id to decide whether the confirm label
     * gets the "未点必选品" suffix.
     */
    private String requiredSortId, requiredSortName;
    private boolean isCouDan = false;
    private int actionIndex;
    private double cprice, tools_double;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getExtra_price() {
        return extra_price;
    }

    public boolean isChooseAddBtn() {
        return isChooseAddBtn;
    }

    public void setChooseAddBtn(boolean isChooseAddBtn) {
        this.isChooseAddBtn = isChooseAddBtn;
    }

    public ShowCarPopupWindow(final Context context, final String StoreName) {
        super(context);
        _context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.showcar, null);
        bottom_add_text = mMenuView.findViewById(R.id.bottom_add_text);
        topli = mMenuView.findViewById(R.id.topli);
        btn_sure = mMenuView.findViewById(R.id.btn_sure);
        // The same rounded, themed background is restored by refresh and by the surcharge reply
        // after the grey disabled look has been used.
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
        sjname = mMenuView.findViewById(R.id.store_name);
        sjname.setText(SHTApp.getForeign("购物车"));
        tools = mMenuView.findViewById(R.id.dabao);
        counts = mMenuView.findViewById(R.id.counts);
        totalmoney = mMenuView.findViewById(R.id.totalmoney);
        clear = mMenuView.findViewById(R.id.clear);
        clear.setText(SHTApp.getForeign("清空购物车"));
        tv_add_money = mMenuView.findViewById(R.id.tv_add_money);
        tv_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offer text built in setExtra_price and refresh wraps the amount in
                // getForeign labels; while the shown text contains 配送, a tap confirms the
                // surcharge with "1", otherwise the text is a tip and the tap closes the popup and
                // calls gofenbao.
                if (tv_add_money.getText().toString().contains("配送")) {
                    addGoodToServer("1");
                } else {
                    if (click != null) {
                        click.gofenbao();
                    }
                    dismiss();
                }

            }
        });
        // Created before the list view is found so it can be attached right away.
        adapter = new myAdapter();
        tv_diancan = mMenuView.findViewById(R.id.tv_diancan);
        tv_diancan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (click != null) {
                    click.gofenbao();
                }
            }
        });
        mlist = mMenuView.findViewById(R.id.mlist);
        mlist.setAdapter(adapter);
        // store_id is still unset here, so this first refresh returns at once; real content
        // arrives through setStore_id and setData.
        refresh();
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog's OK action clears with a null store id, so clearShopCar only sends
                // store_id on its sub-package branch.
                if (mInteractiveDlg == null) {
                    mInteractiveDlg = new InteractiveDialog(_context);
                    mInteractiveDlg.setTitle(SHTApp.getForeign("温馨提示"));
                    mInteractiveDlg.setSummary(SHTApp.getForeign("确定清空购物车?"));
                    mInteractiveDlg.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onOk() {
                            clearShopCar(null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                mInteractiveDlg.show();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The popup closes first, then the host is asked to go to payment.
                dismiss();
                if (click != null) click.gopay();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of R.id.li is read on every event; lifting a finger above it closes the
                // popup, e.g. li at 600 px and the finger lifted at y=250. Returning true consumes
                // every touch on the root view, including ones below that line.
                int height = mMenuView.findViewById(R.id.li).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Tapping the top area closes the popup as well.
        topli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Row view holder stored with setTag so recycled rows skip the findViewById calls.
     */
    class Tag {
        public TextView Name;
        public TextView price;
        public TextView counts;
        public ImageView add;
        public ImageView jian;
        public TextView attribute;
    }
    /**
     * Adapter over the cart goods; the list it holds is the goods list object handed in by setData
     * or by the item reply, so removing a row also removes that entry from the shared model.
     */
    class myAdapter extends BaseAdapter {
        private List<ServiceGoodsModel> list;

        @Override
        public int getCount() {
            // With the surcharge accepted, one extra row follows the goods: 3 goods give 4 rows,
            // and row 3 is the surcharge row. A null list gives 0 rows either way.
            if (isChooseAddBtn) {
                return list != null ? list.size() + 1 : 0;
            }
            return list != null ? list.size() : 0;
        }

        public List<ServiceGoodsModel> getList() {
            return list;
        }

        public void setList(List<ServiceGoodsModel> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Tag tag = null;
            // New rows are inflated against the parent without attaching, so the layout params
            // from cariteminfo are kept.
            if (view == null) {
                view = LayoutInflater.from(_context).inflate(R.layout.cariteminfo, viewGroup, false);
                tag = new Tag();
                tag.Name = view.findViewById(R.id.sjname);
                tag.price = view.findViewById(R.id.price);
                tag.counts = view.findViewById(R.id.numcounts);
                tag.add = view.findViewById(R.id.add);
                tag.jian = view.findViewById(R.id.jian);
                tag.attribute = view.findViewById(R.id.attribute);
                view.setTag(tag);
            } else {
                tag = (Tag) view.getTag();
            }
            // Both branches set every visibility and background, because a recycled view may come
            // from the other kind of row.
            if (isChooseAddBtn && i == list.size()) {
                tag.attribute.setVisibility(View.GONE);
                tag.counts.setVisibility(View.GONE);
                tag.jian.setVisibility(View.GONE);
                tag.add.setBackground(_context.getResources().getDrawable(R.drawable.goodsincrease));
                tag.price.setText(SHTApp.urrency_symbol + extra_price);
                tag.Name.setText(SHTApp.getForeign("加价送"));
                // The surcharge row's button sends "0", which withdraws the surcharge on the
                // server.
                tag.add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        addGoodToServer("0");
                    }
                });
            } else {
                tag.attribute.setVisibility(View.VISIBLE);
                tag.counts.setVisibility(View.VISIBLE);
                tag.jian.setVisibility(View.VISIBLE);
                tag.add.setBackground(_context.getResources().getDrawable(R.drawable.goodsadd));
                ServiceGoodsModel model = list.get(i);

                // Attribute text is shown only when the model has one, with dashes turned into
                // spaces, e.g. "Large-Hot" becomes "Large Hot".
                if (TextUtils.isEmpty(model.getStr())) {
                    if (tag.attribute.getVisibility() != View.GONE) {
                        tag.attribute.setVisibility(View.GONE);
                    }
                } else {
                    if (tag.attribute.getVisibility() != View.VISIBLE) {
                        tag.attribute.setVisibility(View.VISIBLE);
                    }
                    tag.attribute.setText(model.getStr().replaceAll("-", " "));
                }

                tag.counts.setText(model.getNum() + "");
                tag.price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(model.getPrice()));
                tag.Name.setText(model.getName());
                // Both listeners get the unit price and a packing fee of 0, so the packing-fee
                // terms in clickButtom add or remove nothing.
                tag.add.setOnClickListener(new clickButtom(model.getPrice(), true, i, 0));
                tag.jian.setOnClickListener(new clickButtom(model.getPrice(), false, i, 0));
            }
            return view;
        }

        /**
         * Handles the plus and minus buttons of one row; it keeps the position and re-reads the
         * model from the adapter list on each tap.
         */
        class clickButtom implements View.OnClickListener {

            private int position;
            private ServiceGoodsModel model;
            private boolean isAdd = false;
            private double cprice, tools;

            public clickButtom(double price, boolean isAdd, int position,
                               double tools) {
                this.cprice = price;
                this.isAdd = isAdd;
                this.position = position;
                this.tools = tools;
            }

            @Override
            public void onClick(View v) {
                model = adapter.getList().get(position);
                // Without a login ticket the user is sent to the login screen and the popup
                // closes; counts stay unchanged.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(_context, LoginActivity.class);
                    _context.startActivity(intent);
                    Toast.makeText(_context, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }
                if (!SHTApp.isNetworkConnected()) {
                    Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isAdd) {
                    // Adding treats a negative count as 0 first.
                    if (model.getNum() < 0) {
                        model.setNum(0);
                    }

                    // A flash-sale item at its limit only shows a toast and is still added; an
                    // ordinary item at its limit stops here. Example: max_num 2, count 2:
                    // flash-sale goes on to 3, ordinary returns.
                    if (model.isIs_seckill_price()) {
                        //限购判断
                        if (model.getMax_num() > 0) {
                            if (model.getNum() >= model.getMax_num()) {
                                ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受") + model.getMax_num() + model.getUnit() + SHTApp.getForeign("限时优惠价，超出恢复原价"));
                            }
                        }
                    } else {
                        if (model.getMax_num() > 0) {
                            if (model.getNum() >= model.getMax_num()) {
                                ToastUtils.showToast(_context, SHTApp.getForeign("每单限购") + model.getMax_num() + model.getUnit());
                                return;
                            }
                        }
                    }

                    // Local counters move before the server replies; e.g. sumMoney 30 and price
                    // 12.5 give 42.5. refresh later rebuilds sumMoney from the model, while sums
                    // keeps this value.
                    sums = sums + 1;
                    sumMoney = sum(sumMoney, cprice);
                    dabao = sum(dabao, tools);
                    sumMoney = sum(sumMoney, tools);


                    // The new count is written to the model before the request because getParams
                    // sends the model's current count.
                    int num = model.getNum() + 1;
                    model.setNum(num);
                    addGoodToServer(model, cprice, tools, 1);
                } else {
                    // A negative count is raised to 0 before subtracting.
                    if (model.getNum() <= 0) {
                        model.setNum(0);
                    }
                    // At or below min_num the whole minimum block is removed: min_num 3, count 3,
                    // price 5 lowers sums by 3 and sumMoney by 15, sets the count to 0 and drops
                    // the row.
                    if (model.getMin_num() > 0 && model.getNum() <= model.getMin_num()) {
                        sums = sums - model.getMin_num();
                        sumMoney = sub(sumMoney, Utils.mul(cprice, model.getMin_num()));
                        dabao = sub(dabao, Utils.mul(tools, model.getMin_num()));
                        model.setNum(0);
                        sumMoney = sub(sumMoney, Utils.mul(tools, model.getMin_num()));
                        if (model.getNum() == 0) {
                            adapter.getList().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        addGoodToServer(model, cprice, tools, 2);

                    } else {

                        // Otherwise one unit is removed; the row is dropped when the count reaches
                        // 0, and the lowered count is what gets sent.
                        sums = sums - 1;
                        sumMoney = sub(sumMoney, cprice);
                        dabao = sub(dabao, tools);
                        int num = model.getNum() - 1;
                        model.setNum(num);
                        sumMoney = sub(sumMoney, tools);
                        if (num == 0) {
                            adapter.getList().remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        addGoodToServer(model, cprice, tools, 2);
                    }
                }
            }

        }
    }

    /**
     * Posts a clear request; on success the shared model for this store or sub-package index
     * becomes an empty one, the host is told through clear, and the popup closes. A non-success
     * reply shows its errorMsg, and a network error shows the localized clearShopDataFail text.
     */
    private void clearShopCar(final String clearStoreId) {
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.clearShopCar(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errorCode = jsonObject.optInt("errorCode");
                            String errorMsg = jsonObject.optString("errorMsg");
                            // Success needs both errorCode 0 and an errorMsg of exactly "success";
                            // unparsable JSON only prints a stack trace.
                            if (errorCode == 0 && errorMsg.equals("success")) {
                                if (SHTApp.isSubPackage) {
                                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, new ServiceFatherGoodsModel());
                                } else {
                                    SHTApp.serviceGoodsModelMap.put(store_id, new ServiceFatherGoodsModel());
                                } if (click != null) {
                                    if (click != null) click.clear();
                                }
                                dismiss();
                            } else {
                                Toast.makeText(_context, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_context, SHTApp.getForeign(_context.getResources().getString(R.string.clearShopDataFail)), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Device, ticket, language, city and version go with every request; store_id comes
                // from the argument when non-empty, and in sub-package mode cart id, index and
                // this window's store_id are sent, the latter overriding the argument.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    stringMap.put("ticket", SHTApp.ticket);
                }
                stringMap.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    stringMap.put("now_lang", SHTApp.now_lang_value);
                }

                stringMap.put("now_city", SHTApp.area_id);
                stringMap.put("app_version", SHTApp.versionCode + "");
                if (!TextUtils.isEmpty(clearStoreId)) {
                    stringMap.put("store_id", clearStoreId);
                }
                if (SHTApp.isSubPackage) {
                    stringMap.put("cartid", SHTApp.currentCartid);
                    stringMap.put("index", SHTApp.listMapChooseIndex);
                    stringMap.put("store_id", store_id);
                }
                return stringMap;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * true hides the offer, shows the surcharge note and restores the confirm label; false
     * compares the total with the minimum to choose which of the two to show. Either way a
     * collect-goods tip may then take the offer's place, and refresh runs last, so it can change
     * these views again.
     */
    public void showAdd(boolean isShow) {
        if (isShow) {
            tv_add_money.setVisibility(View.GONE);
            bottom_add_text.setVisibility(View.VISIBLE);
            //开启加价送，加价送栏位全部隐藏
            bottom_add_text.setVisibility(View.VISIBLE);
            tv_add_money.setVisibility(View.GONE);
            btn_sure.setText(TAG);
            if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
                btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
            }
            btn_sure.setEnabled(true);
        } else {
            // Below the minimum the offer appears only for a positive surcharge outside
            // sub-package mode, e.g. minimum 20, total 16.5, extra "3".
            if (start_send_money > sumMoney) {
                bottom_add_text.setVisibility(View.GONE);
                if (Utils.stringToDouble(extra_price) > 0 && !SHTApp.isSubPackage) {
                    tv_add_money.setVisibility(View.VISIBLE);
                }
            } else {
                tv_add_money.setVisibility(View.GONE);
                bottom_add_text.setVisibility(View.GONE);
            }
        }
        //商品库中存在凑单商品时，重开加价送，也显示凑单。
        if (tv_add_money.getVisibility() != View.VISIBLE) {
            if (isChooseAddBtn) {
                ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
                if (SHTApp.isSubPackage) {
                    fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
                }
                //有凑单数据，优先显示凑单
                if (fatherGoodsModel.getCollect_goods() != null && fatherGoodsModel.getCollect_goods().size() != 0) {
                    tv_add_money.setVisibility(View.VISIBLE);
                    tv_add_money.setEnabled(false);
                    tv_add_money.setText(fatherGoodsModel.getTip());
                }
            }
        }
        refresh();
    }

    /**
     * Stores the surcharge and updates both texts: "3" puts the amount into the offer label and
     * the note; zero or less empties the note.
     */
    public void setExtra_price(String extra_price) {
        this.extra_price = extra_price;
        tv_add_money.setText(SHTApp.getForeign("加") + extra_price + SHTApp.getForeign("元就能配送[确认加钱]"));

        if (Utils.stringToDouble(extra_price) > 0) {
            bottom_add_text.setText(SHTApp.getForeign("另需起送价附加费") + extra_price);
        } else {
            bottom_add_text.setText("");
        }
    }

    /**
     * Used where sub-packaging is not offered: hides tv_diancan and swaps TAG so later refresh and
     * showAdd calls show "选好了".
     */
    public void hideFenabo() {
        if (tv_diancan != null)
            tv_diancan.setVisibility(View.GONE);
        TAG = SHTApp.getForeign("选好了");
        btn_sure.setText(TAG);
        if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
            btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
        }
    }

    /**
     * Returns without any change when no cart model is stored or the user has no ticket. counts
     * becomes sums; dabao and sumMoney are stored, but the refresh at the end replaces them from
     * the shared model.
     */
    public void setData(List<KDGoodsModel> list, int counts, double dabao, double sumMoney, double start_send_money) {
        ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
        }
        if (model == null || TextUtils.isEmpty(SHTApp.ticket)) {
            return;
        }
        //必选品
        RequiredSortModel requiredSort = model.getRequired_sort();
        if (requiredSort != null) {
            requiredSortId = requiredSort.getSort_id();
            requiredSortName = requiredSort.getSort_name();
        }

        //商品列表
        List<ServiceGoodsModel> goodsList = model.getGoods_list();
        // Fewer than 8 goods let the list wrap its content; 8 or more fix it at 400 dp, e.g. 10
        // goods get 400 dp and scroll.
        if ((goodsList == null || goodsList.size() == 0) || goodsList.size() < 8) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlist.setLayoutParams(params);
        } else {
            int h = Utils.dip2px(400);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);//此处为LinearLayout布局
            mlist.setLayoutParams(params);
        }
        adapter.setList(goodsList);
        adapter.notifyDataSetChanged();

        this.start_send_money = start_send_money;
        this.dabao = dabao;

        this.sumMoney = sumMoney;
        this.sums = counts;
        refresh();
    }


    /**
     * Rebuilds the totals and the whole footer from the shared model, then closes the popup when
     * the count or the total is zero.
     */
    public void refresh() {
        if (TextUtils.isEmpty(store_id)) {
            return;
        }
        // sumMoney starts from 0, while dabao keeps its old value when no model is stored.
        sumMoney = 0;
        ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
        }
        if (model != null) {
            dabao = model.getPack_price();
            // 商品价格总计
            if (model.getGoods_list() != null && model.getGoods_list().size() != 0) {
                // Adds each entry's price once (multiplied by 1): prices 10.0 and 4.5 with a
                // packing fee of 2 give 16.5.
                for (ServiceGoodsModel kdGoodsModel : model.getGoods_list()) {
                    sumMoney = Utils.sum(sumMoney, Utils.mul(kdGoodsModel.getPrice(), 1));
                }
            }
        }
        // A zero count closes the popup, but the views below are still updated.
        if (sums == 0) {
            this.dismiss();
        }
        sumMoney = Utils.sum(sumMoney, dabao);
        tools.setText("(" + SHTApp.getForeign("打包费") + ":" + SHTApp.urrency_symbol + Utils.doubleTrans(dabao) + ")");
        // Checkout is blocked only when the total is below the minimum, the surcharge is not
        // accepted and is_hark_system is false. Example: minimum 20 and total 16.5 give "还差" plus
        // 3.5, a grey background and a disabled button.
        if (start_send_money > sumMoney && !isChooseAddBtn && !SHTApp.is_hark_system) {
            btn_sure.setText(SHTApp.getForeign("还差") + SHTApp.urrency_symbol + Utils.doubleTrans(sub(start_send_money, sumMoney)));
            if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
                btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
            }
            btn_sure.setBackground(_context.getResources().getDrawable(R.drawable.btn_no_press));

            // The offer is re-shown with a fresh label so a surcharge set earlier stays visible
            // while the order is short.
            if (!TextUtils.isEmpty(extra_price) && Utils.stringToDouble(extra_price) > 0 && !SHTApp.isSubPackage) {
                tv_add_money.setText(SHTApp.getForeign("加") + extra_price + SHTApp.getForeign("元就能配送[确认加钱]"));
                tv_add_money.setEnabled(true);
                if (tv_add_money.getVisibility() != View.VISIBLE)
                    tv_add_money.setVisibility(View.VISIBLE);
            }
            bottom_add_text.setVisibility(View.GONE);
            btn_sure.setEnabled(false);
        } else {
            btn_sure.setText(TAG);
            if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
                btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
            }
            btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
            btn_sure.setEnabled(true);
            bottom_add_text.setVisibility(View.VISIBLE);
            if (tv_add_money.getVisibility() != View.GONE) {
                tv_add_money.setVisibility(View.GONE);
            }
        }
        if (dabao > 0) {
            tools.setVisibility(View.VISIBLE);
        } else {
            tools.setVisibility(View.GONE);
        }
        // With the surcharge accepted, the total shown includes it: 16.5 plus "3" shows 19.5.
        if (isChooseAddBtn) {
            totalmoney.setText(SHTApp.urrency_symbol + Utils.doubleTrans(Utils.sum(sumMoney, Utils.stringToDouble(extra_price))));
        } else {

            totalmoney.setText(SHTApp.urrency_symbol + Utils.doubleTrans(sumMoney));
        }
        if (model != null) {
            List<KDGoodsModel> goodsList = model.getCollect_goods();
            if (goodsList != null && goodsList.size() != 0) {
                isCouDan = true;
            }
            //商品库中存在凑单商品时，重开加价送，也显示凑单。
            if (tv_add_money.getVisibility() != View.VISIBLE) {
                // A tip fills the spot when the offer is not shown, enabled this time; with
                // collect goods it gets a "去凑单 >" suffix, and a tap goes through the tv_add_money
                // listener.
                if (!TextUtils.isEmpty(model.getTip())) {
                    tv_add_money.setVisibility(View.VISIBLE);
                    isCouDan = true;
                    tv_add_money.setEnabled(true);
                    if (goodsList != null && goodsList.size() != 0) {
                        tv_add_money.setText(model.getTip() + "，" + SHTApp.getForeign("去凑单") + " >");
                    } else {
                        tv_add_money.setText(model.getTip());
                    }

                }
            }
        }

        counts.setText(sums + "");
        // A total of 0 also closes the popup, even when sums is not zero.
        if (sumMoney == 0) {
            dismiss();
        }
    }

    /**
     * 加价送逻辑
     */
    private void addGoodToServer(final String deliverExtraPrice) {
        // Posts the surcharge choice: "1" from the offer confirms it, "0" from the surcharge row
        // withdraws it. Replies that look like an HTML page are dropped, and a network error is
        // ignored with no message.
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.addGoodToServer(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (result.contains("DOCTYPE") && result.contains("html")) {
                            return;
                        }
                        ServiceContentModel model = SHTApp.gson.fromJson(result, ServiceContentModel.class);
                        // The returned cart is stored only if it has goods, so an empty result
                        // keeps the old model while the rest still runs.
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            ServiceFatherGoodsModel common = model.getResult();
                            if (common.getGoods_list() != null && common.getGoods_list().size() != 0) {
                                if (SHTApp.isSubPackage) {
                                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, common);
                                } else {
                                    SHTApp.serviceGoodsModelMap.put(store_id, common);
                                }
                            }
                        } else {
                            if (model != null) {
                                Toast.makeText(_context, model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        //未确认分包数据前取消加钱
                        if (deliverExtraPrice.equals("0")) {
                            isChooseAddBtn = false;
                            refresh();
                            adapter.notifyDataSetChanged();
                            if (click != null) click.isAddExr(isChooseAddBtn);
                        } else {
                            //加钱成功！回调去分包
                            if (click != null) click.addMoney();
                            isChooseAddBtn = true;
                            if (click != null) click.isAddExr(isChooseAddBtn);
                            adapter.notifyDataSetChanged();
                            bottom_add_text.setVisibility(View.VISIBLE);
                            tv_add_money.setVisibility(View.GONE);
                            //商品库中存在凑单商品时，重开加价送，也显示凑单。
                            if (tv_add_money.getVisibility() != View.VISIBLE) {
                                if (isChooseAddBtn) {
                                    ServiceFatherGoodsModel fatherGoodsModel = SHTApp.serviceGoodsModelMap.get(store_id);
                                    if (SHTApp.isSubPackage) {
                                        fatherGoodsModel = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
                                    }
                                    //有凑单数据，优先显示凑单
                                    if (fatherGoodsModel.getCollect_goods() != null && fatherGoodsModel.getCollect_goods().size() != 0) {
                                        tv_add_money.setVisibility(View.VISIBLE);
                                        tv_add_money.setText(fatherGoodsModel.getTip());
                                        tv_add_money.setEnabled(false);
                                    }
                                }

                            }
                            // After refresh the confirm button is set enabled with the TAG label
                            // and themed background, whatever refresh chose.
                            refresh();
                            btn_sure.setText(TAG);
                            if (!Utils.checkRequestSortId(requiredSortId, store_id)) {
                                btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
                            }
                            btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));
                            btn_sure.setEnabled(true);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    stringMap.put("ticket", SHTApp.ticket);
                }
                stringMap.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    stringMap.put("now_lang", SHTApp.now_lang_value);
                }

                stringMap.put("now_city", SHTApp.area_id);
                stringMap.put("app_version", SHTApp.versionCode + "");
                stringMap.put("store_id", store_id);
                if (SHTApp.isSubPackage) {
                    stringMap.put("cartid", SHTApp.currentCartid);
                    stringMap.put("index", SHTApp.listMapChooseIndex);
                }
                stringMap.put("deliverExtraPrice", deliverExtraPrice);
                return stringMap;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * Sets the required category used for the "未点必选品" suffix; setData or an item reply may replace
     * it.
     */
    public void setRequestChoose(String requestSortId, String requiredSortName) {
        this.requiredSortId = requestSortId;
        this.requiredSortName = requiredSortName;
    }

    /**
     * The response handler reads actionIndex, cprice and tools_double from the arguments, so each
     * response reports the values of its own call.
     */
    private void addGoodToServer(final ServiceGoodsModel kdGoodsModel, final double cprice, final double tools_double, final int actionIndex) {
        // Posts the new count of one cart line, found by uniqueness_number; actionIndex 1 means
        // add and 2 means subtract, which decides the callback.
        this.actionIndex = actionIndex;
        this.cprice = cprice;
        this.tools_double = tools_double;
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.addGoodToServer(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        if (result.contains("DOCTYPE") && result.contains("html")) {
                            return;
                        }
                        // The required category is cleared before parsing, so a reply without
                        // required_sort, or a failed reply, leaves none.
                        requiredSortId = null;
                        requiredSortName = null;
                        ServiceContentModel model = SHTApp.gson.fromJson(result, ServiceContentModel.class);
                        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                            ServiceFatherGoodsModel common = model.getResult();
                            //首先判断商品列表有没有数据
                            if (common.getGoods_list() != null && common.getGoods_list().size() != 0) {
                                if (SHTApp.isSubPackage) {
                                    SHTApp.listMap.put(SHTApp.listMapChooseIndex, common);
                                } else {
                                    SHTApp.serviceGoodsModelMap.put(store_id, common);
                                }
                                //必选品
                                RequiredSortModel requiredSort = common.getRequired_sort();
                                if (requiredSort != null) {
                                    requiredSortId = requiredSort.getSort_id();
                                    requiredSortName = requiredSort.getSort_name();
                                }
                                adapter.setList(common.getGoods_list());
                                adapter.notifyDataSetChanged();
                            }
                            //加价送
                            if (common.getTotal_price() >= common.getBase_price()) {
                                setChooseAddBtn(false);
                                showAdd(false);
                            }
                        } else {
                            // A non-success reply, or one that parses to null, resets the stored
                            // cart to an empty model.
                            if (SHTApp.isSubPackage) {
                                SHTApp.listMap.put(SHTApp.listMapChooseIndex, new ServiceFatherGoodsModel());
                            } else {
                                SHTApp.serviceGoodsModelMap.put(store_id, new ServiceFatherGoodsModel());
                            }
                        }
                        // The host callback runs after both success and failure; add gets price
                        // and packing fee, and jian also gets min_num so the host can remove a
                        // whole minimum block.
                        if (actionIndex == 1) {
                            if (click != null) click.add(cprice, tools_double, false, "1", "1", 1);
                        } else {
                            if (click != null)
                                click.jian(cprice, tools_double, false, "1", "1", 1, false, kdGoodsModel.getMin_num());
                        }

                        // refresh runs after the callbacks, so a cart that reached zero closes the
                        // popup here.
                        refresh();
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the local goods list is brought in line with the last stored
                // cart.
                synchronousLocalShopData();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    stringMap.put("ticket", SHTApp.ticket);
                }
                stringMap.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    stringMap.put("now_lang", SHTApp.now_lang_value);
                }

                stringMap.put("now_city", SHTApp.area_id);
                stringMap.put("app_version", SHTApp.versionCode + "");
                stringMap.put("store_id", store_id);
                // The line is identified by uniqueness_number, and the count sent is the one the
                // tap handler already wrote, e.g. 2 raised to 3 sends "3".
                stringMap.put("uniqueness_number", kdGoodsModel.getUniqueness_number());
                stringMap.put("number", kdGoodsModel.getNum() + "");
                return stringMap;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    // 按购物车数据同步本地商品列表
    private void synchronousLocalShopData() {
        if (SHTApp.getKDList() != null && SHTApp.getKDList().size() != 0) {
            // The loop runs backwards so remove(i) never shifts entries still to be visited:
            // removing index 2 of 3 leaves 0 and 1 in place.
            for (int i = SHTApp.getKDList().size() - 1; i >= 0; i--) {
                KDGoodsModel kdGoodsModel = SHTApp.getKDList().get(i);

                // Only this store's entries are touched: those without a uniqueness_number are
                // removed, the rest take their count from the stored cart and are removed when it
                // is 0.
                if (kdGoodsModel.getStore_id().equals(store_id)) {
                    if (!TextUtils.isEmpty(kdGoodsModel.getUniqueness_number())) {
                        int num = isExit(kdGoodsModel);
                        if (num == 0) {
                            SHTApp.getKDList().remove(i);
                        } else {
                            kdGoodsModel.counts = num;
                        }
                    } else {
                        SHTApp.getKDList().remove(i);
                    }
                }
            }
        }
    }

    /**
     * Returns the count of the first stored cart entry with the same uniqueness_number, or 0 when
     * there is no model, no goods or no match; a 0 makes the caller drop the local entry.
     */
    private int isExit(KDGoodsModel kdGoodsModel) {
        ServiceFatherGoodsModel model = SHTApp.serviceGoodsModelMap.get(store_id);
        if (SHTApp.isSubPackage) {
            model = SHTApp.listMap.get(SHTApp.listMapChooseIndex);
        }
        if (model != null) {
            if (model.getGoods_list() != null && model.getGoods_list().size() != 0) {
                for (ServiceGoodsModel model2 : model.getGoods_list()) {
                    if (kdGoodsModel.getUniqueness_number().equals(model2.getUniqueness_number())) {
                        return model2.getNum();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Host callback receiver; every call site checks it for null, so without one the popup works
     * but tells nobody.
     */
    myClick click;

    public void setClick(myClick click) {
        this.click = click;
    }

    /**
     * Callbacks to the host: add and jian after an item reply, clear after a successful clear,
     * gofenbao from tv_diancan or a tip tap, addMoney and isAddExr after the surcharge changes,
     * and gopay from the confirm button.
     */
    public interface myClick {
        void add(double price, double tools, boolean isAdd, String num, String fps, int position);

        void jian(double price, double tools, boolean isAdd, String num, String fps, int position, boolean isSeckill, int min);

        void clear();

        void gofenbao();

        void addMoney();

        void gopay();

        void isAddExr(boolean show);
    }

    /**
     * Subtracts through BigDecimal built from each double's decimal string, so 0.3 minus 0.1 gives
     * 0.2 instead of 0.19999999999999998.
     */
    public double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Multiplies the same way: 1.1 times 3 gives 3.3 instead of 3.3000000000000003.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Adds the same way: 0.1 plus 0.2 gives 0.3 instead of 0.30000000000000004.
     */
    public double sum(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
}
