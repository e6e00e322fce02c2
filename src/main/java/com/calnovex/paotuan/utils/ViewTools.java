/*
 * Static helpers that apply common changes to Android views and dialogs and skip null targets, so
 * callers need not check first. The text setters all lead into setText(View, CharSequence): the
 * resource-id and format variants first build a string and then delegate to it. The visibility
 * helpers accept several views at once and only touch views whose state differs. The find methods
 * combine a lookup with an unchecked cast to the caller's expected view type.
 */
package com.calnovex.paotuan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class ViewTools {

    /**
     * A private constructor keeps the class a holder of static methods only.
     */
    private ViewTools() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null || listener == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void setText(View view, int resId) {
        // Ids of zero or below are ignored, and the view keeps its current text.
        if (resId > 0) {
            setText(view, UIUtils.getString(resId));
        }
    }

    public static void setText(View view, CharSequence text) {
        if (view == null) {
            return;
        }
        // Null or empty text becomes an empty string, so the view is cleared rather than left with
        // stale text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Button, CheckBox, EditText and RadioButton all extend TextView, so each branch ends in
        // TextView.setText, and a view that is not a TextView is left untouched.
        if (view instanceof Button) {
            ((Button) view).setText(text);
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setText(text);
        } else if (view instanceof EditText) {
            EditText editText = ((EditText) view);
            editText.setText(text);
            // Moves the cursor to the end of the new text. For example, after setting "abc" the
            // selection index is 3.
            editText.setSelection(editText.getText().length());
        } else if (view instanceof RadioButton) {
            ((RadioButton) view).setText(text);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setText(View view, String format, Object... args) {
        // Formats with the default locale. If the format and args do not match, String.format
        // throws before any view is touched.
        setText(view, String.format(format, args));
    }

    public static void setText(View view, int resId, Object... args) {
        setText(view, UIUtils.getString(resId, args));
    }


    /**
     * 设置TextView的文字大小，并使用毫米为单位
     */
    public static void setTextSizeUnitMM(TextView textView, float size) {
        if (textView != null && size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, size);
        }
    }

    public static void setTextColor(View view, int color) {
        if (view == null) {
            return;
        }
        // This uses the same dispatch as setText, so only TextView subclasses receive the color.
        if (view instanceof Button) {
            ((Button) view).setTextColor(color);
        } else if (view instanceof CheckBox) {
            ((CheckBox) view).setTextColor(color);
        } else if (view instanceof EditText) {
            ((EditText) view).setTextColor(color);
        } else if (view instanceof RadioButton) {
            ((RadioButton) view).setTextColor(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }

    /**
     * 为TextView设置图标，支持上下左右
     */
    public static void setTextDrawable(TextView textView, int drawableResId, int direction) {
        if (textView == null) {
            return;
        }
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // whatever bounds the drawable already has.
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Each case passes null for the other three sides, so any existing compound drawables are
        // cleared. A direction outside the Direction constants matches no case and leaves the view
        // as it was.
        switch (direction) {
            case Direction.Left:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case Direction.Top:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case Direction.Right:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case Direction.Bottom:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    public static void setVisibleOrGone(View view, boolean isVisible) {
        if (isVisible)
            VISIBLE(view);
        else
            GONE(view);
    }

    public static void GONE(View... views) {
        if (views != null) {
            for (View view : views) {
                // Views already in the target state are skipped, which avoids a redundant
                // setVisibility call.
                if (view != null && view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void VISIBLE(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void INVISIBLE(View... views) {
        if (views != null) {
            for (View view : views) {
                if (view != null && view.getVisibility() != View.INVISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public static boolean isHide(View view) {
        // A null view counts as hidden, as do GONE and INVISIBLE views.
        return !isShow(view);
    }

    public static boolean isShow(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void enable(View view, boolean isEnable) {
        if (view != null) view.setEnabled(isEnable);
    }

    public static void dismiss(Dialog... dialogs) {
        if (dialogs != null && dialogs.length > 0) {
            for (Dialog dialog : dialogs) {
                // Only dialogs that are currently showing are dismissed, and null entries are
                // skipped.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    public static <T extends View> T find(Activity parent, int resId) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here. A missing id yields null.
        T v = (T) parent.findViewById(resId);
        return v;
    }

    public static <T extends View> T find(View parent, int resId) {
        return find(parent, resId, null);
    }

    public static <T extends View> T find(View parent, int resId, View.OnClickListener listener) {
        T v = (T) parent.findViewById(resId);
        // The listener is attached only when the view was found, so a missing id returns null
        // without throwing.
        if (v != null && listener != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

    public interface Direction {
        int Left = 0;
        int Right = 1;
        int Top = 2;
        int Bottom = 3;
    }


}
