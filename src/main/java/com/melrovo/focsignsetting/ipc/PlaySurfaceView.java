/*
 * Plays video inside a SurfaceView through the PlayM4 Player, either from a live HCNetSDK preview
 * or from a local file when isPlayLocal is set. In live mode, startPreview opens a real-play
 * session whose callback passes every packet to processRealData. The first system-header packet
 * claims a player port, opens the stream and starts playback on this view's holder, and later
 * packets are pushed into that port. The surface callbacks attach or detach the port's video
 * window as the surface comes and goes. stopPreview and stopPreviewAndLogout end the session and
 * call stopPlayer, which frees the port and resets m_iPort to -1, the value meaning no port is
 * held.
 */
package com.melrovo.focsignsetting.ipc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import java.io.UnsupportedEncodingException;

import org.MediaPlayer.PlayM4.Player;

@SuppressLint("NewApi")
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final String TAG = "PlaySurfaceView";

    // 图像宽高
    private int m_iWidth = 0;
    private int m_iHeight = 0;

    /**
     * Handle returned by NET_DVR_RealPlay_V40: a negative value means the preview failed. It is
     * later passed to NET_DVR_StopRealPlay by both stop methods.
     */
    public int m_iPreviewHandle = -1;

    /**
     * Player port. getPort fills it in during startPlayFile or on the first header packet, and
     * stopPlayer sets it back to -1.
     */
    private int m_iPort = -1;

    /**
     * Set and cleared only by the surface callbacks. The local-play wait loops poll it before they
     * start playback.
     */
    private boolean m_bSurfaceCreated = false;

    private boolean isPlayLocal = false;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        System.out.println("surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "Surface create!");
        m_bSurfaceCreated = true;
        // In live mode the window is attached here only if a port already exists; otherwise play()
        // later receives the holder directly.
        if (!isPlayLocal) {
            if (-1 == m_iPort) {
                return;
            }
            if (true == holder.getSurface().isValid()) {
                if (false == Player.getInstance().setVideoWindow(m_iPort, 0, holder)) {
                    Log.e(TAG, "Player setVideoWindow failed!");
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        m_bSurfaceCreated = false;
        Log.e(TAG, "Surface destroy");
        // Without a port there is no video window to detach. With one, setVideoWindow is given
        // null so the port no longer targets the surface being destroyed.
        if (-1 == m_iPort) {
            return;
        }
        if (true == holder.getSurface().isValid()) {
            if (false == Player.getInstance().setVideoWindow(m_iPort, 0, null)) {
                Log.e(TAG, "Player setVideoWindow failed!");
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports the setParam size minus one pixel on each
        // side. Before setParam runs, both values are 0, which gives -1 by -1.
        super.setMeasuredDimension(m_iWidth - 1, m_iHeight - 1);
    }

    public PlaySurfaceView(Context context) {
        super(context);

        getHolder().addCallback(this);
    }

    public void setParam(int iScreenWidth) {
        // Width is one fifth of the screen and height keeps a 4:3 ratio. For 1920 this gives 384
        // by 3*384/4 = 288; integer division truncates, so 1000 gives 200 by 150.
        m_iWidth = iScreenWidth / 5;
        m_iHeight = 3 * m_iWidth / 4;
    }

    // 获取图像宽高
    public int getCurWidth() {
        return m_iWidth;
    }

    public int getCurHeight() {
        return m_iHeight;
    }

    private void startPlayFile() {
        m_iPort = Player.getInstance().getPort();
        // A failed open is only logged, and the key, mode and play steps still run.
        if (!Player.getInstance().openFile(m_iPort, "/sdcard/10_s.mp4")) {
            Log.d(TAG, "open file failed");
        }

        byte[] password = new byte[0];
        try {
            password = "SECRET_KEY_PLACEHOLDER".getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the key cannot be set, the method returns without playing and m_iPort keeps the
        // claimed port until stopPlayer frees it.
        if (!Player.getInstance().setSecretKey(m_iPort, 1, password, 128)) {
            Log.d(TAG, "set secrete failed");
            return;
        }

        Player.getInstance().setStreamOpenMode(m_iPort, 0);

        Player.getInstance().setHardDecode(m_iPort, 1);
        if (!Player.getInstance().play(m_iPort, getHolder())) {
            Log.d(TAG, "play failed :" + Player.getInstance().getLastError(m_iPort));
        } else {
            Log.d(TAG, "Play success");
        }
    }
    public void startPreview(int iUserID, int iChannelNum) {
        // Uses stream type 0.
        startPreview(iUserID, iChannelNum, 0);
    }

    @SuppressLint("NewApi")
    public void startPreview(int iUserID, int iChannelNum, int streamType) {
        if (isPlayLocal) {
            // A worker thread polls every 100 ms until surfaceCreated sets the flag, so the file
            // is only played onto an existing surface and the caller is never blocked.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!m_bSurfaceCreated) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    startPlayFile();
                }
            }).start();
        } else {
            // / 预览通道\码流类型
            NET_DVR_CLIENTINFO ClientInfo = new NET_DVR_CLIENTINFO();
            ClientInfo.lLinkMode = 0;
            ClientInfo.lChannel = 1;

            // Every packet from this real-play session is routed into processRealData.
            RealPlayCallBack fRealDataCallBack = getRealPlayerCbf();
            if (fRealDataCallBack == null) {
                Log.e(TAG, "fRealDataCallBack object is failed!");
                return;
            }
            Log.i(TAG, "preview channel:" + iChannelNum + "iUserID :" + iUserID);

            NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
            previewInfo.lChannel = iChannelNum;
            previewInfo.dwStreamType = streamType; // 0-主码流，1-子码流，2-三码流，3-虚拟码流，以此类推
            previewInfo.bBlocked = 1;

            Log.e("tag", "miuserid=" + iUserID);
            Log.e("tag", "IChannel=" + previewInfo.lChannel);
            Log.e("tag", "streamType=" + previewInfo.dwStreamType);
            // On success the handle is 0 or more; a negative result is logged together with the
            // SDK's last error code.
            m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(iUserID, previewInfo, fRealDataCallBack);
            Log.e("tag", "mipreview=" + m_iPreviewHandle);
            if (m_iPreviewHandle < 0) {
                Log.e(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }
        }
    }

    public void stopPreview() {
        // Ends the network session and releases the player port, but does not log the user out.
        HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
        stopPlayer();
    }

    public void stopPreviewAndLogout(int userId) {
        // Hides the view before teardown. In live mode it then stops the session and logs out, and
        // in both modes it releases the player port; a failed logout is only logged.
        if (getVisibility() == VISIBLE) {
            setVisibility(INVISIBLE);
        }

        if (!isPlayLocal) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
            Log.d(TAG, "logout :" + userId);

            if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(userId)) {
                Log.d(TAG, "logout failed");
            }
        }
        stopPlayer();
    }

    private void stopPlayer() {
        // Does nothing when no port is held. Each failing step below is logged but does not stop
        // the later steps, so the port is always freed and reset.
        if (m_iPort < 0) {
            return;
        }
        Log.d(TAG, "stop player");
        Player.getInstance().stopSound();
        if (!Player.getInstance().stop(m_iPort)) {
            Log.e(TAG, "stop is failed! :" + m_iPort);
        }

        // 释放流端口号
        if (isPlayLocal) {
            Player.getInstance().closeFile(m_iPort);
        } else if (!Player.getInstance().closeStream(m_iPort)) {
            Log.e(TAG, "closeStream is failed!");
        }

        if (!Player.getInstance().freePort(m_iPort)) {
            Log.e(TAG, "freePort is failed!" + m_iPort);
        }
        // Resetting to -1 lets the next header packet claim a fresh port in processRealData.
        m_iPort = -1;

    }

    private RealPlayCallBack getRealPlayerCbf() {
        return new RealPlayCallBack() {
            // Always passes view number 1 and stream mode 0.
            public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                // player channel 1
                processRealData(1, iDataType, pDataBuffer, iDataSize, 0);
            }
        };
    }

    private void processRealData(int iPlayViewNo, int iDataType, byte[] pDataBuffer, int iDataSize, int mStreamMode) {
        if (HCNetSDK.NET_DVR_SYSHEAD == iDataType) {
            // A header arriving while a port is held is ignored, so only the first header opens
            // the stream.
            if (m_iPort >= 0) {
                return;
            }
            m_iPort = Player.getInstance().getPort();
            if (m_iPort == -1) {
                Log.e(TAG, "getPort is failed with: " + Player.getInstance().getLastError(m_iPort));
                return;
            }
            Log.i(TAG, "getPort succ with: " + m_iPort);
            // For an empty header the port is claimed but no stream is opened or played, and later
            // packets still go to inputData on that port.
            if (iDataSize > 0) {
                if (!Player.getInstance().setStreamOpenMode(m_iPort, mStreamMode)) // set
                // stream
                // mode
                {
                    Log.e(TAG, "setStreamOpenMode failed");
                    return;
                }
                // Opens the stream with the header bytes and a buffer size of 2*1024*1024 =
                // 2,097,152 bytes.
                if (!Player.getInstance().openStream(m_iPort, pDataBuffer, iDataSize, 2 * 1024 * 1024)) // open
                // stream
                {
                    Log.e(TAG, "openStream failed");
                    return;
                }
                if (isPlayLocal) {
                    // Blocks the callback, polling every 100 ms and logging each wait, until the
                    // surface exists.
                    while (!m_bSurfaceCreated) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.i(TAG, "wait 100 for surface, handle:" + iPlayViewNo);
                    }
                }

                Player.getInstance().setHardDecode(m_iPort, 1);
                if (!Player.getInstance().play(m_iPort, getHolder())) {
                    Log.e(TAG, "play failed,error:" + Player.getInstance().getLastError(m_iPort));
                    return;
                }
            }
        } else {
            // All non-header packets go to the current port. If no header has set a port yet,
            // m_iPort is -1 and the failed call is logged.
            if (!Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize)) {
                Log.e(TAG, "inputData failed with: " + Player.getInstance().getLastError(m_iPort));
            }
        }
    }
}
