package com.drarotor.ui.anchors;

/**
 * Callbacks of the anchor and author lists.
 */
public final class AnchorCallbacks {

    private AnchorCallbacks() {
    }

    /**
     * A Twitter handle tapped in a list row.
     */
    public interface TwitterClickListener {
        void onTwitterClick(String handle);
    }

    /**
     * A screen that takes the tapped handle as a plain string; it also serves as the list's
     * TwitterClickListener.
     */
    public interface StringCallback extends TwitterClickListener, app.callback.StringCallback {
        @Override
        default void onTwitterClick(String handle) {
            accept(handle);
        }
    }
}
