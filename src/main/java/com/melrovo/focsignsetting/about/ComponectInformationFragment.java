/*
 * Shows the components that the device SDK reports as a numbered list, each with its app icon,
 * trimmed name and version. refreshStatus fetches the list on a background executor and rebuilds
 * the rows on the main thread. The handler can do the same rebuild from a GET_COMPONENTINFO_LIST
 * message carrying the list in msg.obj. A REFRESH_BY_HAND message simply reruns refreshStatus.
 * When the page becomes visible, it refreshes at once if isServiceOn() returns 1; otherwise it
 * waits one second first. Leaving the page drops that pending message.
 */
package com.melrovo.focsignsetting.about;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;
import com.melrovo.focsignsetting.adapter.ComponentItemAdapter;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.common.utils.AppExecutors;
import com.melrovo.focsignsetting.entity.ComponentItem;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ComponectInformationFragment extends SupportFragment {
    private static final Logger LOGGER=Logger.getLogger("FocsignSettings","ComponentInformationFragment");
    private ListView mComponentInformationLV=null;
    private ComponentItemAdapter componentItemAdapter;
    private List<ComponentItem> componentInformationList =new ArrayList<>();
    private List<ComponentMeta> componentMetaList =new ArrayList<>();
    /**
     * Row numbers start at 1 and are reset before every rebuild; three components are numbered 1,
     * 2 and 3.
     */
    private int componentNumber=1;
    private PackageManager pm;
    /**
     * Message codes for mHandler; REFRESH_BY_HAND is the delayed refresh posted from
     * onSupportVisible.
     */
    private static final byte REFRESH_BY_HAND=1;
    private static final byte GET_COMPONENTINFO_LIST=2;

    public ComponectInformationFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_componentinformation,container,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        refreshStatus();
        initFocus();
        // Read by the row rebuilds to look up each component's icon by package name.
        pm=SettingsApplication.getContext().getPackageManager();
        // Each focus change installs a new selection listener that captures that change's
        // hasFocus. So the adapter's highlight follows the selected row only after the list last
        // gained focus, not after it lost it.
        mComponentInformationLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mComponentInformationLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(hasFocus) {
                            componentItemAdapter.setSelectedItem(position);
                            componentItemAdapter.notifyDataSetChanged();
                            LOGGER.e("position = "+position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * processes messages there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_COMPONENTINFO_LIST:
                    componentMetaList.clear();
                    componentInformationList.clear();
                    componentNumber=1;
                    // msg.obj must be a List<ComponentMeta> or null; a null list leaves the rows
                    // empty and logs an error.
                    componentMetaList=(List<ComponentMeta>)msg.obj;
                    if(componentMetaList!=null) {
                        for (ComponentMeta componentMeta : componentMetaList) {
                            Bitmap bitMap;
                            try {
                                // If the package lookup throws, or the icon is not a
                                // BitmapDrawable (the cast throws), the app's round launcher icon
                                // is used instead.
                                bitMap = ((BitmapDrawable) pm.getApplicationIcon(componentMeta.getComponentPkgName())).getBitmap();
                            } catch (Exception e) {
                                e.printStackTrace();
                                bitMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher_round)).getBitmap();
                            }
                            LOGGER.e("componentVersion = "+componentMeta.getComponentVersion());
                            // A null version is shown as an empty string. The name is trimmed
                            // unconditionally, so each ComponentMeta must have a non-null name.
                            if(componentMeta.getComponentVersion()==null){
                                componentInformationList.add(new ComponentItem(componentNumber++,
                                        bitMap,
                                        componentMeta.getComponentName().trim(), ""));
                            }else{
                                componentInformationList.add(new ComponentItem(componentNumber++,
                                        bitMap,
                                        componentMeta.getComponentName().trim(),
                                        componentMeta.getComponentVersion().trim()));
                            }
                        }
                    }else{
                        LOGGER.e("metalist is null");
                    }
                    // A new adapter is built over the same row list on each rebuild and set on the
                    // list view, replacing the previous one.
                    componentItemAdapter=new ComponentItemAdapter(getActivity(),
                            R.layout.component_item, componentInformationList);
                    mComponentInformationLV.setAdapter(componentItemAdapter);
                    componentItemAdapter.notifyDataSetChanged();
                    break;

                case REFRESH_BY_HAND:
                    refreshStatus();
                    break;

                default:
                    break;
            }
        }
    };


    private void refreshStatus(){
        // The SDK query runs off the main thread; only the row rebuild is posted back to the main
        // thread.
        AppExecutors.getInstance().getNetworkIo().execute(new Runnable() {
            @Override
            public void run() {
                List<ComponentMeta> componentList=
                        SDKApi.getApi().getComponentList();
                AppExecutors.getInstance().getMainThread().execute(() -> {
                    // The page may have been left while the list was fetched.
                    if (!isAdded()) {
                        return;
                    }
                    componentMetaList.clear();
                    componentInformationList.clear();
                    componentNumber=1;
                    // The fetched list is held directly; null produces an empty list view and an
                    // error log.
                    componentMetaList=componentList;
                    if(componentMetaList!=null) {
                        for (ComponentMeta componentMeta : componentMetaList) {
                            Bitmap bitMap;
                            try {
                                // Same icon lookup and launcher-icon fallback as the
                                // GET_COMPONENTINFO_LIST case in mHandler.
                                bitMap = ((BitmapDrawable) pm.getApplicationIcon(componentMeta.getComponentPkgName())).getBitmap();
                            } catch (Exception e) {
                                e.printStackTrace();
                                bitMap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher_round)).getBitmap();
                            }
                            LOGGER.e("componentVersion = "+componentMeta.getComponentVersion());
                            if(componentMeta.getComponentVersion()==null){
                                componentInformationList.add(new ComponentItem(componentNumber++,
                                        bitMap,
                                        componentMeta.getComponentName().trim(),
                                        ""));
                            }else{
                                componentInformationList.add(new ComponentItem(componentNumber++,
                                        bitMap,
                                        componentMeta.getComponentName().trim(),
                                        componentMeta.getComponentVersion().trim()));
                            }
                        }
                    }else{
                        LOGGER.e("metalist is null");
                    }
                    componentItemAdapter=new ComponentItemAdapter(getActivity(),
                            R.layout.component_item, componentInformationList);
                    mComponentInformationLV.setAdapter(componentItemAdapter);
                    componentItemAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void initFocus(){
        // Pointing up and down at the list itself keeps D-pad focus inside the list at its first
        // and last rows.
        mComponentInformationLV.setNextFocusDownId(R.id.mComponectInformationLV);
        mComponentInformationLV.setNextFocusUpId(R.id.mComponectInformationLV);
    }

    private void initViews() {
        mComponentInformationLV = (ListView)getView().findViewById(R.id.mComponectInformationLV);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Any value other than 1 posts REFRESH_BY_HAND after 1000 ms. That message runs
        // refreshStatus once, without checking the service again.
        if(SDKApi.getApi().isServiceOn()!=1){
            LOGGER.e("Open Service By Hand In ComponectInfomation");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND,1000);
        }
        else {
            LOGGER.e("Service Is OK In ComponectInfomation");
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
