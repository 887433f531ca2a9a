package com.drarotor.ui.widget.draggableview;

/**
 * Told when a DraggablePanel is maximized, minimized or closed to a side.
 */
public interface DraggableListener {
    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
