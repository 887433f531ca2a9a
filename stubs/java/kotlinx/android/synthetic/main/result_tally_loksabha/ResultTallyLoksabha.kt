// Stand-in for the Kotlin Android Extensions synthetic view properties of layout result_tally_loksabha (no compiler plugin here).
package kotlinx.android.synthetic.main.result_tally_loksabha

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.richpath.RichPathView

/**
 * Looks up on each access and throws without a view or the id; the plugin caches views and yields
 * null instead.
 */
val Fragment.bannerWebView: WebView
    get() = view!!.findViewById<WebView>(R.id.bannerWebView)!!

val Fragment.iv_gif: ImageView
    get() = view!!.findViewById<ImageView>(R.id.iv_gif)!!

val Fragment.rv_parties: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rv_parties)!!

val Fragment.rv_states_grid: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rv_states_grid)!!

val Fragment.shimmerLayout: ShimmerFrameLayout
    get() = view!!.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)!!

val Fragment.tv_dashboard: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_dashboard)!!

val Fragment.tv_data: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_data)!!

val Fragment.tv_disclaimer: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_disclaimer)!!

val Fragment.tv_gamify: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_gamify)!!

val Fragment.tv_target: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_target)!!

val Fragment.tv_target_value: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_target_value)!!

val Fragment.iv_seats: RichPathView
    get() = view!!.findViewById<RichPathView>(R.id.iv_seats)!!
