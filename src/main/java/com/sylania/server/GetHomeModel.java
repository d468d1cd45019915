package com.sylania.server;

import android.support.v4.app.Fragment;

/**
 * One entry of the navigation drawer built by MainActivity: its title, icon resource, whether it
 * is the highlighted entry, and the fragment it opens. Not a server reply; the fragment may be
 * null for entries that start an activity instead.
 */
public class GetHomeModel {

    private String title;
    /**
     * Drawable resource id of the entry's icon.
     */
    private int icon;
    private boolean isSelected;
    private Fragment fragment;

    public GetHomeModel(String title, int icon, boolean isSelected, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.isSelected = isSelected;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
