// Stand-in for ImageHolder (com.zzhoujay.richtext): how RichText sizes the images of its text.
package com.zzhoujay.richtext;

public class ImageHolder {

    public enum ScaleType {
        /** As wide as the text (within the maximum size), keeping the image's proportions. */
        fit_center
    }
}
