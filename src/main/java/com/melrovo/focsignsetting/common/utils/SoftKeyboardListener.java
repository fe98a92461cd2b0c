/*
 * Infers soft keyboard show and hide from changes in the visible height of an activity's decor
 * view. On every global layout pass it measures the visible display frame and compares it with the
 * last recorded height. A drop of more than 200 pixels reports keyBoardShow and a rise of more
 * than 200 reports keyBoardHide, each with the difference, and the new height then becomes the
 * recorded one. setListener creates the tracker and attaches the callback in one call.
 */
package com.melrovo.focsignsetting.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardListener {

    /**
     * Zero means no baseline yet; the first layout pass stores the height and reports nothing.
     */
    int rootViewVisibleHeight;
    private View rootView;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyboardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int visibleHeight = r.height();

                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }

                        // Example: with a baseline of 1080 and a visible height of 680, the
                        // difference is 400, so keyBoardShow(400) fires and 680 becomes the
                        // baseline; a later return to 1080 reports keyBoardHide(400).
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight
                                        - visibleHeight);
                            }
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        // Changes of 200 or less in either direction reach neither branch and
                        // leave the baseline unchanged, so later passes still compare against the
                        // older height.
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            if (onSoftKeyBoardChangeListener != null) {
                                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight
                                        - rootViewVisibleHeight);
                            }
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                    }
                });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public static void setListener(Activity activity,
                                   OnSoftKeyBoardChangeListener listener) {
        SoftKeyboardListener softKeyboardListener = new SoftKeyboardListener(activity);
        softKeyboardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
