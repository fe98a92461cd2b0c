// Replaces the com.jmf.addsubutils library (AddSubUtils): a minus / number / plus stepper.
package com.jmf.addsubutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stepper built in code: a minus button, the number and a plus button. Each press moves the
 * number by the step, kept within min..max, and reports it to the listener.
 */
public class AddSubUtils extends LinearLayout {

    /** Told of each step made by the user; status is 1 after plus and -1 after minus. */
    public interface OnChangeValueListener {
        void onChangeValue(int value, int status);
    }

    private final TextView mNumberTV;
    private int mMin = 0;
    private int mMax = Integer.MAX_VALUE;
    private int mStep = 1;
    private int mNumber;
    private OnChangeValueListener mListener;

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minusBtn = new Button(context);
        minusBtn.setText("-");
        minusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(-1);
            }
        });
        Button plusBtn = new Button(context);
        plusBtn.setText("+");
        plusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(1);
            }
        });
        mNumberTV = new TextView(context);
        mNumberTV.setGravity(Gravity.CENTER);
        mNumberTV.setMinWidth((int) (56 * context.getResources().getDisplayMetrics().density));
        addView(minusBtn);
        addView(mNumberTV);
        addView(plusBtn);
        setCurrentNumber(0);
    }

    public void setBuyMin(int min) {
        mMin = min;
    }

    public void setBuyMax(int max) {
        mMax = max;
    }

    public void setStep(int step) {
        mStep = step;
    }

    /** Shows the number without telling the listener. */
    public void setCurrentNumber(int number) {
        mNumber = number;
        mNumberTV.setText(String.valueOf(number));
    }

    public int getNumber() {
        return mNumber;
    }

    public void setOnChangeValueListener(OnChangeValueListener listener) {
        mListener = listener;
    }

    private void stepBy(int direction) {
        int next = Math.max(mMin, Math.min(mMax, mNumber + direction * mStep));
        if (next == mNumber) {
            return;
        }
        setCurrentNumber(next);
        if (mListener != null) {
            mListener.onChangeValue(next, direction);
        }
    }
}
