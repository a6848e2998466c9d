/*
 * Shows a full-screen popup where the user picks one option in each specification group and values
 * in each property group for a product, sees the price, stock and limit for that combination, and
 * adds it to the cart or removes it. The constructor fills the header from the order model, then
 * builds the specification rows (loadAttribute) and the property rows (loadPeiCai). Each
 * specification choice calls refreshPage, which looks the combination up in listJsonObject on a
 * worker thread and reports back through numbered mHandler messages. The cart is shared: mList is
 * the application-wide SHTApp.kdList, and the quantity shown is read from this store's server-cart
 * snapshot in SHTApp.serviceGoodsModelMap. The buttons change the running totals, update or append
 * an mList entry, post a MyEvent and send the change through addGoodToServer, whose response sends
 * message 11 to redraw the quantity.
 */
package com.tortevia.pingtai.photeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.KDGoodsModel;
import com.tortevia.pingtai.model.OrderDetailContentModel;
import com.tortevia.pingtai.model.OrderResultModel;
import com.tortevia.pingtai.model.OrderUnitFatherModel;
import com.tortevia.pingtai.model.OrderUnitSonModel;
import com.tortevia.pingtai.model.PeiCanModel;
import com.tortevia.pingtai.model.ServiceContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.model.TypeModel1;
import com.tortevia.pingtai.model.TypeModel2;
import com.tortevia.pingtai.userdefineview.FlowLayout;
import com.tortevia.pingtai.userdefineview.MyEvent;
import com.tortevia.pingtai.util.ToastUtils;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup that is also its own click listener for the add, minus and join buttons. Nearly all state
 * lives in fields shared by the constructor, the two option-click classes, the worker thread in
 * refreshPage and mHandler.
 */
@SuppressLint("NewApi")
public class ShowGuigePopupWindow extends PopupWindow implements View.OnClickListener {
    private String goods_id;
    private View rootView;
    private LayoutInflater inflater;
    private TextView name;
    private TextView tv_text79;
    private TextView xianshi;
    private TextView tv_qigou;
    /**
     * Minimum purchase quantity. When it is positive, the first join adds this many units at once,
     * and a minus press at or below it removes this many units at once.
     */
    private int min_num;
    /**
     * With a seckill price, any value other than 1 lets units past max_num be added at oldPrice.
     * Otherwise reaching max_num blocks the add, and the value 0 selects which of the two limit
     * messages is shown.
     */
    private int limit_type;

    private TextView sales;
    private TextView haoping;
    private LinearLayout li_add;
    private LinearLayout li_add_beizhu;
    private List<OrderUnitFatherModel> spec_list;
    private List<PeiCanModel> properties_list;
    /**
     * Maps a specification group index to the option id chosen in that group. getIds joins these
     * ids in group order to form the key into listJsonObject, and setAttributeIds turns them into
     * TypeModel1 entries.
     */
    private Map<Integer, String> idMap = new HashMap<>();
    /**
     * Maps a specification group index to the chosen option's display name. getChooseAttribute
     * reads it in group order to build the detail string that identifies a cart entry.
     */
    private Map<Integer, String> nameMap = new HashMap<>();
    /**
     * Maps a property group index to that group's selected values joined with "-". An empty string
     * means nothing is selected in that group.
     */
    private Map<Integer, String> nameLitleMap = new HashMap<>();

    /**
     * Set to true only when spec_list has entries. When it is false, message 5 updates the price
     * label and then returns before the limit label and stock text.
     */
    private boolean isHaveAttribute;

    private TextView numcounts;
    private ImageView jian;
    private LinearLayout li_add_jian;
    private ImageView add;
    private TextView te_join_shopcar;
    private TextView te_price;
    private TextView te_remain;
    /**
     * Unit price added to or removed from sumsMoney for each unit. It can be switched to oldPrice
     * once a seckill limit is exceeded, and it then stays at oldPrice until refreshPage or the
     * minus branch resets it.
     */
    private double price;
    /**
     * Cart entries store this value rather than price, so a unit added past a seckill limit still
     * records the combination's own price here.
     */
    private double nowPrice;//当前的价格
    /**
     * A value of -1 turns off the stock checks in the add and join branches. refreshPage sets it
     * to 0 when the combination's stock_num is JSON null.
     */
    private int stock_num;
    private int max_num;
    /**
     * JSON object from the model whose member names are specification id combinations joined with
     * "_". Each member holds price, old_price, seckill_price, max_num, stock_num and properties
     * for that combination.
     */
    private JsonObject listJsonObject;
    private boolean is_seckill_price;
    private String productImg;
    private String store_id;
    private String store_img;
    private String store_name;
    private boolean isFormat;
    private List<KDGoodsModel> mList;
    /**
     * Running cart total supplied by the caller. Each unit adds or removes price plus _daobao, and
     * the updated value is sent in every MyEvent.
     */
    private double sumsMoney;
    /**
     * Running cart item count supplied by the caller and sent in every MyEvent.
     */
    private int sumsOrder;
    /**
     * Quantity shown for the current combination. ifShowViews overwrites it from the server
     * snapshot, so the add branch does not increment it itself.
     */
    private int CurrentCount = 0;
    /**
     * Per-unit charge passed in by the caller. dabao accumulates it unit by unit, and it is also
     * added to sumsMoney for every unit.
     */
    private double _daobao;
    private double dabao;
    private Context _context;
    private String orderString;
    /**
     * Maps a property group id to how many values may be selected for the current combination.
     * Only runnables on the main thread write to it, and while it is non-empty getAllowCount reads
     * from it instead of the group's own num.
     */
    private Map<String, Integer> checkCountMap = new HashMap<>();
    private Map<String, Integer> hasChoosedMap = new HashMap<>();
    private InterFaces.closePopurwindow popurwindow;
    /**
     * Records the id of each property group whose selection has changed, or that message 22
     * preset. Cart entries and getCount receive this map object itself.
     */
    private Map indexMap = new HashMap<String, String>();
    private int is_close = 0;
    private String unitString;
    /**
     * Stays -1 until refreshPage reads a combination. It becomes 0 when the combination has no
     * readable seckill_price. Message 5 and the minus branch count -1 as discounted, while the
     * cart entry's seckill flag needs a value above 0.
     */
    double seckill_price = -1;
    /**
     * Holds every selected property value as a TypeModel2 carrying its group id and position.
     * getChooseAttribute copies the matching entries into myTypeListNew in group order for cart
     * entries.
     */
    List<TypeModel2> myTypeList = new ArrayList<>();
    List<TypeModel2> myTypeListNew;
    private String extra_price;
    /**
     * Passed in by the caller and copied onto each cart entry created by the join button.
     */
    private double start_send_money;
    private double oldPrice;


