/*
 * Shows and edits the display brightness setting: whether the backlight is set by hand or
 * automatically from the light sensor, plus the manual backlight value or the auto level 0–5.
 * refreshStatus reads the device state through SDKApi into two rows and into currentMode, and the
 * row click handlers use currentMode to choose among three MenuDialog popups. The popups write to
 * the device while the user moves through them. Confirm keeps that choice and updates the labels,
 * while dismiss writes back a value read from the second row's label. The rows are filled in
 * onActivityCreated and again whenever the fragment becomes visible, after a one-second delay if
 * the service does not report itself as on.
 */
package com.melrovo.focsignsetting.display;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;
import com.hikvision.dmb.AutoBackLightConfig;
import com.jmf.addsubutils.AddSubUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 显示-亮度-界面
 */
public class BrightnessFragment extends SupportFragment {

    /**
     * Logger named after this class's simple name in the "FocsignSettings" group; mode, level and
     * result values are logged through it.
     */
    private static final Logger LOGGER = Logger.getLogger(BrightnessFragment.class.getSimpleName(), "FocsignSettings");
    /**
     * Message code that onSupportVisible posts to mHandler and onSupportInvisible removes; when it
     * arrives, the handler calls refreshStatus.
     */
    private static final byte REFRESH_BY_HAND = 0x01;


    /**
     * First row: shows the current mode and opens the mode chooser. Its downward D-pad focus is
     * rewired by enableFocusAndClick.
     */
    private RelativeLayout mBrightnessRL;
    /**
     * Second row: opens the backlight dialog or the auto-level dialog according to currentMode. It
     * is made invisible when neither mode is usable.
     */
    private RelativeLayout mBrightnessSetRL;

    private TextView mChooseBrightnessTV;
    /**
     * Holds either the backlight number or an auto label. Both dismiss handlers read this text
     * back to restore the device: Integer.parseInt in backlight mode, value2Level in auto mode.
     */
    private TextView mSetBrightnessTV;//背光亮度 ；自动亮度等级
    private TextView mSetBrightnessTitleTV;//背光亮度 ；自动亮度等级


    /**
     * Each of these three fields is replaced by a new MenuDialog every time its show method runs,
     * and that dialog's button listeners refer back to the field to dismiss it.
     */
    private MenuDialog mChooseBrightnessDialog;
    private MenuDialog mAutoBrightnessDialog;
    private MenuDialog mBackgroundBrightnessDialog;

    /**
     * Last values chosen in the auto dialog.
     */
    private int autoBrightnessLevel;
    /**
     * Number written to the label when the auto dialog is confirmed: 30 for level 0, rising by 10
     * per level to 80 for level 5. value2Level reverses this table.
     */
    private int autoBrightness;

    /**
     * Auto-backlight levels as stored in AutoBackLightConfig.level. level2Value and value2Level
     * also handle -1 as the auto-adjust case.
     */
    private final int LEVEL_0 = 0;
    private final int LEVEL_1 = 1;
    private final int LEVEL_2 = 2;
    private final int LEVEL_3 = 3;
    private final int LEVEL_4 = 4;
    private final int LEVEL_5 = 5;

    /**
     * Always one of the three MODE_ constants. refreshStatus and setBrightnessMode set it, and
     * both row click handlers read it.
     */
    private int currentMode;


