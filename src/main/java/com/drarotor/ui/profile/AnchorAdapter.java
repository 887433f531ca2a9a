/*
 * Binds a list of Anchor items to item_anchor rows. Tapping a row opens that anchor's detail
 * screen, and tapping its unfollow icon removes the row. The adapter keeps the caller's list
 * itself rather than a copy, so each removal also shrinks that list. It reports every removed
 * anchor to the UnfollowListener before taking it out.
 */
package com.drarotor.ui.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.vo.anchor.Anchor;

import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorViewHolder> {

    private final List<Anchor> anchors;
    private final Context context;
    private final UnfollowListener listener;

    public AnchorAdapter(Context ctx, List<Anchor> list, UnfollowListener listener) {
        Log.e("","anchor count :"+list.size());
        context = ctx;
        anchors = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_anchor,parent,false);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorViewHolder holder, int position) {
        // Each rebind re-captures this position in the item click handler below.
        holder.bind(context, anchors.get(position), position);

        // The position is read at tap time, because earlier removals shift the rows below them;
        // NO_POSITION means the row is being removed or is not laid out, so the tap is ignored.
        holder.unfollowIcon.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                removeAnchor(current);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            openAnchor(position,view);
        });
    }

    /**
     * The context must be a HomeActivityRevamp or the cast throws. The anchor id goes in the
     * second argument and the Anchor in the fourth, while the author slots stay null.
     */
    private void openAnchor(int position, View view)
    {
        ((HomeActivityRevamp) context).openAnchorAuthorDetail(context.getString(R.string.anchors), anchors.get(position).getAId(), null,anchors.get(position) ,null);
    }

    @Override
    public int getItemCount() {
        Log.e("","anchor count :"+anchors.size());
        return anchors.size();
    }

    /**
     * The listener is called first, while the item is still counted, so it can tell whether this
     * is the last row. notifyItemRangeChanged then rebinds the rows after it so their click
     * handlers get new positions; for example, removing index 1 of 3 leaves 2 items and rebinds
     * from index 1.
     */
    public void removeAnchor(int position)
    {
        listener.onAnchorUnfollow(anchors.get(position));
        anchors.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,anchors.size());
    }
}
