/*
 * Turns link strings into in-app navigation by matching substrings, and sets the text and
 * background of discount badges. The two handlerUrl overloads test a URL against a fixed chain of
 * patterns in order, and the first match decides which Activity starts and with which extras. Shop
 * links go on to handleUrl, which pulls store, goods, category or order ids out of the query or
 * fragment and starts the matching shop screen, either directly or through trunToInfoActivity. A
 * non-empty URL that matches no test opens unchanged in WebViewActivity. setDiscoutTip stands
 * apart from the navigation code and works on the TextView it is given.
 */
package com.tortevia.pingtai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alleFen.ui.intelligentcommunity.home.CommunityListActivity;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaiDuMapActivity;
import com.tortevia.pingtai.activity.CommunityMainActivity;
import com.tortevia.pingtai.activity.GroupNewActivity;
import com.tortevia.pingtai.activity.HotelListActivity;
import com.tortevia.pingtai.activity.NewKDActivity;
import com.tortevia.pingtai.activity.LoginActivity;
import com.tortevia.pingtai.activity.MainActivity;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.OrderDetailActivityNewVersion;
import com.tortevia.pingtai.activity.PaoTuiActivity_NewVersion;
import com.tortevia.pingtai.activity.ShopOrderInfoActivity_NewVersion;
import com.tortevia.pingtai.activity.TCCSActivity_NewVersion;
import com.tortevia.pingtai.activity.UniversalPapTuiActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.events.MainTabChange;
import com.tortevia.pingtai.store.CommunityStore;
import com.tortevia.pingtai.zb.LiveListPageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static and the class holds no state, so callers need no instance and no setup.
 */
