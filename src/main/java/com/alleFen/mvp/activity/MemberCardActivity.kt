/*
 * Shows one membership card offer and lets the user buy it or open a two-item overflow menu.
 * mPresenter fetches the card on every resume and returns it through setMembershipCard, which
 * fills the views, swaps the discount rows in place and keeps the card's customer service info in
 * mkefu. The confirm button and the purchase-records entry check SHTApp.ticket first and send a
 * logged-out user to LoginActivity. Otherwise the confirm button has mPresenter save an order, and
 * saveSuccess forwards it to the order confirmation screen. The customer-service entry opens a
 * single reused ShowKefuDialog built from mkefu.
 */
package com.alleFen.mvp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.alleFen.adapter.MemberCardAdapter
import com.alleFen.bean.Discount
import com.alleFen.bean.Kefu
import com.alleFen.bean.MemberOrder
import com.alleFen.bean.MembershipCard
import com.alleFen.mvp.presenter.MemberCardPresenter
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.mvp.view.BaseView
import com.alleFen.utils.NumberUtils
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.BaseActivity
import com.tortevia.pingtai.activity.ConfirmOrderActivityNewVersion
import com.tortevia.pingtai.activity.LoginActivity
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.activity.WebViewActivity
import com.tortevia.pingtai.adapter.OtherOrderAdapter
import com.tortevia.pingtai.dialog.ShowKefuDialog
import com.tortevia.pingtai.interfaces.InterFaces
import com.tortevia.pingtai.model.OrderNewModel
import com.tortevia.pingtai.util.ResUtils

