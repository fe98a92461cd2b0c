/*
 * Manages starting an app at boot: a switch stored as the IS_START_UP system property
 * ("true"/"false") and a chooser for the component, drawn from the list SDKApi.getStartUp()
 * returns. refreshStatus reloads that list, reads the property and shows the component flagged for
 * auto start. enableFocusAndClick keeps the switch, its status text, the chooser row's visibility
 * and the D-pad focus chain in step. The chooser dialog builds one RadioButton per list entry with
 * the entry's index as its id, and confirmSelfStart maps the checked id back to that entry for
 * setStartUp. As in the switch screen, visibility triggers a refresh, delayed 1000 ms while the
 * service is not on.
 */
package com.melrovo.focsignsetting.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.utils.SystemUtil;
import com.melrovo.focsignsetting.contants.Contants;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ApplicationFragment extends SupportFragment {
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", ApplicationFragment.class.getSimpleName());
    /**
     * Starts empty and is replaced on each refreshStatus; its indices are the RadioButton ids used
     * by the dialog.
     */
    private List<ComponentMeta> dataList = new ArrayList<>();
    private RelativeLayout mSelfStartRL;
    private RelativeLayout mCurrentSelfStartRL;
    private TextView mChooseSelfStartTV;
    private TextView mSelfStartStatusTV;
    private Switch mSelfStartSB;
    private MenuDialog mSelfStartDialog;
    private static final byte REFRESH_BY_HAND = 1;
    /**
     * No-argument Handler on the creating thread's Looper; REFRESH_BY_HAND runs one refreshStatus.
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
        return inflater.inflate(R.layout.fragment_application, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Views must be found before refreshStatus touches them, and listeners are attached
        // afterwards, so the first setChecked writes no property.
        refreshStatus();
        initFocus();
        mSelfStartRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOGGER.e("isStartUp = " + SystemUtil.getProperty(Contants.IS_START_UP, true));
                // Writes the opposite of the switch state; enableFocusAndClick then changes the
                // switch, which fires the listener below and writes the same property value again.
                if (mSelfStartSB.isChecked() == true) {
                    SystemUtil.setProperty(Contants.IS_START_UP, "false");
                    LOGGER.e("isStartUp = " + SystemUtil.getProperty(Contants.IS_START_UP, true));
                    enableFocusAndClick(false);
                } else {
                    SystemUtil.setProperty(Contants.IS_START_UP, "true");
                    LOGGER.e("isStartUp = " + SystemUtil.getProperty(Contants.IS_START_UP, true));
                    enableFocusAndClick(true);
                }
            }
        });
        mSelfStartSB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // enableFocusAndClick calls setChecked with the state just received, so this
                // listener is not entered again.
                if (isChecked == true) {
                    SystemUtil.setProperty(Contants.IS_START_UP, "true");
                    enableFocusAndClick(true);
                } else {
                    SystemUtil.setProperty(Contants.IS_START_UP, "false");
                    enableFocusAndClick(false);
                }
            }
        });
        // This row can be clicked only while enableFocusAndClick(true) has left it visible and
        // focusable.
        mCurrentSelfStartRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelfStartDialog();
            }
        });
    }

    private void showSelfStartDialog() {
        // A new dialog and RadioGroup are built on every open, so buttons always match the current
        // dataList.
        mSelfStartDialog = new MenuDialog(getActivity(), R.layout.menu_selfstart);
        LOGGER.e("dataList size = " + dataList.size());
        ScrollView selfStartSV = (ScrollView) mSelfStartDialog.getItem(R.id.mSelfStartSV);
        RadioGroup selfStartRG = new RadioGroup(getContext());
        // The id lets confirmSelfStart fetch the group again through getItem.
        selfStartRG.setId(R.id.mSelfStartRG);

        selfStartSV.addView(selfStartRG);
        // With fewer than four entries the scroll view wraps its content instead of keeping the
        // layout height; two entries give a short box with no blank space below.
        if (dataList.size() < 4) {
            selfStartSV.getLayoutParams().height = RadioGroup.LayoutParams.WRAP_CONTENT;
        }
        for (int i = 0; i < dataList.size(); ++i) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(dataList.get(i).getComponentName());
            // Id equals list index, so the third entry gets id 2; confirmSelfStart depends on
            // this.
            radioButton.setId(i);
            selfStartRG.addView(radioButton);
            //当前选中
            if (dataList.get(i).getComponentName().equals(mChooseSelfStartTV.getText().toString())) {
                radioButton.requestFocus();
                radioButton.setChecked(true);
            }
        }
        Button dismissBtn = (Button) mSelfStartDialog.getItem(R.id.mDismissBtn);
        //焦点处理
        dismissBtn.setNextFocusLeftId(R.id.mConfirmBtn);
        dismissBtn.setNextFocusDownId(R.id.mConfirmBtn);

        mSelfStartDialog.getItem(R.id.mDismissBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelfStartDialog.disMissDialog();
                Log.e("tag", "click dismiss");
            }
        });
        mSelfStartDialog.getItem(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelfStartDialog.disMissDialog();
                confirmSelfStart();
            }
        });

        mSelfStartDialog.showDialog();
    }

    private void confirmSelfStart() {
        // getCheckedRadioButtonId is -1 when nothing is checked, matching no index, so nothing is
        // set. With id 1 checked, dataList.get(1) goes to setStartUp and becomes the label. The
        // ids assume dataList has not been replaced by a refresh since the dialog was built.
        RadioGroup selfStartRG = (RadioGroup) mSelfStartDialog.getItem(R.id.mSelfStartRG);
        for (int i = 0; i < dataList.size(); ++i) {
            if (selfStartRG.getCheckedRadioButtonId() == i) {
                LOGGER.e("set start up = " + dataList.get(i).getComponentName());
                SDKApi.getApi().setStartUp(dataList.get(i));
                mChooseSelfStartTV.setText(dataList.get(i).getComponentName());

            }
        }
    }

    private void initFocus() {
        // Up from the switch row and down from the chooser row point at the rows themselves, so
        // focus stops there.
        mSelfStartRL.setNextFocusUpId(R.id.mSelfStartRL);
        mCurrentSelfStartRL.setNextFocusDownId(R.id.mCurrentSelfStartRL);
    }

    private void initViews() {
        mSelfStartRL = (RelativeLayout) getView().findViewById(R.id.mSelfStartRL);
        mSelfStartStatusTV = (TextView) getView().findViewById(R.id.mSelfStartStatusTV);
        mCurrentSelfStartRL = (RelativeLayout) getView().findViewById(R.id.mCurrentSelfStartRL);
        mSelfStartSB = (Switch) getView().findViewById(R.id.mSelfStartSB);
        mChooseSelfStartTV = (TextView) getView().findViewById(R.id.mCurrentSelfStartTV);
    }

    private void refreshStatus() {
        //设置状态
        // The list is fetched anew on each refresh, so the label follows what the device holds.
        dataList = SDKApi.getApi().getStartUp();

        LOGGER.e("isStartUp = " + SystemUtil.getProperty(Contants.IS_START_UP, true));
        // When on, every entry with getIsEnableAutoStart() == 1 writes the label in turn, so the
        // last one wins; with none, the label keeps its old text. When off, the list is still
        // fetched but the label is left as is.
        if (SystemUtil.getProperty(Contants.IS_START_UP, true)) {
            enableFocusAndClick(true);
            if (dataList != null) {
                for (ComponentMeta componentMeta : dataList) {
                    if (componentMeta.getIsEnableAutoStart() == 1) {
                        LOGGER.e("app name = " + componentMeta.getComponentName());
                        mChooseSelfStartTV.setText(componentMeta.getComponentName());
                    }
                }
            } else {
                LOGGER.e("dataList is null");
            }
        } else {
            enableFocusAndClick(false);
        }
    }

    /**
     * INVISIBLE keeps the chooser row's space in the layout; making it non-focusable and pointing
     * down from the switch row at itself keeps D-pad focus off the hidden row.
     */
    private void enableFocusAndClick(boolean enable) {
        if (enable == true) {
            mCurrentSelfStartRL.setVisibility(View.VISIBLE);
            //焦点
            mSelfStartRL.setNextFocusDownId(R.id.mCurrentSelfStartRL);
            mCurrentSelfStartRL.setFocusable(true);
            mSelfStartStatusTV.setText(getResources().getString(R.string.Opened));
            mSelfStartSB.setChecked(true);
        } else {
            mCurrentSelfStartRL.setVisibility(View.INVISIBLE);
            mSelfStartRL.setNextFocusDownId(R.id.mSelfStartRL);
            mCurrentSelfStartRL.setFocusable(false);
            mSelfStartStatusTV.setText(getResources().getString(R.string.Closed));
            mSelfStartSB.setChecked(false);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // After the delay handleMessage refreshes without checking the service again.
        if (SDKApi.getApi().isServiceOn() != 1) {
            LOGGER.e("Open Service By Hand In Application");
            // The service is not on yet, so refresh once after 1000 ms.
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND, 1000);
        } else {
            LOGGER.e("Service Is OK In Application");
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
