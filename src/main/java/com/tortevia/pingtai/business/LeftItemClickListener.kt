/*
 * Forwards a tap on a left-list row to the owning layout, which switches the right list to that
 * row's position.
 */
package com.tortevia.pingtai.business

import android.view.View

import com.tortevia.pingtai.adapter.RecycleLeftListAdapter

class LeftItemClickListener(private val parent: SortClickListener) : RecycleLeftListAdapter.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        parent.layout.transfarRightListView(position, null)

    }
}
