/*
 * Shows and changes whether the system status bar and navigation bar are enabled, each through a
 * clickable row with a status label and a switch. After the views are looked up, refreshStatus
 * reads both states from SDKApi and sets the labels and switches, and only then are the listeners
 * attached. A row click or a switch change pushes the new state to SDKApi and records it in
 * StorageApi as 1 for on or 0 for off. Each time the fragment becomes visible, it refreshes again:
 * at once if the service reports 1, otherwise after one second through mHandler. Becoming
 * invisible removes any pending refresh.
 */
package com.melrovo.focsignsetting.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.storage.StorageApi;
import com.melrovo.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class NotiAndNaviBarFragment extends SupportFragment {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "NotiAndNaviBarFragment");
    private RelativeLayout mNotifyRL, mNavigationRL;
    private TextView mNotifyStatusTV, mNavigationBarStatusTV;
    private Switch mNotifySB, mNavigationBarSB;

    private Context othercontext;
    /**
     * Message code for the delayed refresh. onSupportVisible posts it, onSupportInvisible removes
     * it, and mHandler reacts to it.
     */
    private static final byte REFRESH_BY_HAND = 0x01;
    public static SharedPreferences sp;
    private static SharedPreferences mSharedPreferences;


    /**
     * Only REFRESH_BY_HAND is acted on; a message with any other what value is ignored.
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
        return inflater.inflate(R.layout.fragment_notiandnavibar, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Runs before the listeners below are attached, so setting the switches here does not
        // write the state it just read back to SDKApi or StorageApi.
        refreshStatus();
        initFocus();
        // A row click flips the switch directly. Because setChecked changes the state, the
        // switch's own listener below also fires and applies the same value to SDKApi and
        // StorageApi.
        mNotifyRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNotifySB.isChecked()) {
                    mNotifyStatusTV.setText(getResources().getString(R.string.Closed));
                    mNotifySB.setChecked(false);
                    // The SDK call changes the bar itself; StorageApi keeps the choice as 0 for
                    // off and 1 for on.
                    SDKApi.getApi().setStatusBarEnable(false);
                    StorageApi.setStatusBarEnable(0);
                    LOGGER.e("status = " + StorageApi.getStatusBarEnable());
                } else {
                    mNotifyStatusTV.setText(getResources().getString(R.string.Opened));
                    mNotifySB.setChecked(true);
                    SDKApi.getApi().setStatusBarEnable(true);
                    StorageApi.setStatusBarEnable(1);
                    LOGGER.e("status = " + StorageApi.getStatusBarEnable());
                }
            }
        });
        mNotifySB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener reads the switch rather than the b argument. The two agree, because
                // CompoundButton calls this after the new state is set.
                if (mNotifySB.isChecked()) {
                    mNotifyStatusTV.setText(getResources().getString(R.string.Opened));
                    // Setting the state the switch already has does not fire this listener again,
                    // because CompoundButton only notifies on an actual change.
                    mNotifySB.setChecked(true);
                    SDKApi.getApi().setStatusBarEnable(true);
                    StorageApi.setStatusBarEnable(1);
                    LOGGER.e("status = " + StorageApi.getStatusBarEnable());
                } else {
                    mNotifyStatusTV.setText(getResources().getString(R.string.Closed));
                    mNotifySB.setChecked(false);
                    SDKApi.getApi().setStatusBarEnable(false);
                    StorageApi.setStatusBarEnable(0);
                    LOGGER.e("status = " + StorageApi.getStatusBarEnable());
                }

            }
        });

        // The same toggle as the status-bar row, applied to the navigation bar through
        // setNavigationBarEnable and its StorageApi counterpart.
        mNavigationRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNavigationBarSB.isChecked()) {
                    mNavigationBarStatusTV.setText(getResources().getString(R.string.Closed));
                    mNavigationBarSB.setChecked(false);
                    SDKApi.getApi().setNavigationBarEnable(false);
                    StorageApi.setNavigationBarEnable(0);
                    LOGGER.e("nav = " + StorageApi.getNavigationBarEnable());
                } else {
                    mNavigationBarStatusTV.setText(getResources().getString(R.string.Opened));
                    mNavigationBarSB.setChecked(true);
                    SDKApi.getApi().setNavigationBarEnable(true);
                    StorageApi.setNavigationBarEnable(1);
                    LOGGER.e("nav = " + StorageApi.getNavigationBarEnable());
                }
            }
        });
        mNavigationBarSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mNavigationBarSB.isChecked()) {
                    mNavigationBarStatusTV.setText(getResources().getString(R.string.Opened));
                    mNavigationBarSB.setChecked(true);
                    SDKApi.getApi().setNavigationBarEnable(true);
                    StorageApi.setNavigationBarEnable(1);
                    LOGGER.e("nav = " + StorageApi.getNavigationBarEnable());
                } else {
                    mNavigationBarStatusTV.setText(getResources().getString(R.string.Closed));
                    mNavigationBarSB.setChecked(false);
                    SDKApi.getApi().setNavigationBarEnable(false);
                    StorageApi.setNavigationBarEnable(0);
                    LOGGER.e("nav = " + StorageApi.getNavigationBarEnable());
                }

            }
        });

    }
    private static synchronized SharedPreferences.Editor getEditor() {
        return sp.edit();
    }

    @Override
    public void onDestroy() {
        // Drop the SharedPreferences reference to avoid leaking it
        super.onDestroy();
        mSharedPreferences = null;
    }
    /**
     * Sets each label and switch from SDKApi's current state. When called after the listeners
     * exist, from onSupportVisible or mHandler, a switch whose state differs fires its listener,
     * which also writes that state to SDKApi and StorageApi.
     */
    private void refreshStatus() {
        if (SDKApi.getApi().getStatusBarEnable() == true) {
            mNotifyStatusTV.setText(getResources().getString(R.string.Opened));
            mNotifySB.setChecked(true);
        } else {
            mNotifyStatusTV.setText(getResources().getString(R.string.Closed));
            mNotifySB.setChecked(false);
        }
        if (SDKApi.getApi().getNavigationBarEnable() == true) {
            mNavigationBarStatusTV.setText(getResources().getString(R.string.Opened));
            mNavigationBarSB.setChecked(true);
        } else {
            mNavigationBarStatusTV.setText(getResources().getString(R.string.Closed));
            mNavigationBarSB.setChecked(false);
        }


    }

    /**
     * Up on the first row and down on the second row, whose own id is mNavigationBarRL, both point
     * back to themselves. This keeps D-pad focus between the two rows vertically.
     */
    private void initFocus() {
        mNotifyRL.setNextFocusUpId(R.id.mNotifyRL);
        mNavigationRL.setNextFocusDownId(R.id.mNavigationBarRL);
    }

    private void initViews() {
        mNotifyRL = (RelativeLayout) getView().findViewById(R.id.mNotifyRL);
        mNavigationRL = (RelativeLayout) getView().findViewById(R.id.mNavigationBarRL);
        mNotifyStatusTV = (TextView) getView().findViewById(R.id.mNotifyStatusTV);
        mNavigationBarStatusTV = (TextView) getView().findViewById(R.id.mNavigationBarStatusTV);
        mNotifySB = (Switch) getView().findViewById(R.id.mNotifySB);
        mNavigationBarSB = (Switch) getView().findViewById(R.id.mNavigationBarSB);
    }

    /**
     * If isServiceOn is not 1, the refresh is posted one second later and then runs once, whatever
     * the service state is by then. Otherwise it runs at once.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In NotiAndNavi");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In NotiAndNavi");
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
