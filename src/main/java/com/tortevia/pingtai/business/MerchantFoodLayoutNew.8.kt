package com.tortevia.pingtai.business

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortevia.pingtai.progressdialog.CustomProgress

class MerchantFoodLayoutNew(context: Context) : FrameLayout(context),
    ScrollableViewProviderNew {
    private var mShouldScroll = false
    private var mToPosition = 0
    private var manager: LinearLayoutManager? = null

    /**
     *RecyclerView移动到当前位置，
     * @param mRecyclerView
     * @param n
     */
    fun MoveToPosition(mRecyclerView: RecyclerView, n: Int) {
        // manager must be set before this call; the !! throws while it is null.
        val firstItem: Int = manager!!.findFirstVisibleItemPosition()
        val lastItem: Int = manager!!.findLastVisibleItemPosition()
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastItem) {
            // Maps the adapter position to a child index by subtracting the first visible
            // position, e.g. first visible 5 and n 8 give child 3. Scrolling by its top brings it
            // to the top.
            val top: View = mRecyclerView.getChildAt(n - firstItem)
            mRecyclerView.scrollBy(0, top.getTop())
        } else {
            mRecyclerView.scrollToPosition(n)
        }
    }

    /** 实现RecyclerView平滑滚动到指定位置 */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        val itemWhichOnStart: Int =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val itemWhichOnEnd: Int =
            mRecyclerView
                .getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))

        if (position < itemWhichOnStart) {
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= itemWhichOnEnd) {
            val index: Int = position - itemWhichOnStart
            // 说明需要移动的位置item已经可见
            if (index >= 0 && index < mRecyclerView.getChildCount()) {
                val view: View = mRecyclerView.getChildAt(index)
                mRecyclerView.smoothScrollBy(0, view.getTop())
            }

        } else {
            // 说明需要移动的位置item还不可见
            mRecyclerView.smoothScrollToPosition(position)
            // smoothScrollToPosition only brings an off-screen item into view, not to the top, so
            // the target and flag are kept here.
            mToPosition = position
            mShouldScroll = true
        }
    }

    private var dialog // 等待进度条
            : CustomProgress? = null

    fun showProgressDialog(content: String, isCancelable: Boolean) {
        // Nothing is shown while no dialog is set.
        if (dialog == null) {
            return
        }
        dialog!!.setMessage(content)
        dialog!!.setCancelable(isCancelable)
        dialog!!.show()
    }

    fun updateProgressContent(content: String) {
        if (dialog != null) {
            dialog!!.setMessage(content)
        }
    }

    fun showProgressDialog(content: String) {
        showProgressDialog(content, true)
    }

    fun hideProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }
}
