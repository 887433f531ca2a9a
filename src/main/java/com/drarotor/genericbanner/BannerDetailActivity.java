/*
 * Shows a generic banner's detail screen: a header title, up to three sponsor tiles, an event list
 * and a live TV widget. initViews reads the events, sponsors, live TV address and title from the
 * launching Intent. It then fills the header and sponsor strip, gives the events to
 * GenericBannerDetailAdapter, and asks a new presenter for the live TV entity. The presenter calls
 * back onLivetvSuccess, which loads the widget.
 */
package com.drarotor.genericbanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotor.BaseActivity;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.core.IEleBanner;
import com.drarotor.core.IGenericEvent;
import com.drarotor.core.ILivetvEntity;
import com.drarotor.core.ITableData;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.livetv.LiveTvViewElectionDFP;

import java.util.ArrayList;
import java.util.List;

public class BannerDetailActivity extends BaseActivity implements GenericBannerView {
    private RecyclerView mCardList;
    private ArrayList<ITableData> mTableDatas;
    private View mToolbar;
    private ImageView back;
    private TextView mHeader;
    private ArrayList<IGenericEvent> mGenericEvents;
    private LiveTvViewElectionDFP liveTv;
    private String mLivetvUrl;
    private ArrayList<IEleBanner> mSponsors;
    private TextView sponsor1;
    private TextView sponsor2;
    private TextView sponsor3;
    private ProgressBar progressBar;
    private LinearLayout layoutSponsor1;
    private LinearLayout layoutSponsor2;
    private LinearLayout layoutSponsor3;
    private String title;
    private LinearLayout mainElectionBnr;
    private LinearLayout mainElectionSpnsr;
    private View separator;
    private List<String> tallyUrls = new ArrayList<>();
    private RalnedexGoogleAnalyticTracker analyticTracker;
    /**
     * Analytics label read from resources in initViews; the sponsor click listeners read it only
     * when tapped.
     */
    private String eventSponsor;
    GenericBAnnerPresenter genericBAnnerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; the view lookups in initViews depend on it being set first.
        setContentView(R.layout.activity_detail_election);
    }

    @Override
    protected void initViews() {
        mCardList = findViewById(R.id.election_result);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.progress_bar);
        mHeader = findViewById(R.id.header_txt);
        mToolbar = findViewById(R.id.header);
        // Extras are read by the keys "states", "sponsors", "livetv" and "name"; a missing one
        // comes back null.
        mGenericEvents = getIntent().getParcelableArrayListExtra("states");
        mSponsors = getIntent().getParcelableArrayListExtra("sponsors");
        mLivetvUrl = getIntent().getStringExtra("livetv");
        title = getIntent().getStringExtra("name");
        liveTv = findViewById(R.id.livetv_ele);
        // init receives this activity before any entity exists; load is called later from
        // onLivetvSuccess.
        liveTv.init(this);
        sponsor1 = findViewById(R.id.banner_txt1);
        sponsor2 = findViewById(R.id.banner_txt2);
        sponsor3 = findViewById(R.id.banner_txt3);
        mainElectionBnr = findViewById(R.id.election);
        mainElectionSpnsr = findViewById(R.id.election_sponsor);
        layoutSponsor1 = findViewById(R.id.sponsor1);
        layoutSponsor2 = findViewById(R.id.sponsor2);
        layoutSponsor3 = findViewById(R.id.sponsor3);
        separator = findViewById(R.id.separator);
        separator.setVisibility(View.GONE);
        if (title != null)
            mHeader.setText(title);
        // Sponsors are optional, so the strip is built only when that extra was supplied;
        // otherwise the banner containers keep their layout visibility.
        if (mSponsors != null) {
            setElectionBanner(mSponsors);
        }
        // Unlike sponsors, the "states" list is iterated without a null check, so that extra must
        // be present.
        for (IGenericEvent event : mGenericEvents)
            tallyUrls.add(event.getTally());
        setData();

        // The presenter is created after the adapter is set, and requestLiveTvEntity runs at once
        // with the Intent's address, which is null if the extra was absent.
        genericBAnnerPresenter = new GenericBAnnerPresenterImpl(this);
        genericBAnnerPresenter.requestLiveTvEntity(mLivetvUrl);
        // The tracker and label are assigned here, after setElectionBanner registered its
        // listeners; this order works because the listeners read them only at tap time.
        analyticTracker = RalnedexGoogleAnalyticTracker.getInstance();
        eventSponsor = (String) getResources().getText(R.string.sponsor_event);
        analyticTracker.trackScreen(title);
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return genericBAnnerPresenter;
    }

    /**
     * Fills three fixed sponsor slots from entries 0, 1 and 2. The list must hold at least three
     * entries, because each index is read without a size check, but an entry may be null to skip
     * its slot. For example, [A, null, C] fills slots one and three, gives sponsorCount 2 and
     * shows the strip; three nulls give 0 and hide it. The outer banner is shown either way.
     */
    private void setElectionBanner(final ArrayList<IEleBanner> Sponsors) {
        int sponsorCount = 0;
        if (Sponsors.get(0) != null) {
            sponsorCount++;
            sponsor1.setText(Sponsors.get(0).getName());
            ImageView banner1 = findViewById(R.id.banner1);
            Glide.with(this).load(Sponsors.get(0).getLogo()).into(banner1);
            // A tile without a link gets no click listener from this code.
            if (Sponsors.get(0).getLink() != null) {
                layoutSponsor1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read from the list again at tap time, not captured when the
                        // listener was registered.
                        Uri uri = Uri.parse(Sponsors.get(0).getLink());
                        Intent openSponsor = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the opened activity off the back stack after the user
                        // leaves it; MULTIPLE_TASK with NEW_DOCUMENT opens a new document task on
                        // each tap.
                        openSponsor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(openSponsor);
                        analyticTracker.trackEvent(eventSponsor, title);
                    }
                });
            }
        }
        if (Sponsors.get(1) != null) {
            sponsorCount++;
            sponsor2.setText(Sponsors.get(1).getName());
            ImageView banner2 = findViewById(R.id.banner2);
            Glide.with(this).load(Sponsors.get(1).getLogo()).into(banner2);
            if (Sponsors.get(1).getLink() != null) {
                layoutSponsor2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(Sponsors.get(1).getLink());
                        Intent openSponsor = new Intent(Intent.ACTION_VIEW, uri);
                        openSponsor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(openSponsor);
                        analyticTracker.trackEvent(eventSponsor, title);
                    }
                });
            }
        }
        if (Sponsors.get(2) != null) {
            sponsorCount++;
            sponsor3.setText(Sponsors.get(2).getName());
            ImageView banner3 = findViewById(R.id.banner3);
            Glide.with(this).load(Sponsors.get(2).getLogo()).into(banner3);
            if (Sponsors.get(2).getLink() != null) {
                layoutSponsor3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(Sponsors.get(2).getLink());
                        Intent openSponsor = new Intent(Intent.ACTION_VIEW, uri);
                        openSponsor.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(openSponsor);
                        analyticTracker.trackEvent(eventSponsor, title);
                    }
                });
            }
        }
        if (sponsorCount == 0)
            mainElectionSpnsr.setVisibility(View.GONE);
        else
            mainElectionSpnsr.setVisibility(View.VISIBLE);
        mainElectionBnr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLivetvSuccess(ILivetvEntity livetvEntity) {
        // Called from the presenter's network callback; only a successful fetch loads the widget.
        liveTv.load(livetvEntity);
    }

    private void setData() {
        GenericBannerDetailAdapter detailAdapter = new GenericBannerDetailAdapter(this, mGenericEvents, mTableDatas, title);
        mCardList.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the list does not join nested scroll dispatch with its parent.
        mCardList.setNestedScrollingEnabled(false);
        mCardList.setAdapter(detailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
