/*
 * Builds the configuration for showing a web page or an HTML string in a caller-chosen Activity
 * class, then launches that Activity. The url and content factories fill a Builder, and its
 * chainable setters adjust it. jump then packs everything into a Bundle through create and starts
 * the Activity through startWeb. The Builder is Parcelable, so the whole configuration travels in
 * the Intent extras under WEB_CONFIG, next to the entries of any extra Bundle the caller attached.
 */
package com.calnovex.baselibs.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * useReceivedTitle (使用 接收的 title) 默认为true
 */
public class WebRouter {


    /**
     * Bundle keys; create stores the parcelled Builder under WEB_CONFIG.
     */
    public interface FragmentConfig {
        public static final String FRAGMENT_CONFIG_KEY = "FRAGMENT_CONFIG_KEY";

        public static final String WEB_CONFIG = "WEB_CONFIG";

    }


    /**
     * Starts a Builder for a remote page, with data left empty. useReceivedTitle stays true, so
     * unlike setTitle the given webTitle is stored without switching off received titles.
     */
    public static Builder url(String url, String webTitle, String thumbBitmapUrl, boolean isTip, Class c) {
        Builder builder = new Builder();
        builder.url = url;
        builder.webTitle = webTitle;
        builder.thumbBitmapUrl = thumbBitmapUrl;
        builder.isTip = isTip;
        builder.clazz = c;
        return builder;
    }


    /**
     * Starts a Builder for an HTML string kept in data, with url left empty.
     */
    public static Builder content(String webTitle, String content, Class c) {
        Builder builder = new Builder();
        builder.webTitle = webTitle;
        builder.data = content;
        builder.clazz = c;
        return builder;
    }

    private static void startWeb(Context context, Class activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-Activity context, such as the application context, has no task to start into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static class Builder implements Parcelable {

        public String miniType = "text/html; charset=UTF-8";

        private String webTitle = "";

        private String url = "";

        private String data = "";

        private boolean useReceivedTitle = true;

        private boolean rotateAutoHideTitle = false;

        private boolean isScreenLight = false;

        private Class clazz = null;

        private Bundle mBundle;

        private String thumbBitmapUrl;

        private boolean isTip;

        public boolean isTip() {
            return isTip;
        }

        public void setTip(boolean tip) {
            isTip = tip;
        }

        public String getThumbBitmapUrl() {
            return thumbBitmapUrl;
        }

        public void setThumbBitmapUrl(String thumbBitmapUrl) {
            this.thumbBitmapUrl = thumbBitmapUrl;
        }


        /**
         * Setting an explicit title also turns useReceivedTitle off. A later
         * useReceivedTitle(true) turns it back on, so the call order decides which title wins.
         */
        public Builder setTitle(String title) {
            this.webTitle = title;
            useReceivedTitle(false);
            return this;
        }

        public String getTitle() {
            return this.webTitle;
        }

        /**
         * A null argument is ignored here and in setClass, keeping the previous value rather than
         * clearing it.
         */
        public Builder setBundle(Bundle bundle) {
            if (bundle != null) {
                this.mBundle = bundle;
            }
            return this;
        }

        public Builder setClass(Class activityClass) {
            if (activityClass != null) {
                this.clazz = activityClass;
            }
            return this;
        }

        public String getUrl() {
            return this.url;
        }

        public String getWebContent() {
            return this.data;
        }

        /**
         * 是否打开屏幕
         */
        public Builder setScreenLight(boolean isScreenLight) {
            this.isScreenLight = isScreenLight;
            return this;
        }

        private Builder() {

        }


        public static Builder getConfig() {
            return new Builder();
        }

        public boolean isScreenLight() {
            return this.isScreenLight;
        }

        /**
         * 使用接收到的 title
         */
        public Builder useReceivedTitle(boolean useReceivedTitle) {
            this.useReceivedTitle = useReceivedTitle;
            return this;
        }

        public boolean isUseReceivedTitle() {
            return useReceivedTitle;
        }

        /**
         * 旋转自动隐藏 title
         */
        public Builder rotateAutoHideTitle(boolean rotateAutoHideTitle) {
            this.rotateAutoHideTitle = rotateAutoHideTitle;
            return this;
        }

        public boolean isRotateAutoHideTitle() {
            return rotateAutoHideTitle;
        }

        /**
         * Copies the caller's bundle entries first and then adds this Builder, so a caller key
         * equal to WEB_CONFIG is overwritten. The attached bundle also travels a second time
         * inside the parcelled Builder.
         */
        public Bundle create() {
            Bundle result = new Bundle();
            if (mBundle != null) {
                result.putAll(mBundle);
            }
            result.putParcelable(WebRouter.FragmentConfig.WEB_CONFIG, this);
            return result;
        }

        /**
         * clazz comes from a factory or from setClass; getConfig leaves it null.
         */
        public void jump(Context context) {
            WebRouter.startWeb(context, clazz, create());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.miniType);
            dest.writeString(this.thumbBitmapUrl);
            dest.writeString(this.webTitle);
            // Booleans are written as one byte, 1 or 0, and are read back as true for any nonzero
            // byte.
            dest.writeByte((byte) (this.isTip ? 1 : 0));
            dest.writeString(this.url);
            dest.writeString(this.data);
            dest.writeByte((byte) (this.useReceivedTitle ? 1 : 0));
            dest.writeByte((byte) (this.rotateAutoHideTitle ? 1 : 0));
            dest.writeByte((byte) (this.isScreenLight ? 1 : 0));
            // Class objects are Serializable, so the target activity class survives the round
            // trip.
            dest.writeSerializable(this.clazz);
            dest.writeBundle(this.mBundle);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            this.miniType = in.readString();
            this.thumbBitmapUrl = in.readString();
            this.webTitle = in.readString();
            this.isTip = in.readByte() != 0;
            this.url = in.readString();
            this.data = in.readString();
            this.useReceivedTitle = in.readByte() != 0;
            this.rotateAutoHideTitle = in.readByte() != 0;
            this.isScreenLight = in.readByte() != 0;
            this.clazz = (Class) in.readSerializable();
            this.mBundle = in.readBundle();
        }

        /**
         * Parcelable needs this so getParcelable and array creation can rebuild Builders.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
