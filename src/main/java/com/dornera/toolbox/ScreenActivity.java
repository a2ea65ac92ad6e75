/*
 * Full-screen activity that changes linear1's background on each tap. The field position records
 * how many taps have happened, and the fourth tap finishes the activity.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ScreenActivity extends AppCompatActivity {
	
	
	private LinearLayout linear1;
	
	/**
	 * Tap counter running from 0 to 3; each value selects the next background.
	 */
	private int position = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen);
		ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		
		linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Checks run from 3 down to 0, so a value that was just incremented is not
					// seen again in the same tap. Taps one to three set 0xFF00FF01, 0xFF0000FE and
					// 0xFFFFFFFF, and the fourth, at position 3, finishes.
					if (position==3){
						finish();
					}
					if (position==2){
						linear1.setBackgroundColor(0xFFFFFFFF);
						position++;
					}
					if (position==1){
						linear1.setBackgroundColor(0xFF0000FE);
						position++;
					}
					if (position==0){
						linear1.setBackgroundColor(0xFF00FF01);
						position++;
					}
				}
			});
	}
	
}
