/*
 * Builds a tabbed system settings page whose four child pages are lock, SADP, system maintenance
 * and application, hosted in a ViewPager with an XTabLayout strip. Pages and titles sit in two
 * parallel lists in the same order and go together to Find_tab_Adapter on the child fragment
 * manager, then the tab strip is bound to the pager. getAdapter hands out that adapter and returns
 * null before initViews has run.
 */
package com.melrovo.focsignsetting.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.adapter.Find_tab_Adapter;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SystemFragment extends SupportFragment {
    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "SystemFragment");

    private XTabLayout mSystemTL;
    private ViewPager mSystemVP;
    private Find_tab_Adapter fragmentPagerAdapter;
    /**
     * Each index in listFragment must match the same index in listTitle; the adapter receives both
     * lists.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    private List<String> listTitle = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    /**
     * Appends to the lists without clearing them, and runs once from each onActivityCreated call.
     */
    private void initViews() {
        mSystemTL = (XTabLayout)getView().findViewById(R.id.mSystemTL);
        mSystemVP = (ViewPager) getView().findViewById(R.id.mSystemVP);

        LockFragment mLockFragment = new LockFragment();
        SadpFragment mSadpFragment = new SadpFragment();
        SystemMaintenanceFragment mSystemMaintenanceFragment = new SystemMaintenanceFragment();
        ApplicationFragment mApplicationFragment = new ApplicationFragment();
        listFragment.add(mLockFragment);
        listFragment.add(mSadpFragment);
        listFragment.add(mSystemMaintenanceFragment);
        listFragment.add(mApplicationFragment);

        // Titles are added in the same order as the pages above, so title i names page i.
        listTitle.add(getResources().getString(R.string.lock));
        listTitle.add(getResources().getString(R.string.sadp));
        listTitle.add(getResources().getString(R.string.system_maintenance));
        listTitle.add(getResources().getString(R.string.application));

        mSystemTL.setTabMode(XTabLayout.MODE_FIXED);
        // Fixed mode spreads the four tabs across the strip, each labelled from listTitle.
        mSystemTL.addTab(mSystemTL.newTab().setText(listTitle.get(0)));
        mSystemTL.addTab(mSystemTL.newTab().setText(listTitle.get(1)));
        mSystemTL.addTab(mSystemTL.newTab().setText(listTitle.get(2)));
        mSystemTL.addTab(mSystemTL.newTab().setText(listTitle.get(3)));

        // The child fragment manager nests the pages under this fragment rather than the activity.
        fragmentPagerAdapter = new Find_tab_Adapter(getChildFragmentManager(), listFragment, listTitle);
        mSystemVP.setAdapter(fragmentPagerAdapter);
        mSystemTL.setupWithViewPager(mSystemVP);
        // With four pages, a limit of 5 keeps every page alive beside the current one, so
        // switching tabs does not destroy them.
        mSystemVP.setOffscreenPageLimit(5);
        // Opens on the first page, the lock settings.
        mSystemVP.setCurrentItem(0);
    }

    /**
     * Returns null, after logging, until initViews has created the adapter.
     */
    public Find_tab_Adapter getAdapter() {
        if(fragmentPagerAdapter==null) {
            LOGGER.e("adapter is null");
            return null;
        }
        return fragmentPagerAdapter;
    }
}
