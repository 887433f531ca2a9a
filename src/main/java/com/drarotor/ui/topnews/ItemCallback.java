/*
 * Callback interface reporting that an item object was selected or dismissed.
 */
package com.drarotor.ui.topnews;

public interface ItemCallback {
  void onSelected(Object o);

  void onDismissed(Object o);
}
