/*
 * A bare activity that only runs the platform onCreate, with no layout or logic.
 */
package com.calnovex.paotuan.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
