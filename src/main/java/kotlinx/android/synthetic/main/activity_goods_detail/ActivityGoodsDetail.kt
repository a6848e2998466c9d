package kotlinx.android.synthetic.main.activity_goods_detail

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortevia.pingtai.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * The view accessors of layout activity_goods_detail (GoodsDetailActivity), which the retired
 * kotlin-android-extensions plugin used to generate.
 */

val Activity.banner: Banner<Any, BannerAdapter<Any, RecyclerView.ViewHolder>> get() = findViewById(R.id.banner)
val Activity.rv_look_user: RecyclerView get() = findViewById(R.id.rv_look_user)
val Activity.rv_detail: RecyclerView get() = findViewById(R.id.rv_detail)
val Activity.ll_select_specifi: LinearLayout get() = findViewById(R.id.ll_select_specifi)
val Activity.tv_symbol: TextView get() = findViewById(R.id.tv_symbol)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.tv_old_price: TextView get() = findViewById(R.id.tv_old_price)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_sell_num: TextView get() = findViewById(R.id.tv_sell_num)
val Activity.tv_look_num: TextView get() = findViewById(R.id.tv_look_num)
val Activity.tv_sell_per_num: TextView get() = findViewById(R.id.tv_sell_per_num)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.tv_desc_html: TextView get() = findViewById(R.id.tv_desc_html)
val Activity.tv_share: TextView get() = findViewById(R.id.tv_share)
val Activity.tv_text_selected: TextView get() = findViewById(R.id.tv_text_selected)
val Activity.tv_selected_specifi: TextView get() = findViewById(R.id.tv_selected_specifi)
val Activity.tv_text_goods_detail: TextView get() = findViewById(R.id.tv_text_goods_detail)
val Activity.tv_to_home: TextView get() = findViewById(R.id.tv_to_home)
val Activity.tv_to_kefu: TextView get() = findViewById(R.id.tv_to_kefu)
val Activity.tv_to_car: TextView get() = findViewById(R.id.tv_to_car)
val Activity.tv_count_car: TextView get() = findViewById(R.id.tv_count_car)
val Activity.tv_add_car: TextView get() = findViewById(R.id.tv_add_car)
val Activity.tv_buy: TextView get() = findViewById(R.id.tv_buy)
