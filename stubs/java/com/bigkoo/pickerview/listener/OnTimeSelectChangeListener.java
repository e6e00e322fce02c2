// Stand-in for OnTimeSelectChangeListener (com.bigkoo.pickerview): told the date each time a wheel of the time picker turns.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
