/*
 * Holds one theme record: an int id, a text colour string and two lists, all set once by the
 * constructor and read through getters. As a Parcelable it writes and reads back only part of that
 * state, and the static CREATOR rebuilds instances through the Parcel constructor.
 */
package com.bluetooth.mobile.connect.goodpositivemole.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Theme implements Parcelable {

    private int id;
    private String textColor;
    private List backgroundColors;
    private List drawableIcons;


    /**
     * The parameter order differs from the field order, since the lists come before textColor.
     */
    public Theme(int id, List backgroundColors, List drawableIcons, String textColor) {
        this.id = id;
        this.backgroundColors = backgroundColors;
        this.drawableIcons = drawableIcons;
        this.textColor = textColor;
    }

    public List getBackgroundColors() {
        return backgroundColors;
    }

    public List getDrawableIcons() {
        return drawableIcons;
    }

    public int getId() {
        return id;
    }

    public String getTextColor() {
        return textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the id and text colour are parcelled; the lists are not
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.textColor);

    }

    /**
     * Reads must follow the order used by writeToParcel, id then textColor, and both lists are
     * left null.
     */
    protected Theme(Parcel in) {
        this.id = in.readInt();
        this.textColor = in.readString();
    }

    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
