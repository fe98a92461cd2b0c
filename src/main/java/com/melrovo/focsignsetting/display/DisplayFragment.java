/*
 * Builds the display settings screen as a tab strip over a ViewPager and chooses its pages once
 * the activity is created. initViews asks SDKApi whether HDMI output is supported. It then fills
 * two parallel lists, one of child fragments and one of tab titles: four pages when the answer is
 * "1" and three otherwise. Both lists go to Find_tab_Adapter on the child fragment manager, and
 * the tab layout is then bound to the pager. getAdapter exposes that adapter and returns null
 * until initViews has run.
 */
package com.melrovo.focsignsetting.display;

import android.app.Activity;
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
import com.melrovo.focsignsetting.common.deviceSdk.SDKApi;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class DisplayFragment extends SupportFragment implements View.OnClickListener {

    private static final Logger LOGGER = Logger.getLogger("FocsignSettings", "DisplayFragment");
    private XTabLayout mDisplayTL;
    private Find_tab_Adapter fragmentPagerAdapter;
    /**
     * Page fragments in tab order. Index i here must match index i in listTitle, because the
     * adapter receives both lists together.
     */
    private List<Fragment> listFragment = new ArrayList<Fragment>();
    private List<String> listTitle = new ArrayList<String>();
    private ViewPager mDisplayVP;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews looks views up through getView, so it must run after onCreateView has inflated
        // fragment_display.
        initViews();
    }

    @Override
    public void onClick(View view) {
    }

    private void initViews() {
        mDisplayTL = (XTabLayout) getView().findViewById(R.id.mDisplayTL);
        mDisplayVP = (ViewPager) getView().findViewById(R.id.mDisplayVP);

        LOGGER.e("hdmi output is" + SDKApi.getApi().isSupportHdmiOutput());
        // A view built again on this instance starts from empty lists.
        listFragment.clear();
        listTitle.clear();
        // The HDMI output tab is only shown on devices that report support for it
        if(SDKApi.getApi().isSupportHdmiOutput() != null && "1".equals((SDKApi.getApi().isSupportHdmiOutput()))){
            ScreenDirectionFragment screenDirectionFragment = new ScreenDirectionFragment();
            HdmiOutputFragment hdmiOutputFragment = new HdmiOutputFragment();
            NotiAndNaviBarFragment notiAndNaviBarFragment = new NotiAndNaviBarFragment();
            BrightnessFragment brightnessFragment = new BrightnessFragment();
            listFragment.add(screenDirectionFragment);
            listFragment.add(hdmiOutputFragment);
            listFragment.add(notiAndNaviBarFragment);
            listFragment.add(brightnessFragment);
            listTitle.add(getResources().getString(R.string.Screen_Direction));
            listTitle.add(getResources().getString(R.string.HDMI_Output));
            listTitle.add(getResources().getString(R.string.Not_and_Nav));
            listTitle.add(getResources().getString(R.string.Brightness));
            mDisplayTL.setTabMode(XTabLayout.MODE_FIXED);
            // Each tab's text is read from listTitle by position, so in this branch tab 1 reads
            // HDMI_Output and tab 2 reads Not_and_Nav.
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(0)));
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(1)));
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(2)));
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(3)));
        }else{
            // This is set only in the three-page branch, to match the three tabs added below.
            mDisplayTL.setxTabDisplayNum(3);
            ScreenDirectionFragment screenDirectionFragment = new ScreenDirectionFragment();
            NotiAndNaviBarFragment notiAndNaviBarFragment = new NotiAndNaviBarFragment();
            BrightnessFragment brightnessFragment = new BrightnessFragment();
            listFragment.add(screenDirectionFragment);
            listFragment.add(notiAndNaviBarFragment);
            listFragment.add(brightnessFragment);
            listTitle.add(getResources().getString(R.string.Screen_Direction));
            listTitle.add(getResources().getString(R.string.Not_and_Nav));
            listTitle.add(getResources().getString(R.string.Brightness));
            mDisplayTL.setTabMode(XTabLayout.MODE_FIXED);
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(0)));
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(1)));
            mDisplayTL.addTab(mDisplayTL.newTab().setText(listTitle.get(2)));
        }
        // The adapter gets the same two lists, so its pages and titles follow the order in which
        // they were added above.
        fragmentPagerAdapter = new Find_tab_Adapter(getChildFragmentManager(), listFragment, listTitle);
        mDisplayVP.setAdapter(fragmentPagerAdapter);
        mDisplayTL.setupWithViewPager(mDisplayVP);
        // With at most four pages, a limit of 5 keeps every page alive. From page 0, pages 1 to 3
        // are all within the limit, so switching tabs never destroys a child fragment's view.
        mDisplayVP.setOffscreenPageLimit(5);
        mDisplayVP.setCurrentItem(0);

    }

    /**
     * Returns the adapter built by initViews. Before initViews has run, the field is still null;
     * that case is logged and null is returned as is.
     */
    public Find_tab_Adapter getAdapter() {
        if (fragmentPagerAdapter == null) {
            LOGGER.e("adapter is null");
        }
        return fragmentPagerAdapter;
    }
}
