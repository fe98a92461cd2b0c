/*
 * Shows the current screen rotation and lets the user pick a new one from a dialog of four angles.
 * SDKApi holds the rotation as a level from 0 to 3, which level2Value turns into degrees for the
 * label. refreshStatus reads that level after the views are looked up, and again each time the
 * fragment becomes visible. It reads at once if the service reports 1, otherwise after one second
 * through mHandler. Clicking the rotation row calls showAngles, which builds a new dialog with the
 * current level preselected. That dialog's confirm button calls confirmAngle to write the chosen
 * level back. A reboot dialog is also built, whose confirm button dismisses it and calls SDKApi's
 * reboot.
 */
package com.melrovo.focsignsetting.display;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class ScreenDirectionFragment extends SupportFragment{
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "ScreenDirectionFragment");
    /**
     * Message code for the delayed refresh, posted by onSupportVisible and removed by
     * onSupportInvisible.
     */
    private static final byte REFRESH_BY_HAND = 0x01;
    private MenuDialog mRebootDialog;
    private RelativeLayout mScreenRotateRL;
    private TextView mChooseAngleTV;


    private MenuDialog mShowAnglesDialog;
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
        return inflater.inflate(R.layout.fragment_screendirection, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        refreshStatus();
        initFocus();
        // Built once in each onActivityCreated call. Focus starts on cancel, and moving left or
        // down from cancel reaches confirm.
        mRebootDialog = new MenuDialog(getActivity(), R.layout.menu_reboot);
        Button cancel = (Button) mRebootDialog.getItem(R.id.mDismissBtn);
        cancel.requestFocus();
        cancel.setNextFocusLeftId(R.id.mConfirmBtn);
        cancel.setNextFocusDownId(R.id.mConfirmBtn);
        mRebootDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRebootDialog.disMissDialog();
            }
        });
        mRebootDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the reboot is requested.
                mRebootDialog.disMissDialog();
                SDKApi.getApi().reboot();
            }
        });
        mScreenRotateRL.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                showAngles();
            }
        });
    }
    private void refreshStatus() {
        // For level 2 this shows "180" followed by the angle string. A level outside 0 to 3 gives
        // an empty number, leaving only the angle string.
        mChooseAngleTV.setText(level2Value(SDKApi.getApi().getScreenRotate()) + getResources().getString(R.string.angle));
    }
    /**
     * This is the only row, so up and down point back to itself; left leads to the view with id
     * mDisplayRL.
     */
    private void initFocus() {
        mScreenRotateRL.setNextFocusUpId(R.id.mScreenRotateRL);
        mScreenRotateRL.setNextFocusDownId(R.id.mScreenRotateRL);
        mScreenRotateRL.setNextFocusLeftId(R.id.mDisplayRL);
    }
    private void initViews() {
        mChooseAngleTV = (TextView) getView().findViewById(R.id.mChooseAngleTV);
        mScreenRotateRL = (RelativeLayout) getView().findViewById(R.id.mScreenRotateRL);
        LOGGER.e("init" + SDKApi.getApi().getScreenRotate());
    }
    private void showAngles() {
        // A new dialog is built on every row click and stored in mShowAnglesDialog, so
        // confirmAngle reads the radio group of the dialog most recently shown.
        mShowAnglesDialog = new MenuDialog(getActivity(), R.layout.menu_angles);
        RadioButton btn0 = (RadioButton) mShowAnglesDialog.getItem(R.id.m0RB);
        RadioButton btn90 = (RadioButton) mShowAnglesDialog.getItem(R.id.m90RB);
        RadioButton btn180 = (RadioButton) mShowAnglesDialog.getItem(R.id.m180RB);
        RadioButton btn270 = (RadioButton) mShowAnglesDialog.getItem(R.id.m270RB);
        Button cancel = (Button) mShowAnglesDialog.getItem(R.id.mDismissBtn);
        cancel.setNextFocusLeftId(R.id.mConfirmBtn);
        cancel.setNextFocusDownId(R.id.mConfirmBtn);
        // From the 270 option and from cancel, D-pad movement reaches the confirm button.
        btn270.setNextFocusDownId(R.id.mConfirmBtn);
        // Rotation levels: 0 = 0°, 1 = 90°, 2 = 180°, 3 = 270°
        switch (SDKApi.getApi().getScreenRotate()) {
            // A level outside 0 to 3 matches no case, so no option starts checked or focused.
            case 0:
                btn0.requestFocus();
                btn0.setChecked(true);
                break;
            case 1:
                btn90.requestFocus();
                btn90.setChecked(true);
                break;
            case 2:
                btn180.requestFocus();
                btn180.setChecked(true);
                break;
            case 3:
                btn270.requestFocus();
                btn270.setChecked(true);
                break;
        }
        mShowAnglesDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowAnglesDialog.disMissDialog();
            }
        });
        mShowAnglesDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAngle();
            }
        });
        mShowAnglesDialog.showDialog();
        // The window is sized only after showDialog, to 510 by 183 dp converted to pixels by
        // dip2px.
        mShowAnglesDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(510), (int) MenuDialog.dip2px(183));

    }
    private void confirmAngle() {
        mShowAnglesDialog.disMissDialog();
        RadioGroup group = (RadioGroup) mShowAnglesDialog.getItem(R.id.mAngleGroupRG);
        // Each option maps to its level and its own label string. For example, m180RB shows
        // degree_180 and sets level 2. With nothing checked the id is -1, no case matches, and the
        // dialog just closes without a change.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.m0RB:
                mChooseAngleTV.setText(getResources().getString(R.string.degree_0));
                SDKApi.getApi().setScreenRotate(0);
                break;
            case R.id.m90RB:
                mChooseAngleTV.setText(getResources().getString(R.string.degree_90));
                SDKApi.getApi().setScreenRotate(1);
                break;
            case R.id.m180RB:
                mChooseAngleTV.setText(getResources().getString(R.string.degree_180));
                SDKApi.getApi().setScreenRotate(2);
                break;
            case R.id.m270RB:
                mChooseAngleTV.setText(getResources().getString(R.string.degree_270));
                SDKApi.getApi().setScreenRotate(3);
                break;

        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Same rule as in the other settings pages: if the service does not report 1, the refresh
        // runs once after one second without checking the service again.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In ScreenDirection");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In ScreenDirection");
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
     * Converts a rotation level to degree text: 0 gives "0", 1 gives "90", 2 gives "180" and 3
     * gives "270". Any other level gives an empty string.
     */
    private String level2Value(int screenRotate) {
        switch (screenRotate) {
            case 0:
                return "0";
            case 1:
                return "90";
            case 2:
                return "180";
            case 3:
                return "270";
        }
        return "";
    }

}
