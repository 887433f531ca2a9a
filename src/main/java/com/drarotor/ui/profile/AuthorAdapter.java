/*
 * Binds a list of Author items to item_author rows. Tapping a row opens that author's detail
 * screen, and tapping its unfollow icon removes the row. The adapter keeps the caller's list
 * itself, so removals shrink that list. It reports each removed author to the UnfollowListener
 * before taking it out.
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
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.author.Author;

import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorViewHolder> {

    private final List<Author> authors;
    private final Context context;
    private final UnfollowListener listener;

    public AuthorAdapter(Context ctx, List<Author> list, UnfollowListener listener) {
        Log.e("","anchor count :"+list.size());
        context = ctx;
        authors = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AuthorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_author,parent,false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AuthorViewHolder holder, int position) {
        holder.bind(context, authors.get(position), position);

        // An unfollow tap with no network, or on a row with NO_POSITION, is ignored without any
        // feedback.
        holder.unfollowIcon.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (NetworkUtils.isNetworkAvailable(context) && current != RecyclerView.NO_POSITION)
                removeAuthor(current);
        });

        holder.itemView.setOnClickListener(view ->openAuthor(position,view));
    }

    /**
     * The context must be a HomeActivityRevamp. The author id goes in the third argument and the
     * Author in the fifth, while the anchor slots stay null.
     */
    private void openAuthor(int position, View view)
    {
        ((HomeActivityRevamp) context).openAnchorAuthorDetail(context.getString(R.string.authors), null, authors.get(position).getAId(),null ,authors.get(position));
    }
    @Override
    public int getItemCount() {
        Log.e("","anchor count :"+authors.size());
        return authors.size();
    }

    /**
     * The listener runs before removal, so it still sees the row counted; the range change then
     * rebinds the later rows so their positions update.
     */
    public void removeAuthor(int position)
    {
        listener.onAuthorUnfollow(authors.get(position));
        authors.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,authors.size());
    }
}