public class CommonUtil {
    // 处理url跳转
    public static void handlerUrl(Context context, String url){
        // Branches run top to bottom and the first match wins, so the live-list check takes
        // priority over every later pattern. url must be non-null, because contains is called on
        // it before the emptiness test further down. An empty string matches no contains test,
        // reaches that test and does nothing.
        if (url.contains("live_and_video/live/viewer/viewer_list")) {
//            对于直播的处理
            Intent liveIntent = new Intent(context, LiveListPageActivity.class);
            context.startActivity(liveIntent);

        } else if ((url.contains("shopSpecial") && url.contains("shopSpecialComplex") && url.contains("id="))||(url.contains("c=Diypage") && url.contains("system_own=1")
                && url.contains("page_id="))) {
            //                        当链接中包含 shopSpecialComplex 还有 id 时，或者 Diypage 页面时的处理
            String urlValue = url.substring(url.indexOf("id=") + 3);
            // urlValue is everything after the first "id=" in the whole URL, which can sit inside a
            // longer name such as page_id=. For example, "c=Diypage&system_own=1&page_id=12&x=1"
            // gives "12" once it is cut at the first &.
            String id = urlValue;
            // Without an & the whole remainder after id= is used as the id.
            if (urlValue.contains("&")) {
                String[] strings = urlValue.split("&");
                id = strings[0];
            }
            // LOADINDEX 2 marks the complex or Diypage case. The plain special branch below starts
            // the same TCCSActivity_NewVersion with 1, so the two intents differ only in this
            // extra.
            Intent intent = new Intent(context, TCCSActivity_NewVersion.class);
            intent.putExtra("id", id);
            intent.putExtra("LOADINDEX", 2);
            context.startActivity(intent);
        } else if ((url.contains("c=Special") || url.contains("shopSpecial")) && url.contains("id=")) {
//                        当链接中包含 c=Special 或 shopSpecial，并且包含 id= 时的处理
            String urlValue = url.substring(url.indexOf("id=") + 3);
            // For "c=Special&id=7&from=home" the text after the first id= is "7&from=home", which
            // is cut to "7". This test runs after the complex one, so a shopSpecialComplex URL
            // containing id= never reaches here.
            String id = urlValue;
            if (urlValue.contains("&")) {
                String[] strings = urlValue.split("&");
                id = strings[0];
            }
            Intent intent = new Intent(context, TCCSActivity_NewVersion.class);
            intent.putExtra("id", id);
            intent.putExtra("LOADINDEX", 1);
            context.startActivity(intent);
        }  else {
            // Only this last group checks for an empty url; the branches above assume it holds
            // text.
            if(!TextUtils.isEmpty(url)) {
                // Needs both the publish_detail action and type 2 or 3; any other type falls on to
                // the later tests.
                if(url.contains("c=Service&a=publish_detail")&&(url.contains("type=3") || url.contains("type=2"))){//通用跑腿
                    // An empty SHTApp.ticket counts as not logged in here: a toast asks the user
                    // to log in first and LoginActivity starts. The tapped URL is not passed to
                    // LoginActivity.
                    if(TextUtils.isEmpty(SHTApp.ticket)){
                        Toast.makeText(context, SHTApp.getForeign("请先登录！"),Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else{
                        Intent intent = new Intent(context, UniversalPapTuiActivity.class);
                        context.startActivity(intent);
                    }
                }else if(url.contains("c=Service&a=paotui")){//跑腿
                    Intent intent = new Intent(context, PaoTuiActivity_NewVersion.class);
                    context.startActivity(intent);
                } else if (url.contains("c=Shop")||url.contains("pages/shop")) {
                    // Shop links go to handleUrl with a null name, so the name extra it sets is
                    // null except in the #cat-all case.
                    handleUrl(url, null,context);
                } else if (url.contains("c=Merchant&a=around")) {//附近
                    Intent intent = new Intent();
                    intent.setClass(context, BaiDuMapActivity.class);
                    // The map screen gets Strs.locateUrl, not the tapped URL, so any parameters on
                    // the link are not passed on.
                    intent.putExtra("url", Strs.locateUrl);
                    context.startActivity(intent);
                } else if (url.contains("c=Hotel&a=index")) {//酒店
                    context.startActivity(new Intent(context, HotelListActivity.class));
                } else if (url.contains("c=Group&a=main_page")) {//团购
                    context.startActivity(new Intent(context, GroupNewActivity.class));
                } else if (url.contains("c=House")&&url.contains("village")) {//小区
                    CommunityStore communityStore=new CommunityStore(context);
                    // The isChooseCommunity flag, false when it was never stored, decides between
                    // the community main screen and the community list.
                    boolean isChoose=communityStore.getBoolean("isChooseCommunity",false);
                    Intent intent=isChoose?new Intent(context, CommunityMainActivity.class):new Intent(context, CommunityListActivity.class);
                    context.startActivity(intent);
                } else if(!StringUtil.isEmpty(url)&&url.contains("c=Home&a=index")){//首页
                    // No Activity starts here; the only effect is a MainTabChange(0) posted on the
                    // default EventBus for its subscribers.
                    EventBus.getDefault().post(new MainTabChange(0));
                }else {
                    // Fallback for any non-empty URL that no test above matched: it opens
                    // unchanged in WebViewActivity.
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                }
            }
        }
    }

    // 处理url跳转
    public static void handlerUrl(Activity context,String url){
        // Same chain as the Context overload, plus a villagelist branch and closing the caller on
        // the home link. Java picks this overload whenever the argument's static type is Activity,
        // so an Activity held in a Context variable takes the other one.
        if (url.contains("live_and_video/live/viewer/viewer_list")) {
//            对于直播的处理
            Intent liveIntent = new Intent(context, LiveListPageActivity.class);
            context.startActivity(liveIntent);

        } else if ((url.contains("shopSpecial") && url.contains("shopSpecialComplex") && url.contains("id="))||(url.contains("c=Diypage") && url.contains("system_own=1")
                && url.contains("page_id="))) {
            //                        当链接中包含 shopSpecialComplex 还有 id 时，或者 Diypage 页面时的处理
            String urlValue = url.substring(url.indexOf("id=") + 3);
            String id = urlValue;
            if (urlValue.contains("&")) {
                String[] strings = urlValue.split("&");
                id = strings[0];
            }
            Intent intent = new Intent(context, TCCSActivity_NewVersion.class);
            intent.putExtra("id", id);
            intent.putExtra("LOADINDEX", 2);
            context.startActivity(intent);
        } else if ((url.contains("c=Special") || url.contains("shopSpecial")) && url.contains("id=")) {
//                        当链接中包含 c=Special 或 shopSpecial，并且包含 id= 时的处理
            String urlValue = url.substring(url.indexOf("id=") + 3);
            String id = urlValue;
            if (urlValue.contains("&")) {
                String[] strings = urlValue.split("&");
                id = strings[0];
            }
            Intent intent = new Intent(context, TCCSActivity_NewVersion.class);
            intent.putExtra("id", id);
            intent.putExtra("LOADINDEX", 1);
            context.startActivity(intent);
        }  else {
            if(!TextUtils.isEmpty(url)) {
                if(url.contains("c=Service&a=publish_detail")&&(url.contains("type=3") || url.contains("type=2"))){//通用跑腿
                    if(TextUtils.isEmpty(SHTApp.ticket)){
                        Toast.makeText(context, SHTApp.getForeign("请先登录！"),Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }else{
                        Intent intent = new Intent(context, UniversalPapTuiActivity.class);
                        context.startActivity(intent);
                    }
                }else if(url.contains("c=Service&a=paotui")){//跑腿
                    Intent intent = new Intent(context, PaoTuiActivity_NewVersion.class);
                    context.startActivity(intent);
                } else if (url.contains("c=Shop")||url.contains("pages/shop")) {
                    handleUrl(url, null,context);
                } else if (url.contains("c=Merchant&a=around")) {//附近
                    Intent intent = new Intent();
                    intent.setClass(context, BaiDuMapActivity.class);
                    intent.putExtra("url", Strs.locateUrl);
                    context.startActivity(intent);
                } else if (url.contains("c=Hotel&a=index")) {//酒店
                    context.startActivity(new Intent(context, HotelListActivity.class));
                } else if (url.contains("c=Group&a=main_page")) {//团购
                    context.startActivity(new Intent(context, GroupNewActivity.class));
                } else if (url.contains("c=House")&&url.contains("village")) {//小区
                    CommunityStore communityStore=new CommunityStore(context);
                    boolean isChoose=communityStore.getBoolean("isChooseCommunity",false);
                    Intent intent=isChoose?new Intent(context, CommunityMainActivity.class):new Intent(context, CommunityListActivity.class);
                    context.startActivity(intent);
                } else if (url.contains("village/my/villagelist")){//小区列表
                    context.startActivity(new Intent(context, CommunityListActivity.class));
                } else if(!StringUtil.isEmpty(url)&&url.contains("c=Home&a=index")){
                    //首页
                    EventBus.getDefault().post(new MainTabChange(0));
                    // After the tab change is posted, any caller other than MainActivity finishes
                    // itself; MainActivity stays open.
                    if(!(context instanceof MainActivity)){
                        context.finish();
                    }
                }else {
                    Intent intent = new Intent();
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url",url);
                    context.startActivity(intent);
                }
            }
        }
    }


    // 用于处理商城类页面的跳转,外卖等
    public static void handleUrl(String url,String name, Context context){
        // Tests run in order and the first match wins. The first three need no c=Shop, so a
        // pages/shop URL from handlerUrl can only match one of them or the web fallback.
        if(url.contains("shop_index/index")){
            Intent intent = new Intent(context, NewKDActivity.class);
            context.startActivity(intent);
        }else if(url.contains("shop_new/shopType") && url.contains("cat_url=")) {
            // For "shop_new/shopType?cat_url=food&page=2" this yields "food". An empty value, as
            // in "cat_url=&x", gives "" after the cut, and then nothing starts.
            String urlValue = url.substring(url.indexOf("cat_url=") + 8,url.length());

            if(urlValue.contains("&")) {
                urlValue = urlValue.substring(0,urlValue.indexOf("&"));
            }
            if(!TextUtils.isEmpty(urlValue)){
                trunToInfoActivity(urlValue,name, context);
            }
        }else if(url.contains("shopDetail") && url.contains("store_id")){
            // Takes the text after store_id=, cut at the first &. Unlike the shopType branch, it
            // starts the store screen even when that value is empty.
            String urlValue = url.substring(url.indexOf("store_id=") + 9,url.length());
            if(urlValue.contains("&")) {
                urlValue = urlValue.substring(0,urlValue.indexOf("&"));
            }
            Intent intent = new Intent(context,NewKDOrderActivity_NewVison.class);
            intent.putExtra("name",name);
            intent.putExtra("store_id",urlValue);
            context.startActivity(intent);
        }else if( url.contains("c=Shop") && url.contains("cat_url=")){
            // This value is not cut at &, so "c=Shop&cat_url=food&x=1" passes "food&x=1" as
            // cat_url.
            String urlValue = url.substring(url.indexOf("cat_url=") + 8,url.length());
            if(!TextUtils.isEmpty(urlValue)){
                trunToInfoActivity(urlValue,name, context);
            }
        } else if(url.contains("c=Shop") && url.contains("#cat-") && !url.contains("#cat-all")){
            // #cat-all is excluded here so it reaches the next branch, which sends the fixed
            // category "all". "c=Shop#cat-12" gives "12", and everything after #cat- is kept.
            String urlValue = url.substring(url.indexOf("#cat-") + 5,url.length());
            if(!TextUtils.isEmpty(urlValue)){
                trunToInfoActivity(urlValue,name, context);
            }
        }else if(url.contains("c=Shop") && url.contains("#cat-all")){
            // Uses a fixed name passed through SHTApp.getForeign instead of the caller's name.
            trunToInfoActivity("all",SHTApp.getForeign("全部"), context);
        }else if(url.contains("c=Shop") && url.contains("&cat-url=")){
            // &cat-url= is tried before &cat=, and neither value is cut at a later &.
            String urlValue = url.substring(url.indexOf("&cat-url=") + 9,url.length());
            if(!TextUtils.isEmpty(urlValue)){
                trunToInfoActivity(urlValue,name, context);
            }
        }else if(url.contains("c=Shop") && url.contains("&cat=")){
            String urlValue = url.substring(url.indexOf("&cat=") + 5,url.length());
            if(!TextUtils.isEmpty(urlValue)){
                trunToInfoActivity(urlValue,name, context);
            }
        }else if(url.contains("c=Shop") && url.contains("good_id=") && url.contains("shop_id=")){
            // For "c=Shop&good_id=5&shop_id=9&x=1", good_id becomes "5" and store_id becomes "9".
            // The shop_id split must give exactly two parts. A second shop_id= gives three parts,
            // and a URL ending in shop_id= gives one, because split drops trailing empty strings.
            // In those cases, or when either id is empty, nothing starts and the web fallback does
            // not run.
            String good_id = url.substring(url.indexOf("good_id=") + 8,url.length());
            if(good_id.contains("&")){
                String[]g= good_id.split("&");
                good_id = g[0];
            }
            String store_id = null;
            String[] id_s = url.split("shop_id=");
            if(id_s!=null && id_s.length ==2){
                String afterShopId = id_s[1];
                String[] shopIdParts = afterShopId.split("&");
                if(shopIdParts!=null && shopIdParts.length >0){
                    store_id =shopIdParts[0];
                    if(!TextUtils.isEmpty(store_id) && !TextUtils.isEmpty(good_id)){
                        Intent intent = new Intent(context,OrderDetailActivityNewVersion.class);
                        intent.putExtra("store_id",store_id);
                        intent.putExtra("id",good_id);
                        // isJumpToOrderInfo is set to true on both goods-detail routes in this
                        // method.
                        intent.putExtra("isJumpToOrderInfo",true);
                        context.startActivity(intent);
                    }

                }
            }

        } else if(url.contains("c=Shop") && url.contains("#shop-")){
            // Everything after #shop- becomes store_id without a cut at &, and the name is
            // whatever the caller passed, which is null when called from handlerUrl.
            String urlValue = url.substring(url.indexOf("#shop-") + 6,url.length());
            Intent intent = new Intent(context,NewKDOrderActivity_NewVison.class);
            intent.putExtra("name",name);
            intent.putExtra("store_id",urlValue);
            context.startActivity(intent);
        }else if(url.contains("c=Shop") && url.contains("order_id=") && !url.contains("a=order_detail")){
            // Links containing a=order_detail are excluded here and fall on to the shop_id and
            // later tests. For "c=Shop&order_id=88&x=1" the order id is "88".
            String urlValue = url.substring(url.indexOf("order_id=") + 9,url.length());
            if(urlValue.contains("&")) {
                urlValue = urlValue.substring(0,urlValue.indexOf("&"));
            }
            Intent intent = new Intent(context, ShopOrderInfoActivity_NewVersion.class);
            intent.putExtra("order_id",urlValue);
            context.startActivity(intent);
        }else if(url.contains("c=Shop") && url.contains("shop_id=")){
            // The value after shop_id=, cut at the first &, is used as store_id.
            String urlValue = url.substring(url.indexOf("shop_id=") + 8,url.length());
            if(urlValue.contains("&")) {
                urlValue = urlValue.substring(0,urlValue.indexOf("&"));
            }
            Intent intent = new Intent(context,NewKDOrderActivity_NewVison.class);
            intent.putExtra("name",name);
            intent.putExtra("store_id",urlValue);
            context.startActivity(intent);
        }else if(url.contains("c=Shop") && url.contains("shop-id=")){
            // shop-id= is tested only after shop_id= has failed, and its value runs to the end of
            // the URL.
            String urlValue = url.substring(url.indexOf("shop-id=") + 8,url.length());
            Intent intent = new Intent(context,NewKDOrderActivity_NewVison.class);
            intent.putExtra("name",name);
            intent.putExtra("store_id",urlValue);
            context.startActivity(intent);
        }else if(url.contains("c=Shop") && url.contains("index#good-")){
            String store_id = null;
            String good_id = null;
            String[]s = null;
            // Expects "index#good-<store>-<good>": for "c=Shop&a=index#good-12-34", store_id is
            // "12" and good_id is "34". A value with another inner dash, such as "12-34-56",
            // splits into three parts, and then nothing starts.
            s = url.split("index#good-");
            if(s!=null&&s.length==2){
                String ids = s[1];
                String[]idParts = ids.split("-");
                if(idParts!=null&&idParts.length==2){
                    store_id = idParts[0];
                    good_id = idParts[1];
                    if(!TextUtils.isEmpty(store_id) && !TextUtils.isEmpty(good_id)){
                        Intent intent = new Intent(context,OrderDetailActivityNewVersion.class);
                        intent.putExtra("store_id",store_id);
                        intent.putExtra("id",good_id);
                        intent.putExtra("isJumpToOrderInfo",true);
                        context.startActivity(intent);
                    }
                }
            }
        }else if(url.contains("c=Shop") && (url.contains("a=index") || url.contains("classic_index"))){
           // 外卖首页
            Intent intent = new Intent(context,NewKDActivity.class);
            context.startActivity(intent);
        }else {
            // Any URL that no shop test matched opens in the web view, including pages/shop links
            // that matched only in handlerUrl.
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url",url);
            context.startActivity(intent);
        }
    }

    /**
     * Shared launcher for every category branch: catUrl goes out as the cat_url extra and name as
     * the name extra, which may be null.
     */
    private static void trunToInfoActivity(String catUrl,String name, Context context){
        Intent intent = new Intent(context,NewKDInfoActivity.class);
        intent.putExtra("cat_url",catUrl);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    /**
     * Picks the label text and background drawable from discount_id; an id outside the listed
     * cases leaves the TextView as it was. discount_id must be non-null, because a switch on a
     * null String throws NullPointerException.
     */
    public static void setDiscoutTip(String discount_id, TextView textView, Context context) {
        switch (discount_id){
            case "full_gift":
                //满赠
                textView.setText(SHTApp.getForeign("满赠"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_zen_bg));
                break;
            // vip_level is the one label set as a literal rather than through SHTApp.getForeign.
            case "vip_level":
                //vip
                textView.setText("vip");
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_vip_bg));
                break;
            // Both delivery ids share one label and one background.
            case "delivery":
            case "delivery_free":
                //惠
                textView.setText(SHTApp.getForeign("惠"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_hui_bg));
                break;
            // minus uses discount_jian_bg2 while system_minus uses discount_jian_bg under the same
            // label; the two newuser cases below split their backgrounds the same way.
            case "minus":
                //减
                textView.setText(SHTApp.getForeign("减"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_jian_bg2));
                break;
            case "system_minus":
                //减
                textView.setText(SHTApp.getForeign("减"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_jian_bg));
                break;
            case "newuser":
                //首
                textView.setText(SHTApp.getForeign("首"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_shou_bg2));
                break;
            case "system_newuser":
                //首
                textView.setText(SHTApp.getForeign("首"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_shou_bg));
                break;
            case "discount":
                //折
                textView.setText(SHTApp.getForeign("折"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_zhe_bg));
                break;
            case "invoice":
                //票
                textView.setText(SHTApp.getForeign("票"));
                textView.setBackground(context.getResources().getDrawable(R.drawable.discount_piao_bg));
                break;
        }
    }
}
