/*
 * Base for dialog fragments. onCreateView inflates the layout a subclass names in intLayoutId and
 * hands a ViewHolder over it to convertView for binding. The chained setters only store three
 * settings: bottom placement, cancelling from outside and the window animation. onStart applies
 * them to the dialog's window each time the dialog starts, so a value set later takes effect from
 * the next onStart. onSaveInstanceState and onCreate carry those settings and mLayoutId through
 * recreation under fixed bundle keys.
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calnovex.paotuan.rider.R;

/**
 * A dialog fragment showing one layout, which its subclass fills in convertView.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Protected so a subclass can store the layout it returns from intLayoutId and have it saved
     * and restored with the other settings.
     */
    protected int mLayoutId;
    private boolean showBottom;
    /**
     * Starts true, so the dialog is cancellable unless setOutCancel(false) is called.
     */
    private boolean outCancel = true;
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before the dialog is built, for the no-title style and theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.R_XXDialog);
        // 重建时(如旋转屏幕)取回布局和显示方式
        if (savedInstanceState != null) {
            mLayoutId = savedInstanceState.getInt("layout_id");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layout_id", mLayoutId);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with false takes its layout params without attaching the view; the
        // DialogFragment adds the view itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Full screen width, with the height following the layout's content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (showBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
        }
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
    }
}
