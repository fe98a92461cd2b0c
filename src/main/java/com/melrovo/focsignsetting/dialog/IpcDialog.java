/*
 * Two-button dialog that can only be made through its Builder, because the constructor is private.
 * The Builder inflates ipc_dialog once and finds the two buttons. Its setters apply the button
 * text at once but hold the click listeners until create attaches them. Each Builder owns one
 * dialog, so calling create again returns the same instance.
 */
package com.melrovo.focsignsetting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.melrovo.focsignsetting.R;

public class IpcDialog extends Dialog {

    private IpcDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {

        private IpcDialog mIpcDialog;
        private View mLayout;
        private Button mPosBtn, mNegBtn;
        private View.OnClickListener mPosClickListener, mNegClickListener;

        public Builder(Context context) {
            // Uses the AppCompat dialog theme; the layout is added at full width and content
            // height.
            mIpcDialog = new IpcDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ipc_dialog, null,false);
            mIpcDialog.addContentView(mLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            mPosBtn =  mLayout.findViewById(R.id.mPosBtn);
            mNegBtn =  mLayout.findViewById(R.id.mNegBtn);
        }

        public Builder setPosButton(@NonNull String text, View.OnClickListener posClickListener) {
            this.mPosClickListener = posClickListener;
            mPosBtn.setText(text);
            return this;
        }

        public Builder setNegButton(@NonNull String text, View.OnClickListener negClickListener) {
            this.mNegClickListener = negClickListener;
            mNegBtn.setText(text);
            return this;
        }

        /**
         * A button whose setter was never called gets a null listener here. Nothing in this class
         * dismisses the dialog on click, so the listeners must do it.
         */
        public IpcDialog create() {
            mIpcDialog.setContentView(mLayout);
            mPosBtn.setOnClickListener(mPosClickListener);
            mNegBtn.setOnClickListener(mNegClickListener);
            return mIpcDialog;
        }
    }
}
