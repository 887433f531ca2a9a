/*
 * Shows a list of anchors in a RecyclerView, with each row filled with the anchor's title, profile
 * image and follower count. The list is replaced through updateAnchors, which runs DiffUtil with
 * AnchorDiffCallback so only changed rows are redrawn. AnchorDiffCallback matches rows by anchor
 * id and then compares contents with equals. A tap on a row is passed to the listener set through
 * setClickListener, together with the row's adapter position.
 */
package com.drarotor.ui.anchors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.anchor.Anchor;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnchorListAdapter extends RecyclerView.Adapter<AnchorListAdapter.AnchorViewHolder> {

    /**
     * Stays null until setClickListener is called, and row taps are ignored while it is null.
     */
    private AnchorClickListener clickListener;
    private final LayoutInflater inflater;
    private ArrayList<Anchor> anchors;
    private final Context context;

    public AnchorListAdapter(Context context, ArrayList<Anchor> anchors) {
        inflater = LayoutInflater.from(context);
        // Copied, so the caller's later edits to its list reach the adapter only through
        // updateAnchors, which diffs them against this copy.
        this.anchors = new ArrayList<>(anchors);
        this.context = context;
    }

    public void updateAnchors(ArrayList<Anchor> newList) {
        // The diff must be taken against the old list before it is replaced, and dispatched once the
        // new list is in place; the copy keeps later caller edits to newList out of the adapter.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AnchorDiffCallback(anchors, newList));
        anchors = new ArrayList<>(newList);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull AnchorViewHolder holder, int position) {
        holder.nameView.setText(anchors.get(position).getATitle());
        // The remote image is loaded only when AppHelper.isAutoplayAllowed is true and a URL
        // exists. Otherwise the placeholder is set directly, so a recycled row never keeps the
        // previous anchor's picture.
        if (AppHelper.isAutoplayAllowed(context) && anchors.get(position).getAProfileImage() != null) {
            Glide.with(context)
                    .load(anchors.get(position).getAProfileImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_user))
                    .into(holder.profileImage);
        } else
            holder.profileImage.setImageResource(R.drawable.ic_user);
        holder.followerCountView.setText(anchors.get(position).getAFollowerCount());
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    @NonNull
    @Override
    public AnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.live_anchor_list, parent, false);
        return new AnchorViewHolder(view);
    }

    void setClickListener(AnchorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface AnchorClickListener {
        void onItemClick(View view, int position);
    }

    public class AnchorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        CircleImageView profileImage;
        TextView followerCountView;

        AnchorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_profile_name);
            profileImage = itemView.findViewById(R.id.iv_profile_image);
            followerCountView = itemView.findViewById(R.id.tv_follower_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or laid out, and this value is passed on unchecked, so the listener must
                // handle it.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Rows are matched by getAId first, so an anchor that only moved keeps its row, and
     * Anchor.equals then decides whether a matched row is redrawn. For example, old [id1, id2] and
     * new [id2] gives a single removal at position 0 and no rebind of id2 if the two objects are
     * equal.
     */
    public static class AnchorDiffCallback extends DiffUtil.Callback {
        private final List<Anchor> oldList;
        private final List<Anchor> newList;

        public AnchorDiffCallback(List<Anchor> oldList, List<Anchor> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // getAId must be non-null for every old item, because it is the receiver of equals.
            return oldList.get(oldItemPosition).getAId().equals(newList.get(newItemPosition).getAId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }
}
