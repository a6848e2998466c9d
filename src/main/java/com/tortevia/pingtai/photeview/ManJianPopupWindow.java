/*
 * Shows a full-screen popup for one store, with a row of discount tabs at the top, a list of
 * goods-combination cards below it, and a confirm button. Content arrives either through setData,
 * which takes an already parsed response, or through doAction, which posts store_id and the
 * selected discount_id and rebuilds the cards from the reply. The tabs are built only while their
 * row is empty, and a tab click moves the highlight tracked by chooseIndex, stores that tab's id
 * and calls doAction. A card's buy button opens login when there is no ticket, and otherwise sends
 * the combination id through addGoodToServer. A successful add and the confirm button both dismiss
 * the window and then call the registered myClick.gopay.
 */
package com.tortevia.pingtai.photeview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.model.BaseModel2;
import com.tortevia.pingtai.model.MainJianResultModel;
import com.tortevia.pingtai.model.MainJianTitileModel;
import com.tortevia.pingtai.model.ManJainContentModel;
import com.tortevia.pingtai.model.ServiceFatherGoodsModel;
import com.tortevia.pingtai.model.ServiceGoodsModel;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.util.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义PopWindows
 */
@SuppressLint("NewApi")
public class ManJianPopupWindow extends PopupWindow {

    /**
     * Shared Universal Image Loader instance, used to load every card image with the app's rounded
     * disc-cache options.
     */
    private ImageLoader imageLoader;
    private TextView bottom_add_text;
    private TextView tools, totalmoney;
    private Button btn_sure;
    private View clear;
    private LinearLayout li_title_add;
    private LayoutInflater inflater;
    private TextView tv_no_data;
    /**
     * Sent as store_id in both requests and passed to the goods detail screen opened from a card
     * image.
     */
    private String store_id;
    /**
     * Id of the tab last clicked. It stays null until a tab is clicked, and in that case doAction
     * sends "0".
     */
    private String discount_id;
    private LinearLayout mlist;
    /**
     * Position in li_title_add of the highlighted tab. It starts at 0 because getTitleView
     * highlights index 0 when the tabs are first built.
     */
    private int chooseIndex = 0;
    private TextView sjname;
    /**
     * Label text for the confirm button, replaced with a localized label in hideFenabo.
     */
    private String TAG = "去结算";
    /**
     * Callback run after the popup closes. It may be null, so every call site checks it first.
     */
    myClick click;

    /**
     * Single-method callback, called after the confirm button is pressed or after a combination
     * has been added successfully.
     */
    public interface myClick {
        void gopay();
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    /**
     * Returns the value last passed to setExtra_price, or null if it has not been called.
     */
    public String getExtra_price() {
        return extra_price;
    }

    /**
     * Context given to the constructor, used to start the goods detail and login activities.
     */
    private Context _context;

    @SuppressWarnings("deprecation")
    public ManJianPopupWindow(final Context context, String name, String store_id2) {
        super(context);
        _context = context;
        this.store_id = store_id2;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View mMenuView = inflater
                .inflate(R.layout.showmanjian, null);

        bottom_add_text = (TextView) mMenuView.findViewById(R.id.bottom_add_text);
        imageLoader = ImageLoader.getInstance();
        btn_sure = (Button) mMenuView.findViewById(R.id.btn_sure);

        // The confirm button background is a rounded rectangle in the app's header color,
        // mobile_head_color.
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color, true, 10));

        sjname = (TextView) mMenuView.findViewById(R.id.store_name);
        sjname.setText(SHTApp.getForeign("为您推荐精选满减组合"));

        tools = (TextView) mMenuView.findViewById(R.id.dabao);
        totalmoney = (TextView) mMenuView.findViewById(R.id.totalmoney);
        clear = mMenuView.findViewById(R.id.clear);

