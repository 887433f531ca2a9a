/*
 * Mutable model for one selectable news section. subtitle and slug start as empty strings and
 * selected starts as false; title and imageUrl stay null until set. PreferenceAdapter flips
 * selected, and OnBoardingActivity copies the fields into NewsPreference entries.
 */
package com.drarotor.ui.onboarding;

public class NotificationPreference {

    private int id;
    private String title;
    private String imageUrl;
    private String subtitle = "";
    private String slug = "";
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
