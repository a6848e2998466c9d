/*
 * Shows one page of a community home menu as a grid whose column count and nav items come from the
 * fragment arguments. A tapped cell's link is handed to IntentByUrlUtils for routing. A private
 * routing method is also kept here: it checks the link for a fixed series of markers and opens a
 * category, shop, takeout or web screen.
 */
package com.alleFen.ui.intelligentcommunity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alleFen.mvp.fragment.BaseMvpFragment;
import com.alleFen.ui.intelligentcommunity.home.adapter.MenuPageAdatper;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;
import com.tencent.liteav.demo.videouploader.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.NewKDInfoActivity;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.NewKDOrderActivity_NewVison;
import com.tortevia.pingtai.activity.TakeOffFoodActivity;
import com.tortevia.pingtai.activity.WebViewActivity;
import com.tortevia.pingtai.util.IntentByUrlUtils;

import java.util.ArrayList;

public class MenuPageFragment extends BaseMvpFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void loadData(int what) {

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // The arguments Bundle must be set before initData runs; with no "numLine" key the grid
        // gets 5 columns.
        int numLine = arguments.getInt("numLine", 5);
        ArrayList<CommunityHomeBean.NavBean> itemList = arguments.getParcelableArrayList("itemList");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), numLine, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        MenuPageAdatper menuPageAdatper = new MenuPageAdatper(itemList);
        recyclerView.setAdapter(menuPageAdatper);
        // The click position indexes the same itemList instance that was handed to the adapter, so
        // the link always matches the tapped cell.
        menuPageAdatper.setOnItemClickListener((adapter, view, position) -> {
            String url = itemList.get(position).getUrl();

            // Routing goes to IntentByUrlUtils with an empty name and false, not to this class's
            // own handleUrl.
            IntentByUrlUtils.handleUrl(getActivity(),url,"",false);
        });
    }


    @Override
    protected String getTitleContent() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return com.tortevia.pingtai.R.layout.fragment_menu_page;
    }


    // Routes a menu link to the matching category, shop or web page
    private void handleUrl(String cat_url, String name) {
        // Markers are tested in this order and only the first match acts; cat_url must be
        // non-null. The offset 8 is the length of "cat_url=", so "list?cat_url=12" yields "12".
        if (cat_url.contains("cat_url=")) {
            String strTwo = cat_url.substring(cat_url.indexOf("cat_url=") + 8, cat_url.length());
            if (!TextUtils.isEmpty(strTwo)) {
                trunToInfoActivity(strTwo, name);
            }
        } else if (cat_url.contains("#cat-") && !cat_url.contains("#cat-all")) {
            // The offset 5 skips "#cat-", so "page#cat-7" yields "7"; "#cat-all" is excluded above
            // and handled by the next branch.
            String strTwo = cat_url.substring(cat_url.indexOf("#cat-") + 5, cat_url.length());
            if (!TextUtils.isEmpty(strTwo)) {
                trunToInfoActivity(strTwo, name);
            }
        } else if (cat_url.contains("#cat-all")) {
            // The caller's name is ignored here, and a localized label is used instead.
            trunToInfoActivity("all", SHTApp.getForeign("全部"));
        } else if (cat_url.contains("&cat-url=")) {
            // The offset 9 is the length of "&cat-url=", so everything after it, including any
            // later parameters, becomes the category.
            String strTwo = cat_url.substring(cat_url.indexOf("&cat-url=") + 9, cat_url.length());
            if (!TextUtils.isEmpty(strTwo)) {
                trunToInfoActivity(strTwo, name);
            }
        }
        else if (cat_url.contains("&cat=")) {
            // The offset 5 skips "&cat="; an empty remainder opens nothing.
            String strTwo = cat_url.substring(cat_url.indexOf("&cat=") + 5, cat_url.length());
            if (!TextUtils.isEmpty(strTwo)) {
                trunToInfoActivity(strTwo, name);
            }
        }  else if (cat_url.contains("#shop-")) {
            // The offset 6 skips "#shop-", and the remainder becomes store_id with no empty check.
            String strThree = cat_url.substring(cat_url.indexOf("#shop-") + 6, cat_url.length());

            Intent trunInfo = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
            trunInfo.putExtra("name", name);
            trunInfo.putExtra("store_id", strThree);
            startActivity(trunInfo);
        }
        else if (cat_url.contains("shop_id=")) {
            // The offset 8 skips "shop_id=", and the id is then cut at the first "&", so
            // "x?shop_id=42&t=1" gives "42".
            String strThree = cat_url.substring(cat_url.indexOf("shop_id=") + 8, cat_url.length());
            if (strThree.contains("&")) {
                strThree = strThree.substring(0, strThree.indexOf("&"));
            }

            Intent trunInfo = new Intent(getActivity(), NewKDOrderActivity_NewVison.class);
            trunInfo.putExtra("name", name);
            trunInfo.putExtra("store_id", strThree);
            startActivity(trunInfo);
        }

        else if (cat_url.contains("a=index")) {

            // Any link containing "a=index" that reached this point opens the takeout screen with
            // no extras.
            startActivity(new Intent(getActivity(), TakeOffFoodActivity.class));

        } else {
            // When no marker matches, the raw link is shown in a web view.
            Intent trunInfo = new Intent(getActivity(), WebViewActivity.class);
            trunInfo.putExtra("url", cat_url);
            startActivity(trunInfo);
        }

    }

    /**
     * Every category branch ends here, and the current village_id is taken from the shared SHTApp
     * static field.
     */
    private void trunToInfoActivity(String cat_url, String name) {
        Intent trunInfo = new Intent(getActivity(), NewKDInfoActivity.class);
        trunInfo.putExtra("cat_url", cat_url);
        trunInfo.putExtra("name", name);
        trunInfo.putExtra("village_id", SHTApp.village_id);
        startActivity(trunInfo);
    }

}
