/*
 * Supplies a fixed number of tab pages to a ViewPager, taking each fragment from a
 * TabPagerListener and each title from the given list, optionally followed by a suffix from a
 * second list set later through setData. Pages are destroyed only when the four-argument
 * constructor asks for it, and the adapter saves no pager state.
 */
package com.tortevia.pingtai.zb.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private  List<String> list ;
    /**
     * tab数量
     */
    private final int PAGE_COUNT;

    /**
     * Optional per-tab suffixes; empty by default, so titles start as the plain list entries.
     */
    private List<String> mList = new ArrayList<>();
    private  boolean distroyitem=false;
    public TabPagerAdapter(FragmentManager fm, int count, List<String> listt){
        super(fm);
        // A non-empty title list and a positive count are both required; either failure throws
        // ExceptionInInitializerError from the constructor.
        if (listt==null||listt.isEmpty()){
            throw new ExceptionInInitializerError("list can't be null or empty");
        }
        if (count<=0){
            throw new ExceptionInInitializerError("count value error");
        }
        this.PAGE_COUNT=count;
        this.list=listt;
    }
    public TabPagerAdapter(FragmentManager fm, int count, List<String> listt,boolean isdistroyitem){
        super(fm);
        distroyitem=isdistroyitem;
        if (listt==null||listt.isEmpty()){
            throw new ExceptionInInitializerError("list can't be null or empty");
        }
        if (count<=0){
            throw new ExceptionInInitializerError("count value error");
        }
        this.PAGE_COUNT=count;
        this.list=listt;
    }
    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> mList) {
        this.mList = mList;
        // Notifying makes the pager read titles again, e.g. entry Orders with suffix 3 becomes
        // Orders and 3 joined by a tab character.
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
         // By default the call is swallowed, so pages the pager leaves keep their fragments; only
         // the flag passes destruction through.
         if (distroyitem){
             super.destroyItem(container, position, object);
         }

    }

    @Override
    public Fragment getItem(int position) {
        // The listener must be set before the pager asks for pages, since it is called with no
        // null check.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Both lists are indexed by position, so each needs an entry for every page once in use.
        if (mList != null && mList.size() > 0) {
            return list.get(position) + "\t" + mList.get(position);
        } else {
            return list.get(position);
        }
    }


    public TabPagerListener listener;

    @Override
    public Parcelable saveState() {
        // 不保存Fragment状态
        return null;
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }

}
