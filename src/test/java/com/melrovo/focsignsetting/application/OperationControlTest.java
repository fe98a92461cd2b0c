/*
 * Hosts an OperationControl fragment on its own and walks its mode dialog through three choices,
 * checking the mode text and whether the plan row shows after each confirm. The plan spinner's
 * first text and the hidden plan row are checked at the start. The fragment's private pvTime field
 * is read by reflection to check that the time picker's dialog sits at the bottom of the window.
 * Each choice reopens the dialog from the mode row, picks a radio button and confirms.
 */
package com.melrovo.focsignsetting.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The operation mode page, its plan spinner, picker dialog and mode dialog. */
public class OperationControlTest extends AppTestBase {

    @Test
    public void modeDialogSetsModeAndCustomShowsPlans() {
        OperationControl page = new OperationControl();
        FragmentActivity activity = host(page);
        View plans = activity.findViewById(R.id.mPlanChooseRL);
        TextView mode = activity.findViewById(R.id.mChooseModeTV);
        assertEquals("日计划", ((TextView) activity.findViewById(R.id.mPlanChooseSP)).getText().toString());
        // The plan row starts GONE, so plans are hidden before any mode is chosen.
        assertEquals(View.GONE, plans.getVisibility());
        // Reads the picker through the field name pvTime, so renaming that field breaks this line.
        Dialog picker = ((TimePickerView) ReflectionHelpers.getField(page, "pvTime")).getDialog();
        assertEquals(Gravity.BOTTOM, picker.getWindow().getAttributes().gravity);

        click(activity, R.id.mModeChooseRL);
        click(inDialog(R.id.mFaceAttendanceRB));
        click(inDialog(R.id.mConfirmTV));
        // Confirm closes the mode dialog.
        assertFalse(dialogShowing());
        assertEquals("人脸考勤", mode.getText().toString());
        // This mode keeps the plan row GONE.
        assertEquals(View.GONE, plans.getVisibility());

        click(activity, R.id.mModeChooseRL);
        RadioGroup group = inDialog(R.id.mSelectModeGroupRG);
        // Picks the group's third child, index 2, by position rather than by id; this is the mode
        // that shows the plan row.
        click(group.getChildAt(2));
        click(inDialog(R.id.mConfirmTV));
        assertEquals("自定义", mode.getText().toString());
        // isShown needs the row and all its parents visible, not only the row's own flag.
        assertTrue(plans.isShown());

        click(activity, R.id.mModeChooseRL);
        // Leaves the plan-showing mode for another one; only the mode text is checked afterwards.
        click(inDialog(R.id.mInformationDistributeRB));
        click(inDialog(R.id.mConfirmTV));
        assertEquals("信息发布", mode.getText().toString());
    }
}
