package com.drarotor;

/**
 * A legacy home section: tells the home which of its parts (floating icon, banner, live TV, home
 * tab) to show and the title of its header (setParentComponent).
 */
public abstract class BaseHomeFragment extends BaseFragment {

    protected abstract void setParentComponent();

    protected abstract String getTitle();

    protected abstract boolean iSFloatingIconVisible();

    protected abstract boolean isGenericBannerVisible();

    protected abstract boolean isLivetvVisible();

    protected abstract boolean isHometabVisible();
}
