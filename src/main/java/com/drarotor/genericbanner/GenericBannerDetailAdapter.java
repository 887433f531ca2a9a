/*
 * Binds a list of event blocks into cards, each with a name, a status, a nested headline list and
 * a scrollable tally table. A card first draws the table at the same index in the constructor's
 * table list, then fetches a fresh table from the block's tally URL and swaps it in if the holder
 * still shows that URL. Tables are built in code from a column list and per-row cell maps. Column
 * widths are fixed in pixels when headers are short enough, and wrap their content otherwise.
 * Tapping refresh starts the icon's animation, and a timer stops it once the fetch reports back.
 */
package com.drarotor.genericbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarotor.R;
import com.drarotor.Utils.DividerItemDecoration;
import com.drarotor.Utils.UIUtils;
import com.drarotor.core.IGenericEvent;
import com.drarotor.core.ITableCell;
import com.drarotor.core.ITableData;
import com.drarotor.core.ITableRow;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.ErrorCodes;
import com.drarotor.network.INetworkClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GenericBannerDetailAdapter extends RecyclerView.Adapter<GenericBannerDetailAdapter.ViewHolder> {


    /**
     * Holds one card's views and its refresh state. The divider decoration is kept here so it is
     * added to the headline list only once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView eventName, eventStatus, eventFullcoverage,refresh;
        private RecyclerView headlines;
        private HorizontalScrollView tableHolder;
        private LinearLayout tableParent;
        private DividerItemDecoration headlineDividerItemDecoration = null;

        /**
         * Stays true until refresh is tapped and is set back to true when callTally answers. The
         * refresh timer polls it to know when to stop the animation.
         */
        private boolean isLoaded = true;

        /** The tally URL of the block last bound here; an answer for any other URL is dropped. */
        private String tallyUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            eventName = itemView.findViewById(R.id.state_name);
            eventStatus = itemView.findViewById(R.id.state_seat);
            refresh = itemView.findViewById(R.id.tally_refresh);
            eventFullcoverage = itemView.findViewById(R.id.full_coverage);
            headlines = itemView.findViewById(R.id.headlines);
            tableHolder = itemView.findViewById(R.id.table_data);
            tableParent = itemView.findViewById(R.id.table_parent);


        }
    }

    private Context mContext;
    private ArrayList<IGenericEvent> mEventBlocks;
    /**
     * Tables matched to mEventBlocks by index. When non-null it must be at least as long as
     * mEventBlocks, since onBindViewHolder calls get(position) on it.
     */
    private ArrayList<ITableData> mTableDatas;
    /**
     * Passed to each headline adapter as the screen name for detail pages and analytics.
     */
    private String title;

    public GenericBannerDetailAdapter(Context context, ArrayList<IGenericEvent> eventBlocks, ArrayList<ITableData> tableData,String title) {
        this.mContext = context;
        this.mEventBlocks = eventBlocks;
        this.mTableDatas = tableData;
        this.title = title;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.election_state_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Name and status are written only when non-null; otherwise these views keep whatever
        // visibility and text they already had.
        if (mEventBlocks.get(position).getName() != null) {
            holder.eventName.setVisibility(View.VISIBLE);
            holder.eventName.setText(mEventBlocks.get(position).getName());

        }
        if (mEventBlocks.get(position).getStatus() != null) {
            holder.eventStatus.setVisibility(View.VISIBLE);
            holder.eventStatus.setText(mEventBlocks.get(position).getStatus());
        }

        // The refresh control is shown only for blocks that have a starting table.
        if(mTableDatas != null && mTableDatas.get(position)!= null) {

            holder.refresh.setVisibility(View.VISIBLE);
            // The listener is attached only while no refresh is pending, so a bind during a
            // refresh keeps the listener set earlier.
            if(holder.isLoaded) {



        holder.refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, which the layout
                // must supply as an AnimationDrawable or this cast fails.
                AnimationDrawable refreshAnimation = (AnimationDrawable) holder.refresh.getCompoundDrawables()[2];

                holder.isLoaded = false;
                refreshAnimation.start();
                // The task runs immediately and then every 1000 ms. timer.cancel() ends the task and
                // the timer's thread, once isLoaded has come back true.
                Timer timer = new Timer ();
                // Stops the refresh animation once the tally has been reloaded
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        if(holder.isLoaded){
                            refreshAnimation.stop();
                            timer.cancel();
                        }
                    }
                }, 0, 1000);

                // Both callbacks in callTally set isLoaded back to true, and that is what lets the
                // timer end.
                callTally(mEventBlocks.get(position).getTally(),holder);
            }
        });
            }
        }else{
            // Without a starting table, the status text is cleared, even if it was set just above.
            holder.eventStatus.setText("");
        }

