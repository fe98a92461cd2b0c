/*
 * Builds a two-tab about screen: one tab for software versions and one for component information.
 * Each tab has a localized title. The two page fragments and their titles go into parallel lists,
 * and a pager adapter on the child fragment manager takes both. The tab strip is then linked to
 * the pager, so tabs and swipes stay in step. Views are looked up in onActivityCreated, which runs
 * after onCreateView has inflated the layout, so getView() is non-null there.
 */
package com.melrovo.focsignsetting.about;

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

public class AboutFragment extends SupportFragment {
    private static final Logger LOGGER=Logger.getLogger("FocsignSettings","AboutFragment");
    private Find_tab_Adapter fragmentPagerAdapter;
    private XTabLayout mAboutTL;
    private ViewPager mAboutVP;
    /**
     * Index i of this list is paired with index i of listTitle: 0 is software versions, 1 is
     * component information.
     */
    private List<Fragment> listFragment=new ArrayList<>();//tab内容
    private List<String> listTitle=new ArrayList<>();

    public AboutFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about,container,
                false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews(){
        mAboutTL = (XTabLayout) getView().findViewById(R.id.mAboutTL);
        mAboutVP = (ViewPager) getView().findViewById(R.id.mAboutVP);
        SoftwareVersionFragment softwareVersionFragment=new SoftwareVersionFragment();
        ComponectInformationFragment componectInformationFragment=new ComponectInformationFragment();
        // A view built again on this instance starts from empty lists.
        listFragment.clear();
        listTitle.clear();
        listFragment.add(softwareVersionFragment);
        listFragment.add(componectInformationFragment);
        listTitle.add(getResources().getString(R.string.about_software));
        listTitle.add(getResources().getString(R.string.componect_infor));
        mAboutTL.setTabMode(XTabLayout.MODE_FIXED);
        mAboutTL.addTab(mAboutTL.newTab().setText(listTitle.get(0)));
        mAboutTL.addTab(mAboutTL.newTab().setText(listTitle.get(1)));

        // The child fragment manager owns the two page fragments, so their state is scoped to this
        // fragment.
        fragmentPagerAdapter=new Find_tab_Adapter(getChildFragmentManager(), listFragment, this.listTitle);
        mAboutVP.setAdapter(fragmentPagerAdapter);
        mAboutTL.setupWithViewPager(mAboutVP);
        // With only two pages, any limit of 1 or more keeps the unseen page attached rather than
        // destroying it when the user switches tabs.
        mAboutVP.setOffscreenPageLimit(5);
        mAboutVP.setCurrentItem(0);
    }

    /**
     * Returns null, after logging an error, until initViews has created the adapter.
     */
    public Find_tab_Adapter getAdapter(){
        if(fragmentPagerAdapter==null){
            LOGGER.e("adapter is null");
            return null;
        }
        return fragmentPagerAdapter;
    }
}
