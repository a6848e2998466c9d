/*
 * Shows a store's details (phone, address, hours, delivery mode, notice, coupons, photos,
 * certificates, live streams) inside a scrollable layout, and turns taps on those rows into
 * dialing, map navigation, an opening-hours dropdown or a full-screen gallery. The host calls
 * initViewData with a ShopInFoResultModel, which flows into loadData; loadData fills the views and
 * stores phone, lat/lng, images, auth_files and time_arr in fields. The click handlers read those
 * fields later, so taps made before loading find nothing to act on. Map navigation runs in a
 * chain: re_location opens showMapPupopWindow, which may start getGpsLocation. That Volley request
 * fills gpsLat/gpsLng through callBack, and the second map row's intent reads them. The host gets
 * the NestedScrollView through getScrollableView so it can coordinate scrolling.
 */
package com.example.learn.business

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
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

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.ImagePagerActivity
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.adapter.DoCallAdapter
import com.tortevia.pingtai.adapter.SJCZGridAdapter
import com.tortevia.pingtai.adapter.SJGridAdapter
import com.tortevia.pingtai.adapter.StoreTimeAdapter
import com.tortevia.pingtai.business.ScrollableViewProvider
import com.tortevia.pingtai.model.CouponModel
import com.tortevia.pingtai.model.LocateChangeContentModel
import com.tortevia.pingtai.model.LocateChangeResultModel
import com.tortevia.pingtai.model.ShopInFoResultModel
import com.tortevia.pingtai.model.StoreLiveModel
import com.tortevia.pingtai.model.TimeArrModel
import com.tortevia.pingtai.progressdialog.CustomProgress
import com.tortevia.pingtai.util.CommonUtil
import com.tortevia.pingtai.util.UrlUtil
import com.tortevia.pingtai.util.Utils
import com.tortevia.pingtai.zb.SimplePlayerActivity2

import java.io.File
import java.net.URISyntaxException

/**
 * The class is its own View.OnClickListener, so every row registered in init or in loadData lands
 * in the single onClick switch, keyed by view id.
 */
class MerchantInfoLayout(context: Context) : FrameLayout(context), ScrollableViewProvider, View.OnClickListener {
    public lateinit var nsview: NestedScrollView
    /**
     * Photo URLs from the last loaded model. Both the grid item taps and the "more" row pass the
     * whole list to ImagePagerActivity.
     */
    private var images: ArrayList<String?>? = null
    /**
     * Certificate image URLs. They are handled like images, but with the second ViewStub and its
     * grid.
     */
    private var auth_files: ArrayList<String?>? = null
    /**
     * Raw phone string from the model. It may hold several numbers separated by single spaces, and
     * re_call splits it on each tap.
     */
    private var phone: String? = null
    /**
     * Store coordinates kept as strings from loadData. re_location treats empty or "0" as having
     * no address, and the first map row puts them into its intent.
     */
    private var lat: String? = null
    private var lng: String? = null
    /**
     * Coordinates returned by the location request, or a copy of lat/lng when that request fails.
     * While both stay empty, showMapPupopWindow starts a new request.
     */
    private var gpsLat: String? = null
    private var gpsLng: String? = null
    /**
     * Cleared in loadData only; nothing in this class sets it to true.
     */
    private var isLoading = false

