/*
 * Builds a see-more row that, when tapped inside the home activity, clears the active tab's child
 * back stack and switches to the live TV horizontal tab.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.livetv.LiveTvData;

import java.util.List;

import app.remoteconfig.RemoteConfigManager;

public class SeeMoreViewHolder2 extends LiveTvViewHolder {
    private final Context context;

    String sectionTitle = null;

    public SeeMoreViewHolder2(View view, Context context) {
        super(view);
        this.context = context;

        RelativeLayout seeMoreLayout = view.findViewById(R.id.seemore_layout);
        View topSeparator = view.findViewById(R.id.top_separator);

        // sectionTitle starts null, so this lookup always runs once, during construction.
        if (sectionTitle == null) sectionTitle = findLiveTvMenuTitle();
        if (topSeparator != null)
            topSeparator.setVisibility(View.VISIBLE);

        // Unlike topSeparator, seeMoreLayout is not null-checked and must exist in the layout.
        seeMoreLayout.setOnClickListener(v -> {
            if (context instanceof HomeActivityRevamp) {
                HomeActivityRevamp activity = (HomeActivityRevamp) context;
                // An empty title from a failed lookup still passes this check and is handed to
                // openHorizontalTab.
                if (sectionTitle != null) {
                    if (activity.getActiveFragment() != null) {
                        activity.getActiveFragment().getChildFragmentManager().popBackStackImmediate();
                    }
                    activity.prepareForTabChange();
                    activity.openHorizontalTab(sectionTitle);
                }
            }
        });
    }

    @Override
    public void bind(LiveTvData item) {
    }

    /**
     * Returns the featured video id of the first remote-config menu whose type is livetv. It
     * returns an empty string when nothing matches or the list is null.
     */
    private String findLiveTvMenuTitle() {
        List<HorizontalMenuList> menuLists = RemoteConfigManager.INSTANCE.parseHorizontalMenus();
        if (menuLists != null) {
            for (HorizontalMenuList menu : menuLists) {
                if (menu.getType().equals("livetv")) {
                    return menu.getFeaturedVideoId();
                }
            }
        }
        return "";
    }
}
