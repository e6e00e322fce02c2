// Stand-in for RichText (com.zzhoujay.richtext): renders the HTML it is given into a TextView, with its links
// clickable and its images loaded (by Glide) and fitted to the text's width; RichText.clear(tag) stops the image
// loads of the texts bound to that tag.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    private static final Map<Object, List<CustomTarget<Drawable>>> LOADS = new HashMap<>();

    private final String source;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private Object tag;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Images are fitted to the text's width (fit_center), the one way this stand-in sizes them. */
    public RichText scaleType(ImageHolder.ScaleType scaleType) {
        return this;
    }

    /** The largest size of an image; a bound of zero or less sets no limit. */
    public RichText size(int width, int height) {
        maxWidth = width > 0 ? width : Integer.MAX_VALUE;
        maxHeight = height > 0 ? height : Integer.MAX_VALUE;
        return this;
    }

    /** Ties this text's image loads to tag, for RichText.clear(tag). */
    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public void into(TextView textView) {
        Context app = textView.getContext().getApplicationContext();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY, src -> {
            ImageDrawable image = new ImageDrawable();
            CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    image.show(resource, textView);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            };
            if (tag != null) {
                synchronized (LOADS) {
                    List<CustomTarget<Drawable>> loads = LOADS.get(tag);
                    if (loads == null) LOADS.put(tag, loads = new ArrayList<>());
                    loads.add(target);
                }
            }
            Glide.with(app).load(src).into(target);
            return image;
        }, null));
    }

    public static void clear(Object tag) {
        List<CustomTarget<Drawable>> loads;
        synchronized (LOADS) {
            loads = LOADS.remove(tag);
        }
        if (loads == null) return;
        for (CustomTarget<Drawable> target : loads) {
            if (target.getRequest() != null) {
                target.getRequest().clear();
            }
        }
    }

    /** Stands in the text for an image until it has loaded, then draws it at its fitted size. */
    private class ImageDrawable extends Drawable {
        private Drawable image;

        void show(Drawable loaded, TextView textView) {
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (available <= 0) available = textView.getResources().getDisplayMetrics().widthPixels;
            int w = Math.max(loaded.getIntrinsicWidth(), 1), h = Math.max(loaded.getIntrinsicHeight(), 1);
            float scale = Math.min(Math.min(available, maxWidth) / (float) w, maxHeight / (float) h);
            image = loaded;
            image.setBounds(0, 0, Math.round(w * scale), Math.round(h * scale));
            setBounds(image.getBounds());
            textView.setText(textView.getText()); // lay the text out again around the image's size
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) image.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
