/*
 * Adapter that shows one standings row per Group2 item in a RecyclerView. setTeams replaces the
 * adapter's list and asks for a full rebind. onCreateViewHolder inflates the row layout and looks
 * up its views once. onBindViewHolder copies the item's text fields into those views and loads the
 * flag image with Glide. The elements are copied into the adapter's own list, so later changes to
 * the caller's list do not show until setTeams is called again.
 */
package app.pointtable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import standings.model.Group2

class PointTableAdapter : RecyclerView.Adapter<PointTableAdapter.PointRowHolder>() {

    /**
     * Only setTeams changes this list; getItemCount and onBindViewHolder both read it, so the row
     * count and the bound data stay in step.
     */
    private val teams = mutableListOf<Group2>()

    override fun onBindViewHolder(holder: PointRowHolder, position: Int) {
        val item = teams[position]
        holder.teamName.text = item.shortName
        holder.played.text = item.p
        holder.won.text = item.w
        holder.lost.text = item.l
        holder.tied.text = item.t
        holder.points.text = item.pts
        holder.pointsDecimal.text = item.nrr
        // Glide shows the placeholder until the flag loads. Loading into a recycled holder's
        // ImageView replaces the request it made for its previous row.
        Glide.with(holder.flag)
            .load(item.flag)
            .apply(RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
            .into(holder.flag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointRowHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_point_table, parent, false)
        return PointRowHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return teams.size
    }

    fun setTeams(list: List<Group2>) {
        // Clearing first makes this a full replacement. notifyDataSetChanged then rebinds every
        // visible row, because no per-item change is reported.
        this.teams.clear()
        this.teams.addAll(list)
        notifyDataSetChanged()
    }

    class PointRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val teamName: TextView = view.findViewById(R.id.tv_team_name)
        val played: TextView = view.findViewById(R.id.tv_p)
        val won: TextView = view.findViewById(R.id.tv_w)
        val lost: TextView = view.findViewById(R.id.tv_l)
        val tied: TextView = view.findViewById(R.id.tv_t)
        val points: TextView = view.findViewById(R.id.tv_pts)
        val pointsDecimal: TextView = view.findViewById(R.id.tv_pts_decimal)
        val flag: ImageView = view.findViewById(R.id.iv_flag)
    }

}
