/*
 * Shows and edits the device's NTP time-sync settings: an on/off switch, the addressing type (IP
 * address or host name), the server address, the port and the sync interval. Every read and write
 * goes through SDKApi.getApi(). Each change fetches the current NtpServer, alters one field and
 * hands the whole object back with setNtpServer. onActivityCreated binds the views, fills them
 * through refreshStatus and wires the row clicks; each row opens a MenuDialog whose confirm
 * handler writes the value and updates the row text. currentMode, set by refreshStatus and
 * setMode, decides whether the address dialog edits the IP or the host name, and turning sync off
 * greys out the four setting rows and removes them from focus and clicks.
 */
package com.melrovo.focsignsetting.time;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.devsetting.NtpServer;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.utils.AppExecutors;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;

import java.net.InetAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Besides the first fill in onActivityCreated, the views are refreshed from the SDK each time
 * SupportFragment reports the fragment visible through onSupportVisible.
 */
public class TimeFragment extends SupportFragment {
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "TimeFragment");

    /**
     * Message code for the delayed refresh; mHandler acts on no other what value.
     */
    private static final byte REFRESH_BY_HAND = 1;

    private static final Pattern IP_PATTERN = Pattern.compile("[0-9]{1,3}(\\.[0-9]{1,3}){3,}");
    private static final String LOCALHOST_IP = "127.0.0.1";
    private static final String EMPTY_IP = "0.0.0.0";
    /**
     * Inclusive bounds checked by isPortValid.
     */
    private static final int PORT_MIN = 0;
    private static final int PORT_MAX = 65535;

    /**
     * Sync interval values as stored in NtpServer: 1440 is 24 × 60 and 30 is half of 60, so the
     * three share one unit. The radio buttons and the row labels map to exactly these three
     * values.
     */
    private static final int FREQUENCY_ONE_DAY = 1440;
    private static final int FREQUENCY_ONE_HOUR = 60;
    private static final int FREQUENCY_HALF_HOUR = 30;

    private RelativeLayout mTimeTypeRL, mIPRL, mPortRL, mTimeFrequencyRL, mTimeEnableRL;
    private TextView mTimeTypeTitleTV, mIPTitleTV, mChooseIPTV, mChoosePortTV, mPortTitleTV, mChooseTimeFrequencyTV, mTimeFrequencyTitleTV, mChooseTimeTypeTV;
    private TextView mNTPStatusTV;
    private TextView mIpAddressTV;
    private Switch mNTPSB;
    private MenuDialog mShowTimeTypeDialog, mShowIPDialog, mShowPortDialog, mShowTimeFrequencyDialog;

    /**
     * Values of NtpServer's addressing format type; refreshStatus shows any non-null stored type
     * other than MODE_IP as host name.
     */
    private static final String MODE_IP = "ipaddress";
    private static final String MODE_REALM = "hostname";

    /**
     * Null until refreshStatus sees a non-null format type or setMode runs. While it is null,
     * showIPDialog and confirmIP take the host-name branch, because MODE_IP.equals(null) is false.
     */
    private String currentMode;

    /**
     * Written only by setFrequency; the frequency dialog reads the interval from the SDK, not from
     * here.
     */
    private int currentFrequency;

    /**
     * Holds the last host-name check; isHostNameValid overwrites it on every non-empty call and
     * returns it.
     */
    private Boolean result = false;

    /**
     * Created with no explicit Looper, so messages run on the thread that constructed the
     * fragment. onSupportVisible posts REFRESH_BY_HAND with a 1000 ms delay and onSupportInvisible
     * removes it.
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
        // attachToRoot is false, so the fragment manager attaches the returned view; initViews
        // looks views up through getView(), which is why the lookup waits until onActivityCreated.
        return inflater.inflate(R.layout.fragment_time, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first: refreshStatus, initFocus and the listeners below all use the
        // view fields it fills.
        initViews();

        // refreshStatus runs before the switch listener is registered, so its setChecked here does
        // not write the enable flag back to the SDK.
        refreshStatus();
        initFocus();
        // Clicking the row flips the switch by hand. Because setChecked changes the state, it also
        // fires the switch listener registered below, which writes the same enable flag to the SDK
        // again and reapplies enableFocusAndClick.
        mTimeEnableRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNTPSB.isChecked()) {
                    mNTPStatusTV.setText(getResources().getString(R.string.Closed));
                    mNTPSB.setChecked(false);
                    NtpServer ntpServer = SDKApi.getApi().getNtpServer();
                    ntpServer.setEnable(false);
                    SDKApi.getApi().setNtpServer(ntpServer);
                    enableFocusAndClick(false);
                } else {
                    mNTPStatusTV.setText(getResources().getString(R.string.Opened));
                    mNTPSB.setChecked(true);
                    NtpServer ntpServer = SDKApi.getApi().getNtpServer();
                    ntpServer.setEnable(true);
                    SDKApi.getApi().setNtpServer(ntpServer);
                    enableFocusAndClick(true);
                }
            }
        });

        // The setChecked inside each branch passes the value the switch already holds, so it does
        // not fire this listener again. Each branch fetches the NtpServer, changes only the enable
        // flag and stores it, so the address, port and interval are kept.
        mNTPSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mNTPSB.isChecked()) {
                    mNTPStatusTV.setText(getResources().getString(R.string.Opened));
                    mNTPSB.setChecked(true);
                    NtpServer ntpServer = SDKApi.getApi().getNtpServer();
                    ntpServer.setEnable(true);
                    SDKApi.getApi().setNtpServer(ntpServer);
                    enableFocusAndClick(true);
                } else {
                    mNTPStatusTV.setText(getResources().getString(R.string.Closed));
                    mNTPSB.setChecked(false);
                    NtpServer ntpServer = SDKApi.getApi().getNtpServer();
                    ntpServer.setEnable(false);
                    SDKApi.getApi().setNtpServer(ntpServer);
                    enableFocusAndClick(false);
                }
            }
        });

        // The four setting rows below can only be clicked while sync is on, as set by
        // enableFocusAndClick.
        mTimeTypeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeTypeDialog();
            }
        });

        mIPRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIPDialog();
            }
        });

        mPortRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPortDialog();
            }
        });

        mTimeFrequencyRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeFrequencyDialog();
            }
        });
    }

    /**
     * Copies the stored NtpServer into the views and into currentMode; a null server leaves every
     * view untouched. The enabled and disabled branches fill the same fields and differ in two
     * ways. The first is the switch state and the enableFocusAndClick argument. The second is the
     * interval fallback: an enabled server with an interval other than 30 or 60 shows the one-day
     * label, while a disabled one shows it only for exactly 1440. Example: with interval 45, the
     * enabled branch shows one day, and the disabled branch logs an error and leaves the label
     * unchanged.
     */
    private void refreshStatus() {

        NtpServer ntpServer = SDKApi.getApi().getNtpServer();

        if (ntpServer != null) {
            LOGGER.e("ntp isEnable =" + ntpServer.isEnable());
            LOGGER.d("ntp isEnable =" + ntpServer.isEnable());
            LOGGER.d("ntp formattype =" + ntpServer.getAddressingFormatType());
            LOGGER.d("ntp ip =" + ntpServer.getIpAddress());
            LOGGER.d("ntp host =" + ntpServer.getHost());
            LOGGER.d("ntp port =" + ntpServer.getPortNo());
            LOGGER.d("ntp interval =" + ntpServer.getSynchronizeInterval());

            //判断ntp服务器开启和关闭
            if (ntpServer.isEnable()) {
                // Once the switch listener is registered, a setChecked here that changes the state
                // also fires it, so later refreshes write the enable flag back to the SDK.
                mNTPSB.setChecked(true);
                mNTPStatusTV.setText(getResources().getString(R.string.Opened));
                enableFocusAndClick(true);
                // With a null format type, neither the type label, the address row nor currentMode
                // changes, so the earlier values stay.
                if (ntpServer.getAddressingFormatType() != null) {
                    if (ntpServer.getAddressingFormatType().equals(MODE_IP)) {
                        mChooseTimeTypeTV.setText(getResources().getString(R.string.ip_address_way));
                    } else {
                        mChooseTimeTypeTV.setText(getResources().getString(R.string.hostname_way));
                    }
                }
                if (ntpServer.getAddressingFormatType() != null) {
                    if (ntpServer.getAddressingFormatType().equals(MODE_IP)) {
                        // In IP mode the address row shows the IP, and in host mode it shows the
                        // host. NtpServer keeps both separately, so changing the type does not
                        // lose the other value.
                        mChooseIPTV.setText(ntpServer.getIpAddress());
                        mIPTitleTV.setText(getResources().getString(R.string.ip_address));
                        currentMode = MODE_IP;
                    } else {
                        mChooseIPTV.setText(ntpServer.getHost());
                        mIPTitleTV.setText(getResources().getString(R.string.host_name));
                        currentMode = MODE_REALM;
                    }
                }
                // The port is shown as a decimal string; confirmPort later parses the text of this
                // same view.
                mChoosePortTV.setText(String.valueOf(ntpServer.getPortNo()));
                if (ntpServer.getSynchronizeInterval() == FREQUENCY_HALF_HOUR) {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.half_one_hour));
                } else if (ntpServer.getSynchronizeInterval() == FREQUENCY_ONE_HOUR) {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_hour));
                } else {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_day));
                }
            } else {
                mNTPSB.setChecked(false);
                mNTPStatusTV.setText(getResources().getString(R.string.Closed));
                enableFocusAndClick(false);
                if (ntpServer.getAddressingFormatType() != null) {
                    if (ntpServer.getAddressingFormatType().equals(MODE_IP)) {
                        mChooseTimeTypeTV.setText(getResources().getString(R.string.ip_address_way));
                    } else {
                        mChooseTimeTypeTV.setText(getResources().getString(R.string.hostname_way));
                    }
                } else {
                    LOGGER.e("getAddressingFormatType is null");
                }

                if (ntpServer.getAddressingFormatType() != null) {
                    if (ntpServer.getAddressingFormatType().equals(MODE_IP)) {
                        mChooseIPTV.setText(ntpServer.getIpAddress());
                        mIPTitleTV.setText(getResources().getString(R.string.ip_address));
                        currentMode = MODE_IP;
                    } else {
                        mChooseIPTV.setText(ntpServer.getHost());
                        mIPTitleTV.setText(getResources().getString(R.string.host_name));
                        currentMode = MODE_REALM;
                    }
                } else {
                    LOGGER.e("getAddressingFormatType is null");
                }

                mChoosePortTV.setText(String.valueOf(ntpServer.getPortNo()));
                if (ntpServer.getSynchronizeInterval() == FREQUENCY_HALF_HOUR) {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.half_one_hour));
                } else if (ntpServer.getSynchronizeInterval() == FREQUENCY_ONE_HOUR) {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_hour));
                } else if (ntpServer.getSynchronizeInterval() == FREQUENCY_ONE_DAY) {
                    mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_day));
                } else {
                    // Only the disabled branch reports an unknown interval; the label keeps
                    // whatever it showed before.
                    LOGGER.e("get time frequency error");
                }
            }
        } else {
            LOGGER.e("ntpServer is null");
        }
    }

    /**
     * Sets D-pad navigation. Left from every row goes to R.id.mTimeRL. Up from the switch row
     * (mNTPRL) and down from the last row each point back to the same row, so focus cannot leave
     * the list past either end. The switch row's down target is set separately by
     * enableFocusAndClick, because it depends on whether the rows below accept focus.
     */
    private void initFocus() {
        mTimeEnableRL.setNextFocusUpId(R.id.mNTPRL);
        mTimeEnableRL.setNextFocusLeftId(R.id.mTimeRL);
        mTimeTypeRL.setNextFocusLeftId(R.id.mTimeRL);
        mIPRL.setNextFocusLeftId(R.id.mTimeRL);
        mPortRL.setNextFocusLeftId(R.id.mTimeRL);
        mTimeFrequencyRL.setNextFocusLeftId(R.id.mTimeRL);
        mTimeFrequencyRL.setNextFocusDownId(R.id.mTimeFrequencyRL);
    }

    private void initViews() {
        // getView() is non-null only after onCreateView has returned a view; the casts fix the
        // widget types the rest of the class relies on.
        mTimeEnableRL = (RelativeLayout) getView().findViewById(R.id.mNTPRL);
        mTimeTypeRL = (RelativeLayout) getView().findViewById(R.id.mTimeTypeRL);
        mIPRL = (RelativeLayout) getView().findViewById(R.id.mIpAddressRL);
        mPortRL = (RelativeLayout) getView().findViewById(R.id.mPortRL);
        mTimeFrequencyRL = (RelativeLayout) getView().findViewById(R.id.mTimeFrequencyRL);
        mChooseTimeTypeTV = (TextView) getView().findViewById(R.id.mChooseTimeTypeTV);
        mTimeTypeTitleTV = (TextView) getView().findViewById(R.id.mTimeTypeTitleTV);
        mChooseIPTV = (TextView) getView().findViewById(R.id.mChooseIPTV);
        mChoosePortTV = (TextView) getView().findViewById(R.id.mChoosePortTV);
        mPortTitleTV = (TextView) getView().findViewById(R.id.mPortTitleTV);
        mChooseTimeFrequencyTV = (TextView) getView().findViewById(R.id.mChooseTimeFrequencyTV);
        mTimeFrequencyTitleTV = (TextView) getView().findViewById(R.id.mTimeFrequencyTitleTV);
        mIPTitleTV = (TextView) getView().findViewById(R.id.mIpAddressTitleTV);
        mNTPStatusTV = (TextView) getView().findViewById(R.id.mNTPStatusTV);
        mNTPSB = (Switch) getView().findViewById(R.id.mNTPSB);
    }

    /**
     * Builds a fresh dialog on each open and keeps it in mShowTimeFrequencyDialog so that
     * confirmTimeFrequency can read its radio group. The button matching the stored interval is
     * pre-checked and focused. For any other stored value none is checked, and confirming with
     * none checked saves one day.
     */
    private void showTimeFrequencyDialog() {
        mShowTimeFrequencyDialog = new MenuDialog(getActivity(), R.layout.menu_timing_frequency);
        RadioButton firRB = (RadioButton) mShowTimeFrequencyDialog.getItem(R.id.mFrequency_firRB);
        RadioButton secRB = (RadioButton) mShowTimeFrequencyDialog.getItem(R.id.mFrequency_secRB);
        RadioButton thiRB = (RadioButton) mShowTimeFrequencyDialog.getItem(R.id.mFrequency_thiRB);
        Button mCancelBtn = (Button) mShowTimeFrequencyDialog.getItem(R.id.mDismissBtn);
        // Left and down from cancel lead to confirm, and so does down from the last radio button,
        // so both buttons can be reached with the D-pad.
        mCancelBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        mCancelBtn.setNextFocusDownId(R.id.mConfirmBtn);
        thiRB.setNextFocusDownId(R.id.mConfirmBtn);

        // 显示当前单选框的状态
        int synchronizeInterval = SDKApi.getApi().getNtpServer().getSynchronizeInterval();
        // The stored interval is read straight from the SDK, not from currentFrequency, so the
        // dialog reflects the saved value even before it has ever been confirmed.
        if (synchronizeInterval == FREQUENCY_HALF_HOUR) {
            firRB.requestFocus();
            firRB.setChecked(true);
        } else if (synchronizeInterval == FREQUENCY_ONE_HOUR) {
            secRB.requestFocus();
            secRB.setChecked(true);
        } else if (synchronizeInterval == FREQUENCY_ONE_DAY) {
            thiRB.requestFocus();
            thiRB.setChecked(true);
        }

        mShowTimeFrequencyDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowTimeFrequencyDialog.disMissDialog();
            }
        });

        mShowTimeFrequencyDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmTimeFrequency();
            }
        });

        // The window size is set once the dialog is shown, from values passed through
        // MenuDialog.dip2px; the other dialogs follow the same order.
        mShowTimeFrequencyDialog.showDialog();
        int width = (int) MenuDialog.dip2px(510);
        int height = (int) MenuDialog.dip2px(183);
        mShowTimeFrequencyDialog.getDialog().getWindow().setLayout(width, height);
    }

    /**
     * 显示端口输入对话框
     */
    private void showPortDialog() {
        // Follows the same pattern for the port: the field is prefilled with the stored port,
        // checked on each edit, and saved by confirmPort through mShowPortDialog.
        mShowPortDialog = new MenuDialog(getActivity(), R.layout.menu_port_input);
        final EditText mET = (EditText) mShowPortDialog.getItem(R.id.mPortInputET);
        Button mCancelBtn = (Button) mShowPortDialog.getItem(R.id.mDismissBtn);
        final ImageView mErrorIV = (ImageView) mShowPortDialog.getItem(R.id.mPortErrorHintIV);
        final TextView mErrorTV = (TextView) mShowPortDialog.getItem(R.id.mPortInvalidHintTV);
        final Button mConfirmBtn = (Button) mShowPortDialog.getItem(R.id.mConfirmBtn);
        final View mView = mShowPortDialog.getItem(R.id.mView);

        mCancelBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        mCancelBtn.setNextFocusDownId(R.id.mConfirmBtn);
        mET.setNextFocusDownId(R.id.mConfirmBtn);

        //获取InputMethodManager，并显示软键盘
        InputMethodManager imm = (InputMethodManager) mET.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            // toggleSoftInput flips the keyboard's visibility, showing it when it is hidden so a
            // number can be typed.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The text is set before the watcher is added, so the prefilled port is not passed through
        // isPortValid when the dialog opens.
        mET.setText(String.valueOf(SDKApi.getApi().getNtpServer().getPortNo()));

        //显示光标到最后一个位置
        mET.setSelection(mET.getText().length());

        // 检测输入是否有效
        mET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Invalid text tints the underline view, shows both error hints and makes confirm
                // unclickable, so confirm cannot be clicked while the text fails isPortValid.
                // Example: "70000" parses but exceeds 65535, so confirm is disabled; changing it
                // to "8080" enables it again.
                if (!isPortValid(mET.getText().toString())) {
                    mView.setBackgroundColor(getResources().getColor(R.color.input_invalid));
                    mErrorTV.setVisibility(View.VISIBLE);
                    mErrorIV.setVisibility(View.VISIBLE);
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.confirm_invalid));
                    mConfirmBtn.setClickable(false);
                } else {
                    mView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    mErrorTV.setVisibility(View.INVISIBLE);
                    mErrorIV.setVisibility(View.INVISIBLE);
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.menu_button_confirm_color));
                    mConfirmBtn.setClickable(true);
                }
            }

        });

        mShowPortDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowPortDialog.disMissDialog();
            }
        });

        mShowPortDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPort();
            }
        });

        mShowPortDialog.showDialog();
        int width = (int) MenuDialog.dip2px(400);
        int height = (int) MenuDialog.dip2px(220);
        mShowPortDialog.getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Edits either the IP or the host name, chosen by currentMode when the dialog opens and
     * checked again on every keystroke. The titles and the prefilled text follow the same mode,
     * and confirmIP reads the text back from mShowIPDialog.
     */
    private void showIPDialog() {

        mShowIPDialog = new MenuDialog(getActivity(), R.layout.menu_ip_input);
        final TextView mIPTitle = (TextView) mShowIPDialog.getItem(R.id.mIPInputTitleTV);
        TextView mIPChildTV = (TextView) mShowIPDialog.getItem(R.id.mIPChildTitleTV);
        final EditText mIPInputET = (EditText) mShowIPDialog.getItem(R.id.mIPInputET);
        Button mCancelBtn = (Button) mShowIPDialog.getItem(R.id.mDismissBtn);
        final ImageView mErrorIV = (ImageView) mShowIPDialog.getItem(R.id.mIPErrorHintIV);
        mCancelBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        mCancelBtn.setNextFocusDownId(R.id.mConfirmBtn);

        //获取InputMethodManager，并显示软键盘
        InputMethodManager imm = (InputMethodManager) mIPInputET.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mIPInputET.setNextFocusDownId(R.id.mConfirmBtn);
        //显示原来的IP
        if (MODE_IP.equals(currentMode)) {
            mIPTitle.setText(getResources().getString(R.string.ip_address));
            mIPChildTV.setText(getResources().getString(R.string.ip_address));
            mIPInputET.setText(SDKApi.getApi().getNtpServer().getIpAddress());
            mIPInputET.setSelection(mIPInputET.getText().length());
        } else {
            mIPTitle.setText(getResources().getString(R.string.host_name));
            mIPChildTV.setText(getResources().getString(R.string.host_name));
            mIPInputET.setText(SDKApi.getApi().getNtpServer().getHost());
            mIPInputET.setSelection(mIPInputET.getText().length());
        }
        //判断输入是否合法
        final TextView mErrorIPTV = (TextView) mShowIPDialog.getItem(R.id.mIPInvalidHintTV);
        final TextView mErrorHostTV = (TextView) mShowIPDialog.getItem(R.id.mHostInvalidHintTV);
        final Button mConfirmBtn = (Button) mShowIPDialog.getItem(R.id.mConfirmBtn);
        final View mView = mShowIPDialog.getItem(R.id.mView);

        mIPInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In IP mode the check is the regex in isIPValid. In host mode every keystroke
                // calls isHostNameValid, which can hold this thread for up to 100 ms while the
                // lookup runs.
                if (MODE_IP.equals(currentMode)) {
                    if (!isIPValid(mIPInputET.getText().toString())) {
                        mView.setBackgroundColor(getResources().getColor(R.color.input_invalid));
                        mErrorIPTV.setVisibility(View.VISIBLE);
                        mErrorIV.setVisibility(View.VISIBLE);
                        mConfirmBtn.setTextColor(getResources().getColor(R.color.confirm_invalid));
                        mConfirmBtn.setClickable(false);
                    } else {
                        mView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mErrorIPTV.setVisibility(View.INVISIBLE);
                        mErrorIV.setVisibility(View.INVISIBLE);
                        mConfirmBtn.setTextColor(getResources().getColor(R.color.menu_button_confirm_color));
                        mConfirmBtn.setClickable(true);
                    }
                } else {
                    // A name that does not resolve within the wait counts as invalid, so confirm
                    // stays disabled until a lookup succeeds in time.
                    if (!isHostNameValid(mIPInputET.getText().toString())) {
                        mView.setBackgroundColor(getResources().getColor(R.color.input_invalid));
                        mErrorHostTV.setVisibility(View.VISIBLE);
                        mErrorIV.setVisibility(View.VISIBLE);
                        mConfirmBtn.setTextColor(getResources().getColor(R.color.confirm_invalid));
                        mConfirmBtn.setClickable(false);
                    } else {
                        mView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        mErrorHostTV.setVisibility(View.INVISIBLE);
                        mErrorIV.setVisibility(View.INVISIBLE);
                        mConfirmBtn.setTextColor(getResources().getColor(R.color.menu_button_confirm_color));
                        mConfirmBtn.setClickable(true);
                    }
                }
            }
        });


        mShowIPDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowIPDialog.disMissDialog();
            }
        });

        mShowIPDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmIP();
            }
        });

        mShowIPDialog.showDialog();
        int width = (int) MenuDialog.dip2px(400);
        int height = (int) MenuDialog.dip2px(220);
        mShowIPDialog.getDialog().getWindow().setLayout(width, height);
    }

    /**
     * 设置对应选用的方式并显示
     */
    private void showTimeTypeDialog() {

        // The radio button matching the stored type is pre-checked and focused; confirmTimeType
        // later reads the group from mShowTimeTypeDialog.
        mShowTimeTypeDialog = new MenuDialog(getActivity(), R.layout.menu_timing_type);
        RadioButton ipRB = (RadioButton) mShowTimeTypeDialog.getItem(R.id.mIPTypeRB);
        RadioButton realmRB = (RadioButton) mShowTimeTypeDialog.getItem(R.id.mRealmRB);
        Button mCancelBtn = (Button) mShowTimeTypeDialog.getItem(R.id.mDismissBtn);
        // Left and down from cancel lead to confirm, and so does down from the host-name button,
        // so both buttons can be reached with the D-pad.
        mCancelBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        mCancelBtn.setNextFocusDownId(R.id.mConfirmBtn);
        realmRB.setNextFocusDownId(R.id.mConfirmBtn);

        // 显示当前单选框的状态
        // A null type (String.valueOf gives "null") checks neither button.
        switch (String.valueOf(SDKApi.getApi().getNtpServer().getAddressingFormatType())) {
            case MODE_IP:
                ipRB.requestFocus();
                ipRB.setChecked(true);
                break;
            case MODE_REALM:
                realmRB.requestFocus();
                realmRB.setChecked(true);
                break;
        }


        mShowTimeTypeDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShowTimeTypeDialog.disMissDialog();
            }
        });

        mShowTimeTypeDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmTimeType();
            }
        });

        mShowTimeTypeDialog.showDialog();
        int width = (int) MenuDialog.dip2px(520);
        int height = (int) MenuDialog.dip2px(190);
        mShowTimeTypeDialog.getDialog().getWindow().setLayout(width, height);
    }


    private void confirmTimeType() {

        // The radio group is read from the dialog kept in the field after it has been dismissed.
        // Any checked id other than the IP button, including none, selects host-name mode.
        mShowTimeTypeDialog.disMissDialog();

        RadioGroup mRadioGroup = (RadioGroup) mShowTimeTypeDialog.getItem(R.id.mTimeTypeGroupRG);
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.mIPTypeRB) {
            setMode(MODE_IP);
        } else {
            setMode(MODE_REALM);
        }
    }

    /**
     * The edited text goes into mChooseIPTV first, and that view's text is what gets stored, as
     * the IP address or the host depending on currentMode. Only the matching field of NtpServer
     * changes, so the other address is kept. No check runs here; the dialog's watcher is what
     * leaves confirm unclickable for text it rejects.
     */
    private void confirmIP() {
        mShowIPDialog.disMissDialog();
        EditText mIPET = (EditText) mShowIPDialog.getItem(R.id.mIPInputET);
        mChooseIPTV.setText(mIPET.getText().toString());
        if (MODE_IP.equals(currentMode)) {
            NtpServer ntpServer = SDKApi.getApi().getNtpServer();
            LOGGER.i("ip1" + mChooseIPTV.getText().toString());
            ntpServer.setIpAddress(mChooseIPTV.getText().toString());
            SDKApi.getApi().setNtpServer(ntpServer);
            // Re-reads the server after storing it and logs every field, showing what the SDK
            // holds after the write.
            NtpServer storedNtpServer = SDKApi.getApi().getNtpServer();
            Toast.makeText(getActivity(), getResources().getString(R.string.current_ntp_ip)
                    + mChooseIPTV.getText().toString(), Toast.LENGTH_SHORT).show();
            LOGGER.e("ip" + storedNtpServer.getIpAddress());
            LOGGER.e("ntp isEnable =" + storedNtpServer.isEnable());
            LOGGER.e("ntp formattype =" + storedNtpServer.getAddressingFormatType());
            LOGGER.e("ntp ip =" + storedNtpServer.getIpAddress());
            LOGGER.e("ntp host =" + storedNtpServer.getHost());
            LOGGER.e("ntp port =" + storedNtpServer.getPortNo());
            LOGGER.e("ntp interval =" + storedNtpServer.getSynchronizeInterval());
        } else {
            NtpServer ntpServer = SDKApi.getApi().getNtpServer();
            ntpServer.setHost(mChooseIPTV.getText().toString());
            SDKApi.getApi().setNtpServer(ntpServer);
            Toast.makeText(getActivity(), getResources().getString(R.string.current_ntp_host)
                    + mChooseIPTV.getText().toString(), Toast.LENGTH_SHORT).show();
        }
        LOGGER.e(currentMode);
    }

    private void confirmPort() {
        // Integer.parseInt throws on text that is not a number. The dialog's watcher leaves
        // confirm unclickable for any text isPortValid rejects, and the prefilled text is the
        // stored port. Example: the text "123" stores port 123 and shows it in both the row and
        // the toast.
        mShowPortDialog.disMissDialog();
        EditText mPortET = (EditText) mShowPortDialog.getItem(R.id.mPortInputET);
        mChoosePortTV.setText(mPortET.getText().toString());
        // Fetching, changing and storing the whole server keeps the enable flag, the address and
        // the interval as they were.
        NtpServer ntpServer = SDKApi.getApi().getNtpServer();
        ntpServer.setPortNo(Integer.parseInt(mChoosePortTV.getText().toString()));
        SDKApi.getApi().setNtpServer(ntpServer);
        Toast.makeText(getActivity(), getResources().getString(R.string.current_ntp_port)
                + mChoosePortTV.getText().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps the radio buttons to intervals: the first gives 30, the second 60, and anything else,
     * including no selection, gives 1440.
     */
    private void confirmTimeFrequency() {
        mShowTimeFrequencyDialog.disMissDialog();
        RadioGroup mRadioGroup = (RadioGroup) mShowTimeFrequencyDialog.getItem(R.id.mTimeFrequencyGroupRG);
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.mFrequency_firRB) {
            setFrequency(FREQUENCY_HALF_HOUR);
        } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.mFrequency_secRB) {
            setFrequency(FREQUENCY_ONE_HOUR);
        } else {
            setFrequency(FREQUENCY_ONE_DAY);
        }

    }


    /**
     * Updates the label and currentFrequency from the argument, then stores the argument itself in
     * the SDK. A value other than 30 or 60 gets the one-day label and a currentFrequency of 1440,
     * while the SDK receives the raw value. confirmTimeFrequency passes only the three constants,
     * so the two always agree.
     */
    private void setFrequency(int frequency) {
        if (frequency == FREQUENCY_HALF_HOUR) {
            currentFrequency = FREQUENCY_HALF_HOUR;
            mChooseTimeFrequencyTV.setText(getResources().getString(R.string.half_one_hour));
        } else if (frequency == FREQUENCY_ONE_HOUR) {
            currentFrequency = FREQUENCY_ONE_HOUR;
            mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_hour));
        } else {
            currentFrequency = FREQUENCY_ONE_DAY;
            mChooseTimeFrequencyTV.setText(getResources().getString(R.string.one_day));
        }

        //接口
        NtpServer ntpServer = SDKApi.getApi().getNtpServer();
        ntpServer.setSynchronizeInterval(frequency);
        SDKApi.getApi().setNtpServer(ntpServer);
        Toast.makeText(getActivity(), getResources().getString(R.string.current_ntp_fre)
                + mChooseTimeFrequencyTV.getText().toString(), Toast.LENGTH_SHORT).show();
        // Logs the interval read back from the SDK after the write.
        LOGGER.e("current fre =" + SDKApi.getApi().getNtpServer().getSynchronizeInterval());

    }

    /**
     * 设置使用的方法，并且显示出来
     * 同时也对接口进行调用
     *
     * @param mode IP或者realm
     */
    private void setMode(String mode) {

        // The address row switches to the field for the new mode, read from the stored server, so
        // changing the mode shows the saved IP or host rather than text typed for the other mode.
        // Any mode other than MODE_IP is treated as host name here, yet the raw string is what the
        // SDK stores.
        if (mode.equals(MODE_IP)) {
            mChooseTimeTypeTV.setText(getResources().getString(R.string.ip_address_way));
            mIPTitleTV.setText(getResources().getString(R.string.ip_address));
            mChooseIPTV.setText(SDKApi.getApi().getNtpServer().getIpAddress());
            currentMode = MODE_IP;
        } else {
            mChooseTimeTypeTV.setText(getResources().getString(R.string.hostname_way));
            mIPTitleTV.setText(getResources().getString(R.string.host_name));
            mChooseIPTV.setText(SDKApi.getApi().getNtpServer().getHost());
            currentMode = MODE_REALM;
        }
        //接口
        NtpServer ntpServer = SDKApi.getApi().getNtpServer();
        // Only the format type of the stored server is altered; the labels have already been
        // updated above.
        ntpServer.setAddressingFormatType(mode);
        SDKApi.getApi().setNtpServer(ntpServer);
        LOGGER.e("get here");
        LOGGER.e(SDKApi.getApi().getNtpServer().getAddressingFormatType());
        Toast.makeText(getActivity(), getResources().getString(R.string.current_ntp_type)
                + mChooseTimeTypeTV.getText().toString(), Toast.LENGTH_SHORT).show();
    }


    /**
     * 验证ip输入合法性
     *
     * @param ip 输入的字符
     * @return ip地址是否合法
     */
    private boolean isIPValid(String ip) {

        if (ip == null || ip.isEmpty() || !ip.matches("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|" +
                "2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(" +
                "1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$")) {
            return false;
        }

        return true;
    }

    /**
     * 验证域名输入合法性
     *
     * @param hostName 输入的字符
     * @return 域名地址是否合法
     */
    private boolean isHostNameValid(String hostName) {

        // An empty string fails at once without a lookup. Otherwise the lookup runs as a
        // FutureTask on the AppExecutors network executor while this thread waits for it.
        if ("".equals(hostName)) {
            return false;
        }
        FutureTask<Boolean> lookup = new FutureTask<>(() -> {
            try {
                //去除非法网络地址
                InetAddress.getByName(hostName);
                LOGGER.e("hostname is ok");
                return true;


            } catch (Exception e) {
                LOGGER.e("hostname is error");
                return false;
            }
        });
        AppExecutors.getInstance().getNetworkIo().execute(lookup);
        try {
            // The answer is this name's own lookup; one still running after 100 ms counts as
            // failed.
            result = lookup.get(100, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // A timeout, an interruption or a failure of the task all end here and give false; the
            // lookup may still finish later on the executor, but its answer is not used.
            e.printStackTrace();
            result = false;
        }
        LOGGER.e("RESULT =" + result);

        return result;
    }


    /**
     * 端口验证
     *
     * @param portString 输入框
     * @return 端口是否合法
     */
    private boolean isPortValid(String portString) {
        // Empty text fails without parsing. parseInt then rejects non-digits and values too large
        // for an int, such as "99999999999". Parsed values pass only within 0..65535, so "-1" and
        // "65536" fail while "0" and "123" pass.
        if (portString.equals("")) {
            return false;
        }

        int port;
        try {
            port = Integer.parseInt(portString);
        } catch (NumberFormatException e) {
            return false;
        }
        if (port >= PORT_MIN && port <= PORT_MAX) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the four setting rows as a group: focus, clicks, the selector background, and the
     * text colours of both the titles and the values. When sync is off, down from the switch row
     * points back to itself, so D-pad focus stays on the switch; when it is on, down leads into
     * the type row.
     */
    private void enableFocusAndClick(boolean isEnable) {
        if (isEnable) {
            mTimeEnableRL.setNextFocusDownId(R.id.mTimeTypeRL);
            mTimeTypeRL.setClickable(true);
            mTimeTypeRL.setFocusable(true);
            mIPRL.setFocusable(true);
            mIPRL.setClickable(true);
            mPortRL.setFocusable(true);
            mPortRL.setClickable(true);
            mTimeFrequencyRL.setClickable(true);
            mTimeFrequencyRL.setFocusable(true);
            mTimeTypeRL.setBackground(getResources().getDrawable(R.drawable.selector_relativelayout));
            mIPRL.setBackground(getResources().getDrawable(R.drawable.selector_relativelayout));
            mPortRL.setBackground(getResources().getDrawable(R.drawable.selector_relativelayout));
            mTimeFrequencyRL.setBackground(getResources().getDrawable(R.drawable.selector_relativelayout));
            mChooseTimeTypeTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mChooseIPTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mChoosePortTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mChooseTimeFrequencyTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mTimeTypeTitleTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mIPTitleTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mPortTitleTV.setTextColor(getResources().getColor(R.color.item_has_focus));
            mTimeFrequencyTitleTV.setTextColor(getResources().getColor(R.color.item_has_focus));
        } else {
            mTimeEnableRL.setNextFocusDownId(R.id.mNTPRL);
            mTimeTypeRL.setClickable(false);
            mTimeTypeRL.setFocusable(false);
            mIPRL.setFocusable(false);
            mIPRL.setClickable(false);
            mPortRL.setFocusable(false);
            mPortRL.setClickable(false);
            mTimeFrequencyRL.setClickable(false);
            mTimeFrequencyRL.setFocusable(false);
            // A null background removes the selector, so the rows that are turned off show no
            // focus or pressed state.
            mTimeTypeRL.setBackground(null);
            mIPRL.setBackground(null);
            mPortRL.setBackground(null);
            mTimeFrequencyRL.setBackground(null);
            mChooseTimeTypeTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mChooseIPTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mChoosePortTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mChooseTimeFrequencyTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mTimeTypeTitleTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mIPTitleTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mPortTitleTV.setTextColor(getResources().getColor(R.color.item_no_focus));
            mTimeFrequencyTitleTV.setTextColor(getResources().getColor(R.color.item_no_focus));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each time the fragment becomes visible: if isServiceOn() does not return 1, the refresh
        // is put off by 1000 ms on mHandler; otherwise it runs at once. The delayed refresh does
        // not check the service again.
        if (!(SDKApi.getApi().isServiceOn() == 1)) {
            LOGGER.e("Open Service By Hand In Time");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In Time");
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
