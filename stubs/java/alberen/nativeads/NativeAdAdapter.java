// Stand-in for the Alberen ad SDK's native offer list adapter (vendor code, not served): one row a cached offer, its title and sub-title.
package alberen.nativeads;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class NativeAdAdapter extends CursorAdapter {

    private final int rowHeight;

    public NativeAdAdapter(Context context, Cursor cursor, int screenHeight) {
        super(context, cursor, 0);
        rowHeight = screenHeight / 8;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView row = new TextView(context);
        row.setMinHeight(rowHeight);
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("native_title")) + "\n"
                + cursor.getString(cursor.getColumnIndexOrThrow("native_sub_title")));
    }
}
