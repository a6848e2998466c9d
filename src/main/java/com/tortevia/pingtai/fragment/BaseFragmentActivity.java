package com.tortevia.pingtai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tortevia.pingtai.SHTApp;

import butterknife.ButterKnife;

/**
 * Base of the home and mine tabs (a Fragment, despite its name): onCreateView inflates
 * getFragmentLayout() and hands the view to initlayout().
 */
public abstract class BaseFragmentActivity extends Fragment {

    public abstract int getFragmentLayout();

    public abstract void initlayout(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // subclasses declare @BindView fields (MineFragment's tv_order_more)
        ButterKnife.bind(this, view);
        initlayout(view);
        return view;
    }

    /** Paints a title bar in the platform colour of the server configuration. */
    public void changeBackgroundResources(View view) {
        if (view == null) {
            return;
        }
        if (SHTApp.mobile_head_color == 0) {
            SHTApp.mobile_head_color = Color.parseColor("#06c1ae");
        }
        view.setBackgroundColor(SHTApp.mobile_head_color);
    }
}
