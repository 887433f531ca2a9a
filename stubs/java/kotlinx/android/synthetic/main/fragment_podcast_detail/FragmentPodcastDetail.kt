// Stand-in for the Kotlin Android Extensions synthetic view properties of layout fragment_podcast_detail (no compiler plugin here).
package kotlinx.android.synthetic.main.fragment_podcast_detail

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.facebook.shimmer.ShimmerFrameLayout

val Fragment.no_connection_layout: RelativeLayout
    get() = view!!.findViewById<RelativeLayout>(R.id.no_connection_layout)!!

val Fragment.rvMelvatra: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rvMelvatra)!!

val Fragment.videoLandingShimmer: ShimmerFrameLayout
    get() = view!!.findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer)!!
