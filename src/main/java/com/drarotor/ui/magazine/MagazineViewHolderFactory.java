/*
 * Lazily creates one shared instance that inflates the layout for a row's view type and wraps it
 * in the matching MagazineViewHolder subclass. Inflation uses the parent's context, while each
 * holder receives the Context passed by the caller.
 */
package com.drarotor.ui.magazine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.R;

public class MagazineViewHolderFactory {

    private static MagazineViewHolderFactory instance;

    private MagazineViewHolderFactory() {
    }

    public static MagazineViewHolderFactory getInstance() {
        // Created on the first call and returned on every later one.
        if (instance == null) {
            instance = new MagazineViewHolderFactory();
        }
        return instance;
    }

    public MagazineViewHolder createViewHolder(int viewType, ViewGroup parent, Context context) {
        MagazineViewHolder viewHolder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only HEADER, TEXT_WITH_IMAGE and SEE_MORE are handled; any other value, including COVER,
        // leaves viewHolder null and returns null.
        switch (viewType) {
            case ViewType.HEADER:
                view = inflater.inflate(R.layout.magazine_headeritem, null);
                viewHolder = new MagazineHeaderViewHolder(view, context);
                break;
            case ViewType.TEXT_WITH_IMAGE:
                view = inflater.inflate(R.layout.text_with_image_item, null);
                viewHolder = new TextWithImageViewHolder(view, context);
                break;
            case ViewType.SEE_MORE:
                view = inflater.inflate(R.layout.see_more_item, null);
                viewHolder = new SeeMoreViewHolder(view, context);
                break;
        }
        return viewHolder;
    }

    public static class ViewType {
        public static final int HEADER = 0;
        public static final int TEXT_WITH_IMAGE = 1;
        public static final int SEE_MORE = 2;
        public static final int COVER = 3;
    }

}
