// Stand-in for the Tyroo ad SDK's horizontal list's item-click contract (vendor code, not served).
package com.nt.sdk.tyroo.horizontalListView.widget;

import android.view.View;

public class AdapterView<T> {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
