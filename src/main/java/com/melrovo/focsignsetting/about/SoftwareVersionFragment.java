/*
 * Shows five fixed rows: device type, serial number, system version, build description and this
 * app's version. Each row pairs a label from resources with a value from InfoSystemApi or
 * SettingsApplication. initViews fills the rows in that order, storing an empty string for any
 * null value. refreshStatus then rewrites the values that changed, by index 0 to 4, and binds a
 * new adapter. When the page becomes visible, it refreshes at once if isServiceOn() returns 1;
 * otherwise it waits one second first. Unlike the component page, everything here runs on the main
 * thread.
 */
package com.melrovo.focsignsetting.about;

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

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.SettingsApplication;
import com.melrovo.focsignsetting.adapter.SoftwareVersionItemAdapter;
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.focsignsetting.entity.SoftwareVersionItem;
import com.melrovo.log.Logger;
import com.hikvision.dmb.system.InfoSystemApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.fragmentation.SupportFragment;

public class SoftwareVersionFragment extends SupportFragment {
    private static final Logger LOGGER=Logger.getLogger("FocsignSettings","SoftwareVersionFragment");
    private ListView mSoftwareVersionLV=null;
    private SoftwareVersionItemAdapter softwareVersionItemAdapter;
    /**
     * Positions are fixed by initViews: 0 device type, 1 serial, 2 system version, 3 build
     * description, 4 app version. refreshStatus reads them by index, so the list must hold five
     * items first.
     */
    private List<SoftwareVersionItem> softwareVersionList=new ArrayList<>();
    private static final byte REFRESH_BY_HAND = 1;

    public SoftwareVersionFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_softwareversion,container,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Must follow initViews, which fills the five rows that refreshStatus indexes into.
        refreshStatus();
        initFocus();
        // Each focus change installs a new selection listener that captures hasFocus, so the
        // highlight moves with the selection only after the list last gained focus.
        mSoftwareVersionLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mSoftwareVersionLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if(hasFocus){
                            softwareVersionItemAdapter.setSelectedItem(position);
                            softwareVersionItemAdapter.notifyDataSetChanged();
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
     * Handles only the delayed REFRESH_BY_HAND that onSupportVisible posts.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_BY_HAND:
                    refreshStatus();
                    break;

                default:
                    break;
            }
        }
    };


    private void refreshStatus(){
        // Objects.equals treats two nulls as equal. If the stored value is "" and getDeviceType()
        // now returns null, they differ, and the row's value becomes null.
        if(!Objects.equals(softwareVersionList.get(0).getSoftwareVersion(), InfoSystemApi.getDeviceType())){
            softwareVersionList.get(0).setSoftwareVersion(InfoSystemApi.getDeviceType());
        }
        if(!Objects.equals(softwareVersionList.get(1).getSoftwareVersion(), InfoSystemApi.getSerialNumber())){
            softwareVersionList.get(1).setSoftwareVersion(InfoSystemApi.getSerialNumber());
        }
        if(!Objects.equals(softwareVersionList.get(2).getSoftwareVersion(), InfoSystemApi.getSystemVersion())){
            softwareVersionList.get(2).setSoftwareVersion(InfoSystemApi.getSystemVersion());
        }
        if(!Objects.equals(softwareVersionList.get(3).getSoftwareVersion(), InfoSystemApi.getBuildDesc())){
            softwareVersionList.get(3).setSoftwareVersion(InfoSystemApi.getBuildDesc());
        }
        // Unlike the rows above, this compares using equals on the stored value. initViews never
        // stores null there, and stores "" for a null version.
        if(!softwareVersionList.get(4).getSoftwareVersion().equals(SettingsApplication.getVersion())){
            softwareVersionList.get(4).setSoftwareVersion(SettingsApplication.getVersion());
        }
        // A new adapter over the same list is set each time, which redraws all five rows.
        softwareVersionItemAdapter=new SoftwareVersionItemAdapter(getActivity(),
                R.layout.softwareversion_item, softwareVersionList);
        mSoftwareVersionLV.setAdapter(softwareVersionItemAdapter);
        softwareVersionItemAdapter.notifyDataSetChanged();
    }

    private void initFocus(){
        // Left moves focus to the view with id mAboutRL; up and down stay on the list at its ends.
        mSoftwareVersionLV.setNextFocusLeftId(R.id.mAboutRL);
        mSoftwareVersionLV.setNextFocusDownId(R.id.mSoftwareVersionLV);
        mSoftwareVersionLV.setNextFocusUpId(R.id.mSoftwareVersionLV);
    }

    /**
     * The row labels come from string resources, so they follow the device language.
     */
    private void initViews() {
        mSoftwareVersionLV = (ListView)getView().findViewById(R.id.mSoftwareVersionLV);
        // A view built again on this instance starts from an empty list.
        softwareVersionList.clear();
        // Each value is read twice, once to test for null and once to store it; null becomes an
        // empty string so the row still shows its label.
        if(InfoSystemApi.getDeviceType()!=null){
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.terminal_type),
                InfoSystemApi.getDeviceType()));
        }else{
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.terminal_type), ""));
        }
        if(InfoSystemApi.getSerialNumber()!=null){
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.terminal_serial), InfoSystemApi.getSerialNumber()));
        }else{
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.terminal_serial), ""));
        }
        if(InfoSystemApi.getSystemVersion()!=null){
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.android_edition), InfoSystemApi.getSystemVersion()));
        }else{
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.android_edition), ""));
        }
        if(InfoSystemApi.getBuildDesc()!=null){
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.system_edition), InfoSystemApi.getBuildDesc()));
        }else{
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.system_edition), ""));
        }
        if(SettingsApplication.getVersion()!=null){
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.settings_edition), SettingsApplication.getVersion()));
        }else{
            softwareVersionList.add(new SoftwareVersionItem(getResources().getString(R.string.settings_edition), ""));
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Any value other than 1 posts REFRESH_BY_HAND after 1000 ms. That message runs
        // refreshStatus once, without checking the service again.
        if(SDKApi.getApi().isServiceOn()!=1){
            LOGGER.e("Open Service By Hand In SoftWareVersion");
            mHandler.sendEmptyMessageDelayed(REFRESH_BY_HAND,1000);
        }
        else {
            LOGGER.e("Service Is OK In SoftWareVersion");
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
