// Replaces the com.bigkoo.pickerview library (OnTimeSelectListener).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Receives the confirmed time as text, "yyyy-MM-dd HH:mm:ss", and the confirm button.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(String date, View v);
}
