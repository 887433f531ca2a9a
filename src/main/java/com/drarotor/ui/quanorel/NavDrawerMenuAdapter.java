/*
 * Shows a flat list of navigation drawer entries as two kinds of rows: entries whose type is a
 * group, header or section become category rows, and all others become child rows with an icon and
 * a divider. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it. For child rows it looks one entry ahead to decide whether to hide
 * the divider. Both holders report taps through the one shared listener as an adapter position,
 * which is an index into the list given to the constructor.
 */
package com.drarotor.ui.quanorel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.constants.AppConstants;
import com.drarotor.vo.hambuger.Menu;

import java.util.List;

public class NavDrawerMenuAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference as passed in, so every position used here and sent to the listener indexes
     * this same list.
     */
    private final List<Menu> menus;
    public final OnMenuItemClickListener itemClickListener;

    NavDrawerMenuAdapter(List<Menu> menus, OnMenuItemClickListener itemClickListener) {
        this.menus = menus;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty type falls through to a child row, since TextUtils.isEmpty is checked
        // before any equals call.
        if (!TextUtils.isEmpty(menus.get(position).getType()) &&
                (menus.get(position).getType().equals(AppConstants.GROUP_MENU_TYPE) ||
                        menus.get(position).getType().equals(AppConstants.HEADER_MENU_TYPE) ||
                        menus.get(position).getType().equals(AppConstants.SECTION_MENU_TYPE)))
            return AppConstants.VIEW_TYPE_CATEGORY;
        else
            return AppConstants.VIEW_TYPE_CHILD_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder)
            ((CategoryViewHolder) holder).bind(menus.get(position));
        else {
            // An item is the last of its group when the next item starts a new category
            Menu nextMenuItem=(position + 1 < menus.size()) ? menus.get(position + 1) : null;
            // The null check keeps the index in range: for the final entry in the list there is no
            // next item, so isLastItem is false and that child keeps its divider.
            boolean isLastItem = nextMenuItem != null && !TextUtils.isEmpty(menus.get(position + 1).getType()) &&
                    (menus.get(position + 1).getType().equals(AppConstants.GROUP_MENU_TYPE) ||
                            menus.get(position + 1).getType().equals(AppConstants.HEADER_MENU_TYPE) ||
                            menus.get(position + 1).getType().equals(AppConstants.SECTION_MENU_TYPE));
            ((ChildItemViewHolder) holder).bind(menus.get(position), isLastItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType only ever comes from getItemViewType, so any value other than the category type
        // gets the child layout.
        if (viewType == AppConstants.VIEW_TYPE_CATEGORY)
        {
            View categoryView= LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_nav_drawer,parent,false);
            return new CategoryViewHolder(categoryView);
        }
        else {
            View childItemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.child_items_litst_nav_drawer,parent,false);
            return new ChildItemViewHolder(childItemView);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        AppCompatImageView arrowView;

        public CategoryViewHolder(View categoryView) {
            super(categoryView);
            titleView = categoryView.findViewById(R.id.lblItems);
            arrowView = categoryView.findViewById(R.id.iv_right_arrow);
            // The position is read when the tap happens rather than captured at bind time, so it
            // follows moves. It can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            categoryView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAbsoluteAdapterPosition());
                }
            });
        }

        public void bind(Menu menu) {
            // Visibility is set in both branches because holders are recycled, and a row would
            // otherwise keep the previous entry's arrow state.
            if(menu.getType().equalsIgnoreCase("settings"))
                arrowView.setVisibility(View.VISIBLE);
            else
                arrowView.setVisibility(View.GONE);
            // A null or empty title clears the text, so a recycled row never shows the previous
            // entry's title.
            if (!TextUtils.isEmpty(menu.getTitle()))
                titleView.setText(menu.getTitle());
            else
                titleView.setText("");
        }
    }

    public class ChildItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        View dividerView;

        public ChildItemViewHolder(View childItemView) {
            super(childItemView);
            titleView = childItemView.findViewById(R.id.lblItems);
            iconView = childItemView.findViewById(R.id.listitem_icons);
            dividerView = childItemView.findViewById(R.id.divider_view);
            childItemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAbsoluteAdapterPosition());
                }
            });
        }

        public void bind(Menu menu, boolean isLastItem) {

            // The placeholder shows while loading, and the fallback shows when the icon URL is
            // null. Loading into the same view replaces any request left from this holder's
            // earlier bind.
            Glide.with(iconView.getContext())
                    .load(menu.getIconUrl())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_hamburger).fallback(R.drawable.ic_default_hamburger))
                    .into(iconView);

            if (!TextUtils.isEmpty(menu.getTitle()))
                titleView.setText(menu.getTitle());
            else
                titleView.setText("");
            // Both branches are set so recycled rows do not keep a stale divider, and a child row
            // directly before a category row shows no divider.
            if (isLastItem) dividerView.setVisibility(View.GONE);
            else dividerView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }

}