    /**
     * Created once in init, so the progress methods below find it non-null unless it is
     * reassigned.
     */
    protected var dialog: CustomProgress? = null
    private var isLoadComplete = false
    private val pHeight: Int? = 0
    private var inflater: LayoutInflater
    /**
     * Opening-hours entries from loadData. The re_time popup adapter receives this list when the
     * popup is first built.
     */
    internal lateinit var time_arr: ArrayList<TimeArrModel>
    protected lateinit var time: TextView
    private val TAG = "KD_SJ_Fragment"
    private val TAG2 = "LOCTIONCHANGE"
    /**
     * Holds the coupon rows and also serves as the anchor view when the map chooser popup is
     * shown.
     */
    private lateinit var li_add: LinearLayout
    private var storeName: String? = null
    private var store_id: String? = null
    private var HeightNew: Int = 0
    private lateinit var sjpz_gridview: GridView
    private lateinit var sjGridAdapter: SJGridAdapter
    private lateinit var sjcz_gridview: GridView
    private lateinit var sjczGridAdapter: SJCZGridAdapter
    /**
     * Opening-hours dropdown. It is built lazily on the first re_time tap and then reused, so its
     * adapter keeps the list it got at that time.
     */
    private var popWin: PopupWindow? = null
    private lateinit var li_store_live: LinearLayout
    private lateinit var li_add_live: LinearLayout
    /**
     * Placeholder for the photo section. It is inflated in loadData only when the model has at
     * least one photo, and the same applies to vs_sjcz with certificates.
     */
    private lateinit var vs_sjzp: ViewStub
    private lateinit var vs_sjcz: ViewStub
    private var shop_fitment_color: String? = null
    private lateinit var li_choosemap: LinearLayout
    /**
     * Map chooser popup. A new one is built on each showMapPupopWindow call, and it is dismissed
     * by pdisMiss or by a row tap.
     */
    private var popupWindow: PopupWindow? = null

