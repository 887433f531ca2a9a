/*
 * Pages magazine covers by building one MagazineCoverFragment per Magazine, with the issue date,
 * cover image URL, page position and mid-position flag as fragment arguments. The shared
 * CoverClickListener is attached to every cover. The list and the offset position go to
 * BaseMagazinePagerAdapter, and createFragment supplies the fragment for each entry.
 */
package com.drarotor.ui.topnews;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.ui.magazine.BaseMagazinePagerAdapter;
import com.drarotor.ui.magazine.CoverClickListener;
import com.drarotor.ui.magazine.MagazineCoverFragment;
import com.drarotor.vo.topnews.Magazine;

import java.util.List;

public class MagazinePagerAdapter extends BaseMagazinePagerAdapter<Magazine> {

    private final int position;
    private final CoverClickListener listener;
    public MagazinePagerAdapter(FragmentManager fm,CoverClickListener listener, List<Magazine> list,final int position) {
        super(fm, list,position);
        this.position = position;
        this.listener = listener;
    }

    /**
     * Adds the stored offset to the pager index; for example, currentPosition 2 with offset 5 asks
     * instantiateItem for item 7.
     */
    public Fragment getFragmentAt(ViewPager pager,int currentPosition){
        return (Fragment) instantiateItem(pager,currentPosition+position);
    }

    @Override
    protected Fragment createFragment(Magazine magazine, int position) {
        MagazineCoverFragment coverFragment = new MagazineCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coverDate",magazine.getIssueDate());
        bundle.putString("imgUrl",magazine.getIssueCoverImage());
        bundle.putInt("position",position);
        bundle.putBoolean("isVisible",magazine.isMidPosition());
        coverFragment.setArguments(bundle);
        coverFragment.setListener(listener);
        return coverFragment;
    }
}