    /**
     * Takes the cart totals, the per-unit charge and store details from the caller. If the model
     * has no result it returns before any view is inflated or any content view is set.
     */
    public ShowGuigePopupWindow(Context context, OrderDetailContentModel modelContent,
                                double sumsMoney2, double start_send_money, int num,
                                String store_id, double _daobao, boolean isFormat, int sumsOrder2,
                                String extra_price, String peiSongString, String store_img) {
        super(context);
        this.sumsMoney = sumsMoney2;
        this.sumsOrder = sumsOrder2;
        this._daobao = _daobao;
        this._context = context;
        this.isFormat = isFormat;
        this.store_id = store_id;
        this.store_img = store_img;
        this.extra_price = extra_price;
        this.start_send_money = start_send_money;
        myTypeListNew = new ArrayList<>();
        OrderResultModel resultc = modelContent.getResult();
        if (resultc == null)
            return;
        // Keeps a reference to the application-wide cart list rather than a copy, so every add,
        // count change and removal below is visible to the rest of the app.
        mList = SHTApp.kdList;

        productImg = resultc.getImage();
        store_name = resultc.getName();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.item_guige, null);
        name = (TextView) rootView.findViewById(R.id.name);
        tv_text79 = (TextView) rootView.findViewById(R.id.tv_text79);
        xianshi = (TextView) rootView.findViewById(R.id.xianshi);
        tv_qigou = (TextView) rootView.findViewById(R.id.tv_qigou);
        goods_id = resultc.getGoods_id();
        ImageView img_store = (ImageView) rootView.findViewById(R.id.img_store);
        Glide.with(context).load(resultc.getImage()).into(img_store);

        OrderResultModel model = modelContent.getResult();
        listJsonObject = model.getList();
        if (model == null)
            return;


        te_join_shopcar = (TextView) rootView.findViewById(R.id.te_join_shopcar);
        te_join_shopcar.setText("+" + SHTApp.getForeign("加入购物车"));
        // The join button gets a rounded background built from the app's head color.
        Drawable drawable = Utils.getRoundRectDrawable(30, SHTApp.mobile_head_color, true, 10);
        te_join_shopcar.setBackground(drawable);
        name.setText(model.getName());
        tv_text79.setText(SHTApp.getForeign("我要备注"));
        this.min_num = model.getMin_num();
        this.limit_type = model.getLimit_type();

        sales = (TextView) rootView.findViewById(R.id.sales);
        haoping = (TextView) rootView.findViewById(R.id.haoping);
        li_add = (LinearLayout) rootView.findViewById(R.id.li_add);
        li_add_beizhu = (LinearLayout) rootView.findViewById(R.id.li_add_beizhu);
        numcounts = (TextView) rootView.findViewById(R.id.numcounts);
        jian = (ImageView) rootView.findViewById(R.id.jian);
        add = (ImageView) rootView.findViewById(R.id.add);
        li_add_jian = (LinearLayout) rootView.findViewById(R.id.li_add_jian);
        te_price = (TextView) rootView.findViewById(R.id.te_price);
        te_remain = (TextView) rootView.findViewById(R.id.te_remain);
        // A sell count above zero shows the count and the unit. Otherwise a new-product flag of 1
        // shows a new label, and anything else leaves the text empty.
        if (Utils.stringToDouble(model.getSell_count()) > 0) {
            sales.setText(SHTApp.getForeign("已售") + model.getSell_count() + model.getUnit());
        } else {
            if (model.getIs_new() == 1) {
                sales.setText(SHTApp.getForeign("新品上市"));
            } else {
                sales.setText("");
            }
        }
        haoping.setText(SHTApp.getForeign("好评") + model.getReply_count());
        spec_list = model.getSpec_list();
        properties_list = model.getProperties_list();
        price = model.getPrice();
        nowPrice = price;
        this.oldPrice = model.getOld_price();
        stock_num = model.getStock_num();
        is_seckill_price = model.isIs_seckill_price();
        this.unitString = model.getUnit();
        // The minimum-purchase label appears only when min_num is positive, for example 3 followed
        // by the unit.
        if (min_num > 0) {
            tv_qigou.setVisibility(View.VISIBLE);
            tv_qigou.setText(min_num + unitString + SHTApp.getForeign("起购"));
        } else {
            tv_qigou.setVisibility(View.GONE);
        }
        TextView te_unit = (TextView) rootView.findViewById(R.id.te_unit);
        te_unit.setText("/" + model.getUnit());
        max_num = model.getMax_num();
        // Starting limit label. A seckill product outside limit type 1 always shows it, with
        // either the max or a generic promotion text. Other products show it only when max_num is
        // positive, with the wording chosen by limit_type == 0.
        if (model.isIs_seckill_price() && limit_type != 1) {
            if (xianshi.getVisibility() != View.VISIBLE) {
                xianshi.setVisibility(View.VISIBLE);
            }
            if (model.getMax_num() > 0) {
                xianshi.setText(SHTApp.getForeign("限购") + model.getMax_num() + model.getUnit());
            } else {
                xianshi.setText(SHTApp.getForeign("限时优惠"));
            }
        } else {
            if (model.getMax_num() > 0) {
                if (xianshi.getVisibility() != View.VISIBLE) {
                    xianshi.setVisibility(View.VISIBLE);
                }
                if (model.getLimit_type() == 0) {
                    xianshi.setText(SHTApp.getForeign("每单限购") + model.getMax_num() + model.getUnit());
                } else {
                    xianshi.setText(SHTApp.getForeign("每个用户限购") + model.getMax_num() + model.getUnit());
                }
            } else {
                if (xianshi.getVisibility() != View.GONE) {
                    xianshi.setVisibility(View.GONE);
                }
            }
        }
        add.setOnClickListener(this);
        jian.setOnClickListener(this);
        te_join_shopcar.setOnClickListener(this);
        // loadAttribute runs before loadPeiCai. It preselects the first option of each group into
        // idMap and then calls refreshPage, so the first options decide the price shown at first.
        loadAttribute(spec_list);
        loadPeiCai();
        setContentView(rootView);
        // Covers the whole screen and takes focus, so touches and the back key go to the popup.
        // The translucent dark background fills the area above the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // A finger lifted above the top edge of the R.id.li panel dismisses the popup. Returning
        // true consumes every touch that reaches the root view.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.li).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        rootView.findViewById(R.id.top_backs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Rebuilds one row per specification group and then refreshes. With a null or empty list it
     * only calls refreshPage: getIds then returns null, no lookup happens, and message 5 shows the
     * model's own price.
     */
    private void loadAttribute(List<OrderUnitFatherModel> spec_list) {
        if (spec_list == null || spec_list.size() == 0) {
            refreshPage();
            return;
        }
        if (li_add.getChildCount() > 0) {
            li_add.removeAllViews();
        }
        // idMap is cleared before the rows are rebuilt so that options chosen in earlier rows
        // cannot leak into the lookup key. nameLitleMap is not cleared here.
        idMap.clear();
        isHaveAttribute = true;
        nameMap.clear();
        int size = spec_list.size();
        for (int i = 0; i < size; i++) {
            OrderUnitFatherModel FatherModel = spec_list.get(i);
            View view = getView(FatherModel, i);
            li_add.addView(view);
        }
        refreshPage();
    }

    public void setPopurwindow(InterFaces.closePopurwindow popurwindow) {
        this.popurwindow = popurwindow;
    }

    /**
     * Runs the dismiss callback before the window closes. This includes the login redirect paths
     * in onClick, which call dismiss.
     */
    @Override
    public void dismiss() {
        if (callBack != null) {
            callBack.callBack();
        }
        super.dismiss();
    }

    InterFaces.dismissCallBack callBack;

