package kotlinx.android.synthetic.main.activity_seckill

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lzy.widget.HeaderViewPager
import com.tortevia.pingtai.R
import com.tortevia.pingtai.widget.CountDownView
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * The view accessors of layout activity_seckill (SeckillActivity), which the retired
 * kotlin-android-extensions plugin used to generate.
 */

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.common_iv_share: ImageView get() = findViewById(R.id.common_iv_share)
val Activity.header_view_page: HeaderViewPager get() = findViewById(R.id.header_view_page)
val Activity.rl_bg: RelativeLayout get() = findViewById(R.id.rl_bg)
val Activity.iv_clock: ImageView get() = findViewById(R.id.iv_clock)
val Activity.rl_count: RelativeLayout get() = findViewById(R.id.rl_count)
val Activity.count_down: CountDownView get() = findViewById(R.id.count_down)
val Activity.count_down2: CountDownView get() = findViewById(R.id.count_down2)
val Activity.ll_seckill: LinearLayout get() = findViewById(R.id.ll_seckill)
val Activity.rv_top_menu: RecyclerView get() = findViewById(R.id.rv_top_menu)
val Activity.ll_show_more: LinearLayout get() = findViewById(R.id.ll_show_more)
val Activity.magic_indicator: MagicIndicator get() = findViewById(R.id.magic_indicator)
val Activity.vp_content: ViewPager get() = findViewById(R.id.vp_content)
