/*
 * Hosts one magazine issue: once its view exists it reads issueId from the arguments and shows a
 * MagazineDetailFragment for that issue in fragment_container. It also stacks child fragments on
 * request. openComments logs an analytics event first. It then opens CommentsFragment above the
 * issue when online, or shows an error dialog when not.
 */
package com.drarotor.ui.magazine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.home.CommentsFragment;
import com.drarotor.ui.magazine.magazinedetail.MagazineDetailFragment;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;

import analytics.AnalyticsTracker;

public class MagazineHostFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_magazine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        // Arguments must be set; a missing issueId is passed on as null.
        final String issueId = arguments.getString("issueId");
        showIssue(issueId);
    }

    private void showIssue(final String issueId) {
        MagazineDetailFragment fragment = new MagazineDetailFragment();
        fragment.setMagazineId(issueId);
        // replace adds no back-stack entry, so the issue page cannot be popped off the child
        // stack.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Adds the fragment over the current child in layoutID and pushes a back-stack entry named
     * titleTag, so back navigation pops it. Any exception from the transaction is swallowed.
     */
    public void addChildFragment(Fragment fragment, int layoutID, String titleTag) {
        try {
            AppLogger.logDebug("Change activity fragment");
            getChildFragmentManager().beginTransaction().add(layoutID, fragment, titleTag).addToBackStack(titleTag).commit();
        } catch (Exception ignored) {
        }
    }

    public void openComments(String newsId, String newsTitle, String newsCategory, String newsLeadImage, Object... args) {

        Bundle bundle = new Bundle();
        // AppUtils.combineKey joins the current category with the news category, and the result
        // goes with the analytics event.
        bundle.putString("category_title", AppUtils.combineKey(AppUtils.getCurrentCategory(requireContext()), newsCategory));

            // The event depends on exactly one extra argument: "fromVideoDetail" logs
            // comment_videodetail, "fromPhotoDetail" logs comment_photodetail, and anything else
            // logs comment, including no extras or two. It is logged before the network check, so
            // offline attempts count too.
            if (args != null && args.length == 1 && args[0].toString().equals("fromVideoDetail"))
                AnalyticsTracker.logEvent(requireContext(), "comment_videodetail", bundle);
            else if (args != null && args.length == 1 && args[0].toString().equals("fromPhotoDetail"))
                AnalyticsTracker.logEvent(requireContext(), "comment_photodetail", bundle);
            else
                AnalyticsTracker.logEvent(requireContext(), "comment", bundle);

        // The tag fragment_vuukle_text_dialog also names the back-stack entry that
        // addChildFragment pushes.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            CommentsFragment newFragment = CommentsFragment.newInstance(newsId, newsCategory, newsTitle, newsLeadImage);
            addChildFragment(newFragment, R.id.comment_frame, "fragment_vuukle_text_dialog");
        } else {
            DialogUtils.showMessageDialog(requireContext(), getString(R.string.error),
                    getString(R.string.network_connection_error_message));
        }
    }

}
