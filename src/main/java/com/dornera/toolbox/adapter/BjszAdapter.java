/*
 * Supplies a FragmentStatePagerAdapter with two fixed pages, Bj1Fragment at position 0 and
 * Bj2Fragment at position 1, and a title for each; the page count is whatever the constructor is
 * given.
 */
package com.dornera.toolbox.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dornera.toolbox.fragment.Bj1Fragment;
import com.dornera.toolbox.fragment.Bj2Fragment;

import app.crypto.StringDecoder;

public class BjszAdapter extends FragmentStatePagerAdapter{
    public Context context;
    public int tabCount;

    /**
     * tabCount becomes getCount and should be at most 2, since getItem returns null past position
     * 1.
     */
    public BjszAdapter(Context context , FragmentManager fm, int tabCount){
        super(fm);
        this.context = context;
        this.tabCount= tabCount;
    }
    @Override
    public int getCount() {return tabCount;}
    @Override
    public Fragment getItem(int i ){
        if(i==0){
            Bj1Fragment bj1Fragment =new Bj1Fragment();
            return bj1Fragment;
        } else if (i==1){
            Bj2Fragment bj2Fragment =new Bj2Fragment ();
            return bj2Fragment;
        }
        else {
            return null;
        }

    }
    @Override
    public CharSequence getPageTitle(int position){
        if(position ==0){
            return StringDecoder.decode("");
        } else if (position==1) {
            return StringDecoder.decode("");
        }
        else {
            return null;
        }
    }
}
