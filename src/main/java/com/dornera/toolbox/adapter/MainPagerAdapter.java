/*
 * Supplies a FragmentStatePagerAdapter with three fixed pages, Home11Fragment, Home2Fragment and
 * Home33Fragment at positions 0 to 2, and a title for each; the page count comes from the
 * constructor.
 */
package com.dornera.toolbox.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornera.toolbox.fragment.Home11Fragment;
import com.dornera.toolbox.fragment.Home2Fragment;
import com.dornera.toolbox.fragment.Home33Fragment;

import app.crypto.StringDecoder;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public Context context;
    public int tabCount;

    /**
     * tabCount is returned by getCount and should not exceed 3, because getItem has no fragment
     * past position 2.
     */
    public MainPagerAdapter(Context context, FragmentManager fm, int tabCount) {
        super(fm);
        this.context=context;
        this.tabCount=tabCount;
    }
    @Override
    public int getCount(){
        return tabCount;
    }
    @Override
    public Fragment getItem(int i){
        if (i==0){
            Home11Fragment home11fragment = new Home11Fragment();
            return home11fragment;
        } else if (i==1) {
            Home2Fragment home2fragment = new Home2Fragment();
            return home2fragment;
        } else if (i==2) {
            Home33Fragment home22fragment = new Home33Fragment();
            return home22fragment;
    }else { return null; }

    }
    @Override
    public CharSequence getPageTitle(int position){
        if(position==0){
            return StringDecoder.decode("");
        } else if (position==1) {
            return StringDecoder.decode("");
        } else if (position==2) {
            return StringDecoder.decode("");
        }else { return null;}

    }


}
