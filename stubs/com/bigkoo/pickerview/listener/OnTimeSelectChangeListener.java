// Replaces the com.bigkoo.pickerview library (OnTimeSelectChangeListener).
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Receives the time shown by the wheels each time the user turns one.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
