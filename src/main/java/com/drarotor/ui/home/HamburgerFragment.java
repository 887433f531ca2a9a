/*
 * Shows one menu section picked from a hamburger menu. Callers set the menu id, type, title and
 * content URL through the setters before the view is built; after recreation, onCreate replaces
 * them from saved state. onCreateView inflates the page and calls setupToolbar, which loads the
 * stored horizontal menu list, sets the title and back arrow, and then calls openMenuContent.
 * openMenuContent fills the child container with a fragment chosen by menu type, and
 * findSubcategories reads the list that setupToolbar has just loaded, so that order must hold.
 * onResume reports the screen with the URL and the possibly rewritten title.
 */
package com.drarotor.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drarotor.R;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.ui.magazine.MagazineFragment;
import com.drarotor.ui.news.NewsListFragment;
import com.drarotor.ui.photolist.PhotoListFragment;
import com.drarotor.ui.polls.PollsTabFragment;
import com.drarotor.ui.topnews.topstories.TopStoriesFragment;
import com.drarotor.ui.video.VideoListFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;

import java.util.ArrayList;
import java.util.List;

public class HamburgerFragment extends BaseAdFragment implements View.OnClickListener {
    /**
     * menuId starts null while the other three start empty; a null menuType, whether from a setter
     * or from restored state, makes openMenuContent show nothing.
     */
    private String menuId, menuType = "", menuTitle = "", contentUrl = "";

    /**
     * Runs on every onCreateView, so each new view gets a freshly created child fragment that
     * replaces whatever the container held, committed at once.
     */
    private void openMenuContent() {
        Fragment fragment;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (menuType != null) {
            // String switch matching is case-sensitive, so a type such as "TopStories" falls to
            // the default news list, whereas the topiclist test in that branch ignores case.
            switch (menuType) {
                case "topstories":
                case "topstoriescrousel": {
                    // Top stories receive only menuId, through a setter rather than an arguments
                    // Bundle; the URL, title and subcategories are not passed.
                    fragment = new TopStoriesFragment();
                    ((TopStoriesFragment) fragment).setSubsection(menuId);
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                }
                case "videolist":
                case "toptabbedvideo": {
                    fragment = new VideoListFragment();
                    Bundle args = new Bundle();
                    // May be null, and the null is put into the Bundle as is.
                    ArrayList<HorizontalMenuSubcategory> mSubcategoryArrayList = findSubcategories(menuId);
                    args.putString("menu_id", menuId);
                    args.putParcelableArrayList("subCategoryAryay", mSubcategoryArrayList);
                    args.putString("contentUrl", contentUrl);
                    args.putString("menu_title", menuTitle);
                    args.putBoolean("from hamburer", true);
                    fragment.setArguments(args);
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                }
                case "photolist":
                case "topphoto": {
                    fragment = new PhotoListFragment();
                    Bundle args = new Bundle();
                    ArrayList<HorizontalMenuSubcategory> mSubcategoryArrayList = findSubcategories(menuId);
                    args.putString("menu_id", menuId);
                    args.putString("contentUrl", contentUrl);
                    args.putParcelableArrayList("subCategoryAryay", mSubcategoryArrayList);
                    args.putString("menu_title", menuTitle);
                    args.putBoolean("from hamburer", true);
                    fragment.setArguments(args);
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                }
                // Magazine and poll screens get no arguments at all.
                case "magazine":
                    fragment = new MagazineFragment();
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                case "poll":
                    fragment = new PollsTabFragment();
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                // Any other type, including the empty default, opens a news list.
                default: {
                    fragment = new NewsListFragment();
                    Bundle args = new Bundle();
                    ArrayList<HorizontalMenuSubcategory> mSubcategoryArrayList = findSubcategories(menuId);
                    // Example: menuType "TopicList" matches no case, reaches this branch and sets
                    // isTopic true; "section" sets it false.
                    args.putBoolean("isTopic", this.menuType.equalsIgnoreCase("topiclist"));
                    args.putString("menu_id", menuId);
                    args.putString("contentUrl", contentUrl);
                    args.putString("menu_title", menuTitle);
                    args.putParcelableArrayList("subCategoryAryay", mSubcategoryArrayList);
                    args.putBoolean("from hamburer", true);
                    fragment.setArguments(args);
                    ft.replace(R.id.fragment_container, fragment).commit();
                    break;
                }
            }
        }
    }

    private List<HorizontalMenuList> menuList;

    /**
     * Returns the subcategories of the first menu entry whose id equals menuId ignoring case. It
     * returns null when the list isn't loaded, menuId is null, nothing matches, or the match has a
     * null or empty subcategory list, so callers get either null or a non-empty list.
     */
    private ArrayList<HorizontalMenuSubcategory> findSubcategories(String menuId) {
        if (menuList != null) {
            for (HorizontalMenuList menuItem : menuList) {
                if (menuId != null && menuId.equalsIgnoreCase(menuItem.getId())) {
                    if (menuItem.getSubcategory() != null && menuItem.getSubcategory().size() > 0)
                        return menuItem.getSubcategory();
                    else
                        return null;
                }
            }
        }
        return null;
    }

    private void setupToolbar(View view) {
        // Loaded before openMenuContent runs, because findSubcategories reads this field.
        menuList = AppPreferences.getInstance(getActivity()).getHorizontalMenu().getHorizontalMenuList();
        TextView mTextTitle = view.findViewById(R.id.toolbar_title);
        ImageView mImageBackArrow = view.findViewById(R.id.img_toolbar_back_arrow);
        // A title of "poll" in any case is replaced by the localized polls string; the replaced
        // value is what gets saved and tracked later.
        if (menuTitle != null && menuTitle.equalsIgnoreCase("poll"))
            menuTitle = getString(R.string.polls);
        mTextTitle.setText(menuTitle);
        mTextTitle.setVisibility(View.VISIBLE);
        mImageBackArrow.setVisibility(View.VISIBLE);
        mImageBackArrow.setOnClickListener(this);
        openMenuContent();
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back_arrow) {
            try {
                // requireActivity throws IllegalStateException when the fragment is detached; the
                // catch keeps a late click from crashing.
                requireActivity().onBackPressed();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values override whatever the setters supplied; on first creation the setter values
        // stand.
        if (savedInstanceState != null) {
            menuId = savedInstanceState.getString("hamburger_menu_id");
            menuType = savedInstanceState.getString("hamburger_menu_type");
            menuTitle = savedInstanceState.getString("hamburger_menu_title");
            contentUrl = savedInstanceState.getString("hamburger_content_url");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hamburger_menu_id", menuId);
        outState.putString("hamburger_menu_type", menuType);
        outState.putString("hamburger_menu_title", menuTitle);
        outState.putString("hamburger_content_url", contentUrl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_hamburger_default_page, container, false);
        setupToolbar(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppHelper.sendItemsModifiedBroadcast(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupToolbar has already run in onCreateView, so a "poll" title is tracked as the
        // localized polls string.
        if (isAdded())
            TrackerHelper.trackView(requireContext(),
                    contentUrl,
                    menuTitle,
                    "",
                    ""
            );
    }

}
