/*
 * Empty, parcelable callback base whose convertView hook subclasses override to wire up a
 * NiceDialog layout. It has no fields: writeToParcel writes nothing and createFromParcel builds a
 * fresh base instance, so nothing a subclass captures is restored from a parcel.
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewConvertListener implements Parcelable {

    protected ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            return new ViewConvertListener(in);
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * The default does nothing; DialogCenter.Share overrides it to bind its click handlers.
     */
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
    }

}
