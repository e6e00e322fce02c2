/*
 * Base for dialogs that use ButterKnife. It binds annotated views during onInit, then hands off to
 * the subclass's onCreate, and releases the binding in onDestroy after the parent's teardown.
 */
package com.calnovex.paotuan.rider.ui.dialog;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.calnovex.paotuan.rider.R;

public abstract class DialogCommon extends BaseDialog {
    private Unbinder mUnbinder;
    public DialogCommon(Context context) {
        // Falls back to the shared R_XXDialog style when no style is given.
        this(context, R.style.R_XXDialog);
    }

    public DialogCommon(Context context, int style) {
        super(context, style);
    }

    public DialogCommon(Context context, int style, int themeStyle) {
        super(context, style, themeStyle);
    }

    @Override
    public void onInit() {
        // Binding happens before onCreate so that subclass code can already use its injected
        // views.
        mUnbinder = ButterKnife.bind(this);
        onCreate();
    }

    /**
     * onCreate里面填写代码
     */
    public abstract void onCreate();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers onDestroy running when onInit never bound anything.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Toast方法
     */
    public void toast(String content) {
        ToastUtils.showShort(content);
    }

    /**
     * Toast方法
     */
    public void toast(int content) {
        // This overload passes the int to ToastUtils as a string resource id; both overloads show
        // a short toast.
        ToastUtils.showShort(content);
    }
}
