/*
 * Fetches whatever the user types as an address with a GET and shows the raw response text in a
 * text view. onCreate binds and styles the screen, then wires two listeners. Typing clears the
 * input error. The floating button either flags an empty field or sends the request, and the
 * response listener dismisses the loading dialog and writes the body into textView with a
 * transition.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;

public class WebCodeActivity extends AppCompatActivity {

	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.textInputLayout)
	public TextInputLayout textInputLayout;
	@BindView(R.id.textInputEditText)
	public TextInputEditText textInputEditText;
	@BindView(R.id.textView)
	public TextView textView;
	@BindView(R.id.toolbar_layout)
	public CollapsingToolbarLayout toolBarLayout;
	@BindView(R.id.fab)
	public ExtendedFloatingActionButton fab;

	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_web_code);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor)
		.fitsSystemWindows(true).init();
		toolbar.setTitle(getString(R.string.网页获源));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(_v -> onBackPressed());

		textInputEditText  = findViewById(R.id.textInputEditText);
		textInputLayout = findViewById(R.id.textInputLayout);
		textView = findViewById(R.id.textView);
		textInputEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Clears the error the floating button sets, as soon as the user edits the field.
				textInputLayout.setErrorEnabled(false);
			}

			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {

			}

			@Override
			public void afterTextChanged(Editable _param1) {

			}
		});

		fab.setOnClickListener(_v -> {
			// Only zero-length text counts as empty; spaces pass through and are sent as the
			// address.
			if(TextUtils.isEmpty(textInputEditText.getText().toString())){
				textInputLayout.setError(getString(R.string.请输入网址));
				textInputLayout.setErrorEnabled(true);
			}else{
				UpdateUtils.hideKeyboard(this);
				// Fetch the entered address and show the raw response
				HttpRequest.build(this,textInputEditText.getText().toString())
				.addHeaders(StringDecoder.decode(""),StringDecoder.decode(""))
				.addHeaders(StringDecoder.decode(""),WebSettings.getDefaultUserAgent(this))
				.setResponseListener(new ResponseListener(){
					@Override
					public void onResponse(String response, Exception e) {
						// This dismiss sits outside the try, unlike in VipVideoActivity, so an
						// exception it throws is not swallowed.
						UpdateUtils.loadingDialog.dismiss();
						try{
							TransitionManager.beginDelayedTransition(root, new AutoTransition());
							// The body is set unchanged, so HTML appears as source text rather
							// than a rendered page.
							textView.setText(response);
						}catch(Exception ignored){}			    	
					}
				})
				.doGet();
			}
		});


	}
}
