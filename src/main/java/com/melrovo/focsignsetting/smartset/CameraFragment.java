/*
 * Hosts the smart-camera section as two swipeable pages under a fixed XTabLayout: camera adding
 * and face parameter configuration. After the activity is created, initViews creates both page
 * fragments, pairs each with its title by list index, and gives both lists to Find_tab_Adapter on
 * the child fragment manager. It then binds the tabs to the ViewPager and opens on the first page.
 */
package com.melrovo.focsignsetting.smartset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.adapter.Find_tab_Adapter;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CameraFragment extends SupportFragment implements View.OnClickListener{
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings" , "DisplayFragment");
    private List<Fragment> listFragment = new ArrayList<>();
    private List<String> listTitle = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private XTabLayout mSmartCameraTL;
    private ViewPager mSmartCameraVP;
    /**
     * Returns a fragment with an empty argument bundle; nothing is read from it in the code shown.
     */
    public static CameraFragment newInstance() {
        Bundle bundle = new Bundle();
        CameraFragment mFragment = new CameraFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mSmartCameraTL = getView().findViewById(R.id.mSmartCameraTL);
        mSmartCameraVP = getView().findViewById(R.id.mSmartCameraVP);
        mSmartCameraVP.setFocusable(true);
        AddCameraFragment mAddCameraFragment = new AddCameraFragment();
        FaceParameterConfigFragment mFaceParameterConfigFragment = new FaceParameterConfigFragment();
        // listFragment and listTitle must stay in the same order: index 0 is the adding page and
        // index 1 is the face page, matching the titles used for the tabs.
        listFragment.add(mAddCameraFragment);
        listFragment.add(mFaceParameterConfigFragment);
        listTitle.add("相机添加");
        listTitle.add("人脸参数配置");
        XTabLayout.Tab tabAdd = mSmartCameraTL.newTab();
        XTabLayout.Tab tabFaceParameterCFG = mSmartCameraTL.newTab();
        tabAdd.setText(listTitle.get(0));
        tabFaceParameterCFG.setText(listTitle.get(1));
        mSmartCameraTL.setTabMode(XTabLayout.MODE_FIXED);
        //添加tab
        mSmartCameraTL.addTab(tabAdd);
        mSmartCameraTL.addTab(tabFaceParameterCFG);
        fragmentPagerAdapter = new Find_tab_Adapter(getChildFragmentManager(), listFragment, listTitle);
        mSmartCameraVP.setAdapter(fragmentPagerAdapter);
        mSmartCameraTL.setupWithViewPager(mSmartCameraVP);
        // A limit of 5 is more than the one neighbouring page here, so both pages stay alive. This
        // means the face page already exists when the adding page's confirm looks it up.
        mSmartCameraVP.setOffscreenPageLimit(5);
        // Opens on index 0, the camera-adding page.
        mSmartCameraVP.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {

    }
}
