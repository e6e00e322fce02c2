package com.calnovex.paotuan.rider.helper;

import android.view.View;

/**
 * Hands a click on to the wrapped listener unless it comes within a second of the last one it passed.
 */
public class OnLimitClickListener implements View.OnClickListener {
    private static final long LIMIT_TIME = 1000;
    private final View.OnClickListener listener;
    private long lastClickTime;

    public OnLimitClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > LIMIT_TIME) {
            lastClickTime = now;
            listener.onClick(v);
        }
    }
}
