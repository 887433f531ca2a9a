package com.drarotor.ui.magazine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Looping pager adapter: the real items are padded with copies of the last three before them and
 * the first three after them.
 */
public abstract class BaseMagazinePagerAdapter<Item> extends FragmentStatePagerAdapter {

    private final int pageOffset;
    private List<Item> items;

    public BaseMagazinePagerAdapter(FragmentManager fm, List<Item> items, int pageOffset) {
        super(fm);
        this.items = items;
        this.pageOffset = pageOffset;
    }

    /**
     * Example with five items and offset 3: pages 0–2 show items 2–4, pages 3–7 show items 0–4,
     * and pages 8–10 show items 0–2. With fewer items the pages wrap around them: two items and
     * offset 3 give pages 0–7 showing items 1, 0, 1, 0, 1, 0, 1, 0.
     */
    @Override
    public Fragment getItem(final int position) {

        int tag;
        int offset = pageOffset;
        final int size = items.size();

        if (size < 3) {                                                                            // fewer items than padding pages: pages wrap around the items

            tag = ((position - offset) % size + size) % size;

        } else if (position == 0) {

            tag = size - 3;                                                                        // first page shows the third-last item

        } else if (position == 1) {                                                                // second page shows the second-last item

            tag = size - 2;

        } else if (position == 2) {                                                                // third page shows the last item

            tag = size - 1;

        } else if (position == (size + 3)) {                                                       // pages after the real items wrap to the first ones

            tag = 0;

        } else if (position == (size + 4)) {

            tag = 1;

        } else if (position == (size + 5)) {

            tag = 2;

        } else {                                                                                   // in-the-middle pages

            tag = position - offset;
        }

        final Item item = items.get(tag);

        return createFragment(item, position);
    }

    protected abstract Fragment createFragment(Item item, int position);

    /**
     * @return real number of items
     */
    public int getItemsSize() {
        return items.size();
    }

    public void setItems(final List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        final int size = items.size();

        // A single item (or none) gets no padding pages.
        if (size > 1) {
            return size + pageOffset * 2;
        } else {
            return size;
        }
    }
}