    private final int MODE_BACK_BRIGHTNESS = 0;
    private final int MODE_AUTO_BRIGHTNESS = 1;
    /**
     * Set when the config is null, or when the support flag for the stored mode is not "1".
     */
    private final int MODE_BOTH_NO_SUPPORT = -1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; initViews finds the child views later through getView().
        return inflater.inflate(R.layout.fragment_brightness, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initViews must fill the view fields before refreshStatus and initFocus
        // use them. The click listeners are attached only after the first refresh has set
        // currentMode.
        super.onActivityCreated(savedInstanceState);
        //初始化组件
        initViews();
        //刷新显示-亮度-界面
        refreshStatus();
        //初始化组件聚焦
        initFocus();

        //显示-亮度-点击事件
        mBrightnessRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the unsupported state the mode chooser is never opened; the user gets a toast
                // instead.
                if (currentMode == MODE_BOTH_NO_SUPPORT) { //均不支持
                    Toast.makeText(getActivity(), getResources().getString(R.string.bri_both_no_sup), Toast.LENGTH_SHORT).show();
                } else {
                    showChooseBrightnessDialog();
                }

            }
        });
        //显示-亮度设置-点击事件
        mBrightnessSetRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOGGER.e("mode =" + currentMode);
                // Any mode other than MODE_BACK_BRIGHTNESS opens the auto-level dialog.
                if (currentMode == MODE_BACK_BRIGHTNESS) { //默认背光模式 mode=0
                    showChooseBackDialog();
                } else {
                    showAutoBrightnessDialog();  //自动背光模式 mode=1

                }

            }
        });
    }

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs the
     * fragment, so the delayed refreshStatus runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // REFRESH_BY_HAND is the only message handled; falling through into default only
                // breaks.
                case REFRESH_BY_HAND:
                    refreshStatus();
                default:
                    break;
            }
        }
    };

    /**
     * 刷新显示-亮度-界面
     */
    private void refreshStatus() {
        // A null config leaves the labels unchanged, but the rows act as unsupported until a
        // config is read, since every dialog reads it again.
        if (SDKApi.getApi().getAutoBackLight() != null) {
            // Auto mode is shown only when the stored mode is true and the light-sensor flag
            // equals the string "1". Calling equals on the literal means a null flag just fails
            // the test.
            if (SDKApi.getApi().getAutoBackLight().mode && "1".equals(SDKApi.getApi().isSupportLightSensor())) {
                enableFocusAndClick(true);
                mChooseBrightnessTV.setText(getResources().getString(R.string.auto_bri));
                mSetBrightnessTitleTV.setText(getResources().getString(R.string.auto_bri_setting));
                // The stored level becomes a label: for example, 3 gives the auto_level3 string
                // and -1 gives auto_adjust.
                mSetBrightnessTV.setText(level2Value(SDKApi.getApi().getAutoBackLight().level));
                LOGGER.e("old level = " + SDKApi.getApi().getAutoBackLight().level);
                currentMode = MODE_AUTO_BRIGHTNESS;
            } else if (SDKApi.getApi().getAutoBackLight().mode == false && "1".equals(SDKApi.getApi().isSupportBackLight())) {
                enableFocusAndClick(true);
                mChooseBrightnessTV.setText(getResources().getString(R.string.backgroundbri));
                mSetBrightnessTitleTV.setText(getResources().getString(R.string.back_bri_setting));
                // The label holds the raw backlight number, which the backlight dialog's dismiss
                // handler parses back as an int.
                mSetBrightnessTV.setText(String.valueOf(SDKApi.getApi().getBacklightValue()));
                currentMode = MODE_BACK_BRIGHTNESS;
            } else {
                // Only the first label changes here; the second row is hidden by the next call.
                mChooseBrightnessTV.setText(getString(R.string.no_support));
                enableFocusAndClick(false);
                currentMode = MODE_BOTH_NO_SUPPORT;
            }
            LOGGER.e("currentMode is" + currentMode);
        } else {
            LOGGER.e("getAutoBackLight is null");
            enableFocusAndClick(false);
            currentMode = MODE_BOTH_NO_SUPPORT;
        }
    }

    //不支持背光亮度与自动亮度 设置不可聚焦
    private void enableFocusAndClick(boolean flag) {
        // When enabled, D-pad down from the first row reaches the second. When disabled, the
        // second row is INVISIBLE, so it still takes its layout space. Down focus from the first
        // row then points back at itself, so focus stays on the visible row.
        if (flag) {
            mBrightnessSetRL.setVisibility(View.VISIBLE);
            mBrightnessRL.setNextFocusDownId(R.id.mSetBrightnessRL);
        } else {
            mBrightnessSetRL.setVisibility(View.INVISIBLE);
            mBrightnessRL.setNextFocusDownId(R.id.mBrightnessRL);
        }
    }

    /**
     * 初始化聚焦
     */
    private void initFocus() {
        //显示
        mBrightnessRL.setNextFocusUpId(R.id.mBrightnessRL);
        // With the line above, focus cannot leave the pair of rows upward from the first row or
        // downward from the second.
        mBrightnessSetRL.setNextFocusDownId(R.id.mSetBrightnessRL);
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        //亮度
        mBrightnessRL = (RelativeLayout) getView().findViewById(R.id.mBrightnessRL);
        // These ids must exist in fragment_brightness. getView() is non-null here because
        // onCreateView has already returned the inflated layout.
        mBrightnessSetRL = (RelativeLayout) getView().findViewById(R.id.mSetBrightnessRL);
        mChooseBrightnessTV = (TextView) getView().findViewById(R.id.mChooseBrightnessTV);
        mSetBrightnessTV = (TextView) getView().findViewById(R.id.mSetBrightnessTV);
        mSetBrightnessTitleTV = (TextView) getView().findViewById(R.id.mSetBrightnessTitleTV);

    }


    /**
     * 自动亮度等级转换为具体亮度值
     */
    private String level2Value(int level) {
        // Any level outside -1..5 matches no case and returns this empty string.
        String value = "";
        // -1 is the auto-adjust level and gets its own label before the numeric switch.
        if (level == -1) {
            value = getResources().getString(R.string.auto_adjust);
        } else {
            switch (level) {
                case LEVEL_0:
                    value = getResources().getString(R.string.auto_level0);
                    break;
                case LEVEL_1:
                    value = getResources().getString(R.string.auto_level1);
                    break;
                case LEVEL_2:
                    value = getResources().getString(R.string.auto_level2);
                    break;
                case LEVEL_3:
                    value = getResources().getString(R.string.auto_level3);
                    break;
                case LEVEL_4:
                    value = getResources().getString(R.string.auto_level4);
                    break;
                case LEVEL_5:
                    value = getResources().getString(R.string.auto_level5);
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    /**
     * 自动亮度值转换为具体亮度等级0-5
     */
    private int value2Level(String value) {
        // Text that matches neither auto_adjust nor a number in the table stays -1. For example,
        // "60" gives 3 and "65" gives -1.
        int level = -1;

        // Checked before the switch, so the auto_adjust label maps to -1 without reaching the
        // numeric cases.
        if (getResources().getString(R.string.auto_adjust).equals(value)) {
            level = -1;
            return level;
        }
        switch (value) {
            case "30":
                level = LEVEL_0;
                break;
            case "40":
                level = LEVEL_1;
                break;
            case "50":
                level = LEVEL_2;
                break;
            case "60":
                level = LEVEL_3;
                break;
            case "70":
                level = LEVEL_4;
                break;
            case "80":
                level = LEVEL_5;
                break;
            default:
                break;
        }
        return level;
    }


    /**
     * 显示-选择亮度dialog
     * 需要通过接口判断显示那个模式
     */
    private void showChooseBrightnessDialog() {
        // A new dialog is inflated from menu_brightness on each call, so the radio state always
        // starts from the stored mode.
        mChooseBrightnessDialog = new MenuDialog(getActivity(), R.layout.menu_brightness);
        final RadioButton backgroundRB = (RadioButton) mChooseBrightnessDialog.getItem(R.id.mBackgroundBrightnessRB);
        final RadioButton autoRB = (RadioButton) mChooseBrightnessDialog.getItem(R.id.mAutoBrightnessRB);
        Button dismissBtn = (Button) mChooseBrightnessDialog.getItem(R.id.mDismissBtn);

        // Left and down from Dismiss both go to Confirm, and down from the auto button also lands
        // on Confirm.
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        autoRB.setNextFocusDownId(R.id.mConfirmBtn);


        // This assumes getAutoBackLight() is non-null. The dialog only opens when currentMode is
        // not MODE_BOTH_NO_SUPPORT, and refreshStatus sets that only after reading a non-null
        // config.
        if (SDKApi.getApi().getAutoBackLight().mode) {
            autoRB.setChecked(true);
            autoRB.requestFocus();
        } else {
            backgroundRB.setChecked(true);
            backgroundRB.requestFocus();
        }
        mChooseBrightnessDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseBrightnessDialog.disMissDialog();
            }
        });
        mChooseBrightnessDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBrightness();
            }
        });
        mChooseBrightnessDialog.showDialog();
        // Fixed 500 by 183 dp window, converted by MenuDialog.dip2px and applied after the dialog
        // is shown.
        mChooseBrightnessDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(500), (int) MenuDialog.dip2px(183));
    }

    /**
     * 校验并应用所选的亮度模式
     */
    private void confirmBrightness() {
        // The dialog is dismissed first; its radio group is still read afterwards through the same
        // MenuDialog instance.
        mChooseBrightnessDialog.disMissDialog();
        RadioGroup radioGroup = (RadioGroup) mChooseBrightnessDialog.getItem(R.id.mBrightnessMenuGroupRG);
        int checkedId = radioGroup.getCheckedRadioButtonId();
        // Any checked id other than the backlight button, including none, takes the auto branch.
        if (checkedId == R.id.mBackgroundBrightnessRB) {
            // A null flag and a flag other than "1" give the same toast, and the mode is left
            // unchanged.
            if (SDKApi.getApi().isSupportBackLight() != null) {
                if ("1".equals(SDKApi.getApi().isSupportBackLight())) {
                    setBrightnessMode(MODE_BACK_BRIGHTNESS);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.cos_back_no_sup), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.cos_back_no_sup), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (SDKApi.getApi().isSupportLightSensor() != null) {
                if ("1".equals(SDKApi.getApi().isSupportLightSensor())) {
                    setBrightnessMode(MODE_AUTO_BRIGHTNESS);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.auto_back_no_sup), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.auto_back_no_sup), Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void setBrightnessMode(int mode) {

        // The stored level is read before the mode changes, so switching to manual and back to
        // auto returns to the earlier auto level.
        int level = SDKApi.getApi().getAutoBackLight().level;
        // Any mode other than MODE_BACK_BRIGHTNESS selects auto mode.
        if (mode == MODE_BACK_BRIGHTNESS) {
            currentMode = MODE_BACK_BRIGHTNESS;
            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(false, level));
            mChooseBrightnessTV.setText(getResources().getString(R.string.backgroundbri));
            mSetBrightnessTitleTV.setText(getResources().getString(R.string.back_bri_setting));
            mSetBrightnessTV.setText(String.valueOf(SDKApi.getApi().getBacklightValue()));

        } else {
            currentMode = MODE_AUTO_BRIGHTNESS;
            // The label below comes from reading the level again after this write.
            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, level));
            mChooseBrightnessTV.setText(getResources().getString(R.string.auto_bri));
            mSetBrightnessTitleTV.setText(getResources().getString(R.string.auto_bri_setting));
            mSetBrightnessTV.setText(level2Value(SDKApi.getApi().getAutoBackLight().level));

        }
    }


    /**
     * 背景亮度dialog
     */
    private void showChooseBackDialog() {
        mBackgroundBrightnessDialog = new MenuDialog(getActivity(), R.layout.menu_background_brightness);

        // The plus/minus control and the seek bar are kept in step, and both write the backlight
        // to the device on every change.
        final AddSubUtils addSubUtils = (AddSubUtils) mBackgroundBrightnessDialog.getItem(R.id.mBackgroundBrightnessAS);
        final SeekBar seekBar = (SeekBar) mBackgroundBrightnessDialog.getItem(R.id.mBackgroundBrightnessSB);
        Button dismissBtn = (Button) mBackgroundBrightnessDialog.getItem(R.id.mDismissBtn);
        Button confirmBtn = (Button) mBackgroundBrightnessDialog.getItem(R.id.mConfirmBtn);
        confirmBtn.setNextFocusUpId(R.id.mBackgroundBrightnessSB);

        // The plus/minus control is bounded to 0..100.
        addSubUtils.setBuyMax(100);
        addSubUtils.setBuyMin(0);

        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        seekBar.setNextFocusDownId(R.id.mConfirmBtn);
        // Left and right focus from the bar point back at the bar, so those keys do not move focus
        // away from it.
        seekBar.setNextFocusRightId(R.id.mBackgroundBrightnessSB);//+
        seekBar.setNextFocusLeftId(R.id.mBackgroundBrightnessSB);//-

        // Both controls start from the device's current backlight value.
        addSubUtils.setCurrentNumber(SDKApi.getApi().getBacklightValue());
        seekBar.setProgress(SDKApi.getApi().getBacklightValue());

        addSubUtils.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
            @Override
            public void onChangeValue(int result, int status) {
                // setProgress called from code reports fromUser as false, so the seek listener
                // below does not write the value a second time.
                seekBar.setProgress(result);
                SDKApi.getApi().setBacklightValue(addSubUtils.getNumber());
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBars, int progress, boolean fromUser) {
                // Only user drags are copied into the plus/minus control. This stops the two
                // listeners from feeding each other.
                if (fromUser) {
                    addSubUtils.setCurrentNumber(seekBars.getProgress());
                    SDKApi.getApi().setBacklightValue(addSubUtils.getNumber());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mBackgroundBrightnessDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss restores the value shown in the label, which came from the last refresh
                // or confirm. Changes made live in the dialog are written over.
                mBackgroundBrightnessDialog.disMissDialog();
                SDKApi.getApi().setBacklightValue(Integer.parseInt(mSetBrightnessTV.getText().toString()));

            }
        });

        mBackgroundBrightnessDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackgroundBrightnessDialog.disMissDialog();
                Log.e("tag", "inventory =" + addSubUtils.getNumber());
                // The label is updated first, so a later dismiss restores this confirmed value.
                mSetBrightnessTV.setText(String.valueOf(addSubUtils.getNumber()));
                SDKApi.getApi().setBacklightValue(addSubUtils.getNumber());

                //当背光亮度模式切换的时候 保持原有等级模式
                int level = SDKApi.getApi().getAutoBackLight().level;
                // The mode is written as manual while the stored auto level stays as it was.
                SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(false, level));
            }
        });

        mBackgroundBrightnessDialog.showDialog();
        mBackgroundBrightnessDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(500), (int) MenuDialog.dip2px(200));
    }


    /**
     * 显示-亮度-自动模式亮度调节
     * 默认0-5;
     */

    private void showAutoBrightnessDialog() {
        // A new dialog is created per call. Its six buttons sit in two radio groups: the low-group
        // listener handles levels 0–2 and the high-group listener handles levels 3–5.
        mAutoBrightnessDialog = new MenuDialog(getActivity(), R.layout.menu_auto_brightness);

        RadioGroup mLowAutoBrightnessRG = (RadioGroup) mAutoBrightnessDialog.getItem(R.id.mLowAutoBrightnessGroupRG);
        RadioGroup mHighAutoBrightnessRG = (RadioGroup) mAutoBrightnessDialog.getItem(R.id.mHighAutoBrightnessGroupRG);
        final RadioButton firRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_firRB);
        final RadioButton secRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_secRB);
        final RadioButton thiRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_thiRB);
        final RadioButton forRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_forRB);
        final RadioButton fifRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_fifRB);
        final RadioButton sixRB = (RadioButton) mAutoBrightnessDialog.getItem(R.id.mBrightness_sixRB);
        Button dismissBtn = (Button) mAutoBrightnessDialog.getItem(R.id.mDismissBtn);

        // Explicit D-pad links between the buttons of the two groups and down to Confirm, because
        // they are two separate radio groups.
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        sixRB.setNextFocusDownId(R.id.mConfirmBtn);
        sixRB.setNextFocusLeftId(R.id.mBrightness_fifRB);
        thiRB.setNextFocusRightId(R.id.mBrightness_thiRB);
        fifRB.setNextFocusLeftId(R.id.mBrightness_forRB);
        secRB.setNextFocusLeftId(R.id.mBrightness_firRB);
        secRB.setNextFocusRightId(R.id.mBrightness_thiRB);
        forRB.setNextFocusDownId(R.id.mConfirmBtn);

        // This assumes a non-null config, as in showChooseBrightnessDialog. Levels 0–5 preselect
        // and focus their button. -1 or any other level checks nothing, so the confirm handler
        // returns early.
        int level = SDKApi.getApi().getAutoBackLight().level;

        switch (level) {
            case LEVEL_0:
                firRB.requestFocus();
                firRB.setChecked(true);
                break;
            case LEVEL_1:
                secRB.requestFocus();
                secRB.setChecked(true);
                break;
            case LEVEL_2:
                thiRB.requestFocus();
                thiRB.setChecked(true);
                break;
            case LEVEL_3:
                forRB.requestFocus();
                forRB.setChecked(true);
                break;
            case LEVEL_4:
                fifRB.requestFocus();
                fifRB.setChecked(true);
                break;
            case LEVEL_5:
                sixRB.requestFocus();
                sixRB.setChecked(true);
                break;
            default:
                break;
        }

        // Each check writes its level at once with mode true. It then clears the high group, so
        // only one button across both groups stays checked. clearCheck reports no checked id to
        // the other group's listener, which falls to default and writes nothing.
        mLowAutoBrightnessRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.mBrightness_firRB:
                        // Guards on the button actually being checked, so the write happens only
                        // for a real selection.
                        if (firRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_0));
                            mHighAutoBrightnessRG.clearCheck();
                            mHighAutoBrightnessRG.clearFocus();
                        }
                        break;
                    case R.id.mBrightness_secRB:
                        if (secRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_1));
                            mHighAutoBrightnessRG.clearCheck();
                            mHighAutoBrightnessRG.clearFocus();
                        }

                        break;
                    case R.id.mBrightness_thiRB:
                        if (thiRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_2));
                            mHighAutoBrightnessRG.clearCheck();
                            mHighAutoBrightnessRG.clearFocus();

                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Mirrors the low-group listener for levels 3–5: for gives 3, fif gives 4, six gives 5.
        // Each check clears the low group.
        mHighAutoBrightnessRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.mBrightness_fifRB:
                        if (fifRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_4));
                            mLowAutoBrightnessRG.clearCheck();
                            mLowAutoBrightnessRG.clearFocus();

                        }
                        break;
                    case R.id.mBrightness_sixRB:
                        if (sixRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_5));
                            mLowAutoBrightnessRG.clearCheck();
                            mLowAutoBrightnessRG.clearFocus();
                        }

                        break;
                    case R.id.mBrightness_forRB:
                        if (forRB.isChecked()) {
                            SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, LEVEL_3));
                            mLowAutoBrightnessRG.clearCheck();
                            mLowAutoBrightnessRG.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mAutoBrightnessDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the level behind the label. For example, a label of "60" gives
                // value2Level 3, and auto mode is written with level 3.
                mAutoBrightnessDialog.disMissDialog();
                //恢复到原来的值
                SDKApi.getApi().updateAutoBackLight(new AutoBackLightConfig(true, value2Level(mSetBrightnessTV.getText().toString())));
            }
        });
        mAutoBrightnessDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutoBrightnessDialog.disMissDialog();
                // Nothing checked (a stored auto-adjust level) keeps the stored level and label.
                if (mLowAutoBrightnessRG.getCheckedRadioButtonId() == View.NO_ID
                        && mHighAutoBrightnessRG.getCheckedRadioButtonId() == View.NO_ID) {
                    return;
                }
                // The low group is read first and the high group second. Because the listeners
                // keep only one checked, exactly one switch assigns.
                switch (mLowAutoBrightnessRG.getCheckedRadioButtonId()) {
                    // For example, the second low button gives autoBrightness 40 and level 1.
                    case R.id.mBrightness_firRB:
                        autoBrightness = 30;
                        autoBrightnessLevel = LEVEL_0;
                        break;
                    case R.id.mBrightness_secRB:
                        autoBrightness = 40;
                        autoBrightnessLevel = LEVEL_1;

                        break;
                    case R.id.mBrightness_thiRB:
                        autoBrightness = 50;
                        autoBrightnessLevel = LEVEL_2;

                        break;
                    default:
                        break;
                }
                switch (mHighAutoBrightnessRG.getCheckedRadioButtonId()) {
                    case R.id.mBrightness_fifRB:
                        autoBrightness = 70;
                        autoBrightnessLevel = LEVEL_4;

                        break;
                    case R.id.mBrightness_sixRB:
                        autoBrightness = 80;
                        autoBrightnessLevel = LEVEL_5;
                        break;
                    case R.id.mBrightness_forRB:
                        autoBrightness = 60;
                        autoBrightnessLevel = LEVEL_3;
                        break;
                    default:
                        break;
                }
                // The label becomes the number, not the level2Value string. For example, the
                // fourth button gives "60", which value2Level turns back into 3 on a later
                // dismiss.
                mSetBrightnessTV.setText(String.valueOf(autoBrightness));
                LOGGER.e("autoBrightness = " + autoBrightnessLevel);
                // The config is built field by field with mode true. The returned status is only
                // logged and not acted on.
                AutoBackLightConfig autoBackLightConfig = new AutoBackLightConfig();
                autoBackLightConfig.mode = true;
                autoBackLightConfig.level = autoBrightnessLevel;
                int result = SDKApi.getApi().updateAutoBackLight(autoBackLightConfig);
                LOGGER.e("result =" + result);
                LOGGER.e("level =" + SDKApi.getApi().getAutoBackLight().level);
            }
        });

        mAutoBrightnessDialog.showDialog();
        mAutoBrightnessDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(400), (int) MenuDialog.dip2px(219));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If isServiceOn() is not 1, a single refresh is posted after 1000 ms. That delayed
        // refresh runs whether or not the service has come up by then.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In Brightness");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In Brightness");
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
