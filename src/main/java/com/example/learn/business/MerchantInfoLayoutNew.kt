/*
 * A store info panel that inflates its layout in the init block and then, when initViewData passes
 * it a result model, fills in the phone, address, hours, delivery, notice, verification and coupon
 * rows plus two optional image grids. Taps on the phone, location and hours rows all go through
 * the single onClick dispatcher, which dials, opens a map chooser or shows a cached hours popup.
 * When no converted coordinates are stored yet, the map chooser also starts a conversion request
 * on the app's shared request queue, and its callback fills gpsLat and gpsLng. Before initViewData
 * runs, the phone, location and hours taps fall into their empty-value branches.
 */
package com.example.learn.business

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.ImagePagerActivity
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.DoCallAdapter
import com.tortevia.pingtai.adapter.SJCZGridAdapter
import com.tortevia.pingtai.adapter.SJGridAdapter
import com.tortevia.pingtai.adapter.StoreTimeAdapter
import com.tortevia.pingtai.business.ScrollableViewProviderNew
import com.tortevia.pingtai.model.CouponModel
import com.tortevia.pingtai.model.LocateChangeContentModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.TimeArrModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.CommonUtil
import com.tortevia.pingtai.util.UrlUtil
import com.tortevia.pingtai.util.Utils

import java.io.Serializable
import java.net.URISyntaxException

/**
 * Info tab for one store. The init block inflates and wires the layout, and initViewData fills it.
 * getScrollableView exposes the NestedScrollView so an outer scroll container can coordinate with it.
 */
class MerchantInfoLayoutNew(context: Context) : FrameLayout(context), ScrollableViewProviderNew, View.OnClickListener {
    /**
     * Grid for the auth_files images. It is looked up only after vs_sjcz is inflated in loadData,
     * so it stays null when the model has no such files.
     */
    private var sjcz_gridview: GridView? = null
    /**
     * Grid for the store photos. It is set only after loadData inflates vs_sjzp for a non-empty
     * images list.
     */
    private var sjpz_gridview: GridView? = null
    internal lateinit var time_arr: ArrayList<TimeArrModel>
    /**
     * Raw phone string from the model. onClick splits it on spaces to choose between dialing
     * directly and offering a picker.
     */
    private var phone: String? = null
    private var store_id: String? = null
    /**
     * Store coordinates are kept as strings built by concatenation. They feed the first map app's
     * route, the conversion request's parameters and the fallback for gpsLat and gpsLng.
     */
    private var lat: String? = null
    private var lng: String? = null
    private var storeName: String? = null
    private val TAG = "KD_SJ_Fragment"
    /**
     * Map chooser popup. It is rebuilt on every showMapPupopWindow call and closed by pdisMiss or
     * by picking an app.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Opening-hours popup, built on the first tap of the hours row and reused afterwards, so its
     * list, color and width stay those of that first tap.
     */
    private var popWin: PopupWindow? = null
    private var inflater: LayoutInflater? = null
    private var HeightNew = 0
    /**
     * Assigned in init and returned by getScrollableView for the outer scroll container.
     */
    lateinit var nsview: NestedScrollView
    /**
     * Stubs for the two image sections. loadData inflates each one only when its list is
     * non-empty.
     */
    private var vs_sjcz: ViewStub? = null
    private var vs_sjzp: ViewStub? = null
    /**
     * Holds the coupon rows and also serves as the anchor view for the map chooser window.
     */
    private var li_add: LinearLayout? = null
    private var li_choosemap: LinearLayout? = null

