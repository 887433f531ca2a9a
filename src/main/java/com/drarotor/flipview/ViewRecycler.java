package com.drarotor.flipview;

import android.annotation.TargetApi;
import android.util.SparseArray;
import android.view.View;

/**
 * The scrap view holder class. We use {@code SparseArray} for view storage.
 */
public class ViewRecycler {

    /**
     * The SparseArrays of items for different type.
     */
    private SparseArray<ScrapView>[] viewsByType;

    /**
     * The SparseArray of views that contain items of the same type.
     */
    private SparseArray<ScrapView> singleTypeViews;

    /**
     * The number of item types.
     */
    private int viewTypeCount;

    /**
     * The scrap view.
     */
    static class ScrapView {

        /**
         * The view to reuse.
         */
        View view;

        /**
         * Indicate that if the view is in use.
         */
        boolean inUse;

        public ScrapView(View v, boolean flag) {
            view = v;
            inUse = flag;
        }
    }

    /**
     * Poll for a scrap view from the SparseArray.
     *
     * @param views The views.
     * @param position Current flip position.
     * @return A scrap view to be reused, or {@code null} if {@code views} is empty.
     */
    static ScrapView pollScrapView(SparseArray<ScrapView> views, int position) {
        int size = views.size();
        if (size > 0) {
            // A view stored for exactly this position is preferred, so a page gets its own view
            // back; that view keeps its inUse flag unchanged.
            ScrapView foundView = views.get(position, null);
            if (foundView != null) {
                views.remove(position);
                return foundView;
            }
            // With no exact match, the entry with the highest stored position is taken, because
            // SparseArray keeps keys sorted ascending. It is then marked unused.
            foundView = views.valueAt(size - 1);
            views.removeAt(size - 1);
            foundView.inUse = false;
            return foundView;
        }
        return null;
    }

    /**
     * Put a view back to the SparseArray.
     *
     * @param v The view to put.
     * @param position The flip position of the view.
     * @param viewType The type of the view.
     */
    @TargetApi(14)
    void addScrapView(View v, int position, int viewType) {
        // A new scrap view starts marked in use. A later put at the same position replaces the
        // earlier entry.
        ScrapView scrapView = new ScrapView(v, true);
        // With one type, singleTypeViews is views[0], so both branches write into the same
        // storage.
        if (viewTypeCount == 1) {
            singleTypeViews.put(position, scrapView);
        } else {
            viewsByType[viewType].put(position, scrapView);
        }
        // Clear the accessibility delegate of the view to be reused.
        v.setAccessibilityDelegate(null);
    }

    /**
     * Get a scrap view with the same type.
     *
     * @param position The flip position of the view.
     * @param viewType The type.
     * @return A scrap view.
     */
    ScrapView getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return pollScrapView(singleTypeViews, position);
        } else if (viewType >= 0 && viewType < viewsByType.length) {
            return pollScrapView(viewsByType[viewType], position);
        }
        return null;
    }

    /**
     * Mark all views as unused. This method is used when marking flip position change.
     */
    void markAllScrapUnused() {
        // This also covers singleTypeViews, since that is the same object as viewsByType[0].
        for (SparseArray<ScrapView> views : viewsByType) {
            for (int i = 0; i < views.size(); ++i) {
                views.valueAt(i).inUse = false;
            }
        }
    }

    /**
     * Initialize the SparseArrays.
     *
     * @param count The number of item types.
     */
    void setViewTypeCount(int count) {
        if (count < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        // The same count keeps the existing arrays and their scrap views. A changed count discards
        // every stored view.
        if (singleTypeViews != null && count == viewsByType.length) {
            return;
        }

        @SuppressWarnings("unchecked")
        SparseArray<ScrapView>[] views = new SparseArray[count];
        for (int i = 0; i < count; ++i) {
            views[i] = new SparseArray<>();
        }

        viewTypeCount = count;
        // The single-type path and viewsByType[0] share this array.
        singleTypeViews = views[0];
        viewsByType = views;
    }

}
