/*
 * Full-screen activity showing a RulerView. ImmersionBar hides the system bars, and after binding
 * the ruler's unit type is set to 1.
 */
package com.dornera.toolbox;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dornera.toolbox.widget.RulerView;

public class RulerActivity extends AppCompatActivity {

	@BindView(R.id.rulerView)
	public RulerView rulerView;


	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ruler);
		ButterKnife.bind(this);
		ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
		
				// Needs rulerView already bound, so it must follow ButterKnife.bind.
				rulerView.setUnitType(1);
	}
	
}
