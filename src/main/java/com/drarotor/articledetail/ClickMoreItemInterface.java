/*
 * Callback that receives an Intent and a string id when a further item is clicked.
 */
package com.drarotor.articledetail;

import android.content.Intent;

public interface ClickMoreItemInterface {
    public void onClickMoreItem(Intent data, String id);
}
