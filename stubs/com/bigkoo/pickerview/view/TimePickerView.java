// Replaces the com.bigkoo.pickerview library (TimePickerView): the picker's dialog and container.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The picker's container laid out in a FrameLayout; only dialog mode has a window: its dialog.
 */
public class TimePickerView {

    private final LinearLayout mContainer;
    private Dialog mDialog;

    public TimePickerView(Context context, boolean dialog) {
        mContainer = new LinearLayout(context);
        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer);
        if (dialog) {
            mDialog = new Dialog(context);
            mDialog.setContentView(root);
        }
    }

    /** The picker's dialog, or null when not built in dialog mode. */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
