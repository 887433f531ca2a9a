/*
 * Backs the year GridView with a list of years and shows each one as text in an inflated year
 * item. getItem returns the Integer year at that index. The fragment reads its own list by
 * position when a year is tapped.
 */
package com.drarotor.ui.magazine.magazinefilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarotor.R;

import java.util.List;

public class YearGridAdapter extends BaseAdapter {

    private final List<Integer> years;
    private final Context context;
    private final LayoutInflater inflater;

    public YearGridAdapter(Context context, List<Integer> years) {
        this.context = context;
        this.years = years;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int i) {
        return years.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.magazine_year_item, null);
        TextView yearTv = view.findViewById(R.id.year_tv);
        // String.valueOf is needed because setText with an int would be read as a string resource
        // id.
        yearTv.setText(String.valueOf(years.get(i)));
        return view;
    }
}
