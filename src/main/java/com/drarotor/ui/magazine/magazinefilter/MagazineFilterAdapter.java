/*
 * Shows magazine issues in a RecyclerView, one row per entry of the list handed in, and turns a
 * row tap into a share request. onCreateViewHolder inflates a row, and onBindViewHolder hands the
 * whole list and the position to the holder, which fills the row. The list is held by reference,
 * so the fragment can append later pages to it and call notifyDataSetChanged without building a
 * new adapter.
 */
package com.drarotor.ui.magazine.magazinefilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.magazinefilter.MagazineFilterList;

import java.util.ArrayList;

public class MagazineFilterAdapter extends RecyclerView.Adapter<MagazineFilterViewHolder> {

    private final ArrayList<MagazineFilterList> filters;
    private final MagazineFilterItemListener listener;
    private final Context context;

    public MagazineFilterAdapter(Context context, ArrayList<MagazineFilterList> filters, MagazineFilterItemListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(MagazineFilterViewHolder holder, int position) {
        holder.bind(filters, position);
        // The click listener is set again on each bind. It reads the holder's position when the
        // tap happens rather than capturing the bound position, so a shifted list does not share
        // the wrong issue.
        holder.itemView.setOnClickListener(view -> MagazineFilterAdapter.this.onItemClick(holder, view));
    }

    private void onItemClick(MagazineFilterViewHolder holder, View view) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, for example while the
            // data is changing, so the tap is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onShareItem(filters.get(position).getIId());
        } else if(!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
        }
    }

    @Override
    public MagazineFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.magazine_filter_item, parent, false);
        return new MagazineFilterViewHolder(view, context);
    }
}
