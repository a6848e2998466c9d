/*
 * Shows a ConvenientFragment, with its own title hidden, inside this screen's fragment container
 * under a title from SHTApp.getForeign; the other hooks do nothing here.
 */
package com.alleFen.ui.intelligentcommunity.convenient

import android.os.Bundle
import com.alleFen.mvp.activity.BaseMvpActivity
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp

class ConvenientActivity:BaseMvpActivity() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_convenient
    }

    override fun loadData(page: Int) {

    }

    override fun initData() {

    }

    override fun getTitleContent(): String = SHTApp.getForeign("便民")

    override fun initView() {
        val fragment =ConvenientFragment()
        fragment.hideTitle()

        val bundle = Bundle()
        bundle.putBoolean("isHaveFirstPage",false)

        // The arguments are attached before the add transaction commits, so the fragment can read
        // isHaveFirstPage as false.
        fragment.arguments=bundle

        supportFragmentManager.beginTransaction().add(R.id.fragment_container,fragment).commit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
