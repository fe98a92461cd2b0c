/*
 * Hosts the camera fragment on its own and walks one flow. A camera added through the dialog can
 * be previewed from the second tab, and the preview starts and stops on the same label. Each
 * face-parameter row's dialog then writes its label. The checks read Robolectric's captured logs
 * as well as the views, so the bitstream type picked in the add dialog shows up again as the
 * logged stream type.
 */
package com.melrovo.focsignsetting.smartset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melrovo.focsignsetting.AppTestBase;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.ipc.PlaySurfaceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Add a camera, preview it from the face-parameter tab, set the face parameters. */
public class CameraFragmentTest extends AppTestBase {

    @Test
    public void addedCameraPreviewsAndFaceDialogsSetLabels() {
        FragmentActivity activity = host(CameraFragment.newInstance());
        TextView preview = activity.findViewById(R.id.mPreviewTV);
        click(preview);
        assertEquals("预览", preview.getText().toString());
        click(activity, R.id.mSmartCameraRL);
        type(R.id.mPortET, "");
        click(inDialog(R.id.mConfirmTV));
        // With an empty port, confirm leaves the add dialog showing.
        assertTrue(dialogShowing());
        type(R.id.mPortET, "8000");
        type(R.id.mIPET, "192.0.2.10");
        type(R.id.mUserET, "admin");
        type(R.id.mPasswordET, "secret12");
        ((Spinner) inDialog(R.id.mBitstreamTypeSP)).setSelection(2);
        click(inDialog(R.id.mConfirmTV));
        assertFalse(dialogShowing());

        ViewGroup tabs = activity.findViewById(R.id.mSmartCameraTL);
        click(tabs.getChildAt(1));
        assertTrue(preview.isShown());
        click(preview);
        PlaySurfaceView play = find(activity.findViewById(android.R.id.content));
        // A non-negative handle shows that the preview started.
        assertTrue(play.m_iPreviewHandle >= 0);
        // Spinner position 2, chosen in the add dialog, reappears here as the logged streamType=2.
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(log -> "streamType=2".equals(log.msg)));
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals("停止预览:", preview.getText().toString());
        click(preview);
        // Stopping hides the surface as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, play.getVisibility());
        assertEquals("预览:", preview.getText().toString());
        click(tabs.getChildAt(0));
        // Leaving the tab logs out exactly once, counted under the PlaySurfaceView log tag.
        assertEquals(1, ShadowLog.getLogsForTag("PlaySurfaceView").stream().filter(log -> log.msg.startsWith("logout :")).count());
        click(tabs.getChildAt(1));

        int[][] rows = {{R.id.mFaceSimilarityRL, R.id.mFaceSimilarityInputET, R.id.mFaceSimilarityTV},
                {R.id.mFaceScoreRL, R.id.mFaceScoreInputET, R.id.mFaceScoreTV},
                {R.id.mIPDRL, R.id.mIPDInputET, R.id.mIPDTV}};
        // Similarity is shown with a percent sign, so the typed text drops it: "85%" is typed as
        // 85 and expected back as 85%.
        String[] shown = {"85%", "70", "60"};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i][0]);
            type(rows[i][1], shown[i].replace("%", ""));
            click(inDialog(R.id.mConfirmTV));
            assertFalse(dialogShowing());
            assertEquals(shown[i], ((TextView) activity.findViewById(rows[i][2])).getText().toString());
        }
    }

    private static void type(int id, String text) {
        EditText field = inDialog(id);
        field.setText(text);
    }

    /**
     * Looks only at the content view's direct children, not deeper; with no match it throws, so
     * the test fails with a clear message.
     */
    private static PlaySurfaceView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof PlaySurfaceView) {
                return (PlaySurfaceView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no preview view");
    }
}