    /**
     * Created in init, so the progress helpers' null checks only matter if something clears it
     * later.
     */
    protected var dialog: CustomProgress? = null
    /**
     * Converted coordinates, or copies of lat and lng when the conversion fails. They stay null
     * until one of those arrives, and once set they stop further conversion requests.
     */
    private var gpsLng: String? = null
    private var gpsLat: String? = null
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.li_sj_cz -> {
                // Opens the image viewer at the first certificate. This row gets its listener only
                // when there are more than three auth files.
                val intent = Intent(context, ImagePagerActivity::class.java)
                intent.putExtra("image_urls", auth_files as Serializable?)
                intent.putExtra("image_index", 0)
                intent.putExtra("name", SHTApp.getForeign("资质证照"))
                context.startActivity(intent)
            }
            R.id.li_sj_pz -> {
                val intent = Intent(context, ImagePagerActivity::class.java)
                intent.putExtra("image_urls", images as Serializable?)
                intent.putExtra("image_index", 0)
                intent.putExtra("name", SHTApp.getForeign("商家照片"))
                context.startActivity(intent)
            }
            R.id.re_call -> {
                if (TextUtils.isEmpty(phone)) {
                    return
                }
                // Splits on single spaces and drops trailing empty parts. "0991 123" gives two
                // entries and opens the picker, while "0991123" gives one and dials the whole
                // string.
                val split = phone!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size > 1) {
                    showPhone(split)
                } else {
                    // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                    // NEW_TASK lets the intent start from a context that may not be an Activity.
                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(callIntent)
                }
            }
            R.id.re_location -> {
                // Rejects an empty value and the literal string "0". Any other string, whether or
                // not it parses as a number, goes on to the chooser.
                if (TextUtils.isEmpty(lat) || lat == "0") {
                    Toast.makeText(context, SHTApp.getForeign("获得商家地址失败！"), Toast.LENGTH_SHORT).show()
                    return
                }
                showMapPupopWindow()
            }
            R.id.re_time -> {
                // time_arr is lateinit and is set only by loadData. Tapping this row before
                // initViewData does nothing.
                if (::time_arr.isInitialized && time_arr.size != 0) {
                    // The popup is built lazily here. Its list adapter receives time_arr and
                    // shop_fitment_color as they are at this moment.
                    if (popWin == null) {
                        popWin = PopupWindow(context)
                        val mContentView = inflater!!.inflate(R.layout.item_time_store, null)
                        val listView = mContentView.findViewById<View>(R.id.listView) as ListView
                        // The width follows the hours label minus 100 pixels: a 900 px label gives
                        // an 800 px popup.
                        popWin!!.width = time.width - 100
                        val timeAdapter = StoreTimeAdapter(context)
                        timeAdapter.setList(time_arr)
                        timeAdapter.setShop_fitment_color(shop_fitment_color)
                        listView.adapter = timeAdapter
                        popWin!!.contentView = mContentView
                        popWin!!.setBackgroundDrawable(resources.getDrawable(R.drawable.pu))
                        popWin!!.isOutsideTouchable = true
                    }
                    // Prevents a second tap from re-showing a popup that is already visible.
                    if (!popWin!!.isShowing) {
                        popWin!!.showAsDropDown(time, 0, 0)
                    }
                }
            }
        }
    }

    override fun getScrollableView(): View = nsview

    /**
     * Entry point for filling the view. shop_fitment_color is stored before loadData because the
     * hours popup reads it later.
     */
    fun initViewData(resultModel: ShopInFoResultModel) {
        store_id = resultModel.store_id
        storeName = resultModel.getName()
        shop_fitment_color = resultModel.shop_fitment_color
        loadData(resultModel)
    }


    private fun loadData(resultModel: ShopInFoResultModel?) {
        // Dismisses any spinner shown through showProgressDialog before the views are filled.
        hideProgressDialog()
        isLoadComplete = true
        isLoading = false
        if (resultModel != null) {
            storeName = resultModel.getName()
            time_arr = resultModel.time_arr
            // The phone label is always set, and the number is appended only when it is non-empty.
            if (!TextUtils.isEmpty(resultModel.getPhone())) {
                (findViewById<View>(R.id.phone) as TextView).text =
                    SHTApp.getForeign("店铺电话:") + resultModel.getPhone()
            } else {
                (findViewById<View>(R.id.phone) as TextView).text = SHTApp.getForeign("店铺电话:")
            }
            phone = resultModel.getPhone()
            lat = "" + resultModel.getLat()
            lng = "" + resultModel.getLng()
            (findViewById<View>(R.id.address) as TextView).text =
                SHTApp.getForeign("店铺地址:") + resultModel.getAdress()
            time.text = SHTApp.getForeign("营业时间:") + resultModel.getTime()
            // Values 0 and 3 share one label, 1 and 4 a second, and 5 a third. Any other value,
            // for example 2, gets the last label.
            when (resultModel.deliver_type) {
                0, 3 -> (findViewById<View>(R.id.fuwu) as TextView).text =
                    SHTApp.getForeign("配送方式: 由平台提供配送")
                1, 4 -> (findViewById<View>(R.id.fuwu) as TextView).text =
                    SHTApp.getForeign("配送方式: 由商家提供配送")
                5 -> (findViewById<View>(R.id.fuwu) as TextView).text =
                    SHTApp.getForeign("配送方式: 快递配送")
                else -> (findViewById<View>(R.id.fuwu) as TextView).text =
                    SHTApp.getForeign("配送方式: 客户自提")
            }
            if (TextUtils.isEmpty(resultModel.getStore_notice())) {
                (findViewById<View>(R.id.notice) as TextView).text = SHTApp.getForeign("店铺公告:无")
            } else {
                (findViewById<View>(R.id.notice) as TextView).text =
                    SHTApp.getForeign("店铺公告:") + resultModel.getStore_notice()
            }
            // Only a value of 1 sets the verified label. Any other value hides the whole
            // verification row.
            if (resultModel.getIsverify() == 1) {
                (findViewById<View>(R.id.verify) as TextView).text =
                    SHTApp.getForeign("店铺认证: 已认证")
            } else {
                findViewById<View>(R.id.re_verify).visibility = GONE
            }
            val coupon_list = resultModel.getCoupon_list()
            // The container is cleared before rows are added, so a repeated load does not
            // duplicate coupons. A null or empty list leaves earlier rows in place.
            if (coupon_list != null && coupon_list.size != 0) {
                if (li_add!!.childCount > 0) {
                    li_add!!.removeAllViews()
                }
                for (couponModel in coupon_list) {
                    li_add!!.addView(getView(couponModel))
                }
            }
            images = resultModel.getImages()
            if (this.images != null && images!!.size != 0) {
                // Inflating the stub swaps it for its layout, so the section's views can only be
                // looked up after this call.
                vs_sjzp!!.inflate()
                val tv_sjzp = rootView.findViewById<View>(R.id.tv_sjzp) as TextView
                val more_sjpz = rootView.findViewById<View>(R.id.more_sjpz) as TextView
                tv_sjzp.text = SHTApp.getForeign("商家照片")
                more_sjpz.text = SHTApp.getForeign("تىخىمۇ كۆپ")
                // With more than three photos, the more label appears and the whole row opens the
                // viewer at index 0. With three or fewer, only grid taps open it.
                if (images!!.size > 3) {
                    findViewById<View>(R.id.more_sjpz).visibility = VISIBLE
                    findViewById<View>(R.id.li_sj_pz).setOnClickListener(this)
                }
                // The grid gets a fixed height taken from the width80 dimension, whatever the item
                // count.
                val dimension = resources.getDimension(R.dimen.width80).toInt()
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimension)
                sjpz_gridview = findViewById<View>(R.id.sjpz_gridview) as GridView
                sjGridAdapter = SJGridAdapter(context.applicationContext)
                sjpz_gridview!!.layoutParams = layoutParams
                sjGridAdapter!!.setList(this.images)
                sjpz_gridview!!.adapter = sjGridAdapter
                // A grid tap opens the viewer at the tapped position, so the third photo opens at
                // index 2.
                sjpz_gridview!!.onItemClickListener =
                    AdapterView.OnItemClickListener { adapterView, view, position, j ->
                        val intent = Intent(
                            context,
                            ImagePagerActivity::class.java
                        )
                        intent.putExtra("image_urls", images as Serializable?)
                        intent.putExtra("image_index", position)
                        intent.putExtra("name", SHTApp.getForeign("商家照片"))
                        context.startActivity(intent)
                    }
            }
            // Follows the same pattern as the photo section, using auth_files, vs_sjcz, the sj_cz
            // label and the li_sj_cz row.
            auth_files = resultModel.getAuth_files()
            if (this.auth_files != null && auth_files!!.size != 0) {
                vs_sjcz!!.inflate()
                val tv_zzzp = rootView.findViewById<View>(R.id.tv_zzzp) as MyTextView
                val sj_cz = rootView.findViewById<View>(R.id.sj_cz) as MyTextView
                tv_zzzp.text = SHTApp.getForeign("资质证照")
                sj_cz.text = SHTApp.getForeign("تىخىمۇ كۆپ")
                if (auth_files!!.size > 3) {
                    findViewById<View>(R.id.sj_cz).visibility =
                        VISIBLE
                    findViewById<View>(R.id.li_sj_cz).setOnClickListener(
                        this
                    )
                }
                val dimension2 = resources.getDimension(R.dimen.width80).toInt()
                val layoutParams2 =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimension2)
                sjcz_gridview = findViewById<View>(R.id.sjcz_gridview) as GridView
                sjczGridAdapter = SJCZGridAdapter(context.applicationContext)
                sjcz_gridview!!.layoutParams = layoutParams2
                sjczGridAdapter!!.setList(this.auth_files)
                sjcz_gridview!!.adapter = sjczGridAdapter
                sjcz_gridview!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, j ->
                    val intent = Intent(
                        context,
                        ImagePagerActivity::class.java
                    )
                    intent.putExtra("image_urls", auth_files as Serializable?)
                    intent.putExtra("image_index", position)
                    intent.putExtra("name", SHTApp.getForeign("资质证照"))
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds one coupon row. The type is rewritten in place from delivery_free to delivery before
     * the tip is styled, so the model in coupon_list keeps the new value.
     */
    private fun getView(couponModel: CouponModel): View {
        val v = inflater!!.inflate(R.layout.item_textview2, null)
        val tvTip = v.findViewById<View>(R.id.tv_tip) as TextView
        val tvContent = v.findViewById<View>(R.id.content) as TextView
        if (couponModel.type == "delivery_free") {
            couponModel.type = "delivery"
        }
        CommonUtil.setDiscoutTip(couponModel.type, tvTip, context)
        tvContent.text = couponModel.getValue()
        return v
    }

    /**
     * Reads a static int field by name from a class such as a generated resource class;
     * Field.getInt ignores its argument for static fields. Any failure, such as an unknown name,
     * is printed and returns -1.
     */
    fun getResId(variableName: String, c: Class<*>): Int {
        return try {
            val declaredField = c.getDeclaredField(variableName)
            declaredField.getInt(declaredField)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Does nothing when dialog is null. Otherwise it sets the message and cancelability, then
     * shows the dialog.
     */
    fun showProgressDialog(content: String, isCancelable: Boolean) {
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

    /**
     * Overload that always shows a cancelable dialog.
     */
    fun showProgressDialog(content: String) {
        showProgressDialog(content, true)
    }

    fun hideProgressDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Lists each number from the split phone string in a dialog. The layout is put into the
     * dialog's window after the first show, then sized to full width and pinned to the bottom.
     */
    private fun showPhone(strArr: Array<String>) {
        val create = AlertDialog.Builder(context).create()
        create.setCancelable(true)
        create.show()
        val window = create.window
        window!!.setContentView(R.layout.docall)
        (window.findViewById<View>(R.id.quxiao) as TextView).text = SHTApp.getForeign("取消")
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.mystyle)
        window.setGravity(Gravity.BOTTOM)
        (window.findViewById<View>(R.id.quxiao) as TextView).setOnClickListener(
            View.OnClickListener {
                create.dismiss()
            }
        )
        val listView = window.findViewById<View>(R.id.plistview) as ListView
        val docallAdapter = DoCallAdapter(context.applicationContext)
        docallAdapter.setList(strArr)
        listView.adapter = docallAdapter
        listView.selector = ColorDrawable(Color.TRANSPARENT)
        // Tapping a number closes the dialog and dials it with hyphens removed, so "0991-123"
        // becomes tel:0991123.
        listView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, j ->
            create.dismiss()
            val intent = Intent(
                "android.intent.action.DIAL",
                Uri.parse("tel:" + strArr[position].replace("-".toRegex(), ""))
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        create.show()
    }

    /**
     * 弹出选择地图页面
     */
    private fun showMapPupopWindow() {
        // Builds a fresh chooser on every call, adding one row for each of the two map packages
        // that is installed. isboo records whether any row was added.
        val contentView = inflater!!.inflate(R.layout.baidu_popupwindow2, null)
        li_choosemap = contentView.findViewById<View>(R.id.li_choosemap) as LinearLayout
        var isboo = false
        if (isInstallByread("com.baidu.BaiduMap")) {
            li_choosemap!!.addView(getPaywayView(R.drawable.bddt, "百度地图", 1))
            isboo = true
        }
        if (isInstallByread("com.autonavi.minimap")) {
            li_choosemap!!.addView(getPaywayView(R.drawable.gddt, "高德地图", 2))
            isboo = true
        }
        if (isboo) {
            // A width and height of -1 are MATCH_PARENT, so the focusable popup covers the window.
            popupWindow = PopupWindow(contentView, -1, -1, true)
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true
            val colorDrawable = ColorDrawable(-1342177280)
            popupWindow!!.setBackgroundDrawable(colorDrawable)
            popupWindow!!.animationStyle = R.style.AnimBottom
            // li_add serves as the anchor view for placing the window.
            popupWindow!!.showAtLocation(li_add, Gravity.CENTER, 0, 0)
            // Every touch is consumed. A release (action 1, MotionEvent.ACTION_UP) outside the
            // bounds of the inner li panel dismisses the chooser.
            contentView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                    val top = contentView.findViewById<View>(R.id.li).top
                    val bottom = contentView.findViewById<View>(R.id.li).bottom
                    val left = contentView.findViewById<View>(R.id.li).left
                    val right = contentView.findViewById<View>(R.id.li).right
                    val y = motionEvent.y.toInt()
                    val x = motionEvent.x.toInt()
                    if (motionEvent.action == 1 && (y < top || y > bottom || x < left || x > right)) {
                        pdisMiss()
                    }
                    return true
                }
            })
            // Starts the conversion while the user is still choosing, so the second app's route
            // may already use converted coordinates by the time it is tapped.
            if (TextUtils.isEmpty(gpsLat)) {
                getGpsLocation()
            }
        } else {
            // Shown when neither map package is installed, in which case no popup is created.
            Toast.makeText(
                context,
                "请安装高德地图或百度地图！",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Relies on popupWindow having been set, which happens only after the chooser was shown at
     * least once.
     */
    private fun pdisMiss() {
        popupWindow!!.dismiss()
    }

    /**
     * 请求高德坐标转换
     */
    private fun getGpsLocation() {
        // Runs only while both converted values are empty. cancelAll on TAG2 first drops any
        // earlier pending request under that tag.
        if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
            val httpQueue: RequestQueue = SHTApp.getHttpQueue()
            httpQueue.cancelAll(TAG2)
            val stringRequest = object : StringRequest(
                Request.Method.POST,
                UrlUtil.locationChange(),
                Response.Listener { response -> callBack(response!!) },
                Response.ErrorListener {
                    // On a network error, the raw store coordinates become the fallback, which
                    // also prevents any later calls from requesting again.
                    gpsLat = lat
                    gpsLng = lng
                }
            ) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val hashMap = HashMap<String, String>()
                    hashMap["Device-Id"] = SHTApp.deviceUuid
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        hashMap["ticket"] = SHTApp.ticket
                    }
                    hashMap["app_type"] = "2"
                    hashMap["app_version"] = "" + SHTApp.versionCode
                    hashMap["baidu_lng"] = "" + lng
                    hashMap["baidu_lat"] = "" + lat
                    return hashMap
                }
            }
            // Matches the tag passed to cancelAll above, so the next call can cancel this request.
            stringRequest.tag = TAG2
            val httpQueue2: RequestQueue = SHTApp.getHttpQueue()
            httpQueue2.add(stringRequest)
        }
    }

    /**
     * Property initializers run in textual order before the init block, so this tag is set before
     * any request is built.
     */
    private val TAG2 = "LOCTIONCHANGE"

    /**
     * 高德坐标转换返回信息
     *
     * @param obj
     */
    private fun callBack(obj: String) {
        // Success requires a parsed model with errorCode 0 and errorMsg "success". Anything else,
        // including a null parse result, falls back to the raw lat and lng.
        val locationChangeContentModel = SHTApp.gson.fromJson<LocateChangeContentModel>(
            obj,
            LocateChangeContentModel::class.java
        )
        if (locationChangeContentModel == null || locationChangeContentModel.errorCode != 0 || locationChangeContentModel.errorMsg != "success") {
            gpsLat = lat
            gpsLng = lng
        } else {
            val locationChangeResultModel = locationChangeContentModel.result
            gpsLat = locationChangeResultModel.lat
            gpsLng = locationChangeResultModel.lng
        }
    }

    /**
     * A package counts as installed when the package manager knows it (the manifest's queries
     * make the map apps visible).
     */
    fun isInstallByread(packageName: String): Boolean {
        return SHTApp.isInstallByread(packageName)
    }

    @SuppressLint("NewApi")
    private fun getPaywayView(iconRes: Int, mapName: String, type: Int): View {
        // Builds one chooser row. type selects which map app's route URI is fired on tap.
        val paywayView = inflater!!.inflate(R.layout.choosemap, null)
        val checked = paywayView.findViewById<View>(R.id.checked) as ImageView
        (paywayView.findViewById<View>(R.id.name) as TextView)
            .text = mapName
        (paywayView.findViewById<View>(R.id.mapIcon) as ImageView)
            .background = resources.getDrawable(iconRes)
        // Type 1 builds its route from the raw store lat and lng. Type 2 uses gpsLat and gpsLng,
        // which are set by the conversion request or its fallback, and the raw values until then.
        paywayView.setOnClickListener {
            // Marks the row selected and closes the chooser before handing off to the map app.
            checked.isSelected = true
            popupWindow!!.dismiss()
            if (type == 1) {
                try {
                    // Installation is checked again at tap time. A URI parse failure is printed
                    // and nothing starts.
                    if (isInstallByread("com.baidu.BaiduMap")) {
                        // Requests a riding route to the store, labeled with storeName and scoped
                        // to the region SHTApp.CityName, in that app's intent URI format.
                        val intent = Intent.getIntent(
                            "intent://map/direction?" +
                                    "destination=latlng:" + lat + "," + lng +
                                    "|name:" + storeName +        // 终点
                                    "&mode=riding" +          // 导航路线方式
                                    "&region=" + SHTApp.CityName +
                                    "&src=" + "DemoApp|DemoDispatch" +
                                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
                        )
                        context.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } else if (type == 2) {
                if (isInstallByread("com.autonavi.minimap")) {
                    try {
                        // With gpsLat still null and lat "39.9", this gives dlat=39.9. After a
                        // successful conversion, the converted value is used instead.
                        val intent = Intent.getIntent(
                            "androidamap://route?sourceApplication=softname&dlat="
                                    + (gpsLat ?: lat) + "&dlon=" + (gpsLng ?: lng) + "&dname=" + storeName + "&dev=0&m=0&t=4"
                        )
                        context.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return paywayView
    }

    /**
     * Theme color passed to the hours list adapter.
     */
    private var shop_fitment_color: String? = null
    /**
     * Photo and certificate URL lists from the model. They are also passed to the viewer as
     * Serializable extras.
     */
    private var images: ArrayList<String>? = null
    private var auth_files: ArrayList<String>? = null
    private var sjGridAdapter: SJGridAdapter? = null
    private var sjczGridAdapter: SJCZGridAdapter? = null
    /**
     * Hours label assigned in init. It anchors the hours popup and sets the popup's width.
     */
    protected lateinit var time: TextView
    private var isLoading: Boolean = false
    private var isLoadComplete: Boolean = false

    /**
     * 加载视图
     */
    init {
        // The init block sits after every property declaration because Kotlin runs initializers
        // and init blocks in textual order. If it were placed earlier, the null initializers above
        // would overwrite what it assigns.
        inflater = LayoutInflater.from(context)
        // Inflates into this FrameLayout, so findViewById on this view reaches the layout's ids.
        inflater!!.inflate(R.layout.fragment_kd_sj_new, this)
        nsview = findViewById<View>(R.id.nsview) as NestedScrollView
        li_add = findViewById<View>(R.id.li_add) as LinearLayout
        vs_sjcz = findViewById<View>(R.id.vs_sjcz) as ViewStub
        vs_sjzp = findViewById<View>(R.id.vs_sjzp) as ViewStub
        HeightNew = Utils.dip2px(50F)
        // Creating the dialog here makes the progress helpers usable right after construction.
        this.dialog = CustomProgress(context)
        findViewById<View>(R.id.re_call).setOnClickListener(this)
        findViewById<View>(R.id.re_location).setOnClickListener(this)
        findViewById<View>(R.id.re_bofang).setOnClickListener(this)
        time = findViewById(R.id.time)
        findViewById<View>(R.id.re_time).setOnClickListener(this)
    }
}
