/*
 * Binds the anchor program list held by AnchorListFragment to ProgramViewHolder rows. The program
 * list is read on every count and bind, so programs the fragment appends show up after a data-set
 * change. When online, clicking a row hands AnchorDetailActivity the list, the clicked program and
 * the page value captured at setup.
 */
package com.drarotor.ui.anchors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.program.ProgramList;

import org.jetbrains.annotations.NotNull;

public class AnchorProgramAdapter extends RecyclerView.Adapter<ProgramViewHolder> {


    private final Context context;
    /**
     * Reused across binds, and only tablet screens recompute it, so on phones it stays false.
     */
    private boolean isLastInRow = false;
    private final ProgramList programList;
    private final int page;

    public AnchorProgramAdapter(Context context, ProgramList programList, int page) {
        this.context = context;

        this.programList = programList;
        this.page = page;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }



    @Override
    @NotNull
    public ProgramViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.program_list_item, viewGroup, false);
        return new ProgramViewHolder(view, context);
    }


    @Override
    public void onBindViewHolder(@NotNull ProgramViewHolder programViewHolder, int position) {
        if (AppHelper.isTabletScreen(context)) {
            // In the three-column tablet grid, positions 2, 5 and 8 end a row, because position +
            // 1 is a multiple of 3.
            isLastInRow = (((position + 1) % 3) == 0);
        }

        programViewHolder.bind(programList.getData().getProgram().get(position), isLastInRow);
        // The lambda captures the bound position; the context must be an AnchorDetailActivity, or
        // the cast fails on click.
        programViewHolder.itemView.setOnClickListener(v -> {

            if (NetworkUtils.isNetworkAvailable(context)) {

               ((AnchorDetailActivity) context).returnProgramResult(programList,
                        programList.getData().getProgram().get(position), "fromProgram",
                        page);



            } else if (!NetworkUtils.isNetworkAvailable()) {

                // This toast appears only when the no-argument network check also reports no
                // connection.
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection);
            }


        });
    }

    @Override
    public int getItemCount() {
        return programList.getData().getProgram().size();

    }
}
