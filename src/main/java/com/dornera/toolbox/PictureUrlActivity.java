/*
 * Lets the user choose a file, shows its path, sends that file in a POST request and displays the
 * text of the reply, which can then be copied to the clipboard. The path shown in lj is the only
 * link between choosing and sending: onActivityResult writes it and button2 reads it back. The
 * response handler hides the loading dialog and either shows an error toast or reveals card1 with
 * the reply in textView, which card3 copies.
 */
package com.dornera.toolbox;

import com.kongzue.baseokhttp.listener.ResponseListener;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.baseokhttp.HttpRequest;

import java.io.File;
import java.util.ArrayList;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

import app.util.UpdateUtils;
import app.util.FileUtils;

public class PictureUrlActivity extends AppCompatActivity  {
	
	private String path = "";
	
	@BindView(R.id.root)
	public ViewGroup root;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.button1)
	public MaterialButton button1;
	@BindView(R.id.button2)
	public MaterialButton button2;
	@BindView(R.id.card)
	public MaterialCardView card;
	@BindView(R.id.card1)
	public MaterialCardView card1;
	@BindView(R.id.card3)
	public MaterialCardView card3;
	@BindView(R.id.lj)
	public TextView lj;
	@BindView(R.id.textView)
	public AutoCompleteTextView textView;
	
	/**
	 * onActivityResult checks against the literal 101, so both values must stay equal.
	 */
	public final int REQ_CD_IMAGE = 101;
	
	/**
	 * Its type and extra are set once in onCreate before any launch.
	 */
	private Intent image = new Intent(StringDecoder.decode(""));
	
	@Override
	public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		// Only an OK result (-1) for request 101 is handled; anything else leaves the screen
		// unchanged.
		if (_requestCode == 101) {
			if (_resultCode == -1) {
				final ArrayList<String> _filePath = new ArrayList<>();
				if (_data != null) {
					// Several items arrive as ClipData and a single one as getData; paths are
					// collected for all of them.
					if (_data.getClipData() != null) {
						for (int _index = 0; _index < _data.getClipData().getItemCount(); _index++) {
							ClipData.Item _item = _data.getClipData().getItemAt(_index);
							_filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _item.getUri()));
						}
					} else {
						_filePath.add(FileUtils.getPathFromUri(getApplicationContext(), _data.getData()));
					}
					TransitionManager.beginDelayedTransition(root, new AutoTransition());
					card.setVisibility(View.VISIBLE);
					// Only the first path is shown, and that text is what button2 later sends.
					lj.setText(_filePath.get((int)(0)));
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_picture_url);
		ButterKnife.bind(this);
		ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
		
		toolbar.setTitle(getString(R.string.图片取直链));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		toolbar.setNavigationOnClickListener(_v -> onBackPressed());
		
		image.setType(StringDecoder.decode(""));
		image.putExtra(StringDecoder.decode(""), true);
		
		button1.setOnClickListener(v -> {
			startActivityForResult(image, REQ_CD_IMAGE);
		});
		
		button2.setOnClickListener(v -> {
			// An empty path label means nothing has been chosen yet, so no request is made.
			if (TextUtils.isEmpty(lj.getText().toString())) {
				ToastBuilder.with(PictureUrlActivity.this)
						.title(R.string.温馨提示)
						.message(R.string.请先选择图片)
						.color(getResources().getColor(R.color.error))
						.show();
			} else {
				UpdateUtils.hideKeyboard(PictureUrlActivity.this);
				
				// The request goes to a decoded address with one decoded header, and the file at
				// the shown path is added as a parameter before the POST is sent.
				HttpRequest.build(PictureUrlActivity.this, StringDecoder.decode(""))
						.addHeaders(StringDecoder.decode(""), StringDecoder.decode(""))
						.addParameter(StringDecoder.decode(""), new File(lj.getText().toString()))
						.setResponseListener(new ResponseListener(){
							@Override
							public void onResponse(String response, Exception error) {
								// The loading dialog is dismissed before the error check, so it
								// closes on both outcomes.
								UpdateUtils.loadingDialog.dismiss();
								if (error != null) {
									ToastBuilder.with(PictureUrlActivity.this)
											.title(R.string.温馨提示)
											.message(R.string.加载失败)
											.color(getResources().getColor(R.color.error))
											.show();
									return;
								}
								// On success the raw response text is shown without parsing.
								TransitionManager.beginDelayedTransition(root, new AutoTransition());
								card1.setVisibility(View.VISIBLE);
								textView.setText(response);
							}
						}).doPost();
			}
		});
		
		card3.setOnClickListener(v -> {
			// The system service name is decoded at run time, and the result is cast to
			// ClipboardManager.
			ClipboardManager clipboard = (ClipboardManager)v.getContext().getSystemService(StringDecoder.decode(""));
			// Copies whatever textView holds at the moment of the tap, including any edits the
			// user made.
			ClipData clip = ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());
			clipboard.setPrimaryClip(clip);
			
			ToastBuilder.with((Activity)v.getContext())
					.title(R.string.复制成功)
					.message(R.string.已成功将内容复制到剪切板)
					.color(getResources().getColor(R.color.success))
					.show();
		});
	}
}
