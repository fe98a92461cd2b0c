/*
 * Shows and changes the binding state of a remote control through SDKApi. On creation it looks up
 * the views, sets the status display from getGhzStatus and wires three click targets. Each target
 * first requires isSupport433Remoter to return "1" and otherwise shows a not-supported toast.
 * Clearing calls clearGhzSerialNum and switches the display to unbound, while binding only shows a
 * prompt. Each time the fragment becomes visible the status is refreshed, either at once or one
 * second later through mHandler.
 */
package com.melrovo.focsignsetting.remotecontrol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

import me.yokeyword.fragmentation.SupportFragment;

public class RemoteControlFragment extends SupportFragment {

    private RelativeLayout mRemoteControlRL;
    private TextView mBindTV;
    private TextView mUnfyingTV;
    private TextView mRemoteControlStatusTV;

    private final static Logger LOGGER = Logger.getLogger("FocsignSettings", "RemoteControlFragment");
    private final static byte REFRESH_BY_HAND = 1;
    /**
     * Status value compared with getGhzStatus: when they are equal, the display shows unbound.
     */
    private final static String MODE_BINDING = "0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 ";
    private final static int MODE_UNFYING = 1;
    private final static byte BIND = 4;
    private static final byte UNFYING = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_remotecontrol, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first, because refreshStatus, initFocus and the listeners all use the fields it
        // sets.
        initViews();
        refreshStatus();
        initFocus();
        // On the row: if the status differs from MODE_BINDING, which is shown as bound, it clears
        // the serial number and switches to unbound; if it is equal, it prompts the user to bind.
        mRemoteControlRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(SDKApi.getApi().isSupport433Remoter())
                        && SDKApi.getApi().isSupport433Remoter() != null) {
                    if (!MODE_BINDING.equals(SDKApi.getApi().getGhzStatus())) {
                        mBindTV.setVisibility(View.VISIBLE);
                        mUnfyingTV.setVisibility(View.INVISIBLE);
                        mRemoteControlStatusTV.setText(getResources().getString(R.string.unbound));
                        // The result is only logged, because the display was already switched to
                        // unbound before this call.
                        boolean result = SDKApi.getApi().clearGhzSerialNum();
                        LOGGER.e("result =" + result);
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.bind_remote),
                                Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.remote_no_sup),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Calls no binding method and only shows the bind prompt when the remote is supported.
        mBindTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(SDKApi.getApi().isSupport433Remoter())
                        && SDKApi.getApi().isSupport433Remoter() != null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.bind_remote), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.remote_no_sup), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same clearing as the row's bound branch, but without checking the current status first.
        mUnfyingTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(SDKApi.getApi().isSupport433Remoter())
                        && SDKApi.getApi().isSupport433Remoter() != null) {
                    mBindTV.setVisibility(View.VISIBLE);
                    mUnfyingTV.setVisibility(View.INVISIBLE);
                    mRemoteControlStatusTV.setText(getResources().getString(R.string.unbound));
                    boolean result = SDKApi.getApi().clearGhzSerialNum();
                    LOGGER.e("result =" + result);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.remote_no_sup), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void refreshStatus() {
        LOGGER.e("remotecontrol status =" + SDKApi.getApi().getGhzStatus());
        if (SDKApi.getApi().getGhzStatus() == null) {
            LOGGER.e("getGhzStatus is null");
        }
        //根据绑定状态来判断显示哪个按钮
        if (!MODE_BINDING.equals(SDKApi.getApi().getGhzStatus())
                && SDKApi.getApi().getGhzStatus() != null) {
            mBindTV.setVisibility(View.INVISIBLE);
            mUnfyingTV.setVisibility(View.VISIBLE);
            mRemoteControlStatusTV.setText(getResources().getString(R.string.bound));
        } else {
            mBindTV.setVisibility(View.VISIBLE);
            mUnfyingTV.setVisibility(View.INVISIBLE);
            mRemoteControlStatusTV.setText(getResources().getString(R.string.unbound));
        }
    }

    private void initFocus() {
        // Sets fixed focus targets by id for D-pad left, down and up moves from the row.
        mRemoteControlRL.setNextFocusLeftId(R.id.mRemoteControlRL);
        mRemoteControlRL.setNextFocusDownId(R.id.mRemoteRL);
        mRemoteControlRL.setNextFocusUpId(R.id.mRemoteRL);
    }


    private void initViews() {
        // getView() is non-null only after onCreateView, so this must run from onActivityCreated
        // or later.
        mRemoteControlRL = (RelativeLayout) getView().findViewById(R.id.mRemoteRL);
        mBindTV = (TextView) (getView().findViewById(R.id.mBindTV));
        mUnfyingTV = (TextView) getView().findViewById(R.id.mUnfyingTV);
        mRemoteControlStatusTV = (TextView) getView().findViewById(R.id.mRemoteControlStatusTV);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // If the service does not report 1, a single refresh is posted for 1000 ms later with no
        // further retry; otherwise the status is read at once.
        if (SDKApi.getApi().isServiceOn() != 1 ) {
            LOGGER.e("Open Service By Hand In RemoteControl");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND,1000);
        }else{
            LOGGER.e("Service Is OK In RemoteControl");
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
     * A no-argument Handler uses the looper of the thread that constructs the fragment, so
     * refreshStatus runs there.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            // Only REFRESH_BY_HAND is handled, and any other message is ignored.
            if(msg.what == REFRESH_BY_HAND){
                refreshStatus();
            }
        }
    };
}
