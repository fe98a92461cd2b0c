/*
 * Lets the user set three face-recognition values (similarity, score and IPD) through dialogs, and
 * turns a live preview from one IP camera on and off. Each confirmed dialog copies its input text
 * into the matching row's label. A click on the preview label flips the label's text and posts
 * message 1 or 2 to mHandler. Message 1 adds the PlaySurfaceView, logs in to the camera held in
 * mIpcInfo and starts the stream. Message 2 stops the stream and logs out. The preview label's
 * text is the only record of whether a preview is running, and onSupportVisible and
 * onSupportInvisible read it to resume or pause the preview. setIPCInfo must supply a camera
 * before a click can start anything.
 */
package com.melrovo.focsignsetting.smartset;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.focsignsetting.ipc.IPCInfo;
import com.melrovo.focsignsetting.ipc.PlaySurfaceView;
import com.melrovo.log.Logger;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.MediaPlayer.PlayM4.Player;

public class FaceParameterConfigFragment extends SupportFragment implements SurfaceHolder.Callback {
    private static final Logger LOGGER = Logger.getLogger(FaceParameterConfigFragment.class.getSimpleName(), "FocsignSettings");
    /**
     * Sets the size of the playView array; the code here only ever uses index 0.
     */
    private static int viewNum = 1;
    /**
     * One slot per fragment instance, so each fragment previews into a view of its own activity.
     */
    private PlaySurfaceView playView[] = new PlaySurfaceView[viewNum];
    private RelativeLayout mFaceSimilarityRL;
    private RelativeLayout mFaceScoreRL;
    private RelativeLayout mIPDRL;
    private TextView mFaceSimilarityTV;
    private TextView mFaceScoreTV;
    private TextView mIPDTV;
    private TextView mPreviewTV;
    private SurfaceView mPreviewSV;
    private MenuDialog mShowFaceSimilarityDialog;
    private MenuDialog mShowFaceScoreDialog;
    private MenuDialog mShowIPDDialog;


    private String temp;
    /**
     * Filled in by NET_DVR_Login_V30 in startSingleLogin; its channel counts decide the three
     * channel fields below.
     */
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    private List<IPCInfo> mIpcInfo = new ArrayList<>();
    /**
     * -1 means no player port has been taken; both surface callbacks return at once while it holds
     * this value.
     */
    private int m_iPort = -1;
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;
    private int m_iChanType = 0;
    /**
     * Stops initSinglePreview from adding a second view to the activity when the preview is
     * started again.
     */
    private boolean isInited = false;

