/*
 * A fragment screen for choosing an operation mode and, in the custom mode, a plan; it also sets
 * up a date-time picker anchored to the bottom of the screen. onCreateView inflates the layout.
 * onActivityCreated, which runs once that view exists, looks up the views, fills the plan spinner
 * and builds the picker. Tapping the mode row opens a MenuDialog. Its confirm button maps the
 * checked radio button to a mode code for setMode. setMode stores currentMode, updates the mode
 * label and, for the custom mode, reveals the plan row.
 */
package com.melrovo.focsignsetting.application;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.dialog.MenuDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

public class OperationControl extends SupportFragment {
    private TimePickerView pvTime;
    /**
     * Mode codes passed to setMode. Any value other than the first two is handled as
     * MODE_COSTOMIZE.
     */
    private final int MODE_INFORMATION_PUBLISH=0;
    private final int MODE_FACE_ATTENDANCE=1;
    private final int MODE_COSTOMIZE=2;
    /**
     * Copying into a LinkedList gives the spinner a list that can change size, unlike the
     * fixed-size view that Arrays.asList returns.
     */
    private List<String> planList=new LinkedList<>(Arrays.asList("日计划","周计划"));


    private RelativeLayout mModeChooseRL;
    private RelativeLayout mPlanChooseRL;
    private MenuDialog mModeChooseDialog;
    private TextView mChooseModeTV;
    private NiceSpinner mPlanChooseSP;

    /**
     * Holds the code last applied by setMode. Before any call it is 0, which equals
     * MODE_INFORMATION_PUBLISH.
     */
    private int currentMode;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_operationcontrol,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // getView() is only non-null after onCreateView has returned its layout, which is why the
        // lookups happen here.
        mModeChooseRL=getView().findViewById(R.id.mModeChooseRL);
        mPlanChooseRL=getView().findViewById(R.id.mPlanChooseRL);
        mChooseModeTV=getView().findViewById(R.id.mChooseModeTV);
        mPlanChooseSP=getView().findViewById(R.id.mPlanChooseSP);
        mPlanChooseSP.attachDataSource(planList);
        initTimePicker();
        mModeChooseRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModeChooseDialog();
            }
        });
        mPlanChooseSP.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
            }
        });
    }

    private void initTimePicker(){
        // Builds the picker in dialog mode with all six time columns turned on, five visible rows
        // per column, doubled line spacing and fading items. The selected value is shown in a
        // short toast through getTime.
        pvTime=new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String date, View v) {
                Toast.makeText(getContext(),getTime(date),Toast.LENGTH_SHORT).show();
                Log.i("pvTime", "onTimeSelect");
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date){
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // With isDialog(true) the picker lives in a Dialog. The null check skips the window
        // styling if no dialog was created.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // The picker content spans the full width with zero side margins and sits at the
            // bottom of its container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A dim amount of 0.3 darkens what lies behind the dialog to 30 percent of full
                // dimming.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }


    /**
     * Logs the selected value and returns it unchanged for the toast.
     */
    private String getTime(String date) {
        Log.d("getTime()", "choice date millis: " + date);
        return date;
    }

    private void showModeChooseDialog(){
        // A new dialog is built on every tap, so its radio buttons start from the layout's
        // defaults each time.
        mModeChooseDialog=new MenuDialog(getActivity(),R.layout.menu_select_mode);
        mModeChooseDialog.getItem(R.id.mDismissTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModeChooseDialog.disMissDialog();
            }
        });
        mModeChooseDialog.getItem(R.id.mConfirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmModeChoose();
            }
        });
        mModeChooseDialog.showDialog();
        // The window is resized after showDialog to 420 by 200 dp, converted to pixels by
        // MenuDialog.dip2px.
        mModeChooseDialog.getDialog().getWindow().setLayout((int)MenuDialog.dip2px(420.0f),(int)MenuDialog.dip2px(200.0f));
    }

    private void confirmModeChoose(){
        mModeChooseDialog.disMissDialog();
        RadioGroup modeChooseRG=(RadioGroup)mModeChooseDialog.getItem(R.id.mSelectModeGroupRG);
        // Any checked id other than the two named buttons selects the custom mode. This includes
        // -1, returned when no button is checked.
        if(modeChooseRG.getCheckedRadioButtonId()==R.id.mInformationDistributeRB)
            setMode(MODE_INFORMATION_PUBLISH);
        else if(modeChooseRG.getCheckedRadioButtonId()==R.id.mFaceAttendanceRB)
            setMode(MODE_FACE_ATTENDANCE);
        else
            setMode(MODE_COSTOMIZE);
    }

    private void setMode(int mode){
        // For example, setMode(2) sets currentMode to 2, shows the custom label and makes the plan
        // row visible. Modes 0 and 1 only change the label and currentMode, and leave the plan
        // row's visibility as it is.
        if(mode==MODE_INFORMATION_PUBLISH){
            currentMode=MODE_INFORMATION_PUBLISH;
            mChooseModeTV.setText("信息发布");
        }
        else if(mode==MODE_FACE_ATTENDANCE) {
            currentMode = MODE_FACE_ATTENDANCE;
            mChooseModeTV.setText("人脸考勤");
        }
        else {
            currentMode = MODE_COSTOMIZE;
            mChooseModeTV.setText("自定义");
            mPlanChooseRL.setVisibility(View.VISIBLE);
            mPlanChooseSP.getSelectedItem().toString().equals("日计划");
        }
    }

}
