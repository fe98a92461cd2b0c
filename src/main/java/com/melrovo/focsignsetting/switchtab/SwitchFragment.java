/*
 * Shows and toggles a power plan on/off setting through SDKApi, and offers a confirm dialog that
 * reboots the device. onActivityCreated finds the views, loads the current state, links D-pad
 * focus and then attaches listeners. The row click and the switch both end in setPowerPlanStatus(1
 * or 0). Each time the fragment becomes visible the state is read again: at once if isServiceOn()
 * returns 1, otherwise once through the Handler after 1000 ms. A refresh still pending is
 * cancelled when the fragment is hidden.
 */
package com.melrovo.focsignsetting.switchtab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class SwitchFragment extends SupportFragment {
    private RelativeLayout mPowerPlanRL;
    private RelativeLayout mRebootRL;
    private Switch mSwitchSB;
    private TextView mSwitchStatusTV;
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", SwitchFragment.class.getSimpleName());
    private static final byte REFRESH_BY_HAND = 1;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; only REFRESH_BY_HAND is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_BY_HAND) {
                refreshStatus();

            }
        }
    };
    /**
     * Replaced on every reboot-row click, so it always refers to the most recent dialog.
     */
    private MenuDialog mRebootDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() in initViews works only after onCreateView, so setup happens here;
        // refreshStatus runs before the listeners exist, so this first setChecked sends nothing
        // back to the SDK.
        initViews();
        refreshStatus();
        initFocus();
        mPowerPlanRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row click flips the switch; setChecked with a changed value also fires the
                // checked-change listener below, so the SDK receives the same 0 or 1 a second
                // time.
                if (mSwitchSB.isChecked()) {
                    mSwitchStatusTV.setText(getResources().getString(R.string.Closed));
                    mSwitchSB.setChecked(false);
                    SDKApi.getApi().setPowerPlanStatus(0);
                } else {
                    mSwitchStatusTV.setText(getResources().getString(R.string.Opened));
                    mSwitchSB.setChecked(true);
                    SDKApi.getApi().setPowerPlanStatus(1);
                }
            }
        });
        mSwitchSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // 1 means on and 0 off; setChecked here passes the value the switch already holds,
                // so CompoundButton does not call this listener again and no loop starts.
                if (mSwitchSB.isChecked()) {
                    mSwitchStatusTV.setText(getResources().getString(R.string.Opened));
                    mSwitchSB.setChecked(true);
                    SDKApi.getApi().setPowerPlanStatus(1);
                } else {
                    mSwitchStatusTV.setText(getResources().getString(R.string.Closed));
                    mSwitchSB.setChecked(false);
                    SDKApi.getApi().setPowerPlanStatus(0);
                }
            }
        });
        mRebootRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRebootDialog = new MenuDialog(getActivity(), R.layout.menu_reboot);
                // Focus starts on the dismiss button, so pressing OK at once cancels; left or down
                // moves to confirm.
                Button dismissBtn  = (Button)mRebootDialog.getItem(R.id.mDismissBtn);
                dismissBtn.requestFocus();
                dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
                dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
                mRebootDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mRebootDialog.disMissDialog();
                    }
                });
                mRebootDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog closes before the reboot is requested.
                        mRebootDialog.disMissDialog();
                        SDKApi.getApi().reboot();
                    }
                });
                mRebootDialog.showDialog();
                // The window is sized to 510 by 183 dp, converted to pixels by dip2px, once the
                // dialog is shown.
                mRebootDialog.getDialog().getWindow().setLayout((int)MenuDialog.dip2px(510), (int)MenuDialog.dip2px(183));
            }
        });
    }

    /**
     * Asks the SDK for the status up to three times: 1 checks the switch and shows Opened, 0
     * unchecks it and shows Closed, any other value leaves both as they are and only logs. After
     * onActivityCreated, a change of checked state here fires onCheckedChanged, which writes the
     * same value back.
     */
    private void refreshStatus() {
        //设置状态
        LOGGER.e("power status =" + SDKApi.getApi().getPowerPlanStatus());
        if (1 == SDKApi.getApi().getPowerPlanStatus()) {
            mSwitchSB.setChecked(true);
            mSwitchStatusTV.setText(getResources().getString(R.string.Opened));
        } else if (SDKApi.getApi().getPowerPlanStatus() == 0) {
            mSwitchSB.setChecked(false);
            mSwitchStatusTV.setText(getResources().getString(R.string.Closed));
        } else {
            LOGGER.e("getPowerPlanStatus error");
        }

    }

    private void initFocus() {
        // Up from the power row and down from the reboot row point at the rows themselves, so
        // D-pad focus stops at the ends; left from either goes to mSwitchRL.
        mPowerPlanRL.setNextFocusLeftId(R.id.mSwitchRL);
        mPowerPlanRL.setNextFocusUpId(R.id.mPowerPlanRL);
        mRebootRL.setNextFocusLeftId(R.id.mSwitchRL);
        mRebootRL.setNextFocusDownId(R.id.mRebootRL);
    }

    private void initViews() {
        mSwitchSB = (Switch) getView().findViewById(R.id.mSwitchSB);
        mSwitchStatusTV = (TextView) getView().findViewById(R.id.mSwitchStatusTV);
        mPowerPlanRL = (RelativeLayout) getView().findViewById(R.id.mPowerPlanRL);
        mRebootRL = (RelativeLayout) getView().findViewById(R.id.mRebootRL);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // When the service is not on, one delayed refresh is posted; handleMessage does not check
        // the service again, so no further retry follows.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In Switch");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In Switch");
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
