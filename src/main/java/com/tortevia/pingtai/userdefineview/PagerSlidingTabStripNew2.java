package com.tortevia.pingtai.userdefineview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.alleFen.ui.intelligentcommunity.home.CommunityHomeFragment;
import com.alleFen.ui.intelligentcommunity.home.bean.CommunityHomeBean;

/**
 * The tab strip of the community home page's guess-you-like pages; it works as
 * PagerSlidingTabStripNew, taking each tab's title and description from the community page's
 * adapter.
 */
public class PagerSlidingTabStripNew2 extends PagerSlidingTabStripNew {

    public PagerSlidingTabStripNew2(Context context) {
        super(context);
    }

    public PagerSlidingTabStripNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStripNew2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String[] getTabText(PagerAdapter adapter, int position) {
        if (adapter instanceof CommunityHomeFragment.ContentAdapter) {
            CommunityHomeBean.IndexGuessLikeArrBean bean =
                    ((CommunityHomeFragment.ContentAdapter) adapter).getPageTitleNew(position);
            if (bean != null) {
                return new String[]{bean.getTitle(), bean.getDesc()};
            }
        }
        return super.getTabText(adapter, position);
    }
}
