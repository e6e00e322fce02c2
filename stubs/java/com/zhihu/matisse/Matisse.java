// Stand-in for Matisse (com.zhihu.matisse): from(fragment).choose(types) starts a pick (see SelectionCreator);
// obtainResult / obtainPathResult read the picked items from the result Intent, leaving out those the pick's
// filters refuse (their reason is shown) and those past its maximum count. A picked content item that has no
// file of its own is copied into the app's cache, so that obtainPathResult always gives readable file paths.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The pick last started, whose filters and maximum apply to the result read next. */
    static SelectionCreator current;
    private static Context appContext;
    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        appContext = fragment.requireContext().getApplicationContext();
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(fragment, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (current != null && result.size() >= current.maxSelectable) break;
            if (accepted(uri)) result.add(uri);
        }
        return result;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = path(uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    private static boolean accepted(Uri uri) {
        if (current == null || appContext == null) return true;
        ContentResolver resolver = appContext.getContentResolver();
        long size = -1;
        try (Cursor c = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) size = c.getLong(0);
        } catch (RuntimeException ignored) {
            // a provider that cannot tell the size leaves it unknown
        }
        Item item = new Item(uri, resolver.getType(uri), size);
        for (Filter filter : current.filters) {
            if (!filter.needFiltering(appContext, item)) continue;
            IncapableCause cause = filter.filter(appContext, item);
            if (cause != null) {
                Toast.makeText(appContext, cause.getMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private static String path(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (appContext == null) return null;
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0) && new File(c.getString(0)).canRead()) return c.getString(0);
        } catch (RuntimeException ignored) {
            // not a media store item: copied below
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        String name = uri.getLastPathSegment() == null ? "item" : uri.getLastPathSegment().replaceAll("[^\\w.-]", "_");
        File copy = new File(dir, Math.abs(uri.toString().hashCode()) + "_" + name);
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) return null;
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
