/*
 * A drawer entry that implements Parcelable, so it can be written to and rebuilt from a Parcel
 * through CREATOR.
 */
package com.manager.filemanager.Model;

import android.os.Parcel;
import android.os.Parcelable;

/** A drawer entry inside a NavigationItem group. */
public class NavigationSubItem implements Parcelable {
    private final String name;
    private final int iconResId;

    public NavigationSubItem(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    /**
     * Must read in the order writeToParcel writes, name first and then the icon id; swapping
     * either side would garble restored entries.
     */
    protected NavigationSubItem(Parcel in) {
        name = in.readString();
        iconResId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconResId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NavigationSubItem> CREATOR = new Creator<NavigationSubItem>() {
        @Override
        public NavigationSubItem createFromParcel(Parcel in) {
            return new NavigationSubItem(in);
        }

        @Override
        public NavigationSubItem[] newArray(int size) {
            return new NavigationSubItem[size];
        }
    };
}