class MemberCardActivity : BaseActivity(), BaseView {
    /**
     * Assigned only in ininlayout, so onResume and the click handlers need ininlayout to have run
     * first or access throws.
     */
    private lateinit var mPresenter: MemberCardPresenter
    private val mListDiscount = ArrayList<Discount>()
    /**
     * The adapter holds this same list instance, so setMembershipCard refills it in place and
     * notifies instead of replacing the adapter.
     */
    private val mDiscountAdapter = MemberCardAdapter(R.layout.item_vip_discount, mListDiscount)
    /**
     * Null until a card with kefu arrives, and the menu's customer-service entry shows a toast in
     * that state.
     */
    private var mkefu: Kefu? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun ininlayout() {
        mPresenter = PresenterProviders.of(this, MemberCardPresenter::class.java)
        val listDiscount = findViewById(R.id.rv_discount_list) as RecyclerView
        listDiscount.adapter = mDiscountAdapter
        (findViewById(R.id.iv_more) as ImageView).setOnClickListener { showPopView() }
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener { finish() }
        (findViewById(R.id.ll_confirm) as LinearLayout).setOnClickListener {
            // A null or empty ticket counts as logged out, so no order is saved and the user is
            // routed to login.
            if (TextUtils.isEmpty(SHTApp.ticket)) {
                Toast.makeText(this@MemberCardActivity, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@MemberCardActivity, LoginActivity::class.java)
                startActivity(intent)
                return@setOnClickListener
            }
            mPresenter.saveOrder()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching here reloads the card on every return to this screen, for example after
        // logging in or paying.
        mPresenter.getMembershipCard()
    }

    override fun getConentLayout(): Int {
        return R.layout.activity_member_card
    }

    override fun showToast(toastStr: String?) {
        ToastUtils.showLong(toastStr)
    }

    fun setMembershipCard(membershipCard: MembershipCard) {
        (findViewById(R.id.tv_title) as MyTextView).text = membershipCard.card_name
        (findViewById(R.id.tv_days) as MyTextView).text = membershipCard.note
        val listDiscount = membershipCard.list
        // A null or empty discount list leaves the rows from the previous card on screen rather
        // than clearing them.
        if (listDiscount != null && !listDiscount.isEmpty()) {
            mListDiscount.clear()
            mListDiscount.addAll(listDiscount)
            mDiscountAdapter.notifyDataSetChanged()
        }

        (findViewById(R.id.tv_price_unit) as MyTextView).text = SHTApp.urrency_symbol
        (findViewById(R.id.tv_price) as MyTextView).text = membershipCard.price
        Log.i("test", "old price= " + membershipCard.old_price + "    price = " + membershipCard.price)
        // The discount label and old price appear only when the old price is numerically higher,
        // e.g. old "99" and price "59" show both, while equal prices hide them.
        if (NumberUtils.string2double(membershipCard.old_price) > NumberUtils.string2double(membershipCard.price)) {
            (findViewById(R.id.tv_discount_num) as MyTextView).visibility = View.VISIBLE
            (findViewById(R.id.tv_old_price) as MyTextView).visibility = View.VISIBLE
            (findViewById(R.id.tv_discount_num) as MyTextView).text = membershipCard.discount_txt
            (findViewById(R.id.tv_old_price) as MyTextView).text = SHTApp.urrency_symbol + membershipCard.old_price
            (findViewById(R.id.tv_old_price) as MyTextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            (findViewById(R.id.tv_discount_num) as MyTextView).visibility = View.GONE
            (findViewById(R.id.tv_old_price) as MyTextView).visibility = View.GONE
        }

        (findViewById(R.id.tv_at_once) as MyTextView).text = SHTApp.getForeign("立即购买")
        mkefu = membershipCard.kefu
    }

    /**
     * Passes the saved order's type and order_id as the "type" and "orderId" extras.
     */
    fun saveSuccess(t: MemberOrder) {
        //需要跳转到支付页啦
        val intent = Intent(this, ConfirmOrderActivityNewVersion::class.java)
        intent.putExtra("type", t.type)
        intent.putExtra("orderId", t.order_id)
        startActivity(intent)
    }

    /**
     * Entry order matters, because showPopView treats position 0 as purchase records and any other
     * position as customer service.
     */
    private fun setPopData(): java.util.ArrayList<OrderNewModel> {
        val listText = java.util.ArrayList<OrderNewModel>()
        var model = OrderNewModel()
        // The drawable id is looked up by resource name and stored as a string.
        model.icon = ResUtils.getResourceByReflect("ic_records").toString()
        model.text = SHTApp.getForeign("购买记录")
        listText.add(model)

        model = OrderNewModel()
        model.icon = ResUtils.getResourceByReflect("ic_customer_service").toString()
        model.text = SHTApp.getForeign("客服中心")
        listText.add(model)
        return listText
    }

    private fun showPopView() {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.pop_view_bubble, null)
        // The popup is 110dp wide and wraps its content height, and touches outside it can dismiss
        // it.
        var window = PopupWindow(layout, SizeUtils.dp2px(110f), LinearLayout.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        var lvOther = layout.findViewById(R.id.lv_other) as ListView
        val listText = setPopData()
        lvOther.adapter = OtherOrderAdapter(this, listText)
        // The offsets are pixels relative to the bottom-left of iv_more, shifting the bubble left
        // and up.
        window.showAsDropDown(findViewById(R.id.iv_more) as ImageView, -220, -30)
        lvOther.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> {
                    if (TextUtils.isEmpty(SHTApp.ticket)) {
                        Toast.makeText(this@MemberCardActivity, SHTApp.getForeign("请先登录") + "！", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@MemberCardActivity, LoginActivity::class.java)
                        startActivity(intent)
                        return@OnItemClickListener
                    }
                    val intent = Intent(this@MemberCardActivity, MemberOrderActivity::class.java)
                    startActivity(intent)
                }

                else -> if (mkefu != null) {
                    val kefu = mkefu
                    // A missing or empty phone list passes an empty number, otherwise only the
                    // first number is shown.
                    if (kefu!!.phone == null || kefu.phone!!.isEmpty()) {
                        showKeFuDialog("", kefu.url)
                    } else {
                        showKeFuDialog(kefu.phone!![0], kefu.url)
                    }
                } else {
                    ToastUtils.showLong("暂无客服")
                }
            }
            // The login branch returns early and skips this, so the popup stays open in that case.
            window.dismiss()
        }
    }

    /**
     * Created on first use and then reused, so the click listener is attached only once.
     */
    private var kefuDialog: ShowKefuDialog? = null
    private fun showKeFuDialog(phone: String, kefuUrl: String) {
        if (kefuDialog == null) {
            kefuDialog = ShowKefuDialog(this)
            kefuDialog?.setOnDialogClickListener(object : InterFaces.OnDialogClickListenerKeFu {
                override fun onPhone(phone: String) {
                    // Dashes are stripped before dialing, e.g. "400-123-4567" becomes
                    // tel:4001234567 in an ACTION_VIEW intent.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone.replace("-".toRegex(), "")))
                    startActivity(intent)
                }

                override fun jumpWeb(url: String) {
                    val intent = Intent(applicationContext, WebViewActivity::class.java)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }

                override fun onCancel() {}
            })
        }
        // Data is reapplied on every call, so a reused dialog shows the current card's phone and
        // URL.
        kefuDialog?.setData(phone, kefuUrl)
        // A dialog that is already showing is only updated, not shown a second time.
        if (kefuDialog?.isShowing == false) {
            kefuDialog?.show()
        }
    }

    /**
     * The wait-dialog callbacks are no-ops here, so presenter requests show no progress indicator.
     */
    override fun hideWaitDialog() {
    }

    override fun showWaitDialog(resid: Int) {
    }

    override fun showWaitDialog() {
    }

    override fun showWaitDialog(text: String?) {
    }
}
