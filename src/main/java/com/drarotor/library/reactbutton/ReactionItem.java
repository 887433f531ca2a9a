/*
 * Immutable value holding one reaction's name, tag, label and icon drawable. The three-argument
 * constructor uses the name as the tag, and equality compares all four fields.
 */
package com.drarotor.library.reactbutton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.util.Arrays;

public class ReactionItem {

    private final int iconRes;
    private final String name;
    private final String tag;
    private final String label;

    public ReactionItem(String name, String label, @DrawableRes int iconRes) {
        this.name = name;
        // Reusing name as tag means new ReactionItem("like", "Like", icon) equals an item built
        // with tag "like" and the same other values.
        this.tag = name;
        this.label = label;
        this.iconRes = iconRes;
    }

    public ReactionItem(String name, String tag, String label, @DrawableRes int iconRes) {
        this.name = name;
        this.tag = tag;
        this.label = label;
        this.iconRes = iconRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ReactionItem that = (ReactionItem) obj;
        // A null name, tag or label makes equals return false against any other object, even one
        // holding the same values.
        return iconRes == that.iconRes
                && name != null && name.equals(that.name)
                && tag != null && tag.equals(that.tag)
                && label != null && label.equals(that.label);
    }

    @Override
    public int hashCode() {
        // Mixes the icon id with the three string hashes, so items that are equal produce the same
        // hash.
        return Arrays.hashCode(new int[]{iconRes, name.hashCode(), tag.hashCode(), label.hashCode()});
    }
}