    public void setCallBack(InterFaces.dismissCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Inflates one specification row and preselects its first option, both in the model's select
     * flag and in the view's selected state. Every option gets a clickButtom that carries the
     * group index, the option id and the option's position.
     */
    private View getView(OrderUnitFatherModel FatherModel, int order_i) {
        View view = inflater.inflate(R.layout.item_order, null);
        FlowLayout mflow = (FlowLayout) view.findViewById(R.id.mflow);
        TextView text = (TextView) view.findViewById(R.id.name);
        text.setText(FatherModel.getName());
        List<OrderUnitSonModel> list = FatherModel.getList();
        if (list == null || list.size() == 0) {
            return view;
        }
        int size = list.size();
        for (int j = 0; j < size; j++) {
            OrderUnitSonModel model = list.get(j);
            View view1 = inflater.inflate(R.layout.order_textview, null);
            TextView textview = (TextView) view1.findViewById(R.id.text);
            textview.setText(model.getName());
            if (j == 0) {
                model.setSelect(true);
                // The entry is written only when no other group already maps to this id, so a
                // first option whose id another group has already claimed leaves this group
                // without an entry.
                if (!idMap.containsValue(model.getId_())) {
                    idMap.put(order_i, model.getId_());
                    nameMap.put(order_i, model.getName());
                }
                view1.setSelected(true);
            } else {
                model.setSelect(false);
            }
            view1.setOnClickListener(new clickButtom(order_i, model.getId_(), j));
            mflow.addView(view1);
        }
        return view;
    }

    /**
     * Click handler for a specification option. It records the choice for its group and clears all
     * property selection bookkeeping, because refreshPage's message 6 also deselects every
     * property value. Then it marks only the clicked option and refreshes the price.
     */
    class clickButtom implements View.OnClickListener {
        private int index;
        private String value;
        private int clickIndex;

        public clickButtom(int index, String value, int clickIndex) {
            this.index = index;
            this.value = value;
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(View v) {
            if (idMap != null) {
                idMap.put(index, value);
            }
            // Reads the clicked option's name by its position in the group's model list, which
            // matches the order in which getView added the option views.
            List<OrderUnitSonModel> sub_models = spec_list.get(index).getList();
            nameMap.put(index, sub_models.get(clickIndex).getName());
            LinearLayout childAt = (LinearLayout) li_add.getChildAt(index);
            FlowLayout mflow = (FlowLayout) childAt.findViewById(R.id.mflow);
            int childCount = mflow.getChildCount();
            nameLitleMap.clear();
            myTypeList.clear();
            for (int i = 0; i < childCount; i++) {
                TextView text = (TextView) mflow.getChildAt(i)
                        .findViewById(R.id.text);
                text.setSelected(false);
            }
            mflow.getChildAt(clickIndex).findViewById(R.id.text).setSelected(true);
            refreshPage();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshPage() {
        // Runs off the main thread, so views are only touched through mHandler. Message 6 clears
        // every property highlight before the price lookup, and message 5 pushes the new price and
        // limits to the screen afterwards. The ifShowViews call at the end posts its own check to
        // the main thread and does not wait for this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(6);
                String id = getIds();
                if (listJsonObject != null && !TextUtils.isEmpty(id)) {
                    JsonObject asJsonObject2 = listJsonObject.getAsJsonObject(id);
                    if (asJsonObject2 != null) {
                        try {
                            // A missing seckill_price makes get return null and throws, which the
                            // outer catch turns into 0, so the regular price is used. max_num is
                            // read only when seckill_price was read, and a failure there keeps the
                            // previous max_num.
                            seckill_price = asJsonObject2.get("seckill_price").getAsDouble();
                            try {
                                max_num = asJsonObject2.get("max_num").getAsInt();
                            } catch (Exception ignored) {
                            }
                        } catch (Exception e) {
                            seckill_price = 0;
                        }
                        // The seckill price applies only when the product is flagged for seckill
                        // and the combination's value is positive. Otherwise the combination's own
                        // price is used, and both price and nowPrice take the same value.
                        if (is_seckill_price && (seckill_price > 0)) {
                            price = seckill_price;
                            nowPrice = price;
                        } else {
                            price = asJsonObject2.get("price").getAsDouble();
                            nowPrice = price;
                        }
                        oldPrice = asJsonObject2.get("old_price").getAsDouble();
                        // An explicit JSON null cannot be read with getAsInt, so the serialized
                        // text is checked for a null stock_num, in both spacings, and stock is
                        // treated as 0.
                        if (asJsonObject2.toString().contains("\"stock_num\":null") || asJsonObject2.toString().contains("\"stock_num\": null")) {
                            stock_num = 0;
                        } else {
                            stock_num = asJsonObject2.get("stock_num").getAsInt();
                        }
                        JsonArray propertieArray = asJsonObject2.getAsJsonArray("properties");
                        if (propertieArray != null && propertieArray.size() != 0) {
                            int size1 = propertieArray.size();
                            // The per-group selection limits are collected on the worker thread
                            // and swapped into checkCountMap on the main thread. If the
                            // combination has no properties array, the previous map is kept.
                            final Map<String, Integer> counts = new HashMap<>();
                            for (int k = 0; k < size1; k++) {
                                JsonObject peiJson = propertieArray.get(k).getAsJsonObject();
                                counts.put(peiJson.get("id_").getAsString(), peiJson.get("num").getAsInt());
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    checkCountMap.clear();
                                    checkCountMap.putAll(counts);
                                }
                            });
                        }
                    }
                }
                mHandler.sendEmptyMessage(5);
            }
        }).start();
        // Posts a quantity check for the new combination straight away, whatever the worker
        // thread's progress.
        ifShowViews();
    }

    /**
     * Add, minus and join share the same preconditions. A missing ticket opens LoginActivity,
     * shows a toast and dismisses the popup, and no network shows a toast and stops. Only then are
     * the counts and totals changed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent myIntent = new Intent(_context, LoginActivity.class);
                    _context.startActivity(myIntent);
                    Toast(SHTApp.getForeign("请先登录") + "！");
                    dismiss();
                    return;
                }
                if (!SHTApp.isNetworkConnected()) {
                    Toast(SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)));
                    return;
                }
                // Stock is checked only when it is not -1. Reaching it blocks the add, as does a
                // minimum purchase larger than the whole stock. Example: stock 5 with CurrentCount
                // 5 shows a toast and nothing changes.
                if (stock_num != -1) {
                    if (CurrentCount >= stock_num) {
                        Toast(SHTApp.getForeign("库存不足！"));
                        return;
                    }
                    if (min_num > 0 && min_num > stock_num) {
                        Toast.makeText(_context, SHTApp.getForeign("库存不足！"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Seckill example: max_num 2 and CurrentCount 2 shows a toast, sets price to
                // oldPrice and still adds, so this unit is charged at oldPrice. For other products
                // the same numbers stop the add.
                if (is_seckill_price && limit_type != 1) {
                    if (max_num > 0 && CurrentCount >= max_num) {
                        ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受") + max_num + unitString + SHTApp.getForeign("限时优惠价，超出恢复原价"));
                        price = oldPrice;
                    }
                } else {
                    if (max_num > 0 && CurrentCount >= max_num) {
                        if (limit_type == 0) {
                            ToastUtils.showToast(_context, SHTApp.getForeign("每单限购") + max_num + unitString);
                        } else {
                            ToastUtils.showToast(_context, SHTApp.getForeign("每个用户限购") + max_num + unitString);
                        }
                        return;
                    }
                }
                // Each unit adds price plus the per-unit charge. Example: sumsMoney 20.0, price
                // 10.0 and _daobao 1.0 give 31.0, with both steps done through BigDecimal by sum.
                sumsOrder++;
                dabao = sum(dabao, _daobao);

                sumsMoney = sum(sumsMoney, price);
                sumsMoney = sum(sumsMoney, _daobao);

                // Updates the existing mList entry for this combination. The quantity shown is not
                // changed here; it follows the server snapshot once the request's response sends
                // message 11.
                addCount(true);
                break;
            case R.id.jian:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent myIntent = new Intent(_context, LoginActivity.class);
                    _context.startActivity(myIntent);
                    Toast(SHTApp.getForeign("请先登录") + "！");
                    dismiss();
                    return;
                }
                if (!SHTApp.isNetworkConnected()) {
                    Toast(SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)));
                    return;
                }
                // Nothing to remove when the quantity shown is 0.
                if (CurrentCount == 0) {
                    return;
                }
                // 限时优惠且有限购数量时，超出限购按原价计算
                if (is_seckill_price && (seckill_price > 0 || seckill_price == -1)) {
                    if (max_num > 0) {
                        if (CurrentCount > max_num) {
                            price = oldPrice;
                        } else {
                            price = nowPrice;
                        }
                    }
                }
                // At or below the minimum the whole minimum is removed in one step. Example:
                // min_num 3, CurrentCount 3, price 10.0 and _daobao 1.0 give CurrentCount 0 and
                // take 33.0 off sumsMoney.
                if (min_num > 0 && CurrentCount <= min_num) {
                    CurrentCount -= min_num;
                    sumsOrder -= min_num;
                    sumsMoney = sub(sumsMoney, Utils.mul(price, min_num));
                    dabao = sub(dabao, Utils.mul(_daobao, min_num));

                    sumsMoney = sub(sumsMoney,
                            Utils.mul(_daobao, min_num));
                    addCount(false, min_num);
                } else {
                    // Above the minimum, one unit is removed along with its price and per-unit
                    // charge.
                    CurrentCount--;
                    sumsOrder--;
                    sumsMoney = sub(sumsMoney, price);
                    dabao = sub(dabao, _daobao);
                    sumsMoney = sub(sumsMoney, _daobao);
                    addCount(false);
                }
                break;
            case R.id.te_join_shopcar:
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent myIntent = new Intent(_context, LoginActivity.class);
                    _context.startActivity(myIntent);
                    Toast(SHTApp.getForeign("请先登录") + "！");
                    dismiss();
                    return;
                }
                if (!SHTApp.isNetworkConnected()) {
                    Toast(SHTApp.getForeign(_context.getResources().getString(R.string.checkNetWork)));
                    return;
                }
                // Besides the add preconditions, joining is refused while is_close is 1.
                if (is_close == 1) {
                    Toast(SHTApp.getForeign("店铺休息中！"));
                    return;
                }
                if (stock_num != -1) {
                    if (CurrentCount >= stock_num) {
                        Toast(SHTApp.getForeign("库存不足！"));
                        return;
                    }
                    if (min_num > 0 && min_num > stock_num) {
                        Toast.makeText(_context, SHTApp.getForeign("库存不足！"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (is_seckill_price && limit_type != 1) {
                    if (max_num > 0 && CurrentCount >= max_num) {
                        ToastUtils.showToast(_context, SHTApp.getForeign("每单可享受") + max_num + unitString + SHTApp.getForeign("限时优惠价，超出恢复原价"));
                        price = oldPrice;
                    }
                } else {
                    if (max_num > 0 && CurrentCount >= max_num) {
                        if (limit_type == 0) {
                            ToastUtils.showToast(_context, SHTApp.getForeign("每单限购") + max_num + unitString);
                        } else {
                            ToastUtils.showToast(_context, SHTApp.getForeign("每个用户限购") + max_num + unitString);
                        }
                        return;
                    }
                }

                // First join with a minimum: the totals are multiplied by the updated
                // CurrentCount. Example: min_num 3 starting from 0 sets CurrentCount and newCount
                // to 3, and with price 10.0 and _daobao 1.0 adds 33.0 to sumsMoney.
                if (min_num > 0 && CurrentCount < min_num) {
                    CurrentCount += min_num;
                    newCount = min_num;
                    sumsOrder += min_num;
                    dabao = sum(dabao, Utils.mul(_daobao, CurrentCount));

                    sumsMoney = sum(sumsMoney, Utils.mul(price, CurrentCount));
                    sumsMoney = sum(sumsMoney,
                            Utils.mul(_daobao, CurrentCount));

                    addCount(true, min_num);
                } else {
                    // Without a minimum, a single unit is counted and newCount keeps its current
                    // value for the new cart entry.
                    CurrentCount++;
                    sumsOrder++;
                    dabao = sum(dabao, _daobao);

                    sumsMoney = sum(sumsMoney, price);
                    sumsMoney = sum(sumsMoney, _daobao);

                    addCount(true);
                }
                // The cart entry is built and appended to the shared list on the main thread,
                // after addCount has run. So addCount only updated an entry that was already in
                // mList.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The new entry starts at newCount units and stores nowPrice as its price.
                        // The seckill flag is set only for a positive combination seckill_price,
                        // so -1 counts as not discounted here.
                        KDGoodsModel kdGoodsModel = new KDGoodsModel();
                        kdGoodsModel.counts = newCount;
                        kdGoodsModel.setDetail(getChooseAttribute());
                        kdGoodsModel.setProduct_name(name.getText().toString());
                        kdGoodsModel.setProduct_price(nowPrice);
                        kdGoodsModel.setProduct_id(goods_id);
                        kdGoodsModel.setPacking_charge(_daobao);
                        kdGoodsModel.setStore_id(store_id);

                        kdGoodsModel.setHas_format(isFormat);
                        kdGoodsModel.setProduct_image(productImg);
                        kdGoodsModel.setStore_img(store_img);
                        kdGoodsModel.setStore_name(store_name);
                        kdGoodsModel.setMax_num(max_num);
                        kdGoodsModel.setMin_num(min_num);
                        kdGoodsModel.setExtra_price(extra_price);
                        kdGoodsModel.setStart_send_money(start_send_money);

                        kdGoodsModel.setLimit_type(limit_type);
                        if (is_seckill_price && seckill_price > 0) {
                            kdGoodsModel.setIs_seckill_price(true);
                        } else {
                            kdGoodsModel.setIs_seckill_price(false);
                        }
                        kdGoodsModel.setO_price(oldPrice);
                        kdGoodsModel.setMax_num(max_num);
                        kdGoodsModel.setStock(stock_num);
                        kdGoodsModel.setUnit(unitString);
                        // Fills the entry's specification list from idMap before the entry is
                        // added, so the key that SHTApp.getUid builds for it matches the one
                        // getCount builds.
                        setAttributeIds(kdGoodsModel);
                        kdGoodsModel.setIndexMap(indexMap);
                        kdGoodsModel.setTypeList2(myTypeListNew);
                        kdGoodsModel.setIndexLitleMap(indexLitleMap);
                        mList.add(kdGoodsModel);
                        addGoodToServer(kdGoodsModel, 11);
                    }
                });
                break;
            default:
                break;
        }
    }

    private int actionIndex;

    /**
     * Posts a cart change for one entry. On a response that is not an HTML page it stores the new
     * snapshot when the result reports success, and then it sends actionIndex to mHandler whatever
     * the outcome. An HTML page returns without any message, and a network error resynchronises
     * the local list from the last snapshot instead.
     */
    private void addGoodToServer(KDGoodsModel kdGoodsModel, int action) {
        // Kept in a field and read inside the response callback, so overlapping requests all use
        // the value from the latest call. Every call in the shown code passes 11.
        this.actionIndex = action;
        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.addGoodToServer(), new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                if (result.contains("DOCTYPE") && result.contains("html")) {
                    return;
                }
                ServiceContentModel content = SHTApp.gson.fromJson(result, ServiceContentModel.class);
                if (content != null) {
                    if (content.getErrorCode() == 0 && content.getErrorMsg().equals("success")) {
                        ServiceFatherGoodsModel serviceModel = content.getResult();
                        if (serviceModel != null) {
                            // A successful response replaces this
                            // store's whole server-cart snapshot. getCount and isServerGoods read
                            // from that snapshot.
                            SHTApp.serviceGoodsModelMap.put(store_id, serviceModel);//按店铺保存服务器购物车数据
                        }
                    }
                }
                mHandler.sendEmptyMessage(actionIndex);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                synchronousLocalShopData();//需要数据同步一下
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value)) {
                    params.put("now_lang", SHTApp.now_lang_value);
                }
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("store_id", store_id);
                String attributeId = SHTApp.getUid(kdGoodsModel);
                if (!isServerGoods(attributeId)) {
                    params.put("product", SHTApp.getPayParamaString(kdGoodsModel));
                } else {
                    params.put("uniqueness_number", kdGoodsModel.getUniqueness_number());
                    params.put("number", kdGoodsModel.counts + "");
                }
                return params;
            }
        };
        SHTApp.getHttpQueue().add(request);
    }

    /**
     * True only when the user has a ticket and this store's snapshot lists an item whose
     * uniqueness number equals the given key. An empty or missing snapshot gives false.
     */
    private boolean isServerGoods(String attributeId) {
        ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap.get(store_id);
        if (serviceModel != null) {
            if (serviceModel.getGoods_list() != null && serviceModel.getGoods_list().size() != 0) {
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    List<ServiceGoodsModel> serviceGoodsList = serviceModel.getGoods_list();
                    for (ServiceGoodsModel model : serviceGoodsList) {
                        if (model.getUniqueness_number().equals(attributeId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /*****
     * 数据同步的方法
     */
    private void synchronousLocalShopData() {
        if (SHTApp.getKDList() != null && SHTApp.getKDList().size() != 0) {
            for (int j = SHTApp.getKDList().size() - 1; j >= 0; j--) {
                KDGoodsModel localGoodModel = SHTApp.getKDList().get(j);
                if (localGoodModel.getStore_id().equals(store_id)) {
                    if (!TextUtils.isEmpty(localGoodModel.getUniqueness_number())) {
                        // A return value of 0 means the item is not on the server, so a server
                        // line with quantity 0 is removed locally as well.
                        int count = isExit(localGoodModel);
                        if (count == 0) {
                            //说明服务器不存在这个商品了
                            SHTApp.getKDList().remove(j);
                        } else {
                            //说明服务器存在这个商品,但是要修改数量
                            localGoodModel.counts = count;
                        }
                    } else {
                        SHTApp.getKDList().remove(j);
                    }
                }
            }
        }
    }

    /*****
     * 根据当前的model判断是否在服务器有，返回服务器上的数量
     */
    private int isExit(KDGoodsModel localGoodModel) {
        //来确认当前的本地数据在服务器是否有数据，并且把本地的数据更新成服务器的
        ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap.get(store_id);
        if (serviceModel != null) {
            if (serviceModel.getGoods_list() != null && serviceModel.getGoods_list().size() != 0) {
                List<ServiceGoodsModel> serviceGoodsList = serviceModel.getGoods_list();
                for (ServiceGoodsModel model : serviceGoodsList) {
                    if (localGoodModel.getUniqueness_number().equals(model.getUniqueness_number())) {
                        //说明是同一个商品
                        return model.getNum();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Redraws only the remaining-stock label, and not at all while is_close is 1.
     */
    private void refreashPage() {
        if (is_close == 1) {
            return;
        }
        showRemainCount();
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that runs the
     * constructor, the same thread that created the views. Message 5 shows the price and limit, 6
     * clears the property selections, 7 and 8 swap between the quantity stepper and the join
     * button, 11 refreshes after a server reply, and 22 presets the property groups.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Same work as message 11 but in the opposite order. No code shown here sends 4.
                case 4:
                    ifShowViews();
                    refreashPage();
                    break;
                case 5:
                    // Shows price, which is the seckill or regular price of the combination just
                    // looked up.
                    te_price.setText(SHTApp.urrency_symbol + Utils.doubleTrans(price));
                    if (!isHaveAttribute) {
                        return;
                    }
                    // Unlike the constructor's label, this one ignores limit_type, and -1 (no
                    // combination read yet) counts as discounted. Example: seckill product,
                    // max_num 2 gives the limit-plus-discount text.
                    if (is_seckill_price && (seckill_price > 0 || seckill_price == -1)) {
                        if (xianshi.getVisibility() != View.VISIBLE) {
                            xianshi.setVisibility(View.VISIBLE);
                        }
                        if (max_num > 0) {
                            xianshi.setText(SHTApp.getForeign("限购") + max_num + unitString + SHTApp.getForeign("优惠"));
                        } else {
                            xianshi.setText(SHTApp.getForeign("限时优惠"));
                        }
                    } else {
                        if (max_num > 0) {
                            if (xianshi.getVisibility() != View.VISIBLE) {
                                xianshi.setVisibility(View.VISIBLE);
                            }
                            xianshi.setText(SHTApp.getForeign("限购") + max_num + unitString);
                        } else {
                            if (xianshi.getVisibility() != View.GONE) {
                                xianshi.setVisibility(View.GONE);
                            }
                        }
                    }
                    showRemainCount();
                    break;
                case 6:
                    // Deselects every value in every property group, at the start of each
                    // refreshPage. myTypeList and nameLitleMap are cleared separately by
                    // clickButtom.
                    if (li_add_beizhu.getChildCount() != 0) {
                        int childCount = li_add_beizhu.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            LinearLayout linearLayout = (LinearLayout) li_add_beizhu.getChildAt(i);
                            FlowLayout mflow = (FlowLayout) linearLayout.findViewById(R.id.mflow);
                            int childCount1 = mflow.getChildCount();
                            for (int j = 0; j < childCount1; j++) {
                                TextView text = (TextView) mflow.getChildAt(j).findViewById(R.id.text);
                                text.setSelected(false);
                            }
                        }
                    }
                    break;
                case 7:
                    // A positive quantity shows the minus/count/add stepper in place of the join
                    // button and writes the count.
                    if (li_add_jian.getVisibility() != View.VISIBLE) {
                        li_add_jian.setVisibility(View.VISIBLE);
                    }

                    if (te_join_shopcar.getVisibility() != View.GONE) {
                        te_join_shopcar.setVisibility(View.GONE);
                    }
                    numcounts.setText(CurrentCount + "");
                    showRemainCount();
                    break;
                case 8:
                    // A zero quantity shows the join button again and hides the stepper.
                    if (te_join_shopcar.getVisibility() != View.VISIBLE) {
                        te_join_shopcar.setVisibility(View.VISIBLE);
                    }
                    if (li_add_jian.getVisibility() != View.GONE) {
                        li_add_jian.setVisibility(View.GONE);
                    }
                    showRemainCount();
                    break;
                case 11:
                    // Sent after each server reply. The stock label is redrawn, then the quantity
                    // is read again from the snapshot that the reply may have replaced.
                    refreashPage();
                    ifShowViews();
                    break;
                case 22:
                    // Runs once, 500 ms after loadPeiCai. For each group that has values it
                    // applies the clickButtom2 rules to the first value. Example: allowCount 1 and
                    // nothing selected reaches the lower branch, which clears the group and
                    // selects the first value.
                    if (properties_list != null && properties_list.size() != 0) {
                        int size = properties_list.size();
                        for (int j = 0; j < size; j++) {
                            PeiCanModel peicanModel = properties_list.get(j);
                            List<String> val = peicanModel.getVal();
                            if (val != null && val.size() != 0) {
                                // Set to true as soon as any property group has values.
                                isOneAttribute = true;
                                String id = peicanModel.getId_();
                                LinearLayout linearLayout = (LinearLayout) li_add_beizhu.getChildAt(j);
                                FlowLayout mflow = (FlowLayout) linearLayout.findViewById(R.id.mflow);
                                int childCount = mflow.getChildCount();
                                int allowCount = peicanModel.getNum();
                                // Uses the current combination's limit when refreshPage has filled
                                // checkCountMap, otherwise the group's own num.
                                if (checkCountMap != null && !checkCountMap.isEmpty()) {
                                    allowCount = getAllowCount(id);
                                }
                                int hasSelect = 0;
                                for (int i = 0; i < childCount; i++) {
                                    TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                                    if (text.isSelected()) {
                                        hasSelect++;
                                    }
                                }

                                if (hasSelect >= allowCount) {
                                    if (allowCount == 1) {
                                        if (mflow.getChildAt(0).findViewById(R.id.text).isSelected()) {
                                            mflow.getChildAt(0).findViewById(R.id.text).setSelected(false);
                                        } else {
                                            for (int i = 0; i < childCount; i++) {
                                                TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                                                text.setSelected(false);
                                            }
                                            mflow.getChildAt(0).findViewById(R.id.text).setSelected(true);
                                        }
                                    } else {
                                        if (mflow.getChildAt(0).findViewById(R.id.text).isSelected()) {
                                            mflow.getChildAt(0).findViewById(R.id.text).setSelected(false);
                                        } else {
                                            Toast(SHTApp.getForeign("最多只能选择") + allowCount + SHTApp.getForeign("个"));
                                        }
                                    }
                                } else {
                                    if (allowCount == 1) {
                                        for (int i = 0; i < childCount; i++) {
                                            TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                                            text.setSelected(false);
                                        }
                                    }
                                    if (mflow.getChildAt(0).findViewById(R.id.text).isSelected()) {
                                        mflow.getChildAt(0).findViewById(R.id.text).setSelected(false);
                                    } else {
                                        mflow.getChildAt(0).findViewById(R.id.text).setSelected(true);
                                    }
                                }//点击背景切换结束，下面开始统计属性
                                // Rebuilds this group's entry in nameLitleMap and its TypeModel2
                                // entries in myTypeList from the views now selected, the same way
                                // clickButtom2 does after a click.
                                nameLitleMap.put(j, "");
                                indexMap.put(id, "1");
                                StringBuilder sb = new StringBuilder();
                                if (properties_list != null && properties_list.size() != 0) {
                                    PeiCanModel choseModel = properties_list.get(j);
                                    List<String> lastVal = choseModel.getVal();
                                    if (myTypeList.size() != 0) {
                                        // Walks from the end so that removing this group's old
                                        // entries does not skip the next element.
                                        for (int i = myTypeList.size() - 1; i >= 0; i--) {
                                            TypeModel2 typeModel2 = myTypeList.get(i);
                                            if (typeModel2.getList_id().equals(id)) {
                                                myTypeList.remove(typeModel2);
                                            }
                                        }
                                    }
                                    if (lastVal != null && lastVal.size() != 0) {
                                        for (int i = 0; i < childCount; i++) {
                                            TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                                            if (text.isSelected()) {
                                                /*****
                                                 * 设置一个model
                                                 */
                                                TypeModel2 model2 = new TypeModel2();
                                                model2.setId(i);
                                                model2.setList_id(id);
                                                model2.setName(lastVal.get(i).toString());
                                                myTypeList.add(model2);
                                                indexLitleMap.put(lastVal.get(i).toString(), i);

                                                sb.append(lastVal.get(i));
                                                sb.append("-");
                                            }
                                        }
                                        // Example: selected values "A" and "C" build "A-C-", which
                                        // is stored as "A-C". When nothing is selected sb stays
                                        // empty and the group's entry is an empty string.
                                        if (sb.toString().endsWith("-")) {
                                            String substring = sb.toString().substring(0, sb.length() - 1);
                                            nameLitleMap.put(j, substring);
                                            ifShowViews();
                                            // The quantity check was already posted just above, so
                                            // continue goes to the next group without posting a
                                            // second one.
                                            continue;
                                        } else {
                                            nameLitleMap.put(j, sb.toString());
                                        }
                                    }
                                }
                                ifShowViews();
                            }

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Click handler for a property value. The constructor takes the group's allowed count first,
     * then the group index, the value's position and the group id. The handler enforces the
     * selection limit, toggles the clicked value and rebuilds the group's selection bookkeeping.
     */
    class clickButtom2 implements View.OnClickListener {
        private int index;
        private int clickIndex;
        private String fid;
        private int num;

        public clickButtom2(int allowCount2, int index, int clickIndex, String fid) {
            this.index = index;
            this.clickIndex = clickIndex;
            this.fid = fid;
            this.num = allowCount2;
        }

        @SuppressLint("ShowToast")
        @Override
        public void onClick(View v) {
            LinearLayout linearLayout = (LinearLayout) li_add_beizhu.getChildAt(index);
            FlowLayout mflow = (FlowLayout) linearLayout.findViewById(R.id.mflow);
            int childCount = mflow.getChildCount();
            int hasSelect = 0;
            int allowCount = num;
            // The current combination's limit overrides the group's own num whenever refreshPage
            // has filled checkCountMap.
            if (checkCountMap != null && !checkCountMap.isEmpty()) {
                allowCount = getAllowCount(fid);
            }
            for (int i = 0; i < childCount; i++) {
                TextView text = (TextView) mflow.getChildAt(i)
                        .findViewById(R.id.text);
                if (text.isSelected()) {
                    hasSelect++;
                }

            }
            // At the limit with single choice, clicking the selected value does nothing and
            // another value replaces it. With a higher limit a selected value can still be
            // cleared. Example: allowCount 2 with two selected, tapping a third value shows the
            // maximum toast and changes nothing.
            if (hasSelect >= allowCount) {
                if (allowCount == 1) {
                    if (mflow.getChildAt(clickIndex).findViewById(R.id.text).isSelected()) {
                        return;
                    } else {
                        for (int i = 0; i < childCount; i++) {
                            TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                            text.setSelected(false);
                        }
                        mflow.getChildAt(clickIndex).findViewById(R.id.text).setSelected(true);
                    }
                } else {
                    if (mflow.getChildAt(clickIndex).findViewById(R.id.text).isSelected()) {
                        mflow.getChildAt(clickIndex).findViewById(R.id.text).setSelected(false);
                    } else {
                        Toast(SHTApp.getForeign("最多只能选择") + allowCount + SHTApp.getForeign("个"));
                    }
                }
            } else {
                // Below the limit a single-choice group is cleared first, so the clicked value
                // ends up as the only selection. Multi-choice groups just toggle the clicked
                // value.
                if (allowCount == 1) {
                    for (int i = 0; i < childCount; i++) {
                        TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                        text.setSelected(false);
                    }
                }
                if (mflow.getChildAt(clickIndex).findViewById(R.id.text).isSelected()) {
                    mflow.getChildAt(clickIndex).findViewById(R.id.text).setSelected(false);
                } else {
                    mflow.getChildAt(clickIndex).findViewById(R.id.text).setSelected(true);
                }
            }
            nameLitleMap.put(index, "");
            // Records that this group's selection changed.
            indexMap.put(fid, "1");
            StringBuilder sb = new StringBuilder();
            if (properties_list != null && properties_list.size() != 0) {
                PeiCanModel choseModel = properties_list.get(index);
                List<String> lastVal = choseModel.getVal();
                if (myTypeList.size() != 0) {
                    // Drops this group's old TypeModel2 entries, walking from the end so removals
                    // do not skip elements, before the selected ones are added back.
                    for (int i = myTypeList.size() - 1; i >= 0; i--) {
                        TypeModel2 typeModel2 = myTypeList.get(i);
                        if (typeModel2.getList_id().equals(fid)) {
                            myTypeList.remove(typeModel2);
                        }
                    }
                }
                if (lastVal != null && lastVal.size() != 0) {
                    for (int i = 0; i < childCount; i++) {
                        TextView text = (TextView) mflow.getChildAt(i).findViewById(R.id.text);
                        if (text.isSelected()) {
                            /*****
                             * 设置一个model
                             */
                            TypeModel2 model2 = new TypeModel2();
                            model2.setId(i);
                            model2.setList_id(fid);
                            model2.setName(lastVal.get(i).toString());
                            myTypeList.add(model2);

                            // Keyed by the value's text, so the same text in two groups keeps only
                            // the position written last.
                            indexLitleMap.put(lastVal.get(i).toString(), i);
                            sb.append(lastVal.get(i));
                            sb.append("-");
                        }
                    }
                    // Example: selected "A" and "C" store "A-C" for this group. The quantity check
                    // is then posted once, either here or at the end of the method.
                    if (sb.toString().endsWith("-")) {
                        String substring = sb.toString().substring(0, sb.length() - 1);
                        nameLitleMap.put(index, substring);
                        ifShowViews();
                        return;
                    } else {
                        nameLitleMap.put(index, sb.toString());
                    }
                }
            }
            ifShowViews();
        }
    }

    /**
     * Set to true by message 22 when a property group has values.
     */
    boolean isOneAttribute = false;

    private Map<String, Integer> indexLitleMap = new HashMap<String, Integer>();

    /**
     * Runs on the main thread through mHandler. It reads the quantity of the current combination
     * from the server snapshot into CurrentCount, then sends 7 to show the stepper or 8 to show
     * the join button.
     */
    private void ifShowViews() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CurrentCount = getCount();
                if (CurrentCount > 0) {
                    mHandler.sendEmptyMessage(7);
                } else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        });

    }

    /**
     * Builds a throwaway entry with the same identity fields as a real cart entry, so
     * SHTApp.getUid yields the same key. It returns the server quantity of the item with this
     * goods id and that uniqueness number, or 0. getChooseAttribute also rebuilds myTypeListNew as
     * a side effect.
     */
    private int getCount() {
        KDGoodsModel kdGoodsModel = new KDGoodsModel();
        kdGoodsModel.counts = newCount;
        kdGoodsModel.setDetail(getChooseAttribute());
        kdGoodsModel.setProduct_name(name.getText().toString());
        kdGoodsModel.setProduct_price(nowPrice);
        kdGoodsModel.setProduct_id(goods_id);
        kdGoodsModel.setStore_id(store_id);

        kdGoodsModel.setLimit_type(limit_type);

        kdGoodsModel.setO_price(oldPrice);
        kdGoodsModel.setMax_num(max_num);
        kdGoodsModel.setStock(stock_num);
        kdGoodsModel.setUnit(unitString);
        setAttributeIds(kdGoodsModel);
        kdGoodsModel.setIndexMap(indexMap);
        kdGoodsModel.setTypeList2(myTypeListNew);
        kdGoodsModel.setIndexLitleMap(indexLitleMap);
        String attributeId = SHTApp.getUid(kdGoodsModel);
        ServiceFatherGoodsModel serviceModel = SHTApp.serviceGoodsModelMap.get(store_id);
        if (serviceModel != null) {
            if (serviceModel.getGoods_list() != null && serviceModel.getGoods_list().size() != 0) {
                List<ServiceGoodsModel> serviceGoodsList = serviceModel.getGoods_list();
                for (ServiceGoodsModel model : serviceGoodsList) {
                    if (model.getGoods_id().equals(goods_id) && attributeId.equals(model.getUniqueness_number())) {
                        return model.getNum();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Last detail string built by the format branch of addCount. It is sent in each MyEvent and
     * stays empty until that branch runs.
     */
    private String currentName = "";

    /**
     * Joins the specification option names in group order, then each property group's values, each
     * part followed by "-". Example: names "Large" and "Hot" with property text "A-C" give
     * "Large-Hot-A-C-". Format entries are matched by this exact string.
     */
    private String getChooseAttribute() {
        StringBuilder sb = new StringBuilder();
        if (nameMap != null && spec_list != null && spec_list.size() != 0) {
            int size = spec_list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(nameMap.get(i))) {
                    sb.append(nameMap.get(i));
                    sb.append("-");
                }
            }
        }
        // myTypeListNew is rebuilt only when some property group has an entry. Otherwise it keeps
        // its earlier contents.
        if (nameLitleMap != null && !nameLitleMap.isEmpty() && properties_list != null && properties_list.size() != 0) {
            int size = properties_list.size();
            myTypeListNew.clear();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(nameLitleMap.get(i))) {
                    sb.append(nameLitleMap.get(i));
                    sb.append("-");
                    // Splits the group's text back into value names and copies every myTypeList
                    // entry with a matching name, in group order.
                    String[] splitString = nameLitleMap.get(i).split("-");
                    for (String name : splitString) {
                        for (TypeModel2 typeModel2 : myTypeList) {
                            if (typeModel2.getName().equals(name)) {
                                myTypeListNew.add(typeModel2);
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * The remaining label appears only for stock between 1 and 10, or a negative value other than
     * -1. Example: stock 5 shows the remaining count with the unit, while 0, -1 and 11 hide it.
     */
    private void showRemainCount() {
        if (stock_num > 10 || stock_num == -1 || stock_num == 0) {
            if (te_remain.getVisibility() != View.GONE)
                te_remain.setVisibility(View.GONE);
            te_remain.setVisibility(View.GONE);
        } else {
            if (te_remain.getVisibility() != View.VISIBLE)
                te_remain.setVisibility(View.VISIBLE);
            te_remain.setText(SHTApp.getForeign("剩余") + stock_num + unitString);
        }
    }

    /**
     * Returns the limit for the given property group id from checkCountMap, or 1 when the map is
     * empty.
     */
    private int getAllowCount(String id) {
        if (checkCountMap != null && !checkCountMap.isEmpty()) {
            return checkCountMap.get(id);
        } else {
            return 1;
        }
    }


    /**
     * Joins the chosen option ids with "_" in group order. A group with no entry is appended as
     * the text "null". Returns null when there are no specification groups, which makes
     * refreshPage skip the lookup.
     */
    private String getIds() {
        if (idMap != null && spec_list != null && spec_list.size() != 0) {
            int size = spec_list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    sb.append(idMap.get(i));
                } else {
                    sb.append("_");
                    sb.append(idMap.get(i));
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Shows the property section only when properties exist, rebuilds one row per group, and
     * schedules message 22 to preset the groups 500 ms later.
     */
    private void loadPeiCai() {
        if (properties_list != null && properties_list.size() != 0) {
            View peiCaiLinear = rootView.findViewById(R.id.li_peicai);
            peiCaiLinear.setVisibility(View.VISIBLE);
            if (li_add_beizhu.getChildCount() > 0) {
                li_add_beizhu.removeAllViews();
            }
            int size = properties_list.size();
            for (int i = 0; i < size; i++) {
                PeiCanModel peicanModel = properties_list.get(i);
                View view = getView(peicanModel, i);
                li_add_beizhu.addView(view);
            }
            mHandler.sendEmptyMessageDelayed(22, 500);
        }
    }

    /**
     * Inflates one property row. No value is selected here; message 22 does that. Each value gets
     * a clickButtom2 carrying the group's num, its index, the value's position and the group id.
     */
    private View getView(PeiCanModel FatherModel, int order_i) {
        View view = inflater.inflate(R.layout.item_order, null);
        FlowLayout mflow = (FlowLayout) view.findViewById(R.id.mflow);
        TextView text = (TextView) view.findViewById(R.id.name);
        text.setText(FatherModel.getName());
        List<String> list = FatherModel.getVal();
        if (list == null || list.size() == 0) {
            return view;
        }
        int size = list.size();
        for (int j = 0; j < size; j++) {
            String model = list.get(j);
            View view1 = inflater.inflate(R.layout.order_textview, null);
            TextView textview = (TextView) view1.findViewById(R.id.text);
            textview.setText(model);
            view1.setOnClickListener(new clickButtom2(FatherModel.getNum(), order_i, j, FatherModel.getId_()));
            mflow.addView(view1);
        }
        return view;
    }

    /**
     * Short toast centred on the screen.
     */
    private void Toast(String msg) {
        Toast toast = Toast.makeText(_context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Quantity given to a cart entry that the join button creates: 1 unless a minimum-purchase
     * join set it to min_num.
     */
    int newCount = 1;

    //多个的增减（可以单个增减）
    private void addCount(boolean isChoose, int mincount) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Without formats, entries are matched by product id alone. Unlike the format branch, an
        // add in this branch posts no server update.
        if (!isFormat) {
            for (KDGoodsModel model : mList) {
                if (model.getProduct_id().equals(goods_id)) {
                    if (isChoose) {
                        model.counts += mincount;
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts -= mincount;
                        // A count that reaches 0 removes the entry. The break that follows ends
                        // the for-each loop straight after the removal, so the iterator is never
                        // advanced over the changed list.
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                }
            }
        } else {
            // Format entries are identified by the detail string, so it is rebuilt from the
            // current selections before the search.
            currentName = getChooseAttribute();

            for (KDGoodsModel model : mList) {
                // An empty current selection matches only an entry for this product that also has
                // an empty detail string. Otherwise the detail strings must be equal.
                if (TextUtils.isEmpty(currentName) &&
                        TextUtils.isEmpty(model.getDetail())
                        && model.getProduct_id().equals(goods_id)) {//为空的时候
                    if (isChoose) {
                        model.counts += mincount;
                        addGoodToServer(model, 11);
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts -= mincount;
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                } else if (!TextUtils.isEmpty(model.getDetail())
                        && model.getDetail().equals(currentName)
                        && model.getProduct_id().equals(goods_id)) {//属性都完全相同
                    if (isChoose) {
                        model.counts += mincount;
                        addGoodToServer(model, 11);
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts -= mincount;
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                }
            }
        }
    }

    //单个的增减
    private void addCount(boolean isChoose) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        if (!isFormat) {
            for (KDGoodsModel model : mList) {
                if (model.getProduct_id().equals(goods_id)) {
                    if (isChoose) {
                        model.counts++;
                        addGoodToServer(model, 11);
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts--;
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                }
            }
        } else {
            currentName = getChooseAttribute();

            // The same two matching rules as the multi-step form: both detail strings empty, or
            // equal non-empty strings for the same product.
            for (KDGoodsModel model : mList) {
                if (TextUtils.isEmpty(currentName) &&
                        TextUtils.isEmpty(model.getDetail())
                        && model.getProduct_id().equals(goods_id)) {//为空的时候
                    if (isChoose) {
                        model.counts++;
                        addGoodToServer(model, 11);
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts--;
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                } else if (!TextUtils.isEmpty(model.getDetail())
                        && model.getDetail().equals(currentName)
                        && model.getProduct_id().equals(goods_id)) {
                    if (isChoose) {
                        model.counts++;
                        addGoodToServer(model, 11);
                        EventBus.getDefault()
                                .post(new MyEvent(true, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    } else {
                        model.counts--;
                        addGoodToServer(model, 11);
                        if (model.counts == 0) {
                            mList.remove(model);
                        }
                        EventBus.getDefault()
                                .post(new MyEvent(false, isFormat, null, goods_id,
                                        currentName, sumsMoney, dabao, sumsOrder, model.counts));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Replaces the entry's specification list with one TypeModel1 per chosen option, in group
     * order. For each chosen id every group's options are scanned, so an id that appears in
     * several groups adds one item per occurrence. The list is cleared first so that repeated
     * calls do not pile up.
     */
    private void setAttributeIds(KDGoodsModel kdGoodsModel) {
        if (idMap != null && !idMap.isEmpty() && spec_list != null && spec_list.size() != 0) {
            int size = spec_list.size();
            List<TypeModel1> typeList1 = kdGoodsModel.getTypeList1();
            typeList1.clear();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(idMap.get(i))) {
                    for (OrderUnitFatherModel fatherModel : spec_list) {
                        List<OrderUnitSonModel> subList = fatherModel.getList();
                        for (OrderUnitSonModel subModel : subList) {
                            if (idMap.get(i).equals(subModel.getId_())) {
                                TypeModel1 typeModel1 = new TypeModel1();
                                typeModel1.setId(subModel.getId_());
                                typeModel1.setName(subModel.getName());
                                typeModel1.setSpec_id(subModel.getSid());
                                typeList1.add(typeModel1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Subtracts through BigDecimal built from each double's decimal text. Example: 0.3 - 0.1 gives
     * 0.2 instead of the binary 0.19999999999999998.
     */
    public double sub(double d1, double d2) {
        BigDecimal f1 = new BigDecimal(Double.toString(d1));
        BigDecimal f2 = new BigDecimal(Double.toString(d2));
        return f1.subtract(f2).doubleValue();
    }

    /**
     * Adds the same way. Example: 0.1 + 0.2 gives 0.3 instead of 0.30000000000000004, which keeps
     * the running totals at the cent values being added.
     */
    public double sum(double d1, double d2) {
        BigDecimal f1 = new BigDecimal(Double.toString(d1));
        BigDecimal f2 = new BigDecimal(Double.toString(d2));
        return f1.add(f2).doubleValue();
    }
}
