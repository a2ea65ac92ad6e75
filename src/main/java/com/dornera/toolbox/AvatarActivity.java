/*
 * Avatar browser with one tab per category. A FragmentStatePagerAdapter creates a Txdq fragment
 * for each page through a position switch, and the page count and titles come from the avatar_tabs
 * string array. setupWithViewPager then builds the tabs from those titles.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.fragment.Txdq1Fragment;
import com.dornera.toolbox.fragment.Txdq2Fragment;
import com.dornera.toolbox.fragment.Txdq3Fragment;
import com.dornera.toolbox.fragment.Txdq4Fragment;
import com.dornera.toolbox.fragment.Txdq5Fragment;
import com.dornera.toolbox.fragment.Txdq6Fragment;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

public class AvatarActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.头像大全));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 六个分类各一页，只有当前页进入 onResume（各页第一次显示时才加载）
        String[] titles = getResources().getStringArray(R.array.avatar_tabs);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume and
        // its neighbours stop at started. The state adapter may destroy off-screen fragments and
        // create them again through getItem.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // The page count follows the array, not the switch below.
                return titles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return Txdq1Fragment.newInstance();
                    case 1:
                        return Txdq2Fragment.newInstance();
                    case 2:
                        return Txdq3Fragment.newInstance();
                    case 3:
                        return Txdq4Fragment.newInstance();
                    case 4:
                        return Txdq5Fragment.newInstance();
                    // Position 5 and every higher position map to Txdq6Fragment, so an array
                    // longer than six entries would repeat that page.
                    default:
                        return Txdq6Fragment.newInstance();
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Called after setAdapter so that the tabs are created from getPageTitle.
        tabs.setupWithViewPager(viewPager);
    }
}
