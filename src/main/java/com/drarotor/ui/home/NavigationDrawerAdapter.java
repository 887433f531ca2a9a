/*
 * Feeds a two-level navigation menu into an expandable list. Each HamburgerMenu becomes a group,
 * and its label is the group row. Its Menu entries become child rows, each with a title and a
 * remote icon loaded through Glide. The same object is also the pinned-header provider and the
 * scroll listener for PinnedHeaderExpandableListView. On every scroll it asks the list to
 * recompute its pinned header, and the list calls configureHeader back with the group at the top
 * and an alpha for fading. configureHeader stores the header's TextView in a field that
 * updateGroupIndicator reuses to draw the up or down arrow.
 */
package com.drarotor.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.hambuger.HamburgerMenu;
import com.drarotor.vo.hambuger.Menu;

import java.util.List;

/**
 * This is the adapter class for the navigation menu
 * NavigationDrawerAdapter
 *
 */
public class NavigationDrawerAdapter extends BaseExpandableListAdapter
        implements PinnedHeaderExpandableListView.PinnedHeaderAdapter, AbsListView.OnScrollListener
{

    /**
     * Used for layout inflation, colors, arrow drawables and Glide; configureHeader and the view
     * methods expect it to be non-null.
     */
    private final Context context;

    /**
     * Group and child positions index this list and each group's menu directly, so an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    private final List<HamburgerMenu> menuGroups;

    private int textColor;

    /**
     * Set by configureHeader and reused by updateGroupIndicator, so the indicator needs at least
     * one configureHeader call first; getGroupView uses its own local variable instead.
     */
    private TextView headerTextView;

    private final PinnedHeaderExpandableListView expandableListView;

    private int backgroundColor;

    public NavigationDrawerAdapter(Context context, List<HamburgerMenu> groups, PinnedHeaderExpandableListView listView)
    {
        this.menuGroups = groups;
        this.context = context;
        this.expandableListView = listView;
        // With a null context both colors stay 0, which is fully transparent black.
        if (context != null)
        {
            backgroundColor = ContextCompat.getColor(context, R.color.app_bg_color);
            textColor = ContextCompat.getColor(context, R.color.black_white);
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int alpha)
    {
        headerTextView = header.findViewById(R.id.menuheader);
        // Both branches below set the background again, so this color is replaced before the
        // header is drawn.
        headerTextView.setBackgroundColor(context.getResources().getColor(R.color.tab_selected_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 10 on top and right, none on left and bottom.
        layoutParams.setMargins(0, 10, 10, 0);
        headerTextView.setLayoutParams(layoutParams);
        String mainTitle = (String) getGroup(groupPosition);
        headerTextView.setText(mainTitle);
        // Color.argb keeps each color's red, green and blue but replaces its alpha; alpha 128
        // draws both at about half opacity, while 255 uses the stored colors unchanged.
        if (alpha == 255)
        {
            headerTextView.setBackgroundColor(backgroundColor);
            headerTextView.setTextColor(textColor);
        }
        else
        {
            headerTextView.setBackgroundColor(Color.argb(alpha, Color.red(backgroundColor),
                    Color.green(backgroundColor), Color.blue(backgroundColor)));
            headerTextView.setTextColor(Color
                    .argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        }
        updateGroupIndicator(groupPosition);
    }

    /**
     * Returns the whole Menu entry, whereas getChild returns only its title.
     */
    public Menu getMenuItem(int groupPos, int childPos)
    {
        return menuGroups.get(groupPos).getMenu().get(childPos);
    }

    /**
     * The arrow goes in the right-hand slot of the header, chosen from the list's current
     * expansion state for that group.
     */
    public void updateGroupIndicator(int groupPosition) {
        if (expandableListView.isGroupExpanded(groupPosition)) {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.drawable.ic_up_arrow),null);
        } else {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,R.drawable.ic_down_arrow),null);
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return menuGroups.get(groupPosition).getMenu().get(childPosition).getTitle();
    }

    /**
     * The id is the position within the group, so the same ids repeat in every group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is; only a missing one is inflated.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_items_litst_nav_drawer, null);
        }
        TextView txtListChild = convertView
                .findViewById(R.id.lblItems);
        ImageView imgIcon = convertView.findViewById(R.id.listitem_icons);
        View imgDivider = convertView.findViewById(R.id.divider_view);

        // Only the last child of a group shows the divider; in a group of 3, position 2 shows it
        // and positions 0 and 1 hide it. Setting GONE explicitly matters because a recycled row
        // keeps its earlier visibility.
        if(childPosition == menuGroups.get(groupPosition).getMenu().size()-1) {

            imgDivider.setVisibility(View.VISIBLE);
        } else {

            imgDivider.setVisibility(View.GONE);
        }
        txtListChild.setText(getChild(groupPosition, childPosition).toString());
        // Glide shows the placeholder while loading and uses the same drawable as fallback when
        // the icon URL is null.
        Glide.with(context).load(getMenuItem(groupPosition, childPosition).getIconUrl())
                .apply(new RequestOptions().placeholder(R.drawable.ic_menu_india)
                        .fallback(R.drawable.ic_menu_india))
                .into(imgIcon);
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return menuGroups.get(groupPosition).getMenu().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return menuGroups.get(groupPosition).getMenuLabel();
    }

    @Override
    public int getGroupCount()
    {
        return menuGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nav_list_header_grp_item, null);
        }

        TextView headerTextView = convertView.findViewById(R.id.menuheader);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 10, 0);

        headerTextView.setLayoutParams(layoutParams);
        // Returns false, so the touch is only logged and still reaches the list's own group click
        // handling.
        headerTextView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                AppLogger.logDebug("TOUCH");
                return false;
            }
        });

        if (isExpanded) {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow, 0);
        } else {
            headerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        }
        // The TextView itself is returned as the row; when the list hands it back as convertView,
        // findViewById with its own id matches the view itself.
        return headerTextView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Forwards the first visible flat position so the list recomputes and repositions its
        // pinned header on each scroll callback.
        if (view instanceof PinnedHeaderExpandableListView)
        {
            ((PinnedHeaderExpandableListView) view).updatePinnedHeader(firstVisibleItem);
            AppLogger.logDebug("SCROLL :: :" + firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        AppLogger.logDebug("SCROLL changed :: :" + scrollState);

    }

}
