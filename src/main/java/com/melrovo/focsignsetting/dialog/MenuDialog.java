/*
 * Wraps an AlertDialog whose whole window content is a caller-supplied layout, inflated once in
 * the constructor. Callers look up views with getItem and then call showDialog. showDialog shows
 * the dialog before it touches the window, so the custom view replaces the dialog's default
 * layout.
 */
package com.melrovo.focsignsetting.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;

import com.melrovo.focsignsetting.R;

// 屏幕菜单选项弹窗
public class MenuDialog {
    private AlertDialog mDialog;
    private View contentView;
    private Context context;
    private int layoutRes;

    public MenuDialog(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        mDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppBaseTheme)).create();
        // Back presses and outside touches do not close it, so it closes only through
        // disMissDialog or the returned AlertDialog.
        mDialog.setCancelable(false);
    }

    public void showDialog() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(contentView);
        // 清除FLAG_ALT_FOCUSABLE_IM，使弹窗内的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Unchecked cast: the caller's declared type must match the view, and a missing id yields
     * null.
     */
    public <T extends View> T getItem(int resId) {
        return (T) contentView.findViewById(resId);
    }

    /**
     * Multiplies by the system display density and adds 0.5 so that an int cast rounds; for
     * example, at density 1.5, 15 dp gives 23.0.
     */
    public static float dip2px(float dipValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        Log.e("scale", "scale = " + scale);
        return dipValue * scale + 0.5f;
    }

    public void disMissDialog() {
        mDialog.dismiss();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
