/*
 * Drives a settings screen for device audio: a timed-volume switch, a volume level and an output
 * route, each read from and written to the device through SDKApi.getApi(). onActivityCreated binds
 * the views, fills them from the device via refreshStatus, sets key focus order and attaches click
 * listeners. The volume and output-mode pickers are built as fresh MenuDialog instances on every
 * click. mChooseVolumeTV and mChooseOutputModeTV show the last confirmed values, and cancelling
 * the volume dialog reads mChooseVolumeTV back to restore the device. On each visible the fragment
 * refreshes at once if the service reports 1, otherwise after a one-second message to mHandler,
 * which onSupportInvisible cancels.
 */
package com.melrovo.focsignsetting.volume;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;
import com.jmf.addsubutils.AddSubUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class VolumeFragment extends SupportFragment
{
    private Switch mVolumePlanSB;
    private RelativeLayout mVolumePlanRL;
    private RelativeLayout mVolumeAdjustRL;
    private RelativeLayout mOutputModeRL;
    /**
     * Route codes exchanged with getVolumeMode and setVolumeMode; mode2Value, the output dialog's
     * three radio buttons and setOutputMode all use the same order 0, 1, 2.
     */
    private final int MODE_HDMI = 0;
    private final int MODE_LOUDSPEAKER = 1;
    private final int MODE_BOTH = 2;
    /**
     * Set by setOutputMode to the route just confirmed.
     */
    private int currentMode;
    private MenuDialog mShowVolumeDialog;
    private MenuDialog mOutputModeDialog;
    private TextView mVolumePlanStatusTV;
    private TextView mChooseVolumeTV;
    private TextView mChooseOutputModeTV;
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "VolumeFragment");
    /**
     * The what code of the delayed message that mHandler answers by calling refreshStatus.
     */
    private static final byte REFRESH_BY_HAND = 1;
    public VolumeFragment()
    {
         //Required empty public constructor
    }
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_volume, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Views must be bound first because refreshStatus and initFocus dereference the fields set
        // here; getView() already holds the layout returned by onCreateView. At this point no
        // listeners are attached yet, so the setChecked calls in refreshStatus do not write the
        // status back to the device.
        initViews();

        refreshStatus();

        initFocus();

        // Tapping the row flips the switch: checked becomes 0 (Closed), unchecked becomes 1
        // (Opened). Because setChecked fires the checked listener below, the device receives the
        // same value a second time.
        mVolumePlanRL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mVolumePlanSB.isChecked())
                {
                    mVolumePlanStatusTV.setText(getResources().getString(R.string.Closed));
                    mVolumePlanSB.setChecked(false);
                    SDKApi.getApi().setVolumePlanStatus(0);
                    LOGGER.e("set to 0");
                }
                else
                {
                    mVolumePlanStatusTV.setText(getResources().getString(R.string.Opened));
                    mVolumePlanSB.setChecked(true);
                    SDKApi.getApi().setVolumePlanStatus(1);
                    LOGGER.e("set to 1");
                }
            }
        });
        // Branches on the switch's current state. Calling setChecked with the value it already
        // holds does not notify again, so these calls do not loop. Later refreshStatus calls that
        // change the switch also pass through here and write the status back to the device.
        mVolumePlanSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (mVolumePlanSB.isChecked())
                {
                    mVolumePlanStatusTV.setText(getResources().getString(R.string.Opened));
                    mVolumePlanSB.setChecked(true);
                    SDKApi.getApi().setVolumePlanStatus(1);
                    LOGGER.e("SET TO 1");
                }
                else
                {
                    mVolumePlanStatusTV.setText(getResources().getString(R.string.Closed));
                    mVolumePlanSB.setChecked(false);
                    SDKApi.getApi().setVolumePlanStatus(0);
                    LOGGER.e("SET TO 0");
                }
            }
        });
        mVolumeAdjustRL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new dialog is built on every click, so the listeners below are attached to
                // fresh views each time.
                mShowVolumeDialog = new MenuDialog(getActivity(), R.layout.menu_volume);
                mShowVolumeDialog.showDialog();
                // The dialog window is sized to 510 by 199 dp, converted to pixels.
                mShowVolumeDialog.getDialog().getWindow()
                        .setLayout((int)MenuDialog.dip2px(510), (int)MenuDialog.dip2px(199));
                final AddSubUtils addSubUtils = (AddSubUtils)mShowVolumeDialog
                        .getItem(R.id.mVolumeAdjustAS);
                final SeekBar seekBar = (SeekBar)mShowVolumeDialog
                        .getItem(R.id.mVolumeAdjustSB);
                Button dismisBtn = (Button)mShowVolumeDialog.getItem(R.id.mDismissBtn);
                Button confirmBtn = (Button)mShowVolumeDialog.getItem(R.id.mConfirmBtn);
                // Arrow-key focus links for remote navigation. Pointing left and right back at the
                // seek bar keeps those keys from moving focus out of it.
                confirmBtn.setNextFocusUpId(R.id.mVolumeAdjustSB);
                dismisBtn.setNextFocusLeftId(R.id.mConfirmBtn);
                dismisBtn.setNextFocusDownId(R.id.mConfirmBtn);
                seekBar.setNextFocusDownId(R.id.mConfirmBtn);
                seekBar.setNextFocusRightId(R.id.mVolumeAdjustSB);
                seekBar.setNextFocusLeftId(R.id.mVolumeAdjustSB);
                // Both controls cover 0 to 100, the same range isVolumeValid accepts, and they
                // start at the device's current volume.
                addSubUtils.setBuyMin(0);
                addSubUtils.setBuyMax(100);
                addSubUtils.setCurrentNumber(SDKApi.getApi().getVolume());
                seekBar.setProgress(SDKApi.getApi().getVolume());
                // The stepper and the seek bar mirror each other. Each change handler updates the
                // other control and writes the volume to the device immediately, so the level is
                // heard before confirm or cancel.
                addSubUtils.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
					
					@Override
					public void onChangeValue(int number, int value) {
						seekBar.setProgress(number);
                        SDKApi.getApi().setVolume(number);
                        LOGGER.e("current volume = " + SDKApi.getApi().getVolume());
					}
				});
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						// fromUser is not checked, so a setProgress coming from the stepper also
						// lands here and writes the same volume again.
						addSubUtils.setCurrentNumber(seekBar.getProgress());
                        SDKApi.getApi().setVolume(seekBar.getProgress());
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
                });
                mShowVolumeDialog.getItem(R.id.mDismissBtn)
                        .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                mShowVolumeDialog.disMissDialog();
                                // Restore the volume shown before the dialog was opened
                                try
                                {
                                    SDKApi.getApi().setVolume(Integer.parseInt(
                                            mChooseVolumeTV.getText().toString()));
                                }
                                catch (NumberFormatException e)
                                {
                                    // Reached when mChooseVolumeTV shows the get_volume_error text
                                    // instead of a number. The device then keeps the volume last
                                    // set while adjusting in the dialog.
                                    LOGGER.e("volume value is invalid");
                                }
                            }
                        });
                mShowVolumeDialog.getItem(R.id.mConfirmBtn)
                        .setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Confirm makes the stepper's value the shown value that a later
                                // cancel restores. For example, confirm 35, then reopen, drag to
                                // 80 and cancel: the device returns to 35.
                                mShowVolumeDialog.disMissDialog();
                                mChooseVolumeTV
                                        .setText(String.valueOf(addSubUtils.getNumber()));
                                SDKApi.getApi().setVolume(addSubUtils.getNumber());
                                Toast.makeText(getActivity(),
                                        getResources().getString(R.string.current_volume)+ addSubUtils.getNumber(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        mOutputModeRL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	LOGGER.e(SDKApi.getApi().isSupportHdmiAudioOutput());
                showOutputModeDialog();
            }
        });
    }

    /**
     * Pulls all three settings from the device into the views. It runs on creation, on each
     * visible while the service is up, and from mHandler. A plan status of 1 means Opened and 0
     * means Closed; any other value leaves the switch as it is and only logs.
     */
    private void refreshStatus()
    {
        LOGGER.e("volume status =" + SDKApi.getApi().getVolumePlanStatus());
        if (1 == SDKApi.getApi().getVolumePlanStatus())
        {
            mVolumePlanSB.setChecked(true);
            mVolumePlanStatusTV.setText(getResources().getString(R.string.Opened));
        }
        else if (0 == SDKApi.getApi().getVolumePlanStatus())
        {
            mVolumePlanSB.setChecked(false);
            mVolumePlanStatusTV.setText(getResources().getString(R.string.Closed));
        }
        else
        {
            LOGGER.e("get volume plan error");
        }
        // Values outside 0 to 100 show the error text instead of a number.
        if(isVolumeValid(SDKApi.getApi().getVolume()))
        {
        	mChooseVolumeTV.setText(String.valueOf(SDKApi.getApi().getVolume()));
        }
        else
        {
            mChooseVolumeTV.setText(getResources().getString(R.string.get_volume_error));
            LOGGER.e("volume value is invalid");
        }
        
        // A result of -1 means no route can be read. Otherwise, when HDMI audio is not reported as
        // exactly "1", the route is forced to loudspeaker on the device as well as on screen.
        if (-1 != SDKApi.getApi().getVolumeMode())
        {
        	if ("1".equals(SDKApi.getApi().isSupportHdmiAudioOutput()))
            {
                // mode2Value yields an empty string for codes other than 0 to 2.
                mChooseOutputModeTV.setText(mode2Value(SDKApi.getApi().getVolumeMode()));
                LOGGER.e("volume mode = "+ SDKApi.getApi().getVolumeMode());
        	}
        	else
        	{
        		mChooseOutputModeTV.setText(R.string.loudspeaker);
        		SDKApi.getApi().setVolumeMode(MODE_LOUDSPEAKER);
        	}
        }
        else
        {
            mChooseOutputModeTV.setText(R.string.no_support);
            LOGGER.e("getVolumeMode error");
        }
    }

    /**
     * Left from every row goes to mVolumeRL. Down from the output row points at itself, so that
     * row is the bottom stop.
     */
    private void initFocus()
    {
        mVolumePlanRL.setNextFocusLeftId(R.id.mVolumeRL);
        mVolumePlanRL.setNextFocusUpId(R.id.mTimedVolumeRL);
        mVolumeAdjustRL.setNextFocusLeftId(R.id.mVolumeRL);
        mOutputModeRL.setNextFocusLeftId(R.id.mVolumeRL);
        mOutputModeRL.setNextFocusDownId(R.id.mOutputModeRL);
    }

    private void initViews()
    {
        mVolumePlanSB = getView().findViewById(R.id.mVolumePlanSB);
        mVolumePlanStatusTV = getView().findViewById(R.id.mVolumePlanStatusTV);
        // mVolumePlanRL is bound to the mTimedVolumeRL row, the row whose click handler toggles
        // the plan switch.
        mVolumePlanRL = getView().findViewById(R.id.mTimedVolumeRL);
        mVolumeAdjustRL = getView().findViewById(R.id.mVolumeAdjustRL);
        mOutputModeRL = getView().findViewById(R.id.mOutputModeRL);
        mChooseVolumeTV = getView().findViewById(R.id.mChooseVolumeTV);
        mChooseOutputModeTV = getView().findViewById(R.id.mChooseOutputModeTV);
    }

    /**
     * Maps a route code to its label. For example, 2 gives the both string, and an unknown code
     * gives an empty string.
     */
    private String mode2Value(int mode)
    {
        String modeStr = "";
        switch (mode)
        {
        case MODE_HDMI:
            modeStr = getResources().getString(R.string.hdmi);
            break;
        case MODE_LOUDSPEAKER:
            modeStr = getResources().getString(R.string.loudspeaker);
            break;
        case MODE_BOTH:
            modeStr = getResources().getString(R.string.both);
            break;
        default:
            break;
        }
        return modeStr;
    }

    /**
     * Builds a new route picker on each call and checks and focuses the radio button that matches
     * the device's current route; an unknown code leaves none checked. The window is sized to 520
     * by 183 dp after showing.
     */
    private void showOutputModeDialog()
    {
        mOutputModeDialog = new MenuDialog(getActivity(), R.layout.menu_volume_mode);
        RadioButton firstRB = (RadioButton)mOutputModeDialog.getItem(R.id.mMode_firRB);
        RadioButton secondRB = (RadioButton)mOutputModeDialog.getItem(R.id.mMode_secRB);
        RadioButton thirdRB = (RadioButton)mOutputModeDialog.getItem(R.id.mMode_thiRB);
        Button dismisBtn = (Button)mOutputModeDialog.getItem(R.id.mDismissBtn);
        dismisBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismisBtn.setNextFocusDownId(R.id.mConfirmBtn);
        thirdRB.setNextFocusDownId(R.id.mConfirmBtn);
        final int mode = SDKApi.getApi().getVolumeMode();
        switch (mode)
        {
        case MODE_HDMI:
            firstRB.requestFocus();
            firstRB.setChecked(true);
            break;
        case MODE_LOUDSPEAKER:
            secondRB.requestFocus();
            secondRB.setChecked(true);
            break;
        case MODE_BOTH:
            thirdRB.requestFocus();
            thirdRB.setChecked(true);
            break;
        default:
            break;
        }
        mOutputModeDialog.getItem(R.id.mDismissBtn)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mOutputModeDialog.disMissDialog();
                    }
                });
        mOutputModeDialog.getItem(R.id.mConfirmBtn)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        confirmOutputMode();
                    }
                });
        mOutputModeDialog.showDialog();
        mOutputModeDialog.getDialog().getWindow()
                .setLayout((int)MenuDialog.dip2px(520), (int)MenuDialog.dip2px(183));
    }

    /**
     * Loudspeaker is applied without any check. HDMI and both require isSupportHdmiAudioOutput to
     * return exactly "1"; null or any other value only shows a toast and leaves the route
     * unchanged. When no button is checked, getCheckedRadioButtonId matches neither id, so it
     * falls into the last branch and is handled as both.
     */
    private void confirmOutputMode()
    {
        mOutputModeDialog.disMissDialog();
        RadioGroup modeRG = (RadioGroup)mOutputModeDialog.getItem(R.id.mVolumeModeGroupRG);
        if (modeRG.getCheckedRadioButtonId() == R.id.mMode_firRB)// HDMI
        {
        	if(SDKApi.getApi().isSupportHdmiAudioOutput() !=null)
        	{
        		if ("1".equals(SDKApi.getApi().isSupportHdmiAudioOutput()))
        		{
                    setOutputMode(MODE_HDMI);
        		}
        		else
        		{
        			Toast.makeText(getActivity(), getResources().getString(R.string.hdmi_mode_no_sup), Toast.LENGTH_SHORT).show();
        		}
        	}
        	else
        	{
        		Toast.makeText(getActivity(), getResources().getString(R.string.hdmi_mode_no_sup), Toast.LENGTH_SHORT).show();
        	}
        }
        else if (modeRG.getCheckedRadioButtonId() == R.id.mMode_secRB)// loudspeaker
        {
            setOutputMode(MODE_LOUDSPEAKER);
        }
        else
        {
        	if(SDKApi.getApi().isSupportHdmiAudioOutput() !=null)
        	{
        		if ("1".equals(SDKApi.getApi().isSupportHdmiAudioOutput()))
        		{
                    setOutputMode(MODE_BOTH);
        		}
        		else
        		{
        			Toast.makeText(getActivity(), getResources().getString(R.string.hdmi_mode_no_sup), Toast.LENGTH_SHORT).show();
        		}
        	}
        	else
        	{
        		Toast.makeText(getActivity(), getResources().getString(R.string.hdmi_mode_no_sup), Toast.LENGTH_SHORT).show();
        	}
        }
    }

    /**
     * Updates currentMode, the label and the device together. Any code other than 0 or 1 is
     * treated as both. The loudspeaker branch also logs the setter's return value and a fresh
     * read-back.
     */
    private void setOutputMode(int mode)
    {
        if (MODE_HDMI == mode)
        {
        	currentMode = MODE_HDMI;
            mChooseOutputModeTV.setText(getResources().getString(R.string.hdmi));
            SDKApi.getApi().setVolumeMode(MODE_HDMI);
        }
        else if (MODE_LOUDSPEAKER == mode)
        {
        	currentMode = MODE_LOUDSPEAKER;
            mChooseOutputModeTV.setText(getResources().getString(R.string.loudspeaker));
            int ret=SDKApi.getApi().setVolumeMode(MODE_LOUDSPEAKER); 
            LOGGER.e("ret"+ret);
            LOGGER.e("MODE"+SDKApi.getApi().getVolumeMode());
        }
        else
        {
        	currentMode = MODE_BOTH;
            mChooseOutputModeTV.setText(getResources().getString(R.string.both));
            SDKApi.getApi().setVolumeMode(MODE_BOTH);
        }
    }
    @Override
    public void onSupportVisible()
    {
        super.onSupportVisible();
        // A service state other than 1 defers the refresh by 1000 ms through mHandler. The delayed
        // refresh runs without rechecking the service.
        if (1 != SDKApi.getApi().isServiceOn())
        {
            LOGGER.e("Open Service By Hand In Volume");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        }
        else
        {
            LOGGER.e("Service Is OK In Volume");
            refreshStatus();
        }
    }

    @Override
    public void onSupportInvisible()
    {
        super.onSupportInvisible();
        // A refresh still pending is dropped; onSupportVisible posts it again.
        mHandler.removeMessages(REFRESH_BY_HAND);
    }

    /** 
    *@Description:  0-100,valid
    */
    private boolean isVolumeValid(int vol)
    {
        // The bounds are inclusive: 0 and 100 are valid, while -1 and 101 are not.
        return vol >= 0 && vol <= 100;
    }
    /**
     *@Description: refreshes the status when asked to by hand
     */  
        private Handler mHandler = new Handler()
        {
            // Created without a Looper argument, this Handler uses the Looper of the thread that
            // constructs the fragment, and refreshStatus runs on that thread.
            @Override
            public void handleMessage(Message msg)
            {
                // Only REFRESH_BY_HAND is acted on; other codes are ignored.
                switch (msg.what)
                {
                case REFRESH_BY_HAND:
                    refreshStatus();
                    break;
                default:
                    break;
                }
            }
        };
}