    init {
        this.inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the inflated layout directly under this FrameLayout,
        // so findViewById works right after.
        inflater.inflate(R.layout.fragment_kd_sj_new, this)
        nsview = findViewById(R.id.nsview)
        li_add = findViewById(R.id.li_add)
        li_store_live = findViewById(R.id.li_store_live)
        vs_sjzp = findViewById(R.id.vs_sjzp)
        vs_sjcz = findViewById(R.id.vs_sjcz)
        // Holds 50dp converted to pixels.
        HeightNew = Utils.dip2px(50f)
        dialog =CustomProgress(getContext())
        time = findViewById(R.id.time)

        val listener=this
        findViewById<View>(R.id.re_call).setOnClickListener(listener)
        findViewById<View>(R.id.re_location).setOnClickListener(listener)
        findViewById<View>(R.id.re_bofang).setOnClickListener(listener)
        // Only these four rows are wired here. The photo and certificate "more" rows exist only
        // after their ViewStubs inflate, so loadData wires them.
        findViewById<View>(R.id.re_time).setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Opens the certificate gallery at the first image. This id is wired only when there
            // are more than three certificates.
            R.id.li_sj_cz->{
                val intent = Intent(context, ImagePagerActivity::class.java)
                intent.putExtra("image_urls", auth_files)
                intent.putExtra("image_index", 0)
                intent.putExtra("name", SHTApp.getForeign("资质证照"))
                getContext().startActivity(intent)
            }
            R.id.li_sj_pz->{
                val intent = Intent(getContext(), ImagePagerActivity::class.java)
                intent.putExtra("image_urls", images)
                intent.putExtra("image_index", 0)
                intent.putExtra("name", SHTApp.getForeign("商家照片"))
                getContext().startActivity(intent)
            }
            // For "111 222" the split gives two entries and the chooser dialog opens. A single
            // number leaves one entry, and the dialer opens with phone exactly as stored. Only
            // trailing empty pieces are dropped.
            R.id.re_call->{
                // 多个号码以空格分隔时弹出选择列表
                val list: List<String> = if (TextUtils.isEmpty(phone)) return
                else phone!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }

                if (list.size > 1) {
                    showPhone(list.toTypedArray())
                    return
                }
                // ACTION_DIAL only pre-fills the dialer and does not place the call.
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
                // Activity.
                val uri = Uri.parse("tel:$phone")
                val it = Intent(Intent.ACTION_DIAL, uri)
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                getContext().startActivity(it)
            }
            R.id.re_location->{
                // With map_config equal to "google", only that navigation intent is tried, and the
                // method returns whether or not the app is installed. The stored coordinates are
                // not checked on this path.
                if (!TextUtils.isEmpty(SHTApp.map_config) && SHTApp.map_config == "google") {
                    if (SHTApp.isInstallByread("com.google.android.apps.maps")) {
                        val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng")
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                        mapIntent.setPackage("com.google.android.apps.maps")
                        getContext().startActivity(mapIntent)
                    } else {
                        Toast.makeText(getContext(), SHTApp.getForeign("您尚未安装谷歌地图或地图版本过低！"), Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                // An empty lat, or "0" from the model, counts as no usable location, so the
                // chooser is never opened with it.
                if (TextUtils.isEmpty(lat) || "0" == lat) {
                    Toast.makeText(getContext(), SHTApp.getForeign("获得商家地址失败！"), Toast.LENGTH_SHORT).show()
                    return
                }

                showMapPupopWindow()
            }
            R.id.re_time->{
                // time_arr is lateinit, so a tap before loadData has assigned it is skipped.
                // An empty list shows nothing.
                if (this::time_arr.isInitialized) {
                    if (time_arr!!.size == 0) {
                        return
                    }
                    // The popup and its adapter are created only once, and later taps reuse them.
                    if (popWin == null) {
                        popWin = PopupWindow(getContext())
                        val v: View = inflater.inflate(R.layout.item_time_store, null)
                        val listView = v.findViewById<ListView>(R.id.listView)
                        // Makes the dropdown 100 pixels narrower than the hours row it hangs
                        // under.
                        popWin!!.setWidth(time.getWidth() - 100)
                        val adapter = StoreTimeAdapter(getContext())
                        adapter.setList(time_arr)
                        adapter.setShop_fitment_color(shop_fitment_color)
                        listView.setAdapter(adapter)
                        popWin!!.setContentView(v)
                        popWin!!.setBackgroundDrawable(getResources().getDrawable(R.drawable.pu))
                        popWin!!.setOutsideTouchable(true)
                    }
                    // Prevents a second showAsDropDown call while the popup is already visible.
                    if (!popWin!!.isShowing()) {
                        popWin!!.showAsDropDown(time, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Lets the host find the inner scroll container, for example to coordinate nested scrolling.
     */
    override fun getScrollableView(): View = nsview

    /**
     * Caches the id, name and fitment colour before loadData runs, so the hours adapter can later
     * be given shop_fitment_color.
     */
    fun initViewData(resultModel: ShopInFoResultModel){
        store_id = resultModel.store_id
        storeName = resultModel.name
        shop_fitment_color = resultModel.shop_fitment_color
        loadData(resultModel)
    }

    /**
     * Hides the progress dialog and resets the loading flags before the null check, so a null
     * model still ends the loading state but leaves the views unchanged.
     */
    private fun loadData(model: ShopInFoResultModel?) {
        hideProgressDialog()
        isLoadComplete = true
        isLoading = false

        if (model == null) {
            return
        }
        // The !! throws when the model has no time_arr, so every model passed in must carry a
        // list, even an empty one.
        time_arr = model.time_arr!!
        storeName = model.name

        if (!TextUtils.isEmpty(model.phone)) {
            findViewById<TextView>(R.id.phone).text = SHTApp.getForeign("店铺电话:") + model.phone
        } else {
            findViewById<TextView>(R.id.phone).text = SHTApp.getForeign("店铺电话:")
        }
        phone = model.phone
        // Appending "" turns the model's coordinates into strings for the intents and the request
        // parameters.
        lat = model.lat.toString() + ""
        lng = model.lng.toString() + ""

        findViewById<TextView>(R.id.address).text = SHTApp.getForeign("店铺地址:") + model.adress

        time.text = SHTApp.getForeign("营业时间:") + model.time

        // deliver_type picks the label: 0 and 3 share the platform-delivery text, 1 and 4 share
        // the merchant-delivery text, 5 is express, and any other value falls to self pickup.
        when (model.deliver_type) {
            0, 3 -> findViewById<TextView>(R.id.fuwu).text = SHTApp.getForeign("配送方式: 由平台提供配送")
            1, 4 -> findViewById<TextView>(R.id.fuwu).text = SHTApp.getForeign("配送方式: 由商家提供配送")
            5 -> findViewById<TextView>(R.id.fuwu).text = SHTApp.getForeign("配送方式: 快递配送")
            else -> findViewById<TextView>(R.id.fuwu).text = SHTApp.getForeign("配送方式: 客户自提")
        }
        if (TextUtils.isEmpty(model.store_notice)) {
            findViewById<TextView>(R.id.notice).text = SHTApp.getForeign("店铺公告:无")
        } else {
            findViewById<TextView>(R.id.notice).text = SHTApp.getForeign("店铺公告:") + model.store_notice
        }
        // Any value other than 1 hides the whole verification row instead of showing an unverified
        // text.
        if (model.isverify==1) {
            findViewById<TextView>(R.id.verify).text = SHTApp.getForeign("店铺认证: 已认证")
        } else {
            findViewById<View>(R.id.re_verify).setVisibility(View.GONE)
        }
        val coupon_list: List<CouponModel>? = model.coupon_list
        // Removes old rows first so that a second load does not append duplicate coupons. A null
        // or empty list hides the section.
        if (coupon_list != null && coupon_list.size != 0) {
            li_add.setVisibility(View.VISIBLE)
            if (li_add.getChildCount() > 0) {
                li_add.removeAllViews()
            }
            for (i in coupon_list.indices) {
                li_add.addView(getView(coupon_list[i]))
            }
        } else {
            li_add.setVisibility(View.GONE)
        }

        // The section appears only for a non-empty list. With 4 photos, the "more" label shows and
        // li_sj_pz opens the gallery; with 3 or fewer, only the grid cells respond.
        images = model.images
        if (images != null && images!!.size != 0) {
            vs_sjzp.inflate()
            // These views come from the stub's inflated layout, so they are looked up through the
            // root view.
            val tvSjzp: TextView = getRootView().findViewById(R.id.tv_sjzp)
            val moreSjpz: TextView = getRootView().findViewById(R.id.more_sjpz)

            tvSjzp.setText(SHTApp.getForeign("商家照片"))
            moreSjpz.setText(SHTApp.getForeign("تىخىمۇ كۆپ"))
            if (images!!.size > 3) {
                findViewById<View>(R.id.more_sjpz).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.li_sj_pz).setOnClickListener(this)
            }
            // Fixes the grid to the width80 dimension in height, whatever the number of photos.
            val height = getResources().getDimension(R.dimen.width80).toInt()
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            sjpz_gridview = findViewById(R.id.sjpz_gridview)
            // The adapter gets the application context, not this view's context.
            sjGridAdapter = SJGridAdapter(context.getApplicationContext())
            sjpz_gridview.setLayoutParams(params)
            sjGridAdapter.setList(images)
            sjpz_gridview.setAdapter(sjGridAdapter)
            // A grid tap opens the gallery at the tapped position, so the pager starts on the
            // image the user touched.
            sjpz_gridview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val intent = Intent(getContext(), ImagePagerActivity::class.java)
                    intent.putExtra("image_urls", images)
                    intent.putExtra("image_index", position)
                    intent.putExtra("name", SHTApp.getForeign("商家照片"))
                    getContext().startActivity(intent)
                }
            })
        }

        // Same flow as the photos, with the "more" row shown and wired only above three files.
        auth_files = model.auth_files
        if (auth_files != null && auth_files!!.size != 0) {
            vs_sjcz.inflate()
            val tvZzzp: MyTextView = getRootView().findViewById(R.id.tv_zzzp)
            val sjCz: MyTextView = getRootView().findViewById(R.id.sj_cz)
            tvZzzp.setText(SHTApp.getForeign("资质证照"))
            sjCz.setText(SHTApp.getForeign("تىخىمۇ كۆپ"))
            if (auth_files!!.size > 3) {
                findViewById<View>(R.id.sj_cz).setVisibility(VISIBLE)
                findViewById<View>(R.id.li_sj_cz).setOnClickListener(this)
            }
            val height = getResources().getDimension(R.dimen.width80).toInt()
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            sjcz_gridview = findViewById(R.id.sjcz_gridview)
            sjczGridAdapter = SJCZGridAdapter(context.applicationContext)
            sjcz_gridview.setLayoutParams(params)
            sjczGridAdapter.setList(auth_files)
            sjcz_gridview.setAdapter(sjczGridAdapter)
            sjcz_gridview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val intent = Intent(getContext(), ImagePagerActivity::class.java)
                    intent.putExtra("image_urls", auth_files)
                    intent.putExtra("image_index", position)
                    intent.putExtra("name", SHTApp.getForeign("资质证照"))
                    getContext().startActivity(intent)
                }
            })
        }
        // When the flag is set but the URL list is null or empty, the section stays visible and
        // li_add_live keeps whatever it already held.
        if (model.isStore_live_is_show) {
            li_store_live.setVisibility(VISIBLE)
            findViewById<TextView>(R.id.tv_s_live).text = SHTApp.getForeign("店内直播")
            val store_live_urls: List<StoreLiveModel>? = model.store_live_urls
            li_add_live = findViewById(R.id.li_add_live)
            if (store_live_urls != null && store_live_urls.size != 0) {
                li_add_live.removeAllViews()
                for (i in store_live_urls.indices) {
                    li_add_live.addView(getView(store_live_urls[i]))
                }
            }
        } else {
            li_store_live.setVisibility(View.GONE)
        }
    }