    // Message 1 starts the preview, message 2 stops it
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // In case 1, initSinglePreview must run first because it creates playView[0], which
            // setVisibility and startSinglePreview use. Login comes before startSinglePreview
            // because startPreview reads the login id that startSingleLogin stores in
            // mIpcInfo.get(0).
            switch (msg.what) {
                case 1:
                    initSinglePreview();
                    startSingleLogin();
                    playView[0].setVisibility(View.VISIBLE);
                    LOGGER.d("Start preview");
                    startSinglePreview();

                    break;
                case 2:
                    // A stop can arrive before any start, so the view may not exist yet.
                    if (playView[0] != null) {
                        stopSinglePreview();
                        playView[0].setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Logs in to the first camera in mIpcInfo with its address, port and credentials, and stores
     * the returned handle on that IPCInfo. The list must not be empty, or get(0) throws; the
     * preview click handler checks this before posting message 1.
     */
    private void startSingleLogin() {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (m_oNetDvrDeviceInfoV30 == null) {
            LOGGER.e("HKNetDvrDeviceInfoV30 new is failed!");
            return;
        }

        String m_sDeviceIP = mIpcInfo.get(0).getIpAddr();
        int m_iDevicePort = mIpcInfo.get(0).getPort();
        String m_sUsername = mIpcInfo.get(0).getUsername();
        String m_sPassword = mIpcInfo.get(0).getPassword();
        LOGGER.e("ipc info:"+mIpcInfo.get(0).toString());
        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(m_sDeviceIP, m_iDevicePort, m_sUsername, m_sPassword,
                m_oNetDvrDeviceInfoV30);
        LOGGER.e("iLogId="+iLogID);
        // The handle is stored before the failure check, so a failed login leaves a negative id on
        // the IPCInfo.
        mIpcInfo.get(0).setiLogId(iLogID);
        if (iLogID < 0) {
            LOGGER.e("NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return;
        }
        LOGGER.d("mutil login id :"+mIpcInfo.get(0).getiLogId());
        // Analog channels take precedence. Otherwise the IP channel count joins a low byte and a
        // high byte: byIPChanNum 4 with byHighDChanNum 1 gives 4 + 1 * 256 = 260. If both counts
        // are zero, the three fields keep their earlier values.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
            m_iChanType = 1;
            LOGGER.i("m_iChanType = 1");
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
            m_iChanType = 0;
            LOGGER.i("m_iChanType = 0");
        }

        LOGGER.i("NET_DVR_Login is Successful!");
    }

    private void stopSinglePreview() {
        // Ends the session under the stored login id, so message 1 has to log in again, and
        // startSingleLogin runs on every start.
        playView[0].stopPreviewAndLogout(mIpcInfo.get(0).getiLogId());
    }

    private void initSinglePreview() {
        if (isInited) {
            LOGGER.e("is inited");
            return;
        }
        isInited = true;
        // The screen width goes to PlaySurfaceView.setParam. The view is added on top of the
        // activity's content at fixed pixel margins, not inside this fragment's layout, so it
        // stays in place when the fragment changes.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (playView[0] == null) {
            playView[0] = new PlaySurfaceView(getContext());
            playView[0].setParam(dm.widthPixels);
            android.widget.FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pl.setMargins(300, 520, 0, 0);// 这里用来设置预览框在屏幕上的显示位置
            getActivity().addContentView(playView[0], pl);
            LOGGER.d("ADD surface view");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_faceparameterconfig, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout. mPreviewSV has to be found before initIPC, which registers this fragment as its
        // surface callback.
        mFaceSimilarityRL = getView().findViewById(R.id.mFaceSimilarityRL);
        mFaceScoreRL = getView().findViewById(R.id.mFaceScoreRL);
        mIPDRL = getView().findViewById(R.id.mIPDRL);
        mFaceSimilarityTV = getView().findViewById(R.id.mFaceSimilarityTV);
        mFaceScoreTV = getView().findViewById(R.id.mFaceScoreTV);
        mIPDTV = getView().findViewById(R.id.mIPDTV);
        mPreviewTV = getView().findViewById(R.id.mPreviewTV);
        mPreviewSV = getView().findViewById(R.id.mPreviewSV);
        initIPC();
        mFaceSimilarityRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFaceSimilarityDialog();
            }
        });

        mFaceScoreRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFaceScoreDialog();
            }
        });

        mIPDRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIPDDialog();
            }
        });

        mPreviewTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No camera has been added yet, so there is nothing to preview.
                if (mIpcInfo.isEmpty()) {
                    return;
                }
                // isPreviewing has already flipped the label, so true means a preview was running
                // and must now be stopped.
                if (isPreviewing()) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    mHandler.sendEmptyMessage(1);

                }
            }
        });

    }

    // Toggles the preview label and reports whether a preview was running before the toggle
    private boolean isPreviewing() {
        // Any text other than the stop label counts as not previewing, so the first click starts a
        // preview whatever text the layout begins with.
        if (mPreviewTV.getText().toString().equals("停止预览:")) {
            mPreviewTV.setText("预览:");
            return true;
        } else {
            mPreviewTV.setText("停止预览:");
            return false;
        }
    }

    /**
     * Each call builds a new dialog and replaces the field. The listeners read the field when
     * clicked, so they act on the most recent dialog. The window is sized to 420 x 200 dp,
     * converted by dip2px, after showDialog has shown it.
     */
    private void showIPDDialog() {
        mShowIPDDialog = new MenuDialog(getActivity(), R.layout.menu_ipd);
        mShowIPDDialog.getItem(R.id.mDismissTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowIPDDialog.disMissDialog();
            }
        });
        mShowIPDDialog.getItem(R.id.mConfirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmIPD();
            }
        });
        mShowIPDDialog.showDialog();
        mShowIPDDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(420), (int) MenuDialog.dip2px(200));
    }

    /**
     * Follows the same pattern as showIPDDialog, but with the face score layout and its confirm
     * handler.
     */
    private void showFaceScoreDialog() {
        mShowFaceScoreDialog = new MenuDialog(getActivity(), R.layout.menu_face_score);
        mShowFaceScoreDialog.getItem(R.id.mDismissTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowFaceScoreDialog.disMissDialog();
            }
        });
        mShowFaceScoreDialog.getItem(R.id.mConfirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFaceScore();
            }
        });
        mShowFaceScoreDialog.showDialog();
        mShowFaceScoreDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(420), (int) MenuDialog.dip2px(200));
    }

    /**
     * Follows the same pattern as showIPDDialog, but with the face similarity layout and its
     * confirm handler.
     */
    private void showFaceSimilarityDialog() {
        mShowFaceSimilarityDialog = new MenuDialog(getActivity(), R.layout.menu_face_similarity);
        mShowFaceSimilarityDialog.getItem(R.id.mDismissTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowFaceSimilarityDialog.disMissDialog();
            }
        });
        mShowFaceSimilarityDialog.getItem(R.id.mConfirmTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFaceSimilarity();
            }
        });
        mShowFaceSimilarityDialog.showDialog();
        mShowFaceSimilarityDialog.getDialog().getWindow().setLayout((int) MenuDialog.dip2px(420), (int) MenuDialog.dip2px(200));
    }

    private void confirmFaceSimilarity() {
        // The input text is copied without checks and a percent sign is added: entering 85 shows
        // "85%", and an empty field shows "%".
        mShowFaceSimilarityDialog.disMissDialog();
        EditText mFaceSimilarityInputET = (EditText) mShowFaceSimilarityDialog.getItem(R.id.mFaceSimilarityInputET);
        mFaceSimilarityTV.setText(mFaceSimilarityInputET.getText().toString()+"%");
    }

    private void confirmFaceScore() {
        mShowFaceScoreDialog.disMissDialog();
        EditText mFaceScoreInputET = (EditText) mShowFaceScoreDialog.getItem(R.id.mFaceScoreInputET);
        // The text goes to the label unchanged, with no parsing or range check.
        mFaceScoreTV.setText(mFaceScoreInputET.getText().toString());
    }

    private void confirmIPD() {
        mShowIPDDialog.disMissDialog();
        EditText mIPDInputET = (EditText) mShowIPDDialog.getItem(R.id.mIPDInputET);
        // Copied as typed, in the same way as the face score value.
        mIPDTV.setText(mIPDInputET.getText().toString());
    }

    private void initIPC() {
        // If SDK init fails, the method returns before the surface callback is registered, so
        // surfaceCreated and surfaceDestroyed are never called for mPreviewSV.
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            LOGGER.e("HCNetSDK init is failed!");
            return;
        }

        // Sets the player's hardware-decode port limit to 10.
        Player.getInstance().setMaxHardDecodePort(10);

        mPreviewSV.getHolder().addCallback(this);
    }

    void setIPCInfo(IPCInfo ipcInfo) {
        // Only one camera is kept: each call drops the earlier one, so index 0 is always the
        // latest camera given.
        mIpcInfo.clear();
        mIpcInfo.add(ipcInfo);
    }

    private void startSinglePreview() {
        // Channel and stream type come from the IPCInfo, not from m_iStartChan, which
        // startSingleLogin derives from the login.
        playView[0].startPreview(mIpcInfo.get(0).getiLogId(), mIpcInfo.get(0).getChannel(), mIpcInfo.get(0).getStreamType());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The transparent format is set before the port check, so it applies each time the surface
        // is created.
        mPreviewSV.getHolder().setFormat(PixelFormat.TRANSPARENT);
        if (m_iPort == -1) {
            return;
        }

        m_iPort = Player.getInstance().getPort();
        LOGGER.e("m_iport =  " + m_iPort);

        if (holder.getSurface().isValid()) {
            if (!Player.getInstance().setVideoWindow(m_iPort, 0, holder)) {
                LOGGER.e("Player setVideoWindow failed!");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player's window is cleared only when a port has been taken and the surface is still
        // valid.
        if (-1 == m_iPort) {
            return;
        }

        if (holder.getSurface().isValid()) {
            if (!Player.getInstance().setVideoWindow(m_iPort, 0, null)) {
                LOGGER.e("Player setVideoWindow failed!");
            }
        }
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // onSupportInvisible stops the stream but leaves the label unchanged. A label that still
        // shows the stop text therefore means the preview was running when the fragment was
        // hidden, and posting message 1 resumes it. initSinglePreview returns early this time
        // because isInited is already set.
        if (mPreviewTV.getText().toString().equals("停止预览:")) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onSupportInvisible() {
        // The label is left as it is, so onSupportVisible can tell that the preview needs to
        // resume.
        super.onSupportInvisible();
        // Message 2 is sent only while the label shows a running preview.
        if (!mPreviewTV.getText().toString().equals("停止预览:")) {
            return;
        } else {
            mHandler.sendEmptyMessage(2);
        }
    }
}
