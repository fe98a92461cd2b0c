// Replaces the com.bigkoo.pickerview library (TimePickerView): a date and time wheel picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Cancel / confirm bar over one wheel per enabled column (year, month, day, hours, minutes,
 * seconds), starting at the current time. Only dialog mode has a window: its dialog.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    // Shown values; the month wheel shows 1..12. Years span 1970..2099.
    private static final int[] MIN = {1970, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2099, 12, 31, 23, 59, 59};
    private static final int DAY = 2;

    private final Calendar mStart = Calendar.getInstance();
    private final Wheel[] mWheels = new Wheel[FIELDS.length];
    private final LinearLayout mContainer;
    private final OnTimeSelectChangeListener mChangeListener;
    private Dialog mDialog;

    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, boolean[] type, boolean dialog,
                          final View.OnClickListener cancelListener, int visibleCount,
                          float lineSpacing, boolean alphaGradient) {
        mChangeListener = changeListener;
        Button cancelBtn = new Button(context);
        cancelBtn.setText(android.R.string.cancel);
        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        Button confirmBtn = new Button(context);
        confirmBtn.setText(android.R.string.ok);
        confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (selectListener != null) {
                selectListener.onTimeSelect(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()).format(getTime()), v);
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancelBtn);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(confirmBtn);

        LinearLayout wheels = new LinearLayout(context);
        Runnable onChange = () -> {
            updateDays();
            if (mChangeListener != null) {
                mChangeListener.onTimeSelectChanged(getTime());
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                int value = mStart.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                mWheels[i] = new Wheel(context, MIN[i], MAX[i], value, visibleCount, lineSpacing,
                        alphaGradient, onChange);
                wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        updateDays();

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        mContainer.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout root = new FrameLayout(context);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (dialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(root);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The picker's dialog, or null when not built in dialog mode. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The bar and wheels, laid out in a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /** The wheels' time on the first of their month; hidden columns keep the start time. */
    private Calendar monthStart() {
        Calendar c = (Calendar) mStart.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheels[i] != null && i != DAY) {
                c.set(FIELDS[i], mWheels[i].mValue - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        return c;
    }

    private Date getTime() {
        Calendar c = monthStart();
        int day = mWheels[DAY] != null ? mWheels[DAY].mValue : mStart.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void updateDays() {
        if (mWheels[DAY] != null) {
            mWheels[DAY].setMax(monthStart().getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    /** One column of numbers, turned by D-pad up / down or by dragging. */
    private static class Wheel extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mMin;
        private int mMax;
        private int mValue;
        private final int mVisible;
        private final float mItemHeight;
        private final boolean mAlphaGradient;
        private final Runnable mOnChange;
        private float mLastY;

        Wheel(Context context, int min, int max, int value, int visible, float lineSpacing,
              boolean alphaGradient, Runnable onChange) {
            super(context);
            mMin = min;
            mMax = max;
            mValue = value;
            mVisible = visible;
            mAlphaGradient = alphaGradient;
            mOnChange = onChange;
            mPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mItemHeight = mPaint.getTextSize() * lineSpacing;
            setFocusable(true);
        }

        void setMax(int max) {
            mMax = max;
            mValue = Math.min(mValue, max);
            invalidate();
        }

        private boolean moveBy(int steps) {
            int next = Math.max(mMin, Math.min(mMax, mValue + steps));
            if (next == mValue) {
                return false;
            }
            mValue = next;
            invalidate();
            mOnChange.run();
            return true;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    resolveSize((int) (mItemHeight * mVisible), heightSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
            int half = mVisible / 2;
            for (int i = -half; i <= half; i++) {
                int v = mValue + i;
                if (v < mMin || v > mMax) {
                    continue;
                }
                mPaint.setColor(i == 0 ? 0xFF222222 : 0xFF888888);
                if (mAlphaGradient) {
                    // Rows fade out towards the edges.
                    mPaint.setAlpha(255 * (half + 1 - Math.abs(i)) / (half + 1));
                }
                canvas.drawText(String.format(Locale.ROOT, "%02d", v), cx,
                        cy + i * mItemHeight + baseline, mPaint);
            }
            mPaint.setColor(isFocused() ? 0xFF3F8EFC : 0xFFCCCCCC);
            canvas.drawLine(0, cy - mItemHeight / 2, getWidth(), cy - mItemHeight / 2, mPaint);
            canvas.drawLine(0, cy + mItemHeight / 2, getWidth(), cy + mItemHeight / 2, mPaint);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && moveBy(-1)
                    || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && moveBy(1)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLastY = event.getY();
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int steps = (int) ((mLastY - event.getY()) / mItemHeight);
                if (steps != 0) {
                    moveBy(steps);
                    mLastY -= steps * mItemHeight;
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
