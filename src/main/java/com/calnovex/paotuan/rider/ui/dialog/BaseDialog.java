package com.calnovex.paotuan.rider.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog whose subclass sets itself up in onInit and lets go in onDestroy, when it is dismissed.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int style) {
        super(context, style);
    }

    /** style: the window's animations; themeStyle: the dialog's theme. */
    public BaseDialog(Context context, int style, int themeStyle) {
        super(context, themeStyle);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(style);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onDestroy();
    }

    public abstract void onInit();

    public void onDestroy() {
    }
}
