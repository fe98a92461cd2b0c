// Replaces the com.bigkoo.pickerview library (TimePickerBuilder).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/**
 * Builds a {@link TimePickerView}; of its options only dialog mode acts.
 */
public class TimePickerBuilder {

    private final Context mContext;
    private boolean mDialog;

    /**
     * This stub drops the listener, so a confirmed time never reaches it, while the real library's
     * picker calls it on confirm.
     */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        mDialog = dialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mDialog);
    }
}
