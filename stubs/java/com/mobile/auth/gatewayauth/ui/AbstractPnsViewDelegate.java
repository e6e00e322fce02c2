// Stand-in for AbstractPnsViewDelegate (com.mobile.auth.gatewayauth): the app's part of the login page, told when
// its layout is made. The page never opens here (one-key login is unavailable), so it is never told.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** A view of the page's layout; none, as the layout is never made here. */
    public View findViewById(int id) {
        return null;
    }
}
