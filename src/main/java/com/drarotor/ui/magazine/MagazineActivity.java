/*
 * Hosts a magazine issue screen. startIssue launches the activity with the issue id as an intent
 * extra, and onCreate inflates the layout and places a detail fragment for that id in the fragment
 * container. showCommentDialog logs an analytics event, choosing its name from an optional marker
 * argument. It then stacks a comments fragment over the comment frame when the network is
 * available, or shows an error dialog when it is not.
 */
package com.drarotor.ui.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseActivity2;
import com.drarotor.ui.home.CommentsFragment;
import com.drarotor.ui.magazine.magazinedetail.MagazineDetailFragment;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.StringUtils;
import analytics.AnalyticsTracker;

public class MagazineActivity extends BaseActivity2 {
    /**
     * The "issueId" extra key must match the key read back in addDetailFragment, or the detail
     * fragment receives a null id.
     */
    public static void startIssue(Context context, String issueId) {
        Intent starter = new Intent(context, MagazineActivity.class);
        starter.putExtra("issueId", issueId);
        context.startActivity(starter);
    }

    private void addDetailFragment() {
        MagazineDetailFragment magazineDetailFragment = new MagazineDetailFragment();
        String issueId = getIntent().getStringExtra("issueId");
        magazineDetailFragment.setMagazineId(issueId);
        // Uses replace with no back stack entry, so the detail view is the base content and back
        // leaves the activity instead of popping it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, magazineDetailFragment)
                .commit();
    }
    public void addFragment(Fragment fragment, int rootViewId, String tag) {
        try {
            AppLogger.logDebug("Change activity fragment");
            // Adding the fragment with addToBackStack lets back remove the comments fragment first
            // and return to the detail view underneath.
            getSupportFragmentManager().beginTransaction().
                    add(rootViewId, fragment, tag).
                    addToBackStack(tag)
                    .commit();
        } catch (Exception ex) {
            // Any exception from the transaction is logged rather than rethrown, and the fragment
            // is then not shown.
            AppLogger.logErrorWithThrowable("MagazineActivity", "Change activity fragment failed", ex);
        }
    }

    public void showCommentDialog(String itemId, String nid, String itemTitle, String ustag, Object... isfromVideoDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("category_title", StringUtils.categoryTitle(AppUtils.getCurrentCategory(this), itemTitle));
        // Only a single extra argument whose string is exactly "fromVideoDetail" or
        // "fromPhotoDetail" picks a specific event. With no arguments, two or more, or any other
        // value, the plain "comment" event is logged.
        if (isfromVideoDetail!=null && isfromVideoDetail.length == 1 && isfromVideoDetail[0].toString().equals("fromVideoDetail")) {
            AnalyticsTracker.logEvent(this,
                    "comment_videodetail", bundle);
        } else if (isfromVideoDetail!=null && isfromVideoDetail.length == 1 && isfromVideoDetail[0].toString().equals("fromPhotoDetail")) {
            AnalyticsTracker.logEvent(this,
                    "comment_photodetail", bundle);
        } else {
            AnalyticsTracker.logEvent(this,
                    "comment", bundle);
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            Fragment fragment = CommentsFragment.newInstance(itemId, itemTitle, nid, ustag);
            addFragment(fragment, R.id.comment_frame, "fragment_vuukle_text_dialog");
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.error),
                    getString(R.string.network_connection_error_message));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine);
        addDetailFragment();
    }
}
