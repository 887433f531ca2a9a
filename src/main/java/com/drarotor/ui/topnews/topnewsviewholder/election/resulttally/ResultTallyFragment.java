/*
 * Shows an election seat tally as a hand-built table of party rows plus a list driven by
 * PartyResultAdapter, with a half-way-mark caption above them. onCreateView binds the views and
 * asks ResultTallyLoader for data for electionKey, and the result comes back through
 * onResultTallyLoaded or onResultTallyError. A successful load refills the shared partyDetails
 * list, reads column titles and visibility flags cached in AppPreferences, rebuilds every table
 * row, and then either creates the adapter or refreshes it. The table builder and the cell
 * factories all read partyDetails by row index and the three TableVal column settings, so those
 * fields must be filled before buildTableRows runs.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election.resulttally;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.topnews.topnewsviewholder.election.ResultTallyCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.ResultTallyLoader;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.ResutTable;
import com.drarotor.vo.TableVal;
import com.drarotor.vo.election.PartyDetail;
import com.drarotor.vo.election.ResultTallyWidget;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
public class ResultTallyFragment extends Fragment implements ResultTallyCallback {
    View rootView;
    private RecyclerView recyclerView;
    private TextView halfWayText;
    /**
     * Must be set through setElectionKey before onCreateView, because that is where it is passed
     * to the loader.
     */
    String electionKey;
    Context context;
    /**
     * Holds only the non-null party entries from the latest load; it is cleared and refilled in
     * place on each load, and its indices are the row numbers used by the cell factories.
     */
    ArrayList<PartyDetail> partyDetails;
    private PartyResultAdapter adapter;
    TableLayout graphTable;
    /**
     * Column settings from the cached table config; while null, the header uses the default text
     * and the column is shown.
     */
    TableVal leadTitle;
    TableVal winTitle;
    TableVal totalTitle;
    /**
     * Size of the raw party list from the response, counting null entries that are skipped, so it
     * can be larger than partyDetails.size().
     */
    int partyCount;
    ImageView middleLine;
    ConstraintLayout contentContainer;
    LinearLayout loader;
    LottieAnimationView loaderAnimation;

    public ResultTallyFragment() {
    }


    /**
     * Builds the first column: the header cell (rowSelect -1) gets no text, and each party row
     * gets a bold dot in that party's colour.
     */
    @NotNull
    private TextView createColorCell(int textSize, String textFont, int rowSelect) {
        TextView cell = new TextView(context);
        TableRow.LayoutParams passLayout = null;

        passLayout = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cell.setLayoutParams(passLayout);
        cell.setGravity(Gravity.START);
        cell.setPadding(5, 0, 0, 0);
        if (rowSelect == -1) {
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_column_title));
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            cell.setText("\u25CF");
            // party_color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
            // value makes it throw.
            cell.setTextColor(Color.parseColor(partyDetails.get(rowSelect).getParty_color()));
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        return cell;
    }


    /**
     * Builds the name column, with the fixed header "Party" for rowSelect -1 and the party's name
     * for the other rows; the 15px top and bottom padding sets the row height.
     */
    @NotNull
    private TextView createPartyNameCell(int textSize, String textFont, int rowSelect) {
        TextView cell = new TextView(context);
        TableRow.LayoutParams passLayout = null;

        passLayout = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cell.setLayoutParams(passLayout);
        cell.setGravity(Gravity.START);
        cell.setPadding(5, 15, 0, 15);
        if (rowSelect == -1) {
            cell.setText("Party");
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_column_title));
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            cell.setText(partyDetails.get(rowSelect).getParty_name());
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_party_name));
        }

        return cell;
    }

    /**
     * Builds the lead column: the header fills the width and shows the cached lead title, while
     * party rows wrap their width, fill the row height and show current_leading as text.
     */
    @NotNull
    private TextView createLeadingCell(int textSize, String textFont, int rowSelect) {
        TableRow.LayoutParams passLayout = null;
        TextView cell = new TextView(context);

        if (rowSelect == -1) {
            passLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cell.setLayoutParams(passLayout);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        } else {
            passLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            cell.setLayoutParams(passLayout);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        }


        cell.setGravity(Gravity.CENTER);
        // Applied to both branches, so party rows are bold as well, even though only the header
        // branch sets it above.
        cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        cell.setPadding(5, 15, 0, 15);
        if (rowSelect == -1) {
            // Falls back to "Lead" when there is no cached config or its title is empty, so the
            // header never shows a blank cell.
            if (leadTitle != null) {
                if (!TextUtils.isEmpty(leadTitle.getTitle())) {
                    cell.setText(leadTitle.getTitle());
                } else {
                    cell.setText("Lead");
                }
            } else {
                cell.setText("Lead");
            }

            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_column_title));

        } else {
            cell.setText(String.valueOf(partyDetails.get(rowSelect).getCurrent_leading()));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
        }

        return cell;
    }

    /**
     * Builds the total column; unlike lead and win, the party value is a string, and an empty one
     * leaves the cell blank instead of showing a placeholder.
     */
    @NotNull
    private TextView createTotalCell(int textSize, String textFont, int rowSelect) {
        TextView cell = new TextView(context);
        TableRow.LayoutParams passLayout = null;
        cell.setPadding(5, 15, 0, 15);

        if (rowSelect == -1) {
            passLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cell.setLayoutParams(passLayout);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            passLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cell.setLayoutParams(passLayout);
            // Replaces the padding set at the start of the method, so party cells get tighter
            // vertical padding than the header.
            cell.setPadding(5, 0, 1, 5);
        }


        cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        cell.setGravity(Gravity.CENTER);
        if (rowSelect == -1) {
            if (totalTitle != null) {
                if (!TextUtils.isEmpty(totalTitle.getTitle())) {
                    cell.setText(totalTitle.getTitle());
                } else {
                    cell.setText("Total");
                }
            } else {
                cell.setText("Total");
            }


            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_column_title));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        } else {
            // When current_total is empty, the text size and colour are not set here, but the cell
            // still takes up its column so the row stays aligned.
            if (!TextUtils.isEmpty(partyDetails.get(rowSelect).getCurrent_total())) {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                cell.setText(partyDetails.get(rowSelect).getCurrent_total());
                cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
                cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
            }
        }

        return cell;
    }

    /**
     * Builds the win column with current_won for party rows and the cached win title, or "Win",
     * for the header; both width and height fill their container.
     */
    @NotNull
    private TextView createWinCell(int textSize, String textFont, int rowSelect) {
        TextView cell = new TextView(context);
        TableRow.LayoutParams passLayout = null;
        cell.setPadding(5, 15, 0, 15);

        passLayout = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        cell.setLayoutParams(passLayout);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        cell.setGravity(Gravity.CENTER);
        if (rowSelect == -1) {
            if (winTitle != null) {
                if (!TextUtils.isEmpty(winTitle.getTitle())) {
                    cell.setText(winTitle.getTitle());
                } else {
                    cell.setText("Win");
                }
            } else {
                cell.setText("Win");
            }
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_result_tally_column_title));
            cell.setTypeface(Typeface.create(textFont, Typeface.BOLD));
        } else {
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cell.setText(String.valueOf(partyDetails.get(rowSelect).getCurrent_won()));
            cell.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
        }
        return cell;
    }


    @Override
    public void onResultTallyError(ApiError errorResponse) {
        // Only logs the message; the loader view stays visible and the content is not shown.
        AppLogger.logDebug("RT API ERROR" + errorResponse.getMessage());
    }

    @Override
    public void onResultTallyLoaded(ResultTallyWidget response) {
        // Created lazily because this callback may be the first place the list is needed.
        if (partyDetails == null) {
            partyDetails = new ArrayList<>();
        }
        // Titles are read again on each load so that changes to the cached config show up on
        // refresh.
        loadCachedTitles();

        // Only the first entry of the overall seat distribution is read. If any link in this chain
        // is null or the distribution is empty, nothing changes and the loader stays visible.
        if (response.getData() != null && response.getData().getOverallSeatDistribution() != null && !response.getData().getOverallSeatDistribution().isEmpty() && response.getData().getOverallSeatDistribution().get(0) != null && response.getData().getOverallSeatDistribution().get(0).getPartyDetail() != null) {
            // Refilled in place rather than replaced, so the list instance handed to the adapter
            // on the first load is the one later refreshed with notifyDataSetChanged.
            partyDetails.clear();
            partyCount = response.getData().getOverallSeatDistribution().get(0).getPartyDetail().size();
            for (int i = 0; i < partyCount; i++) {
                // Null entries are dropped; for example, five entries with one null give
                // partyCount 5 but four table rows.
                if (response.getData().getOverallSeatDistribution().get(0).getPartyDetail().get(i) != null) {
                    partyDetails.add(response.getData().getOverallSeatDistribution().get(0).getPartyDetail().get(i));
                }
            }
            int totalMark = 0;
            try {
                // Integer.parseInt also throws NumberFormatException for null, so a missing or
                // non-numeric total leaves totalMark at 0, skips the half-way text, and that 0
                // goes to the adapter.
                totalMark = Integer.parseInt(response.getData().getTotalSeat());
                if (response.getData().getHalfWayMark() != null) {
                    // For a half-way mark of "122" the caption reads " 122 to Win "; because this
                    // parse comes after the total, a bad mark still keeps a good totalMark.
                    String halfMark = " " + Integer.parseInt(response.getData().getHalfWayMark()) + " to Win ";
                    halfWayText.setText(halfMark);
                    halfWayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            configureTable();
            // The first successful load shows the content and creates the adapter; later loads
            // only tell it the data changed.
            if (adapter == null) {
                contentContainer.setVisibility(View.VISIBLE);
                setupAdapter(totalMark);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Hidden only on this success path, so a response without usable party data leaves the
            // spinner running.
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces all three column settings only when the cached JSON holds all of lead, win and
     * total; otherwise the values from the previous load, or null, are kept.
     */
    private void loadCachedTitles() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance(DraroTorApplication.getInstance()).getResultTallyTable())) {
            String tableValues = AppPreferences.getInstance(DraroTorApplication.getInstance()).getResultTallyTable();
            Gson gson = new Gson();
            ResutTable resutTable = gson.fromJson(tableValues, ResutTable.class);
            if (resutTable != null && resutTable.getWinCol() != null && resutTable.getTotalCol() != null && resutTable.getLeadCol() != null) {
                leadTitle = resutTable.getLeadCol();
                winTitle = resutTable.getWinCol();
                totalTitle = resutTable.getTotalCol();
            }

        }
    }

    /**
     * totalMark is fixed when the adapter is created; later loads do not pass a new total to it.
     */
    private void setupAdapter(int totalMark) {
        adapter = new PartyResultAdapter(context, partyDetails, totalMark);
        recyclerView.setAdapter(adapter);
    }

    private void configureTable() {
        if (graphTable != null) {
            // Stretching spreads the columns over the full table width, whatever text they hold.
            graphTable.setStretchAllColumns(true);
            buildTableRows();
        }
    }

    /**
     * Clears the table and adds a header row, then one row per party, then a 1px spacer row,
     * reading partyDetails and the three column settings.
     */
    public void buildTableRows() {
        TableRow row;
        TextView colorCell;
        TextView partyNameCell;
        TextView leadingCell;
        TextView winCell;

        // getDimension returns pixels, which is why every cell factory uses COMPLEX_UNIT_PX; the
        // cast drops any fraction.
        int textSize = (int) DraroTorApplication.getInstance().getResources().getDimension(R.dimen.font_default_14);

        int numRows = partyDetails.size();

        // Cleared first so that repeated loads replace the rows instead of appending to them.
        graphTable.removeAllViews();

        // Row -1 is the header row
        for (int i = -1; i < numRows; i++) {
            colorCell = createColorCell(textSize, "Arial", i);
            partyNameCell = createPartyNameCell(textSize, "Arial", i);
            leadingCell = createLeadingCell(textSize, "Arial", i);

            // Win and total cells sit inside vertical LinearLayouts that fill the row cell, so
            // their text can be centred within the full cell.
            LinearLayout winContainer = new LinearLayout(context);
            winContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout totalContainer = new LinearLayout(context);
            winCell = createWinCell(textSize, "Arial", i);

            totalContainer.setOrientation(LinearLayout.VERTICAL);
            totalContainer.setGravity(Gravity.CENTER);
            totalContainer.setPadding(0, 0, 0, 0);
            totalContainer.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView totalCell = createTotalCell(textSize, "Arial", i);

            winContainer.addView(winCell);
            totalContainer.addView(totalCell);

            row = new TableRow(context);
            // Ids start at 0 for the header and run from 1 to the number of parties for party
            // rows.
            row.setId(i + 1);
            TableLayout.LayoutParams tableRowParams =
                    new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
            tableRowParams.setMargins(0, 15, 0, 15);

            row.setLayoutParams(tableRowParams);
            row.addView(colorCell);
            row.addView(partyNameCell);

            // A column is hidden only when its flag is exactly "0"
            if (leadTitle != null) {
                // The header and the party rows pass the same checks, so a hidden column drops out
                // of every row and the cells stay lined up.
                if (!TextUtils.isEmpty(leadTitle.getIsEnabled()) && leadTitle.getIsEnabled().equals("0")) {

                } else {
                    row.addView(leadingCell);
                }
            } else {
                row.addView(leadingCell);
            }

            if (winTitle != null) {
                if (!TextUtils.isEmpty(winTitle.getIsEnabled()) && winTitle.getIsEnabled().equals("0")) {

                } else {
                    row.addView(winContainer);
                }
            } else {
                row.addView(winContainer);
            }

            if (totalTitle != null) {
                if (!TextUtils.isEmpty(totalTitle.getIsEnabled()) && totalTitle.getIsEnabled().equals("0")) {

                } else {
                    row.addView(totalContainer);
                }
            } else {
                row.addView(totalContainer);
            }

            graphTable.addView(row, tableRowParams);
            // With no parties the loop runs once for i = -1, and -1 == numRows - 1, so the spacer
            // is still added after the header.
            if (i == numRows - 1) {
                TableRow lastRow = new TableRow(context);
                TableLayout.LayoutParams lastRowParams =
                        new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
                lastRowParams.setMargins(0, 15, 0, 15);
                lastRow.setLayoutParams(lastRowParams);
                TextView txtA = new TextView(context);
                txtA.setLayoutParams(
                        new TableRow.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // A 1px-high empty cell, so the spacer row's height comes mostly from its 15px
                // margins.
                txtA.setHeight(1);
                lastRow.addView(txtA);
                graphTable.addView(lastRow, lastRowParams);
            }
        }

    }

    /**
     * Takes effect only if called before onCreateView, which reads the key once.
     */
    public void setElectionKey(String electionKey) {
        this.electionKey = electionKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resut_tally, container, false);
        recyclerView = rootView.findViewById(R.id.result_tally_details);
        graphTable = rootView.findViewById(R.id.graph_table);
        halfWayText = rootView.findViewById(R.id.textHalfMark);
        contentContainer = rootView.findViewById(R.id.constraintLayoutRTContent);
        // Uses the application context rather than the activity for every view and for the
        // adapter.
        context = DraroTorApplication.getInstance();
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The loader is started before the loader views are looked up below, so the callbacks
        // depend on those fields being set when the result arrives.
        ResultTallyLoader.loadResultTally(this, electionKey);

        middleLine = rootView.findViewById(R.id.middle_line);
        loader = rootView.findViewById(R.id.rt_loader);
        loaderAnimation = rootView.findViewById(R.id.animTallyLoader);
        // Guarded because the layout may not include the animation view.
        if (loaderAnimation != null) {
            loaderAnimation.playAnimation();
        }
        return rootView;
    }


}
