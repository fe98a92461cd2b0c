/*
 * Shows one on/off setting for SADP, reading its state from SDKApi and writing changes with
 * setSadpEnable together with the application version. The row and the switch both take clicks,
 * and each handler first checks activation: an inactive device is sent to an external activation
 * screen. Otherwise the handler toggles at once when getEnableScreenLock returns 0, or opens a
 * password dialog and toggles only after the typed text equals getPassword. refreshStatus keeps
 * the switch and its status text in step, running once the views exist and again each time the
 * fragment becomes visible, delayed one second through mHandler when isServiceOn is not 1.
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

import me.yokeyword.fragmentation.SupportFragment;

public class SadpFragment extends SupportFragment {
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SadpFragment");
    private RelativeLayout mSadpRL;
    private Switch mSadpSB;
    private TextView mSadpStatusTV;
    /**
     * ENABLE and DISABLE are compared with getSadpEnable; refreshStatus only logs on any other
     * value, while the switch handlers treat every value but ENABLE (or DISABLE in the dialog) as
     * the other state.
     */
    private static final int ENABLE = 1;
    private static final int DISABLE = 0;
    private MenuDialog mActivePwdDialog;
    /**
     * Message code for the one delayed refresh posted by onSupportVisible and removed by
     * onSupportInvisible.
     */
    private static final byte REFRESH_BY_HAND = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage and its view updates run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_BY_HAND:
                    // Runs one second after onSupportVisible found the service not ready.
                    refreshStatus();
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_sadp, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, because refreshStatus, initFocus and the listeners below all
        // dereference the view fields it fills; getView is non-null here since onCreateView has
        // returned.
        initViews();
        refreshStatus();
        initFocus();
        // The row handler decides the new state from the switch's own checked state, since
        // clicking the row does not flip the switch.
        mSadpRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activeDevice finishes the host activity, so the return keeps any toggle from
                // running for an inactive device.
                if(!SDKApi.getApi().isActivate()) {
                    activeDevice();
                    return;
                }
                // A value of 0 lets the change through without a password; any other value goes to
                // the password dialog.
                if (SDKApi.getApi().getEnableScreenLock() == 0) {
                    // Example: switch checked, so it is unchecked, the text becomes Closed and
                    // setSadpEnable(version, false) is sent.
                    if (mSadpSB.isChecked()) {
                        mSadpSB.setChecked(false);
                        mSadpStatusTV.setText(getResources().getString(R.string.Closed));
                        SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), false);
                    } else {
                        mSadpSB.setChecked(true);
                        mSadpStatusTV.setText(getResources().getString(R.string.Opened));
                        SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), true);
                    }
                } else {
                    // Screen lock is on: ask for the device password before toggling
                    mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                    EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                    Button mDismiss = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                    // Masks the typed characters.
                    mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // D-pad moves left or down from cancel, and down from the input, all land on
                    // confirm.
                    mDismiss.setNextFocusLeftId(R.id.mConfirmBtn);
                    mDismiss.setNextFocusDownId(R.id.mConfirmBtn);
                    mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                    InputMethodManager inputMethodManager = (InputMethodManager) mPwdInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputMethodManager != null) {
                        // toggleSoftInput flips the keyboard's current shown state rather than
                        // forcing it open.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Limits input to 16 characters, so longer pasted text is cut, alongside
                    // ProhibitedChineseFilter.
                    mPwdInput.setFilters(new InputFilter[]{new ProhibitedChineseFilter(),new InputFilter.LengthFilter(16)});

                    mPwdInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Letter spacing is 0.3 em only while text is present and goes back to
                            // 0 when the field is cleared.
                            if (mPwdInput.getText().toString().equals("")) {
                                mPwdInput.setLetterSpacing(0);
                            } else {
                                mPwdInput.setLetterSpacing((float)0.3);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the dialog; the switch needs no restore here
                            // because clicking the row never changed it.
                            mActivePwdDialog.disMissDialog();
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On a match the dialog closes before the toggle; on a mismatch it
                            // stays open for another try and a toast is shown.
                            if (mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                                mActivePwdDialog.disMissDialog();
                                if (mSadpSB.isChecked()) {
                                    mSadpSB.setChecked(false);
                                    mSadpStatusTV.setText(getResources().getString(R.string.Closed));
                                    SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), false);
                                } else {
                                    mSadpSB.setChecked(true);
                                    mSadpStatusTV.setText(getResources().getString(R.string.Opened));
                                    SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), true);
                                }
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.pwd_invalid), Toast.LENGTH_SHORT).show();
                                Log.e("tag", "pwd is wrong");
                            }
                        }
                    });
                    mActivePwdDialog.showDialog();
                    // The window is sized to 520 by 200 dp, converted to pixels by dip2px and
                    // truncated to int.
                    mActivePwdDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(520), (int) MenuDialog.dip2px(200));
                }
            }
        });

        // A Switch flips its own checked state before this listener runs, so this handler reads
        // getSadpEnable instead of isChecked to learn the state before the tap.
        mSadpSB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SDKApi.getApi().isActivate()) {
                    activeDevice();
                    return;
                }
                if (SDKApi.getApi().getEnableScreenLock() == 0) {
                    LOGGER.e("ischecked = " + mSadpSB.isChecked());
                    LOGGER.e("SADP = " + SDKApi.getApi().getSadpEnable());
                    // Example: SDK reports 1, so the switch is set off, the text becomes Closed
                    // and false is sent; any other value turns it on.
                    if (SDKApi.getApi().getSadpEnable() == ENABLE) {
                        mSadpSB.setChecked(false);
                        mSadpStatusTV.setText(getResources().getString(R.string.Closed));
                        SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), false);
                    } else {
                        mSadpSB.setChecked(true);
                        mSadpStatusTV.setText(getResources().getString(R.string.Opened));
                        SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), true);
                    }
                } else {
                    // Same dialog setup as the row handler; only cancel and confirm differ.
                    mActivePwdDialog = new MenuDialog(getActivity(), R.layout.menu_active_password);
                    EditText mPwdInput = (EditText) mActivePwdDialog.getItem(R.id.mPwdInputET);
                    Button mDismiss = (Button) mActivePwdDialog.getItem(R.id.mDismissBtn);
                    mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mDismiss.setNextFocusLeftId(R.id.mConfirmBtn);
                    mDismiss.setNextFocusDownId(R.id.mConfirmBtn);
                    mPwdInput.setNextFocusDownId(R.id.mConfirmBtn);
                    InputMethodManager inputMethodManager = (InputMethodManager) mPwdInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mPwdInput.setFilters(new InputFilter[]{new ProhibitedChineseFilter(),new InputFilter.LengthFilter(16)});

                    mPwdInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mPwdInput.getText().toString().equals("")) {
                                mPwdInput.setLetterSpacing(0);
                            } else {
                                mPwdInput.setLetterSpacing((float)0.3);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The switch already flipped itself on the tap, so cancel must put it
                            // back to what the SDK reports.
                            mActivePwdDialog.disMissDialog();
                            // Restore the switch to the actual SADP state
                            if (SDKApi.getApi().getSadpEnable() == DISABLE) {
                                mSadpSB.setChecked(false);
                                mSadpStatusTV.setText(getResources().getString(R.string.Closed));
                            } else {
                                mSadpSB.setChecked(true);
                                mSadpStatusTV.setText(getResources().getString(R.string.Opened));
                            }
                        }
                    });
                    mActivePwdDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mPwdInput.getText().toString().equals(SDKApi.getApi().getPassword())) {
                                mActivePwdDialog.disMissDialog();
                                // Decided from the SDK state rather than the switch, which has
                                // already flipped: DISABLE turns SADP on, any other value turns it
                                // off.
                                if (SDKApi.getApi().getSadpEnable() == DISABLE) {
                                    mSadpSB.setChecked(true);
                                    mSadpStatusTV.setText(getResources().getString(R.string.Opened));
                                    SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), true);
                                } else {
                                    mSadpSB.setChecked(false);
                                    mSadpStatusTV.setText(getResources().getString(R.string.Closed));
                                    SDKApi.getApi().setSadpEnable(SettingsApplication.getVersion(), false);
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
            }
        });
    }

    /**
     * Starts an activity in another package by explicit class name, passing the app name, version
     * and isShow true, then finishes the host activity so the settings screen closes behind it.
     */
    private void activeDevice() {
        Intent i = new Intent();
        i.setClassName("com.hikvision.sadp", "com.hikvision.sadp.ActiveActivity");
        i.putExtra("appName", SettingsApplication.getApplicationName());
        i.putExtra("version", SettingsApplication.getVersion());
        i.putExtra("isShow", true);
        startActivity(i);
        getActivity().finish();
    }

    /**
     * Calls getSadpEnable up to three times: 1 checks the switch and shows Opened, 0 unchecks it
     * and shows Closed, and any other value only logs, leaving the switch as it was.
     */
    private void refreshStatus() {
        LOGGER.e("sadp =" + SDKApi.getApi().getSadpEnable());
        if (SDKApi.getApi().getSadpEnable() == ENABLE) {
            mSadpSB.setChecked(true);
            mSadpStatusTV.setText(getResources().getString(R.string.Opened));
        } else if (SDKApi.getApi().getSadpEnable() == DISABLE) {
            mSadpSB.setChecked(false);
            mSadpStatusTV.setText(getResources().getString(R.string.Closed));
        } else {
            LOGGER.e("get Sadp status error");
        }
    }

    private void initFocus() {
        // Up and down both point back to the row itself, so vertical D-pad moves stay on it.
        mSadpRL.setNextFocusUpId(R.id.mSadpRL);
        mSadpRL.setNextFocusDownId(R.id.mSadpRL);
    }

    private void initViews() {
        mSadpRL = (RelativeLayout) getView().findViewById(R.id.mSadpRL);
        mSadpSB = (Switch) getView().findViewById(R.id.mSadpSB);
        mSadpStatusTV = (TextView) getView().findViewById(R.id.mSadpStatusTV);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // When isServiceOn is 1 the state is read at once; otherwise a single refresh runs 1000 ms
        // later without checking the service again.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In Sadp");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In Sadp");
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
