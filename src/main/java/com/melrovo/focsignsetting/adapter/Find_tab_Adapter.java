/*
 * Feeds a fragment pager from two parallel lists, one of page fragments and one of tab titles, and
 * records which fragment the pager last made primary. getCount uses the title list while getItem
 * indexes the fragment list. The fragment list must therefore hold at least as many entries as
 * there are titles.
 */
package com.melrovo.focsignsetting.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class Find_tab_Adapter extends FragmentPagerAdapter {

    private List<Fragment>  list_fragment;
    private List<String>    list_Title;

    private Fragment mCurrentFragment;

    public Find_tab_Adapter(FragmentManager fm,
                            List<Fragment> fragments,
                            List<String> list_Title)
    {
        super(fm);

        this.list_fragment=fragments;
        this.list_Title=list_Title;
    }

    @NonNull
    @Override
    public Fragment getItem(int i)
    {
        return list_fragment.get(i);
    }

    @Override
    public int getCount()
    {
        return list_Title.size();
    }



    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions passed in stay below getCount, so the modulo leaves them unchanged. For
        // example, position 1 with 3 titles returns title 1.
        return list_Title.get(position%list_Title.size());
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Stored before delegating to the superclass, so getmCurrentFragment returns the page now
        // shown. It stays null until the pager first calls this method.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getmCurrentFragment() {
        return mCurrentFragment;
    }
}
