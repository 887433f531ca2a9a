/*
 * RecyclerView adapter listing TopNews items, with one TopStoryViewHolder per row inflated from
 * fragment_topstory_item. Binding hands the item at each position to the holder's bind. The
 * Context given to the constructor serves both inflation and each holder.
 */
package app.topstory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.topnews.TopNews;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopStoryAdapter extends RecyclerView.Adapter<TopStoryViewHolder> {

    /**
     * Stores the caller's list itself rather than a copy, so the adapter sees later changes to it.
     */
    public TopStoryAdapter(Context context, List<TopNews> news) {
        items = news;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(TopStoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NotNull
    @Override
    public TopStoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.fragment_topstory_item,parent,false);
       return new TopStoryViewHolder(view,context);
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    final private List<TopNews> items;
    final private Context context;
}
