/*
 * Drives a settings screen for HDMI output: the output resolution mode (automatic or custom), the
 * resolution itself, DVI input on or off, and screen zoom, each read and written through SDKApi.
 * refreshStatus reads the device state into the labels and into currentMode. Every click handler
 * then uses that state to pick a dialog or to show a not-supported toast. Each dialog is a new
 * MenuDialog kept in a field, so the confirm helpers can read its views after it is dismissed.
 * Picking an automatic resolution opens a 20-second confirmation that restores the previous
 * resolution unless the user confirms. Status is refreshed when the fragment becomes visible,
 * after a one-second delay through mHandler when the SDK service is not on.
 */
package com.melrovo.focsignsetting.display;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.jmf.addsubutils.AddSubUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Hdmi输出管理
 */
public class HdmiOutputFragment extends SupportFragment {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "HdmiOutputFragment");
    //hdmi输出区分模式：自动
    private final int MODE_AUTO = 0;
    //hdmi输出区分模式：自定义
    private final int MODE_COSTOMIZE = 1;
    //hdmi输出区分模式：自动、自定义均不支持
    private final int MODE_BOTH_NO_SUP = -1;
    //hdmi输出区分
    private RelativeLayout mHDMIDistinguishRL;
    //hdmi输出区分分辨率
    private RelativeLayout mDistinguishRL;
    //dvi输入
    private RelativeLayout mDVIInputRL;
    //hdmi屏幕缩放
    private RelativeLayout mScreenZoomRL;
    //当前hdmi输出区分分辨率
    private TextView mChooseDistinguishTV;
    //当前hdmi输出区分模式
    private TextView mChooseHDMIDistinguishTV;
    //当前屏幕缩放比例
    private TextView mChooseScreenZoomTV;
    //dvi状态
    private TextView mDVIStatusTV;
    //自动倒计时
    private CountDownTimer countDownTimer;
    //显示dvi状态
    private Switch mDVIInputSB;
    //当前状态
    private int currentMode;
    private boolean isChecked = false;
    //服务未开启时，延迟刷新状态的消息
    private static final byte REFRESH_BY_HAND = 1;
    //分辨率列表
    private List<String> dataList = new ArrayList<>();
    /**
     * Each field holds the most recently opened dialog of its kind. Helper methods and button
     * handlers read views from it through getItem after the method that opened it has returned.
     */
    private MenuDialog mShowScreenZoomDialog;
    private MenuDialog mShowDistinguishDialog;
    private MenuDialog mShowDistinguishSetDialog;
    private MenuDialog mShowHDMIDistinguishDialog;
    private MenuDialog mChangeInputDialog;
    private EditText mFirDistinguishET;
    private EditText mSecDistinguishET;

    /**
     * Only inflates the layout. Views are looked up later, in onActivityCreated, once getView()
     * returns this root.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hdmioutput, container, false);
    }

    /**
     * Order matters. initViews fills the view fields that refreshStatus and the listeners below
     * use. refreshStatus sets currentMode and the focus route before any click can read them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        refreshStatus();
        initFocus();
        // Loaded once here. confirmHDMIDistinguish checks its size to decide whether automatic
        // mode may be chosen, and showAutoDistinguishDialog reloads it each time it opens.
        dataList = SDKApi.getApi().getAutoResList();
        LOGGER.e("datalist size = " + dataList.size());
        //Hdmi输出区分
        mHDMIDistinguishRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自动、自定义均不支持则不弹出dialog
                if (currentMode != MODE_BOTH_NO_SUP) {
                    //弹出HDMI分辨率区分模式Dialog
                    showHDMIDistinguishDialog();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.dis_both_no_sup), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //Hdmi输出分辨率区分
        mDistinguishRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resolution row is visible only in automatic or custom mode (see
                // enableFocusAndClick), so the else branch serves custom mode.
                if (currentMode == MODE_AUTO) {
                    showAutoDistinguishDialog();
                } else {
                    showCostomizeDistinguishDialog();
                }

            }
        });
        //DVI输入
        mDVIInputRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设备不支持DVI输入则不切换DVI状态以及弹出提示
                if ("2".equals(SDKApi.getApi().getProductType())) {
                    // Clicking the row flips the switch by code. When the state changes,
                    // setChecked also fires the switch's own change listener below, so that
                    // listener runs the same SDK set call as well.
                    if (mDVIInputSB.isChecked()) {
                        mDVIStatusTV.setText(getResources().getString(R.string.Closed));
                        mDVIInputSB.setChecked(false);
                        SDKApi.getApi().setEnableDviMode(0);
                        LOGGER.e(" rl dvi = " + SDKApi.getApi().getDviMode());
                    } else {
                        mDVIStatusTV.setText(getResources().getString(R.string.Opened));
                        mDVIInputSB.setChecked(true);
                        SDKApi.getApi().setEnableDviMode(1);
                        LOGGER.e(" rl dvi = " + SDKApi.getApi().getDviMode());
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.dvi_no_sup), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Handles toggles of the switch itself. refreshStatus makes the switch non-clickable
        // unless the product type is "2". setChecked calls made in code also reach this listener
        // whenever they change the state.
        mDVIInputSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设备不支持DVI输入则不切换DVI状态以及弹出提示
                if ("2".equals(SDKApi.getApi().getProductType())) {
                    if (isChecked) {
                        mDVIStatusTV.setText(getResources().getString(R.string.Opened));
                        //打开DVI输入
                        SDKApi.getApi().setEnableDviMode(1);
                        LOGGER.e(" sb dvi = " + SDKApi.getApi().getDviMode());

                    } else {
                        mDVIStatusTV.setText(getResources().getString(R.string.Closed));
                        //关闭DVI输入
                        SDKApi.getApi().setEnableDviMode(0);
                        LOGGER.e(" sb dvi = " + SDKApi.getApi().getDviMode());
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.dvi_no_sup), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //屏幕缩放
        mScreenZoomRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom is kept by the SDK in units of 5 percent. An SDK value of 14 shows as 70 in
                // the AddSubUtils control and as progress 14 on the seek bar. Every change is
                // written to the SDK at once as a live preview. The label changes only on confirm.
                if ("2".equals(SDKApi.getApi().getProductType())) {
                    LOGGER.e("screen zoom is" + SDKApi.getApi().getScreenZoom());
                    mShowScreenZoomDialog = new MenuDialog(getActivity(), R.layout.menu_screen_zoom);
                    AddSubUtils addSubUtils = (AddSubUtils) mShowScreenZoomDialog.getItem(R.id.mScreenZoomAS);
                    SeekBar seekBar = (SeekBar) mShowScreenZoomDialog.getItem(R.id.mScreenZoomSB);
                    Button dismissBtn = (Button) mShowScreenZoomDialog.getItem(R.id.mDismissBtn);
                    Button confirmBtn = (Button) mShowScreenZoomDialog.getItem(R.id.mConfirmBtn);
                    confirmBtn.setNextFocusUpId(R.id.mScreenZoomSB);
                    dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
                    dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
                    seekBar.setNextFocusDownId(R.id.mConfirmBtn);
                    seekBar.setNextFocusRightId(R.id.mScreenZoomSB);
                    seekBar.setNextFocusLeftId(R.id.mScreenZoomSB);
                    // The AddSubUtils range 0..100 with step 5 matches the seek bar's 0..20 times
                    // 5, so both controls express the same SDK value.
                    addSubUtils.setBuyMin(0);
                    //屏幕缩放最大比例为100%
                    addSubUtils.setBuyMax(100);
                    //每次加减5
                    addSubUtils.setStep(5);
                    //seekbar最大为20
                    seekBar.setMax(20);
                    //将sdk返回的数值乘以5进行显示
                    addSubUtils.setCurrentNumber(SDKApi.getApi().getScreenZoom() * 5);
                    //seekbar显示sdk返回的真实值
                    seekBar.setProgress(SDKApi.getApi().getScreenZoom());
                    addSubUtils.setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
                        @Override
                        public void onChangeValue(int value, int changeStatus) {
                            //当addsub拨动时，将真实值给seekbar展示 以及设置真实值
                            seekBar.setProgress(value / 5);
                            // Integer division maps the percent back to SDK units, e.g. 75 becomes
                            // 15.
                            SDKApi.getApi().setScreenZoom(value / 5);
                            LOGGER.e("scacle = " + SDKApi.getApi().getScreenZoom());
                        }
                    });
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            //当seekbar拨动时，将真实值给addsub展示 以及设置真实值
                            addSubUtils.setCurrentNumber(seekBar.getProgress() * 5);
                            // Seek bar progress is already in SDK units, so it is written
                            // directly. It is multiplied by 5 only for the AddSubUtils display.
                            SDKApi.getApi().setScreenZoom(seekBar.getProgress());
                            LOGGER.e("scacle = " + SDKApi.getApi().getScreenZoom());
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                    mShowScreenZoomDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every move was already written to the SDK, so cancelling restores
                            // the value from the label. Its final character is dropped, which
                            // leaves the number when the suffix from R.string.percent is one
                            // character long. The rest is parsed and divided by 5, e.g. 70 gives
                            // SDK value 14.
                            mShowScreenZoomDialog.disMissDialog();
                            //取消后设置上一次的屏幕缩放比例

                            SDKApi.getApi().setScreenZoom((Integer.parseInt(mChooseScreenZoomTV.getText().toString().substring(0, mChooseScreenZoomTV.getText().toString().length() - 1))) / 5);
                            LOGGER.e("scacle = " + SDKApi.getApi().getScreenZoom());
                        }
                    });
                    mShowScreenZoomDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm writes the AddSubUtils number rather than the seek bar value
                            // and makes it the new label, which a later cancel restores to.
                            mShowScreenZoomDialog.disMissDialog();
                            Log.e("tag", "inventory =" + addSubUtils.getNumber());
                            mChooseScreenZoomTV.setText(addSubUtils.getNumber() + getResources().getString(R.string.percent));
                            SDKApi.getApi().setScreenZoom(addSubUtils.getNumber() / 5);
                            Toast.makeText(getActivity(), getResources().getString(R.string.screen_zoom_scale) + addSubUtils.getNumber() + getResources().getString(R.string.percent), Toast.LENGTH_SHORT).show();
                        }
                    });

                    mShowScreenZoomDialog.showDialog();
                    mShowScreenZoomDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(510), (int) MenuDialog.dip2px(199));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.screen_zoom_no_sup), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 刷新界面状态
     */
    private void refreshStatus() {
        //刷新hdmi输出分辨率区分状态
        if (SDKApi.getApi().getLedHdmiRes() != null) {
            LOGGER.e("LedHdmiRes = " + SDKApi.getApi().getLedHdmiRes());
            // Automatic mode counts only when the config says 0 and the product type is "2".
            // Custom mode counts only when the config says 1 and custom support is reported as
            // "1". Any other combination, e.g. config 0 on another product type, falls to the
            // not-supported branch.
            if (SDKApi.getApi().getLedHdmiRes().getLed_mode_switch() == MODE_AUTO && "2".equals(SDKApi.getApi().getProductType())) {
                //自动模式：显示区分分辨率框
                enableFocusAndClick(true);
                //更换hdmi输出区分模式分辨率为自动
                mChooseHDMIDistinguishTV.setText(getResources().getString(R.string.Automatic));
                //更换hdmi输出区分分辨率为真实值
                mChooseDistinguishTV.setText(SDKApi.getApi().getAutoRes());
                LOGGER.e("refreshStatus getAutoRes = " + SDKApi.getApi().getAutoRes());
                //自动为0，自定义为1
                currentMode = MODE_AUTO;
            } else if (SDKApi.getApi().getLedHdmiRes().getLed_mode_switch() == MODE_COSTOMIZE && "1".equals(SDKApi.getApi().isSupportCostomizeDistinguish())) {
                //自定义模式：显示区分分辨率框
                enableFocusAndClick(true);
                //更换hdmi输出区分模式分辨率为自定义
                mChooseHDMIDistinguishTV.setText(getResources().getString(R.string.Customize));
                // A custom resolution is shown as the stored width and height joined by the
                // R.string.Star text, e.g. 1920 and 1080.
                mChooseDistinguishTV.setText(SDKApi.getApi().getLedHdmiRes().getLed_x() + getResources().getString(R.string.Star) + SDKApi.getApi().getLedHdmiRes().getLed_y());
                //自动为0，自定义为1
                currentMode = MODE_COSTOMIZE;
            } else {
                //显示"不支持"
                mChooseHDMIDistinguishTV.setText(getString(R.string.no_support));
                //隐藏区分分辨率框
                enableFocusAndClick(false);
                //自动、自定义均不支持
                currentMode = MODE_BOTH_NO_SUP;
            }
        } else {
            // When the config is null, the labels are kept, but the rows act as unsupported until
            // a config is read, since every dialog reads it again.
            LOGGER.e("getLedHdmiRes is null");
            enableFocusAndClick(false);
            currentMode = MODE_BOTH_NO_SUP;
        }
        //刷新dvi状态
        if (SDKApi.getApi().getProductType() != null && "2".equals(SDKApi.getApi().getProductType())) {
            LOGGER.e("dvi = " + SDKApi.getApi().getDviMode());
            mDVIInputSB.setClickable(true);
            //开关DVI状态
            if (SDKApi.getApi().getDviMode() == 1) {
                //DVI打开
                mDVIInputSB.setChecked(true);
                mDVIStatusTV.setText(getResources().getString(R.string.Opened));
            } else if (SDKApi.getApi().getDviMode() == 0) {
                //DVI关闭
                mDVIInputSB.setChecked(false);
                mDVIStatusTV.setText(getResources().getString(R.string.Closed));
            } else {
                // A DVI mode other than 0 or 1 leaves the switch and its label as they were and
                // only logs the value.
                LOGGER.e("Dvi Mode" + SDKApi.getApi().getDviMode());
            }
        } else {
            //不支持dvi输入切换
            mDVIInputSB.setClickable(false);
        }
        //刷新屏幕缩放
        if (SDKApi.getApi().getProductType() != null && "2".equals(SDKApi.getApi().getProductType())) {
            // Uses the same 5-percent units as the zoom dialog, so SDK value 20 shows as 100.
            LOGGER.e("current zoom is" + SDKApi.getApi().getScreenZoom());
            //由于该接口是5的倍数，输入上去后返回真实值，所以这里界面显示的时候进行了乘以5的处理
            mChooseScreenZoomTV.setText(SDKApi.getApi().getScreenZoom() * 5 + getResources().getString(R.string.percent));
        } else {
            //不支持屏幕缩放，界面显示
            mChooseScreenZoomTV.setText(R.string.no_support);
        }
    }

    /**
     * 显示或隐藏区分分辨率框，并调整焦点顺序
     */
    private void enableFocusAndClick(boolean isEnable) {
        // Hiding the resolution row with GONE also reroutes D-pad down from the mode row to the
        // DVI row, so focus never targets a view that is not laid out.
        if (isEnable) {
            mDistinguishRL.setVisibility(View.VISIBLE);
            mHDMIDistinguishRL.setNextFocusDownId(R.id.mDistinguishRL);
        } else {
            mDistinguishRL.setVisibility(View.GONE);
            mHDMIDistinguishRL.setNextFocusDownId(R.id.mDVIInputRL);
        }
    }

    /**
     * Pointing up from the first row, and down from the last row, at themselves keeps D-pad focus
     * from leaving the list at either end.
     */
    private void initFocus() {
        mHDMIDistinguishRL.setNextFocusUpId(R.id.mHDMIDistinguishRL);
        mScreenZoomRL.setNextFocusDownId(R.id.mScreenZoomRL);
    }

    /**
     * Must run after onCreateView has returned the layout, since getView() supplies the root for
     * every lookup.
     */
    private void initViews() {
        mHDMIDistinguishRL = getView().findViewById(R.id.mHDMIDistinguishRL);
        mDistinguishRL = getView().findViewById(R.id.mDistinguishRL);
        mDVIInputRL = getView().findViewById(R.id.mDVIInputRL);
        mScreenZoomRL = getView().findViewById(R.id.mScreenZoomRL);
        mChooseDistinguishTV = getView().findViewById(R.id.mChooseDistinguishTV);
        mChooseHDMIDistinguishTV = getView().findViewById(R.id.mChooseHDMIDistinguishTV);
        mChooseScreenZoomTV = getView().findViewById(R.id.mChooseScreenZoomTV);
        mDVIInputSB = getView().findViewById(R.id.mDVIInputSB);
        mDVIStatusTV = getView().findViewById(R.id.mDVIStatusTV);
    }

    /**
     * 设置自定义分辨率
     */
    private void showCostomizeDistinguishDialog() {
        // A new dialog is built on every open. The field keeps it so confirmDistinguish can read
        // the two inputs after this method returns.
        mShowDistinguishSetDialog = new MenuDialog(getActivity(), R.layout.menu_distinguish_input);
        EditText mFirstDistinguishET = (EditText) mShowDistinguishSetDialog.getItem(R.id.mFirDistinguishET);
        EditText mSecondDistinguishET = (EditText) mShowDistinguishSetDialog.getItem(R.id.mSecDistinguishET);
        View mView_fir = mShowDistinguishSetDialog.getItem(R.id.mView_fir);
        View mView_sec = mShowDistinguishSetDialog.getItem(R.id.mView_sec);
        Button mConfirmBtn = (Button) mShowDistinguishSetDialog.getItem(R.id.mConfirmBtn);
        TextView mDistinguishInvalidTV = (TextView) mShowDistinguishSetDialog.getItem(R.id.mDistinguishInvalidHintTV);
        Button dismissBtn = (Button) mShowDistinguishSetDialog.getItem(R.id.mDismissBtn);
        ImageView mErrorHintIV = (ImageView) mShowDistinguishSetDialog.getItem(R.id.mErrorHintIV);
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        mFirstDistinguishET.setNextFocusDownId(R.id.mConfirmBtn);
        mSecondDistinguishET.setNextFocusDownId(R.id.mConfirmBtn);
        // The prefill happens before the text watchers are attached. The stored values are
        // therefore not run through the validity checks until the first edit.
        mFirstDistinguishET.setText(String.valueOf(SDKApi.getApi().getLedHdmiRes().getLed_x()));
        mSecondDistinguishET.setText(String.valueOf(SDKApi.getApi().getLedHdmiRes().getLed_y()));
        //将光标置于数据的末端
        mFirstDistinguishET.setSelection(mFirstDistinguishET.getText().length());
        mSecondDistinguishET.setSelection(mSecondDistinguishET.getText().length());
        //打开软键盘，输入数据
        InputMethodManager imm = (InputMethodManager) mFirstDistinguishET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput switches the keyboard state rather than forcing it open, so the
            // result depends on whether the keyboard was already showing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mFirstDistinguishET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据编辑框值的有效性进行区分
                if (!isFirDistinguishValid(mFirstDistinguishET)) {
                    // The line under each input turns the invalid color whenever that field alone
                    // fails its check.
                    mView_fir.setBackgroundColor(getResources().getColor(R.color.input_invalid));
                } else {
                    mView_fir.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                // Confirm is enabled only when both fields pass. Both watchers rerun this same
                // test, so editing either field updates the shared button and the error hint.
                if (isFirDistinguishValid(mFirstDistinguishET) && isSecDistinguishValid(mSecondDistinguishET)) {
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.menu_button_confirm_color));
                    mConfirmBtn.setClickable(true);
                    mErrorHintIV.setVisibility(View.INVISIBLE);
                    mDistinguishInvalidTV.setVisibility(View.INVISIBLE);
                } else {
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.confirm_invalid));
                    mConfirmBtn.setClickable(false);
                    mErrorHintIV.setVisibility(View.VISIBLE);
                    mDistinguishInvalidTV.setVisibility(View.VISIBLE);
                }
            }
        });
        mSecondDistinguishET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据编辑框值的有效性进行区分
                if (!isSecDistinguishValid(mSecondDistinguishET)) {
                    mView_sec.setBackgroundColor(getResources().getColor(R.color.input_invalid));
                } else {
                    mView_sec.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                if (isFirDistinguishValid(mFirstDistinguishET) && isSecDistinguishValid(mSecondDistinguishET)) {
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.menu_button_confirm_color));
                    mConfirmBtn.setClickable(true);
                    mErrorHintIV.setVisibility(View.INVISIBLE);
                    mDistinguishInvalidTV.setVisibility(View.INVISIBLE);
                } else {
                    mConfirmBtn.setTextColor(getResources().getColor(R.color.confirm_invalid));
                    mConfirmBtn.setClickable(false);
                    mErrorHintIV.setVisibility(View.VISIBLE);
                    mDistinguishInvalidTV.setVisibility(View.VISIBLE);
                }
            }
        });
        mShowDistinguishSetDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消自定义区分分辨率
                mShowDistinguishSetDialog.disMissDialog();
            }
        });
        mShowDistinguishSetDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After any edit, the watchers leave this button clickable only when both values
                // are valid.
                confirmDistinguish();
            }
        });
        mShowDistinguishSetDialog.showDialog();
        mShowDistinguishSetDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(510), (int) MenuDialog.dip2px(230));
    }

    /**
     * 设置hdmi输出分辨率区分为自动区分下，展示分辨率选择框
     */
    private void showAutoDistinguishDialog() {
        // The list dialog is rebuilt each time and dataList is reloaded from the SDK, so the list
        // contents and this dialog's radio button ids line up.
        mShowDistinguishDialog = new MenuDialog(getActivity(), R.layout.menu_distinguish);
        //SDK回调接口进行分辨率数据源获取
        dataList.clear();
        dataList = SDKApi.getApi().getAutoResList();
        ScrollView scrollView = (ScrollView) mShowDistinguishDialog.getItem(R.id.mAutoDistinguishSV);
        RadioGroup radioGroup = new RadioGroup(getContext());
        // The group is created in code, so it gets this fixed id to let confirmAutoDistinguish
        // find it through getItem.
        radioGroup.setId(R.id.mAutoDistinguishRG);
        scrollView.addView(radioGroup);
        // With fewer than 4 entries the scroll area shrinks to its content. Otherwise it keeps the
        // layout's height and scrolls.
        if (dataList.size()<4){
            scrollView.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        for (int i = 0; i < dataList.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(dataList.get(i));
            // Each button's id is its index in dataList. confirmAutoDistinguish relies on this to
            // map the checked id back to a resolution.
            radioButton.setId(i);
            radioGroup.addView(radioButton);
            // The entry matching the current label text starts checked and focused. If no entry
            // matches, nothing is checked.
            if (dataList.get(i).equals(mChooseDistinguishTV.getText().toString())) {
                radioButton.requestFocus();
                radioButton.setChecked(true);
            }
        }
        Button dismissBtn = (Button) mShowDistinguishDialog.getItem(R.id.mDismissBtn);
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        mShowDistinguishDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDistinguishDialog.disMissDialog();
                Log.e("tag", "click dismiss");
            }
        });
        mShowDistinguishDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDistinguishDialog.disMissDialog();
                // The label is read before confirmAutoDistinguish overwrites it, so
                // showChangeInput can restore the previous resolution.
                String originalRes = mChooseDistinguishTV.getText().toString();
                confirmAutoDistinguish();
                showChangeInput(originalRes);
            }
        });

        mShowDistinguishDialog.showDialog();
    }

    /**
     * 选择加载自动获取的分辨率之后需要弹出确认输出界面
     */
    private void showChangeInput(final String originalRes) {
        // Asks the user to keep a newly applied automatic resolution. Leaving through the dismiss
        // row, or letting the timer run out, sets originalRes back through the SDK and on the
        // label.
        mChangeInputDialog = new MenuDialog(getActivity(), R.layout.menu_change_input);
        final TextView mTimerTV = (TextView) mChangeInputDialog.getItem(R.id.mDismissTimerTV);
        mChangeInputDialog.getItem(R.id.mDismissRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeInputDialog.disMissDialog();
                //回到上一分辨率
                SDKApi.getApi().setAutoRes(originalRes);
                LOGGER.e("result1");
                mChooseDistinguishTV.setText(originalRes);
                // Cancelling stops onFinish from applying the same revert again after the dialog
                // is already closed.
                countDownTimer.cancel();
            }
        });
        mChangeInputDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChangeInputDialog.disMissDialog();
                LOGGER.e("click confirm");
                // Confirming keeps the new resolution. The timer is cancelled so its onFinish
                // cannot revert it.
                countDownTimer.cancel();
            }
        });
        // The timer is assigned just below, in the same main-thread call. Both click handlers run
        // later, so countDownTimer is set by the time they read it.
        mChangeInputDialog.showDialog();
        mChangeInputDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(400), (int) MenuDialog.dip2px(145));
        //信息框，自动取消
        countDownTimer = new CountDownTimer(20000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 19,600 ms shows 20, and 500 ms
                // shows 1.
                mTimerTV.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Timer expiry behaves like the dismiss row: the dialog closes and the previous
                // resolution is restored in the SDK and on the label.
                mChangeInputDialog.disMissDialog();
                //倒计时结束，弹框自动关闭，则分辨率为上一分辨率
                SDKApi.getApi().setAutoRes(originalRes);
                LOGGER.e("result2");
                mChooseDistinguishTV.setText(originalRes);
            }
        };
        countDownTimer.start();
    }

    /**
     * 选择了自动分辨率后，点击确认按钮设置自动分辨率模式
     */
    private void confirmAutoDistinguish() {
        // The mode switch is set to automatic on the config object returned here. The chosen
        // resolution itself is applied through InfoDisplayApi.setAutoRes.
        LcdHdmiConfig ledHdmiRes = SDKApi.getApi().getLedHdmiRes();
        //将区分hdmi切换成自动模式
        ledHdmiRes.setLed_mode_switch(MODE_AUTO);
        //获取分辨率，挑选出所选的分辨率
        RadioGroup radioGroup = (RadioGroup) mShowDistinguishDialog.getItem(R.id.mAutoDistinguishRG);
        for (int i = 0; i < dataList.size(); i++) {
            LOGGER.e("checkId =" + radioGroup.getCheckedRadioButtonId());
            // Compares the checked id with each index. With no button checked the id is -1,
            // nothing matches, and neither the resolution nor the label changes.
            if(radioGroup.getCheckedRadioButtonId()==(i)){
                //设置自动分辨率,并且改变分辨率的值
                InfoDisplayApi.setAutoRes(dataList.get(i));
                LOGGER.e("result3");
                mChooseDistinguishTV.setText(dataList.get(i));
            }
        }
    }

    /**
     * 显示hdmi输出分辨率区分模式对话框
     */
    private void showHDMIDistinguishDialog() {
        mShowHDMIDistinguishDialog = new MenuDialog(getActivity(), R.layout.menu_hdmi_distinguish);
        RadioButton mAutoRB = (RadioButton) mShowHDMIDistinguishDialog.getItem(R.id.mAutoRB);
        RadioButton mCustomizeRB = (RadioButton) mShowHDMIDistinguishDialog.getItem(R.id.mCustomizeRB);
        Button dismissBtn = (Button) mShowHDMIDistinguishDialog.getItem(R.id.mDismissBtn);
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);
        mCustomizeRB.setNextFocusDownId(R.id.mConfirmBtn);
        //显示模式之前的状态切换
        switch (SDKApi.getApi().getLedHdmiRes().getLed_mode_switch()) {
            // Pre-checks the radio button for the stored mode. For any other value neither button
            // is checked, and confirmHDMIDistinguish then takes its non-automatic branch.
            case MODE_AUTO:
                mAutoRB.requestFocus();
                mAutoRB.setChecked(true);
                break;
            case MODE_COSTOMIZE:
                mCustomizeRB.requestFocus();
                mCustomizeRB.setChecked(true);
                break;
            default:
                break;
        }
        mShowHDMIDistinguishDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消隐藏hdmi区分分辨率选择窗口
                mShowHDMIDistinguishDialog.disMissDialog();
            }
        });
        mShowHDMIDistinguishDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认对话框选择
                confirmHDMIDistinguish();
            }
        });
        mShowHDMIDistinguishDialog.showDialog();
        mShowHDMIDistinguishDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(400), (int) MenuDialog.dip2px(183));
    }

    /**
     * 选择了自定义分辨率之后点击确定
     */
    private void confirmDistinguish() {
        // The dialog is dismissed first but stays in its field, so its two inputs can still be
        // read. Width and height go into the config together with the custom mode switch, and one
        // setLedHdmiRes call writes them all.
        mShowDistinguishSetDialog.disMissDialog();
        EditText firEt = (EditText) mShowDistinguishSetDialog.getItem(R.id.mFirDistinguishET);
        EditText secEt = (EditText) mShowDistinguishSetDialog.getItem(R.id.mSecDistinguishET);
        //设置自定义的分辨率
        mChooseDistinguishTV.setText(firEt.getText().toString() + getResources().getString(R.string.Star) + secEt.getText().toString());
        LcdHdmiConfig ledHdmiRes = SDKApi.getApi().getLedHdmiRes();
        //将区分hdmi切换成自定义模式
        ledHdmiRes.setLed_mode_switch(MODE_COSTOMIZE);
        LOGGER.e("x =" + Integer.parseInt(firEt.getText().toString()));
        LOGGER.e("y =" + Integer.parseInt(secEt.getText().toString()));
        ledHdmiRes.setLed_x(Integer.parseInt(firEt.getText().toString()));
        ledHdmiRes.setLed_y(Integer.parseInt(secEt.getText().toString()));
        //hdmi输出设置区分模式
        SDKApi.getApi().setLedHdmiRes(ledHdmiRes);
        LOGGER.e("x =" + SDKApi.getApi().getLedHdmiRes().getLed_x());
    }

    /**
     * hdmi输出区分模式选择了确定
     */
    private void confirmHDMIDistinguish() {
        mShowHDMIDistinguishDialog.disMissDialog();
        RadioGroup distinguishGroupRG = (RadioGroup) mShowHDMIDistinguishDialog.getItem(R.id.mHDMIDistinguishGroupRG);
        // Any selection other than the automatic button, including no selection, is handled as a
        // request for custom mode.
        if (distinguishGroupRG.getCheckedRadioButtonId() == R.id.mAutoRB) {
            LOGGER.e("datalist size = " + dataList.size());
            LOGGER.e("product type = " + SDKApi.getApi().getProductType());
            // Automatic mode needs product type "2" and a non-empty resolution list. dataList here
            // is the one loaded at start or by the last automatic-resolution dialog.
            if ("2".equals(SDKApi.getApi().getProductType()) && dataList.size() != 0) {
                setDistinguishMode(MODE_AUTO);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.auto_dis_no_sup), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Custom mode is set only for "1". Both "0" and null show the not-supported toast, and
            // any other value does nothing.
            if (SDKApi.getApi().isSupportCostomizeDistinguish() != null) {
                if ("1".equals(SDKApi.getApi().isSupportCostomizeDistinguish())) {
                    setDistinguishMode(MODE_COSTOMIZE);
                } else if ("0".equals(SDKApi.getApi().isSupportCostomizeDistinguish())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.costomize_dis_no_sup), Toast.LENGTH_SHORT).show();
                }
            } else {
                LOGGER.e("api =" + SDKApi.getApi().isSupportCostomizeDistinguish());
                Toast.makeText(getActivity(), getResources().getString(R.string.costomize_dis_no_sup), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * @param modeSwitch 0为自动，其他为自定义
     */
    private void setDistinguishMode(int modeSwitch) {
        // Reached only through the mode dialog, which opens only when currentMode is automatic or
        // custom. The resolution row is therefore already visible and needs no focus rerouting.
        // The SDK result is only logged and does not change what is shown.
        LcdHdmiConfig ledHdmiRes = SDKApi.getApi().getLedHdmiRes();
        int result;
        if (modeSwitch == MODE_AUTO) {
            //自动,并且更改模式为自动输出
            currentMode = MODE_AUTO;
            //将区分hdmi切换成自动模式
            ledHdmiRes.setLed_mode_switch(MODE_AUTO);
            result = SDKApi.getApi().setLedHdmiRes(ledHdmiRes);
            LOGGER.e("auto result = " + result);
            mChooseHDMIDistinguishTV.setText(getResources().getString(R.string.Automatic));
            // In automatic mode the label shows the resolution the SDK reports, not a value taken
            // from the config.
            mChooseDistinguishTV.setText(SDKApi.getApi().getAutoRes());
            LOGGER.e("setDistinguishMode= " + SDKApi.getApi().getAutoRes());
        } else {
            //自定义
            currentMode = MODE_COSTOMIZE;
            //将区分hdmi切换成自定义模式
            ledHdmiRes.setLed_mode_switch(MODE_COSTOMIZE);
            result = SDKApi.getApi().setLedHdmiRes(ledHdmiRes);
            LOGGER.e("cos result = " + result);
            mChooseHDMIDistinguishTV.setText(getResources().getString(R.string.Customize));
            // Custom mode reuses the width and height already in the config, so switching modes
            // alone does not change them.
            mChooseDistinguishTV.setText(ledHdmiRes.getLed_x() + getResources().getString(R.string.Star) + ledHdmiRes.getLed_y());
        }
    }

    /**
     * @return true为有效数据，false为非法数据
     */
    private boolean isFirDistinguishValid(EditText editText) {
        // Empty input is invalid. Otherwise the width must be even and within 480..3840, e.g. 1920
        // passes while 1921 (odd) and 400 (too small) fail.
        if (editText.getText().toString().equals("")) {
            return false;
        } else {
            int width = Integer.parseInt(editText.getText().toString());
            if (width <= 3840 && width >= 480 && width % 2 == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * @return true为有效数据，false为非法数据
     */
    private boolean isSecDistinguishValid(EditText editText) {
        if (editText.getText().toString().equals("")) {
            return false;
        } else {
            int height = Integer.parseInt(editText.getText().toString());
            // Height has no parity rule, only the range 320..2160. Both 1080 and 1081 pass, and
            // 2200 fails.
            if (height <= 2160 && height >= 320) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Created on the thread that constructs the fragment, so refreshStatus runs on that thread
     * too. Only REFRESH_BY_HAND messages are acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_BY_HAND) {
                //刷新状态
                refreshStatus();
            }
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // When the service reports anything other than 1, one refresh is posted after 1000 ms. It
        // is not repeated if the service is still off at that point.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In HDMI");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In HDMI");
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
