/*
 * Shows a settings screen with two rows: one switches ADB on and off through openAdb/closeAdb, and
 * the other starts a recovery flow that resets defaults and reboots. Every click handler first
 * checks activation through SDKApi. If the device is not activated, it hands off to an external
 * activation screen and closes the host activity. When the SDK reports the screen lock as anything
 * but DISABLE, the action is gated by a password dialog whose text must equal the SDK's stored
 * password. The switch and its status text follow the SDK's ADB status through refreshStatus. That
 * runs on creation, when the fragment becomes visible, and from a delayed handler message when the
 * SDK service is not yet on.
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

import java.io.File;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Extends the Fragmentation library's SupportFragment, so visibility changes arrive through
 * onSupportVisible and onSupportInvisible, not only through the standard lifecycle.
 */
public class SystemMaintenanceFragment extends SupportFragment {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SystemMaintenanceFragment");
    private RelativeLayout mSystemMaintenanceRL;
    private RelativeLayout mNoActiveRL;
    private Switch mSystemMaintenanceSB;
    private TextView mSystemMaintenanceTV;
    private MenuDialog mRecoveryDialog;//恢复出厂Dialog
    private MenuDialog mActivePwdDialog;//输入密码Dialog
    /**
     * ENABLE and DISABLE are compared against the int codes returned by getAdbStatus,
     * getEnableScreenLock and isServiceOn; any other code matches neither of them.
     */
    private static final int ENABLE = 1;
    private static final int DISABLE = 0;
    /**
     * This is the what code of the single message mHandler acts on; it is a byte, widened to int
     * when compared with Message.what.
     */
    private static final byte REFRESH_BY_HAND = 1;
    /**
     * Built without a Looper, so the Handler binds to the thread that creates the fragment, and
     * refreshStatus, which touches views, runs there; any message whose what differs from
     * REFRESH_BY_HAND is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_BY_HAND) {
                refreshStatus();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_systemmaintenance, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before refreshStatus and the listener setup below, since both read
        // the view fields it fills.
        initViews();
        refreshStatus();
        initFocus();
        // A row click toggles ADB based on the switch's current checked state, which refreshStatus
        // keeps matched to the SDK status.
        mSystemMaintenanceRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SDKApi.getApi().isActivate()){
                    activeDevice();
                    return;
                }
                // With the screen lock reported DISABLE the toggle happens at once; with any other
                // code the password dialog below guards the same toggle.
                if(SDKApi.getApi().getEnableScreenLock()==DISABLE){
                    if (mSystemMaintenanceSB.isChecked()) {
                        mSystemMaintenanceSB.setChecked(false);
                        mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
                        SDKApi.getApi().closeAdb();
                    } else {
                        mSystemMaintenanceSB.setChecked(true);
                        mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
                        SDKApi.getApi().openAdb();
                    }
                }else{
                    // A new dialog is built on every click and stored in mActivePwdDialog,
                    // replacing any earlier reference.
                    mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                    final EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                    Button dismissItem = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                    mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Left and down from Dismiss, and down from the input field, all move D-pad
                    // focus to Confirm.
                    dismissItem.setNextFocusLeftId(R.id.mConfirmBtn);
                    dismissItem.setNextFocusDownId(R.id.mConfirmBtn);
                    mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                    final InputMethodManager manager = (InputMethodManager) mPwdInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        // toggleSoftInput flips the keyboard's visibility, so it shows the
                        // keyboard when it is hidden; HIDE_NOT_ALWAYS lets a later toggle hide it
                        // again unless it was forced open.
                        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Input must pass ProhibitedChineseFilter and is capped at 16 characters, so a
                    // 20-character paste keeps only its first 16.
                    mPwdInput.setFilters(new InputFilter[] {
                            new ProhibitedChineseFilter(),
                            new InputFilter.LengthFilter(16)
                    });
                    mPwdInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // A letter spacing of 0.3 em applies only while text is present, and
                            // it goes back to 0 once the field is emptied.
                            if(mPwdInput.getText().toString().equals("")){
                                mPwdInput.setLetterSpacing((float) 0.0);
                            }else{
                                mPwdInput.setLetterSpacing((float) 0.3);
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
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A wrong password leaves the dialog open for another try; only an
                            // exact match dismisses it and toggles ADB.
                            if(mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                                mActivePwdDialog.disMissDialog();
                                if (mSystemMaintenanceSB.isChecked()) {
                                    mSystemMaintenanceSB.setChecked(false);
                                    mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
                                    SDKApi.getApi().closeAdb();
                                } else {
                                    mSystemMaintenanceSB.setChecked(true);
                                    mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
                                    SDKApi.getApi().openAdb();
                                }
                            }else{
                                Toast.makeText(getActivity(),getResources().getString(R.string.pwd_invalid),Toast.LENGTH_SHORT).show();
                                Log.e("tag","pwd is wrong");
                            }
                        }
                    });
                    mActivePwdDialog.showDialog();
                    // The window is sized to 520 by 200 dip, converted to pixels by
                    // MenuDialog.dip2px, once the dialog is showing.
                    mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
                }
            }
        });
        // The recovery row runs the same activation and screen-lock checks as above, but the gated
        // action is the recovery confirmation dialog rather than an ADB toggle.
        mNoActiveRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SDKApi.getApi().isActivate()){
                    activeDevice();
                    return;
                }
                // Without the screen lock it goes straight to the confirmation dialog, with no
                // password step.
                if(SDKApi.getApi().getEnableScreenLock()==DISABLE){
                    showConfirmPop();
                }else{
                    mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                    final EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                    Button dismissItem = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                    mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dismissItem.setNextFocusLeftId(R.id.mConfirmBtn);
                    dismissItem.setNextFocusDownId(R.id.mConfirmBtn);
                    mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                    final InputMethodManager manager = (InputMethodManager) mPwdInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mPwdInput.setFilters(new InputFilter[] {
                            new ProhibitedChineseFilter(),
                            new InputFilter.LengthFilter(16)
                    });
                    mPwdInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(mPwdInput.getText().toString().equals("")){
                                mPwdInput.setLetterSpacing((float) 0.0);
                            }else{
                                mPwdInput.setLetterSpacing((float) 0.3);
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
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A matching password only closes this dialog; the second confirmation
                            // in showConfirmPop must still be accepted before anything is reset.
                            if(mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                                mActivePwdDialog.disMissDialog();
                                showConfirmPop();
                            }else{
                                Toast.makeText(getActivity(),getResources().getString(R.string.pwd_invalid),Toast.LENGTH_SHORT).show();
                                Log.e("tag","pwd is wrong");
                            }
                        }
                    });
                    mActivePwdDialog.showDialog();
                    mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
                }
            }
        });

        // A Switch flips its own checked state before its click listener runs, so isChecked no
        // longer shows the prior state. This handler reads getAdbStatus from the SDK instead; for
        // example, ENABLE means the user asked to turn ADB off.
        mSystemMaintenanceSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SDKApi.getApi().isActivate()){
                    activeDevice();
                    return;
                }
                if(SDKApi.getApi().getEnableScreenLock()==DISABLE){
                    if (SDKApi.getApi().getAdbStatus() == ENABLE) {
                        mSystemMaintenanceSB.setChecked(false);
                        mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
                        SDKApi.getApi().closeAdb();
                    } else {
                        mSystemMaintenanceSB.setChecked(true);
                        mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
                        SDKApi.getApi().openAdb();
                    }
                }else{
                    // The tap has already flipped the switch while this dialog waits, so both
                    // buttons below decide from the SDK status rather than from the switch.
                    mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                    final EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                    Button dismissItem = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                    mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dismissItem.setNextFocusLeftId(R.id.mConfirmBtn);
                    dismissItem.setNextFocusDownId(R.id.mConfirmBtn);
                    mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                    final InputMethodManager manager = (InputMethodManager) mPwdInput.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null) {
                        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mPwdInput.setFilters(new InputFilter[] {
                            new ProhibitedChineseFilter(),
                            new InputFilter.LengthFilter(16)
                    });
                    mPwdInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if(mPwdInput.getText().toString().equals("")){
                                mPwdInput.setLetterSpacing((float) 0.0);
                            }else{
                                mPwdInput.setLetterSpacing((float) 0.3);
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
                            // Cancel puts the switch and its text back to the SDK's actual ADB
                            // status, undoing the flip made by the tap.
                            if (SDKApi.getApi().getAdbStatus() == DISABLE) {
                                mSystemMaintenanceSB.setChecked(false);
                                mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
                            } else {
                                mSystemMaintenanceSB.setChecked(true);
                                mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
                            }
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                                mActivePwdDialog.disMissDialog();
                                // This toggles by SDK status: DISABLE opens ADB, and any other
                                // code closes it.
                                if (SDKApi.getApi().getAdbStatus() == DISABLE) {
                                    mSystemMaintenanceSB.setChecked(true);
                                    mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
                                    SDKApi.getApi().openAdb();
                                } else {
                                    mSystemMaintenanceSB.setChecked(false);
                                    mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
                                    SDKApi.getApi().closeAdb();
                                }
                            }else{
                                Toast.makeText(getActivity(),getResources().getString(R.string.pwd_invalid),Toast.LENGTH_SHORT).show();
                                Log.e("tag","pwd is wrong");
                            }
                        }
                    });
                    mActivePwdDialog.showDialog();
                    mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
                }
            }
        });
    }

    /**
     * Starts an external activation activity by explicit class name, passing this app's name, its
     * version and an isShow flag, then finishes the host activity. startActivity throws
     * ActivityNotFoundException if no such activity is installed.
     */
    private void activeDevice() {
        Intent intent=new Intent();
        intent.setClassName("com.hikvision.sadp", "com.hikvision.sadp.ActiveActivity");
        intent.putExtra("appName", SettingsApplication.getApplicationName());
        intent.putExtra("version", SettingsApplication.getVersion());
        intent.putExtra("isShow", true);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Builds a new confirmation dialog on each call; only its confirm button runs recovery,
     * followed by either a reboot or the failure toast.
     */
    private void showConfirmPop() {
        mRecoveryDialog = new MenuDialog(getActivity(), R.layout.menu_recovery);
        Button dismissItem = (Button) mRecoveryDialog.getItem(R.id.mDismissBtn);
        // Initial focus goes to the cancel button, so pressing OK without moving focus does not
        // start recovery.
        dismissItem.requestFocus();
        dismissItem.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissItem.setNextFocusDownId(R.id.mConfirmBtn);
        mRecoveryDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecoveryDialog.disMissDialog();
            }
        });
        mRecoveryDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecoveryDialog.disMissDialog();
                // This result, together with the database file being gone, decides below whether
                // the device reboots.
                boolean result = SDKApi.getApi().recovery();
                File f = new File("/data/data/com.melrovo.appmanager/databases/display_appmanager-db");
                // rec stays -1 when the file is already absent and the loop never runs, so the log
                // below then prints -1.
                int rec=-1;
                int cnt =0;
                // Retry removing the app manager database, at most 10 times
                while ( f.exists()&&cnt <10) {
                    // Each pass clears the database directory by shell command and reruns
                    // recoveryDefaultParam; rec keeps only the code from the last pass.
                    SDKApi.getApi().execCommand("rm -rf /data/data/com.melrovo.appmanager/databases/*");
                    rec= SDKApi.getApi().recoveryDefaultParam();
                    cnt++;
                    try {
                        // Each pass waits 400 ms before checking the file again, so ten passes
                        // take at least 4 seconds, all inside this click callback.
                        Thread.sleep(400L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when all ten passes ran; the exists check below, not this count, decides
                // whether the device reboots.
                if(cnt>=10){
                    LOGGER.e("del database failed");
                }
                LOGGER.e("result ="+result);
                LOGGER.e("recoveryResult ="+rec);
                LOGGER.e("file is"+f.exists());
                // A reboot needs both a true recovery() result and the file gone. For example, a
                // true result with the file still present after 10 passes shows the failure toast
                // instead.
                if (result&&!f.exists()) {
                    SDKApi.getApi().reboot();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.recovey_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRecoveryDialog.showDialog();
        mRecoveryDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(510), (int) MenuDialog.dip2px(183));
    }

    /**
     * getAdbStatus may be read twice. A code other than ENABLE or DISABLE is only logged and
     * leaves the switch and text as they were.
     */
    private void refreshStatus() {
        if (SDKApi.getApi().getAdbStatus() == ENABLE) {
            mSystemMaintenanceSB.setChecked(true);
            mSystemMaintenanceTV.setText(getResources().getString(R.string.Opened));
        } else if(SDKApi.getApi().getAdbStatus() == DISABLE){
            mSystemMaintenanceSB.setChecked(false);
            mSystemMaintenanceTV.setText(getResources().getString(R.string.Closed));
        } else {
            LOGGER.e("get adb status error");
        }
    }

    /**
     * Each row's outward focus target points at itself, so pressing up on the maintenance row or
     * down on the other row keeps focus where it is.
     */
    private void initFocus() {
        mSystemMaintenanceRL.setNextFocusUpId(R.id.mSystemMaintenanceRL);
        mNoActiveRL.setNextFocusDownId(R.id.mNoActiveRL);
    }

    /**
     * getView() is non-null only after onCreateView has returned, which holds by the time
     * onActivityCreated calls this.
     */
    private void initViews() {
        mSystemMaintenanceRL =  (RelativeLayout) getView().findViewById(R.id.mSystemMaintenanceRL);
        mNoActiveRL =  (RelativeLayout) getView().findViewById(R.id.mNoActiveRL);
        mSystemMaintenanceSB = (Switch) getView().findViewById(R.id.mSystemMaintenanceSB);
        mSystemMaintenanceTV = (TextView) getView().findViewById(R.id.mSystemMaintenanceStatusTV);
    }

    /**
     * When the service is not reported as ENABLE, the refresh is deferred by 1000 ms through
     * mHandler; that later refresh runs whether or not the service has come up in the meantime.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (SDKApi.getApi().isServiceOn() != ENABLE) {
            LOGGER.e("Open Service By Hand In SystemMaintenance");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000L);
        } else {
            LOGGER.e("Service Is OK In SystemMaintenance");
            refreshStatus();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // A refresh still pending is dropped; onSupportVisible posts it again.
        mHandler.removeMessages(REFRESH_BY_HAND);
    }

    /**
     * This only logs; the status refresh happens in onSupportVisible, not here.
     */
    @Override
    public void onResume() {
        LOGGER.e("onResume");
        super.onResume();
    }
}
