/*
 * Supplies images for HTML text shown in a TextView. Each img source gets a LevelListDrawable that
 * shows a default placeholder at level 0 right away, while an AsyncTask downloads the bitmap with
 * Glide. On success the bitmap becomes level 1 and the drawable is resized to screen width with
 * the bitmap's aspect ratio. The TextView's text is then set again so layout picks up the new
 * size. A failed download leaves the placeholder in place.
 */
package com.calnovex.baselibs.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovex.baselibs.R;

public class HtmlImageGetter implements Html.ImageGetter {

    private Context context;
    private TextView textView;
    /**
     * Screen width captured at construction; every image is drawn this wide.
     */
    private final int widthPixels;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public Drawable getDrawable(String source) {

        // Returned synchronously as a placeholder; LoadImage later fills this same object, so the
        // span in the text keeps pointing at it.
        LevelListDrawable drawable = new LevelListDrawable();
        Drawable empty = context.getResources().getDrawable(R.drawable.icon_default_long);
        drawable.addLevel(0, 0, empty);
        // The placeholder spans the full screen width but keeps the default image's own height.
        drawable.setBounds(0, 0, widthPixels
                , empty.getIntrinsicHeight());
        new LoadImage().execute(source, drawable);

        return drawable;
    }


    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            // Expects exactly two arguments in this order: the image source string and the
            // drawable to update.
            String source = (String) params[0];
            mDrawable = (LevelListDrawable) params[1];
            try {
                // Blocking Glide request run on the background thread; any exception yields null,
                // which onPostExecute ignores.
                return Glide.with(context)
                        .asBitmap()
                        .load(source)
                        .submit()
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                try {
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    // Level 1 holds the downloaded bitmap, while level 0 keeps the placeholder.
                    mDrawable.addLevel(1, 1, d);


                    mDrawable = getDrawableAdapter(context, mDrawable, bitmap.getWidth(), bitmap.getHeight());
                    mDrawable.setLevel(1);

                    textView.invalidate();
                    CharSequence t = textView.getText();
                    textView.setText(t);   // 重新设置文本，使新的图片尺寸生效
                } catch (Exception e) {
                    Log.e("onPostExecute", "onPostExecute: " + e.toString());
                }
            }
        }

        /**
         * Scales to screen width while keeping the aspect ratio: a 1080-pixel screen and a 540x300
         * bitmap give 1080*300/540, so bounds of 1080x600.
         */
        public LevelListDrawable getDrawableAdapter(Context context, LevelListDrawable drawable, int bitmapWidth, int bitmapHeight) {
            long rateWidth = widthPixels;
            long rateHeight = widthPixels * bitmapHeight / bitmapWidth;
            drawable.setBounds(0, 0, (int) rateWidth, (int) rateHeight);
            return drawable;
        }

    }


}