//        Headlines RecyclerView
        holder.headlines.setLayoutManager(new LinearLayoutManager(mContext));
        // Adding the decoration on every bind would stack extra dividers on recycled holders.
        if (holder.headlineDividerItemDecoration == null) {
            holder.headlineDividerItemDecoration = new DividerItemDecoration(mContext, R.drawable.line_divider_gray);
            holder.headlines.addItemDecoration(holder.headlineDividerItemDecoration);
        }
        // The full-coverage view appears only when the block has news.
        if (mEventBlocks.get(position).getNews() != null) {
            StateHeadlinesAdapter resultsAdapter = new StateHeadlinesAdapter(mContext, mEventBlocks.get(position).getNews(),title);
            holder.headlines.setNestedScrollingEnabled(false);
            holder.headlines.setAdapter(resultsAdapter);
            holder.eventFullcoverage.setVisibility(View.VISIBLE);
        } else {
            holder.eventFullcoverage.setVisibility(View.GONE);
        }

        // removeAllViews comes first because a HorizontalScrollView accepts only one direct child.
        if(mTableDatas != null && mTableDatas.get(position) != null){
            TableLayout tableLayout = createTable(mTableDatas.get(position));
            if(tableLayout != null){
                holder.tableParent.setVisibility(View.VISIBLE);
                holder.tableHolder.removeAllViews();
                holder.tableHolder.addView(tableLayout);
            }
        }

        // tallyUrl is set before callTally so the answer's URL check matches this bind. A later
        // bind to another block changes it, and the stale answer is then dropped.
        holder.tallyUrl = mEventBlocks.get(position).getTally();
        callTally(mEventBlocks.get(position).getTally(),holder);
    }





    /**
     * True only with at most six columns and under 22 header characters in total. For example, 5
     * columns with 20 characters fit, while exactly 22 characters do not.
     */
    private boolean isFitTable(int columns, Double header) {
        boolean isAllFitable = false;
        if (columns<=6 && header < 22) {
            isAllFitable = true;
        } else if( header > 22){

        }

        return isAllFitable;
    }

    @Override
    public int getItemCount() {
        return mEventBlocks.size();
    }


    /**
     * Builds one header row plus one row per data row, so rows.size() + 1 rows in all, each with
     * one inflated cell per column.
     */
    private TableLayout createTable(ITableData tableData){

        TableLayout.LayoutParams tableRowParams=  new TableLayout.LayoutParams();

        TableLayout tableLayout = new TableLayout(mContext);

        TableRow.LayoutParams rowParam = new TableRow.LayoutParams();
        rowParam.setMargins(0, 0, 0, 1);
        rowParam.weight = 1;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<String> columns = tableData.getColumns();
        List<ITableRow> rows = tableData.getRowses();

        // The sum of header lengths; for example, headers Team, P, W and PTS give 4 + 1 + 1 + 3 =
        // 9.
        Double totalChar = 0.0;
        for(String text : columns){
            totalChar =  totalChar + text.length();
        }

        Double rowwidth = 0.0;
        Double unitCharWidth = 0.0;
        int columnsize = columns.size();
        boolean isAllFitable = isFitTable(columnsize,totalChar);
        // The unit width spreads the usable screen width over the header character count, so only
        // fitting tables get one.
        if(isAllFitable)
            unitCharWidth = getVirtualCharWidth(6,totalChar);


        // Row 0 holds the column headers, the following rows hold the data
        for (int i = 0; i <= rows.size() ; i++) {
            TableRow row = new TableRow(mContext);
            row.setBackgroundColor(ContextCompat.getColor(mContext,R.color.light_gray));

            for (int j = 0; j < columns.size(); j++) {

                View itemView = inflater.inflate(R.layout.table_cell,row,false);
                TextView textView = itemView.findViewById(R.id.cell);
                RelativeLayout relativeLayout = itemView.findViewById(R.id.cell_main);
                ImageView imageView = itemView.findViewById(R.id.cell_bg);
                String header = columns.get(j);

                if(isAllFitable)
                {
                    int width = 0;

                    // Width is counted in characters: NRR is 5 and PTS is 3. Headers of up to 3
                    // characters get one extra, so P becomes 2 and Won becomes 4, while Team stays
                    // 4.
                    if(header.equalsIgnoreCase("NRR"))
                        width = 5;
                    else if(header.equalsIgnoreCase("PTS"))
                        width = 3;
                    else
                        width = header.length() <=3 ? header.length()+1 : header.length();

                    // At 52 px per character, Team gives 4 × 52 = 208 px.
                    rowwidth  = width * unitCharWidth;

                    // Headers wider than 5 characters lose 80 px on screens 480 px wide or less,
                    // and 100 px otherwise. For example, 7 × 52 = 364 becomes 264 on a 1080 px
                    // screen. Two-character widths gain 20 px, so P gives 124, and PTS gains 15,
                    // giving 171.
                    if(width > 5 ) {
                        Point point = UIUtils.getScreenSize(mContext);
                        if(point.x<=480)
                            rowwidth = rowwidth-80;
                        else
                            rowwidth = rowwidth-100;
                    } else if(width == 2){
                        rowwidth = rowwidth+20;
                    } else if(width == 3 && header.equalsIgnoreCase("PTS")){
                        rowwidth = rowwidth+15;
                    }

                    Log.d("TABLE","row width:"+rowwidth+","+rowwidth.intValue());
                }


                // Header cells are bold white on black, and the background image is tinted black
                // to match.
                if (i == 0) {
                    textView.setTypeface(textView.getTypeface(),Typeface.BOLD);
                    textView.setText(header);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundColor(Color.BLACK);
                    relativeLayout.setBackgroundColor(Color.BLACK);
                    UIUtils.setTintColor(imageView,"#000000");

                }
                else{
                    // The index is i - 1 because table row 0 is the header.
                    HashMap<String, ITableCell> column = rows.get(i - 1).getTableCellAsMap();

                    if(column != null && column.get(header) != null){
                        // Cells are looked up by header text, so the map keys must match the
                        // column names exactly. A row with no cell for a header leaves it empty.
                        ITableCell data = column.get(header);
                        textView.setText(data.getValue());
                        // Only round and rect change the image; any other shape leaves the
                        // layout's default.
                        if (data.getBgShape() != null) {
                            switch (data.getBgShape()) {
                                case "round":
                                    imageView.setImageResource(R.drawable.circle);
                                    break;

                                case "rect":
                                    imageView.setImageResource(R.drawable.rect);
                                    break;
                            }
                        }
                        // A background colour tints the shape and turns the text white; without
                        // one, the text keeps the layout's colour.
                        if(data.getBgColor() != null){
                            UIUtils.setTintColor(imageView,data.getBgColor());
                            textView.setTextColor(Color.WHITE);
                        }
                    }

                }

                TableRow.LayoutParams cellParams;
                // intValue truncates the computed width, so 124.8 becomes 124 px.
                if(isAllFitable)
                 cellParams = new TableRow.LayoutParams(rowwidth.intValue(), ViewGroup.LayoutParams.MATCH_PARENT);
                else
                    cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cellParams.setMargins(0, 0, 0, 1);
                row.addView(itemView,cellParams );

            }

            tableLayout.addView(row,tableRowParams);

        }

    return tableLayout;
    }

    /**
     * Returns pixels per header character as (screen width - table margin) / charCount; for
     * example, (1080 - 40) / 20 = 52.0. The int difference is divided by a Double, so the result
     * is not rounded.
     */
    Double getVirtualCharWidth(int rows, Double charCount){
        Point point = UIUtils.getScreenSize(mContext);
        int marginWidth = mContext.getResources().getDimensionPixelSize(R.dimen.margin_table);
        Double totalVirtualPx = (point.x - marginWidth)/charCount;
        Log.d("pxtoDp",totalVirtualPx+","+point.x);
        return totalVirtualPx;
    }


    /**
     * Success and failure both set isLoaded back to true, so the refresh animation stops either way.
     */
    void callTally(String url, final ViewHolder holder){

        // The client comes from the shared AppLib instance, so every card fetches through the same
        // client.
        INetworkClient client = AppLib.getInstance().getNetworkClient();
        client.getTallyData(url, new Callback<ITableData>() {
            @Override
            public void onSuccess(ITableData iTableData) {
                // This is set before the check, so the animation stops even when no data comes
                // back. A table for a block the holder no longer shows is not written.
                holder.isLoaded = true;
                if(iTableData != null && TextUtils.equals(url, holder.tallyUrl)){
                    // The fetched table replaces the one first drawn from mTableDatas.
                    TableLayout tableLayout = createTable(iTableData);
                    if(tableLayout != null){
                        holder.tableParent.setVisibility(View.VISIBLE);
                        holder.tableHolder.removeAllViews();
                        holder.tableHolder.addView(tableLayout);
                    }
                }
            }

            @Override
            public void onError(String message, ErrorCodes errorCode) {
                super.onError(message, errorCode);
                holder.isLoaded = true;
            }
        });
    }

}
