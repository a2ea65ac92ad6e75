/*
 * Shows a screen with a toolbar and a tabbed pager. onCreate inflates the layout, binds root and
 * toolbar through ButterKnife, and styles the status and navigation bars. It then makes the
 * toolbar the action bar, with an up arrow that runs the normal back handling. Finally it attaches
 * a BjszAdapter-backed ViewPager to the TabLayout.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dornera.toolbox.adapter.BjszAdapter;

import java.util.Objects;

import app.crypto.StringDecoder;

public class BjszActivity extends AppCompatActivity{

	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	

	@Override
	public void onCreate(Bundle bundle){

		super.onCreate(bundle);

		setContentView(R.layout.activity_bjsz);

		// Binding must follow setContentView, because the fields are looked up in the inflated
		// layout and would stay null before it.
		ButterKnife.bind(this);
		
		
		 
		 ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
		 
		 
		 
		 toolbar.setTitle(StringDecoder.decode(""));
		 setSupportActionBar(toolbar);
		 
		 boolean is = true;
		 
		 // requireNonNull throws if there is no action bar. setSupportActionBar on the line before
		 // installs one, so it is present here.
		 Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(is);
		 getSupportActionBar().setHomeButtonEnabled(is);
		 
		 toolbar.setNavigationOnClickListener(view -> onBackPressed());
		 
		 


		ViewPager viewPager = findViewById(R.id.view_pager);
		
		viewPager.setAdapter(new BjszAdapter(getApplicationContext(), getSupportFragmentManager(), 2));
		
		TabLayout tabs = findViewById(R.id.tabs);
		// The tabs are created from the adapter's pages and kept in step with swiping in both
		// directions.
		tabs.setupWithViewPager(viewPager);
		// Keeps up to two pages on each side of the current one alive, so switching between nearby
		// tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(2);

	}
	
}
