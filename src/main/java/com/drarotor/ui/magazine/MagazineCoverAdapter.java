/*
 * Supplies cover pages to the looping base adapter, building each as a MagazineCoverFragment whose
 * arguments carry the issue's date, cover image URL, visibility flag and pager position, with the
 * shared click listener attached.
 */
package com.drarotor.ui.magazine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.vo.magazine.MagazineIssueDetails;

import java.util.List;

public class MagazineCoverAdapter extends BaseMagazinePagerAdapter<MagazineIssueDetails> {

    private final CoverClickListener clickListener;
    private final int pageOffset;

    public MagazineCoverAdapter(FragmentManager fm, CoverClickListener clickListener, List<MagazineIssueDetails> items, int pageOffset) {
        super(fm, items, pageOffset);
        this.pageOffset = pageOffset;
        this.clickListener = clickListener;
    }

    public Fragment getCoverFragment(ViewPager pager, int position) {
        // Adds the padding count to turn an item index into its middle page, so with offset 3 item
        // 0 is page 3. instantiateItem returns the fragment already held for that page or creates
        // one through getItem.
        return (Fragment) instantiateItem(pager, position + pageOffset);
    }

    @Override
    protected Fragment createFragment(final MagazineIssueDetails issue, int position) {
        MagazineCoverFragment fragment = new MagazineCoverFragment();

        Bundle bundle = new Bundle();
        bundle.putString("coverDate", issue.getIssueDate());
        bundle.putString("imgUrl", issue.getIssueCoverImage());
        bundle.putInt("position", position);
        bundle.putBoolean("isVisible", issue.isVisible());
        fragment.setArguments(bundle);
        fragment.setListener(clickListener);

        return fragment;
    }
}
