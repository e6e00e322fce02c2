/*
 * Wraps one inflated view and caches its children by id in a SparseArray, so repeated lookups skip
 * findViewById. The text, colour, click and background helpers all find their target through
 * getView.
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.calnovex.paotuan.utils.ViewTools;

public class ViewHolder {
    private View convertView;
    private SparseArray<View> views;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }


    /**
     * The first lookup of an id searches the view tree and stores the result, and later calls
     * return the cached view. The cast is unchecked, so asking for the wrong type fails with a
     * ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The text and colour helpers go through ViewTools rather than calling TextView methods
     * directly.
     */
    public void setText(int id, String text) {
        TextView view = getView(id);
        ViewTools.setText(view, text);
    }

    public void setText(int id, int resId) {
        TextView view = getView(id);
        ViewTools.setText(view, resId);
    }

    public void setTextColor(int id, int color) {
        TextView textView = getView(id);
        ViewTools.setTextColor(textView, color);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
    }

    public void setBackgroundResource(int id, int resId) {
        getView(id).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
    }
}