        tv_no_data = (TextView) mMenuView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(SHTApp.getForeign("暂无当前条件下的推荐满减组合"));
        li_title_add = (LinearLayout) mMenuView
                .findViewById(R.id.li_title_add);
        mlist = (LinearLayout) mMenuView.findViewById(R.id.mlist);

        refresh();

        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ManJianPopupWindow.this.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so it is already closed when
                // the caller moves on to payment.
                ManJianPopupWindow.this.dismiss();
                if (click != null) {
                    click.gopay();
                }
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
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Touches that no child view consumes reach this listener. An ACTION_UP above the top
            // of R.id.li, which is the dimmed area over the panel, closes the popup.
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is in the coordinates of R.id.li's parent, while event.getY is in
                // mMenuView's coordinates. For example, with the top at 600, a release at y=400
                // dismisses and one at y=700 does not.
                int height = mMenuView.findViewById(R.id.li).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        ManJianPopupWindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch, including ACTION_DOWN, and this is what
                // lets the matching ACTION_UP reach this listener.
                return true;
            }
        });

    }

    /**
     * Posts to the full_reduction URL with the current store_id and discount_id and, on success,
     * replaces the card list. It is called only from a tab click.
     */
    private void doAction() {
        VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST,
                UrlUtil.full_reduction(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply containing both DOCTYPE and html is treated as a page rather than JSON
                // and is ignored, so the current cards stay.
                if (response.contains("DOCTYPE") && response.contains("html")) {
                    return;
                }
                ManJainContentModel model = SHTApp.gson.fromJson(response, ManJainContentModel.class);
                // Only errorCode 0 together with errorMsg exactly "success" is accepted. Any other
                // reply leaves tabs, cards and the no-data text unchanged.
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    MainJianResultModel result = model.getResult();
                    if (result != null) {
                        // Tabs are created only while the row is empty, so later reloads keep the
                        // existing tabs and the highlight at chooseIndex.
                        if (li_title_add.getChildCount() == 0) {
                            List<MainJianTitileModel> discount_list = result.getDiscount_list();
                            if (discount_list != null && discount_list.size() != 0) {
                                int size = discount_list.size();
                                for (int i = 0; i < size; i++) {
                                    MainJianTitileModel titileModel = discount_list.get(i);
                                    View view = getTitleView(i, titileModel);
                                    li_title_add.addView(view);
                                }
                            }
                        }
                        List<ServiceFatherGoodsModel> combine = result.getCombine();
                        // Old cards are removed before the rebuild, so an empty or missing combine
                        // list leaves only the no-data text visible.
                        mlist.removeAllViews();
                        if (combine != null && combine.size() != 0) {
                            tv_no_data.setVisibility(View.GONE);
                            for (ServiceFatherGoodsModel mServiceFatherGoodsModel : combine) {
                                // Combinations whose goods_list is null or empty are skipped
                                // because getManJianView reads goods_list.get(0).
                                if (mServiceFatherGoodsModel.getGoods_list() != null && mServiceFatherGoodsModel.getGoods_list().size() > 0) {
                                    View view = getManJianView(mServiceFatherGoodsModel);
                                    mlist.addView(view);
                                }
                            }
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On a network failure the old combinations are cleared and the no-data text shows.
            @Override
            public void onErrorResponse(VolleyError error) {
                mlist.removeAllViews();
                tv_no_data.setVisibility(View.VISIBLE);
            }
        }) {
            // Form fields shared with addGoodToServer: device id, ticket only when logged in,
            // app_type "2", language only when set, city, version code and store.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value))
                    params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);
                // If no tab has been clicked yet, the request asks for discount "0".
                if (TextUtils.isEmpty(discount_id)) {
                    params.put("discount_id", "0");
                } else {
                    params.put("discount_id", discount_id);
                }
                return params;
            }
        };
        // Requests go on the app-wide Volley queue, and Volley delivers both callbacks later on
        // the main thread.
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Builds one card for a combination from three fixed goods slots, plus the price total,
     * packing fee and buy button. The caller must supply a non-null, non-empty goods_list, and
     * both callers check this.
     */
    private View getManJianView(ServiceFatherGoodsModel mServiceFatherGoodsModel) {
        View view = inflater.inflate(R.layout.item_manjian_main, null);
        final List<ServiceGoodsModel> goods_list = mServiceFatherGoodsModel.getGoods_list();
        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img2);
        ImageView img3 = (ImageView) view.findViewById(R.id.img3);
        TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        TextView tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
        TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        TextView tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
        TextView tv_price3 = (TextView) view.findViewById(R.id.tv_price3);
        TextView tv_dabao = (TextView) view.findViewById(R.id.tv_dabao);
        TextView tv_price_all = (TextView) view.findViewById(R.id.tv_price_all);
        TextView tv_mjj = (TextView) view.findViewById(R.id.tv_mjj);
        TextView comfirm = (TextView) view.findViewById(R.id.comfirm);
        TextView tv_price_old = (TextView) view.findViewById(R.id.tv_price_old);

        tv_mjj.setText(SHTApp.getForeign("满减价"));
        comfirm.setText(SHTApp.getForeign("立即购买"));
        // The size decides which slots are filled: 1 fills slot one only, 2 fills slots one and
        // two, and 3 or more fill all three. For example, 5 goods show indices 0 to 2 and the rest
        // are not shown.
        int size = goods_list.size();
        imageLoader.displayImage(goods_list.get(0).getImage(), img1, SHTApp.options_cacheOnDiscWithRound);
        // Tapping a goods image opens its detail screen with the store id and that goods id.
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("id", goods_list.get(0).getGoods_id());
                _context.startActivity(intent);
            }
        });
        tv_name1.setText(goods_list.get(0).getName());
        tv_price1.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods_list.get(0).getPrice()));
        if (size == 2) {
            imageLoader.displayImage(goods_list.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
            tv_name2.setText(goods_list.get(1).getName());
            tv_price2.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods_list.get(1).getPrice()));
            // Only the price views of slots two and three are made visible here; anything else
            // about the slots' visibility comes from the layout.
            tv_price2.setVisibility(View.VISIBLE);
            img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("id", goods_list.get(1).getGoods_id());
                    _context.startActivity(intent);
                }
            });
        } else if (size > 2) {
            imageLoader.displayImage(goods_list.get(1).getImage(), img2, SHTApp.options_cacheOnDiscWithRound);
            tv_name2.setText(goods_list.get(1).getName());
            tv_price2.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods_list.get(1).getPrice()));
            tv_price2.setVisibility(View.VISIBLE);
            tv_price3.setVisibility(View.VISIBLE);
            imageLoader.displayImage(goods_list.get(2).getImage(), img3, SHTApp.options_cacheOnDiscWithRound);
            tv_name3.setText(goods_list.get(2).getName());
            tv_price3.setText(SHTApp.urrency_symbol + Utils.doubleTrans(goods_list.get(2).getPrice()));
            img2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("id", goods_list.get(1).getGoods_id());
                    _context.startActivity(intent);
                }
            });
            img3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context, OrderDetailActivityNewVersion.class);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("id", goods_list.get(2).getGoods_id());
                    _context.startActivity(intent);
                }
            });
        }
        RelativeLayout re1 = (RelativeLayout) view.findViewById(R.id.re1);
        RelativeLayout re2 = (RelativeLayout) view.findViewById(R.id.re2);
        RelativeLayout re3 = (RelativeLayout) view.findViewById(R.id.re3);
        // An image's width is known only after layout, so this one-shot listener reads img1's
        // width and gives all three slot containers square params. For example, a 240px-wide image
        // gives each container 240×240.
        img1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final int width = img1.getWidth();
                img1.getHeight();
                // The listener is removed on its first call so the sizing runs once per card.
                // Otherwise every later layout pass would set the params again and trigger another
                // layout.
                img1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width, width);
                re1.setLayoutParams(layoutParams);
                re2.setLayoutParams(layoutParams);
                re3.setLayoutParams(layoutParams);
            }
        });
        // The packing fee is appended as returned by the model. The two prices go through
        // Utils.doubleTrans.
        tv_dabao.setText(SHTApp.getForeign("含") + SHTApp.urrency_symbol + mServiceFatherGoodsModel.getPacking_fee() + SHTApp.getForeign("打包费"));
        tv_price_all.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mServiceFatherGoodsModel.getReal_pay_price()));
        comfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Buying needs a ticket. Without one, the login screen opens and nothing is sent.
                if (TextUtils.isEmpty(SHTApp.ticket)) {
                    Intent intent = new Intent(_context, LoginActivity.class);
                    _context.startActivity(intent);
                } else {
                    addGoodToServer(mServiceFatherGoodsModel.getFull_reduce_goods_id());
                }
            }
        });
        // The struck-through original total is shown only when total_price is greater than
        // real_pay_price. In all other cases tv_price_old keeps its layout state.
        if (mServiceFatherGoodsModel.getTotal_price() > mServiceFatherGoodsModel.getReal_pay_price()) {
            tv_price_old.setVisibility(View.VISIBLE);
            tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_price_old.setText(SHTApp.urrency_symbol + Utils.doubleTrans(mServiceFatherGoodsModel.getTotal_price()));
        }
        comfirm.setBackground(Utils.getRoundRectDrawable(16, SHTApp.mobile_head_color, true, 10));
        return view;
    }

    /**
     * Builds one discount tab. Index 0 starts highlighted, with black text and an underline in the
     * header color, to match the initial chooseIndex of 0; the other tabs start gray with a
     * transparent line.
     */
    private View getTitleView(final int index, final MainJianTitileModel titileModel) {
        View view = inflater.inflate(R.layout.item_mainjain_title, null);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final View line = view.findViewById(R.id.lines);
        name.setText(titileModel.getStr());
        if (index == 0) {
            name.setTextColor(Color.BLACK);
            line.setBackgroundColor(SHTApp.mobile_head_color);
        } else {
            name.setTextColor(Color.parseColor("#666666"));
            line.setBackgroundColor(Color.TRANSPARENT);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Un-highlights the tab at chooseIndex, highlights this one, records its index and
                // id, then reloads. Example: with chooseIndex 0, tapping tab 2 turns tab 0 gray,
                // turns tab 2 black and sets chooseIndex to 2. Tapping the tab that is already
                // selected still reloads.
                View childAt = li_title_add.getChildAt(chooseIndex);
                TextView tv = (TextView) childAt.findViewById(R.id.name);
                tv.setTextColor(Color.parseColor("#666666"));
                childAt.findViewById(R.id.lines).setBackgroundColor(Color.TRANSPARENT);
                name.setTextColor(Color.BLACK);
                line.setBackgroundColor(SHTApp.mobile_head_color);
                chooseIndex = index;
                // getParams reads this id when the doAction request is sent.
                discount_id = titileModel.getId();
                doAction();
            }
        });
        return view;
    }

    public boolean isChooseAddBtn() {
        return isChooseAddBtn;
    }

    public void setChooseAddBtn(boolean isChooseAddBtn) {
        this.isChooseAddBtn = isChooseAddBtn;
    }

    private boolean isChooseAddBtn;

    /**
     * Stores the value and at once shows it in bottom_add_text, after the localized surcharge
     * label.
     */
    public void setExtra_price(String extra_price) {
        this.extra_price = extra_price;

        bottom_add_text.setText(SHTApp.getForeign("另需起送价附加费") + extra_price);
    }

    /**
     * Sets the confirm label to a localized text. If Utils.checkRequestSortId returns false for
     * requiredSortId and store_id, it appends a second localized note after a comma. Call
     * setRequestChoose first so the check sees the current required sort id.
     */
    public void hideFenabo() {
        TAG = SHTApp.getForeign("选好了");
        btn_sure.setText(TAG);

        // 加入了必选品提示
        if (Utils.checkRequestSortId(requiredSortId, store_id) == false) {

            btn_sure.setText(btn_sure.getText() + "," + SHTApp.getForeign("未点必选品"));
        }

    }

    public void showAdd(boolean f) {
    }

    private void refresh() {
    }

    /**
     * Applies an already parsed response using the same success test and tab-building rule as
     * doAction. Unlike doAction, it clears and rebuilds the cards only when combine is non-empty,
     * so an empty result keeps the previous cards and leaves the no-data text as it was.
     */
    public void setData(ManJainContentModel model,
                        String uuid, int meterialTotalNum,
                        double meterialTotalPricce, double min_start_send_money,
                        double start_send_money) {
        if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
            MainJianResultModel result = model.getResult();
            if (result != null) {
                if (li_title_add.getChildCount() == 0) {
                    List<MainJianTitileModel> discount_list = result.getDiscount_list();
                    if (discount_list != null && discount_list.size() != 0) {
                        int size = discount_list.size();
                        for (int i = 0; i < size; i++) {
                            MainJianTitileModel titileModel = discount_list.get(i);
                            View view = getTitleView(i, titileModel);
                            li_title_add.addView(view);
                        }
                    }
                }
                List<ServiceFatherGoodsModel> combine = result.getCombine();

                if (combine != null && combine.size() != 0) {

                    mlist.removeAllViews();
                    for (ServiceFatherGoodsModel mServiceFatherGoodsModel : combine) {
                        if (mServiceFatherGoodsModel.getGoods_list() != null && mServiceFatherGoodsModel.getGoods_list().size() > 0) {
                            View view = getManJianView(mServiceFatherGoodsModel);
                            mlist.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the required sort id and name. The id is read by hideFenabo's check.
     */
    public void setRequestChoose(String requiredSortId,
                                 String requiredSortName) {
        this.requiredSortId = requiredSortId;
        this.requiredSortName = requiredSortName;
    }

    private int sums;
    private double sumMoney;
    private double start_send_money;
    private String store_name;
    private String extra_price;
    private String requiredSortId;
    private String requiredSortName;
    private double dabao;

    /**
     * Posts the common form fields plus full_reduce_goods_id to the addFullReduce URL. On an
     * accepted reply it dismisses and calls gopay. Network errors, HTML pages and non-success
     * replies do nothing, and the popup stays open.
     */
    private void addGoodToServer(String appTypeId) {
        VolleyRequest stringRequest = new VolleyRequest(Request.Method.POST,
                UrlUtil.addFullReduce(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response.contains("DOCTYPE")
                        && response.contains("html")) {
                    return;
                }
                BaseModel2 model = SHTApp.gson.fromJson(response, BaseModel2.class);
                if (model != null && model.getErrorCode() == 0 && model.getErrorMsg().equals("success")) {
                    ManJianPopupWindow.this.dismiss();
                    if (click != null) {
                        click.gopay();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Device-Id", SHTApp.deviceUuid);
                if (!TextUtils.isEmpty(SHTApp.ticket)) {
                    params.put("ticket", SHTApp.ticket);
                }
                params.put("app_type", "2");
                if (!TextUtils.isEmpty(SHTApp.now_lang_value))
                    params.put("now_lang", SHTApp.now_lang_value);
                params.put("now_city", SHTApp.area_id);
                params.put("app_version", SHTApp.versionCode + "");
                params.put("store_id", store_id);
                // The appTypeId argument carries the card's full_reduce_goods_id, passed in from
                // the buy button.
                params.put("full_reduce_goods_id", appTypeId);
                return params;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);

    }

    /**
     * Registers the callback used after confirm or a successful add. Register it before the user
     * can tap; passing null is allowed and simply skips the callback.
     */
    public void setClick(myClick click) {
        this.click = click;
    }

}
