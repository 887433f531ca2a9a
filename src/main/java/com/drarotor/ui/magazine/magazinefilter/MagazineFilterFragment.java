/*
 * Lets the user pick a date range, either with two date pickers or by tapping a year in a grid,
 * and pages through the magazine issues in that range. fetchMagazines records the requested range
 * in startDate and endDate and calls MagazineService with the current page, and the result comes
 * back through onFilterLoaded or onError. The first page builds the adapter and grid, and later
 * pages are appended to the same list. Scrolling, the connectivity broadcast, the retry layout and
 * back presses all share the same state: the range, currentPage, lastPage, loading, shared and
 * cancelled. Back first clears any results, and only a later back leaves the screen.
 */
package com.drarotor.ui.magazine.magazinefilter;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.livetv.BackPressListener;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.magazine.MagazineService;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazinefilter.MagazineFilter;
import com.drarotor.vo.magazinefilter.MagazineFilterList;
import com.drarotor.vo.share.ShareData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MagazineFilterFragment extends HomeHorizontalTabBaseFragment implements View.OnClickListener, MagazineFilterCallback, MagazineFilterItemListener, HomeHorizontalTabBaseFragment.OnRetryListener, BackPressListener {

    /**
     * Pages count from zero. Page 0 is the request that hides the year grid behind the full
     * loading view.
     */
    private static final int firstPage = 0;

    private ImageView backButton;
    private TextView tvFrom;
    private TextView tvTo;
    private Button btnSearch;
    private GridView yearGrid;
    private RecyclerView filterRecycler;
    private MagazineFilterAdapter filterAdapter;
    private YearGridAdapter yearAdapter;
    private TextView tvSearch;
    private LinearLayout loadingProgress;
    private LinearLayout paginationProgress;
    private TextView noItemText;
    private View rootView;

    /**
     * fromDate and toDate are the range being edited. startDate and endDate are the range last
     * requested, and paging and retry reuse it.
     */
    private String fromDate;
    private String toDate;
    private String startDate;
    private String endDate;
    private int currentPage = 0;
    /**
     * Page cap read from the first response. Once currentPage reaches totalPages - 1, lastPage is
     * set.
     */
    private int totalPages;
    private boolean lastPage = false;
    private boolean loading = false;
    /**
     * Set when an issue is shared, so that the next back press leaves the screen and resets the
     * search.
     */
    private boolean shared = false;
    /**
     * Set by a year tap. While it is true, Search shows none of the missing-date toasts.
     */
    private boolean fromSelected = false;
    private final List<Integer> years = new ArrayList<>();
    private Calendar today;
    private Calendar fromCalendar;
    private Calendar toCalendar;
    /**
     * Picker positions, with 0-based months as Calendar uses them. Each picker dialog opens on
     * these values.
     */
    int fromYear;
    int fromMonth;
    int fromDay;
    int toYear;
    int toMonth;
    int toDay;
    private ArrayList<MagazineFilterList> filters;
    /**
     * Set when back clears the results, so a response that is still in flight is ignored by
     * onFilterLoaded. fetchMagazines clears it again.
     */
    private boolean cancelled;
    String sectionKey;

    /**
     * Keeps the chosen start date in three forms: the int fields reopen the picker there,
     * fromCalendar sets the end picker's minimum, and the strings feed the request and the label.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            fromYear = year;
            fromMonth = month;
            fromDay = day;
            fromCalendar.set(year, month, day);
            fromDate = formatApiDate(day, month, year);
            tvFrom.setText(formatDisplayDate(day, month, year));
        }
    };

    DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            toYear = year;
            toMonth = monthOfYear;
            toDay = dayOfMonth;
            toCalendar.set(year, monthOfYear, dayOfMonth);
            toDate = formatApiDate(dayOfMonth, monthOfYear, year);
            tvTo.setText(formatDisplayDate(dayOfMonth, monthOfYear, year));
        }
    };

    /**
     * Listens for connectivity changes on the local action registered in onStart, and acts only
     * while the fragment is visible.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                onNetworkChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_magazine_filter, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Fields that are not declared here, such as retryLayout, overlay and offlineBanner, belong to
     * the base fragment. All lookups run before initListeners, which uses these views.
     */
    private void bindViews() {
        loadingAnimation2 = rootView.findViewById(R.id.progress_animation_view2);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.no_connection_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        // Tints the offline icon white only when the layout contains it.
        if (refreshIcon != null) {
            final Drawable refreshIconDrawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(refreshIconDrawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        backButton = rootView.findViewById(R.id.nav_back);
        tvFrom = rootView.findViewById(R.id.tv_from);
        tvTo = rootView.findViewById(R.id.tv_to);
        btnSearch = rootView.findViewById(R.id.btn_search);
        yearGrid = rootView.findViewById(R.id.year_grid);
        filterRecycler = rootView.findViewById(R.id.filter_recycler);
        tvSearch = rootView.findViewById(R.id.tv_search);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        paginationProgress = rootView.findViewById(R.id.pagination_progress);
        noItemText = rootView.findViewById(R.id.tv_no_item);
        loadingAnimation2 = rootView.findViewById(R.id.progress_animation_view2);
        adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);
        sectionKey = AppHelper.findMenuUrl("magazine");
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        tvFrom.setOnClickListener(this);
        tvTo.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        initDates();
        setupYearGrid();
        ((HomeActivityRevamp) requireContext()).setBackPressListener(this);
    }

    /**
     * Points both pickers and both calendars back at today, so a fresh picker opens on the current
     * date.
     */
    private void initDates() {
        today = AppHelper.getCurrentCalendar();
        fromYear = toYear = today.get(Calendar.YEAR);
        fromMonth = toMonth = today.get(Calendar.MONTH);
        fromDay = toDay = today.get(Calendar.DAY_OF_MONTH);
        fromCalendar = AppHelper.getCurrentCalendar();
        toCalendar = AppHelper.getCurrentCalendar();
    }

    /**
     * Lists years from the current one down to 1975, newest first. For a current year Y the grid
     * holds Y - 1974 entries.
     */
    private void setupYearGrid() {
        years.clear();
        int currentYear = today.get(Calendar.YEAR);
        for (int year = currentYear; year > 1974; year--) {
            years.add(year);
        }
        yearAdapter = new YearGridAdapter(getActivity(), years);
        yearGrid.setAdapter(yearAdapter);
        // currentYear is captured once here, and onYearSelected compares each tapped year against
        // it.
        yearGrid.setOnItemClickListener((parent, view, position, id)
                -> onYearSelected(currentYear, parent, view, position, id));
    }

    /**
     * A year tap searches 1 January through 31 December of that year. For the current year it
     * searches up to today.
     */
    private void onYearSelected(int currentYear, AdapterView<?> parent, View view, int position, long id) {

        // Paging is reset before the new range is set, so the response is treated as a first page
        // and builds a new adapter.
        resetPaging();
        fromSelected = true;

        currentPage = firstPage;

        // The start is always 1 January of the tapped year. Day 1 and month 0 give "Y-1-1".
        fromDate = formatApiDate(1, 0, years.get(position));

        // For a past year the range ends on 31 December (month 11, sent as 12). For the current
        // year it ends today, so the range never reaches the future.
        if (years.get(position) != currentYear) {
            toDay = 31;
            toMonth = 11;
            toYear = years.get(position);
            toDate = formatApiDate(toDay, toMonth, years.get(position));
            tvTo.setText(formatDisplayDate(toDay, toMonth, years.get(position)));
        } else {
            toDay = today.get(Calendar.DAY_OF_MONTH);
            toMonth = today.get(Calendar.MONTH);
            toYear = currentYear;
            toDate = formatApiDate(toDay, toMonth, years.get(position));
            tvTo.setText(formatDisplayDate(toDay, toMonth, toYear));
        }
        fromDay = 1;
        fromMonth = 0;
        fromYear = years.get(position);
        // fromCalendar follows the tapped year, so a later end-date picker cannot start before 1
        // January of that year.
        fromCalendar.set(years.get(position), 0, 1);
        tvFrom.setText(formatDisplayDate(1, 0, years.get(position)));
        fetchMagazines(fromDate, toDate);
    }

    /**
     * Acts only after a first page has built the adapter. It drops the adapter and the list so
     * that the next onFilterLoaded builds fresh ones from page 0. The no-items text is hidden in
     * either case.
     */
    private void resetPaging() {
        noItemText.setVisibility(View.GONE);
        if (filterAdapter != null) {
            filterAdapter = null;
            filters = null;
            filters = new ArrayList<>();
            lastPage = false;
            currentPage = firstPage;
        }
    }

    /**
     * The month arrives 0-based and is sent 1-based, without zero padding. Day 5, month 0, year Y
     * gives "Y-1-5".
     */
    private String formatApiDate(int day, int month, int year) {
        return year + "-" + (month + 1) + "-" + day;
    }

    /**
     * The same fields in display order: day 5, month 0, year Y shows "5/1/Y".
     */
    private String formatDisplayDate(int day, int month, int year) {
        return day + "/" + (month + 1) + "/" + year;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back -> getActivity().onBackPressed();
            case R.id.tv_from -> {
                // Show date picker for from date
                DatePickerDialog fromDialog
                        = AppHelper.showDatePicker(getActivity(), fromDateListener,
                                fromYear, fromMonth, fromDay);
                DatePicker fromPicker = fromDialog.getDatePicker();
                // The start picker runs from 1 January 1975 to the chosen end date, or to now when
                // no end date is shown.
                fromPicker.setMinDate(getMinFromDate());
                fromPicker.setMaxDate(getMaxFromDate());
            }
            case R.id.tv_to -> {
                // Show date picker for to date
                DatePickerDialog toDialog
                        = AppHelper.showDatePicker(getActivity(), toDateListener,
                                toYear, toMonth, toDay);
                DatePicker toPicker = toDialog.getDatePicker();
                // The end picker cannot go before the start date or past the current moment.
                toPicker.setMinDate(getMinToDate());
                toPicker.setMaxDate(System.currentTimeMillis());
            }
            case R.id.btn_search -> {
                if (fromDate != null && toDate != null) {
                    // startDate and endDate hold the last request, so pressing Search again with
                    // an unchanged range sends nothing.
                    if (!fromDate.equals(startDate) || !toDate.equals(endDate)) {
                        // search only if date range is changed from previous search
                        resetPaging();
                        fetchMagazines(fromDate, toDate);
                    }
                } else {

                    // Each toast names the missing part of the range. After a year tap no toast is
                    // shown.
                    if (fromDate == null && toDate != null && !fromSelected) {
                        Toast.makeText(getActivity(), requireActivity().getString(R.string.please_select_from), Toast.LENGTH_SHORT).show();
                    } else if (fromDate != null && !fromSelected) {
                        Toast.makeText(getActivity(), requireActivity().getString(R.string.please_select_to), Toast.LENGTH_SHORT).show();
                    } else if (!fromSelected) {
                        Toast.makeText(getActivity(), requireActivity().getString(R.string.please_select_both), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    private long getMinFromDate() {
        // Earliest selectable date: 1 January 1975
        Calendar start = AppHelper.getCurrentCalendar();
        start.set(1975, Calendar.JANUARY, 1);
        return start.getTimeInMillis();
    }

    private long getMaxFromDate() {
        // max = today or toDate
        if (tvTo.getText().toString().isEmpty()) {
            return System.currentTimeMillis();
        }
        return toCalendar.getTimeInMillis();
    }

    private long getMinToDate() {
        // min = earliest date or fromDate
        if (tvFrom.getText().toString().isEmpty()) {
            return getMinFromDate();
        }
        return fromCalendar.getTimeInMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            loadBannerAd(sectionKey, Arrays.asList(new String[]{"Magazine", "ListingPage"}));
        }
    }

    /**
     * Serves both first pages and later pages. currentPage decides whether the list and grid are
     * hidden behind the main progress view or only the bottom pagination spinner shows. When
     * offline, no request is made and the offline state is shown instead.
     */
    private void fetchMagazines(String from, String to) {
        startDate = from;
        endDate = to;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            if (currentPage > firstPage) {
                paginationProgress.setVisibility(View.VISIBLE);
            } else {
                tvSearch.setVisibility(View.GONE);
                yearGrid.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                noItemText.setVisibility(View.GONE);
                showProgress(loadingProgress);
            }

            // A new request clears the cancel flag so its response will be used.
            cancelled = false;
            MagazineService.fetchMagazineFilter(this, startDate, endDate, currentPage);
        } else {
            showOffline();
        }
    }

    @Override
    public void onShareItem(String id) {
        shared = true;
        // Share data goes to the host activity only when the fragment is still attached to a
        // HomeActivityRevamp.
        if (getActivity() != null && getActivity() instanceof HomeActivityRevamp) {
            ShareData shareData = new ShareData();
            shareData.setItemID(id);
            ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);
        }
    }

    private void showFilters(ArrayList<MagazineFilterList> filters) {
        // The adapter wraps the list it is given, and later pages append to that same list.
        // Tablets get three columns, with a divider decoration posted to run after the current
        // frame. Phones get one column.
        if (filters != null) {
            this.filters = filters;
            filterRecycler.setVisibility(View.VISIBLE);
            filterAdapter = new MagazineFilterAdapter(getActivity(), this.filters, this);
            GridLayoutManager gridLayoutManager;
            if (AppHelper.isTabletScreen(getActivity())) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                filterRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL) ;
                            Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.item_divider);
                            // Fails fast with a NullPointerException if the divider drawable
                            // cannot be loaded.
                            Objects.requireNonNull(divider);
                            dividerItemDecoration.setDrawable(divider);
                            filterRecycler.addItemDecoration(dividerItemDecoration);
                        }
                    }
                });

            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            }

            filterRecycler.setLayoutManager(gridLayoutManager);
            filterRecycler.setAdapter(filterAdapter);
            addScrollListener(gridLayoutManager);
        }
    }

    private void addScrollListener(LinearLayoutManager layoutManager) {
        filterRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getThreshold() {
                return totalPages;
            }

            @Override
            public boolean isLoading() {
                return lastPage;
            }

            @Override
            public boolean isLastPage() {
                return loading;
            }

            @Override
            protected void loadMore() {
                // When offline, no page is consumed: currentPage stays where it was and the
                // offline state is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loading = true;
                    // The page is advanced before the request is made. onError undoes this if the
                    // request fails.
                    currentPage++;
                    fetchMagazines(startDate, endDate);
                } else {
                    showOffline();
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Undoes loadMore's page advance, so the next loadMore asks for the failed page again. A
     * failed page 2 leaves currentPage at 1. A failure while offline shows the offline state, and
     * any other failure shows a toast.
     */
    @Override
    public void onError(ApiError error) {
        if (isAdded()) {
            hideProgress(loadingProgress);
            paginationProgress.setVisibility(View.GONE);
            if (currentPage > firstPage) {
                currentPage--;
            }
            loading = false;
            if (!NetworkUtils.isNetworkAvailable()) {
                showOffline();
            } else {
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    /**
     * The host activity forwards back presses here.
     */
    @Override
    public void onBackPressed() {
        onBackRequested();
    }

    @Override
    public void onBackRequested() {
        // A back press has three outcomes. After a share, it detaches this fragment as the back
        // listener, leaves the screen and resets the search. With results or the no-items text
        // showing, it only clears the search and marks any pending response as cancelled.
        // Otherwise it detaches the listener and passes the press on to the activity.
        if (shared) {
            ((HomeActivityRevamp) requireContext()).setBackPressListener(null);
            requireActivity().onBackPressed();
            shared = false;
            clearSearch();
        } else if (filterRecycler.getVisibility() == View.VISIBLE || noItemText.getVisibility() == View.VISIBLE) {
            // come back to initial state
            // from: null
            // to: null
            clearSearch();
            cancelled = true;
        } else {
            // back again
            ((HomeActivityRevamp) requireContext()).setBackPressListener(null);
            requireActivity().onBackPressed();
        }
    }

    /**
     * Returns the screen to its starting state: year grid and search hint shown, both labels
     * empty, pickers on today, and all four date strings null so the next Search shows a toast.
     * Paging is reset as well.
     */
    private void clearSearch() {
        if (offlineBanner.getVisibility() != View.GONE) {
            offlineBanner.setVisibility(View.GONE);
        }
        if (overlay != null && overlay.getVisibility() != View.GONE) {
            overlay.setVisibility(View.GONE);
        }
        filterRecycler.setVisibility(View.GONE);
        tvSearch.setVisibility(View.VISIBLE);
        yearGrid.setVisibility(View.VISIBLE);
        tvFrom.setText("");
        tvTo.setText("");
        initDates();
        fromSelected = false;
        fromDate = null;
        toDate = null;
        startDate = null;
        endDate = null;
        paginationProgress.setVisibility(View.GONE);
        resetPaging();
    }

    @Override
    public void onFilterLoaded(MagazineFilter filter) {
        // Ignored if back has cleared the search or the fragment is no longer attached.
        if (!cancelled && isAdded()) {
            if (filter != null) {
                hideProgress(loadingProgress);
                paginationProgress.setVisibility(View.GONE);
                if (filter.getData() != null) {
                    // A null adapter marks a first page. The page cap is read here, and the issues
                    // either show the no-items text or build the grid. Later pages are appended to
                    // the shared list.
                    if (filterAdapter == null) {
                        // Integer.parseInt throws NumberFormatException if the cap is not a plain
                        // decimal number.
                        totalPages = Integer.parseInt(filter.getData().getIssuePaginationCap());
                        this.filters = filter.getData().getIssue();
                        if (this.filters.size() == 0) {
                            noItemText.setVisibility(View.VISIBLE);
                        } else {
                            noItemText.setVisibility(View.GONE);
                            showFilters(filters);
                        }
                    } else {
                        filters.addAll(filter.getData().getIssue());
                        filterAdapter.notifyDataSetChanged();
                    }
                }
                // With a cap of 3, pages 0, 1 and 2 are fetched, and receiving page 2 (2 >= 3 - 1)
                // sets lastPage.
                if (currentPage >= totalPages - 1) {
                    lastPage = true;
                }
                loading = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so connectivity broadcasts reach this
        // fragment only while it is started.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance())
                .registerReceiver((networkReceiver), new IntentFilter("com.drarotor.connectivity_changed")
                );
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance())
                .unregisterReceiver(networkReceiver);
    }

    @Override
    public void onRetry() {
        // Retries the last requested range at the current page.
        if (isVisible()) {
            fetchMagazines(startDate, endDate);
        }
    }

    public void onNetworkChanged(boolean networkStatus) {
        if (networkStatus) {
            // When results are already shown, only the status banner changes. Otherwise the last
            // range, if any, is fetched again.
            if (filterAdapter != null) {
                showOnlineStatus();
            } else if (startDate != null) {
                fetchMagazines(startDate, endDate);
            }
        } else {
            showOffline();
        }
    }

    /**
     * Clears loading so paging can resume later. With results already on screen, only an offline
     * status is shown over them. Otherwise the list is hidden and this fragment is registered as
     * the retry listener.
     */
    public void showOffline() {
        loading = false;
        paginationProgress.setVisibility(View.GONE);
        tvSearch.setVisibility(View.GONE);
        yearGrid.setVisibility(View.GONE);
        if (filterAdapter != null) {
            showOfflineStatus();
        } else {
            filterRecycler.setVisibility(View.GONE);
            setupRetryListeners(this);
        }
    }
}