    /**
     * Overload chosen by argument type. It builds one live-stream row whose cover is loaded by
     * Glide, and a tap opens SimplePlayerActivity2 with that stream's URL and category.
     */
    private fun getView(storeLiveModel: StoreLiveModel): View {
        val view: View = inflater.inflate(R.layout.item_store_live, null)
        val img: ImageView = view.findViewById(R.id.img)
        val tvContent: TextView = view.findViewById(R.id.content)
        Glide.with(getContext()).load(storeLiveModel.live_pic).into(img)
        tvContent.setText(storeLiveModel.live_cate)
        view.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val intent: Intent = Intent(getContext(), SimplePlayerActivity2::class.java)
                intent.putExtra("video_url", storeLiveModel.live_url)
                intent.putExtra("name", storeLiveModel.live_cate)
                getContext().startActivity(intent)
            }
        })
        return view
    }

    /**
     * A type of "delivery_free" is rewritten to "delivery" on the model itself before CommonUtil
     * picks the tip style, so the model keeps the rewritten value.
     */
    private fun getView(couponModel: CouponModel): View {
        val view: View = inflater.inflate(R.layout.item_textview2, null)
        val tvTip: TextView = view.findViewById(R.id.tv_tip)
        val tvContent: TextView = view.findViewById(R.id.content)
        if (couponModel.type.equals("delivery_free")) {
            couponModel.type = "delivery"
        }
        CommonUtil.setDiscoutTip(couponModel.type, tvTip, getContext())
        tvContent.setText(couponModel.value)
        return view
    }

    /**
     * Reads a static int field by name through reflection. It returns -1 for any exception, such
     * as a missing field or one that is not an int.
     */
    fun getResId(variableName: String, c: Class<*>): Int {
        try {
            val idField = c.getDeclaredField(variableName)
            return idField.getInt(idField)
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
    }

    /**
     * Returns silently when dialog is null. Otherwise it sets the message and cancelability, then
     * shows the dialog.
     */
    fun showProgressDialog(content: String, isCancelable: Boolean) {
        val dialog: CustomProgress? = dialog ?: return
        dialog!!.setMessage(content)
        dialog.setCancelable(isCancelable)
        dialog.show()
    }

    fun updateProgressContent(content: String) {
        if(dialog!=null){
            dialog!!.setMessage(content)
        }
    }

    /**
     * Convenience form that makes the dialog cancelable.
     */
    fun showProgressDialog(content: String) {
         showProgressDialog(content, true)
    }

    /**
     * Called at the start of loadData, so a dialog shown before loading is closed once data
     * arrives.
     */
    fun hideProgressDialog() {
        if(dialog!=null){
            dialog!!.dismiss()
        }
    }

    /**
     * Bottom-anchored chooser listing each number. show() runs before setContentView so the custom
     * layout replaces the AlertDialog's own content rather than being overwritten when the dialog
     * is created.
     */
    private fun showPhone(list: Array<String>) {
        val alertDialog = AlertDialog.Builder(getContext()).create()
        alertDialog.setCancelable(true)
        alertDialog.show()
        val window = alertDialog.window
        window!!.setContentView(R.layout.docall)

        val quxiao = window!!.findViewById<TextView>(R.id.quxiao)
        quxiao.text = SHTApp.getForeign("取消")
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setLayout(width, height)
        window!!.setWindowAnimations(R.style.mystyle)
        window!!.setGravity(Gravity.BOTTOM)
        quxiao.setOnClickListener { alertDialog.dismiss() }
        val plistview = window!!.findViewById<ListView>(R.id.plistview)

        val adapter = DoCallAdapter(getContext().getApplicationContext())
        adapter.setList(list)
        plistview.setAdapter(adapter)
        plistview.setSelector(ColorDrawable(Color.TRANSPARENT))
        plistview.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                alertDialog.dismiss()

                // Hyphens are stripped before dialing, so "010-1234" dials "0101234".
                val uri = Uri.parse("tel:" + list[position].replace("-", ""))
                val intent = Intent(Intent.ACTION_DIAL, uri)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                getContext().startActivity(intent)
            }
        }

        alertDialog.show()
    }

    /**
     * Adds one row for each of the two checked map packages that is installed. If neither is
     * installed, a toast is shown and no popup is built.
     */
    private fun showMapPupopWindow() {
        val contentView = inflater.inflate(R.layout.baidu_popupwindow2, null)
        li_choosemap = contentView.findViewById<View>(R.id.li_choosemap) as LinearLayout
        var bool = false
        if (isInstallByread("com.baidu.BaiduMap")) {
            bool = true
            li_choosemap.addView(getPaywayView(R.drawable.bddt, "百度地图", 1))
        }
        if (isInstallByread("com.autonavi.minimap")) {
            bool = true
            li_choosemap.addView(getPaywayView(R.drawable.gddt, "高德地图", 2))
        }
        if (!bool) {
            Toast.makeText(getContext(), "请安装高德地图或百度地图！", Toast.LENGTH_SHORT).show()
            return
        }

        // The popup is focusable and fills the screen, so a touch outside the inner panel still
        // reaches contentView's touch listener.
        popupWindow=PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true)


        popupWindow!!.setFocusable(true)
        popupWindow!!.setOutsideTouchable(true)
        // Alpha 0xb0 is 176 of 255, which gives a translucent black dim behind the panel.
        val dw = ColorDrawable(0xb0000000.toInt())
        popupWindow!!.setBackgroundDrawable(dw)

        popupWindow!!.setAnimationStyle(R.style.AnimBottom)
        // li_add only supplies a window token. Gravity.CENTER with zero offsets places the popup
        // relative to the whole window.
        popupWindow!!.showAtLocation(li_add, Gravity.CENTER, 0, 0)


        // 自定义view添加触摸事件
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // The inner panel's edges are in contentView coordinates, the same frame as
                // event.x and event.y, so the two can be compared directly.
                val top = contentView.findViewById<View>(R.id.li).getTop()
                val bottom = contentView.findViewById<View>(R.id.li).getBottom()
                val left = contentView.findViewById<View>(R.id.li).getLeft()
                val right = contentView.findViewById<View>(R.id.li).getRight()
                val y = event.y.toInt()
                val x = event.x.toInt()
                // Only an ACTION_UP outside the panel dismisses the popup. Returning true consumes
                // every touch on the background.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right) {
                        pdisMiss()

                    }
                }
                return true
            }
        })


        // The reply arrives asynchronously, and the second map row reads gpsLat/gpsLng only when
        // it is tapped.
        if (TextUtils.isEmpty(gpsLat)) {
            getGpsLocation()
        }
    }

    /**
     * Called from the outside-touch check; popupWindow was assigned before that listener could
     * fire.
     */
    private fun pdisMiss() {
        popupWindow!!.dismiss()
    }

    /**
     * Posts the store coordinates as baidu_lng and baidu_lat to the location endpoint and stores
     * the returned pair in the gps fields.
     */
    private fun getGpsLocation() {
        if (TextUtils.isEmpty(gpsLng) && TextUtils.isEmpty(gpsLat)) {
            val httpQueue = SHTApp.getHttpQueue()
            // Cancels any earlier request tagged TAG2 so that only the newest one can call back.
            httpQueue!!.cancelAll(TAG2)
            val request: StringRequest =object : StringRequest(Request.Method.POST, UrlUtil.locationChange(),
                Response.Listener<String> { response -> callBack(response) },
                Response.ErrorListener { error ->
                    gpsLat = lat
                    gpsLng = lng
                }){
                // Volley sends this map as the form body. Device-Id must be present because of the
                // !!, while ticket is added only when one exists.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    val device_uuid: String? = SHTApp.deviceUuid
                    params["Device-Id"] = device_uuid!!
                    if (!TextUtils.isEmpty(SHTApp.ticket)) {
                        val ticket: String? = SHTApp.ticket
                        params["ticket"] = ticket!!
                    }
                    params["app_type"] = "2"
                    params["app_version"] = SHTApp.versionCode.toString() + ""
                    params["baidu_lng"] = lng.toString() + ""
                    params["baidu_lat"] = lat.toString() + ""
                    return params
                }
            }
            // The tag is what cancelAll(TAG2) matches on the next call.
            request.setTag(TAG2)
            val httpQueue2 = SHTApp.getHttpQueue()
            httpQueue2!!.add(request)
        }
    }

    /**
     * Success needs errorCode 0 and errorMsg "success". Anything else, including a null parse
     * result, falls back to lat and lng.
     */
    private fun callBack(response: String) {
        val model = SHTApp.gson.fromJson(response, LocateChangeContentModel::class.java)
        if (model != null && model.errorCode == 0 && "success" == model.errorMsg) {
            val result: LocateChangeResultModel = model.result
            gpsLat = result.lat
            gpsLng = result.lng
        } else {
            gpsLat = lat
            gpsLng = lng
        }
    }

    /**
     * Installation is judged by whether the package manager knows the package.
     */
    fun isInstallByread(packageName: String): Boolean {
        // Flags of 0 ask for no extra package details. Only the NameNotFoundException outcome
        // matters here.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Builds one map row from an icon and a label. payType decides which intent fires when the row
     * is tapped.
     */
    @SuppressLint("NewApi")
    private fun getPaywayView(iconRes: Int, name: String, payType: Int): View {
        val view: View = inflater.inflate(R.layout.choosemap, null)
        val checked: ImageView = view.findViewById(R.id.checked)
        val tvName: TextView = view.findViewById(R.id.name)
        tvName.setText(name)
        val icon: ImageView = view.findViewById(R.id.mapIcon)
        icon.setBackground(getResources().getDrawable(iconRes))
        view.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Marks the row selected, then closes the chooser before any app launches.
                checked.setSelected(true)
                popupWindow!!.dismiss()
                when (payType) {
                    // Type 1 builds a riding-route intent to the store's own lat/lng, with the
                    // store name and SHTApp.CityName as the region.
                    1 -> if (isInstallByread("com.baidu.BaiduMap")) {
                        val intent: Intent
                        try {
                            // Intent.getIntent parses the intent: URI string. A syntax error is
                            // caught and printed, and nothing is launched.
                            intent = Intent.getIntent(
                                "intent://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + storeName + "&mode=riding&region=" + SHTApp.CityName + "&src=示例应用|示例服务#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
                            )
                            getContext().startActivity(intent)
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }

                    // Type 2 uses gpsLat/gpsLng from getGpsLocation instead of the store's stored
                    // coordinates.
                    2 -> if (isInstallByread("com.autonavi.minimap")) {
                        // sourceApplication=softname&dlat=目的地纬度&dlon=目的地经度&dname=目的地的中文名称&dev=0&m=0&t=4
                        try {
                            val intent = Intent.getIntent(
                                "androidamap://route?sourceApplication=softname&dlat=" + gpsLat + "&dlon=" + gpsLng + "&dname=" + storeName + "&dev=0&m=0&t=4"
                            )
                            getContext().startActivity(intent)
                        } catch (e: URISyntaxException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        // The caller adds the returned row to li_choosemap.
        return view
    }


}
