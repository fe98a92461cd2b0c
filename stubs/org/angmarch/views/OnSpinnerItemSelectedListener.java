// Replaces the org.angmarch.views library (OnSpinnerItemSelectedListener).
package org.angmarch.views;

import android.view.View;

/**
 * Told which item the user picked in a {@link NiceSpinner}.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
