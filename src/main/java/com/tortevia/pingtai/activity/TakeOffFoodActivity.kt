/*
 * Hosts a NewKDFragment_NewVison in R.id.fragment_container of activity_take_off_food, with the
 * argument isHaveFirstPage set to false; onCreate adds nothing beyond BaseActivity.
 */
package com.tortevia.pingtai.activity

import android.os.Bundle

import com.tortevia.pingtai.R
import com.tortevia.pingtai.fragment.NewKDFragment_NewVison

class TakeOffFoodActivity : BaseActivity() {
    override fun getConentLayout(): Int = R.layout.activity_take_off_food


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun ininlayout() {
        val newKDFragment = NewKDFragment_NewVison()

        val bundle=Bundle()
        // The arguments are set before the transaction commits, so the fragment can read them when
        // it is created.
        bundle.putBoolean("isHaveFirstPage",false)
        newKDFragment.setArguments(bundle)

        supportFragmentManager.beginTransaction().add(R.id.fragment_container, newKDFragment).commit()

    }
}
