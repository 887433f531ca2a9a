/*
 * Feeds a list of apps to AppViewHolder rows, one per item, with the list and context fixed at
 * construction.
 */
package com.drarotor.ui.otherapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.otherapps.Android;

import java.util.List;

public class OtherAppsAdapter extends RecyclerView.Adapter<AppViewHolder> {

	private final List<Android> apps;
	private final Context context;

	public OtherAppsAdapter(Context context, List<Android> apps) {
		this.apps = apps;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return apps.size();
	}

	@Override
	public void onBindViewHolder(AppViewHolder viewHolder, int position) {
		if (apps != null) {
			// The whole list and the position go to the holder, which picks its own item and also
			// uses the position for tablet dividers.
			viewHolder.bind(position, context,apps);
		}
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)  {
		// Inflated with attach set to false because RecyclerView adds the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.otherapps_list, parent, false);
		return new AppViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
}
