/*
 * Shows and changes the device's screen-lock setting, stored behind SDKApi as 1 for on and 0 for
 * off, through a switch and a status label that mirror it. Tapping the row or the switch first
 * checks that the device is activated and, if not, hands off to an external activation screen.
 * Otherwise it opens a password dialog whose confirm button compares the input with SDKApi's
 * password and, on a match, flips the stored value and both views together. The views are
 * re-synced from SDKApi whenever the fragment becomes visible, with a delayed retry while the SDK
 * service is down.
 */
package com.melrovo.focsignsetting.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.utils.ProhibitedChineseFilter;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class LockFragment extends SupportFragment {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "LockFragment");
    private RelativeLayout mLockRL;
    private Switch mLockSB;
    private TextView mLockStatusTV;
    /**
     * Replaced by a new dialog on every row or switch click, and the button handlers read this
     * field when they run, so they act on the dialog most recently created.
     */
    private MenuDialog mActivePwdDialog;
    /**
     * Message code that onSupportVisible posts with a delay and onSupportInvisible removes.
     */
    private static final byte REFRESH_BY_HAND = 0x01;
    /**
     * Bound to the looper of the thread that constructs the fragment, so the delayed refresh
     * updates the views on that thread; other message codes are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_BY_HAND:
                    refreshStatus();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the container to the framework; getView then
        // returns this layout, which initViews reads from.
        return inflater.inflate(R.layout.fragment_lock, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first, because refreshStatus, initFocus and both click listeners below
        // dereference the three view fields it fills.
        initViews();
        refreshStatus();
        initFocus();

        // Row click: clicking the row does not change the switch, so the switch's current checked
        // state is taken as the current setting and the confirm handler sets the opposite.
        mLockRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without activation no dialog is shown, because activeDevice leaves this screen
                // entirely.
                if(!SDKApi.getApi().isActivate()){
                    activeDevice();
                    return;
                }
                mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                final EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                Button mDismissBtn = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                TextView mPwdInvalidHintTV = (TextView) mActivePwdDialog.getItem(R.id.mPwdInvalidHintTV);
                ImageView mPwdErrorHintIV = (ImageView) mActivePwdDialog.getItem(R.id.mPwdErrorHintIV);
                // Masks typed characters, and the focus ids below send down from the input and
                // left or down from the dismiss button to the confirm button for D-pad navigation.
                mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mDismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
                mDismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
                mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                InputMethodManager imm = (InputMethodManager) mPwdInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Toggles the soft keyboard's visibility, so a hidden keyboard opens alongside
                    // the dialog.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Input passes the project's character filter and is then capped at 16 characters,
                // so pasting 20 characters keeps the first 16.
                mPwdInput.setFilters(new InputFilter[]{new ProhibitedChineseFilter(),new InputFilter.LengthFilter(16)});
                mPwdInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Spacing widens to 0.3 em only while text is present, so the empty field
                        // keeps normal spacing.
                        if(mPwdInput.getText().toString().equals("")){
                            mPwdInput.setLetterSpacing(0f);
                        }else{
                            mPwdInput.setLetterSpacing(0.3f);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                mActivePwdDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel here needs no reset, since the row path never touched the switch
                        // before the dialog opened.
                        mActivePwdDialog.disMissDialog();
                    }
                });
                mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exact, case-sensitive comparison against the password SDKApi returns at
                        // the moment of confirming.
                        if(mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())){
                            mActivePwdDialog.disMissDialog();
                            // Checked means the lock is on, so confirming turns it off with
                            // setEnableScreenLock(0), and unchecked turns it on with 1.
                            if(mLockSB.isChecked()){
                                mLockSB.setChecked(false);
                                mLockStatusTV.setText(getResources().getString(R.string.Closed));
                                SDKApi.getApi().setEnableScreenLock(0);
                                // Reads the value back after writing, so the log shows what SDKApi
                                // holds rather than what was requested.
                                LOGGER.e("lock status = " + (SDKApi.getApi().getEnableScreenLock()));
                            }else{
                                mLockSB.setChecked(true);
                                mLockStatusTV.setText(getResources().getString(R.string.Opened));
                                SDKApi.getApi().setEnableScreenLock(1);
                                LOGGER.e("lock status = " + (SDKApi.getApi().getEnableScreenLock()));
                            }
                        }else{
                            // A wrong password keeps the dialog open for another attempt, and
                            // nothing is written.
                            Toast.makeText(getActivity(), getResources().getString(R.string.pwd_invalid), Toast.LENGTH_SHORT).show();
                            Log.e("tag", "pwd is wrong");
                        }
                    }
                });
                mActivePwdDialog.showDialog();
                // Sized after showDialog, on the dialog's window, to 520 by 200 dp converted to
                // pixels by dip2px.
                mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
            }
        });

        // Switch click: by the time this runs the switch has already flipped its own checked
        // state, so this path decides from SDKApi's stored value rather than from the switch.
        mLockSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SDKApi.getApi().isActivate()){
                    activeDevice();
                    return;
                }
                // Same dialog setup as the row path, without the hint views; only the dismiss and
                // confirm handlers differ.
                mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                final EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                Button mDismissBtn = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mDismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
                mDismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
                mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                InputMethodManager imm = (InputMethodManager) mPwdInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mPwdInput.setFilters(new InputFilter[]{new ProhibitedChineseFilter(), new InputFilter.LengthFilter(16)});
                mPwdInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if(mPwdInput.getText().toString().equals("")){
                            mPwdInput.setLetterSpacing(0f);
                        }else{
                            mPwdInput.setLetterSpacing(0.3f);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                mActivePwdDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivePwdDialog.disMissDialog();
                        // Cancel must undo the flip the switch made on its own click, so both
                        // views are reset from the stored value.
                        if (SDKApi.getApi().getEnableScreenLock() == 0) {
                            mLockSB.setChecked(false);
                            mLockStatusTV.setText(getResources().getString(R.string.Closed));
                        } else {
                            mLockSB.setChecked(true);
                            mLockStatusTV.setText(getResources().getString(R.string.Opened));
                        }
                    }
                });
                mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                            mActivePwdDialog.disMissDialog();
                            // Stored 0 becomes 1 and any other value becomes 0; for example,
                            // stored 1 with the switch already shown off by the click ends
                            // unchecked and stored as 0.
                            if(SDKApi.getApi().getEnableScreenLock() == 0){
                                mLockSB.setChecked(true);
                                mLockStatusTV.setText(getResources().getString(R.string.Opened));
                                SDKApi.getApi().setEnableScreenLock(1);
                                LOGGER.e("lock status = " + SDKApi.getApi().getEnableScreenLock());
                            }else{
                                mLockSB.setChecked(false);
                                mLockStatusTV.setText(getResources().getString(R.string.Closed));
                                SDKApi.getApi().setEnableScreenLock(0);
                                LOGGER.e("lock status = " + SDKApi.getApi().getEnableScreenLock());
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.pwd_invalid), Toast.LENGTH_SHORT).show();
                            Log.e("tag", "pwd is wrong");
                        }
                    }
                });
                mActivePwdDialog.showDialog();
                mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
            }
        });
    }

    /**
     * Maps the stored value onto the views: 1 checks the switch and shows Opened, and 0 unchecks
     * it and shows Closed.
     */
    private void refreshStatus() {
        if (SDKApi.getApi().getEnableScreenLock() == 1) {
            mLockSB.setChecked(true);
            mLockStatusTV.setText(getResources().getString(R.string.Opened));
        }else if(SDKApi.getApi().getEnableScreenLock() == 0){
            mLockSB.setChecked(false);
            mLockStatusTV.setText(getResources().getString(R.string.Closed));
        }else{
            // Any other value, such as -1, leaves both views as they were and is only logged.
            LOGGER.e("get Lock status error");
        }
    }

    /**
     * Left moves focus to the view with id mSystemRL, while up and down point back to the row
     * itself so vertical D-pad presses keep focus on it.
     */
    private void initFocus() {
        mLockRL.setNextFocusLeftId(R.id.mSystemRL);
        mLockRL.setNextFocusDownId(R.id.mLockRL);
        mLockRL.setNextFocusUpId(R.id.mLockRL);
    }

    /**
     * Requires getView() to be non-null, which holds once onCreateView has returned the inflated
     * layout.
     */
    private void initViews() {
        mLockRL = (RelativeLayout) getView().findViewById(R.id.mLockRL);
        mLockSB = (Switch) getView().findViewById(R.id.mLockSB);
        mLockStatusTV = (TextView) getView().findViewById(R.id.mLockStatusTV);
    }

    //激活界面
    private void activeDevice(){
        // Explicit component intent to another app's activation activity, carrying this app's
        // name, its version and an isShow flag of true.
        Intent intent = new Intent();
        intent.setClassName("com.hikvision.sadp",
            "com.hikvision.sadp.ActiveActivity");
        intent.putExtra("appName", SettingsApplication.getApplicationName());
        intent.putExtra("version", SettingsApplication.getVersion());
        intent.putExtra("isShow", true);
        startActivity(intent);
        // Finishing the host activity means this settings screen is not waiting underneath when
        // activation ends.
        getActivity().finish();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Any result other than 1 counts as the service being down, and the refresh is retried
        // once after 1000 ms; becoming visible at time t refreshes at t plus one second with
        // whatever SDKApi reports then.
        if(SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In Lock");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND,1000);
        }else{
            LOGGER.e("Service Is OK In Lock");
            refreshStatus();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A refresh still pending is dropped; onSupportVisible posts it again.
        mHandler.removeMessages(REFRESH_BY_HAND);
    }
}
