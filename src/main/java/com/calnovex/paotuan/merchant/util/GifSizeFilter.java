/*
 * A Matisse picker filter that rejects GIFs smaller than a minimum width and height or larger than
 * a byte limit. filter reads only the image bounds, compares them and the item size with the
 * limits, and returns an IncapableCause to block the item or null to accept it.
 */
package com.calnovex.paotuan.merchant.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * 选图时限制 GIF 的最小宽高和最大体积
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth and outHeight without allocating a bitmap.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception e) {
            return null;
        }
        if (bounds.outWidth < mMinWidth || bounds.outHeight < mMinHeight || item.size > mMaxSize) {
            // Filter.K is 1024, so a limit of 5242880 bytes prints as 5. Integer division
            // truncates, so any limit under 1048576 prints as 0.
            return new IncapableCause(String.format("GIF 图片宽高至少 %d×%d，大小不超过 %dM",
                    mMinWidth, mMinHeight, mMaxSize / Filter.K / Filter.K));
        }
        return null;
    }
}
