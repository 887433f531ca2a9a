// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_score_card (no compiler plugin here).
package kotlinx.android.synthetic.main.activity_score_card

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarotor.R

/**
 * Looks up on every access and throws if absent; the plugin caches views and yields null.
 */
val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!

val Activity.matches_refresh: SwipeRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.matches_refresh)!!

val Activity.rvScoreCardList: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rvScoreCardList)!!

val Activity.tv_live: TextView
    get() = findViewById<TextView>(R.id.tv_live)!!

val Activity.tv_no_match: TextView
    get() = findViewById<TextView>(R.id.tv_no_match)!!

val Activity.tv_recent: TextView
    get() = findViewById<TextView>(R.id.tv_recent)!!

val Activity.tv_upcoming: TextView
    get() = findViewById<TextView>(R.id.tv_upcoming)!!
