// Stand-in for the Kotlin Android Extensions synthetic view properties of layout result_tally_states (no compiler plugin here).
package kotlinx.android.synthetic.main.result_tally_states

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drarotor.R

val Fragment.tv_dashboard: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_dashboard)!!

val Fragment.tv_data: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_data)!!

val Fragment.tv_disclaimer: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_disclaimer)!!

val Fragment.tv_gamify: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_gamify)!!
